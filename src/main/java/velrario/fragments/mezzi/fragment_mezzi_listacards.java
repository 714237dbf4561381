/*
 * Shows the carrier's vehicles as a list of cards and lets the user open the add and edit vehicle
 * screens. onCreateView builds the add-button label, wires both add buttons to the new-vehicle
 * screen, configures the shared image loader and starts a CaricaListaMezzi load. That task checks
 * connectivity, fetches and copies the vehicle list into the static listaMezzi off the main
 * thread, then either shows the courtesy empty view or turns the vehicles into Mezzo cards through
 * createList. A RESULT_OK from any launched screen starts a fresh load, and setFooterLoading
 * appends paged results.
 */
package velrario.fragments.mezzi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.faizmalkani.floatingactionbutton.FloatingActionButton;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedHashSet;
import java.util.LinkedList;

import velrario.cards.InfiniteScrollListener;
import velrario.cards.Mezzo;
import velrario.cards.MezzoAdapter;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.main.TheApplicationVelrario;
import velrario.utils.CustomTypefaceSpan;
import velrario.utils.ParametriRicerca;
import velrario.utils.Utils;
import velrario.webapi.CARRIER_VEHICLES;
import velrario.webapi.CARRIER_VEHICLES.CarrierVehicle;
import velrario.webapi.CONVERSAZIONI;
import velrario.webapi.SHIPMENT_REQUESTS_FILTER;

public class fragment_mezzi_listacards extends Fragment
{
	/**
	 * Static and shared with every instance. Each doInBackground replaces it with a new list, and
	 * onPostExecute reads it back.
	 */
	public static LinkedList<CarrierVehicle> listaMezzi;
	/**
	 * Request code used by both add buttons. onActivityResult does not compare codes, so it only
	 * labels the launch.
	 */
	protected static final int CODICE_AGGIUNGI_VEICOLO = 999;
	ParametriRicerca parametri;
	public static DisplayImageOptions options;
    public static ImageLoader imageLoader;
    static ImageLoaderConfiguration config;
    static DisplayImageOptions defaultOptions;
    CaricaListaMezzi clm;
    private static ProgressBar progressBar;
    ProgressDialog dialog;
    int type;
    /**
     * The root view is static and is read by the CaricaListaMezzi constructor and callbacks, so a
     * task must only be constructed after onCreateView has inflated it.
     */
    public static View view,footer;
    
