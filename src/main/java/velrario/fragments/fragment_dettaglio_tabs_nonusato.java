/*
 * Activity that shows a shipment request's detail in a three-page ViewPager, with action-bar tabs
 * that exist only after loading. onCreate stores itself in the static activity field, finds the
 * pager and starts the background worker, which fetches the detail for the static id. The worker's
 * onPostExecute attaches MyFragmentPageAdapter and adds a page listener that selects the matching
 * tab. It then switches the action bar to tab mode, adds three tabs with the worker as their
 * listener, and dismisses the dialog. sped is a separate static holder reached through getSped and
 * setSped; getFragment looks up the page now on screen.
 */
package velrario.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ListView;

import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.fragments.richiesta.fragment_richiesta_dettaglio;
import velrario.fragments.richiesta.fragment_richiesta_preventivo;
import velrario.fragments.richiesta.fragment_richiesta_questions;
import velrario.webapi.CARRIER_VEHICLES;
import velrario.webapi.DATE_TYPES;
import velrario.webapi.REQUEST_DETAIL;

/**
 * @ingroup Fragments
 * @brief Questa è la fragment che contiene tutte le altre del dettaglio spedizione
 *
 * Questa è la classe che implementa in dettaglio della spedizione
 */
public class fragment_dettaglio_tabs_nonusato  extends FragmentActivity{
	
	/**
	 * Read and written only through getSped and setSped; the worker fills detailSped, not this
	 * field.
	 */
	static REQUEST_DETAIL.RequestDetail sped;
	/**
	 * The worker fills this from element 0 of REQUEST_DETAIL.RequestDetailList, and each page
	 * fragment is built from it.
	 */
	public static REQUEST_DETAIL.RequestDetail detailSped;
	public static LinkedList<CARRIER_VEHICLES.CarrierVehicle> carrierVehicles;
	public static LinkedList<DATE_TYPES.DateType> dataTypes;
	public static String[] tipiDiVeicoli;
    public static String[] tipiDiDate;
	public Boolean vehicle=false;
	static Activity activity;
	ListView listView_preventivi;
	ListView listView_articoli;
	/**
	 * Request id the worker sends. setId has to run before onCreate, which starts the fetch at
	 * once.
	 */
	static String id;
	static MyFragmentPageAdapter fragmentPageAdapter;
	static  ViewPager pager;
	/**
	 * Static because it is assigned inside the worker's onPostExecute and read by the page
	 * listener.
	 */
	static ActionBar actionb;
	
	public static REQUEST_DETAIL.RequestDetail getSped() {
		return sped;
	}
	
	public static void setSped(REQUEST_DETAIL.RequestDetail s) {
		sped=s;
	}
	
	public static String getId() {
		return id;
	}
	
	public static void setId(String id1) {
        id=id1;
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {     
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dettaglio_richiesta_tabs);
        activity=this;
        pager = (ViewPager) findViewById(R.id.mettilo_qui);

		// From Honeycomb on, the thread-pool executor lets this task run alongside other
		// AsyncTasks; older versions use execute.
		BackgroundWorker_dettaglioRichiesta ta = new BackgroundWorker_dettaglioRichiesta();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			ta.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			ta.execute();                
    }
	
	public static void apriPreventivo(){
		pager.setCurrentItem(1);
	}
	
