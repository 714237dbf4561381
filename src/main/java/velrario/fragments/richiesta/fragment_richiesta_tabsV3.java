/*
 * Shows one request's details in three swipeable tabs: detail, quote and messages. onCreate reads
 * the request id and any notification payload from the intent extras and, if Utils.ping reports a
 * connection, runs dettaglioRichiesta. That task takes the detail from a per-id cached XML file or
 * downloads and caches it; onPostExecute then builds the pager adapter, wires the tab strip and
 * logs tracking. The pager, id, detailSped and adapter are static, so the tab fragments and
 * apriPreventivo can reach them. Back and home cancel running tasks, and an activity opened from a
 * notification with no drawer reopens the drawer activity.
 */
package velrario.fragments.richiesta;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Debug;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.astuetz.PagerSlidingTabStrip;
import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.main.LoginActivity;
import velrario.main.TheApplicationVelrario;
import velrario.push.azure.pushAzure_handler;
import velrario.utils.RequestDetailXML;
import velrario.utils.Utils;
import velrario.webapi.CARRIER_VEHICLES;
import velrario.webapi.CONVERSAZIONI_MESSAGGI;
import velrario.webapi.DATE_TYPES;
import velrario.webapi.REQUEST_DETAIL;

public class fragment_richiesta_tabsV3 extends AppCompatActivity {

	/**
	 * Created in onCreate and also cancelled on back, which aborts its HTTP request.
	 */
	public dettaglioRichiesta dettaglioAsync;

	public Context context;

	public PagerSlidingTabStrip slidingTabs;
	/**
	 * Static and shared by every instance, so a newer instance of this activity overwrites it;
	 * onPostExecute checks for that.
	 */
	public static ViewPager pager;
	public ActionBar actionb;

	public static LinkedList<CARRIER_VEHICLES.CarrierVehicle> carrierVehicles;
	public static LinkedList<DATE_TYPES.DateType> dataTypes;
	public static String[] tipiDiVeicoli;
	public static String[] tipiDiDate;

	public Boolean vehicle = false;
	public Boolean fromNotification = false;
	public String richiestaFromNotification = "";

    public static MyFragmentPageAdapter adapter;

    public static String id;

    /**
     * Set by dettaglioRichiesta before the adapter is built; every tab fragment is constructed
     * from it.
     */
    public static REQUEST_DETAIL.RequestDetail detailSped;

	public View preLoading;

    public OnPageNumberListener pageListener;

    public ListView listView_articoli;
    public ListView listView_preventivi;

    public LinkedList<CONVERSAZIONI_MESSAGGI.Conversation.Question> messagesRequestDetail;

