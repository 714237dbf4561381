/*
 * Shows a paged, pull-to-refresh list of shipment requests searched around the device's current
 * position. onCreateView wires the list, sort spinners and swipe refresh, then asks the network
 * location provider for one fix. MyLocationListener geocodes that fix, stores the address and
 * coordinates in parametri, and starts a CaricaListaCards task. Each task asks
 * SHIPMENT_REQUESTS_FILTER for page pagina+1; on success setFooterLoading appends the page to
 * newRichieste, rebuilds the cards with createList and installs an infinite-scroll listener that
 * starts the next task. Sorting, refresh and a returned search result reset the accumulated list,
 * adapter, pagina and firstTime before reloading from page one, and the many static fields are
 * shared by every instance.
 */
package velrario.fragments.richiesta;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.faizmalkani.floatingactionbutton.DirectionScrollListener;
import com.faizmalkani.floatingactionbutton.FloatingActionButton;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import velrario.cards.CompositeScrollListener;
import velrario.cards.InfiniteScrollListener;
import velrario.cards.SpedizioneAdapterV2;
import velrario.cards.SpedizioneInfo;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.main.TheApplicationVelrario;
import velrario.utils.CustomProgressWheel;
import velrario.utils.DateXML;
import velrario.utils.GenericSharedPreference;
import velrario.utils.ParametriRicerca;
import velrario.utils.Utils;
import velrario.webapi.DATE_TYPES;
import velrario.webapi.SHIPMENT_REQUESTS_FILTER;
import velrario.webapi.SHIPMENT_REQUESTS_FILTER.shipmentRequest;

public class fragment_richieste_dintorni_listacards extends Fragment{

	/**
	 * Maps each date type code to its display name, filled in XML order in onCreateView;
	 * createList compares request date values against the name stored under "DT_102".
	 */
	public static LinkedHashMap<String, String> dateMap;
	LinkedList<DATE_TYPES.DateType> date;
	/**
	 * listaRichieste holds only the latest page returned by the server, while newRichieste
	 * accumulates every page loaded since the last reset and is what the cards are built from.
	 */
	public static LinkedList<shipmentRequest> listaRichieste , newRichieste;
	public static GenericSharedPreference tinydb;
	private static CustomProgressWheel progressBar;
	/**
	 * footer carries the progress wheel shown while more pages may follow; lastFooter replaces it
	 * once a short or empty page marks the end of the results.
	 */
	public static View footer, view, lastFooter;
	public static ListView recList;
	public static fragment_richieste_dintorni_listacards frag;
	public static Spinner spinner_asc_desc ,spinner_tipo;
	public static SpedizioneAdapterV2 ca;
	static ImageLoaderConfiguration config;
	static DisplayImageOptions defaultOptions;
	public static DisplayImageOptions options;
	ProgressDialog dialog;
	LocationManager mLocManager;
	MyLocationListener mLocationListener;
	public SwipeRefreshLayout swipeRefreshLayout;
	
	FloatingActionButton ricercaCarichi;
	Button ricercaCarichi_fabCopy;
	DirectionScrollListener floating;

	/**
	 * Created with the fragment, so runnables posted from the refresh listener and the geocoding
	 * thread run on the thread that created it.
	 */
	private Handler handler = new Handler();
	/**
	 * Stays true until the first load finishes or is cancelled; while true the spinner listeners
	 * do nothing, and an empty result shows the cortesia view instead of the end footer.
	 */
	public boolean firstTime = true;
	/**
	 * Last page number requested; onPreExecute increments it before each request and every failure
	 * or cancellation decrements it, so the next attempt asks for the same page again.
	 */
	public int pagina = 0;

