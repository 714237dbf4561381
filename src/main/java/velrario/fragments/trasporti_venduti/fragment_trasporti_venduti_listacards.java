/*
 * Loads the carrier's sold transports and shows them as cards in a ListView. onCreateView inflates
 * the layout, fills dateMap from the date-type XML, styles the search button and starts a
 * CaricaListaTrasportiVenduti task. That task runs the CARRIER_QUOTATION request in the
 * background, reads its result from that class's static fields, removes duplicates and turns each
 * quotation into a card via createList. createList reads dateMap, so the map must be filled before
 * any task finishes; the task's constructor uses the static view, so view must be inflated before
 * a task is created. setFooterLoading is a paging variant that adds each new page to an
 * accumulated list and starts another load when the list is scrolled.
 */
package velrario.fragments.trasporti_venduti;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;

import velrario.cards.CompositeScrollListener;
import velrario.cards.InfiniteScrollListener;
import velrario.cards.TrasportoVenduto;
import velrario.cards.TrasportoVendutoAdapter;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.main.TheApplicationVelrario;
import velrario.utils.CustomTypefaceSpan;
import velrario.utils.DateXML;
import velrario.utils.ParametriRicerca;
import velrario.utils.Utils;
import velrario.webapi.CARRIER_QUOTATION;
import velrario.webapi.DATE_TYPES;

public class fragment_trasporti_venduti_listacards extends Fragment {

	/**
	 * The current load task; onDestroy cancels it, and the infinite-scroll listener replaces it
	 * with a new task.
	 */
	CaricaListaTrasportiVenduti cltv;
	public static ListView trasportiListView;
	TrasportoVendutoAdapter ca;
	/**
	 * Replaced on each successful load with the deduplicated quotations, in the order the request
	 * returned them.
	 */
	public static LinkedList<CARRIER_QUOTATION.CarrierQuotation> listaTrasportiVenduti;
	ProgressDialog dialog;
	private static ProgressBar progressBar;
	Button vaiRicerca;
	public static View view;
	public static View footer;
	LinkedList<DATE_TYPES.DateType> date;
	/**
	 * Maps a date-type code to its display name; createList looks up "DT_102" and each row's own
	 * type code here.
	 */
	public static LinkedHashMap<String, String> dateMap;
	ParametriRicerca parametri;
	int type;
	public static ImageLoader imageLoader;
	static ImageLoaderConfiguration config;
	public static DisplayImageOptions options;
	static DisplayImageOptions defaultOptions;
	/**
	 * Points to the instance most recently created by onCreateView.
	 */
	public static fragment_trasporti_venduti_listacards frag;
	
	@Override
	public void onDestroy() {
		// Interrupting the task leads to onCancelled, which also aborts the shared HTTP post.
		cltv.cancel(true);
		super.onDestroy();
	}

