/*
 * Loads one request's detail from the server, using the id set through setId, and shows it in
 * three pages of a ViewPager. The pages are the request detail, the quote and the questions. A
 * progress dialog stays up while the background task fetches the detail. Only on success is the
 * adapter set and are three action bar tabs created, kept in step with the pager in both
 * directions. The detail, the pager and the activity are kept in static fields, so the static
 * apriPreventivo can switch pages from outside.
 */
package velrario.fragments.richiesta;

import android.annotation.SuppressLint;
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

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.webapi.CARRIER_VEHICLES;
import velrario.webapi.DATE_TYPES;
import velrario.webapi.REQUEST_DETAIL;

public class fragment_richiesta_tabs extends FragmentActivity {

    /**
     * Filled by the background fetch and passed to each page fragment when it is created.
     */
    public static REQUEST_DETAIL.RequestDetail detailSped;
    public static MyFragmentPageAdapter fragmentPageAdapter;
    /**
     * Must be set through setId before onCreate starts the fetch.
     */
    public static String id;
    public  static LinkedList<DATE_TYPES.DateType>  dataTypes;                    //lista di tipi di data
    public static LinkedList<CARRIER_VEHICLES.CarrierVehicle> carrierVehicles;         //lista di tipi di veicoli
    public static String[] tipiDiVeicoli;
    public static String[] tipiDiDate;

