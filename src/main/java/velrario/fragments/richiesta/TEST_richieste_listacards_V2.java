/*
 * Shows shipment requests as a paged list of cards, fetched from a remote filter call using the
 * current search parameters. onCreate builds a code-to-name map of date types; onCreateView wires
 * the list, two sort spinners and three buttons, then starts the first CaricaListaRichieste load.
 * Each load fills listaRichieste on a background thread, then appends it to newRichieste, turns it
 * into cards with createList and installs a scroll listener that fetches later pages through
 * LoadMoreDataTask. Views, adapter, parameters and the accumulated list are static fields shared
 * by every instance and task, and clr marks the one load whose result may update the screen.
 */
package velrario.fragments.richiesta;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.faizmalkani.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import velrario.cards.SpedizioneAdapterV2;
import velrario.cards.SpedizioneInfo;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.fragments.ricerca.fragment_ricerca_tabs;
import velrario.utils.DateXML;
import velrario.utils.GenericSharedPreference;
import velrario.utils.ParametriRicerca;
import velrario.utils.Utils;
import velrario.webapi.DATE_TYPES;
import velrario.webapi.SHIPMENT_REQUESTS_FILTER;

/**
 * Every reload follows the same order: clear newRichieste and the adapter, replace clr with a new
 * CaricaListaRichieste, then execute it.
 */
public class TEST_richieste_listacards_V2 extends Fragment{

	public TEST_richieste_listacards_V2(){}
	/**
	 * Stores the search parameters in the static field, so the no-argument constructor reuses
	 * whatever an earlier instance left there.
	 */
	public TEST_richieste_listacards_V2(ParametriRicerca p){
		TEST_richieste_listacards_V2.parametri = p;
	}
	/**
	 * Root view of the current layout; the load tasks use it to show or hide child views and to
	 * take the focus that lets Back cancel a load.
	 */
	public static View view;
	public static View footer;
	/**
	 * Two list footers: footer shows progress while more pages may follow, lastFooter replaces it
	 * when a page comes back with fewer than 5 items.
	 */
	public static View lastFooter;
	public static SpedizioneAdapterV2 spedizioneAdapter;
	public static ListView recList;
	FloatingActionButton ricercaCarichi;
	Button ricercaCarichi_fabCopy;
	Button reset_ricercaCarichi;
	public static Spinner spinner_asc_desc;
	public static Spinner spinner_tipo;
	/**
	 * Each pair is a count of spinner selection callbacks to ignore and a counter of how many have
	 * been ignored so far.
	 */
	int spinnerTipo = 0;
	int spinnerTipo_counter = 0;
	int spinnerAscDesc = 0;
	int spinnerAscDesc_counter = 0;
	/**
	 * Request code that onActivityResult matches to recognise the answer from the search screen.
	 */
	protected static final int CODICE_RICERCA_TABS = 666;