	@SuppressLint({ "ResourceAsColor", "RtlHardcoded", "NewApi" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container, no view is built and no task is started.
		if(container == null) {
			return null;
		} else {
			frag = this;
			view = inflater.inflate(R.layout.fragment_trasporti_venduti_list_cards, container, false);
			
			//Toolbar
			((FragmentNavigationDrawerV3) getActivity()).setActionBarTitle(getResources().getString(R.string.drawer_venduti));
			// Replaces this thread's StrictMode policy with one that permits every operation, so
			// later disk or network work on the main thread is not flagged.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			// A fresh map on each creation; a repeated code overwrites the earlier name but keeps
			// its first insertion position.
			dateMap = new LinkedHashMap<String, String>();
			date = DateXML.readDateTypeXML(getActivity());
			for(int i=0; i< date.size(); i++) {
				dateMap.put(date.get(i).getDateType_code().toString(), date.get(i).getDateType_name().toString());
			}
			trasportiListView = (ListView) view.findViewById(R.id.trasportiList);
			// While the list has no adapter or no rows, the preloading view is shown; the task
			// later swaps in the "cortesia" view when nothing loads.
			trasportiListView.setEmptyView(view.findViewById(R.id.dialogPreLoading));
			vaiRicerca = (Button) view.findViewById(R.id.vaiRicerca);
			
			Typeface fontawesome = Typeface.createFromAsset(getActivity().getAssets(), "fonts/fontawesome.ttf");
			Typeface macicon = Typeface.createFromAsset(getActivity().getAssets(), "fonts/macicon.ttf");
			
			CustomTypefaceSpan customTypeFaceMacicon = new CustomTypefaceSpan(null, macicon);
			CustomTypefaceSpan customTypeFaceFontawesome = new CustomTypefaceSpan(null, fontawesome);
			
			String icona = getActivity().getString(R.string.icon_dintorni);
			String testo = getResources().getString(R.string.drawer_ricerca);
			
			// The icon glyph is drawn white in the macicon font, followed by a space and the label
			// in the button's own style.
			SpannableStringBuilder builder = new SpannableStringBuilder();
			SpannableString redSpannable= new SpannableString(icona);
		    redSpannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, icona.length(), 0); // set color
		    redSpannable.setSpan(customTypeFaceMacicon, 0, redSpannable.length(), 0);
		    builder.append(redSpannable);
		    builder.append(" "+testo);
		    
			vaiRicerca.setText(builder);
			
			vaiRicerca.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Performs a click on drawer row 1 so navigation goes through the drawer's own
					// item handler.
					FragmentNavigationDrawerV3.mDrawerList.performItemClick(FragmentNavigationDrawerV3.mDrawerList.getChildAt(1),1, FragmentNavigationDrawerV3.mDrawerList.getItemIdAtPosition(1));
				}
			});
			
			// Created only after view is inflated, because the task's constructor installs its
			// back-key listener on view.
			cltv = new CaricaListaTrasportiVenduti();
			cltv.execute();

			return view;
		}
	}

	/**
	 * Builds one card per quotation, in input order. Dates are written as day/month/year with no
	 * zero padding; Calendar.MONTH counts from 0, so a month index of 2 is written as 3. An empty
	 * input gives an empty list.
	 */
	private LinkedList<TrasportoVenduto> createList(LinkedList<CARRIER_QUOTATION.CarrierQuotation> listaTrasportiVenduti) {
		LinkedList<TrasportoVenduto> result = new LinkedList<TrasportoVenduto>();

		for(int i=0; i<listaTrasportiVenduti.size(); i++) {
			TrasportoVenduto trasporto = new TrasportoVenduto();
			trasporto.preventivoNumero = listaTrasportiVenduti.get(i).getQuotation_id();
			trasporto.NomeSpedizione = listaTrasportiVenduti.get(i).getShipmentRequest_title();
			int y = Utils.parseDate(listaTrasportiVenduti.get(i).getQuotation_creationDate()).get(Calendar.YEAR);
			int m = (Utils.parseDate(listaTrasportiVenduti.get(i).getQuotation_creationDate()).get(Calendar.MONTH))+1;
			int d = Utils.parseDate(listaTrasportiVenduti.get(i).getQuotation_creationDate()).get(Calendar.DATE);
			trasporto.dataAccettazione = d+"/"+m+"/"+y;;
			trasporto.euro = listaTrasportiVenduti.get(i).getQuotation_price();
			trasporto.spedizioneNumero = listaTrasportiVenduti.get(i).getShipmentRequest_id();
			trasporto.veicoloModello = listaTrasportiVenduti.get(i).getVehicle_model();
			trasporto.veicoloMarca = listaTrasportiVenduti.get(i).getVehicle_manufacturer();
			trasporto.veicoloTipo = listaTrasportiVenduti.get(i).getVehicle_categoryName();
			trasporto.partenzaSpedizione = listaTrasportiVenduti.get(i).getLL_city();
			trasporto.destinazioneSpedizione = listaTrasportiVenduti.get(i).getDL_city();

			// Exactly one of the two checks below runs. When the delivery type's value equals
			// DT_102's display name, both dates are shown as "name d/m/y\nE il d/m/y"; otherwise
			// the single date is prefixed by the name looked up with the row's type code.
			if(listaTrasportiVenduti.get(i).getDL_dateTypeValue().equals(dateMap.get("DT_102"))) {
				int yArrivoTra = Utils.parseDate(listaTrasportiVenduti.get(i).getDL_date()).get(Calendar.YEAR);
				int mArrivoTra = (Utils.parseDate(listaTrasportiVenduti.get(i).getDL_date()).get(Calendar.MONTH))+1;
				int dArrivoTra = Utils.parseDate(listaTrasportiVenduti.get(i).getDL_date()).get(Calendar.DATE);
				int yArrivoEntro = Utils.parseDate(listaTrasportiVenduti.get(i).getDL_secondaryDate()).get(Calendar.YEAR);
				int mArrivoEntro = (Utils.parseDate(listaTrasportiVenduti.get(i).getDL_secondaryDate()).get(Calendar.MONTH))+1;
				int dArrivoEntro = Utils.parseDate(listaTrasportiVenduti.get(i).getDL_secondaryDate()).get(Calendar.DATE);
				String traIl = dArrivoTra+"/"+mArrivoTra+"/"+yArrivoTra;
				String eIl = dArrivoEntro+"/"+mArrivoEntro+"/"+yArrivoEntro;

				trasporto.dataArrivo = dateMap.get("DT_102")+" "+traIl+"\nE il "+eIl;
			}
			if(!listaTrasportiVenduti.get(i).getDL_dateTypeValue().equals(dateMap.get("DT_102"))) {
				int yArrivoTra = Utils.parseDate(listaTrasportiVenduti.get(i).getDL_date()).get(Calendar.YEAR);
				int mArrivoTra = (Utils.parseDate(listaTrasportiVenduti.get(i).getDL_date()).get(Calendar.MONTH))+1;
				int dArrivoTra = Utils.parseDate(listaTrasportiVenduti.get(i).getDL_date()).get(Calendar.DATE);
				trasporto.dataArrivo = dateMap.get(listaTrasportiVenduti.get(i).getDL_dateTypeCode())+" "+dArrivoTra+"/"+mArrivoTra+"/"+yArrivoTra;
			}

			// Same rule as for delivery, applied to the loading dates to build dataPartenza.
			if(listaTrasportiVenduti.get(i).getLL_dateTypeValue().equals(dateMap.get("DT_102"))) {
				int yArrivoTra = Utils.parseDate(listaTrasportiVenduti.get(i).getLL_date()).get(Calendar.YEAR);
				int mArrivoTra = (Utils.parseDate(listaTrasportiVenduti.get(i).getLL_date()).get(Calendar.MONTH))+1;
				int dArrivoTra = Utils.parseDate(listaTrasportiVenduti.get(i).getLL_date()).get(Calendar.DATE);
				int yArrivoEntro = Utils.parseDate(listaTrasportiVenduti.get(i).getLL_secondaryDate()).get(Calendar.YEAR);
				int mArrivoEntro = (Utils.parseDate(listaTrasportiVenduti.get(i).getLL_secondaryDate()).get(Calendar.MONTH))+1;
				int dArrivoEntro = Utils.parseDate(listaTrasportiVenduti.get(i).getLL_secondaryDate()).get(Calendar.DATE);
				String traIl = dArrivoTra+"/"+mArrivoTra+"/"+yArrivoTra;
				String eIl = dArrivoEntro+"/"+mArrivoEntro+"/"+yArrivoEntro;

				trasporto.dataPartenza = dateMap.get("DT_102")+" "+traIl+"\nE il "+eIl;
			}
			if(!listaTrasportiVenduti.get(i).getLL_dateTypeValue().equals(dateMap.get("DT_102"))) {
				int yArrivoTra = Utils.parseDate(listaTrasportiVenduti.get(i).getLL_date()).get(Calendar.YEAR);
				int mArrivoTra = (Utils.parseDate(listaTrasportiVenduti.get(i).getLL_date()).get(Calendar.MONTH))+1;
				int dArrivoTra = Utils.parseDate(listaTrasportiVenduti.get(i).getLL_date()).get(Calendar.DATE);
				trasporto.dataPartenza = dateMap.get(listaTrasportiVenduti.get(i).getLL_dateTypeCode())+" "+dArrivoTra+"/"+mArrivoTra+"/"+yArrivoTra;
			}

			trasporto.ClienteNome = listaTrasportiVenduti.get(i).getUserCreator_name();
			// The phone falls back from mobile to home, then to a fixed text; only the literal
			// string "null" counts as absent, so a null reference is assigned as it is.
			if(!"null".equals(listaTrasportiVenduti.get(i).getUserCreator_mobilePhone())) {
				trasporto.ClienteTel = listaTrasportiVenduti.get(i).getUserCreator_mobilePhone();
			} else {
				if(!"null".equals(listaTrasportiVenduti.get(i).getUserCreator_homePhone())) {
					trasporto.ClienteTel = listaTrasportiVenduti.get(i).getUserCreator_homePhone();
				} else {
					trasporto.ClienteTel = "Numero non presente";
				}
			}
			trasporto.ClienteEmail = listaTrasportiVenduti.get(i).getUserCreator_email();

			result.add(trasporto);
		}
		return result;
	}

	/**
	 * Adds listaRichieste to newRichieste, changing the caller's list, then shows the whole
	 * accumulated list. An empty page stops paging by removing the scroll listener and the footer.
	 */
	public void setFooterLoading(Context context, int layout_table_view, LinkedList<CARRIER_QUOTATION.CarrierQuotation> newRichieste, LinkedList<CARRIER_QUOTATION.CarrierQuotation> listaRichieste, ListView trasportiList) {
		newRichieste.addAll(listaRichieste);
		if(listaRichieste.size() > 0) {
			// The first page creates the adapter and stores it in the field ca; later pages refill
			// that same adapter with the full accumulated list.
			if(trasportiList.getAdapter()==null) {
				ca = new TrasportoVendutoAdapter(context, layout_table_view, createList(newRichieste));
				trasportiList.setAdapter(ca);
			} else {
				ca.refill(createList(newRichieste));
			}
			// A page of fewer than 5 rows is treated as the last page, so the footer is removed
			// and no new scroll listener is set.
			if(listaRichieste.size()<5) {
				trasportiList.removeFooterView(fragment_trasporti_venduti_listacards.footer);
			} else {
				// With a threshold of 5, scrolling near the end starts a new load task, which also
				// replaces cltv.
				InfiniteScrollListener infinite = new InfiniteScrollListener(5) {
					
					@Override
					public void loadMore(int page, int totalItemsCount) {
						cltv = new CaricaListaTrasportiVenduti();
						cltv.execute();
					}
				};
				CompositeScrollListener myListener = new CompositeScrollListener();
				myListener.registerListener(infinite);
				trasportiList.setOnScrollListener(myListener);
			}
		} else {
			trasportiList.setOnScrollListener(null);
			trasportiList.removeFooterView(fragment_trasporti_venduti_listacards.footer);
		}
	}

	public class CaricaListaTrasportiVenduti extends AsyncTask<String, Void, Boolean> {
		ProgressDialog dialog  = new ProgressDialog(getActivity());
		/**
		 * Gives the root view focus and binds the back key to cancelling this task. Each new task
		 * replaces the previous listener. The listener returns true for both back down and back up
		 * events, so back is consumed while the view keeps focus.
		 */
		public CaricaListaTrasportiVenduti() {
			view.setFocusableInTouchMode(true);
			view.requestFocus();
			view.setOnKeyListener(new View.OnKeyListener()
			{
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{
					boolean pressAccepted=false;
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						cancel(true);
						pressAccepted=true;
					}
					return pressAccepted;
				}
			});
		}

		@Override
		protected void onCancelled() {
			/*Thread code to stop download*/
			try {
				// Hides the loading view, shows the courtesy view and releases focus so back
				// reaches the activity again. Any exception, such as a null static request, is
				// ignored so super.onCancelled still runs.
				view.findViewById(R.id.dialogPreLoading).setVisibility(View.GONE);
				trasportiListView.setEmptyView(view.findViewById(R.id.cortesia));
				view.setFocusableInTouchMode(false);
				view.clearFocus();
				CARRIER_QUOTATION.httpPost.abort();
			} catch (Exception e) {}
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {
			dialog.setMessage(getResources().getString(R.string.dialog_action_explained_list));
			dialog.setTitle(getResources().getString(R.string.dialog_please_wait));
			// Clearing the adapter brings back the empty view, so the preloading indicator shows
			// during the load.
			trasportiListView.setAdapter(null);
			// A ping result of 0.0 cancels the task here, so onCancelled runs instead of
			// onPostExecute.
			if(Utils.ping(TheApplicationVelrario.contesto) == 0.0) {
				cancel(true);
			}
		}

		@Override
		protected Boolean doInBackground(String... arg) {
			// The request stores its outcome in CARRIER_QUOTATION's static fields (ok, code and
			// the list), which onPostExecute reads, so two loads running at once would share them.
			CARRIER_QUOTATION.CARRIER_QUOTATION_REQUEST(getActivity(), "1", "999999", "3", "6");
			return CARRIER_QUOTATION.ok;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			view.setFocusableInTouchMode(false);
			view.clearFocus();
			// A 500 code is checked first and shows the connection toast whatever the boolean
			// result is.
			if(CARRIER_QUOTATION.code==500) {
				view.findViewById(R.id.dialogPreLoading).setVisibility(View.GONE);
				SuperToast.create(getActivity(), getResources().getString(R.string.problema_connessione), SuperToast.Duration.MEDIUM).show();
			} else {
				if(result==false) {
					view.findViewById(R.id.dialogPreLoading).setVisibility(View.GONE);
					SuperToast.create(getActivity(), getResources().getString(R.string.problema_connessione), SuperToast.Duration.MEDIUM).show();
				} else {
					// Wrapping the list in a LinkedHashSet drops duplicates, as judged by
					// CarrierQuotation's equals and hashCode, while keeping first-seen order.
					listaTrasportiVenduti = new LinkedList(new LinkedHashSet(CARRIER_QUOTATION.getCarrierQuotation_list()));
					view.setFocusableInTouchMode(false);
					view.clearFocus();
					System.out.println("Abbiamo finito?"+result);
					System.out.println("numero mezzi inseriti"+listaTrasportiVenduti.size());
					// An empty result shows the courtesy view instead of the preloading view.
					if(listaTrasportiVenduti.size()==0) {
						view.findViewById(R.id.dialogPreLoading).setVisibility(View.GONE);
						trasportiListView.setEmptyView(view.findViewById(R.id.cortesia));
					} else {
						// A local adapter that hides the field ca, so a later setFooterLoading
						// call does not refill this adapter through ca.
						final TrasportoVendutoAdapter ca = new TrasportoVendutoAdapter(getActivity(), R.layout.card_velrario_trasporto_venduto, createList(listaTrasportiVenduti));
						trasportiListView.setAdapter(ca);
						System.out.println("onPostExecute mezzi inseriti "+listaTrasportiVenduti.size());
						dialog.dismiss();
					}
				}
			}
		}
	}
}