	/**
	 * Request code onActivityResult checks before taking new parameters from the returned intent.
	 */
	protected static final int CODICE_RICERCA_TABS = 666;
	ParametriRicerca parametri;
	TextView messaggioCortesia;
	Button ricercaDaCortesia;
	int type;
	/**
	 * Used when the caller supplies the search parameters directly; with the no-argument
	 * constructor parametri stays null until onCreateView restores it from saved state.
	 */
	public fragment_richieste_dintorni_listacards(ParametriRicerca pr,
			boolean flag) {
		this.parametri = pr;
		tastoRicercaOn = flag;
	}

	public fragment_richieste_dintorni_listacards() {
	}

	static boolean tastoRicercaOn;
	CaricaListaCards clc;

	/**
	 * Cancels a running load, which also aborts its HTTP post in onCancelled, and stops location
	 * updates so no fix arrives after the fragment is gone.
	 */
	@Override
	public void onDestroy() {

		if (clc != null) {
			clc.cancel(true);

		}
		if (mLocManager != null)
			mLocManager.removeUpdates(mLocationListener);


		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Parameters survive recreation here and are read back in onCreateView only when no
		// constructor supplied them.
		if (parametri != null)
			outState.putParcelable("Params", parametri);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The static list and adapter outlive earlier instances, so they are emptied and detached
		// here before this instance starts loading from page one.
		if(newRichieste!=null)
			newRichieste.clear();
		if(recList!=null)
		{
			recList.setAdapter(null);
			ca = null ;
		}
			pagina = 0;
	}




	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a successful result with this request code replaces the parameters; the list is
		// then emptied and reloaded from page one with firstTime set, so an empty result shows the
		// cortesia view.
		if (requestCode == CODICE_RICERCA_TABS && resultCode == Activity.RESULT_OK) {

			this.parametri = data.getParcelableExtra("Params");

			newRichieste.clear(); 
			pagina = 0;
			if (ca != null) {
				ca.clear();
				ca.notifyDataSetChanged();
			}
			firstTime = true;
			clc = new CaricaListaCards();
			clc.execute();

		}

	} 
	@Override
	public void onHiddenChanged(boolean hidden) {
		if(hidden)
			System.out.println("abbiamo cambiato vista");
		super.onHiddenChanged(hidden);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null container means there is no place to show the view, so nothing is set up and null
		// is returned.
		if(container!=null){
			if (parametri == null && savedInstanceState != null)
				parametri = savedInstanceState.getParcelable("Params");
			this.frag = this;
			tinydb = new GenericSharedPreference(getActivity());
			view = inflater.inflate(R.layout.fragment_richieste_dintorni_list_cards,
					container, false);
			mLocManager =  (LocationManager) getActivity().getSystemService(Activity.LOCATION_SERVICE);
			mLocationListener = new MyLocationListener();
			((FragmentNavigationDrawerV3) getActivity())
			.setActionBarTitle(getResources().getString(
					R.string.drawer_dintorni));
			// Lifts StrictMode checks on this thread, where Utils.ping is also called from
			// onPreExecute and the refresh runnable.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();
			StrictMode.setThreadPolicy(policy);

			dateMap = new LinkedHashMap<String, String>();
			date= DateXML.readDateTypeXML(getActivity());
			// If the XML repeats a code, the last name read for it wins.
			for(int i=0;i<date.size();i++)
				dateMap.put(date.get(i).getDateType_code().toString(), date.get(i).getDateType_name().toString());

			

			swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.lySwipeRefresh);
			swipeRefreshLayout.setColorScheme(R.color.holo_blue_light, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_purple);
			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
			    @Override
			    public void onRefresh()
			    {
			        Runnable refreshing = new Runnable(){
			            @Override
			            public void run()
			            {
			            	try{
					    		// With no connection only a toast is shown; otherwise the list is
					    		// reset to page one and reloaded. The refresh indicator is stopped
					    		// in both cases.
					    		if(Utils.ping(TheApplicationVelrario.contesto) == 0){

					    			SuperToast.create(getActivity(), 
					    					getActivity().getString(R.string.login_connessione_assente),
					    					SuperToast.Duration.EXTRA_LONG, 
					    					Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
					    		}
					    		else
					    		{
					    			newRichieste.clear();
									firstTime = true;
									if (ca != null) {
										ca.clear();
										ca.notifyDataSetChanged();
									}
									pagina = 0;
									clc = new CaricaListaCards();
									clc.execute();
					    		}
					    		swipeRefreshLayout.setRefreshing(false);
					    	}
					    	catch(Exception e)
					    	{
					    		e.printStackTrace();
					    	}
					   
			            }
			        }; 
			    
			        handler.post(refreshing);
			    }
			});


			recList = (ListView) view.findViewById(R.id.cardList);
			recList.setEmptyView(view.findViewById(R.id.cortesiaRicercaGPS));
			ricercaCarichi_fabCopy = (Button) view.findViewById(R.id.fabbuttonCopy);
			ricercaCarichi_fabCopy.setText(getResources().getString(R.string.drawer_ricerca));
			ricercaCarichi_fabCopy.setOnClickListener(new View.OnClickListener() { 

				@Override
				public void onClick(View v) {
					// Replays a click on the drawer entry at position 1, passing its child view
					// and item id as a real tap would.
					FragmentNavigationDrawerV3.mDrawerList.performItemClick(
							FragmentNavigationDrawerV3.mDrawerList.getChildAt(1), 
							1,
							FragmentNavigationDrawerV3.mDrawerList.getItemIdAtPosition(1));

				}
			});
			newRichieste = new LinkedList<shipmentRequest>();
			footer = getActivity().getLayoutInflater().inflate(R.layout.footer_progress_bar, null);
			lastFooter = getActivity().getLayoutInflater().inflate(R.layout.footer_last_item, null);
			progressBar = (CustomProgressWheel)footer.findViewById(R.id.progressBar);
			// The progress footer is added before any adapter is set; setFooterLoading later swaps
			// it for lastFooter when the results end.
			recList.addFooterView(footer);
			
			spinner_tipo = (Spinner)view.findViewById(R.id.spinner_type);
			spinner_asc_desc = (Spinner)view.findViewById(R.id.spinner_asc_desc);
			ArrayAdapter<CharSequence> spinner_asc_desc_adapter= ArrayAdapter.createFromResource(getActivity(), 
					R.array.spinner_data, android.R.layout.simple_spinner_item);
			ArrayAdapter<CharSequence> spinner_tipo_adapter= ArrayAdapter.createFromResource(getActivity(), 
					R.array.spinner_tipo, android.R.layout.simple_spinner_item);

			spinner_asc_desc_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			spinner_tipo_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			spinner_tipo.setAdapter(spinner_tipo_adapter);
			spinner_asc_desc.setAdapter(spinner_asc_desc_adapter);


			this.spinner_asc_desc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// Ignored until firstTime is false, so no reload starts before the first load
					// has ended.
					if(!firstTime)
					{
						// sort field and direction map to the server's order type code
						if(spinner_tipo.getSelectedItemPosition() == 0 && spinner_asc_desc.getSelectedItemPosition() == 1)
							parametri.setOrderType("5");
						else if (spinner_tipo.getSelectedItemPosition() == 0 && spinner_asc_desc.getSelectedItemPosition() == 0)
							parametri.setOrderType("6");

						// Worked example: spinner_tipo at 1 with spinner_asc_desc at 0 sets "2".
						// The three type positions give the pairs 5/6, 1/2 and 3/4, with direction
						// position 1 taking the odd code; any other combination leaves the order
						// type unchanged.
						if(spinner_tipo.getSelectedItemPosition() == 1 && spinner_asc_desc.getSelectedItemPosition() == 1)
						parametri.setOrderType("1");

						else if (spinner_tipo.getSelectedItemPosition() == 1 && spinner_asc_desc.getSelectedItemPosition() == 0)
						parametri.setOrderType("2");

						if (spinner_tipo.getSelectedItemPosition() == 2	&& spinner_asc_desc.getSelectedItemPosition() == 1)
							parametri.setOrderType("3");
						else if (spinner_tipo.getSelectedItemPosition() == 2 && spinner_asc_desc.getSelectedItemPosition() == 0)
							parametri.setOrderType("4");

						System.out.println("getOrderType:" + parametri.getOrderType());

						// The sort order affects every page, so the accumulated results and page
						// counter are reset before reloading from the first page.
						newRichieste.clear();
						if (ca != null) {
							ca.clear();
							ca.notifyDataSetChanged();
						}
						pagina = 0;
						clc = new CaricaListaCards();
						clc.execute();

					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			spinner_tipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// Same gating and mapping as the direction spinner, so changing either spinner
					// produces the same order code.
					if(!firstTime){
						
						if(spinner_tipo.getSelectedItemPosition() == 0 && spinner_asc_desc.getSelectedItemPosition() == 1)
							parametri.setOrderType("5");
						else if (spinner_tipo.getSelectedItemPosition() == 0 && spinner_asc_desc.getSelectedItemPosition() == 0)
							parametri.setOrderType("6");

						if(spinner_tipo.getSelectedItemPosition() == 1 && spinner_asc_desc.getSelectedItemPosition() == 1)
							parametri.setOrderType("1");

						else if (spinner_tipo.getSelectedItemPosition() == 1 && spinner_asc_desc.getSelectedItemPosition() == 0)
							parametri.setOrderType("2");

						if (spinner_tipo.getSelectedItemPosition() == 2	&& spinner_asc_desc.getSelectedItemPosition() == 1)
							parametri.setOrderType("3");
						else if (spinner_tipo.getSelectedItemPosition() == 2 && spinner_asc_desc.getSelectedItemPosition() == 0)
							parametri.setOrderType("4");

						System.out.println("getOrderType:" + parametri.getOrderType());

						newRichieste.clear();
						pagina = 0;
						if (ca != null) {
							ca.clear();
							ca.notifyDataSetChanged();
						}
						clc = new CaricaListaCards();
						clc.execute();
					}

				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) { }
			});

			// minTime and minDistance of 0 ask for a fix as soon as possible; onLocationChanged
			// removes the listener after the first fix, so location starts only one load.
			mLocManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, 0, 0, mLocationListener);
			// The alert appears only when both providers are off; updates have already been
			// requested either way.
			if (!mLocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)&& !mLocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) 
				mLocationListener.showSettingsAlert();


			return view;}
		return null;
	}

	/**
	 * Builds one card model per request in the same order, so the adapter always shows the whole
	 * accumulated list.
	 */
	private LinkedList<SpedizioneInfo> createList(LinkedList<shipmentRequest> listaRichieste){
		LinkedList<SpedizioneInfo> result = new LinkedList<SpedizioneInfo>();
		int year,month,day,year2,month2,day2;
		String traIl,eIl;
		for (int i = 0; i < listaRichieste.size(); i++) {
			SpedizioneInfo spedizione = new SpedizioneInfo();
			spedizione.NomeSpedizione = listaRichieste.get(i).getTitle();
			spedizione.CategoriaCode = listaRichieste.get(i).getFreightMacroCategoryCode(); 
			spedizione.Categoria = listaRichieste.get(i).getFreightMacroCategoryName();
			// The weight arrives as a string; the literal text "null" selects the not-defined
			// label instead of being shown.
			if(!"null".equals(listaRichieste.get(i).getTotalWeight()))
				spedizione.Peso = getResources().getString(R.string.scheda_richiesta_peso)+ listaRichieste.get(i).getTotalWeight()+"Kg";
			else
				spedizione.Peso = getResources().getString(R.string.scheda_richiesta_peso_non_definito);
			spedizione.partenzaSpedizione= listaRichieste.get(i).getLL_fullAddress();
			spedizione.destinazioneSpedizione= listaRichieste.get(i).getDL_fullAddress();
			spedizione.tipoDataDa = listaRichieste.get(i).getLL_dateTypeValue();
			spedizione.tipoDataA = listaRichieste.get(i).getDL_dateTypeValue();
			// For the "DT_102" type value the arrival text shows a range from the primary to the
			// secondary date; any other type shows its name looked up by code plus the single
			// date. Month adds 1 because Calendar.MONTH is zero-based: MONTH 0 with DAY_OF_MONTH 5
			// prints as 5/1/ followed by the year.
			if(listaRichieste.get(i).getDL_dateTypeValue().equals(dateMap.get("DT_102"))){
				year= Utils.parseDate(listaRichieste.get(i).getDL_date()).get(Calendar.YEAR);
				month = Utils.parseDate(listaRichieste.get(i).getDL_date()).get(Calendar.MONTH)+1;
				day= Utils.parseDate(listaRichieste.get(i).getDL_date()).get(Calendar.DAY_OF_MONTH);
				year2= Utils.parseDate(listaRichieste.get(i).getDL_secondaryDate()).get(Calendar.YEAR);
				month2 = Utils.parseDate(listaRichieste.get(i).getDL_secondaryDate()).get(Calendar.MONTH)+1;
				day2= Utils.parseDate(listaRichieste.get(i).getDL_secondaryDate()).get(Calendar.DAY_OF_MONTH);
				traIl = (day + "/" + month + "/" + year);
				eIl = day2 + "/" + month2 + "/" + year2;
				spedizione.setDataArrivo(dateMap.get("DT_102") + " " + traIl + "\nE il " + eIl);
			}
			if(!listaRichieste.get(i).getDL_dateTypeValue().equals(dateMap.get("DT_102"))){
				year= Utils.parseDate(listaRichieste.get(i).getDL_date()).get(Calendar.YEAR);
				month = Utils.parseDate(listaRichieste.get(i).getDL_date()).get(Calendar.MONTH)+1;
				day= Utils.parseDate(listaRichieste.get(i).getDL_date()).get(Calendar.DAY_OF_MONTH);
				spedizione.setDataArrivo(dateMap.get(listaRichieste.get(i).getDL_dateTypeCode()) + " " + day+"/"+month+"/"+year);
			} 
			// Departure text follows the same two cases using the loading-side fields.
			if(listaRichieste.get(i).getLL_dateTypeValue().equals(dateMap.get("DT_102"))){
				year= Utils.parseDate(listaRichieste.get(i).getLL_date()).get(Calendar.YEAR);
				month = Utils.parseDate(listaRichieste.get(i).getLL_date()).get(Calendar.MONTH)+1;
				day= Utils.parseDate(listaRichieste.get(i).getLL_date()).get(Calendar.DAY_OF_MONTH);
				year2= Utils.parseDate(listaRichieste.get(i).getLL_secondaryDate()).get(Calendar.YEAR);
				month2 = Utils.parseDate(listaRichieste.get(i).getLL_secondaryDate()).get(Calendar.MONTH)+1;
				day2= Utils.parseDate(listaRichieste.get(i).getLL_secondaryDate()).get(Calendar.DAY_OF_MONTH);
				traIl = (day + "/" + month + "/" + year);
				eIl = day2 + "/" + month2 + "/" + year2;
				spedizione.setDataPartenza(dateMap.get("DT_102") + " " + traIl + "\nE il " + eIl);
			}
			if(!listaRichieste.get(i).getLL_dateTypeValue().equals(dateMap.get("DT_102"))){
				year= Utils.parseDate(listaRichieste.get(i).getLL_date()).get(Calendar.YEAR);
				month = Utils.parseDate(listaRichieste.get(i).getLL_date()).get(Calendar.MONTH)+1;
				day= Utils.parseDate(listaRichieste.get(i).getLL_date()).get(Calendar.DAY_OF_MONTH);
				spedizione.setDataPartenza(dateMap.get(listaRichieste.get(i).getLL_dateTypeCode()) + " " + day+"/"+month+"/"+year);
			} 
			
			spedizione.minimumQuotationCarrierId=listaRichieste.get(i).getMinimumQuotationCarrierId();
			spedizione.currentCarrierMinimumPrice = listaRichieste.get(i).getCurrentCarrierMinimumPrice();
			spedizione.currentCarrierQuotationStatus = listaRichieste.get(i).getCurrentCarrierQuotationStatus();
			spedizione.currentCarrierMinimumQuotationId = listaRichieste.get(i).getCurrentCarrierMinimumQuotationId();
			spedizione.id = listaRichieste.get(i).getId();
			spedizione.distanza= listaRichieste.get(i).getRouteKm()+"Km";
			spedizione.dataCreazione = listaRichieste.get(i).getCreationElapsed();
			spedizione.offertaMigliore =listaRichieste.get(i).getMinimumQuotationPrice();
			spedizione.numeroOfferte = listaRichieste.get(i).getNumberOfQuotations();
			// Without photos the category code goes into imageURL instead of a file path.
			if(listaRichieste.get(i).getPhotos().size()!=0)
				spedizione.imageURL = listaRichieste.get(i).getPhotos().getFirst().getFilePath();
			else
				spedizione.imageURL= listaRichieste.get(i).getFreightMacroCategoryCode();

			result.add(spedizione);

		}
		System.out.println(result);
		return result;
	}



	/**
	 * Appends the new page to the accumulated list, then either creates the adapter or refills it
	 * with cards for all accumulated requests. Worked example: a first page of 10 creates the
	 * adapter with 10 cards and keeps the progress footer; a next page of 3 refills with 13 cards
	 * and shows lastFooter because 3 is under 5.
	 */
	public void setFooterLoading(Context ctx,int resource,LinkedList<shipmentRequest> newRichieste,LinkedList<shipmentRequest> listaRichieste, ListView li){
		newRichieste.addAll(listaRichieste);
		// lastFooter is removed first so it appears at most once; removing and re-adding footer
		// keeps the progress wheel as the last row.
		li.removeFooterView(lastFooter);
		if(listaRichieste.size() > 0){
			if (li.getAdapter() == null){

				ca = new SpedizioneAdapterV2(ctx,resource,createList(newRichieste));
				li.setAdapter(ca);}
			else
				ca.refill(createList(newRichieste));

			// A page with fewer than 5 requests is treated as the last one: no scroll listener is
			// installed here, so scrolling requests no further page.
			if(listaRichieste.size() < 5)
			{
				li.removeFooterView(footer);
				li.removeFooterView(lastFooter);            		
				li.addFooterView(lastFooter);
			}
			else
			{
				li.removeFooterView( footer );

				li.addFooterView( footer );


				// Each full page installs a fresh listener, replacing the previous one; its
				// loadMore starts the next task, which asks for pagina+1.
				InfiniteScrollListener infinite = new InfiniteScrollListener(5) {

					@Override
					public void loadMore(int page, int totalItemsCount) {
						clc = new CaricaListaCards();
						clc.execute();
					}
				};
				CompositeScrollListener myListener = new CompositeScrollListener();
				myListener.registerListener(infinite);
				li.setOnScrollListener(myListener);
			}
		}
		else{
			// An empty page ends paging: the scroll listener is removed so scrolling no longer
			// triggers loads.
			li.setOnScrollListener(null);
			li.removeFooterView( footer );

			li.addFooterView(lastFooter);
		}

	} 


 	/**
 	 * Loads one page: onPreExecute advances the page number, doInBackground runs the request whose
 	 * outcome is left in static fields of SHIPMENT_REQUESTS_FILTER, and onPostExecute reads them
 	 * back on the UI side.
 	 */
 	public class CaricaListaCards extends AsyncTask<String, Void, String> {

		public CaricaListaCards() {

			// The root view needs focus to receive key events; focus is released again in
			// onPostExecute and onCancelled. Pressing back while loading consumes the key and
			// cancels the task.
			view.setFocusableInTouchMode(true);
			view.requestFocus();
			view.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if( keyCode == KeyEvent.KEYCODE_BACK ){
					  cancel(true );
					  return true ;
					}  
					return false ;
			}
			});
			
		}
		
		
		
		@Override
		protected void onCancelled() {
			// Undoes the increment made in onPreExecute so the same page is requested next time,
			// and clears firstTime so the spinners work again. Exceptions thrown while hiding
			// views or aborting the shared request are ignored.
			pagina--;
			try{
				view.findViewById(R.id.dialogPreLoading).setVisibility(View.GONE);
				view.setFocusableInTouchMode(false);
				view.clearFocus();
				firstTime = false;
				SHIPMENT_REQUESTS_FILTER.httppost.abort();
			}catch(Exception e){
				
			}
			
			
			super.onCancelled();
		}



		@Override
		protected void onPreExecute() {

			// Location updates are stopped so a later fix cannot start another load while this one
			// runs.
			mLocManager.removeUpdates(mLocationListener);
			// Page number becomes pagina+1 before the request; with pagina 0 the first request
			// asks for page "1".
			parametri.setPageNumber("" + (++pagina) );
			recList.setEmptyView(view.findViewById(R.id.cortesiaRicercaGPS));
			view.findViewById(R.id.spinner_type).setVisibility(View.VISIBLE);
			view.findViewById(R.id.spinner_asc_desc).setVisibility(View.VISIBLE);
			view.findViewById(R.id.cortesia).setVisibility(View.GONE);


			// Without a connection the task is cancelled here, so onCancelled runs instead of
			// onPostExecute and the page counter is restored.
			if(Utils.ping(TheApplicationVelrario.contesto) == 0){

				
				cancel(true);

			}

		}
		
		
		@Override
		protected String doInBackground(String... arg) {
			
			// Only when a debugger is connected, waits for it before sending the request.
			if(Debug.isDebuggerConnected()) {
				Debug.waitForDebugger();
			}
			// Every value except the category ids is turned into a string by concatenation, so a
			// null parameter is sent as the text "null". The outcome is stored by
			// SHIPMENT_REQUESTS_FILTER, not returned; the "si" return value is only printed.
			SHIPMENT_REQUESTS_FILTER.SHIPMENT_REQUESTS_FILTER_REQUESTS(
					"" + parametri.getSearchType(),
					"" + parametri.getSearchZone(),
					"" + parametri.getOrderType(), 
					parametri.getFreightMacroCategoryIds(),
					"" + parametri.getMaximumKm(),
					"" + parametri.getMaximumKg(),
					"" + parametri.getRA_ReferenceAddress(),
					"" + parametri.getRA_GpsLatitude(),
					"" + parametri.getRA_GpsLongitude(),
					"" + parametri.getRangeKm(),
					"" + parametri.getRLA_ReferenceLoadingAddress(),
					"" + parametri.getRLA_GpsLatitude(),
					"" + parametri.getRLA_GpsLongitude(),
					"" + parametri.getRDA_ReferenceDeliveryAddress(),
					"" + parametri.getRDA_GpsLatitude(),
					"" + parametri.getRDA_GpsLongitude(),
					"" + parametri.getToleranceKm(),
					"" + parametri.getReverseRoute(),
					"" + parametri.getLoadingDateStart(),
					"" + parametri.getLoadingDateEnd(), 
					"" +parametri.getPageNumber(),
					"" +parametri.getRecordsPerPage(),
					tinydb.getString("User_Username"));
			System.out.println("CaricaListaCards doInBackground");
			return "si";
		}

		@Override
		protected void onPostExecute(String result) {
			
			view.setFocusableInTouchMode(false);
			view.clearFocus(); 
			System.out.println("Abbiamo finito?" + result);
			// Code 500 shows a connection-problem toast; any other failure only hides the loading
			// view. Both undo the page increment.
			if (SHIPMENT_REQUESTS_FILTER.ok == false
					&& SHIPMENT_REQUESTS_FILTER.code == 500) {
				view.findViewById(R.id.dialogPreLoading).setVisibility(View.GONE);
				view.findViewById(R.id.testoCortesia).setVisibility(View.GONE);
				SuperToast.create(getActivity(), getResources().getString(R.string.problema_connessione),
						SuperToast.Duration.EXTRA_LONG).show();
				pagina--;
				
			} else if (SHIPMENT_REQUESTS_FILTER.ok == false
					&& SHIPMENT_REQUESTS_FILTER.code != 500) {
				view.findViewById(R.id.dialogPreLoading).setVisibility(View.GONE);
				pagina--;
				
			}
			else {
				listaRichieste = SHIPMENT_REQUESTS_FILTER.getSR_list();
				System.out.println("numero richieste listaRichieste" + listaRichieste.size());
				// An empty result on the first load hides the spinners and makes the cortesia view
				// the list's empty view; an empty later page instead goes to setFooterLoading,
				// which ends paging.
				if(listaRichieste.size()==0 && firstTime){
					view.findViewById(R.id.dialogPreLoading).setVisibility(View.GONE);
					view.findViewById(R.id.spinner_type).setVisibility(View.GONE);
					view.findViewById(R.id.spinner_asc_desc).setVisibility(View.GONE);
					recList.setEmptyView(view.findViewById(R.id.cortesia));
					firstTime = false;
				}
				else{
					firstTime = false;

					setFooterLoading(getActivity(), R.layout.card_velrario_richiesta, newRichieste, listaRichieste, recList);

				}

			}

		}
	}
	

	

	/**
	 * Only onLocationChanged and showSettingsAlert do work; the provider callbacks are empty.
	 */
	public class MyLocationListener implements LocationListener{

		public boolean isGPSEnabled = false;
		public boolean isNetworkEnabled = false;

		@Override
		public void onLocationChanged(final Location loc) {
			// Stops further fixes so one location produces one load.
			mLocManager.removeUpdates(mLocationListener);
			final Context ctx = getActivity();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Geocoding runs on a separate thread; if the first geocoder returns null the
					// second is tried, and the address stored may still be null.
					String getAddressFromLocationGeocoder = Utils.getAddressFromLocationGeocoder(ctx, loc.getLatitude(),loc.getLongitude());
					if(getAddressFromLocationGeocoder==null)
						getAddressFromLocationGeocoder = Utils.getAddressFromLocation_MY_Geocoder(loc.getLatitude(),loc.getLongitude());
					final String indirizzo = getAddressFromLocationGeocoder;
					handler.post(new Runnable() {
						@Override
						public void run() {
							// The fragment may have been detached while geocoding ran; then the
							// result is dropped and no load starts.
							if (getActivity() == null)
								return;
							parametri.setRA_ReferenceAddress( indirizzo);
							parametri.setRA_GpsLatitude("" + loc.getLatitude());
							parametri.setRA_GpsLongitude("" + loc.getLongitude()); 

							clc = new CaricaListaCards();
							clc.execute();
						}
					});
				}
			}).start();

		}

		@Override
		public void onProviderDisabled(String arg0) {

		}

		@Override
		public void onProviderEnabled(String provider) {


		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
		/**
		 * OK opens the system location source settings; the negative button only closes the
		 * dialog.
		 */
		public void showSettingsAlert(){
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

			alertDialog.setTitle(getActivity().getResources().getString(R.string.titolo_menu_gps));

			alertDialog.setMessage(
					getActivity().getResources().getString(R.string.messaggio_menu_gps))
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface d, int id) {
							getActivity().startActivity(
									new Intent(
											Settings.ACTION_LOCATION_SOURCE_SETTINGS));
							d.dismiss();
						}
					})
					.setNegativeButton("Annulla",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface d, int id) {
									d.cancel();
								}
							});


			alertDialog.create().show();
		}

	}




}