    static ViewPager pager;
    public Boolean vehicle = false;
    static Activity activity;
    ActionBar actionb;
    ListView listView_articoli;
    ListView listView_preventivi;
    //questa attività estende FragmentActivity per l'utilizzo del pager con le schede

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also removes the task from the recent-tasks list. This call needs API 21, which is why
        // the NewApi lint warning is suppressed.
        finishAndRemoveTask();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dettaglio_richiesta_tabs);
        // Set before the worker is built, because the worker's dialog is created from this field
        // when the worker is constructed.
        activity = this;
        pager = (ViewPager) findViewById(R.id.mettilo_qui);
        // With three pages, a limit of 2 keeps every page alive from any position, so each
        // fragment is created once.
        pager.setOffscreenPageLimit(2);

        BackgroundWorker_dettaglioRichiesta ta = new BackgroundWorker_dettaglioRichiesta();

        // From Honeycomb on, execute() runs tasks one after another, so the thread pool executor
        // is used to let this fetch run alongside other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {  //questa condizione mi fa eseguire parallelamente i task

            ta.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {
            ta.execute();
        }


    }


    public static void setId(String id) {
        fragment_richiesta_tabs.id = id;
    }

    /**
     * Page 1 is the quote page. The call needs onCreate to have set the static pager.
     */
    public static void apriPreventivo() {
        pager.setCurrentItem(1);
    }

    public class BackgroundWorker_dettaglioRichiesta extends AsyncTask<String, Void, Boolean> implements ActionBar.TabListener {


        /**
         * Built when the worker is created, from the static activity field.
         */
        ProgressDialog dialog = new ProgressDialog(activity);

        protected void onPreExecute() {
            dialog.setMessage(getResources()
                    .getString(R.string.dialog_action_explained_detail));
            dialog.setTitle(getResources().getString(R.string.dialog_please_wait));
            dialog.show();
            System.out.println("onPreExecute");
        }

        protected Boolean doInBackground(String... params) {
            Boolean b;
            // Returns true only when the request succeeds. The detail is then the first entry of
            // REQUEST_DETAIL.RequestDetailList.
            if (REQUEST_DETAIL.REQUEST_DETAIL_REQUEST(fragment_richiesta_tabs.this, id)) { //fa una richiesta con l'identificativo scelto

                detailSped = REQUEST_DETAIL.RequestDetailList.get(0);
                System.out.println("Request OK:" + id);
                b=true;
            } else {
                b=false;
            }
            return b;
        }


        protected void onPostExecute(Boolean result) {
            if(result){
                fragmentPageAdapter = new MyFragmentPageAdapter(getSupportFragmentManager());

                pager.setAdapter(fragmentPageAdapter);//definisco l'adapter
                pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {//finchè cambio la posizione del pager...

                    public void onPageSelected(int position) {

                        // Selecting the tab calls onTabSelected, which sets the current item to
                        // the same page and updates its icon.
                        actionb.setSelectedNavigationItem(position);//seleziono la scheda corrispondente nell'actionbar
                        Log.d("Tutorial", "onPageSelected nella posizione:" + position);
                    }

                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        Log.d("Tutorial", "onPageScrolled nella posizione:" + position+ " dalla posizione:" + positionOffset+ " con pixel:" + positionOffsetPixels);
                    }

                    public void onPageScrollStateChanged(int state) {
                        if (state == ViewPager.SCROLL_STATE_IDLE) {
                            Log.d("Tutorial", "onPageScrollStateChanged SCROLL_STATE_IDLE");
                        }
                        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                            Log.d("Tutorial", "onPageScrollStateChanged SCROLL_STATE_DRAGGING");
                        }
                        if (state == ViewPager.SCROLL_STATE_SETTLING) {
                            Log.d("Tutorial", "onPageScrollStateChanged SCROLL_STATE_SETTLING");
                        }

                    }
                });
                // Assigned after the page listener is added, but before any page change can run on
                // the UI thread.
                actionb = getActionBar();            //recupero l'actionbar dell'activity
                actionb.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
                // Tabs are added in the same order as the pages in getItem, so the tab position
                // equals the page index.
                ActionBar.Tab tab_1 = actionb.newTab();
                tab_1.setIcon(R.drawable.spedizione_tab_richiesta_grey);
                tab_1.setTabListener(this);
                actionb.addTab(tab_1);

                ActionBar.Tab tab_2 = actionb.newTab();
                tab_2.setIcon(R.drawable.spedizione_tab_preventivo_grey);
                tab_2.setTabListener(this);
                actionb.addTab(tab_2);

                ActionBar.Tab tab_3 = actionb.newTab();
                tab_3.setIcon(R.drawable.spedizione_tab_domande_grey);
                tab_3.setTabListener(this);
                actionb.addTab(tab_3);
                dialog.dismiss();
            }else{
                System.out.println("Request NON OK");
                SuperActivityToast.create(fragment_richiesta_tabs.this,"C'è stato un problema a reperire il dettaglio della richiesta!",SuperToast.Duration.LONG, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();

                dialog.dismiss();
            }
        }

        protected void onCancelled() {
        }


        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

            // Moves the pager to the tab's page and swaps that tab's grey icon for the blue one.
            // onTabUnselected sets the grey icon back.
            pager.setCurrentItem(tab.getPosition());

            if (tab.getPosition() == 0) {
                tab.setIcon(R.drawable.spedizione_tab_richiesta_blue);
            } else if (tab.getPosition() == 1) {
                tab.setIcon(R.drawable.spedizione_tab_preventivo_blue);
            } else if (tab.getPosition() == 2) {
                tab.setIcon(R.drawable.spedizione_tab_domande_blue);
            }


        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

            if (tab.getPosition() == 0) {
                tab.setIcon(R.drawable.spedizione_tab_richiesta_grey);
            } else if (tab.getPosition() == 1) {
                tab.setIcon(R.drawable.spedizione_tab_preventivo_grey);
            } else if (tab.getPosition() == 2) {
                tab.setIcon(R.drawable.spedizione_tab_domande_grey);
            }


        }

        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

        }


    }

    //classi che mi restituiranno i fragment
    public class MyFragmentPageAdapter extends FragmentPagerAdapter {
        public MyFragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Looks up the fragment under the tag FragmentPagerAdapter gives by default
         * ("android:switcher:" + pager id + ":" + position). A new fragment is made only if none
         * is found.
         */
        public Fragment findFragment(int position) {
            String name = "android:switcher:" + pager.getId() + ":"+ position;
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentByTag(name);
            if (fragment == null)
                fragment = getItem(position);

            return fragment;
        }

        @Override
        public Fragment getItem(int arg0) {
            Fragment f=null;
            if(arg0==0) {
                f = new fragment_richiesta_dettaglio(detailSped);
            }
            if(arg0==1) {
                f = new fragment_richiesta_preventivo(detailSped);
            }
            if(arg0==2)
            {
                f = new fragment_richiesta_questions(detailSped);
            }
            return f;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }


}
