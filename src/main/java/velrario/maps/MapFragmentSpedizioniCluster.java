/*
 * Shows shipment requests as clustered markers on a Google map. An AsyncTask builds a search
 * request from ParametriRicerca and the stored username in the background. On the UI thread it
 * then geocodes each request's loading address, adds an item to the ClusterManager and widens a
 * bounds box that frames the camera once the map has loaded. The renderer draws each marker from
 * the image loader's disk cache, falling back to a category icon. State such as googleMap,
 * root_inflater, tinydb and the results list is held in static fields shared by the fragment, the
 * renderer and the task.
 */
package velrario.maps;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import velrario.fragment_test.R;
import velrario.fragments.richiesta.fragment_richiesta_tabsV3;
import velrario.utils.GenericSharedPreference;
import velrario.utils.ParametriRicerca;
import velrario.utils.Utils;
import velrario.webapi.REQUEST_DETAIL;
import velrario.webapi.SHIPMENT_REQUESTS_FILTER;

public class MapFragmentSpedizioniCluster extends SupportMapFragment implements ClusterManager.OnClusterClickListener<MapClusterSpedizioni>,
ClusterManager.OnClusterInfoWindowClickListener<MapClusterSpedizioni>, ClusterManager.OnClusterItemClickListener<MapClusterSpedizioni>,
ClusterManager.OnClusterItemInfoWindowClickListener<MapClusterSpedizioni> 
{

	/**
	 * Set only by the two-argument constructor; it feeds the toast, the geocoding, the cluster
	 * manager and the renderer.
	 */
	Context context;
	/**
	 * Reused for each request in onPostExecute: it holds the first photo's file path, or "" when
	 * the request has no photos.
	 */
	String photoPath="";
	/**
	 * Reset to null in onCreateView so that the explicit onActivityCreated call there runs the
	 * setup branch again.
	 */
	public static GoogleMap googleMap;
	private MapFragment_root activity;
	LatLng position;
	/**
	 * Written by doInBackground and read only afterwards in onPostExecute on the UI thread.
	 */
	static LinkedList<SHIPMENT_REQUESTS_FILTER.shipmentRequest> listaRichieste;
	//PER IL CLUSTER
    private ClusterManager<MapClusterSpedizioni> mClusterManager; ;
    
    static ImageLoaderConfiguration config;
    public static DisplayImageOptions options; 
    ImageLoader imageLoader;
    public static GenericSharedPreference tinydb;
    public static LayoutInflater root_inflater;
    public static REQUEST_DETAIL.RequestDetail detailSped;
    ParametriRicerca parametri;
    /**
     * Rebuilt after each geocoded position and read once the map has loaded, to fit the camera
     * around every placed marker.
     */
    static LatLngBounds bounds;
    

	public MapFragmentSpedizioniCluster() {
	}

	/**
	 * parametri must be non-null, because doInBackground reads every search field from it.
	 */
	public MapFragmentSpedizioniCluster(Context context, ParametriRicerca pr) {
		this.context = context;
		parametri = pr;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		tinydb = new GenericSharedPreference(getActivity());

		root_inflater = inflater;
		googleMap = null;
		// Calls the setup directly with the arguments bundle as saved state. The null guard inside
		// then keeps a later framework call from repeating it once googleMap is set.
		onActivityCreated(getArguments());
		
		return  super.onCreateView(inflater, container, savedInstanceState);

	}

	@Override   
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (googleMap == null) { 

			googleMap=getMap(); 

			
			imageLoader = ImageLoader.getInstance();

			// Images are cached on disk and in memory, with placeholder drawables for an empty
			// URI, a failed load and loading in progress.
			options = new DisplayImageOptions.Builder()
			.resetViewBeforeLoading(false)
			.cacheOnDisc(true)
			.cacheInMemory(true)
			.showImageForEmptyUri(R.drawable.card_photo_empty)
			.showImageOnFail(R.drawable.card_photo_no_image)
			.showImageOnLoading(R.drawable.card_photo_loading)
			.build();

			// The disk cache is capped at 1024*250/4 = 64000 bytes, and the memory cache holds
			// bitmaps only weakly.
			config = new ImageLoaderConfiguration.Builder(getActivity().getBaseContext())
			.defaultDisplayImageOptions(options)
			.memoryCache(new WeakMemoryCache())
					.diskCacheSize(1024*250/4)
			.build();

			// Must run before the renderer, whose DiskCacheUtils lookups read this loader's disk
			// cache.
			imageLoader.init(config);

			SpediioniSuMappa spedizioniTask=new SpediioniSuMappa();
			// executeOnExecutor exists only from Honeycomb on; older versions fall back to plain
			// execute.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				spedizioniTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]); 
			} else {
				spedizioniTask.execute(new Void[0]);
			}



		} 
	}

	/**
	 * Returning true consumes the click, so the library's default cluster handling does not run.
	 */
	@Override
	public boolean onClusterClick(Cluster<MapClusterSpedizioni> cluster) {
		// Show a toast with some info when the cluster is clicked.
	    String SpedizioniInCluster="TEST";
		Toast.makeText(context, cluster.getSize() + " (including " + SpedizioniInCluster + ")", Toast.LENGTH_SHORT).show();

		return true;
	}

	@Override
	public void onClusterInfoWindowClick(Cluster<MapClusterSpedizioni> cluster) {
		// Does nothing.
	}

	/**
	 * Returning false lets the map's default marker click proceed, which shows the info window
	 * built from the item's title and snippet.
	 */
	@Override
	public boolean onClusterItemClick(MapClusterSpedizioni item) {
		// Does nothing; the default behaviour is kept.
		return false;
	}

	/**
	 * Tapping a single shipment's info window sets the item's id on a new
	 * fragment_richiesta_tabsV3 and starts an activity for that class.
	 */
	@Override
	public void onClusterItemInfoWindowClick(MapClusterSpedizioni item) 
	{
		  System.out.println("PREMUTO!");
		  
		
		  fragment_richiesta_tabsV3 dettaglioTabs=new fragment_richiesta_tabsV3();
		  dettaglioTabs.setId(item.id);
		  Intent myIntent = new Intent(getActivity(),dettaglioTabs.getClass());
		  startActivity(myIntent);
	}

	/**
	 * Must run after googleMap is set and before any addItem. onPostExecute calls it first for
	 * that reason.
	 */
	protected void startDemo() {

        mClusterManager = new ClusterManager<MapClusterSpedizioni>(context, googleMap);
        // The renderer's constructor reads mClusterManager, so it has to be assigned on the line
        // above.
        mClusterManager.setRenderer(new MapClusterSpedizioniRenderer());
        // Camera changes are routed to the manager so that clusters are recomputed when the zoom
        // changes.
        googleMap.setOnCameraChangeListener(mClusterManager);
        googleMap.setOnMarkerClickListener(mClusterManager);
        googleMap.setOnInfoWindowClickListener(mClusterManager);
        mClusterManager.setOnClusterClickListener(this);
        mClusterManager.setOnClusterInfoWindowClickListener(this);
        mClusterManager.setOnClusterItemClickListener(this);
        mClusterManager.setOnClusterItemInfoWindowClickListener(this);

	}
	
	
    /**
     * Draws shipment photos inside markers (using IconGenerator).
     * When there are multiple shipments in the cluster, draw multiple photos (using MultiDrawable).
     */
    private class MapClusterSpedizioniRenderer extends DefaultClusterRenderer<MapClusterSpedizioni> {
        /**
         * There are two generators: one wraps a single square ImageView, the other wraps the
         * multi-photo layout, which also shows a count.
         */
        private final IconGenerator mIconGenerator = new IconGenerator(context);
        private final IconGenerator mClusterIconGenerator = new IconGenerator(context);
        private final ImageView mImageView;
        private final ImageView mClusterImageView;
        private final int mDimension;

        public MapClusterSpedizioniRenderer() {
            super(context, googleMap, mClusterManager);

            // root_inflater is the static inflater saved in onCreateView, so that method must run
            // before the renderer is built.
            View multiProfile = root_inflater.inflate(R.layout.map_cluster_multi_profile, null);
            mClusterIconGenerator.setContentView(multiProfile);
            mClusterImageView = (ImageView) multiProfile.findViewById(R.id.image);

            mImageView = new ImageView(context);
            // mDimension sets the square size used for single icons and for every drawable in a
            // cluster icon.
            mDimension = (int) getResources().getDimension(R.dimen.custom_profile_image);
            mImageView.setLayoutParams(new ViewGroup.LayoutParams(mDimension, mDimension));
            int padding = (int) getResources().getDimension(R.dimen.custom_profile_padding);
            mImageView.setPadding(padding, padding, padding, padding);
            mIconGenerator.setContentView(mImageView);
        
        }

        /**
         * Any photo value other than the literal "null" takes the cache path, including "". If the
         * file is not in the disk cache, findInCache gives no file and the exception drops into
         * the catch, which uses the category icon.
         */
        @Override
        protected void onBeforeClusterItemRendered(MapClusterSpedizioni SpedizioneCluster, MarkerOptions markerOptions) {
            // Draw a single shipment, using the cached photo or the category icon.
            // Set the info window to show its title and category.
        	
        	try
        	{
              	if(SpedizioneCluster.photo!="null")
            	{

            		File imageFile = DiskCacheUtils.findInCache(SpedizioneCluster.photo, ImageLoader.getInstance().getDiskCache());
            		                  
            		                  mImageView.setImageURI(Uri.parse(imageFile.getAbsolutePath()));
            		                  System.out.println("File immagine in cache!");

            	}
            	else
            	{

                    System.out.println(Utils.getCategoryIcon(context,SpedizioneCluster.descrizione.toString()));
                    mImageView.setImageResource(Utils.getCategoryIcon(context,SpedizioneCluster.descrizione.toString())); 
            	

            	}
        	}
        	catch(Exception ex)
        	{
        		
                System.out.println(Utils.getCategoryIcon(context,SpedizioneCluster.descrizione.toString()));
                mImageView.setImageResource(Utils.getCategoryIcon(context,SpedizioneCluster.descrizione.toString())); 
		            		
        		ex.printStackTrace();
        	}
            // makeIcon renders the current ImageView into a bitmap. The title and snippet become
            // the info-window text.
            Bitmap icon = mIconGenerator.makeIcon();
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon)).title(SpedizioneCluster.nome).snippet(SpedizioneCluster.descrizione);
        }

        /**
         * Collects at most four drawables, each read from the disk cache or replaced by the
         * category icon if that fails. It merges them into one MultiDrawable and labels the icon
         * with the full size: a cluster of 7 shows 4 images and "7".
         */
        @Override
        protected void onBeforeClusterRendered(Cluster<MapClusterSpedizioni> cluster, MarkerOptions markerOptions) {
            // Draw multiple shipments.
            // Note: this method runs on the UI thread.
            List<Drawable> profilePhotos = new ArrayList<Drawable>(Math.min(4, cluster.getSize()));
            int width = mDimension;
            int height = mDimension;

            for (MapClusterSpedizioni spedizioni : cluster.getItems()) {
                // Draw 4 at most.
                if (profilePhotos.size() == 4) break;
                
                Drawable drawable;
                try
                {
		            File imageFile = DiskCacheUtils.findInCache(spedizioni.photo, ImageLoader.getInstance().getDiskCache());
                    InputStream inputStream = context.getContentResolver().openInputStream(Uri.fromFile(imageFile));
                    drawable = Drawable.createFromStream(inputStream, Uri.parse(imageFile.getAbsolutePath()).toString());
                }
                catch(Exception ex)
                {
                	
                 drawable = getResources().getDrawable(Utils.getCategoryIcon(context,spedizioni.descrizione.toString()));
                
                }	
                
                
                
                // Every drawable is forced to the same mDimension square so that MultiDrawable can
                // tile them evenly.
                drawable.setBounds(0, 0, width, height);
                profilePhotos.add(drawable);
            }
            MultiDrawable multiDrawable = new MultiDrawable(profilePhotos);
            multiDrawable.setBounds(0, 0, width, height);

            mClusterImageView.setImageDrawable(multiDrawable);
            // makeIcon with text draws the cluster size onto the layout around mClusterImageView.
            Bitmap icon = mClusterIconGenerator.makeIcon(String.valueOf(cluster.getSize()));
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
        }

        /**
         * Only groups of 5 or more become a cluster marker. Four nearby shipments stay as four
         * separate markers.
         */
        @Override
        protected boolean shouldRenderAsCluster(Cluster cluster) {
            // Render as a cluster only with more than 4 items.
            return cluster.getSize() > 4;
        }
    }


	// Loads the shipment requests and places them on the map
	public class SpediioniSuMappa extends AsyncTask<Void, Void, Boolean>
	{

		/**
		 * Built when the task is constructed in onActivityCreated, so getActivity() must already
		 * be non-null.
		 */
		ProgressDialog dialog = new ProgressDialog(getActivity());

		@Override
		protected void onPreExecute() 
		{
			dialog.setMessage(getResources().getString(R.string.dialog_action_explained_list));
			dialog.setTitle(getResources().getString(R.string.dialog_please_wait));
			dialog.show();
		}

		/**
		 * Each search field is turned into a string with ""+, so a null object becomes "null". The
		 * category ids are passed unchanged, and the result list is then read back through the
		 * static getter. It always returns true.
		 */
		@Override
		protected Boolean doInBackground(Void... params)
		{

			
		    SHIPMENT_REQUESTS_FILTER.SHIPMENT_REQUESTS_FILTER_REQUESTS
            (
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
            			tinydb.getString("User_Username")	
            );


		    
		    
		    listaRichieste=SHIPMENT_REQUESTS_FILTER.getSR_list(); 
			return true; 
		}

		@Override
		protected void onPostExecute(final Boolean success) 	   
		{
			startDemo();

            final LatLngBounds.Builder builder = new LatLngBounds.Builder(); 
            
			for (int i = 0; i < listaRichieste.size(); i++) 
			{
				
	            // Requests whose loading address cannot be geocoded are logged and skipped, so
	            // they get no marker and do not affect the bounds.
	            position=Utils.getLocationFromAddress(context,listaRichieste.get(i).getLL_fullAddress());

	            if(position == null)
	            {
	            	System.out.println("Posizione =NULL"); 
	            }
	            else
	            {
					
		            // Geocodes the same address a second time for the bounds. The bounds are
		            // rebuilt after each include, so they always cover every position placed so
		            // far.
		            builder.include(Utils.getLocationFromAddress(context,listaRichieste.get(i).getLL_fullAddress()));
		            bounds=builder.build();	            	
					
					// Only the first photo is used for the marker. An empty list leaves photoPath
					// as "".
					if(listaRichieste.get(i).getPhotos().size()!=0)
					{
						photoPath=((SHIPMENT_REQUESTS_FILTER.Photos) listaRichieste.get(i).getPhotos().getFirst()).getFilePath();
					}
					else
					{
						photoPath="";		
					}		
		            
		            mClusterManager.addItem(
			            new MapClusterSpedizioni( 
			            position, 
			            listaRichieste.get(i).getTitle(), 
			            listaRichieste.get(i).getFreightMacroCategoryName(),
			            listaRichieste.get(i).getId(),
			            photoPath
			            ));
		            
	            }

			}

			// Items are only drawn after cluster() runs the clustering pass.
			mClusterManager.cluster();
			
			// newLatLngBounds needs the map laid out, so the camera move waits for the load
			// callback and uses 50 px of padding. Any exception, for example with no bounds, is
			// ignored.
			googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
			        @Override
			        public void onMapLoaded() {
			            // Map loaded
			        	try
			        	{			        	
			        	googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,50));
			            }
			        	catch(Exception ex)
			        	{			        		
			            }
			        	

			        }
			    });	            
			

			//In chiusura
			if(dialog.isShowing())
			{
				// Dismissed only after markers and the camera callback are set, and only if it is
				// still showing.
				dialog.dismiss();
			}

		}	
	}	


}
