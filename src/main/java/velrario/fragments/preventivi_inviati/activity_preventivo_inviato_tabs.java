/*
 * Loads the detail of one quotation and shows it on a two-page ViewPager, with matching tabs in
 * the action bar. onCreate starts a background task that reads the quotation from a per-id XML
 * file in the app's files directory, or requests it through QUOTATION_DETAIL and saves it when the
 * request succeeds. When the task finishes it builds the pager adapter and the tabs. The pager,
 * adapter, progress wheel and quotation id are static so that fragments can reach them, for
 * example vaiMessaggi switching to page 1. Page and tab selection are kept in step by the
 * page-change listener and the tab listener, and scroll positions go to the attached fragment that
 * implements OnPageNumberListener.
 */
package velrario.fragments.preventivi_inviati;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Debug;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.utils.CustomProgressWheel;
import velrario.utils.QuotationDetailXML;
import velrario.utils.Utils;
import velrario.webapi.QUOTATION_DETAIL;

public class activity_preventivo_inviato_tabs extends FragmentActivity{

	/**
	 * Static fields are shared by every instance; onCreate and onPostExecute set them, and
	 * onDestroy clears them.
	 */
	static MyFragmentPageAdapter fragmentPageAdapter;
	/**
	 * Set only by the one-argument constructor and read in onCreate, so it keeps the last value
	 * given, even across instances.
	 */
	static String idQuotation;
	static CustomProgressWheel preLoading;
	static ViewPager pager;
	ActionBar actionBar;
	/**
	 * Filled by the background task with one element; getItem reads only that first element.
	 */
	LinkedList<QUOTATION_DETAIL.QuotationDetail> quote;
	dettaglioPreventivo dettaglioTask;
	/**
	 * Stays null until onAttachFragment runs, yet onPageScrolled calls it.
	 */
	OnPageNumberListener pageListener;
	
	public activity_preventivo_inviato_tabs() {
		super();
	}
	
