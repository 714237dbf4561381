/*
 * Shows the quotations this user has sent as a paged card list, ordered by the two spinners. A
 * change on either spinner maps the pair of selections to an order code, clears the accumulated
 * list and the page counter, and starts a CaricaListaPreventiviInviati task. That task requests
 * the next page in the background, removes duplicates from the result and hands it to
 * setFooterLoading. setFooterLoading appends the page, turns the whole list into cards through
 * createList, and installs an infinite-scroll listener that starts the next task. The fields clpi,
 * pagina, CarrierQuotation_list and the static view are shared across these steps, so a task must
 * be created only after onCreateView has set view.
 */
package velrario.fragments.preventivi_inviati;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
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
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;

import velrario.cards.CompositeScrollListener;
import velrario.cards.InfiniteScrollListener;
import velrario.cards.PreventivoInviato;
import velrario.cards.PreventivoInviatoAdapter;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.main.TheApplicationVelrario;
import velrario.utils.CustomTypefaceSpan;
import velrario.utils.DateXML;
import velrario.utils.Utils;
import velrario.webapi.CARRIER_QUOTATION;
import velrario.webapi.DATE_TYPES;

/**
 * Fragment che mostra la lista dei preventivi inviati
 */

public class fragment_preventivi_inviati_listacards extends Fragment {

	/**
	 * Footer view removed from the list once no more pages are expected; it is static, so every
	 * instance of the fragment shares it.
	 */
	public static View footer;
	/**
	 * Static handle to the card list, used by the loading task to swap its empty view and to pass
	 * to setFooterLoading.
	 */
	public static ListView recList;
	/**
	 * Set to the latest instance in onCreateView.
	 */
	public static fragment_preventivi_inviati_listacards frag;
	ProgressDialog dialog;
	PreventivoInviatoAdapter ca;
	/**
	 * Every quotation loaded so far under the current ordering; each new page is appended here,
	 * and a spinner change clears it.
	 */
	LinkedList<CARRIER_QUOTATION.CarrierQuotation> CarrierQuotation_list = new LinkedList<CARRIER_QUOTATION.CarrierQuotation>();
	private static ProgressBar progressBar;

	/**
	 * Order code sent with each request, from "1" to "6", derived from the two spinner positions;
	 * static, so it keeps the last value across instances.
	 */
	public static String OrderType;

	/**
	 * Date type code mapped to its display name, filled from DateXML in onCreateView; createList
	 * looks up both the "DT_102" name and each quotation's own type code here.
	 */
	public static LinkedHashMap<String, String> dateMap;

	LinkedList<DATE_TYPES.DateType> date;

	Button rilancia;

	Button vaiRicerca;

	/**
	 * Most recently started loading task; onPostExecute compares itself against this field to
	 * decide whether its result still applies.
	 */
	CaricaListaPreventiviInviati clpi;

	int pagina = 0; //pagine dei preventivi gia' nella lista

	/**
	 * Cancels the running load so that its callbacks do not touch the views after the fragment is
	 * gone.
	 */
	@Override
	public void onDestroy() {
		if (clpi != null)
			clpi.cancel(true);

		super.onDestroy();
	}

