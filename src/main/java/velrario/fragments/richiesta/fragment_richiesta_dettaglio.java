/*
 * Shows the full detail of one shipment request in a scrolling screen: title, category, prices,
 * quotation count, photo, loading and unloading addresses and dates, distance, items and received
 * quotations. onCreateView first resolves the request. It comes from the constructor or, after
 * recreation, from the saved XML by id. It then resolves the date-type code-to-label map, inflates
 * the layout, starts one background worker for the items (chosen by items type) and one for the
 * quotations, and calls the static Populate to fill the header. Most state sits in static fields,
 * so Populate and the workers read whatever the latest onCreateView assigned. Each worker clears
 * its adapter, builds rows off the UI thread, publishes them one at a time, then finishes on the
 * UI thread.
 */
package velrario.fragments.richiesta;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import velrario.cards.ArticoliAdapter_type1;
import velrario.cards.ArticoliAdapter_type2;
import velrario.cards.ArticoliAdapter_type3;
import velrario.cards.Articoli_type1;
import velrario.cards.Articoli_type2;
import velrario.cards.Articoli_type3;
import velrario.cards.PreventivoAdapter;
import velrario.cards.PreventivoAdapterV2;
import velrario.cards.PreventivoV2;
import velrario.fragment_test.R;
import velrario.gallery.activity_gallery;
import velrario.maps.MapFragmentDetail;
import velrario.utils.DateXML;
import velrario.utils.GenericSharedPreference;
import velrario.utils.ParametriRegistrazioneCarrier;
import velrario.utils.RequestDetailXML;
import velrario.utils.Utils;
import velrario.webapi.DATE_TYPES;
import velrario.webapi.REQUEST_DETAIL;

public class fragment_richiesta_dettaglio extends Fragment {
	/**
	 * The request being shown. It is static, so it keeps the value set by the last constructor or
	 * onCreateView, and Populate and every worker read it from here.
	 */
	public static REQUEST_DETAIL.RequestDetail detailSped;
	public PreventivoAdapter preventivoAdapter;
	public PreventivoAdapterV2 preventivoAdapterV2;
	/**
	 * Static header views, looked up again from the inflated layout each time Populate runs.
	 */
	public static TextView category, title, utente, id_richiesta, data_creazione, numero_preventivi,
			nota_dettaglio, offerta_migliore, prezzo_riferimento, carico_localita, carico_zona, carico_data;
	public static TextView consegna_localita, consegna_zona, consegna_data, distanzaKM;
	public Geocoder geocoder;

	/**
	 * Only the adapter matching the request's items type is created in onCreateView; the other two
	 * stay null.
	 */
	public ArticoliAdapter_type1 articoloAdapter_type1;
	public ArticoliAdapter_type2 articoloAdapter_type2;
	public ArticoliAdapter_type3 articoloAdapter_type3;
    public static TextView articoli_quantita, articoli_imballaggio, articoli_descrizione, articoli_lunghezza, articoli_larghezza, articoli_altezza 
    , articoli_peso, articoli_peso_complessivo;

	/**
	 * Item workers are created only for items type "1", "2" or "3"; the quotations worker only
	 * when the request has at least one quotation.
	 */
	public BackgroundWorker_articoli_type1 background_articoli_type1;
	public BackgroundWorker_articoli_type2 background_articoli_type2;
	public BackgroundWorker_articoli_type3 background_articoli_type3;
	public BackgroundWorker_preventivi background_preventivi;

	public boolean first=true;

	public ListView listView_articoli, listView_preventivi,listTest;
	public static ImageView image;
	public static ImageLoader imageLoader;
	public static ScrollView scrollView;
	static Button inviaPreventivo, inviaPreventivo_copy;
	public String uri;
	static ImageLoaderConfiguration config;
	public static Context context;
	public RatingBar carrier_ratingbar;
	public static DisplayImageOptions options;
	/**
	 * The root layout inflated in onCreateView plus the price and quotation-count rows that
	 * Populate hides when there is nothing to show.
	 */
	public static RelativeLayout view,prezzoRiferimentoLayout,numeroPreventiviLayout;
	public ViewGroup container;
	public static File imageFile;
	/**
	 * Inflater and container used to append quotation rows. The quotations worker replaces the
	 * inflater with a fresh one from the activity for each row.
	 */
	public static LayoutInflater preventiviLinearViewInflater;
	public static LinearLayout preventiviLinearView;
	/**
	 * Placeholder row added instead of the quotations list when the request has no quotations.
	 */
	public static View intestazioneNOPreventiviView;
	public static boolean venduto;
	/**
	 * Date types read from XML; used only to fill dateMap when neither list fragment has already
	 * built one.
	 */
	static LinkedList<DATE_TYPES.DateType> date;
	/**
	 * Maps a date-type code to its display label; Populate looks up "DT_102" here to detect a date
	 * range and uses the request's type code for single dates.
	 */
	static LinkedHashMap<String, String> dateMap;
	/**
	 * Used when the system recreates the fragment. detailSped is then taken from the static field
	 * or reloaded in onCreateView by the "id" argument.
	 */
	public fragment_richiesta_dettaglio() {
		super();

	}