	public activity_preventivo_inviato_tabs(String idQuotation) {
		super();
		activity_preventivo_inviato_tabs.idQuotation = idQuotation;
	}
	
	
	@Override
	public void onDestroy() {
		// cancel(true) interrupts the worker thread and makes AsyncTask run onCancelled instead of
		// onPostExecute, so no tabs are built for a destroyed activity.
		dettaglioTask.cancel(true);
		// The static pager and wheel are cleared only while they are still this activity's own
		// views, so those set by a newer instance are kept.
		if (pager == findViewById(R.id.mettilo_qui)) {
			pager = null;
			fragmentPageAdapter = null;
		}
		if (preLoading == findViewById(R.id.dialogPreLoading)) {
			preLoading = null;
		}
		super.onDestroy();
	}
	
	
	//Metodo che intercetta le azioni sulla ActionBar
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Defaults to true so the home arrow is reported as handled; other items get the
		// superclass's answer.
		boolean back = true;
		//Chiudi quando premo la freccia posta sulla Action Bar (alto a sinistra)
		switch (item.getItemId()) {
		case android.R.id.home: 
			onBackPressed();
			break;
		default:
			back= super.onOptionsItemSelected(item);
			break;
		}
		return back;
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_dettaglio_preventivo_tabs);
		//Attiva la progressBar e inizia a caricare
		preLoading = (CustomProgressWheel) findViewById(R.id.dialogPreLoading);
		pager = (ViewPager) findViewById(R.id.mettilo_qui);
		// With two pages, a limit of 1 keeps both fragments alive whichever page is shown.
		pager.setOffscreenPageLimit(1);
		// The task takes the static id, so the id must be set before this activity is created.
		dettaglioTask = new dettaglioPreventivo(idQuotation);
		dettaglioTask.execute();
		
	}
	
	@Override
	public void onBackPressed() {
		// The conversation fragment's static loader is cancelled too, so it does not keep running
		// after the screen is left.
		if (fragment_preventivo_conversazione.loadmessages!=null) {
			fragment_preventivo_conversazione.loadmessages.cancel(true);
		}
		if (dettaglioTask!=null) {
			dettaglioTask.cancel(true);
		}
		super.onBackPressed();
	}
	/**
	 * Static so the details fragment's button can switch to the conversation page without holding
	 * the activity; it needs pager to be set by onCreate.
	 */
	public static void vaiMessaggi() {
		pager.setCurrentItem(1);
	}
	/**
	 * One object both loads the data and listens to both tabs, so selecting a tab drives the
	 * pager.
	 */
	public class dettaglioPreventivo extends AsyncTask<Void, Void, Boolean> implements ActionBar.TabListener{
		String id;
		public dettaglioPreventivo(String id) {
			this.id=id;
		}
	
			
		@Override
		protected void onCancelled() {
			try {
				// Any exception from aborting the shared request is ignored, so cancelling never
				// throws.
				QUOTATION_DETAIL.request.abort();
			} catch (Exception e) {

			}
			super.onCancelled();
		}	

		@Override
		protected Boolean doInBackground(Void... params) {
			
			if (Debug.isDebuggerConnected()) {
				Debug.waitForDebugger();
			}
	
			// controllo se non sono gia' scaricato il dettaglio del preventivo
			LinkedList<QUOTATION_DETAIL.QuotationDetail> salvato = new File(activity_preventivo_inviato_tabs.this.getFilesDir()+"/QuotationDetailXML_"+id+".xml").exists() ? QuotationDetailXML.readQuotationDetailXML(activity_preventivo_inviato_tabs.this,id) : new LinkedList<QUOTATION_DETAIL.QuotationDetail>();
			if (!salvato.isEmpty()) { // un file illeggibile si legge vuoto: si riscarica
				quote = salvato;
				return true;
			}
			else {
				quote = new LinkedList<QUOTATION_DETAIL.QuotationDetail>();
				// QUOTATION_DETAIL.ok is a static flag set by the request. The file is written
				// only on success, so a failed download is not cached and the next opening tries
				// again.
				quote.addFirst(QUOTATION_DETAIL.QUOTATION_DETAIL_REQUESTS(activity_preventivo_inviato_tabs.this,id));
				if (QUOTATION_DETAIL.ok)
					QuotationDetailXML.createQuotationDetailXML_fast(activity_preventivo_inviato_tabs.this, quote.getFirst(), id);
				// The boolean chooses between building the tabs and showing the error toast in
				// onPostExecute.
				return QUOTATION_DETAIL.ok;
			}
			
		}
		
		  @Override
	      protected void onPostExecute(Boolean result) {    
			  if (result) {
					preLoading.setVisibility(View.GONE);
					// The adapter is created only now because getItem reads quote.getFirst(),
					// which exists only after a successful load.
					fragmentPageAdapter = new MyFragmentPageAdapter(getSupportFragmentManager());
					pager.setAdapter(fragmentPageAdapter);
					//TRACK TUTORIAL
					Utils.trackingAnalitycs(fragmentPageAdapter.getItem(0).getClass()
					.getSimpleName().toString());
					//Quando cambio pagina
					pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int arg0) {
							//Seleziona nella Action Bar il TAB corretto (l'ActionBar non viene aggiornata quando cambio cartella)
							actionBar.setSelectedNavigationItem(arg0);
							//TRACK TUTORIAL
							Utils.trackingAnalitycs(fragmentPageAdapter.getItem(arg0).getClass()
																					 .getSimpleName()
																					 .toString());
							// arg0 is the page index; the tab at the same index is selected, since
							// tabs are added in page order.
							Log.d("Tutorial", "onPageSelected nella posizione:"+arg0);
							
						}

						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {
							Log.d("Tutorial", "onPageScrolled nella posizione:"+arg0+" dalla posizione:"+arg1+" con pixel:"+arg2);
							// Forwards the index of the leftmost visible page to the listener of
							// the fragment attached most recently.
							pageListener.setPageNumber(arg0);
							
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
							// The values 0, 1 and 2 match ViewPager's idle, dragging and settling
							// scroll states.
							if (arg0==0) Log.d("Tutorial", "onPageScrollStateChanged SCROLL_STATE_IDLE");
							if (arg0==1) Log.d("Tutorial", "onPageScrollStateChanged SCROLL_STATE_DRAGGING");
							if (arg0==2) Log.d("Tutorial", "onPageScrollStateChanged SCROLL_STATE_SETTLING");
						
						}
					});

					/*Barra con i TAB*/
					actionBar = getActionBar(); 
					// Tab mode must be set before tabs are added.
					actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
					
					//Crea il Font
					Typeface macicon = Typeface.createFromAsset(getAssets(),"fonts/"+getResources().getString(R.string.font_macicon_name));
					
				
					/*Crea le TextView per ogni TAB*/				
					TextView titolo1 = new TextView(activity_preventivo_inviato_tabs.this);
					titolo1.setTypeface(macicon);
					titolo1.setText(getResources().getString(R.string.icon_messaggi_preventivo));
					titolo1.setTextColor(getResources().getColorStateList(R.color.selector_tabs_selector));
					titolo1.setTextSize(25);
					// Top padding is a quarter of the bar height; for example, a 96 px bar gives
					// 24 px.
					titolo1.setPadding(0, actionBar.getHeight()/4, 0, 0);
					
					
					TextView titolo2 = new TextView(activity_preventivo_inviato_tabs.this);
					titolo2.setTypeface(macicon);
					titolo2.setText(getResources().getString(R.string.icon_messaggi));
					titolo2.setTextColor(getResources().getColorStateList(R.color.selector_tabs_selector));
					titolo2.setTextSize(25);
					titolo2.setPadding(0, actionBar.getHeight()/4, 0, 0);
					
					
					
					/*Crea i TAB nella ActionBar*/
					android.app.ActionBar.Tab tab1 =
					        actionBar.newTab();
					// The task itself is the listener, so tapping a tab goes through onTabSelected
					// to the pager.
					tab1.setTabListener(this);
					tab1.setCustomView(titolo1);
					// Added first, so it sits at position 0 and pairs with the details page; tab2
					// pairs with the conversation page.
					actionBar.addTab(tab1);

					android.app.ActionBar.Tab tab2 =
							actionBar.newTab();
					tab2.setTabListener(this);
					tab2.setCustomView(titolo2);
					actionBar.addTab(tab2);
					
			  }
			  else {
				  // On failure no adapter or tabs are set and the progress wheel is not hidden;
				  // only a toast shows, for 3500 ms.
				  System.out.println("Request NON OK");
				  SuperActivityToast
					.create(activity_preventivo_inviato_tabs.this,
							"C'è stato un problema a reperire il dettaglio del preventivo!", 3500,
							Style.getStyle(Style.BLUE,
									SuperToast.Animations.FLYIN)).show();
			  }
		  }
		  
		  
		@Override
		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
			//Seleziona il frammento del ViewPager che mi serve
			pager.setCurrentItem(tab.getPosition());
		}

		@Override
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			
		}

		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			
		}
		
	}
	
	  @Override
	  public void onConfigurationChanged(Configuration newConfig) {
		    super.onConfigurationChanged(newConfig);
		    // The transparent starting color is always overwritten below: white in landscape, the
		    // app color otherwise.
		    ColorDrawable colorDrawable = new ColorDrawable();
			colorDrawable.setColor(0x00ffffff);
	        Configuration config = getResources().getConfiguration();
	        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	           
	            colorDrawable.setColor(getResources().getColor(R.color.White));
			    // actionBar is assigned in onPostExecute, so this depends on the load having
			    // completed.
			    actionBar.setBackgroundDrawable(colorDrawable);
	        }
	        else {
	        	
		        colorDrawable.setColor(getResources().getColor(R.color.velrario_color));
			    actionBar.setBackgroundDrawable(colorDrawable);
	        }
		    
		  }
	  
	  //Interfaccia di appoggio per notificare i cambi di pagina
	  public interface OnPageNumberListener {
		  public void setPageNumber(int page);
	  }
	  
	  @Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// Each attach replaces the listener, so the fragment attached last wins; other fragments
		// get a no-op, so onPageScrolled can always call it.
		if (fragment instanceof OnPageNumberListener) {
			pageListener = (OnPageNumberListener) fragment;
		} else {
			pageListener = new OnPageNumberListener() {
				
				@Override
				public void setPageNumber(int page) {
					
				}
			};
		}
	}

	// Classe per gestire i frammenti riferiti al dettaglio del preventivo
	public class MyFragmentPageAdapter extends FragmentPagerAdapter {
		
		/*Costruttore*/
		public MyFragmentPageAdapter(FragmentManager fm) {
			super(fm);
		}
		 public Fragment findFragment(int position)
		    {
		        // FragmentPagerAdapter tags the fragments it adds as "android:switcher:<pager
		        // id>:<position>". If none is found, getItem returns a new fragment that has not
		        // been added.
		        String name = "android:switcher:" + activity_preventivo_inviato_tabs.pager
		                .getId() + ":" + position;
		        
		        FragmentManager manager =
		                activity_preventivo_inviato_tabs.this.getSupportFragmentManager();
		        Fragment myFragment = manager
		                .findFragmentByTag(name);
		        if (myFragment == null) {
		            myFragment = getItem(position);
		        }
		        return myFragment;

		    }
		

		/*Quando la ViewPager deve creare un frammento*/
		@Override
		public Fragment getItem(int arg0) {
			// Positions other than 0 and 1 give null; getCount keeps the pager to those two.
			Fragment f=null;
			//Se deve creare il primo frammento
			if (arg0==0) {
				f = new fragment_preventivo_inviato(quote.getFirst());
			}
			if (arg0==1) {
				f = new fragment_preventivo_conversazione(quote.getFirst());
			}
			return f;
		}
		/*Ritorna il numero di frammenti che DEVONO essere creati*/
		@Override
		public int getCount() {
			return 2;
		}
	
	}

		
}