	/**
	 * Finds the fragment FragmentPagerAdapter added for the current page through its
	 * android:switcher:<view id>:<position> tag, using R.id.mettilo_qui, the id of the pager view.
	 * It returns null if that page has not been added yet.
	 */
	public Fragment getFragment() {    
        Fragment page = getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mettilo_qui + ":" + pager.getCurrentItem());
        System.out.println("pagina del pager:"+pager.getCurrentItem());
        return page;
	}
    
		/**
		 * Besides loading the detail, this worker is the listener for all three tabs, so tab
		 * clicks go to the callbacks below once onPostExecute has created the tabs.
		 */
		public class BackgroundWorker_dettaglioRichiesta extends AsyncTask<String, Void, String> implements
		ActionBar.TabListener  
		{
		
		ProgressDialog dialog = new ProgressDialog(activity);
	
		@Override
		protected void onPreExecute() {
			dialog.setMessage(getResources().getString(
					R.string.dialog_action_explained_detail));
			dialog.setTitle(getResources().getString(
					R.string.dialog_please_wait));
			dialog.show();
			System.out.println("onPreExecute");
		}
	
		@Override
		protected String doInBackground(String... params) {
			
			// Blocking call on the worker thread. get(0) then throws if RequestDetailList is
			// empty.
			REQUEST_DETAIL.REQUEST_DETAIL_REQUEST(fragment_dettaglio_tabs_nonusato.this, id);
			detailSped = REQUEST_DETAIL.RequestDetailList.get(0);
			System.out.println("BackgroundWorker_dettaglioRichiesta doInBackground");
			return "si";
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Stops if a newer instance has replaced the static activity, so this worker does not
			// set up that instance's pager and tabs.
			if (activity != fragment_dettaglio_tabs_nonusato.this) {
				return;
			}
	        //Create a new FragmentPagerAdapter and attach it to the ViewPager
	        fragmentPageAdapter = new MyFragmentPageAdapter(getSupportFragmentManager());
	        pager.setAdapter(fragmentPageAdapter);
	        // Copies swipes onto the action-bar tab at the same position; the other two callbacks
	        // only log.
	        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) 
					{
							actionb.setSelectedNavigationItem(position);
							Log.d("Tutorial", "onPageSelected nella posizione:" + position);				
					}
					@Override
					public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) 
					{
						Log.d("Tutorial", "onPageScrolled nella posizione:" + position + " dalla posizione:" + positionOffset + " con pixel:" + positionOffsetPixels);
					}

					@Override
					public void onPageScrollStateChanged(int state) 
					{
							if(state == ViewPager.SCROLL_STATE_IDLE)
								{Log.d("Tutorial", "onPageScrollStateChanged SCROLL_STATE_IDLE");}
							if(state == ViewPager.SCROLL_STATE_DRAGGING)
								{Log.d("Tutorial", "onPageScrollStateChanged SCROLL_STATE_DRAGGING");}
							if(state == ViewPager.SCROLL_STATE_SETTLING)
								{Log.d("Tutorial", "onPageScrollStateChanged SCROLL_STATE_SETTLING");}
				
					}	
				});
		        // Tabs are created after the adapter is set. In tab mode, adding the first tab
		        // selects it, which calls onTabSelected with position 0 on an already filled
		        // pager.
		        actionb = getActionBar();
		        // e scelgo di usare la tab
		        actionb.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		        ActionBar.Tab tab = actionb.newTab();
		        // Added in the order 0 richiesta, 1 preventivo, 2 domande, matching getItem and
		        // the icon checks.
		        tab.setIcon(R.drawable.spedizione_tab_richiesta_grey);
		        tab.setTabListener(this);
		        actionb.addTab(tab);
		        tab= actionb.newTab();
		        tab.setIcon(R.drawable.spedizione_tab_preventivo_grey);
		        tab.setTabListener(this);
		        actionb.addTab(tab);
		        tab = actionb.newTab();
		        tab.setIcon(R.drawable.spedizione_tab_domande_grey);
		        tab.setTabListener(this);
		        actionb.addTab(tab);
			// The dialog stays up until the pager and the tabs are both ready.
			dialog.dismiss();
		}
	
		@Override
		protected void onCancelled() {
		}
		
		@Override
		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
			// When the tab is selected, switch to the
			// corresponding page in the ViewPager.
			pager.setCurrentItem(tab.getPosition());
			// Turns the selected tab's icon blue. For example, position 1 shows the blue
			// preventivo icon.
			if(tab.getPosition()==0){
				tab.setIcon(R.drawable.spedizione_tab_richiesta_blue);
			}else if(tab.getPosition()==1){
				tab.setIcon(R.drawable.spedizione_tab_preventivo_blue);
			}else if(tab.getPosition()==2){
				tab.setIcon(R.drawable.spedizione_tab_domande_blue);
			}
		}
		
		@Override
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			// Puts the grey icon back on the tab being left.
			if(tab.getPosition()==0){
				tab.setIcon(R.drawable.spedizione_tab_richiesta_grey);
			}else if(tab.getPosition()==1){
				tab.setIcon(R.drawable.spedizione_tab_preventivo_grey);
			}else if(tab.getPosition()==2){
				tab.setIcon(R.drawable.spedizione_tab_domande_grey);
			}

		}
		
		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

		}
		      
		}
		
	
	
	class MyFragmentPageAdapter extends FragmentPagerAdapter {
	
		public MyFragmentPageAdapter(FragmentManager fm) {
			super(fm);
		}
	
		@Override
		public Fragment getItem(int position) {
			   // Each position builds a new fragment from detailSped. Positions other than 0 to 2
			   // return null, and getCount limits the pager to three.
			   Fragment f = null;  
			   if(position==0)
			   {f = new fragment_richiesta_dettaglio(detailSped);}
			   if(position==1)
			   {f = new fragment_richiesta_preventivo(detailSped);}
			   if(position==2)
			   {f = new fragment_richiesta_questions(detailSped);}
		       return f;
		    }
	
		@Override
		public int getCount() 
		{
			return 3;
		}
	}
	
	
}
