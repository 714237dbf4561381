/*
 * Shows a paged list of received shipment requests as cards and lets the user re-sort them with
 * two spinners. onCreateView reads the date types into dateMap, wires up the list, footer and
 * spinners, then starts a CaricaListaCards task. Each task bumps the shared page counter and
 * fetches that page through SHIPMENT_REQUESTS_DIRECT in the background. If it is still the newest
 * task, it hands the deduplicated results to setFooterLoading, which appends them to newRichieste,
 * rebuilds the card models with createList and either arms an infinite-scroll listener for the
 * next page or drops the footer. Changing either spinner resets the accumulated list, adapter and
 * page counter and fetches from page one again; because most of this state is static, onAttach
 * also clears it for a new instance.
 */
package velrario.fragments.richieste_ricevute;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;

import velrario.cards.InfiniteScrollListener;
import velrario.cards.SpedizioneAdapterV2;
import velrario.cards.SpedizioneInfo;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.main.TheApplicationVelrario;
import velrario.utils.CustomProgressWheel;
import velrario.utils.CustomTypefaceSpan;
import velrario.utils.DateXML;
import velrario.utils.ParametriRicerca;
import velrario.utils.Utils;
import velrario.webapi.DATE_TYPES;
import velrario.webapi.SHIPMENT_REQUESTS_DIRECT;

public class fragment_richieste_ricevute_listcards extends Fragment {
	
	public static ListView recList;
	static boolean tastoRicercaOn;
	/**
	 * listaRichieste holds the deduplicated page just received; newRichieste accumulates every
	 * page shown so far and is the list the cards are rebuilt from.
	 */
	public static LinkedList<SHIPMENT_REQUESTS_DIRECT.shipmentRequest> listaRichieste,newRichieste;
	/**
	 * Created on the first non-empty page and refilled afterwards; set to null whenever the list
	 * restarts, so setFooterLoading builds a new one.
	 */
	public static SpedizioneAdapterV2 ca;
	public static DisplayImageOptions options;
	static DisplayImageOptions defaultOptions;	
	private static CustomProgressWheel progressBar;
	/**
	 * footer carries the progress wheel shown under the cards while more pages may follow.
	 */
	public static View footer,view,viewCortesia;
	/**
	 * The most recently started load task; onPostExecute compares itself against it to drop
	 * results of superseded tasks, and onDestroy cancels it.
	 */
	CaricaListaCards clrr;
	
	/** The code ricerca tabs. */
	protected static final int CODICE_RICERCA_TABS = 666;
	/**
	 * Last page number requested; onPreExecute pre-increments it, so the first fetch after a reset
	 * to 0 asks for page 1.
	 */
	public static int pagina = 0;