 	//Generic Variables
 	public static ListView mezziListView;
 	Button vaiNuovoMezzo;
 	FloatingActionButton aggiungiMezzo;
 	MezzoAdapter ca;
 	/**
 	 * Holds the most recently created instance, assigned in onCreateView.
 	 */
 	public static fragment_mezzi_listacards frag;

 	 
	 @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	     // Only the result code is checked, so RESULT_OK from either the add screen or the edit
	     // screen (code 666) reloads the whole list.
	     if (resultCode == Activity.RESULT_OK)
	     { 
	            	clm = new CaricaListaMezzi();
		    		clm.execute();
		    	 
	            }
	        }
	 	@Override
	 	public void onDestroy() {
	 		// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, which resets
	 		// the empty view and aborts the shared HTTP post.
	 		if (clm != null)
	 			clm.cancel(true);
	 		super.onDestroy();
	 	}
	 	
	    @SuppressWarnings("static-access")
		@SuppressLint({ "ResourceAsColor", "RtlHardcoded", "NewApi" })
		@Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

	        // Inflate the layout for this fragment
	    	if(container == null)
	    		return null;
	    	frag = this;
	    	view = inflater.inflate(R.layout.fragment_mezzi_list_cards, container, false);
	    	((FragmentNavigationDrawerV3)getActivity()).setActionBarTitle(getResources().getString(R.string.drawer_mezzi));
	        
	    	// Allow network access on the main thread
	    	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
	        .permitAll().build();
	        StrictMode.setThreadPolicy(policy);
	     
	        
	        //ListView
	        mezziListView = (ListView) view.findViewById(R.id.mezziList);
	        // While the adapter is empty, the list shows the pre-loading view; onCancelled and an
	        // empty result swap in the courtesy view instead.
	        mezziListView.setEmptyView(view.findViewById(R.id.dialogPreLoading));

            
	        //This Layout
	        vaiNuovoMezzo = (Button) view.findViewById(R.id.vaiNuovoMezzo);
	        Typeface fontawesome = Typeface.createFromAsset(getActivity().getAssets(),  "fonts/fontawesome.ttf");
	        Typeface macicon = Typeface.createFromAsset(getActivity().getAssets(),  "fonts/macicon.ttf");
	        new CustomTypefaceSpan(null, macicon);
	        CustomTypefaceSpan customTypeFaceFontawesome = new CustomTypefaceSpan(null, fontawesome);
	        String icona = getActivity().getString(R.string.icon_mezzi);
	        String testo = getResources().getString(R.string.aggiungiMezzi);
	        SpannableStringBuilder builder = new SpannableStringBuilder();
	        SpannableString redSpannable= new SpannableString(icona);
	        
	        // Both spans cover indexes 0 to the icon length, so only the icon glyph is white and
	        // in the icon font. The space and label appended below keep the button's own style.
	        redSpannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, icona.length(), 0);
	        redSpannable.setSpan(customTypeFaceFontawesome, 0, redSpannable.length(), 0 );
	        builder.append(redSpannable);
	        builder.append(" "+testo);
	        
	        
	        vaiNuovoMezzo.setText(builder);
	        vaiNuovoMezzo.setOnClickListener(new OnClickListener()
	        {
				@Override
				public void onClick(View v)
				{
						startActivityForResult(new Intent(getActivity(),fragment_mezzi_nuovo.class), CODICE_AGGIUNGI_VEICOLO);
				}
	        	
	        });

	        aggiungiMezzo = (FloatingActionButton) view.findViewById(R.id.fabbuttonAddMezzi);
	        aggiungiMezzo.setOnClickListener(new OnClickListener()
	        {
				@Override
				public void onClick(View v)
				{
					startActivityForResult(new Intent(getActivity(),fragment_mezzi_nuovo.class), CODICE_AGGIUNGI_VEICOLO);
				}
	        	
	        });
	        aggiungiMezzo.listenTo(mezziListView);
	        
	        //Aggiornamento lista Mezzi
	        clm = new CaricaListaMezzi();
    		// The task's onPostExecute runs on the main thread after this method returns, so the
    		// image loader below is configured before any card adapter is created.
    		clm.execute();
	        
	        imageLoader = ImageLoader.getInstance();
	        
	        options = new DisplayImageOptions.Builder()
	                .resetViewBeforeLoading(false)  // default
	                .cacheOnDisc(true)
	        		.cacheInMemory(true)
	                .showImageForEmptyUri(R.drawable.card_photo_empty)
	                .showImageOnFail(R.drawable.card_photo_no_image)
	                .showImageOnLoading(R.drawable.card_photo_loading)
	                .build();
	 
	        config = new ImageLoaderConfiguration.Builder(getActivity().getBaseContext())
	                .defaultDisplayImageOptions(options)
	                .memoryCache(new WeakMemoryCache())
	                .diskCacheSize(50 * 1250)
	                .build();
	 
	        imageLoader.init(config);
	        
	       
	        return view;
	    }
	    
	
		/**
		 * Converts each CarrierVehicle into a Mezzo card in the same order. The literal text
		 * "null" or an empty string for manufacturer, model or plate is replaced by a localized
		 * error string. For example, a manufacturer of "null" becomes error_mezzi_no_marca.
		 * Category name fills both tipologia and categoria.
		 */
		private LinkedList<Mezzo> createList(LinkedList<CarrierVehicle> listaMezzi) {
			LinkedList<Mezzo> result = new LinkedList<Mezzo>();
			for(int i=0;i<listaMezzi.size();i++)
			{
				Mezzo mezzo = new Mezzo();
				if(listaMezzi.get(i).getManufacturer().equals("null") || listaMezzi.get(i).getManufacturer().length()==0)
					mezzo.marca = getResources().getString(R.string.error_mezzi_no_marca);
				else
					mezzo.marca = listaMezzi.get(i).getManufacturer();
				
				if(listaMezzi.get(i).getModel().equals("null") || listaMezzi.get(i).getModel().length()==0)
					mezzo.modello = getResources().getString(R.string.error_mezzi_no_modello);
				else
					mezzo.modello = listaMezzi.get(i).getModel();
				
				mezzo.tipologia = listaMezzi.get(i).getCategoryName();
									
				mezzo.km = listaMezzi.get(i).getNumberOfKm();
										
				mezzo.id = listaMezzi.get(i).getId();
									
				mezzo.categoria = listaMezzi.get(i).getCategoryName();
									
				mezzo.immatricolazione = listaMezzi.get(i).getYearRegistration();
									
				mezzo.ultimaRevisione = listaMezzi.get(i).getLastRevision();
									
				if(listaMezzi.get(i).getNumberPlate().equals("null") || listaMezzi.get(i).getNumberPlate().length()==0)
					mezzo.targa = getResources().getString(R.string.error_mezzi_no_targa);										
				else
					mezzo.targa = listaMezzi.get(i).getNumberPlate();
									
				// Only the last photo in the list is used for the card image, and the same holds
				// for the logbook photo below. When a list is empty, a fixed string is stored
				// instead.
				if(listaMezzi.get(i).getPhotos().size() != 0)
					mezzo.imgUrl = ((SHIPMENT_REQUESTS_FILTER.Photos) listaMezzi.get(i).getPhotos().getLast()).getFilePath();
				else
					mezzo.imgUrl = "2130837707";
									
				if(listaMezzi.get(i).getLogBookPhotos().size() != 0)
					mezzo.bookimgUrl = ((SHIPMENT_REQUESTS_FILTER.Photos) listaMezzi.get(i).getLogBookPhotos().getLast()).getFilePath();
				else
					mezzo.bookimgUrl = "2130837714";
				result.add(mezzo);
			}	
			return result;
		}
	    public class CaricaListaMezzi extends AsyncTask<String, Void, String> {
	    	
	    	/**
	    	 * Its title and message are set in onPreExecute, and it is dismissed only at the end
	    	 * of a non-empty load.
	    	 */
	    	ProgressDialog dialog = new ProgressDialog(getActivity());

			/**
			 * Gives the root view focus so a Back key press cancels the load; it returns true, so
			 * the press goes no further. Focus is released again in onPostExecute and onCancelled.
			 */
			public CaricaListaMezzi() {
				view.setFocusableInTouchMode(true);
				view.requestFocus();
				view.setOnKeyListener( new OnKeyListener()
		        {        
		            @Override
		            public boolean onKey( View v, int keyCode, KeyEvent event )
		            {
		                if( keyCode == KeyEvent.KEYCODE_BACK )
		                {
		                    cancel(true);
		                    return true;
		                }
		                else
		                	return false;
		            }
		        });
			}
			/**
			 * The UI reset and the HTTP abort share one try block, so any exception is swallowed.
			 * An exception in an earlier step also skips the steps after it.
			 */
			@Override
	    	protected void onCancelled(){
	    		try{
					view.findViewById(R.id.dialogPreLoading).setVisibility(View.GONE);
					view.findViewById(R.id.fabbuttonAddMezzi).setVisibility(View.GONE);
					mezziListView.setEmptyView(view.findViewById(R.id.cortesia));
					view.setFocusableInTouchMode(false);
					view.clearFocus();
	    			CONVERSAZIONI.httpPost.abort();
				}catch (Exception e) {
	    		
				}
	    		
	    		super.onCancelled();
	    	}
	    	@Override
	    	protected void onPreExecute()
	    	{
	    		dialog.setMessage(getResources().getString(R.string.dialog_action_explained_mezzi));
			    dialog.setTitle(getResources().getString(R.string.dialog_please_wait));
			    // Removing the adapter empties the list, so the pre-loading empty view set below
			    // becomes visible during the fetch.
			    mezziListView.setAdapter(null);
				view.findViewById(R.id.cortesia).setVisibility(View.GONE);
				view.findViewById(R.id.fabbuttonAddMezzi).setVisibility(View.VISIBLE);
				mezziListView.setEmptyView(view.findViewById(R.id.dialogPreLoading));
				// A ping result of 0.00 is treated as no connection: a toast is shown and the task
				// is cancelled, so onCancelled runs instead of onPostExecute.
				if (Utils.ping(TheApplicationVelrario.contesto) == 0.00)
				{
					SuperToast.create(getActivity(), getActivity().getString(R.string.login_connessione_assente), SuperToast.Duration.EXTRA_LONG, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
					cancel(true);
				}
	    	}

			@Override
			protected String doInBackground(String... arg) {
				
				CARRIER_VEHICLES.CARRIER_VEHICLE_REQUEST(getActivity());
				// The request fills CARRIER_VEHICLES, and its list is then copied through a
				// LinkedHashSet. That drops any vehicle equal to an earlier one while keeping the
				// first-seen order.
				listaMezzi= new LinkedList<CarrierVehicle>(new LinkedHashSet<CarrierVehicle>(CARRIER_VEHICLES.getCarrierVehicleList()));
				System.out.println("CaricaListaMezzi doInBackground");
				// The returned string is only printed in onPostExecute.
				return "si";
			}
			@Override
		    protected void onPostExecute(String result)
		    {
				view.setFocusableInTouchMode(false);
				view.clearFocus();
				// For an empty result, the pre-loading view and the add button are hidden and the
				// courtesy view becomes the list's empty view.
				if(listaMezzi.size()==0)
				{

					view.findViewById(R.id.dialogPreLoading).setVisibility(View.GONE);
					view.findViewById(R.id.fabbuttonAddMezzi).setVisibility(View.GONE);
					mezziListView.setEmptyView(view.findViewById(R.id.cortesia));
				}
		        
				else
				{
					System.out.println("Abbiamo finito?"+result);
					LinkedList<velrario.cards.Mezzo> listmezzi;
					System.out.println("numero mezzi inseriti"+listaMezzi.size());
					listmezzi = createList(listaMezzi);
					// This adapter is a local variable, not the ca field, so setFooterLoading
					// still sees ca as null after this load.
					MezzoAdapter ca = new MezzoAdapter(getActivity(), fragment_mezzi_listacards.this, R.layout.card_velrario_mezzo, listmezzi);
			        
				    mezziListView.setAdapter(ca);
			    
			        // Item clicks only print the selected card's fields; no screen is opened.
			        mezziListView.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							System.out.println("Hai selezionato l'elemento in posizione:"+position+" nome:"+((velrario.cards.Mezzo) mezziListView.getItemAtPosition(position)).getMarca()+" "+((velrario.cards.Mezzo) mezziListView.getItemAtPosition(position)).getModello()+" tipologia:"+((velrario.cards.Mezzo) mezziListView.getItemAtPosition(position)).getTipologia()+" targa:"+((velrario.cards.Mezzo) mezziListView.getItemAtPosition(position)).getTarga()+" immagine:"+((velrario.cards.Mezzo) mezziListView.getItemAtPosition(position)).getImgUrl());
							
						}
			        });
					System.out.println("onPostExecute mezzi inseriti "+listaMezzi.size());
					
					dialog.dismiss();
				}           
		    }
		}
	    /**
	     * Appends one page (listaMezzi2) to the list passed in, which shadows the static field,
	     * then rebuilds every card from the whole list. A page of 5 or more installs a scroll
	     * listener that loads more. For example, 5 new vehicles keep paging, 3 remove the footer,
	     * and 0 also drop the scroll listener.
	     */
	    public void setFooterLoading(Context contesto,int resource,LinkedList<CarrierVehicle> listaMezzi,LinkedList<CarrierVehicle> listaMezzi2, ListView schedaListView)
	    {
	    	listaMezzi.addAll(listaMezzi2);
	    	if(listaMezzi2.size() > 0)
	    	{
	    		if(ca == null)
	    		{
	    			// The first non-empty page creates and attaches the adapter. Later pages
	    			// refill it with a list rebuilt from scratch rather than appending to it.
	    			ca = new MezzoAdapter(contesto, this, resource, createList(listaMezzi));
	    			schedaListView.setAdapter(ca);
	    		}
	    		else
	    			ca.refill(createList(listaMezzi));

	    		// Less than a full page received: nothing more to load
	    		if(listaMezzi2.size() < 5)
	    			schedaListView.removeFooterView(footer);
	    		else
	    		{
	    			// Each loadMore starts a new CaricaListaMezzi, whose doInBackground replaces
	    			// the static listaMezzi with a fresh full fetch.
	    			schedaListView.setOnScrollListener(new InfiniteScrollListener(5) {
	    				@Override
	    				public void loadMore(int page, int totalItemsCount) {
	    					clm = new CaricaListaMezzi();
	    					clm.execute();
	    				}
	    			});
	    		}
	    	}
	    	else
	    	{
	    		schedaListView.setOnScrollListener(null);
	    		schedaListView.removeFooterView(footer);
	    	}
	    }
	    public void startEditVehicleActivity()
	    {
	    	// Request code 666 has no constant. On RESULT_OK it still triggers the reload in
	    	// onActivityResult, because codes are not checked there.
	    	startActivityForResult(new Intent(getActivity(),fragment_mezzi_edit.class), 666);
	    	
	    }
}