	public static boolean venduto; 

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				// Plain back unless the activity came from a notification and LoginActivity.drawer
				// is null; then onBackPressedMine starts the drawer activity so the user does not
				// leave the app.
				if (!fromNotification || LoginActivity.drawer != null) {
					onBackPressed();
				} else {
					onBackPressedMine();
				}
				ret = true;
				break;
		}
		// Unhandled items fall through to the superclass; home is reported as handled either way.
		ret = ret || super.onOptionsItemSelected(item);
		return ret;
	}

	public void onBackPressedMine() {
		Intent i = new Intent(this, FragmentNavigationDrawerV3.class);
		startActivity(i);
		this.finish();
	}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        fragment_richiesta_tabsV3.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dettaglio_richiesta_tabs_v2);

        context = this;

        dettaglioAsync = new dettaglioRichiesta();

        preLoading = findViewById(R.id.dialogPreLoading);
        slidingTabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setOffscreenPageLimit(2);

        if (getIntent().getExtras() != null) {
        fromNotification = getIntent().getExtras().getBoolean("fromNotification");
        }

        // Opening a request resets the push notification counter.
        pushAzure_handler.notificationCounter = 0;

        if (fromNotification) {
            richiestaFromNotification = getIntent().getExtras().getString("richiesta");
        }

        // A PREVENTIVO_INVIATO extra takes precedence over the plain id extra; with no extras the
        // static id keeps its previous value.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("PREVENTIVO_INVIATO") != null) {
            setId(getIntent().getExtras().getString("PREVENTIVO_INVIATO"));
        } else if (getIntent().getExtras() != null) {
            setId(getIntent().getExtras().getString("id"));
        }


        // When ping returns zero only the toast is shown; preLoading stays visible and no tabs are
        // built.
        if (Utils.ping(TheApplicationVelrario.contesto) != 0) {
            dettaglioAsync.execute();
        } else {
            SuperToast.create(this, getResources().getString(R.string.login_connessione_assente), SuperToast.Duration.EXTRA_LONG,
                    Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
        }

    }

    @Override
    public void onBackPressed() {

        // Stops the messages tab's task, if one exists, and the detail download before leaving.
        if (fragment_richiesta_questionsV2.lm != null) {
            fragment_richiesta_questionsV2.lm.cancel(true);
        }

        if (dettaglioAsync != null) {
            dettaglioAsync.cancel(true);
        }
		if (!fromNotification || LoginActivity.drawer != null) {
        super.onBackPressed();
    	} else {
    		onBackPressedMine();
    	}
    }

	public class MyFragmentPageAdapter extends FragmentPagerAdapter implements
			PagerSlidingTabStrip.FontIconTabProvider {

		/**
		 * Each string is both the tab's icon and its title, and its length of three sets getCount.
		 */
		private final String[] FONTS = { getResources().getString(R.string.icon_card_dettaglio), getResources().getString(R.string.icon_messaggi_preventivo), getResources().getString(R.string.icon_messaggi )};

		public MyFragmentPageAdapter(FragmentManager fm) {
			super(fm);
		}

        public Fragment findFragment(int position) {
            // Rebuilds the tag FragmentPagerAdapter gives its fragments, "android:switcher:<pager
            // id>:<position>", so an already attached fragment is reused; otherwise a fresh,
            // unattached one comes from getItem.
            String name = "android:switcher:" + pager.getId() + ":" + position;
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment f = fragmentManager.findFragmentByTag(name);
            if (f == null) {
                f = getItem(position);
            }
            return f;
        }

		@Override
		public CharSequence getPageTitle(int position) {
			return FONTS[position];
		}

		@Override
    	public int getCount() {
			return FONTS.length;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment f = null;
			if (position == 0) {
		    f =  new fragment_richiesta_dettaglio(detailSped);
			}
			if (position == 1) {
				// Status S_203 or S_205 shows the sold variant, which gets no detail; any other
				// status shows the editable quote built from detailSped.
				if (detailSped.getStatusCode().equals("S_203") || detailSped.getStatusCode().equals("S_205")) {
					f = new fragment_richiesta_preventivo_venduto();
				} else {
					f = new fragment_richiesta_preventivo(detailSped);
				}

			}
			if (position == 2) {
				f = new fragment_richiesta_questionsV2(detailSped);
			}
            
			return f;
		}

		@Override
		public String getPageFontIconResId(int position) {
			return FONTS[position];
		}

	}

	public class dettaglioRichiesta extends AsyncTask<String, Void, Boolean> {
		Boolean ok = false;

		@Override
		protected void onCancelled() {
			try {
				// Aborts the in-flight detail request; any exception, for example when no request
				// has started, is ignored.
				REQUEST_DETAIL.request.abort();
			} catch (Exception e) {
			}
			super.onCancelled();
		}


		@Override
		protected Boolean doInBackground(String... params) {
			ok = false;
			
		    if(Debug.isDebuggerConnected())
		        Debug.waitForDebugger(); // per avere il Debug()
			
			// One cache file per id, e.g. id "42" gives RequestDetailXML_42.xml in the app files
			// directory.
			File file = new File(getFilesDir() + "/RequestDetailXML_" + id + ".xml");
			LinkedList<REQUEST_DETAIL.RequestDetail> salvato = file.exists() ? RequestDetailXML.readRequestDetailXML(fragment_richiesta_tabsV3.this, id) : new LinkedList<REQUEST_DETAIL.RequestDetail>();
			if (!salvato.isEmpty()) { // un file illeggibile si legge vuoto: si riscarica
				detailSped = salvato.get(0);
				ok = true;
			} else {
				// The two branches differ only in fromNotificationJSON: null for a normal open,
				// the notification's payload otherwise, set before REQUEST_DETAIL_REQUEST runs.
				if (!fromNotification) {
					REQUEST_DETAIL.fromNotificationJSON = null;
					if (REQUEST_DETAIL.REQUEST_DETAIL_REQUEST(fragment_richiesta_tabsV3.this, id)) {
						// On success the first entry of RequestDetailList becomes the shown detail
						// and is written to the cache file.
						detailSped = REQUEST_DETAIL.RequestDetailList.get(0);
						RequestDetailXML.createRequestDetailXML_fast(fragment_richiesta_tabsV3.this, detailSped, id);
						System.out.println("Request OK:" + id);
						ok = true;
					} else {
						ok = false;
					}
				} else {
					REQUEST_DETAIL.fromNotificationJSON = richiestaFromNotification;
					if (REQUEST_DETAIL.REQUEST_DETAIL_REQUEST(fragment_richiesta_tabsV3.this, id)) {
						detailSped = REQUEST_DETAIL.RequestDetailList.get(0);
						RequestDetailXML.createRequestDetailXML_fast(fragment_richiesta_tabsV3.this, detailSped, id);
						System.out.println("Request OK:" + id);
						ok = true;
					} else {
						ok = false;
					}
				}
			}
			return ok;
		}


		protected void onPostExecute(Boolean result) {
			// A newer instance of this activity has replaced the static pager, so this task
			// belongs to a stale screen and must not touch it.
			if (pager != findViewById(R.id.pager)) return;
			if (result) {
			    
				preLoading.setVisibility(View.GONE);

			     // Built only after detailSped is set, because getItem reads it for every tab.
			     adapter = new MyFragmentPageAdapter(getSupportFragmentManager());
			     
			     slidingTabs.setVisibility(View.VISIBLE);

				pager.setAdapter(adapter);

				pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					public void onPageSelected(int position) {
						Log.d("Tutorial", "onPageSelected nella posizione:" + position);
						// Logs the selected tab's fragment class with the request id and freight
						// macro category, e.g. "fragment_richiesta_dettaglio id:42 cat:…".
						Utils.trackingAnalitycs(adapter.getItem(position).getClass().getSimpleName().toString() + " id:" + detailSped.getId() + " cat:" + detailSped.getFreightMacroCategoryCode());
					}

					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						Log.d("Tutorial", "onPageScrolled nella posizione:" + position + " dalla posizione:" + positionOffset + " con pixel:" + positionOffsetPixels);
						// Forwards the scrolled position to whichever fragment attached last, or
						// to the no-op listener set in onAttachFragment.
						pageListener.setPageNumber(position);
					}

					public void onPageScrollStateChanged(int state) {

					}

				});

				// The tab strip needs the pager's adapter, so it is attached after setAdapter.
				slidingTabs.setViewPager(pager);
			     
				Utils.trackingAnalitycs(adapter.getItem(0).getClass().getSimpleName().toString() + " id:" + detailSped.getId() + " cat:" + detailSped.getFreightMacroCategoryCode());

			} else {
				System.out.println("Request NON OK");
				SuperActivityToast.create(fragment_richiesta_tabsV3.this, getResources().getString(R.string.scheda_richiesta_errore), SuperToast.Duration.LONG,
						Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
                preLoading.setVisibility(View.GONE);
			}

			// A RILANCIA extra opens the quote tab; this also runs when loading failed.
			if (getIntent().getExtras() != null) {
				if (getIntent().getExtras().getString("RILANCIA") != null) {
					apriPreventivo();
				}
			}

			// If the cache file still does not exist, a RequestDetailXML job writes it on a single
			// background thread.
			File file = new File(getFilesDir() + "/RequestDetailXML_" + id + ".xml");
			if (!file.exists()) {
				ExecutorService executor = Executors.newFixedThreadPool(1);
				executor.execute(new RequestDetailXML(fragment_richiesta_tabsV3.this, id));
				System.out.println("File RequestDetailXML_" + id + ".xml creato!");
			} else {
				System.out.println("FileRequestDetailXML_" + id + ".xml già presente!");
			}

		}
	}
	
	/**
	 * Static so other screens can switch tabs; it relies on the static pager having been set by
	 * onCreate.
	 */
	public static void apriPreventivo() {
        pager.setCurrentItem(1);
	}


    @Override
    public void onAttachFragment(android.support.v4.app.Fragment fragment) {
        super.onAttachFragment(fragment);

        // Each attaching fragment replaces pageListener, so only the most recently attached one
        // gets page numbers; a fragment without the interface installs a no-op listener.
        if (fragment instanceof OnPageNumberListener){
            pageListener = (OnPageNumberListener) fragment;
        }else {
            pageListener = new OnPageNumberListener() {
                @Override
                public void setPageNumber(int number) {}
            };
        }
    }

    /**
     * Implemented by tab fragments that want the pager position reported while it scrolls.
     */
    public interface OnPageNumberListener {
        public void setPageNumber(int number);
    }

}