	public static fragment_richieste_ricevute_listcards frag;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Static list state outlives the fragment instance, so a newly attached fragment discards
		// the previous cards, adapter and page count before onCreateView loads page one.
		if (newRichieste != null)
			newRichieste.clear();
		if (recList!= null){
			recList.setAdapter(null);
			ca = null;	
		}	 
		pagina = 0;
	}
	
	@Override
	public void onDestroy() {
		// After cancel, AsyncTask calls onCancelled instead of onPostExecute, so a pending result
		// never reaches this destroyed fragment's list.
		clrr.cancel(true);
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the search parameters so onCreateView can restore them when the fragment is
		// rebuilt through the no-argument constructor.
		outState.putParcelable("Params", parametri);
	}
	
	@SuppressLint({ "ResourceAsColor", "RtlHardcoded", "NewApi" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
		
	// Without a container there is nothing to attach the layout to, so no view is created and no
	// load starts.
	if (container == null) {
	return null;
	}
	
	frag = this;
	// Parameters passed to the constructor take precedence; saved state is used only when they are
	// missing.
	if (parametri == null && savedInstanceState != null)
		parametri = savedInstanceState.getParcelable("Params");
	
	view =  inflater.inflate(R.layout.fragment_richieste_ricevute_list_cards, container, false);
	
	((FragmentNavigationDrawerV3) getActivity()).setActionBarTitle(getResources().getString(R.string.drawer_ricevute));	
	
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	StrictMode.setThreadPolicy(policy);
	
	// Maps each date type code to its display name; createList looks names up by code and compares
	// values against the DT_102 entry.
	dateMap = new LinkedHashMap<String, String>();

	date = DateXML.readDateTypeXML(getActivity());
	for (int i=0;i<date.size();i++) 
		dateMap.put(date.get(i).getDateType_code().toString(),date.get(i).getDateType_name().toString());
		
	
	recList = (ListView)view.findViewById(R.id.cardList);
	// Until the first page arrives, the preloading view stands in for the empty list.
	recList.setEmptyView(view.findViewById(R.id.dialogPreLoading));


	// Fresh accumulator for this view; setFooterLoading appends each loaded page to it.
	newRichieste = new LinkedList<SHIPMENT_REQUESTS_DIRECT.shipmentRequest>();

	footer = getActivity().getLayoutInflater().inflate(R.layout.footer_progress_bar, null);
	progressBar = (CustomProgressWheel) footer.findViewById(R.id.progressBar);
	// The footer is added before any adapter is set and is removed only by setFooterLoading when
	// no further pages are expected.
	recList.addFooterView(footer);

	spinner_tipo = (Spinner) view.findViewById(R.id.spinner_type); 
	spinner_asc_desc= (Spinner) view.findViewById(R.id.spinner_asc_desc); 

	ArrayAdapter<CharSequence> spinner_asc_desc_adapter = ArrayAdapter.createFromResource(getActivity(), R.array.spinner_data, android.R.layout.simple_spinner_item);
	ArrayAdapter<CharSequence> spinner_tipo_adapter = ArrayAdapter.createFromResource(getActivity(), R.array.spinner_tipo, android.R.layout.simple_spinner_item);
	spinner_asc_desc_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinner_tipo_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinner_tipo.setAdapter(spinner_tipo_adapter);
	spinner_asc_desc.setAdapter(spinner_asc_desc_adapter);
	spinner_tipo.setSelection(0, false); //la selezione iniziale non arriva ai listener: non e' una scelta dell'utente
	spinner_asc_desc.setSelection(0, false);

	spinner_asc_desc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(final AdapterView<?> parent, final View selectedView,
				final int position, final long id) {
			
			// Selections are ignored until the first non-empty page has loaded, which sets
			// firstTime to false.
			if (!firstTime){
				// Each pair of positions maps to one order code: type 0 gives 5 or 6, type 1 gives
				// 1 or 2, type 2 gives 3 or 4, with the odd code going to asc/desc position 1. For
				// example, type 1 with position 0 sends "2".
				if (spinner_tipo.getSelectedItemPosition()==0 && spinner_asc_desc.getSelectedItemPosition()==1)
					parametri.setOrderType("5");
				else if (spinner_tipo.getSelectedItemPosition()==0 && spinner_asc_desc.getSelectedItemPosition()==0)
					parametri.setOrderType("6");
				else if (spinner_tipo.getSelectedItemPosition()==1 && spinner_asc_desc.getSelectedItemPosition()==1)
					parametri.setOrderType("1");
				else if (spinner_tipo.getSelectedItemPosition()==1 && spinner_asc_desc.getSelectedItemPosition()==0)
					parametri.setOrderType("2");
				else if (spinner_tipo.getSelectedItemPosition()==2 && spinner_asc_desc.getSelectedItemPosition()==1)
					parametri.setOrderType("3");
				else if (spinner_tipo.getSelectedItemPosition()==2 && spinner_asc_desc.getSelectedItemPosition()==0)
					parametri.setOrderType("4");
				System.out.println("getOrderType:"+parametri.getOrderType());
				// Clearing the accumulated list, adapter and page counter makes the next task
				// fetch page 1 and build a new adapter. Replacing clrr makes any older task
				// discard its result.
				newRichieste.clear();
				ca = null;
				recList.setAdapter(null);
				pagina = 0;
				clrr= new CaricaListaCards();
				clrr.execute();
			}		
		}

		@Override
		public void onNothingSelected(final AdapterView<?> parent) {

		}
		});
	spinner_tipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		
		@Override
		public void onItemSelected(final AdapterView<?> parent, final View selectedView,
				final int position, final long id) {
			
			
			// Same guard and mapping as the other spinner, so the order code always reflects both
			// current selections whichever one changed.
			if (!firstTime){
				if (spinner_tipo.getSelectedItemPosition()==0 && spinner_asc_desc.getSelectedItemPosition()==1)
					parametri.setOrderType("5");
				else if (spinner_tipo.getSelectedItemPosition()==0 && spinner_asc_desc.getSelectedItemPosition()==0)
					parametri.setOrderType("6");
				else if (spinner_tipo.getSelectedItemPosition()==1 && spinner_asc_desc.getSelectedItemPosition()==1)
					parametri.setOrderType("1");
				else if (spinner_tipo.getSelectedItemPosition()==1 && spinner_asc_desc.getSelectedItemPosition()==0)
					parametri.setOrderType("2");
				else if (spinner_tipo.getSelectedItemPosition()==2 && spinner_asc_desc.getSelectedItemPosition()==1)
					parametri.setOrderType("3");
				else if (spinner_tipo.getSelectedItemPosition()==2 && spinner_asc_desc.getSelectedItemPosition()==0)
					parametri.setOrderType("4");
				System.out.println("getOrderType:"+parametri.getOrderType());
				newRichieste.clear();
				ca = null;
				recList.setAdapter(null);
				pagina = 0;
				clrr= new CaricaListaCards();
				clrr.execute();
			}	
			
		}

		@Override
		public void onNothingSelected(final AdapterView<?> parent) {

		}
		});
	
	// Initial load, using whatever order type is already stored in parametri.
	clrr= new CaricaListaCards();
	clrr.execute();
	
	
	viewCortesia = view.findViewById(R.id.cortesia);
	
	((FragmentNavigationDrawerV3) getActivity()).setActionBarTitle(getResources().getString(R.string.drawer_ricevute));
	vaiPreferenze = (Button) viewCortesia.findViewById(R.id.vaiPreferenze);
	
	// Builds the button label as a white icon glyph in the macicon typeface, followed by a space
	// and the drawer_preferenze text.
	Typeface macicon = Typeface.createFromAsset(getActivity().getAssets(),"fonts/" + "macicon.ttf");
	CustomTypefaceSpan customTypeFaceMacicon = new CustomTypefaceSpan(null, macicon);
	
	String icona = getActivity().getString(R.string.icon_avanti_avanti);
	String testo = getResources().getString(R.string.drawer_preferenze);
	SpannableStringBuilder builder = new SpannableStringBuilder();
	SpannableString colorSpannable = new SpannableString(icona);
	colorSpannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, icona.length(), 0);
	colorSpannable.setSpan(customTypeFaceMacicon, 0, colorSpannable.length(), 0);
	builder.append(colorSpannable);
	builder.append(" " + testo);
	
	vaiPreferenze.setText(builder);
	
	vaiPreferenze.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Simulates a click on drawer entry 9, passing its child view and item id, so the
            // drawer's own click handling performs the navigation.
            FragmentNavigationDrawerV3.mDrawerList.performItemClick(FragmentNavigationDrawerV3.mDrawerList.getChildAt(9), 9,
            		FragmentNavigationDrawerV3.mDrawerList.getItemIdAtPosition(9));
        }
    });   
	
	
	return view;

	}
		

	
	/**
	 * Builds one SpedizioneInfo card model per request, in the same order. setFooterLoading calls
	 * it on the whole accumulated list after every page, so each call redoes all earlier pages
	 * too.
	 */
	private LinkedList<SpedizioneInfo> createList(LinkedList<SHIPMENT_REQUESTS_DIRECT.shipmentRequest> shipmentRequests ) {

		final LinkedList<SpedizioneInfo> result = new LinkedList<SpedizioneInfo>();
		
		
		for (int i=0; i < shipmentRequests.size(); i++) {
			
			final SpedizioneInfo spedizione = new SpedizioneInfo();
			
		spedizione.NomeSpedizione=shipmentRequests.get(i).getTitle();
		spedizione.CategoriaCode=shipmentRequests.get(i).getFreightMacroCategoryCode();
		spedizione.Categoria=shipmentRequests.get(i).getFreightMacroCategoryName();
		// The weight arrives as text, and the literal string "null" marks a missing value, which
		// gets the undefined-weight label instead.
		if (!"null".equals(shipmentRequests.get(i).getTotalWeight()))
			spedizione.Peso= getResources().getString(R.string.scheda_richiesta_peso)+shipmentRequests.get(i).getTotalWeight() + "Kg";
		else
			spedizione.Peso=getResources().getString(R.string.scheda_richiesta_peso_non_definito);
		
		spedizione.partenzaSpedizione=shipmentRequests.get(i).getLL_fullAddress();
		spedizione.destinazioneSpedizione=shipmentRequests.get(i).getDL_fullAddress();

		spedizione.tipoDataDa=shipmentRequests.get(i).getLL_dateTypeValue();
		spedizione.tipoDataA=shipmentRequests.get(i).getDL_dateTypeValue();
		
		// A delivery date type equal to the DT_102 name shows the primary and secondary dates on
		// two lines; any other type shows its name, looked up by code, and the single primary
		// date. Calendar.MONTH is zero-based, hence the +1, so January prints as 1.
		if (shipmentRequests.get(i).getDL_dateTypeValue().equals(dateMap.get("DT_102"))){
		int year = Utils.parseDate(shipmentRequests.get(i).getDL_date()).get(Calendar.YEAR);
		int month= Utils.parseDate(shipmentRequests.get(i).getDL_date()).get(Calendar.MONTH)+1;
		int day= Utils.parseDate(shipmentRequests.get(i).getDL_date()).get(Calendar.DAY_OF_MONTH);
				
		int year2 = Utils.parseDate(shipmentRequests.get(i).getDL_secondaryDate()).get(Calendar.YEAR);
		int month2= Utils.parseDate(shipmentRequests.get(i).getDL_secondaryDate()).get(Calendar.MONTH)+1;
		int day2= Utils.parseDate(shipmentRequests.get(i).getDL_secondaryDate()).get(Calendar.DAY_OF_MONTH);
		
		String traIl = day+"/"+month+"/"+year;	
		String eIl = day2+"/"+month2+"/"+year2;
		spedizione.setDataArrivo(dateMap.get("DT_102")+" "+ traIl+"\n"+"E il "+eIl);
		}
		
		if (!shipmentRequests.get(i).getDL_dateTypeValue().equals(dateMap.get("DT_102"))){
			int year = Utils.parseDate(shipmentRequests.get(i).getDL_date()).get(Calendar.YEAR);
			int month= Utils.parseDate(shipmentRequests.get(i).getDL_date()).get(Calendar.MONTH)+1;
			int day= Utils.parseDate(shipmentRequests.get(i).getDL_date()).get(Calendar.DAY_OF_MONTH);
			spedizione.setDataArrivo(dateMap.get(shipmentRequests.get(i).getDL_dateTypeCode())+" "+ day+"/"+month+"/"+year);
		}		
		
		// Departure dates follow the same two-branch rule, using the loading-side fields.
		if (shipmentRequests.get(i).getLL_dateTypeValue().equals(dateMap.get("DT_102"))){
			int year = Utils.parseDate(shipmentRequests.get(i).getLL_date()).get(Calendar.YEAR);
			int month= Utils.parseDate(shipmentRequests.get(i).getLL_date()).get(Calendar.MONTH)+1;
			int day= Utils.parseDate(shipmentRequests.get(i).getLL_date()).get(Calendar.DAY_OF_MONTH);
					
			int year2 = Utils.parseDate(shipmentRequests.get(i).getLL_secondaryDate()).get(Calendar.YEAR);
			int month2= Utils.parseDate(shipmentRequests.get(i).getLL_secondaryDate()).get(Calendar.MONTH)+1;
			int day2= Utils.parseDate(shipmentRequests.get(i).getLL_secondaryDate()).get(Calendar.DAY_OF_MONTH);
			
			String traIl = day+"/"+month+"/"+year;	
			String eIl = day2+"/"+month2+"/"+year2;
			spedizione.setDataPartenza(dateMap.get("DT_102")+" "+ traIl+"\n"+"E il "+eIl);
			}
			
			if (!shipmentRequests.get(i).getLL_dateTypeValue().equals(dateMap.get("DT_102"))){
				int year = Utils.parseDate(shipmentRequests.get(i).getLL_date()).get(Calendar.YEAR);
				int month= Utils.parseDate(shipmentRequests.get(i).getLL_date()).get(Calendar.MONTH)+1;
				int day= Utils.parseDate(shipmentRequests.get(i).getLL_date()).get(Calendar.DAY_OF_MONTH);
				spedizione.setDataPartenza(dateMap.get(shipmentRequests.get(i).getLL_dateTypeCode())+" "+ day+"/"+month+"/"+year);
			}		
		
		
		spedizione.currentCarrierMinimumPrice=shipmentRequests.get(i).getCurrentCarrierMinimumPrice();
		spedizione.currentCarrierQuotationStatus=shipmentRequests.get(i).getCurrentCarrierQuotationStatus();
		spedizione.id=shipmentRequests.get(i).getId();
		spedizione.distanza=shipmentRequests.get(i).getRouteKm()+"Km";
		spedizione.dataCreazione=shipmentRequests.get(i).getCreationElapsed(); 
		spedizione.offertaMigliore=shipmentRequests.get(i).getMinimumQuotationPrice(); 
		spedizione.numeroOfferte=shipmentRequests.get(i).getNumberOfQuotations(); 

		// A request with photos shows the first photo's path; without photos, the macro category
		// code is stored in imageURL instead.
		if(shipmentRequests.get(i).getPhotos().size()!=0) {
			spedizione.imageURL = ((SHIPMENT_REQUESTS_DIRECT.Photos) shipmentRequests.get(i).getPhotos().get(0)).getFilePath();
		}
		else {
			spedizione.imageURL = shipmentRequests.get(i).getFreightMacroCategoryCode();
		}
		result.add(spedizione);
		
		}
			System.out.println(result);
		return result;
		}	
	
	/**
	 * Sets the footer loading.
	 *
	 * @param context the context
	 * @param layoutID the layout id
	 * @param total the total
	 * @param listaRichieste the lista richieste
	 * @param listView the list view
	 */
	public void setFooterLoading(final Context context, final int layoutID, LinkedList<SHIPMENT_REQUESTS_DIRECT.shipmentRequest> total,  LinkedList<SHIPMENT_REQUESTS_DIRECT.shipmentRequest> listaRichieste, ListView listView) {
		// Appends the new page before anything else, so the rebuilt cards always cover every page
		// loaded so far.
		total.addAll(listaRichieste);
		if (listaRichieste.size() > 0) {
			// The first page creates and attaches the adapter; later pages refill the existing one
			// with the whole rebuilt list.
			if(ca == null) {
			ca = new SpedizioneAdapterV2(context, layoutID, createList(total)); 
			listView.setAdapter(ca);
			}
			else {
				ca.refill(createList(total));
			}
			// A page with fewer than 5 requests is taken as the last one, so the footer goes.
			// Otherwise an InfiniteScrollListener built with 5 starts a new task for the following
			// page. For example, pages of 5 then 3 requests keep the footer after the first and
			// remove it after the second.
			if(listaRichieste.size() < 5)
				listView.removeFooterView(footer);
			else 
				listView.setOnScrollListener(new InfiniteScrollListener(5) {
					@Override
					public void loadMore(final int page, final int totalItemsCount) {
						clrr= new CaricaListaCards();
						clrr.execute();
					}
				});
		} 
		else {
			// An empty page means nothing more to load, so both the scroll trigger and the footer
			// are removed.
			listView.setOnScrollListener(null);
			listView.removeFooterView(footer);
		}
	}

	/**
	 * Fetches a single page; an AsyncTask runs only once, so every page and every re-sort needs a
	 * new instance.
	 */
	public class CaricaListaCards extends AsyncTask<String, Void, String> {

		ProgressDialog dialog = new ProgressDialog(getActivity());

		@SuppressLint("NewApi")
		public CaricaListaCards() {
			// Gives the root view focus so its key listener receives the back key while the task
			// runs; onCancelled and onPostExecute release that focus.
			view.setFocusableInTouchMode(true);
			view.requestFocus();
			view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				boolean key_back = false;
			
					// Back consumes the key event and cancels this task.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						key_back = true;
						CaricaListaCards.this.cancel(true);
					}	
				return key_back;
			}
		});
		}
		  @SuppressLint("NewApi") @Override
		  protected void onCancelled() {
			  try{
				  // On cancel, the preloading placeholder is hidden, focus is released and the
				  // shared HTTP request is aborted so the background call stops waiting.
				  view.findViewById(R.id.dialogPreLoading).setVisibility(View.GONE);
				  view.setFocusableInTouchMode(false);
				  view.clearFocus();
				  SHIPMENT_REQUESTS_DIRECT.httppost.abort();  
		  }catch (Exception e){
			  
		   }
		  super.onCancelled();
		  } 
		@Override
		protected void onPreExecute() {
			dialog.setMessage(getResources().getString(R.string.dialog_action_explained_list));
			dialog.setTitle(getResources().getString(R.string.dialog_please_wait));
			// Pre-increments the shared page counter and stores it as the page number sent with
			// the request.
			parametri.setPageNumber(""+(++pagina));
			view.findViewById(R.id.spinner_type).setVisibility(View.VISIBLE);
			view.findViewById(R.id.spinner_asc_desc).setVisibility(View.VISIBLE);
			view.findViewById(R.id.cortesia).setVisibility(View.GONE);
			recList.setEmptyView(view.findViewById(R.id.dialogPreLoading));
		
			// A ping result of 0 cancels the task before doInBackground runs, which leads to
			// onCancelled.
			if (Utils.ping(TheApplicationVelrario.contesto) == 0){
				cancel(true);
				
			}
			
		}

		@Override
		protected String doInBackground(String... arg) {
			
			// The request leaves its results and status code in static state of
			// SHIPMENT_REQUESTS_DIRECT, which onPostExecute reads; the returned string only marks
			// completion.
			SHIPMENT_REQUESTS_DIRECT.SHIPMENT_REQUESTS_DIRECT_REQUEST(getActivity(),""+parametri.getOrderType(),""+parametri.getPageNumber(),""+parametri.getRecordsPerPage());
			System.out.println("CaricaListaCards doInBackground");
			return "si";
		}

		@Override
		protected void onPostExecute(String result) {
				// A task superseded by a newer one, for example after a spinner change, drops its
				// result so that old pages are not mixed into the new list.
				if (clrr != this) return;

				view.setFocusableInTouchMode(false);
				view.clearFocus();
				System.out.println("Abbiamo finito?"+result);
				// Status 500 hides the sort spinners and placeholder and shows a connection toast;
				// cards already shown stay as they are.
				if(SHIPMENT_REQUESTS_DIRECT.code==500){
					view.findViewById(R.id.spinner_type).setVisibility(View.GONE);
					view.findViewById(R.id.spinner_asc_desc).setVisibility(View.GONE);
					view.findViewById(R.id.dialogPreLoading).setVisibility(View.GONE);
					SuperToast.create(getActivity(), getResources().getString(R.string.problema_connessione), SuperToast.Duration.MEDIUM).show();
					
					
				}else{

				// Passing the page through a LinkedHashSet drops duplicate entries while keeping
				// the server's order.
				listaRichieste = new LinkedList(new LinkedHashSet(SHIPMENT_REQUESTS_DIRECT.getSR_list()));
				System.out.println("numero richieste listaRichieste" + listaRichieste.size());

				// An empty page hides the spinners and swaps the empty view for the courtesy
				// layout with its preferences button. An empty first page leaves firstTime true.
				if (listaRichieste.size()==0){
					view.findViewById(R.id.spinner_type).setVisibility(View.GONE);
					view.findViewById(R.id.spinner_asc_desc).setVisibility(View.GONE);
					view.findViewById(R.id.dialogPreLoading).setVisibility(View.GONE);
					recList.setEmptyView(view.findViewById(R.id.cortesia));
				}else{
					// The first non-empty page enables the spinner listeners.
					firstTime=false;
					setFooterLoading(getActivity(), R.layout.card_velrario_richiesta, newRichieste, listaRichieste, recList);
					dialog.dismiss();
					}
			}			
		}
	}
	
	static ImageLoaderConfiguration config;
	LinkedList<DATE_TYPES.DateType> date;
	ProgressDialog dialog;
	public static LinkedHashMap<String, String> dateMap;
	public static Spinner spinner_tipo,spinner_asc_desc;
	Button vaiPreferenze,vaiMezzi;
	int type;
	/**
	 * False once any non-empty page has loaded; until then, spinner selections start no load.
	 */
	public boolean firstTime=true;
	/**
	 * Request parameters sent with each fetch; the order type and page number in it are
	 * overwritten as the user sorts and scrolls.
	 */
	ParametriRicerca parametri;
	
	/**
	 * The platform recreates fragments through the no-argument constructor; parametri then comes
	 * from the saved Bundle in onCreateView.
	 */
	public fragment_richieste_ricevute_listcards(){};
	public fragment_richieste_ricevute_listcards(ParametriRicerca pr){
		parametri=pr;
	};
}