	LinkedList<DATE_TYPES.DateType> date;
	/**
	 * Latest page returned by the remote filter; written in doInBackground and read afterwards on
	 * the UI thread.
	 */
	LinkedList<SHIPMENT_REQUESTS_FILTER.shipmentRequest> listaRichieste;
	/**
	 * Maps date-type code to display name; createList compares names against the DT_102 entry and
	 * looks up names by code.
	 */
	LinkedHashMap<String, String> dateMap;
	CaricaListaRichieste clr;
	/**
	 * Every request loaded so far across pages, from which the cards are rebuilt after each page.
	 */
	public static LinkedList<SHIPMENT_REQUESTS_FILTER.shipmentRequest> newRichieste;
	public static ParametriRicerca parametri;
	public static GenericSharedPreference tinydb;
	/**
	 * Page number of the last request, starting at 1; LoadMoreDataTask increments it before each
	 * further page.
	 */
	int page = 1;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);					
		// Relaxes the thread policy so StrictMode does not flag disk or network work done outside
		// a background thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build(); 
		StrictMode.setThreadPolicy(policy);
		tinydb = new GenericSharedPreference(getActivity());
		// LinkedHashMap keeps the XML order; a repeated code keeps only its last name.
		dateMap = new LinkedHashMap<String, String>();		
		date = DateXML.readDateTypeXML(getActivity());
		for (int i = 0; i < date.size(); i++) {
			dateMap.put(date.get(i).getDateType_code().toString(),
					date.get(i).getDateType_name().toString());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Without a container there is nothing to attach to, so no view is built and no load
		// starts.
		if (container == null) {
			return null;
		}

		final View rootView=inflater.inflate(R.layout.fragment_richieste_list_cards,container,false);
		
		view = rootView;
		((FragmentNavigationDrawerV3) getActivity()).setActionBarTitle(getResources().getString(R.string.drawer_ricerca));
		ricercaCarichi = (FloatingActionButton)rootView.findViewById(R.id.fabbutton);
		ricercaCarichi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivityForResult(new Intent(getActivity(), fragment_ricerca_tabs.class), CODICE_RICERCA_TABS);
			}
		});
		newRichieste = new LinkedList<SHIPMENT_REQUESTS_FILTER.shipmentRequest>();
		recList = (ListView) rootView.findViewById(R.id.cardList);
		// The preloading view stands in for the list while it has no rows.
		recList.setEmptyView(rootView.findViewById(R.id.dialogPreLoading));
		footer = getActivity().getLayoutInflater().inflate(R.layout.footer_progress_bar,null);
		lastFooter = getActivity().getLayoutInflater().inflate(R.layout.footer_last_item,null);
		// Added here, before any adapter is attached, so progress shows at the end of the list
		// while more pages may come.
		recList.addFooterView(footer);		

		//populating spinner Ascending/Descending
		spinner_asc_desc = (Spinner)rootView.findViewById(R.id.spinner_asc_desc);
		ArrayAdapter<CharSequence> spinner_asc_desc_adapter = ArrayAdapter.createFromResource(getActivity(), R.array.spinner_data, android.R.layout.simple_spinner_item);
		spinner_asc_desc_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_asc_desc.setAdapter(spinner_asc_desc_adapter);
		// Setting the adapter makes the spinner report its initial selection once; this count lets
		// that first callback pass without a reload.
		spinnerAscDesc = 1;
		spinner_asc_desc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {				
				// First callback only bumps the counter from 0 to 1; every later selection falls
				// through to the reload below.
				if (spinnerAscDesc_counter < spinnerAscDesc) {
					spinnerAscDesc_counter++;
				} else {
					
					// Combines both spinner positions into an order code: type 0 gives 5 or 6,
					// type 1 gives 1 or 2, type 2 gives 3 or 4, the first of each pair when the
					// second spinner is at position 1. For example type 1 with position 0 sets
					// order "2". Other positions keep the previous order type.
					if(spinner_tipo.getSelectedItemPosition() == 0 && spinner_asc_desc.getSelectedItemPosition() == 1) {
						parametri.setOrderType("5");
					} else if (spinner_tipo.getSelectedItemPosition() == 0 && spinner_asc_desc.getSelectedItemPosition() == 0) {
						parametri.setOrderType("6");
					} 
					else if (spinner_tipo.getSelectedItemPosition() == 1 && spinner_asc_desc.getSelectedItemPosition() == 1) {
						parametri.setOrderType("1");
					} else if (spinner_tipo.getSelectedItemPosition() == 1 && spinner_asc_desc.getSelectedItemPosition() == 0) {
						parametri.setOrderType("2");
					} 
					else if (spinner_tipo.getSelectedItemPosition() == 2 && spinner_asc_desc.getSelectedItemPosition() == 1) {
						parametri.setOrderType("3");
					} else if (spinner_tipo.getSelectedItemPosition() == 2 && spinner_asc_desc.getSelectedItemPosition() == 0) {
						parametri.setOrderType("4");
					}
					System.out.println("getOrderType:"+parametri.getOrderType());
					// Results from the earlier order are dropped so the new order starts from an
					// empty list.
					newRichieste.clear();
					if (spedizioneAdapter != null) {
						spedizioneAdapter.clear();
						spedizioneAdapter.notifyDataSetChanged();
					}
					clr = new CaricaListaRichieste();
					clr.execute();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {				
			}        	
		});	


		//populating spinner type
		spinner_tipo = (Spinner)rootView.findViewById(R.id.spinner_type);
		ArrayAdapter<CharSequence> spinner_tipo_adapter = ArrayAdapter.createFromResource(getActivity(), R.array.spinner_tipo, android.R.layout.simple_spinner_item);
		spinner_tipo_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_tipo.setAdapter(spinner_tipo_adapter);
		// Same skip-first-callback rule as the other spinner, with its own counter.
		spinnerTipo = 1;
		spinner_tipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				// Ignores the initial selection callback, then reloads on every later change.
				if (spinnerTipo_counter < spinnerTipo) {
					spinnerTipo_counter++;
				} else {

					// Same mapping as the other spinner, so either spinner yields the same code
					// for the same pair of positions.
					if(spinner_tipo.getSelectedItemPosition() == 0 && spinner_asc_desc.getSelectedItemPosition() == 1) {
						parametri.setOrderType("5");
					} else if (spinner_tipo.getSelectedItemPosition() == 0 && spinner_asc_desc.getSelectedItemPosition() == 0) {
						parametri.setOrderType("6");
					} 
					else if (spinner_tipo.getSelectedItemPosition() == 1 && spinner_asc_desc.getSelectedItemPosition() == 1) {
						parametri.setOrderType("1");
					} else if (spinner_tipo.getSelectedItemPosition() == 1 && spinner_asc_desc.getSelectedItemPosition() == 0) {
						parametri.setOrderType("2");
					} 
					else if (spinner_tipo.getSelectedItemPosition() == 2 && spinner_asc_desc.getSelectedItemPosition() == 1) {
						parametri.setOrderType("3");
					} else if (spinner_tipo.getSelectedItemPosition() == 2 && spinner_asc_desc.getSelectedItemPosition() == 0) {
						parametri.setOrderType("4");
					} 
					System.out.println("getOrderType:"+parametri.getOrderType());
					newRichieste.clear();
					if (spedizioneAdapter != null) {
						spedizioneAdapter.clear();
						spedizioneAdapter.notifyDataSetChanged();
					}
					clr = new CaricaListaRichieste();
					clr.execute();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {				
			}
		});		

		reset_ricercaCarichi = (Button)rootView.findViewById(R.id.vaiRicerca);
		reset_ricercaCarichi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Resets paging and clears cards before replacing the parameters with a fixed
				// default set and reloading.
				page = 1;
				newRichieste.clear();
				if (spedizioneAdapter != null) {
					spedizioneAdapter.clear();
					spedizioneAdapter.notifyDataSetChanged();
				}
				parametri = new ParametriRicerca("1", "1", "6", null, "1500", "", "", "", "", "20", "", "", "", "", "", "",
						"", "false", "", "", "1", "10");			
				clr = new CaricaListaRichieste();
				clr.execute();
			}
		});

		ricercaCarichi_fabCopy = (Button)rootView.findViewById(R.id.fabbuttonCopy);
		ricercaCarichi_fabCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivityForResult(new Intent(getActivity(), fragment_ricerca_tabs.class), CODICE_RICERCA_TABS);
			}
		});
		
		// Initial load with whatever parameters are in the static field when the view is created.
		clr = new CaricaListaRichieste();
		clr.execute();
		
		return rootView;	
	}


	/**
	 * Fetches the next page and appends it to the list; started by the scroll listener once the
	 * user reaches the end.
	 */
	public class LoadMoreDataTask extends AsyncTask<Void, Boolean, Boolean>{

		@Override
		protected void onPreExecute() {
		}
		@Override
		protected Boolean doInBackground(Void... params) {			
			// This constructor only sets the page number in parametri; its doInBackground runs on
			// this task's thread and fills listaRichieste. With page 1 the request goes out as
			// page 2.
			new CaricaListaRichieste(++page).doInBackground();
			return null;

		}
		@Override
		protected void onPostExecute (Boolean result){
			// Keeps the last visible row so that, after a fresh adapter with all pages is
			// attached, the list returns to where the user was instead of the top.
			int position = recList.getLastVisiblePosition();
			newRichieste.addAll(listaRichieste);
			spedizioneAdapter = new SpedizioneAdapterV2(getActivity(), R.layout.card_velrario_richiesta, createList(newRichieste));
			recList.setAdapter(spedizioneAdapter);
			spedizioneAdapter.notifyDataSetChanged();
			recList.setSelectionFromTop(position, 0);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only an accepted answer from the search screen; the new parameters come in the
		// "Params" extra.
		if (requestCode == CODICE_RICERCA_TABS && resultCode == Activity.RESULT_OK) {
			parametri = data.getParcelableExtra("Params");
			page = 1;
			spinnerTipo = 1;
			spinnerAscDesc = 1;
			newRichieste.clear();
			// Removes the pagination listener of the earlier search so scrolling cannot fetch its
			// pages before the new first page arrives.
			recList.setOnScrollListener(null);
			if (spedizioneAdapter != null) {
				spedizioneAdapter.clear();
				spedizioneAdapter.notifyDataSetChanged();
			}
			clr = new CaricaListaRichieste();
			clr.execute();
		}
	}

	
	
	/**
	 * 
	 * Asynctask che carica la lista delle richieste in base ai parametri.
	 *
	 */ 
	public class CaricaListaRichieste extends AsyncTask<Void, Boolean, String>{


		/**
		 * Takes focus on the UI thread and listens for Back on the root view, so pressing Back
		 * during the load cancels this task and consumes the key.
		 */
		public CaricaListaRichieste() {
			getActivity().runOnUiThread(new Runnable() { 
				public void run() {
					view.setFocusableInTouchMode(true);
					view.requestFocus();
				}
			});
			view.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						CaricaListaRichieste.this.cancel(true);
						return true;
					}
					return false;
				}
			});
		}

		/**
		 * Used only for paging: sets the requested page in the shared parameters and skips the
		 * focus and key setup.
		 */
		public CaricaListaRichieste(int page){
			parametri.setPageNumber(""+page);
		}
		@Override
		protected void onCancelled(){
			try{
				view.findViewById(R.id.dialogPreLoading).setVisibility(View.GONE);
				view.setFocusableInTouchMode(false);
				view.clearFocus();
				SHIPMENT_REQUESTS_FILTER.httppost.abort();
			} catch (Exception e) {}
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {						
		}
		@Override	
		protected String doInBackground(Void... params) {
			// lo username dell'utente loggato viene passato come ultimo parametro al filtro richieste
			
			SHIPMENT_REQUESTS_FILTER.SHIPMENT_REQUESTS_FILTER_REQUESTS(""+parametri.getSearchType(), 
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
														""+parametri.getRecordsPerPage(), tinydb.getString("User_Username"));
			
			// Reads the result that the static filter call just stored, so it must follow that
			// call on the same thread.
			listaRichieste	= SHIPMENT_REQUESTS_FILTER.getSR_list();
			System.out.println("CaricaListaCards doInBackground");
			return "si";
		}		

		@Override
		protected void onPostExecute (String result){
			// Only the most recently started load may touch the screen; older tasks replaced in
			// clr are ignored.
			if (clr != this) return;
			view.setFocusableInTouchMode(false);
			view.clearFocus();
			System.out.println("Abbiamo finito?" + result);
			System.out.println("numero richieste listaRichieste:" + listaRichieste.size());

			// An empty page hides the spinners and search button and shows the courtesy view as
			// the list's empty view.
			if (listaRichieste.size() == 0) {
				view.findViewById(R.id.dialogPreLoading).setVisibility(View.GONE);
				view.findViewById(R.id.spinner_type).setVisibility(View.GONE);
				view.findViewById(R.id.spinner_asc_desc).setVisibility(View.GONE);
				view.findViewById(R.id.fabbutton).setVisibility(View.GONE);
				recList.setEmptyView(view.findViewById(R.id.cortesia));
			} else {
				view.findViewById(R.id.spinner_type).setVisibility(View.VISIBLE);
				view.findViewById(R.id.spinner_asc_desc).setVisibility(View.VISIBLE);
				view.findViewById(R.id.fabbutton).setVisibility(View.VISIBLE);
				// Appends to the earlier pages, then the cards are rebuilt from all of them.
				newRichieste.addAll(listaRichieste);
				recList.removeFooterView(lastFooter);
				if (listaRichieste.size() > 0) {
					// The first page attaches a new adapter; later loads refill the existing one.
					if (recList.getAdapter() == null) {						
						spedizioneAdapter = new SpedizioneAdapterV2(getActivity(), R.layout.card_velrario_richiesta, createList(newRichieste));
						recList.setAdapter(spedizioneAdapter);
					} else {
						spedizioneAdapter.refill(createList(newRichieste));
					}

				}		
				// Fewer than 5 results marks the last page: the progress footer is swapped for
				// lastFooter and no scroll listener is added.
				if (listaRichieste.size() < 5) {
					recList.removeFooterView(footer);
					recList.removeFooterView(lastFooter);
					recList.addFooterView(lastFooter);
				} else {
					// Replaces any previous scroll listener, so only one paging listener is active
					// at a time.
					recList.setOnScrollListener(new AbsListView.OnScrollListener() {
						int totaleRichiesto = 0; //una pagina per lunghezza della lista: quella in arrivo o l'ultima, che non la allunga, non si richiedono di nuovo
						@Override
						public void onScrollStateChanged(AbsListView view, int scrollState) {
							int threshold = 1;
							int count = recList.getCount();
							if (scrollState == SCROLL_STATE_IDLE) {  
								// Loads more when scrolling stops with the last row visible and
								// the list is longer than at the last request. With 10 cards plus
								// the footer, count is 11; reaching position 10 records 11 and
								// starts one load, and further stops at the bottom do nothing
								// until the count grows.
								if(recList.getLastVisiblePosition() >= count- threshold && count > totaleRichiesto){
									totaleRichiesto = count;
									new LoadMoreDataTask().execute();
								}
							}
						}

						@Override
						public void onScroll(AbsListView view,
								int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {
							// DO NOTHING!!!							
						}
					});
				}
			}
		}	
	}

	/**
	 * Turns each request into one card model in the same order, formatting weight, distance and
	 * the loading and delivery dates.
	 */
	private LinkedList<SpedizioneInfo> createList(LinkedList<SHIPMENT_REQUESTS_FILTER.shipmentRequest> listaRichieste) {
		LinkedList<SpedizioneInfo> result = new LinkedList<SpedizioneInfo>();

		for(int i=0;i<listaRichieste.size();i++){			
			SpedizioneInfo spedizione = new SpedizioneInfo();
			spedizione.NomeSpedizione = listaRichieste.get(i).getTitle();
			spedizione.CategoriaCode = listaRichieste.get(i).getFreightMacroCategoryCode();
			spedizione.Categoria = listaRichieste.get(i).getFreightMacroCategoryName();
			// The weight arrives as text; the literal "null" selects the label for an undefined
			// weight, otherwise the label is followed by the value and "Kg".
			if (!"null".equals(listaRichieste.get(i).getTotalWeight())) {
				spedizione.Peso =  getResources().getString(R.string.scheda_richiesta_peso) + 
						listaRichieste.get(i).getTotalWeight() + "Kg";
			} else {
				spedizione.Peso = getResources().getString(R.string.scheda_richiesta_peso_non_definito);
			}
			spedizione.partenzaSpedizione = listaRichieste.get(i).getLL_fullAddress();
			spedizione.destinazioneSpedizione = listaRichieste.get(i).getDL_fullAddress();              
			spedizione.tipoDataDa = listaRichieste.get(i).getLL_dateTypeValue();
			spedizione.tipoDataA = listaRichieste.get(i).getDL_dateTypeValue();

			//tipo data DT_102: intervallo "tra il ... e il ..."
			if (listaRichieste.get(i).getDL_dateTypeValue().equals(dateMap.get("DT_102"))) {
				int yearTraIl = Utils.parseDate(listaRichieste.get(i).getDL_date()).get(Calendar.YEAR);
				// Calendar months count from 0, hence the +1; a day 5 in the first month prints as
				// 5/1 followed by the year.
				int monthTraIl = Utils.parseDate(listaRichieste.get(i).getDL_date()).get(Calendar.MONTH)+1;
				int dayTraIl = Utils.parseDate(listaRichieste.get(i).getDL_date()).get(Calendar.DAY_OF_MONTH);
				int yearEIl = Utils.parseDate(listaRichieste.get(i).getDL_secondaryDate()).get(Calendar.YEAR);
				int monthEIl = Utils.parseDate(listaRichieste.get(i).getDL_secondaryDate()).get(Calendar.MONTH)+1;
				int dayEIl = Utils.parseDate(listaRichieste.get(i).getDL_secondaryDate()).get(Calendar.DAY_OF_MONTH);
				String traIl = dayTraIl + "/" + monthTraIl + "/" + yearTraIl;
				String eIl = dayEIl + "/" + monthEIl + "/" + yearEIl;

				spedizione.setDataArrivo(dateMap.get("DT_102") + " " + traIl + "\nE il " + eIl);
			}

			// Exactly one of these two blocks runs for each request; here the name is looked up by
			// the request's own date-type code, and a code missing from the map prints as "null".
			if (!listaRichieste.get(i).getDL_dateTypeValue().equals(dateMap.get("DT_102"))) {
				int yearD = Utils.parseDate(listaRichieste.get(i).getDL_date()).get(Calendar.YEAR);
				int monthD = Utils.parseDate(listaRichieste.get(i).getDL_date()).get(Calendar.MONTH)+1;
				int dayD = Utils.parseDate(listaRichieste.get(i).getDL_date()).get(Calendar.DAY_OF_MONTH);
				spedizione.setDataArrivo(dateMap.get(listaRichieste.get(i).getDL_dateTypeCode()) + " " + dayD + "/" + monthD + "/" + yearD);
			}

			// Same range and single-date formatting for the loading date as for delivery above.
			if (listaRichieste.get(i).getLL_dateTypeValue().equals(dateMap.get("DT_102"))) {
				int yearTraIl = Utils.parseDate(listaRichieste.get(i).getLL_date()).get(Calendar.YEAR);
				int monthTraIl = Utils.parseDate(listaRichieste.get(i).getLL_date()).get(Calendar.MONTH)+1;
				int dayTraIl = Utils.parseDate(listaRichieste.get(i).getLL_date()).get(Calendar.DAY_OF_MONTH);
				int yearEIl = Utils.parseDate(listaRichieste.get(i).getLL_secondaryDate()).get(Calendar.YEAR);
				int monthEIl = Utils.parseDate(listaRichieste.get(i).getLL_secondaryDate()).get(Calendar.MONTH)+1;
				int dayEIl = Utils.parseDate(listaRichieste.get(i).getLL_secondaryDate()).get(Calendar.DAY_OF_MONTH);
				String traIl = dayTraIl + "/" + monthTraIl + "/" + yearTraIl;
				String eIl = dayEIl + "/" + monthEIl + "/" + yearEIl;
				spedizione.setDataPartenza(dateMap.get("DT_102") + " " + traIl + "\nE il " + eIl);
			}

			if (!listaRichieste.get(i).getLL_dateTypeValue().equals(dateMap.get("DT_102"))) {
				int yearD = Utils.parseDate(listaRichieste.get(i).getLL_date()).get(Calendar.YEAR);
				int monthD = Utils.parseDate(listaRichieste.get(i).getLL_date()).get(Calendar.MONTH)+1;
				int dayD = Utils.parseDate(listaRichieste.get(i).getLL_date()).get(Calendar.DAY_OF_MONTH);
				spedizione.setDataPartenza(dateMap.get(listaRichieste.get(i).getLL_dateTypeCode()) + " " + dayD + "/" + monthD + "/" + yearD);
			}

			spedizione.id = listaRichieste.get(i).getId();
			spedizione.distanza = listaRichieste.get(i).getRouteKm() + "Km";
			spedizione.dataCreazione=listaRichieste.get(i).getCreationElapsed();
			spedizione.offertaMigliore=listaRichieste.get(i).getMinimumQuotationPrice();
			spedizione.numeroOfferte=listaRichieste.get(i).getNumberOfQuotations();
			// Uses the first photo's path when there is one, otherwise the freight category code.
			if (!(listaRichieste.get(i).getPhotos().size()==0)){
				spedizione.imageURL = listaRichieste.get(i).getPhotos().getFirst().getFilePath();
			} else {
				spedizione.imageURL = listaRichieste.get(i).getFreightMacroCategoryCode();
			}
			result.add(spedizione);
		}
		System.out.println(result);
		return result;	
	}
	
}