	@SuppressWarnings("static-access")
	public fragment_richiesta_dettaglio(REQUEST_DETAIL.RequestDetail detailSped) {
		super();
		this.detailSped=detailSped;
		Bundle args = new Bundle(); // l'id resta al frammento che il sistema ricrea col costruttore vuoto
		args.putString("id", detailSped.getId());
		setArguments(args);
		
	}

	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		// Create, or inflate the Fragment's UI, and return it.
		// If this Fragment has no UI then return null.
		if (container == null) {
			return null;
		}
		this.preventiviLinearViewInflater=inflater;
		// The container's context is kept statically; getCategoryIcon, Populate and the photo
		// click handler all use it, and the click handler casts it to Activity.
		context = container.getContext();
		if (detailSped == null) // ricreato dal sistema: la richiesta che il dettaglio ha salvato su file
			detailSped = RequestDetailXML.readRequestDetailXML(context, getArguments().getString("id")).get(0);
		// Reuses a date map already built by one of the two request list fragments, in that order
		// of preference, and reads the XML only when both are null.
		if(fragment_richieste_listacards.dateMap!=null)
			dateMap=fragment_richieste_listacards.dateMap;
		else if(fragment_richieste_dintorni_listacards.dateMap!=null)
			dateMap=fragment_richieste_dintorni_listacards.dateMap;
		else{
			dateMap=new LinkedHashMap<String,String>();
			date=DateXML.readDateTypeXML(getActivity());
			for(int i=0;i<date.size();i++){
				// Each date type contributes one code-to-name entry; a repeated code keeps the
				// last name read while holding its first insertion position.
				dateMap.put(date.get(i).getDateType_code().toString(),date.get(i).getDateType_name().toString());
			}
		}
		
		System.out.println("Coordinate partenza:"+Utils.getLocationFromAddress(context, detailSped.getLL_fullAddress()));
		System.out.println("Coordinate destinazione:"+Utils.getLocationFromAddress(context, detailSped.getDL_fullAddress()));
		// The detail map reads these static start and end points; each address string is geocoded
		// by Utils.getLocationFromAddress.
		MapFragmentDetail.Partenza=Utils.getLocationFromAddress(context, detailSped.getLL_fullAddress());
		MapFragmentDetail.Destinazione=Utils.getLocationFromAddress(context, detailSped.getDL_fullAddress());
		
		view = (RelativeLayout) inflater.inflate(R.layout.fragment_dettaglio_list_cards,
				container, false);
		prezzoRiferimentoLayout=(RelativeLayout) view.findViewById(R.id.prezzoriferimento);
		numeroPreventiviLayout=(RelativeLayout) view.findViewById(R.id.NumeroPreventivi);
		scrollView = (ScrollView) view.findViewById(R.id.ScrollView1);
		carrier_ratingbar = (RatingBar) view.findViewById(R.id.carrier_ratingbar);

		listView_articoli=(ListView) view.findViewById(R.id.lista_articoli);

		/////////////// Adapter articoli - inizio	/////////////////
		preventivoAdapterV2 = new PreventivoAdapterV2(getActivity(),R.layout.fragment_dettaglio_preventivi_item_v2, new ArrayList<PreventivoV2>());
		// Items type "1", "2" or "3" picks the adapter and its row layout; any other value leaves
		// all three adapters null and no item worker is started below.
		if(detailSped.getItemsType().equals("2"))
			articoloAdapter_type2 = new ArticoliAdapter_type2(getActivity(),R.layout.fragment_dettaglio_articoli_type2, new ArrayList<Articoli_type2>());		
		else if(detailSped.getItemsType().equals("3"))
			articoloAdapter_type3 = new ArticoliAdapter_type3(getActivity(),R.layout.fragment_dettaglio_articoli_type3, new ArrayList<Articoli_type3>());
		else if(detailSped.getItemsType().equals("1"))
			articoloAdapter_type1 = new ArticoliAdapter_type1(getActivity(),R.layout.fragment_dettaglio_articoli_type1, new ArrayList<Articoli_type1>());
		/////////////// Adapter articoli - fine ///////////////////


		////////////// Preventivi - inizio	///////////////
		
		
		preventiviLinearViewInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		preventiviLinearView=(LinearLayout) view.findViewById(R.id.preventiviLinear);

		// With quotations, the worker builds the rows asynchronously. Without them, a single "no
		// quotations" placeholder is added straight away.
		if(detailSped.getListQuotations().size()!=0){
			background_preventivi = new BackgroundWorker_preventivi();
			// On Honeycomb and later the thread pool executor lets this worker and the item worker
			// run in parallel instead of one after the other on the serial default executor.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {background_preventivi.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);}
			else{background_preventivi.execute();}
		}
		else{
			intestazioneNOPreventiviView = preventiviLinearViewInflater.inflate(R.layout.fragment_dettaglio_preventivi_nopreventivi, null);
			preventiviLinearView.addView(intestazioneNOPreventiviView);
		}
		/////////// Preventivi - fine ///////////////

