/*
 * Shows shipment requests as a paged list of cards. Each page is fetched over the network by an
 * AsyncTask and appended to a running list. onCreateView builds the screen, wires pull-to-refresh,
 * the search buttons and two sort spinners, and starts the first load. Every reload path clears
 * newRichieste and the adapter, sets pagina to 0 and starts a new CaricaListaCards. The task
 * writes the page number into parametri, calls the web API, reads its result from static fields,
 * and passes the page to setFooterLoading, which rebuilds the cards and chooses the footer. Many
 * fields are static, so the list view, adapter and current task are shared by every instance of
 * this fragment.
 */
package velrario.fragments.richiesta;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.faizmalkani.floatingactionbutton.DirectionScrollListener;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import velrario.cards.CompositeScrollListener;
import velrario.cards.InfiniteScrollListener;
import velrario.cards.SpedizioneAdapterV2;
import velrario.cards.SpedizioneInfo;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.fragments.ricerca.fragment_ricerca_tabs;
import velrario.main.TheApplicationVelrario;
import velrario.utils.ConversationXML;
import velrario.utils.CustomProgressWheel;
import velrario.utils.CustomTypefaceSpan;
import velrario.utils.DateXML;
import velrario.utils.GenericSharedPreference;
import velrario.utils.ParametriRicerca;
import velrario.utils.RequestDetailXML;
import velrario.utils.Utils;
import velrario.webapi.DATE_TYPES;
import velrario.webapi.SHIPMENT_REQUESTS_FILTER;

public class fragment_richieste_listacards extends Fragment {

	/**
	 * Preference store created in onCreateView; it supplies the username sent with each request
	 * and the keys that pick the search button colour.
	 */
	public static GenericSharedPreference tinydb;
	ProgressDialog dialog;
	private Handler handler = new Handler();
	/**
	 * Set only by the two-argument constructor; it is static, so the last constructed instance
	 * decides the value for all of them.
	 */
	static boolean tastoRicercaOn;
	ParametriRicerca parametri;
	public static SearchView searchView;
	public static Spinner spinner_tipo,spinner_asc_desc;
	/**
	 * Page counter. onPreExecute increments it before each fetch, every new search resets it to 0,
	 * and it is decremented again when the device is offline so the next attempt asks for the same
	 * page.
	 */
	public int pagina = 0;
	public SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Stays true until the first result of a search is handled. An empty first page shows the
	 * courtesy view, while an empty later page only ends the list, and the spinner listeners
	 * ignore selections while it is true.
	 */
	public boolean firstTime = true;
	DirectionScrollListener floating;
	/**
	 * listaRichieste holds only the page just received; newRichieste accumulates every page shown
	 * since the last reset and is what the cards are built from.
	 */
	public static LinkedList<SHIPMENT_REQUESTS_FILTER.shipmentRequest> listaRichieste, newRichieste;
	private static CustomProgressWheel progressBar;
	/**
	 * footer holds a progress wheel shown while more pages may follow; lastFooter marks the end of
	 * the list, and the code keeps at most one of them attached.
	 */
	public static View view,footer,lastFooter;
	public static ListView recList;
	public static fragment_richieste_listacards frag;

	Button ricercaCarichi,ricercaDaCortesia,ricercaCarichi_fabCopy;

	public static SpedizioneAdapterV2 ca;
	/**
	 * The most recently started load. onPostExecute compares itself with this field, so results
	 * from a superseded task are dropped.
	 */
	public static CaricaListaCards cldc;

	LinkedList<DATE_TYPES.DateType> date;
	/**
	 * Maps date type codes to display names in the order read from DateXML. createList uses it
	 * both for lookup by code and for comparison against the "DT_102" display name.
	 */
	public static LinkedHashMap<String, String> dateMap;

	/**
	 * Request code shared by both search buttons and matched in onActivityResult.
	 */
	protected static final int CODICE_RICERCA_TABS = 666;

	Dialog alertDialog;

	public static DisplayImageOptions options;
	static ImageLoaderConfiguration config;
	static DisplayImageOptions defaultOptions;

	public fragment_richieste_listacards(){
	}

	/**
	 * Used to open the list with given search parameters; parametri set here takes precedence over
	 * saved state in onCreateView.
	 */
	public fragment_richieste_listacards(ParametriRicerca pr, boolean tastoRicerca){
		parametri = pr;
		tastoRicercaOn = tastoRicerca;
	}