	public static View view;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {

		// With no parent container there is nothing to attach to, so no view is built and no
		// loading starts.
		if (container == null) {
			return null;
		}

		frag = this;

		view = inflater.inflate(R.layout.fragment_preventivi_inviati_list_cards, container, false);

		((FragmentNavigationDrawerV3) getActivity()).setActionBarTitle(getResources().getString(R.string.drawer_inviati));

		rilancia = (Button) view.findViewById(R.id.rilanciaOfferta);

		// Lifts every StrictMode restriction for the calling thread, so any disk or network work
		// done on the main thread is not reported or blocked.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		dateMap = new LinkedHashMap<String, String>();

		// carico i tipi di data
		date = DateXML.readDateTypeXML(getActivity());
		// Insertion order follows the XML; if a code appears twice, the later name overwrites the
		// earlier one.
		for (int i = 0; i < date.size(); i++) {
			dateMap.put(date.get(i).getDateType_code().toString(), date.get(i)
					.getDateType_name().toString());
		}

		recList = (ListView) view.findViewById(R.id.preventiviInviatiList);
		// Until data arrives, the preloading indicator stands in for the empty list.
		recList.setEmptyView(view.findViewById(R.id.dialogPreLoading));

		vaiRicerca = (Button) view.findViewById(R.id.vaiRicerca);

		Typeface fontawesome = Typeface.createFromAsset(getActivity().getAssets(), "fonts/fontawesome.ttf");
		Typeface macicon = Typeface.createFromAsset(getActivity().getAssets(), "fonts/macicon.ttf");

		CustomTypefaceSpan macTypeFace = new CustomTypefaceSpan(null, macicon);

		CustomTypefaceSpan customTypeFaceFontawesome = new CustomTypefaceSpan(null, fontawesome);

		String icona = getActivity().getString(R.string.icon_ricerca);
		String testo = getResources().getString(R.string.drawer_ricerca);

		SpannableStringBuilder builder = new SpannableStringBuilder();

		// Button label is the search icon glyph drawn in white with the FontAwesome typeface,
		// followed by a space and the plain search text.
		String redColor = "#ffffff";
		SpannableString redSpannable= new SpannableString(icona);
		redSpannable.setSpan(new ForegroundColorSpan(Color.parseColor(redColor)), 0, icona.length(), 0);
		redSpannable.setSpan(customTypeFaceFontawesome, 0, redSpannable.length(), 0);
		builder.append(redSpannable);

		builder.append(" " + testo);

		vaiRicerca.setText(builder);

		vaiRicerca.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Simulates a tap on drawer entry 1, so navigation goes through the drawer's own
				// click handling rather than a direct fragment swap.
				FragmentNavigationDrawerV3.mDrawerList.performItemClick(
						FragmentNavigationDrawerV3.mDrawerList.getChildAt(1), 1,
						FragmentNavigationDrawerV3.mDrawerList.getItemIdAtPosition(1));

			}
		});

		/* spinner tipo ascending descending */
		final Spinner spinner_tipo = (Spinner) view.findViewById(R.id.spinner_tipo);
		final Spinner spinner_asc_desc = (Spinner) view.findViewById(R.id.spinner_ascdesc);
		ArrayAdapter<CharSequence> spinner_asc_desc_adapter = ArrayAdapter.createFromResource(getActivity(), R.array.spinner_data, android.R.layout.simple_spinner_item);
		ArrayAdapter<CharSequence> spinner_tipo_adapter = ArrayAdapter.createFromResource(getActivity(), R.array.spinner_tipo, android.R.layout.simple_spinner_item);
		spinner_asc_desc_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_tipo_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_tipo.setAdapter(spinner_tipo_adapter);
		spinner_asc_desc.setAdapter(spinner_asc_desc_adapter);

		//Click spinner_asc_desc
		spinner_asc_desc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Mapping from positions to codes: type 0 gives "6" (first choice) or "5", type 1
			// gives "2" or "1", type 2 gives "4" or "3". For example, type 2 with the second order
			// choice yields "3". Any other pair of positions leaves OrderType at its previous
			// value.
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				if (spinner_tipo.getSelectedItemPosition() == 1 && spinner_asc_desc.getSelectedItemPosition() == 0) {
					OrderType = "2";
				} else if (spinner_tipo.getSelectedItemPosition() == 1 && spinner_asc_desc.getSelectedItemPosition() == 1) {
					OrderType = "1";
				} else if (spinner_tipo.getSelectedItemPosition() == 0 && spinner_asc_desc.getSelectedItemPosition() == 0) {
					OrderType = "6";
				} else if (spinner_tipo.getSelectedItemPosition() == 0 && spinner_asc_desc.getSelectedItemPosition() == 1) {
					OrderType = "5";
				} else if (spinner_tipo.getSelectedItemPosition() == 2 && spinner_asc_desc.getSelectedItemPosition() == 0) {
					OrderType = "4";
				} else if (spinner_tipo.getSelectedItemPosition() == 2 && spinner_asc_desc.getSelectedItemPosition() == 1) {
					OrderType = "3";
				}

				System.out.println("OrderType:"+ OrderType);

				// A new ordering starts over: the accumulated list, the page counter and the
				// adapter's cards are all emptied, so the next request asks for page 1.
				CarrierQuotation_list.clear();
				pagina = 0;
				if (ca != null) {
					ca.clear();
					ca.notifyDataSetChanged();
				}

				// Android reports the initial selection of a spinner through this listener, so the
				// first page is loaded from here. If both spinners report their initial selection,
				// the second task replaces clpi and the first task's result is dropped in
				// onPostExecute.
				clpi = new CaricaListaPreventiviInviati(OrderType);
				clpi.execute();};

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {}
		});

		//Click spinner_tipo
		spinner_tipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Same mapping and reset as the order spinner, so changing either spinner reloads from
			// page 1 with the combined code.
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				if (spinner_tipo.getSelectedItemPosition() == 1 && spinner_asc_desc.getSelectedItemPosition() == 0) {
					OrderType = "2";
				} else if (spinner_tipo.getSelectedItemPosition() == 1 && spinner_asc_desc.getSelectedItemPosition() == 1) {
					OrderType = "1";
				} else if (spinner_tipo.getSelectedItemPosition() == 0 && spinner_asc_desc.getSelectedItemPosition() == 0) {
					OrderType = "6";
				} else if (spinner_tipo.getSelectedItemPosition() == 0 && spinner_asc_desc.getSelectedItemPosition() == 1) {
					OrderType = "5";
				} else if (spinner_tipo.getSelectedItemPosition() == 2 && spinner_asc_desc.getSelectedItemPosition() == 0) {
					OrderType = "4";
				} else if (spinner_tipo.getSelectedItemPosition() == 2 && spinner_asc_desc.getSelectedItemPosition() == 1) {
					OrderType = "3";
				}

				System.out.println("OrderType:"+ OrderType);

				CarrierQuotation_list.clear();
				pagina = 0;
				if (ca != null) {
					ca.clear();
					ca.notifyDataSetChanged();
				}

				clpi = new CaricaListaPreventiviInviati(OrderType);
				clpi.execute();}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {}
		});

		return view;
	}

	/**
	 * Builds one card per loaded quotation. It reads its data from the CarrierQuotation_list field
	 * by index, bounded by the size of the argument; setFooterLoading passes that same field, so
	 * the two agree.
	 */
	private LinkedList<PreventivoInviato> createList(LinkedList<CARRIER_QUOTATION.CarrierQuotation> carrierQuotation_list) {
		LinkedList<PreventivoInviato> result = new LinkedList<PreventivoInviato>();
		for (int i = 0; i < carrierQuotation_list.size(); i++) {

			// Address parts whose text is the literal string "null" become empty, and every other
			// part gets a trailing space. For example, city "Roma" with an empty zip code produces
			// "Roma " plus the remaining parts.
			String LL_city = "null".equals(CarrierQuotation_list.get(i).getLL_city())?		"":CarrierQuotation_list.get(i).getLL_city() + " ";
			String LL_streetName = "null".equals(CarrierQuotation_list.get(i).getLL_streetName())?		"":CarrierQuotation_list.get(i).getLL_streetName() + " ";
			String LL_streetNumber = "null".equals(CarrierQuotation_list.get(i).getLL_streetNumber())?		"":CarrierQuotation_list.get(i).getLL_streetNumber() + " ";
			String LL_zipCode = "null".equals(CarrierQuotation_list.get(i).getLL_zipCode())?		"":CarrierQuotation_list.get(i).getLL_zipCode() + " ";
			String LL_province = "null".equals(CarrierQuotation_list.get(i).getLL_province())?		"":CarrierQuotation_list.get(i).getLL_province() + " ";
			String LL_country = "null".equals(CarrierQuotation_list.get(i).getLL_country())?		"":CarrierQuotation_list.get(i).getLL_country() + " ";

			String DL_city = "null".equals(CarrierQuotation_list.get(i).getDL_city())?		"":CarrierQuotation_list.get(i).getDL_city() + " ";
			String DL_streetName = "null".equals(CarrierQuotation_list.get(i).getDL_streetName())?		"":CarrierQuotation_list.get(i).getDL_streetName() + " ";
			String DL_streetNumber = "null".equals(CarrierQuotation_list.get(i).getDL_streetNumber())?		"":CarrierQuotation_list.get(i).getDL_streetNumber() + " ";
			String DL_zipCode = "null".equals(CarrierQuotation_list.get(i).getDL_zipCode())?		"":CarrierQuotation_list.get(i).getDL_zipCode() + " ";
			String DL_province = "null".equals(CarrierQuotation_list.get(i).getDL_province())?		"":CarrierQuotation_list.get(i).getDL_province() + " ";
			String DL_country = "null".equals(CarrierQuotation_list.get(i).getDL_country())?		"":CarrierQuotation_list.get(i).getDL_country() + " ";

			PreventivoInviato preventivoInviato = new PreventivoInviato();
			preventivoInviato.NomeSpedizione = CarrierQuotation_list.get(i).getShipmentRequest_title();
			preventivoInviato.partenzaSpedizione = LL_city
					+ LL_streetName + LL_streetNumber
					+ LL_zipCode + LL_province + LL_country;
			preventivoInviato.destinazioneSpedizione = DL_city
					+ DL_streetName + DL_streetNumber + DL_zipCode
					+ DL_province + DL_country;

			// When the arrival date type's value equals the name stored for "DT_102", the card
			// shows a range: that name, the main date, then "E il" and the secondary date on a new
			// line.
			if (CarrierQuotation_list.get(i).getDL_dateTypeValue()
					.equals(dateMap.get("DT_102"))) {

				int year = Utils.parseDate(
						CarrierQuotation_list.get(i).getDL_date()).get(
								Calendar.YEAR);
				// Calendar.MONTH is zero-based, hence the +1. Parts are printed without zero
				// padding, so MONTH 2 on day 5 appears as 5/3/ followed by the year.
				int month = Utils.parseDate(
						CarrierQuotation_list.get(i).getDL_date()).get(
								Calendar.MONTH) + 1;
				int day = Utils.parseDate(
						CarrierQuotation_list.get(i).getDL_date()).get(
								Calendar.DAY_OF_MONTH);
				int year1 = Utils.parseDate(
						CarrierQuotation_list.get(i).getDL_secondaryDate())
						.get(Calendar.YEAR);
				int month1 = Utils.parseDate(
						CarrierQuotation_list.get(i).getDL_secondaryDate())
						.get(Calendar.MONTH) + 1;
				int day1 = Utils.parseDate(
						CarrierQuotation_list.get(i).getDL_secondaryDate())
						.get(Calendar.DAY_OF_MONTH);
				String data = day + "/" + month + "/" + year;
				String data1 = day1 + "/" + month1 + "/" + year1;

				preventivoInviato.dataArrivo = dateMap.get("DT_102") + " "
						+ data + "\nE il " + data1;
			}

			if (!CarrierQuotation_list.get(i).getDL_dateTypeValue()
					.equals(dateMap.get("DT_102"))) {

				int year = Utils.parseDate(
						CarrierQuotation_list.get(i).getDL_date()).get(
								Calendar.YEAR);
				int month = Utils.parseDate(
						CarrierQuotation_list.get(i).getDL_date()).get(
								Calendar.MONTH) + 1;
				int day = Utils.parseDate(
						CarrierQuotation_list.get(i).getDL_date()).get(
								Calendar.DAY_OF_MONTH);

				// Every other date type shows the name looked up by the quotation's own type code,
				// followed by one date. If the code is not in dateMap, the lookup yields null and
				// the card shows "null".
				preventivoInviato.dataArrivo = dateMap.get(CarrierQuotation_list
						.get(i).getDL_dateTypeCode())
						+ " " + day + "/" + month + "/" + year;
			}

			if (CarrierQuotation_list.get(i).getLL_dateTypeValue()
					.equals(dateMap.get("DT_102"))) {

				int year = Utils.parseDate(
						CarrierQuotation_list.get(i).getLL_date()).get(
								Calendar.YEAR);
				int month = Utils.parseDate(
						CarrierQuotation_list.get(i).getLL_date()).get(
								Calendar.MONTH) + 1;
				int day = Utils.parseDate(
						CarrierQuotation_list.get(i).getLL_date()).get(
								Calendar.DAY_OF_MONTH);
				int year1 = Utils.parseDate(
						CarrierQuotation_list.get(i).getLL_secondaryDate())
						.get(Calendar.YEAR);
				int month1 = Utils.parseDate(
						CarrierQuotation_list.get(i).getLL_secondaryDate())
						.get(Calendar.MONTH) + 1;
				int day1 = Utils.parseDate(
						CarrierQuotation_list.get(i).getLL_secondaryDate())
						.get(Calendar.DAY_OF_MONTH);
				String data = day + "/" + month + "/" + year;
				String data1 = day1 + "/" + month1 + "/" + year1;

				preventivoInviato.dataPartenza = dateMap.get("DT_102") + " "
						+ data + "\nE il " + data1;
			}

			if (!CarrierQuotation_list.get(i).getLL_dateTypeValue()
					.equals(dateMap.get("DT_102"))) {

				int year = Utils.parseDate(
						CarrierQuotation_list.get(i).getLL_date()).get(
								Calendar.YEAR);
				int month = Utils.parseDate(
						CarrierQuotation_list.get(i).getLL_date()).get(
								Calendar.MONTH) + 1;
				int day = Utils.parseDate(
						CarrierQuotation_list.get(i).getLL_date()).get(
								Calendar.DAY_OF_MONTH);

				preventivoInviato.dataPartenza = dateMap.get(CarrierQuotation_list
						.get(i).getLL_dateTypeCode())
						+ " "
						+ day
						+ "/"
						+ month
						+ "/"
						+ year;
			}
			// Quotation id plus request id (set below) identify the card; the creation date is
			// formatted the same way as the other dates.
			preventivoInviato.id = CarrierQuotation_list.get(i).getQuotation_id();

			int year = Utils.parseDate(
					CarrierQuotation_list.get(i).getQuotation_creationDate())
					.get(Calendar.YEAR);
			int month = Utils.parseDate(
					CarrierQuotation_list.get(i).getQuotation_creationDate())
					.get(Calendar.MONTH) + 1;
			int day = Utils.parseDate(
					CarrierQuotation_list.get(i).getQuotation_creationDate())
					.get(Calendar.DAY_OF_MONTH);
			preventivoInviato.dataCreazione = day + "/" + month + "/" + year;

			preventivoInviato.offertaMigliore = CarrierQuotation_list
					.get(i).getShipmentRequest_minimumQuotationPrice();
			preventivoInviato.prezzo = CarrierQuotation_list.get(i)
					.getQuotation_price();
			preventivoInviato.idRichiesta = CarrierQuotation_list.get(i).getShipmentRequest_id();

			result.add(preventivoInviato);

		}

		return result;
	}

	/**
	 * Gestisce l'infinite scroll loading dei preventivi inviati
	 *
	 * @param context Context chiamante
	 * @param resourceId Integer layout delle card
	 * @param newRichieste LinkedList<CarrierQuotation> preventivi inviati
	 * @param listaRichieste LinkedList<CarrierQuotation> preventivi inviati
	 * @param listview ListView
	 * @param orderType String tipo di ordinamento
	 */
	public void setFooterLoading(final Context context, final int resourceId, LinkedList<CARRIER_QUOTATION.CarrierQuotation> newRichieste, LinkedList<CARRIER_QUOTATION.CarrierQuotation> listaRichieste, final ListView listview, final String orderType) {
		// Appends the new page to the accumulated list first, so the cards are always rebuilt from
		// the full history, not just the latest page.
		newRichieste.addAll(listaRichieste);

		if (listaRichieste.size() > 0) {

			// The first page creates the adapter; later pages refill the existing adapter with the
			// rebuilt full list, which keeps the list's scroll position.
			if (listview.getAdapter() == null) {
				ca = new PreventivoInviatoAdapter(context,
						resourceId,
						createList(newRichieste));
				listview.setAdapter(ca);

			}

			else
				ca.refill(createList(newRichieste));

			// A page with fewer than 5 items is treated as the last one, so the footer goes and no
			// new scroll listener is installed. A page of 5 or more items installs a fresh
			// listener that requests another page.
			if (listaRichieste.size() < 5) {
				listview.removeFooterView(footer);
			} else {
				// The threshold of 5 is passed to InfiniteScrollListener; its loadMore starts a
				// new task, which requests page pagina+1 using the static OrderType.
				InfiniteScrollListener infinite = new InfiniteScrollListener(5) {
					@Override
					public void loadMore(int page, int totalItemsCount) {

						clpi = new CaricaListaPreventiviInviati(orderType);
						clpi.execute();
					}
				};

				CompositeScrollListener myListener = new CompositeScrollListener();
				myListener.registerListener(infinite);

				listview.setOnScrollListener(myListener);

			}}
		else {
			// An empty page stops paging entirely: the scroll listener is removed along with the
			// footer.
			listview.setOnScrollListener(null);
			listview.removeFooterView(footer);
		}

	}

	/**
	 * Loads one page of sent quotations. It makes the root view capture the back key for
	 * cancelling, checks connectivity before running, calls the web API in the background and
	 * applies the result on the UI thread.
	 */
	public class CaricaListaPreventiviInviati extends
	AsyncTask<String, Void, Boolean> {

		/**
		 * Hides the preloading indicator, releases the back-key focus and aborts the shared HTTP
		 * request. Any exception here, for example from a view that no longer exists, is swallowed
		 * so that cancelling cannot crash.
		 */
		@Override
		protected void onCancelled() {
			try {
				view.findViewById(R.id.dialogPreLoading).setVisibility(
						View.GONE);
				view.setFocusableInTouchMode(false);
				view.clearFocus();
				CARRIER_QUOTATION.httpPost.abort();
			} catch (Exception e) {

			}

			super.onCancelled();

		}

		/**
		 * The orderType argument is not stored; the request reads the static OrderType when it
		 * runs. Focus on the root view is what lets the key listener below receive the back key.
		 */
		public CaricaListaPreventiviInviati(String orderType) {
			view.setFocusableInTouchMode(true);
			view.requestFocus();
			view.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, final int keyCode,
						final KeyEvent event) {
					boolean result = false;

					// Back cancels the load and consumes the key; any other key is passed on.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						CaricaListaPreventiviInviati.this.cancel(true);
						result = true;
					}

					return result;
				}
			});
		}

		@Override
		protected void onPreExecute() {
			System.out.println("onPreExecute");

			view.findViewById(R.id.spinner_tipo).setVisibility(View.VISIBLE);
			view.findViewById(R.id.spinner_ascdesc).setVisibility(View.VISIBLE);
			view.findViewById(R.id.cortesia).setVisibility(View.GONE);

			// Restores the loading indicator as the empty view, since an earlier empty result may
			// have replaced it with the courtesy view.
			recList.setEmptyView(view.findViewById(R.id.dialogPreLoading));

			// A ping result of exactly 0.0 is read as no connection: a long toast is shown and the
			// task is cancelled before doInBackground.
			if (Utils.ping(TheApplicationVelrario.contesto) == 0.0) {
				SuperToast superToast = SuperToast.create(getActivity(), getActivity()
						.getString(R.string.login_connessione_assente), SuperToast.Duration.EXTRA_LONG,
						Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN));
				superToast.show();
				cancel(true);

			}

		}

		@Override
		protected Boolean doInBackground(String... arg) {

			// When the fragment has been detached, getActivity is null; no request is made and the
			// task reports failure.
			Context context = getActivity();

			boolean ok = false;

			if (context != null) {
				// Page numbers sent to the server start at 1, so after two loaded pages pagina is
				// 2 and "3" is requested. The result is read from static fields of
				// CARRIER_QUOTATION rather than returned.
				CARRIER_QUOTATION.CARRIER_QUOTATION_REQUEST(context, "" + (pagina + 1), "10", "1",
						OrderType);
				ok = CARRIER_QUOTATION.ok;

			}

			return ok;

		}

		@Override
		protected void onPostExecute(final Boolean result) {
			if (clpi != this) //un caricamento successivo (un altro ordinamento) ha preso il suo posto
				return;

			view.setFocusableInTouchMode(false);
			view.clearFocus();

			// An HTTP 500 or a failed request hides the spinners and the loading indicator and
			// shows a short connection-problem toast; pagina is left unchanged.
			if (CARRIER_QUOTATION.code == 500 || !result) {
				view.findViewById(R.id.spinner_tipo).setVisibility(View.GONE);
				view.findViewById(R.id.spinner_ascdesc).setVisibility(View.GONE);
				view.findViewById(R.id.dialogPreLoading).setVisibility(View.GONE);
				SuperToast superToast = SuperToast.create(getActivity(), getResources()
						.getString(R.string.problema_connessione), SuperToast.Duration.MEDIUM);
				superToast.show();

			}

			else if (result) {
				// Passing the page through a LinkedHashSet drops repeated quotations, as defined
				// by CarrierQuotation's equality, while keeping the server's order.
				LinkedHashSet<CARRIER_QUOTATION.CarrierQuotation> setdatarichieste = new LinkedHashSet<CARRIER_QUOTATION.CarrierQuotation>(
						CARRIER_QUOTATION.getCarrierQuotation_list());
				LinkedList<CARRIER_QUOTATION.CarrierQuotation> paginaNuova = new LinkedList<CARRIER_QUOTATION.CarrierQuotation>(setdatarichieste);

				System.out.println("Abbiamo finito?" + result);
				System.out.println("numero richieste "
						+ CarrierQuotation_list.size());

				// No quotations at all, loaded or new, shows the courtesy view instead of the list
				// and hides the spinners.
				if (CarrierQuotation_list.size() + paginaNuova.size() == 0) {
					view.findViewById(R.id.spinner_tipo).setVisibility(View.GONE);
					view.findViewById(R.id.spinner_ascdesc).setVisibility(View.GONE);
					view.findViewById(R.id.dialogPreLoading).setVisibility(View.GONE);
					recList.setEmptyView(view.findViewById(R.id.cortesia));
				} else {
					// Incremented before appending, so the next loadMore asks for the following
					// page.
					pagina++;
					setFooterLoading(getActivity(), R.layout.card_velrario_preventivo_inviato, CarrierQuotation_list, paginaNuova, recList, OrderType);
				}
			}

		}

	}

}