		ViewGroup headerArticoli = (ViewGroup)inflater.inflate(R.layout.fragment_dettaglio_intestazione_articoli, listView_articoli,false);
		
		// The header is added before setAdapter below, which ListView requires on older platform
		// versions; passing false makes the header not selectable.
		listView_articoli.addHeaderView(headerArticoli,null,false);
		

		// The items type is tested in the same order as when the adapters were built, so each
		// worker always finds its adapter already created.
		if(detailSped.getItemsType().equals("2")){
			background_articoli_type2 = new BackgroundWorker_articoli_type2();
			listView_articoli.setAdapter(articoloAdapter_type2);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {background_articoli_type2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);}
			else{background_articoli_type2.execute();}
		}
		else if(detailSped.getItemsType().equals("3")){
			background_articoli_type3 = new BackgroundWorker_articoli_type3();
			listView_articoli.setAdapter(articoloAdapter_type3);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {background_articoli_type3.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);}
			else{background_articoli_type3.execute();}
		}
		else if(detailSped.getItemsType().equals("1")){
			background_articoli_type1 = new BackgroundWorker_articoli_type1();
			listView_articoli.setAdapter(articoloAdapter_type1);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {background_articoli_type1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);}
			else{background_articoli_type1.execute();}
		}
		// Populate is static and reads the fields set above, so it must stay after view, context,
		// detailSped and dateMap are assigned.
		Populate();

		return view;

	}



	@Override
	public void onDetach() {
		super.onDetach();
		System.out.println("fragment_richiesta_dettaglio onDetach");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only the type-1 items worker and the quotations worker are checked here. Each is
		// cancelled with interruption when running, which also keeps its onPostExecute from
		// running.
		super.onConfigurationChanged(newConfig);
		System.out.println("fragment_richiesta_dettaglio onConfigurationChanged");
		if(background_articoli_type1!=null)
			if(background_articoli_type1.getStatus()==AsyncTask.Status.RUNNING)background_articoli_type1.cancel(true);
		if(background_preventivi!=null)
			if(background_preventivi.getStatus()==AsyncTask.Status.RUNNING)background_preventivi.cancel(true);
	}

	@Override
	public void onDestroy() {
		// Same cancellation as on configuration change: a running type-1 items worker or
		// quotations worker is cancelled so it stops publishing rows.
		super.onDestroy();
		System.out.println("fragment_richiesta_dettaglio onDestroy");
		if(background_articoli_type1!=null)
			if(background_articoli_type1.getStatus()==AsyncTask.Status.RUNNING)background_articoli_type1.cancel(true);
		if(background_preventivi!=null)
			if(background_preventivi.getStatus()==AsyncTask.Status.RUNNING)background_preventivi.cancel(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println("fragment_richiesta_dettaglio onPause");
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		System.out.println("fragment_richiesta_dettaglio onAttach");
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("fragment_richiesta_dettaglio onResume");
	}

	/**
	 * Builds the resource name "icons_" plus the lowercased code and resolves it as a drawable in
	 * this package. For example "XY" becomes "icons_xy"; an unknown name resolves to 0.
	 */
	public static int getCategoryIcon(String category){
		String iconName="icons_"+category.toLowerCase();
		return context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
	}
	


	
	/**
	 * Fills every header view of the detail from detailSped. Fields equal to the string "null" are
	 * shown as empty or replaced by a localized placeholder. The photo and the quote buttons get
	 * their click handlers here. It reads the static view, context and dateMap, so it runs only
	 * after onCreateView has set them.
	 */
	public static void Populate() {
		
		// Under a debugger the thread waits here until the debugger finishes attaching.
		if(android.os.Debug.isDebuggerConnected())
			android.os.Debug.waitForDebugger();
		
		imageLoader = ImageLoader.getInstance();
		title=(TextView) view.findViewById(R.id.titoloSpedizione);
		title.setText(detailSped.getTitle());

		category = (TextView) view.findViewById(R.id.categoria);
		category.setText(context.getResources().getString(R.string.scheda_richiesta_categoria)+detailSped.getFreightMacroCategoryName());

		id_richiesta = (TextView) view.findViewById(R.id.idRichiesta);
		id_richiesta.setText(context.getResources().getString(R.string.scheda_richiesta_id)+detailSped.getId());

		utente = (TextView) view.findViewById(R.id.utente);
		utente.setText(context.getResources().getString(R.string.scheda_richiesta_utente)+detailSped.getUserCreator_username());

		data_creazione = (TextView) view.findViewById(R.id.dataCreazione);
		data_creazione.setText(detailSped.getCreationElapsed());


		prezzo_riferimento = (TextView)view.findViewById(R.id.prezzoDiriferimento);
		// The recommended price wins over the reference price and switches the label to the
		// maximum allowed price. Without either, the whole price row is hidden.
		if(!detailSped.getRecommendedPrice().equals("null")){
			TextView prezzoMassimoConsentito=(TextView) view.findViewById(R.id.prezzoRiferimento);
			prezzoMassimoConsentito.setText(context.getResources().getString(R.string.scheda_dettaglio_richiesta_prezzo_massimo_consentito));
			// The decimal point becomes a comma and a "0" plus euro sign is appended, so "12.5" is
			// shown as "12,50 €".
			prezzo_riferimento.setText(String.valueOf(detailSped.getRecommendedPrice().replace('.', ','))+"0 €");
		}
		else if(!detailSped.getReferencePrice().equals("null"))
			prezzo_riferimento.setText(String.valueOf(detailSped.getReferencePrice().replace('.', ','))+"0 €");
		else{
			prezzoRiferimentoLayout.setVisibility(View.GONE);
		}
		

		numero_preventivi = (TextView)view.findViewById(R.id.numeroPreventivi);
		// The count row shows the number of quotations and is hidden when the list is empty.
		if(detailSped.getListQuotations().size()!=0)
			numero_preventivi.setText(""+detailSped.getListQuotations().size());
		else{
			numeroPreventiviLayout.setVisibility(View.GONE);
		}
			
		
		offerta_migliore = (TextView)view.findViewById(R.id.PrezzoBasso);
		offerta_migliore.setText(Utils.bestOfferCalculation(detailSped, context));
		// When Utils reports no offers, the VAT-excluded label next to the price is hidden, since
		// there is no amount for it to qualify.
		if(offerta_migliore.getText().toString().equals(context.getResources().getString(R.string.scheda_richiesta_no_offerte))) view.findViewById(R.id.ivaEsclusaLabel).setVisibility(View.GONE);
		
		image=(ImageView) view.findViewById(R.id.imageDetail);
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Tapping opens the gallery only when photos exist, passing the file paths of
				// those whose type is "largePhoto" under the extra "image_bundle".
				if(detailSped.getListPhotos().size()!=0)
				{
					ArrayList<String> linkFoto=new ArrayList<String>();
					for(int i=0;i<detailSped.getListPhotos().size();i++){
						if(detailSped.getListPhotos().get(i).getType().equals("largePhoto"))
							linkFoto.add(detailSped.getListPhotos().get(i).getFilePath());
					}
					Intent settings = new Intent(context, activity_gallery.class);
					settings.putStringArrayListExtra("image_bundle",linkFoto);
					context.startActivity(settings);
                    ((Activity) context).overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);
				}
			}                
		});


		try {

			// With photos, the entry at index 1 is loaded, with spaces encoded as %20 so the path
			// is a valid URL. Without photos, the category icon found by getCategoryIcon is loaded
			// instead. Both show a loading placeholder and fall back to a "no image" drawable on
			// error.
			if(detailSped.getListPhotos().size()!=0){
				Picasso.with(context).load(detailSped.getListPhotos().get(1).getFilePath().replaceAll(" ", "%20")).placeholder(R.drawable.card_photo_loading).error(R.drawable.card_photo_no_image).fit().centerCrop().into(image);
				System.out.println("File immagine in cache!");	
			}else{
				Picasso.with(context).load(getCategoryIcon(detailSped.getFreightMacroCategoryCode())).placeholder(R.drawable.card_photo_loading).error(R.drawable.card_photo_no_image).fit().centerCrop().into(image);
				System.out.println(Utils.getCategoryIcon(context, category.getText().toString()));
			}
		} catch (Exception e) {System.out.println(Utils.getCategoryIcon(context, category.getText().toString()));image.setImageResource(Utils.getCategoryIcon(context,category.getText().toString()));
		e.printStackTrace();}

		nota_dettaglio=(TextView) view.findViewById(R.id.notaDettagio);
		// The string "null" stands for a missing note and is replaced by the localized "no notes"
		// text.
		if(detailSped.getNote().equals("null"))
			nota_dettaglio.setText(context.getResources().getString(R.string.scheda_richiesta_no_note));
		else
			nota_dettaglio.setText(detailSped.getNote());

		//Caricamento - inizio
		String data_carico = "";
		String fulladdress_carico = "";
		String via_carico_ = "";

		String numero_carico = "";
		String zip_carico = "";
		String zona_carico = "";

		// Each loading address part is blanked when the string is "null". The blanks still leave
		// their separating spaces in the joined line below.
		if(detailSped.getLL_fullAddress().equals("null"))
			fulladdress_carico = "";
		else
			fulladdress_carico = detailSped.getLL_fullAddress();

		if(detailSped.getLL_streetName().equals("null"))
			via_carico_ = "";
		else
			via_carico_ = detailSped.getLL_streetName();

		if(detailSped.getLL_streetNumber().equals("null"))
			numero_carico = "";
		else
			numero_carico = detailSped.getLL_streetNumber();

		if(detailSped.getLL_zipCode().equals("null"))
			zip_carico = "";
		else 
			zip_carico = detailSped.getLL_zipCode();

		if(detailSped.getLL_addressTypeValue().equals("null"))
			zona_carico = "";
		else
			zona_carico = detailSped.getLL_addressTypeValue();

		// A date type whose label equals the DT_102 label is shown as a range of two dates. Any
		// other type shows one date, labelled by looking up its own type code. The two ifs test
		// opposite conditions, so exactly one runs.
		if(detailSped.getLL_date().equals("null"))
			data_carico = "";
		else
		{
			
			if(detailSped.getLL_dateTypeValue().equals(dateMap.get("DT_102"))){
				int anno_da=Utils.parseDate(detailSped.getLL_date()).get(Calendar.YEAR);
				// Calendar months start at 0, hence the +1; a MONTH field of 2 is shown as 3.
				int mese_da=Utils.parseDate(detailSped.getLL_date()).get(Calendar.MONTH)+1;
				int giorno_da=Utils.parseDate(detailSped.getLL_date()).get(Calendar.DAY_OF_MONTH);

				int anno_a=Utils.parseDate(detailSped.getLL_secondaryDate()).get(Calendar.YEAR);
				int mese_a=Utils.parseDate(detailSped.getLL_secondaryDate()).get(Calendar.MONTH)+1;
				int giorno_a=Utils.parseDate(detailSped.getLL_secondaryDate()).get(Calendar.DAY_OF_MONTH);

				String traIl = giorno_da+"/"+mese_da+"/"+anno_da;
				String eIl = giorno_a+"/"+mese_a+"/"+anno_a;

				// Produces the range label, the first date, then a new line starting "E il" with
				// the secondary date, e.g. label "5/3/…" then "E il 9/3/…".
				data_carico = dateMap.get("DT_102")+" "+traIl+"\nE il "+eIl;
			}
			if(!detailSped.getLL_dateTypeValue().equals(dateMap.get("DT_102"))){
				int anno=Utils.parseDate(detailSped.getLL_date()).get(Calendar.YEAR);
				int mese=Utils.parseDate(detailSped.getLL_date()).get(Calendar.MONTH)+1;
				int giorno=Utils.parseDate(detailSped.getLL_date()).get(Calendar.DAY_OF_MONTH);
				data_carico = dateMap.get(detailSped.getLL_dateTypeCode())+" "+giorno+"/"+mese+"/"+anno;
			}
		}
		carico_localita = (TextView) view.findViewById(R.id.carico_localita);
		// Full address, street, number and ZIP joined with single spaces.
		carico_localita.setText(fulladdress_carico+" "+via_carico_+" "+numero_carico+" "+zip_carico);

		carico_zona = (TextView) view.findViewById(R.id.carico_zona);
		carico_zona.setText(zona_carico);

		carico_data = (TextView) view.findViewById(R.id.carico_data);
		carico_data.setText(data_carico);
		//carico - fine

		//Scarico - inizio
		String data_scarico = "";
		String fulladdress_scarico = "";
		String via_scarico_ = "";

		String numero_scarico = "";
		String zip_scarico = "";
		String zona_scarico = "";

		// The unloading block repeats the loading rules on the DL_ fields: "null" parts are
		// blanked and the DT_102 label selects the two-date range format.
		if(detailSped.getDL_fullAddress().equals("null"))
			fulladdress_scarico = "";
		else
			fulladdress_scarico = detailSped.getDL_fullAddress();

		if(detailSped.getDL_streetName().equals("null"))
			via_scarico_ = "";
		else
			via_scarico_ = detailSped.getDL_streetName();

		if(detailSped.getDL_streetNumber().equals("null"))
			numero_scarico = "";
		else
			numero_scarico = detailSped.getDL_streetNumber();

		if(detailSped.getDL_zipCode().equals("null"))
			zip_scarico = "";
		else 
			zip_scarico = detailSped.getDL_zipCode();

		if(detailSped.getDL_addressTypeValue().equals("null"))
			zona_scarico = "";
		else
			zona_scarico = detailSped.getDL_addressTypeValue();

		if(detailSped.getDL_date().equals("null"))
			data_scarico = "";
		else
		{
			
			if(detailSped.getDL_dateTypeValue().equals(dateMap.get("DT_102"))){
				int anno_da=Utils.parseDate(detailSped.getDL_date()).get(Calendar.YEAR);
				int mese_da=Utils.parseDate(detailSped.getDL_date()).get(Calendar.MONTH)+1;
				int giorno_da=Utils.parseDate(detailSped.getDL_date()).get(Calendar.DAY_OF_MONTH);

				int anno_a=Utils.parseDate(detailSped.getDL_secondaryDate()).get(Calendar.YEAR);
				int mese_a=Utils.parseDate(detailSped.getDL_secondaryDate()).get(Calendar.MONTH)+1;
				int giorno_a=Utils.parseDate(detailSped.getDL_secondaryDate()).get(Calendar.DAY_OF_MONTH);

				String traIl = giorno_da+"/"+mese_da+"/"+anno_da;
				String eIl = giorno_a+"/"+mese_a+"/"+anno_a;

				data_scarico = dateMap.get("DT_102")+" "+traIl+"\nE il "+eIl;
			}
			if(!detailSped.getDL_dateTypeValue().equals(dateMap.get("DT_102"))){
				int anno=Utils.parseDate(detailSped.getDL_date()).get(Calendar.YEAR);
				int mese=Utils.parseDate(detailSped.getDL_date()).get(Calendar.MONTH)+1;
				int giorno=Utils.parseDate(detailSped.getDL_date()).get(Calendar.DAY_OF_MONTH);
				data_scarico = dateMap.get(detailSped.getDL_dateTypeCode())+" "+giorno+"/"+mese+"/"+anno;
			}
		}
		consegna_localita = (TextView) view.findViewById(R.id.consegna_localita);
		consegna_localita.setText(fulladdress_scarico+" "+via_scarico_+" "+numero_scarico+" "+zip_scarico);

		consegna_zona = (TextView) view.findViewById(R.id.consegna_zona);
		consegna_zona.setText(zona_scarico);

		// The unloading date text is placed in the consegna_data view through the reused
		// consegna_zona variable.
		consegna_zona = (TextView) view.findViewById(R.id.consegna_data);
		consegna_zona.setText(data_scarico);
		//scarico - fine

		distanzaKM = (TextView) view.findViewById(R.id.distanzaKM);
		// The route length is parsed as a double, so "120" is shown as "120.0Km"; a value that is
		// not numeric throws NumberFormatException.
		distanzaKM.setText(Double.parseDouble(detailSped.getRouteKm())+"Km");

		inviaPreventivo=(Button) view.findViewById(R.id.inviaPreventivo);
		inviaPreventivo_copy=(Button) view.findViewById(R.id.inviaPreventivo_copy);
		// The floating copy starts hidden; only the scroll listener below makes it visible.
		inviaPreventivo_copy.setVisibility(View.GONE);
		inviaPreventivo_copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment_richiesta_tabsV3.apriPreventivo();

			}
		});
		// Shows the floating copy of the button while the original is scrolled out of view
		scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

			@Override
			public void onScrollChanged() {
				 Rect scrollBounds = new Rect();
		         scrollView.getHitRect(scrollBounds);
		         // getLocalVisibleRect tells whether any part of the original button is inside the
		         // scroll bounds. If so, the copy slides 150 px down and out of sight; if not, it
		         // is shown and slides to -15 px.
		         if (inviaPreventivo.getLocalVisibleRect(scrollBounds)) {
		        	 inviaPreventivo_copy.animate().translationY(150).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator());;       
		         } else {
		        	 inviaPreventivo_copy.setVisibility(View.VISIBLE);
		             inviaPreventivo_copy.animate().translationY(-15).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator());;
		         }
		    }
		});
		
		inviaPreventivo.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				System.out.println("visibility"+visibility);
				
			}
		});
		// Status S_203 hides the original button and sets no listener on it; any other status lets
		// it open the quotation form. The copy's listener is set regardless of status.
		if(!detailSped.getStatusCode().equals("S_203"))
			inviaPreventivo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragment_richiesta_tabsV3.apriPreventivo();

				}
			});
		else
		{
			inviaPreventivo.setVisibility(View.GONE);
		}

	}

	/**
	 * Sets the scroll view's minimum height to the measured height of its first child divided by
	 * that child's child count. For example 900 px with 3 children gives 300 px. A count of 0
	 * throws ArithmeticException.
	 */
	private void setScrollViewHeightBasedOnChildren(ScrollView scrollview) {
		int size=((LinearLayout)scrollview.getChildAt(0)).getChildCount();
		System.out.println("Numero elementi in scroll:"+size);
		LinearLayout item=(LinearLayout)scrollview.getChildAt(0);
		item.measure(0, 0);           
		int height=item.getMeasuredHeight(); 
		scrollview.setMinimumHeight(height/size);
		scrollview.invalidate();
	}

	/**
	 * Builds the rows for items type "1": one row per item with quantity, package, description,
	 * three dimensions as "Xm Ycm" and weights.
	 */
	private class BackgroundWorker_articoli_type1 extends AsyncTask<Void, Articoli_type1, Void> {

		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs after every row has been added, so the list height is recomputed from the
			// complete adapter.
			Utils.setListViewHeightBasedOnChildren(listView_articoli);
		}
		@Override
		protected void onPreExecute() {
			// Clearing on the UI thread before the background loop means a rerun starts from an
			// empty list rather than duplicating rows.
			articoloAdapter_type1.clear();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if(android.os.Debug.isDebuggerConnected())
				android.os.Debug.waitForDebugger();
			System.out.println("fragment_richiesta_dettaglio BackgroundWorker_articoli doInBackground");



			for(int i=0; i<detailSped.getListItems().size();i++){

				String quantita=detailSped.getListItems().get(i).getQuantity();
				String imballaggio=detailSped.getListItems().get(i).getPackageName();
				String descrizione=detailSped.getListItems().get(i).getDescription();
				String lunghezza_Cm=detailSped.getListItems().get(i).getLengthCm()+"cm";
				String lunghezza_m=detailSped.getListItems().get(i).getLengthM()+"m";
				String larghezza_Cm=detailSped.getListItems().get(i).getWidthCm()+"cm";
				String larghezza_m=detailSped.getListItems().get(i).getWidthM()+"m";
				String altezza_Cm=detailSped.getListItems().get(i).getHeightCm()+"cm";
				String altezza_m=detailSped.getListItems().get(i).getHeightM()+"m";
				String peso="";
				String pesoComplessivo="";

				// Weight is filled only for type "1". The total multiplies weight by quantity as
				// doubles, so weight "2.5" and quantity "4" give "10.0" followed by the unit name.
				// A non-numeric value throws NumberFormatException and stops the loop.
				if(("1").equals(detailSped.getItemsType())){
					peso =detailSped.getListItems().get(i).getWeight()+" "+detailSped.getListItems().get(i).getWeightUnitMeasureName();
					pesoComplessivo=Double.parseDouble(detailSped.getListItems().get(i).getWeight())* Double.parseDouble(detailSped.getListItems().get(i).getQuantity())+" "+detailSped.getListItems().get(i).getWeightUnitMeasureName();
				}

				// A "null" measure becomes zero in its unit, so each dimension always prints both
				// parts, e.g. "0m 40cm".
				if(detailSped.getListItems().get(i).getLengthCm().equals("null"))
					lunghezza_Cm = "0cm";

				if(detailSped.getListItems().get(i).getLengthM().equals("null"))
					lunghezza_m = "0m";

				if(detailSped.getListItems().get(i).getLengthM()=="0")
					lunghezza_m = "0m";

				if(detailSped.getListItems().get(i).getWidthM().equals("null"))
					larghezza_m = "0m";

				if(detailSped.getListItems().get(i).getWidthM()=="0") 
					larghezza_m = "0m";

				if(detailSped.getListItems().get(i).getWidthCm().equals("null"))
					larghezza_Cm = "0cm";

				if(detailSped.getListItems().get(i).getHeightM()=="0")
					altezza_m = "0m";

				if(detailSped.getListItems().get(i).getHeightCm().equals("null"))
					altezza_Cm = "0cm";

				if(detailSped.getListItems().get(i).getHeightM().equals("null"))
					altezza_m = "0m";

				Articoli_type1[] articolo=new Articoli_type1[] {
						new Articoli_type1(
								quantita,
								imballaggio,
								descrizione,
								lunghezza_m+" "+lunghezza_Cm,
								larghezza_m+" "+larghezza_Cm,
								altezza_m+" "+altezza_Cm,
								peso,
								pesoComplessivo
								)
				};
				// Each row is published on its own; onProgressUpdate appends it on the UI thread,
				// so rows appear while the loop is still running.
				publishProgress(articolo);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Articoli_type1... values) {
			articoloAdapter_type1.add(values[0]);
			super.onProgressUpdate(values);
		}
	}

	private class BackgroundWorker_articoli_type2 extends AsyncTask<Void, Articoli_type2, Void> {

		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Utils.setListViewHeightBasedOnChildren(listView_articoli);
		}
		@Override
		protected void onPreExecute() {
			articoloAdapter_type2.clear();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if(android.os.Debug.isDebuggerConnected())
				android.os.Debug.waitForDebugger();
			System.out.println("fragment_richiesta_dettaglio BackgroundWorker_articoli_type2 doInBackground");
			// Builds type-2 rows from the first attribute group of each item. Its details at index
			// 0, 1 and 2 give brand value, model value and the localized name of the details, so
			// each item needs at least three details.
			for(int j=0; j<detailSped.getListItems().size();j++){

				String quantita=detailSped.getListItems().get(j).getQuantity();

				String marca=detailSped.getListItems().get(j).getListAttributes().get(0).getAttributesDetailList().get(0).getValue();
				String modello=detailSped.getListItems().get(j).getListAttributes().get(0).getAttributesDetailList().get(1).getValue();
				String dettagli=detailSped.getListItems().get(j).getListAttributes().get(0).getAttributesDetailList().get(2).getLocalizedName();

				String descrizione;
				// A "null" description is replaced by the fixed text "Nessuna descrizione".
				if(!detailSped.getListItems().get(j).getDescription().equals("null"))
					descrizione=detailSped.getListItems().get(j).getDescription();
				else
				{
					descrizione="Nessuna descrizione";
				}
				Articoli_type2[] articolo=new Articoli_type2[] {
						new Articoli_type2(
								quantita,
								marca,
								descrizione,
								modello,
								dettagli
								)
				};
				publishProgress(articolo);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Articoli_type2... values) {
			articoloAdapter_type2.add(values[0]);
			super.onProgressUpdate(values);
		}
	}

	private class BackgroundWorker_articoli_type3 extends AsyncTask<Void, Articoli_type3, Void> {

		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Utils.setListViewHeightBasedOnChildren(listView_articoli);
		}
		@Override
		protected void onPreExecute() {
			articoloAdapter_type3.clear();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if(android.os.Debug.isDebuggerConnected())
				android.os.Debug.waitForDebugger();
			System.out.println("fragment_richiesta_dettaglio BackgroundWorker_articoli_type3 doInBackground");

			// Type 3 emits one row per attribute group rather than per item, so an item with three
			// groups gives three rows that all share the item description as their type.
			for(int i=0; i<detailSped.getListItems().size();i++){


				for(int j=0;j<detailSped.getListItems().get(i).getListAttributes().size();j++){

					String tipologia=detailSped.getListItems().get(i).getDescription();
					// Within each group, detail 1 holds the quantity, detail 0 the element and
					// detail 2 the extra info.
					String quantita=detailSped.getListItems().get(i).getListAttributes().get(j).getAttributesDetailList().get(1).getValue();
					String elemento=detailSped.getListItems().get(i).getListAttributes().get(j).getAttributesDetailList().get(0).getValue();
					String info;
									
					// Info that is either a real null or the string "null" is replaced by the
					// localized "no info" text.
					if(detailSped.getListItems().get(i).getListAttributes().get(j).getAttributesDetailList().get(2).getValue()==null || detailSped.getListItems().get(i).getListAttributes().get(j).getAttributesDetailList().get(2).getValue().equals("null"))
						info=getString(R.string.scheda_dettaglio_richiesta_no_info);
					else
						info=detailSped.getListItems().get(i).getListAttributes().get(j).getAttributesDetailList().get(2).getValue();
					
					Articoli_type3[] articolo=new Articoli_type3[] {
							new Articoli_type3(
									tipologia,
									quantita,
									elemento,
									info
									)
					};
					publishProgress(articolo);
				}

			}
			return null;
		}


		@Override
		protected void onProgressUpdate(Articoli_type3... values) {
			articoloAdapter_type3.add(values[0]);
			super.onProgressUpdate(values);
		}

	}


	private class BackgroundWorker_preventivi extends AsyncTask<Void, PreventivoV2, Void> {

		/**
		 * Adds the quotations header and then one inflated row per adapter entry to the linear
		 * layout, since this section is a plain LinearLayout rather than a ListView.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			View intestazionePreventiviView = preventiviLinearViewInflater.inflate(R.layout.fragment_dettaglio_intestazione_preventivi_v2, null);
			preventiviLinearView.addView(intestazionePreventiviView);
			for(int i=0;i<preventivoAdapterV2.getCount();i++){
				preventiviLinearViewInflater=null;
				preventiviLinearViewInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View mLinearView = preventiviLinearViewInflater.inflate(R.layout.fragment_dettaglio_preventivi_item_v2, null);

				TextView nome=(TextView) mLinearView.findViewById(R.id.preventivo_nome);
				TextView importo=(TextView) mLinearView.findViewById(R.id.preventivo_importo);
				RatingBar rating=(RatingBar) mLinearView.findViewById(R.id.carrier_ratingbar);
				ImageView verified=(ImageView) mLinearView.findViewById(R.id.verified_carrier);
				// The carrier name is shown only for the logged-in carrier's own quotation
				String serializedDataFromPreference = new GenericSharedPreference(context).getString("User_Carrier_Registration_Params");
				ParametriRegistrazioneCarrier preferenzeSalvate=ParametriRegistrazioneCarrier.create(serializedDataFromPreference);
				
				if(preferenzeSalvate.getCompanyName().equals(preventivoAdapterV2.getItem(i).getNome())){
					
					nome.setText(preventivoAdapterV2.getItem(i).getNome());
				}else
					nome.setText(getResources().getString(R.string.scheda_preventivi_utente_anonimo));
				
				importo.setText(preventivoAdapterV2.getItem(i).getImporto());
				rating.setRating(preventivoAdapterV2.getItem(i).getRating());
				
				// Picks the verified or not-verified badge; doInBackground sets verified to true
				// for every quotation.
				if(preventivoAdapterV2.getItem(i).isVerified())
					verified.setImageDrawable(mLinearView.getResources().getDrawable(R.drawable.carrier_verified));
				else
					verified.setImageDrawable(mLinearView.getResources().getDrawable(R.drawable.carrier_not_verified));
				
				preventiviLinearView.addView(mLinearView);
			}

		}
		@Override
		protected void onPreExecute() {
			preventivoAdapterV2.clear();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if(android.os.Debug.isDebuggerConnected())
				android.os.Debug.waitForDebugger();
			System.out.println("fragment_richiesta_dettaglio BackgroundWorker_preventivi doInBackground");

			PreventivoV2[] preventivi=new PreventivoV2[detailSped.getListQuotations().size()];

			for(int x=0;x<detailSped.getListQuotations().size();x++){

				String nome=detailSped.getListQuotations().get(x).getQuotations_carrier_name();

				String importo=detailSped.getListQuotations().get(x).getQuotations_price();
				// The carrier rating is divided by 20 with integer division, so 80 gives 4 and 99
				// also gives 4 for the rating bar. A value that is not an integer throws
				// NumberFormatException.
				int rating=Integer.parseInt(detailSped.getListQuotations().get(x).getQuotations_carrier_rating())/20;
				boolean verified=true;

				// The price gets a space and euro sign appended as-is, so "150" is shown as "150
				// €".
				PreventivoV2[] preventivo=new PreventivoV2[] {
						new PreventivoV2(
								nome,
								importo+" €",
								rating,
								verified)
				};
				publishProgress(preventivo);

			}
			return null;
		}


		@Override
		protected void onProgressUpdate(PreventivoV2... values) {
			preventivoAdapterV2.add(values[0]);
			super.onProgressUpdate(values);
		}

	}


}