	/**
	 * Loads one page of requests. It must be created on the main thread after view has been
	 * inflated, because its constructor and callbacks touch the view directly.
	 */
	public class CaricaListaCards extends AsyncTask<String, Void, String> {

		/**
		 * Grabs focus on the root view so a back key press reaches the listener below and cancels
		 * the load instead of leaving the screen.
		 */
		public CaricaListaCards() {
			//the back key cancels the running load
			view.setFocusableInTouchMode(true);
			view.requestFocus();
			view.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {

					if (keyCode == KeyEvent.KEYCODE_BACK) {
						// Returning true consumes the key; cancel(true) leads to onCancelled,
						// which also aborts the HTTP post.
						cancel(true);
						return true;

					} else {
						return false;
					}
				}
			});

		}

		@Override
		protected void onCancelled() {
			// Exceptions from these steps are ignored, so cancelling never throws, even when no
			// request has started yet.
			try{
				view.findViewById(R.id.dialogPreLoading_ricercaCarichi).setVisibility(View.GONE);
				firstTime = false;
				view.setFocusableInTouchMode(false);
				view.clearFocus();
				// Aborting the shared static post makes the blocking web call in doInBackground
				// return.
				SHIPMENT_REQUESTS_FILTER.httppost.abort();
			}catch(Exception e){

			}
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {
			// Pre-increment: after a reset pagina is 0, so the first request asks for page "1" and
			// the next for "2".
			parametri.setPageNumber(""+ (++pagina));
			recList.setEmptyView(view.findViewById(R.id.dialogPreLoading_ricercaCarichi));
			view.findViewById(R.id.spinner_type).setVisibility(View.VISIBLE);
			view.findViewById(R.id.spinner_asc_desc).setVisibility(View.VISIBLE);
			view.findViewById(R.id.fabbutton).setVisibility(View.VISIBLE);
			view.findViewById(R.id.cortesia).setVisibility(View.GONE);
			// A ping of 0.0 is treated as no connection. The page number is rolled back and the
			// task cancelled, so onPostExecute does not run and the next attempt repeats the same
			// page.
			if(Utils.ping(TheApplicationVelrario.contesto) == 0.0){
				view.findViewById(R.id.spinner_type).setVisibility(View.GONE);
				view.findViewById(R.id.spinner_asc_desc).setVisibility(View.GONE);
				recList.removeFooterView(lastFooter);
				parametri.setPageNumber("" + (--pagina));
				cancel(true);
			}	
			if(isAdded()){
			}
		}

		@Override
		protected String doInBackground(String... arg) {

			if (Debug.isDebuggerConnected())
				Debug.waitForDebugger();

			// Every parameter becomes a string through concatenation with "", so a null value is
			// sent as the text "null". Results are not returned here; the call leaves them in
			// static fields of SHIPMENT_REQUESTS_FILTER.
			SHIPMENT_REQUESTS_FILTER.SHIPMENT_REQUESTS_FILTER_REQUESTS(
					""+parametri.getSearchType(),
					""+parametri.getSearchZone(),
					""+parametri.getOrderType(),
					parametri.getFreightMacroCategoryIds(),
					""+parametri.getMaximumKm(),
					""+parametri.getMaximumKg(),
					""+parametri.getRA_ReferenceAddress(),
					""+parametri.getRA_GpsLatitude(),
					""+parametri.getRA_GpsLongitude(),
					""+parametri.getRangeKm(),
					""+parametri.getRLA_ReferenceLoadingAddress(),
					""+parametri.getRLA_GpsLatitude(),
					""+parametri.getRLA_GpsLongitude(),
					""+parametri.getRDA_ReferenceDeliveryAddress(),
					""+parametri.getRDA_GpsLatitude(),
					""+parametri.getRDA_GpsLongitude(),
					""+parametri.getToleranceKm(),
					""+parametri.getReverseRoute(),
					""+parametri.getLoadingDateStart(),
					""+parametri.getLoadingDateEnd(),
					""+parametri.getPageNumber(),
					""+parametri.getRecordsPerPage(),
					tinydb.getString("User_Username"));

			System.out.println("CaricaListaCards doInBackground");
			// The return value is only printed by onPostExecute; success or failure is read from
			// SHIPMENT_REQUESTS_FILTER.ok and code.
			return "si";
		}

		@Override
		protected void onPostExecute(String result) {
			// Drops results of a task that a newer search or refresh has replaced.
			if (cldc != this) return;
			view.setFocusableInTouchMode(false);
			view.clearFocus();
			System.out.println("Abbiamo finito?"+result);
			// Code 500 only hides the preloader and shows a connection toast. Any other failure
			// swaps in the courtesy view and hides the copy of the search button.
			if(SHIPMENT_REQUESTS_FILTER.ok == false && SHIPMENT_REQUESTS_FILTER.code == 500){
				view.findViewById(R.id.dialogPreLoading_ricercaCarichi).setVisibility(View.GONE);
				SuperToast.create(getActivity(), getResources().getString(R.string.problema_connessione), SuperToast.Duration.EXTRA_LONG).show();
			}
			else if(SHIPMENT_REQUESTS_FILTER.ok == false && SHIPMENT_REQUESTS_FILTER.code != 500){
				recList.setEmptyView(view.findViewById(R.id.cortesia));
				view.findViewById(R.id.dialogPreLoading_ricercaCarichi).setVisibility(View.GONE);
				view.findViewById(R.id.fabbuttonCopy).setVisibility(View.INVISIBLE);
			}
			else{
				listaRichieste = SHIPMENT_REQUESTS_FILTER.getSR_list(); //prendo i dati
				// An empty first page hides the sort spinners and search button and shows the
				// courtesy view. An empty later page goes to setFooterLoading, which only attaches
				// the end footer.
				if(listaRichieste.size() == 0 && firstTime){
					view.findViewById(R.id.dialogPreLoading_ricercaCarichi).setVisibility(View.GONE);
					view.findViewById(R.id.spinner_type).setVisibility(View.GONE);
					view.findViewById(R.id.spinner_asc_desc).setVisibility(View.GONE);
					view.findViewById(R.id.fabbutton).setVisibility(View.GONE);
					recList.setEmptyView(view.findViewById(R.id.cortesia));
					firstTime = false;
				}
				else{
					firstTime = false;
					System.out.println("numero richieste listaRichieste"+listaRichieste.size());
					// Connectivity is checked again after the fetch; if it is gone, the page is
					// discarded and pagina rolled back as in onPreExecute.
					if(Utils.ping(TheApplicationVelrario.contesto) == 0.0){
						view.findViewById(R.id.spinner_type).setVisibility(View.GONE);
						view.findViewById(R.id.spinner_asc_desc).setVisibility(View.GONE);
						parametri.setPageNumber("" + (--pagina));
						cancel(true);
					}
					else 
						setFooterLoading(getActivity(), R.layout.card_velrario_richiesta, newRichieste, listaRichieste, recList);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// Stops any load still running so its callbacks do not touch a destroyed view.
		cldc.cancel(true);
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Restored in onCreateView only when no parameters came through the constructor.
		outState.putParcelable("Params", parametri);
	}

	@Override
	public void onStart(){
		super.onStart();
	}

	/**
	 * Clears shared static state left by a previous attach. With the adapter set to null, the next
	 * setFooterLoading builds a new SpedizioneAdapterV2 instead of refilling the old one.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(newRichieste != null){
			newRichieste.clear();
		}

		if(recList != null){
			recList.setAdapter(null);
			ca = null;
		}
		pagina = 0;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The search screen returns new parameters under "Params". The list is reset to page 0 and
		// reloaded, and the button turns green for "no_filtri" or red for "filtered" under key
		// Last_Search.
		if (requestCode == CODICE_RICERCA_TABS && resultCode == Activity.RESULT_OK){
			parametri = data.getParcelableExtra("Params");
			newRichieste.clear();
			pagina = 0;
			if(ca != null){
				ca.clear();
				ca.notifyDataSetChanged();
			}
			firstTime = true;
			cldc = new CaricaListaCards();
			cldc.execute();

			if (tinydb.getString("Last_Search").equals("no_filtri")){
				ricercaCarichi.setBackground(getResources().getDrawable(R.drawable.bottone_flat_verde));
			}
			else if (tinydb.getString("Last_Search").equals("filtered")){
				ricercaCarichi.setBackground(getResources().getDrawable(R.drawable.bottone_flat_rosso));
			} 
		} 
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@SuppressLint({ "ResourceAsColor", "RtlHardcoded", "NewApi" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Without a container no view is built, and none of the setup below, including the first
		// load, happens.
		if (container == null) {
			return null;
		}
		view = inflater.inflate(R.layout.fragment_richieste_list_cards,container, false);
		tinydb = new GenericSharedPreference(getActivity());
		// Saved parameters are used only when the constructor gave none.
		if(parametri == null && savedInstanceState != null){
			parametri = savedInstanceState.getParcelable("Params");
		}

		setHasOptionsMenu(true);
		((FragmentNavigationDrawerV3) getActivity()).setActionBarTitle(getResources().getString(R.string.drawer_ricerca));
		//allows network calls on the main thread
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();StrictMode.setThreadPolicy(policy); 


		// Rebuilt on each view creation so createList always maps codes from the current DateXML
		// content.
		dateMap = new LinkedHashMap<String, String>();
		date = DateXML.readDateTypeXML(getActivity());
		for(int i = 0;i<date.size(); i++){
			dateMap.put(date.get(i).getDateType_code().toString(), date.get(i).getDateType_name().toString());
		}

		recList = (ListView) view.findViewById(R.id.cardList);
		// The preloader stands in as the empty view until the first page fills the adapter.
		recList.setEmptyView(view.findViewById(R.id.dialogPreLoading_ricercaCarichi));

		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.lySwipeRefresh);
		swipeRefreshLayout.setColorScheme(R.color.holo_blue_light, R.color.holo_green_light,
				R.color.holo_orange_light, R.color.holo_purple);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Work is posted to the main-thread handler. When offline, only a toast is shown
				// and the current cards stay; otherwise the list is reset and page 1 reloaded.
				Runnable refreshing = new Runnable() {

					@SuppressLint("ShowToast")
					@Override
					public void run() {
						try {
							if(Utils.ping(TheApplicationVelrario.contesto) == 0.0){
								SuperToast.create(getActivity(), getActivity().getString(R.string.login_connessione_assente), SuperToast.Duration.EXTRA_LONG,Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();

							}
							else{
								newRichieste.clear();
								firstTime = true;
								if(ca != null){
									ca.clear();
									ca.notifyDataSetChanged();
								}
								pagina = 0;
								cldc = new CaricaListaCards();
								cldc.execute();


							}
							// Stops the pull-to-refresh indicator in both branches; the load shows
							// its own progress.
							swipeRefreshLayout.setRefreshing(false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				handler.post(refreshing);
			}
		}); 

		ricercaDaCortesia = (Button) view.findViewById(R.id.vaiRicerca);
		Typeface fontawesome = Typeface.createFromAsset(getActivity().getAssets(), "fonts/fontawesome.ttf");			
		Typeface macicon = Typeface.createFromAsset(getActivity().getAssets(), "fonts/macicon.ttf");
		CustomTypefaceSpan iconsMacicon = new CustomTypefaceSpan(null, macicon);
		CustomTypefaceSpan customTypeFaceFontawesome = new CustomTypefaceSpan(null, fontawesome);
		String icona,testo;
		testo = getResources().getString(R.string.drawer_ricerca);
		icona = getActivity().getString(R.string.icon_ricerca);

		// Label is the search icon glyph in white with the fontawesome span, followed by a space
		// and the localized text.
		SpannableStringBuilder builder = new SpannableStringBuilder();
		SpannableString redSpannable = new SpannableString(icona);
		redSpannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, icona.length(), 0);
		redSpannable.setSpan(customTypeFaceFontawesome, 0, redSpannable.length(), 0);
		builder.append(redSpannable);
		builder.append(" "+testo);
		ricercaDaCortesia.setText(builder);
		ricercaDaCortesia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pagina = 0;
				// Fixed default search. The page number given here is overwritten by onPreExecute
				// with ++pagina, which is "1" because pagina was just set to 0.
				parametri = new ParametriRicerca("1",
						"1",
						"6",
						null,
						"1500",
						"",
						"",
						"",
						"",
						"20",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"false",
						"",
						"",
						"1",
						"10");
				cldc = new CaricaListaCards();
				cldc.execute();
			}
		});

		// Both this copy and the main search button open the search activity with the same request
		// code, so onActivityResult handles them the same way.
		ricercaCarichi_fabCopy = (Button) view.findViewById(R.id.fabbuttonCopy);
		ricercaCarichi_fabCopy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(getActivity(), fragment_ricerca_tabs.class), CODICE_RICERCA_TABS);
			}
		});

		ricercaCarichi = (Button) view.findViewById(R.id.fabbutton);
		ricercaCarichi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(getActivity(), fragment_ricerca_tabs.class), CODICE_RICERCA_TABS);
			}
		});

		// Initial colour comes from key Last_filteredSearch: green for "no_filtri", red for
		// "localita" or "tragitto", and the layout default otherwise.
		if (tinydb.getString("Last_filteredSearch").equals("no_filtri")){
			ricercaCarichi.setBackground(getResources().getDrawable(R.drawable.bottone_flat_verde));
		}
		else if (tinydb.getString("Last_filteredSearch").equals("localita")){
			ricercaCarichi.setBackground(getResources().getDrawable(R.drawable.bottone_flat_rosso));
		} 
		else if (tinydb.getString("Last_filteredSearch").equals("tragitto")){
			ricercaCarichi.setBackground(getResources().getDrawable(R.drawable.bottone_flat_rosso));
		}

		// A fresh accumulator for each new view; the progress footer is attached here, before any
		// adapter is set.
		newRichieste = new LinkedList<SHIPMENT_REQUESTS_FILTER.shipmentRequest>();
		footer = getActivity().getLayoutInflater().inflate(R.layout.footer_progress_bar, null);
		lastFooter = getActivity().getLayoutInflater().inflate(R.layout.footer_last_item, null);
		progressBar = (CustomProgressWheel) footer.findViewById(R.id.progressBar);
		recList.addFooterView(footer, null, false);
		spinner_tipo = (Spinner) view.findViewById(R.id.spinner_type);
		spinner_asc_desc = (Spinner) view.findViewById(R.id.spinner_asc_desc);
		// Listeners are detached while adapters and initial selections are set, then attached
		// again below.
		spinner_tipo.setOnItemSelectedListener(null);
		spinner_asc_desc.setOnItemSelectedListener(null);
		// Create an ArrayAdapter using the string array and a default spinner layout
		//in questo spinner ho le due opzioni ascendente e discendente
		ArrayAdapter<CharSequence> spinner_asc_desc_adapter = ArrayAdapter.createFromResource(getActivity(), R.array.spinner_data, android.R.layout.simple_spinner_item);
		ArrayAdapter<CharSequence> spinner_tipo_adapter = ArrayAdapter.createFromResource(getActivity(), R.array.spinner_tipo, android.R.layout.simple_spinner_item);

		spinner_asc_desc_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_tipo_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner_tipo.setAdapter(spinner_tipo_adapter);
		spinner_asc_desc.setAdapter(spinner_asc_desc_adapter);
		spinner_tipo.setSelection(0, false); //la selezione iniziale non arriva ai listener: non e' una scelta dell'utente
		spinner_asc_desc.setSelection(0, false);

		// Sort code from both spinners as (type position, order position): (0,1)→"5", (0,0)→"6",
		// (1,1)→"1", (1,0)→"2", (2,1)→"3", (2,0)→"4". Any other pair keeps the previous order
		// type. The list is then reset and reloaded from page 1.
		spinner_asc_desc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// Ignored until the first page of the current search has been handled.
				if(!firstTime){
					if(spinner_tipo.getSelectedItemPosition() == 0 && spinner_asc_desc.getSelectedItemPosition() == 1){
						parametri.setOrderType("5");
					}
					else if(spinner_tipo.getSelectedItemPosition() == 0 && spinner_asc_desc.getSelectedItemPosition() == 0){
						parametri.setOrderType("6");
					}
					else if(spinner_tipo.getSelectedItemPosition() == 1 && spinner_asc_desc.getSelectedItemPosition() == 1){
						parametri.setOrderType("1");
					}
					else if(spinner_tipo.getSelectedItemPosition() == 1 && spinner_asc_desc.getSelectedItemPosition() == 0){
						parametri.setOrderType("2");
					}
					else if(spinner_tipo.getSelectedItemPosition() == 2 && spinner_asc_desc.getSelectedItemPosition() == 1){
						parametri.setOrderType("3");
					}
					else if(spinner_tipo.getSelectedItemPosition() == 2 && spinner_asc_desc.getSelectedItemPosition() == 0){
						parametri.setOrderType("4");
					}
					System.out.println("getOrderType:"+parametri.getOrderType());
					newRichieste.clear();
					if(ca != null){
						ca.clear();
						ca.notifyDataSetChanged();
					}
					pagina = 0;
					cldc = new CaricaListaCards();
					cldc.execute();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Same mapping as the order spinner, so a change to one branch table has to be made in
		// both.
		spinner_tipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				if(!firstTime){
					if(spinner_tipo.getSelectedItemPosition() == 0 && spinner_asc_desc.getSelectedItemPosition() == 1){
						parametri.setOrderType("5");
					}
					else if(spinner_tipo.getSelectedItemPosition() == 0 && spinner_asc_desc.getSelectedItemPosition() == 0){
						parametri.setOrderType("6");
					}
					else if(spinner_tipo.getSelectedItemPosition() == 1 && spinner_asc_desc.getSelectedItemPosition() == 1){
						parametri.setOrderType("1");
					}
					else if(spinner_tipo.getSelectedItemPosition() == 1 && spinner_asc_desc.getSelectedItemPosition() == 0){
						parametri.setOrderType("2");
					}
					else if(spinner_tipo.getSelectedItemPosition() == 2 && spinner_asc_desc.getSelectedItemPosition() == 1){
						parametri.setOrderType("3");
					}
					else if(spinner_tipo.getSelectedItemPosition() == 2 && spinner_asc_desc.getSelectedItemPosition() == 0){
						parametri.setOrderType("4");
					}
					System.out.println("getOrderType:"+parametri.getOrderType());
					newRichieste.clear();
					pagina = 0;
					if(ca != null){
						ca.clear();
						ca.notifyDataSetChanged();
					}
					cldc = new CaricaListaCards();
					cldc.execute();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// First load for this view; the spinners, footers and newRichieste above must already
		// exist when its callbacks run.
		cldc = new CaricaListaCards();
		cldc.execute();

		return view;
	}

	/**
	 * Builds card data from the whole accumulated list, so each new page rebuilds every card
	 * instead of only the new ones.
	 */
	private LinkedList<SpedizioneInfo> createList(LinkedList<SHIPMENT_REQUESTS_FILTER.shipmentRequest> listaRichieste) {
		LinkedList<SpedizioneInfo> result = new LinkedList<SpedizioneInfo>();

		SpedizioneInfo spedizione;
		int year,month,day,year2,month2,day2;
		String traIl,eIl;
		for (int i = 0; i < listaRichieste.size(); i++) {

			spedizione = new SpedizioneInfo();
			spedizione.NomeSpedizione = listaRichieste.get(i).getTitle();
			spedizione.CategoriaCode = listaRichieste.get(i).getFreightMacroCategoryCode();
			spedizione.Categoria = listaRichieste.get(i).getFreightMacroCategoryName();
			// The weight is compared with the text "null", so a weight that was serialized as that
			// word shows the "not defined" label.
			if(!listaRichieste.get(i).getTotalWeight().equals("null"))
				spedizione.Peso = getResources().getString(R.string.scheda_richiesta_peso)+ listaRichieste.get(i).getTotalWeight() + "Kg";
			else
				spedizione.Peso = getResources().getString(R.string.scheda_richiesta_peso_non_definito);
			spedizione.partenzaSpedizione = listaRichieste.get(i).getLL_fullAddress();
			spedizione.destinazioneSpedizione = listaRichieste.get(i).getDL_fullAddress();
			spedizione.tipoDataDa = listaRichieste.get(i).getLL_dateTypeValue();
			spedizione.tipoDataA = listaRichieste.get(i).getDL_dateTypeValue();


			// A delivery date type whose display name equals that of "DT_102" shows two dates
			// joined by "\nE il". Any other type shows one date prefixed by the name looked up
			// from its own code. Dates are not zero-padded: day 7 with month index 2 gives "7/3/"
			// followed by the year.
			if(listaRichieste.get(i).getDL_dateTypeValue().equals(dateMap.get("DT_102"))){

				year = Utils.parseDate(listaRichieste.get(i).getDL_date()).get(Calendar.YEAR);
				month = Utils.parseDate(listaRichieste.get(i).getDL_date()).get(Calendar.MONTH)+1; //0 based
				day = Utils.parseDate(listaRichieste.get(i).getDL_date()).get(Calendar.DAY_OF_MONTH);

				year2 = Utils.parseDate(listaRichieste.get(i).getDL_secondaryDate()).get(Calendar.YEAR);
				month2 = Utils.parseDate(listaRichieste.get(i).getDL_secondaryDate()).get(Calendar.MONTH)+1; //0 based
				day2 = Utils.parseDate(listaRichieste.get(i).getDL_secondaryDate()).get(Calendar.DAY_OF_MONTH);

				traIl = day+"/"+month+"/"+year;
				eIl = day2+"/"+month2+"/"+year2;
				spedizione.setDataArrivo(dateMap.get("DT_102")+" "+traIl+"\nE il "+eIl);
			}

			// Checks the same condition negated, so exactly one of the two delivery branches runs.
			if(!listaRichieste.get(i).getDL_dateTypeValue().equals(dateMap.get("DT_102"))){

				year = Utils.parseDate(listaRichieste.get(i).getDL_date()).get(Calendar.YEAR);
				month = Utils.parseDate(listaRichieste.get(i).getDL_date()).get(Calendar.MONTH)+1; //0 based
				day = Utils.parseDate(listaRichieste.get(i).getDL_date()).get(Calendar.DAY_OF_MONTH);

				spedizione.setDataArrivo(dateMap.get((listaRichieste.get(i).getDL_dateTypeCode()))+" "+day+"/"+month+"/"+year);
			}

			// Same two-branch formatting for the loading date, written to the departure field.
			if(listaRichieste.get(i).getLL_dateTypeValue().equals(dateMap.get("DT_102"))){

				year = Utils.parseDate(listaRichieste.get(i).getLL_date()).get(Calendar.YEAR);
				month = Utils.parseDate(listaRichieste.get(i).getLL_date()).get(Calendar.MONTH)+1; //0 based
				day = Utils.parseDate(listaRichieste.get(i).getLL_date()).get(Calendar.DAY_OF_MONTH);

				year2 = Utils.parseDate(listaRichieste.get(i).getLL_secondaryDate()).get(Calendar.YEAR);
				month2 = Utils.parseDate(listaRichieste.get(i).getLL_secondaryDate()).get(Calendar.MONTH)+1; //0 based
				day2 = Utils.parseDate(listaRichieste.get(i).getLL_secondaryDate()).get(Calendar.DAY_OF_MONTH);

				traIl = day+"/"+month+"/"+year;
				eIl = day2+"/"+month2+"/"+year2;
				spedizione.setDataPartenza(dateMap.get("DT_102")+" "+traIl+"\nE il "+eIl);
			}

			if(!listaRichieste.get(i).getLL_dateTypeValue().equals(dateMap.get("DT_102"))){
				year = Utils.parseDate(listaRichieste.get(i).getLL_date()).get(Calendar.YEAR);
				month = Utils.parseDate(listaRichieste.get(i).getLL_date()).get(Calendar.MONTH)+1; //0 based
				day = Utils.parseDate(listaRichieste.get(i).getLL_date()).get(Calendar.DAY_OF_MONTH);
				spedizione.setDataPartenza(dateMap.get((listaRichieste.get(i).getLL_dateTypeCode()))+" "+day+"/"+month+"/"+year);
			}


			spedizione.minimumQuotationCarrierId = listaRichieste.get(i).getMinimumQuotationCarrierId();
			spedizione.currentCarrierMinimumPrice = listaRichieste.get(i).getCurrentCarrierMinimumPrice();
			spedizione.currentCarrierQuotationStatus = listaRichieste.get(i).getCurrentCarrierQuotationStatus();
			spedizione.currentCarrierMinimumQuotationId = listaRichieste.get(i).getCurrentCarrierMinimumQuotationId();
			spedizione.id = listaRichieste.get(i).getId();
			spedizione.distanza = listaRichieste.get(i).getRouteKm()+"Km";
			spedizione.dataCreazione = listaRichieste.get(i).getCreationElapsed();
			spedizione.offertaMigliore = listaRichieste.get(i).getMinimumQuotationPrice();
			spedizione.numeroOfferte = listaRichieste.get(i).getNumberOfQuotations();

			// Uses the first photo's path when photos exist; otherwise imageURL holds the category
			// code instead of a path.
			if(listaRichieste.get(i).getPhotos().size() != 0){
				spedizione.imageURL = ((SHIPMENT_REQUESTS_FILTER.Photos) listaRichieste.get(i).getPhotos().get(0)).getFilePath();
			}
			else{
				spedizione.imageURL = listaRichieste.get(i).getFreightMacroCategoryCode();
			}
			//fixed placeholder values for quotation and vehicle
			spedizione.quotationPrice = "25";
			spedizione.quotationArrivalTypeId = "4";
			spedizione.quotationArrivalTypeCode = "DT_104";
			spedizione.quotationArrivalDate = "Dec 27 2014";
			spedizione.quotationArrivalSecondaryDate = "";
			spedizione.quotationDepartureTypeId = "4";
			spedizione.quotationDepartureTypeCode = "DT_104";
			spedizione.quotationDepartureDate = "Dec 25 2014";
			spedizione.quotationDepartureSecondaryDate = "";
			spedizione.mezzoCategoryId = "1";
			spedizione.mezzoEquipmentId = "1";
			spedizione.mezzoMarca = "iveco";
			spedizione.mezzoModello = "stralis";

			result.add(spedizione);
		}

		System.out.println(result);

		return result;
	}

	/**
	 * Appends the new page to the accumulator and rebuilds the cards. It then decides whether the
	 * list continues or ends, using the size of the new page only.
	 */
	public void setFooterLoading(Context context, int resourceId, LinkedList<SHIPMENT_REQUESTS_FILTER.shipmentRequest> newRichieste, LinkedList<SHIPMENT_REQUESTS_FILTER.shipmentRequest> listaRichieste, ListView listView){
		newRichieste.addAll(listaRichieste);
		// The end footer is removed first so that it can only be re-added below when the list has
		// ended.
		listView.removeFooterView(lastFooter);

		if(listaRichieste.size() > 0){
			// The adapter is created only once per reset; later pages refill it with the full
			// rebuilt list.
			if(listView.getAdapter() == null){
				ca = new SpedizioneAdapterV2(context, resourceId, createList(newRichieste));
				listView.setAdapter(ca);
			}
			else{
				ca.refill(createList(newRichieste));
			}

			// A page of fewer than 5 items is taken as the last page; for example, 3 items attach
			// the end footer and add no scroll listener.
			if(listaRichieste.size() < 5){ //fine
				listView.removeFooterView(footer);
				listView.removeFooterView(lastFooter);
				listView.addFooterView(lastFooter, null, false);
			}
			else{ //continua
				listView.removeFooterView(footer);
				listView.addFooterView(footer, null, false);
				// With a threshold of 5, loadMore starts a new task. Its page argument is not
				// used, because pagina drives the requested page.
				InfiniteScrollListener infinite =  new InfiniteScrollListener(5) {
					@Override
					public void loadMore(int page, int totalItemsCount) {                   
						cldc = new CaricaListaCards();
						cldc.execute();
					}
				};

				CompositeScrollListener myListener = new CompositeScrollListener();
				myListener.registerListener(infinite);
				listView.setOnScrollListener(myListener);
			}
		}
		else{ //fine anche prima richiesta (cioè noi siamo ancora vuoti!)
			listView.setOnScrollListener(null);
			listView.removeFooterView(footer);
			listView.addFooterView(lastFooter, null, false);
		}
	}



	/**
	 * For each request in the last received page, queues a RequestDetailXML download unless its
	 * cached file already exists. The pool size equals the number of saved conversations, with a
	 * minimum of 1.
	 */
	public void CreateXMLconversations(){
		ExecutorService executor = Executors.newFixedThreadPool(Math.max(1, ConversationXML.readConversationXML(getActivity()).size()));
		String id;

		for (int i = 0; i < listaRichieste.size(); i++){
			id = listaRichieste.get(i).getId();

			// Cache file per request id, RequestDetailXML_<id>.xml, in the app's private files
			// directory.
			File f = new File(getActivity().getFilesDir()+"/RequestDetailXML"+"_"+id+".xml");
			if(!f.exists()) { 
				executor.execute(new RequestDetailXML(getActivity(), id));
				System.out.println("File RequestDetailXML_" +id+".xml creato!");
			}
			else
				System.out.println("FileRequestDetailXML_" +id+".xml gi\u00e0 presente!");
		}
	}

}
