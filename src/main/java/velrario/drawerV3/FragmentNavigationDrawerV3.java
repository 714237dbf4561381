/*
 * Runs the app's main screen: a navigation drawer whose rows swap list fragments into a shared
 * container, plus startup work for language, push registration, GPS upload and cached reference
 * data. onCreate sets the static context and preference store first, because the static helpers
 * (registerWithGcm, startGPSsending, SavePreferences) and the inner tasks read them later. It then
 * moves the window content under the drawer, sets up the action bar and builds the drawer list,
 * whose programmatic click on position 1 opens the first fragment. Every row click goes through
 * UpdateDrawerIcon_and_startFragments, which picks the fragment by matching the row's title.
 * Background AsyncTasks fetch carrier preferences, create XML files once, log out and delete the
 * push registration.
 */
package velrario.drawerV3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Debug;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.microsoft.windowsazure.notifications.NotificationsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.fragments.fragment_vuoto;
import velrario.fragments.messaggi.fragment_conversazioni_listcards;
import velrario.fragments.mezzi.fragment_mezzi_listacards;
import velrario.fragments.preferenze.activity_settings;
import velrario.fragments.preferenze.fragment_preferenze;
import velrario.fragments.preventivi_inviati.fragment_preventivi_inviati_listacards;
import velrario.fragments.profilo.fragment_profilo_tabs_fragment;
import velrario.fragments.richiesta.fragment_richieste_dintorni_listacards;
import velrario.fragments.richiesta.fragment_richieste_listacards;
import velrario.fragments.richieste_ricevute.fragment_richieste_ricevute_listcards;
import velrario.fragments.trasporti_venduti.fragment_trasporti_venduti_listacards;
import velrario.main.TheApplicationVelrario;
import velrario.push.azure.pushAzure_handler;
import velrario.utils.AppRater;
import velrario.utils.CarrierFeaturesXML;
import velrario.utils.CarrierVehiclesXML;
import velrario.utils.ConversationXML;
import velrario.utils.GPS_asynctask;
import velrario.utils.GenericSharedPreference;
import velrario.utils.ParametriRegistrazioneCarrier;
import velrario.utils.ParametriRicerca;
import velrario.utils.Utils;
import velrario.utils.VehicleCategoriesXML;
import velrario.utils.VehicleEquipmentsXML;
import velrario.utils.fragment_no_internet_connection;
import velrario.utils.geoContinentsXML;
import velrario.utils.geoCountriesXML;
import velrario.utils.geoRegionsXML;
import velrario.webapi.CARRIER_GET_PREFERENCES;
import velrario.webapi.CONVERSAZIONI;
import velrario.webapi.GEO_CONTINENTS;
import velrario.webapi.push.CreateOrUpdateRegistration;
import velrario.webapi.push.DeleteRegistration;
import velrario.webapi.push.NewRegistrationId;

/**
 * Listens for clicks on drawer rows, and receives message-count updates from the push handler
 * through setNotificationNumber.
 */
public class FragmentNavigationDrawerV3 extends ActionBarActivity implements AdapterView.OnItemClickListener,
	pushAzure_handler.OnPageNotificationNumberListener {
    /**
     * Window in milliseconds within which a second back press leaves to the home screen.
     */
    private static final int TIME_INTERVAL = 2000;
    /**
     * Time of the most recent back press. It starts at 0, so the first press can only show the
     * toast.
     */
    private long mBackPressed;
    public static DrawerLayout mDrawerLayout;
    DrawerLayout drawer;
    public static ListView mDrawerList;
    public static SearchView searchView;
    public static ProfileBoxAdapter adapter;
    public static ActionBarDrawerToggle mDrawerToggle;
    private ActionBar actionBar;
    /**
     * Static so the static methods and inner tasks can reach it. It is assigned in onCreate, so
     * those callers need onCreate to have run first.
     */
    static GenericSharedPreference tinydb;
    /**
     * notificationNumber feeds the message row badge when the drawer is built. versionCode and
     * versionName are filled only when the info dialog is requested.
     */
    int notificationNumber = 0, versionCode = 0;
    String versionName = "";
    private static GoogleCloudMessaging mGcm;
    public static GPS_asynctask gps;

    public static double[] coordinate;
    /**
     * Set to this activity in onCreate and used as the Context by the static GPS, push and
     * preference methods.
     */
    static Context context;
    /**
     * Position of the last clicked drawer row, set in onItemClick.
     */
    public  static int drawerItemPos;
    public static LinkedList<CONVERSAZIONI.Conversation> conversationList;
    public static LocationManager mLocManager;
    public static LocationListener mLocationListener;
    /**
     * Sender ID read from resources in onCreate, then used both for the notification handler and
     * for GCM registration.
     */
    private static String SENDER_ID;
    /**
     * Written by the background registration in registerWithGcm and read back in its
     * onPostExecute.
     */
    private static String mRegistrationId;
    String fontAwesome;
    String fontVelrario;
    private Object pr;
    deleteRegistrationGCM deleteGCM;
    private NotificationHub mHub;

    @SuppressLint("NewApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	getMenuInflater().inflate(R.menu.main, menu);
	return true;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Carica le preferenze salvate per impostare la lingua dell'applicazione.
	PreferenceManager.setDefaultValues(this, R.xml.settings, false);
	// The stored language is applied before setContentView inflates the layout.
	String lang = TheApplicationVelrario.tinydb.getString("language_list_preference");
	Utils.changeAppLanguage(lang, this);

	setContentView(R.layout.drawer_container);
	// context must be set before the preference store is built and before any static helper below
	// runs.
	context = this;
	tinydb = new GenericSharedPreference(context);
	initAppRaterDialog(context);
	// Runs on the thread pool executor, so the preference download and XML creation can run
	// alongside other AsyncTasks instead of queuing behind them on the serial executor.
	new LoadPreferencesAndExtras().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	int timeoutvalue = Settings.System.getInt(getContentResolver(), "screen_off_timeout", -1);
	
	// GCM client kept in a static field so the static registerWithGcm can use it.
	mGcm = GoogleCloudMessaging.getInstance(getApplicationContext());
	fontAwesome = context.getResources().getString(R.string.font_fontawesome_name);
	fontVelrario = context.getResources().getString(R.string.font_macicon_name);
	SENDER_ID = (String) this.getResources().getText(R.string.velrario_SenderID_notification_manager);
	// Incoming push notifications for SENDER_ID are handled by pushAzure_handler.
	NotificationsManager.handleNotifications(context, SENDER_ID, pushAzure_handler.class);
	tinydb.getString("User_Token");
	
	// Carica in shared preferences il versionCode
	PackageInfo pi;
	try {
	    pi = getPackageManager().getPackageInfo(getPackageName(), 0);
	    // This local shadows the versionCode field. Only the stored preference is updated here;
	    // the field stays 0 until the info menu fills it.
	    int versionCode = pi.versionCode;
	    // The old entry is removed before the current installed code is written.
	    tinydb.remove("versionCode");
	    tinydb.putInt("versionCode", versionCode);
	} catch (PackageManager.NameNotFoundException e) {
	    e.printStackTrace();
	}

	/*
	 * Se presente il valore del numero di notifiche lo inserisco nel contatore altrimenti 0
	 */
	if (tinydb.contains("User_NumberNotification")) {
	    // The badge count is restored only when the key exists; otherwise notificationNumber keeps
	    // its initial 0.
	    this.notificationNumber = this.messaggiDaLeggere();
	}

	// Attiva o disattiva il servizio di upload del GPS
	tinydb.putBoolean("User_GPS_upload", true);
	// The flag was just set to true, so the branch depends only on the IMEI check: upload starts
	// unless the device IMEI equals the one in resources.
	if (tinydb.getBoolean("User_GPS_upload") == true && !Utils.theImei(context).equals(getResources().getString(R.string.imei))) {
	    startGPSsending();
	} else {
	    stopGPSsending();
	}

	/*
	 * Recupera il token associato alle notifiche push ed il registrationID di GCM
	 */
	if (tinydb.getBoolean("User_Push") == true) {
	    // With push enabled, the device registers in the background and publishes the new ID. With
	    // push disabled and an old ID stored, that ID is deleted on the server and the key is
	    // dropped afterwards.
	    registerWithGcm();
	} else {
	    if (tinydb.contains("User_GCM_RegistrationID")) {
		deleteGCM = new deleteRegistrationGCM();
		deleteGCM.execute();
	    }
	}

	// moveDrawerToTop must run first, because it attaches the drawer layout to the window; only
	// then can initDrawer find drawer_layout_v3 and navList through findViewById.
	moveDrawerToTop();
	initActionBar();
	initDrawer();

    }

    // ---------------------------------------------------------------------------------------
    public void initAppRaterDialog(Context context) {
	// The day and launch thresholds are parsed from string resources, so those resources must hold
	// integers or Integer.parseInt throws during onCreate. The target link is the store URL
	// resource with the package name appended.
	AppRater appRater = new AppRater(context);

	appRater.setDaysBeforePrompt(Integer.parseInt(getResources().getString(R.string.vota_dopo_quanti_giorni)));
	appRater.setLaunchesBeforePrompt(Integer.parseInt(getResources().getString(R.string.vota_dopo_quanti_accessi)));
	appRater.setTargetUri(getResources().getString(R.string.vota_url_playstore) + getApplicationContext().getPackageName());

	appRater.setPhrases(getResources().getString(R.string.vota_titolo), getResources().getString(R.string.vota_spiegazione),
		getResources().getString(R.string.vota_ora), getResources().getString(R.string.vota_dopo),
		getResources().getString(R.string.vota_mai));

	appRater.show();
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// Cancels the GPS upload task if it is still running when the activity is destroyed.
	stopGPSsending();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
	super.onPostCreate(savedInstanceState);
	// Depends on mDrawerToggle, which initDrawer created during onCreate.
	mDrawerToggle.syncState();
    }

    @Override
    public void onBackPressed() {
	// Worked example: with a previous press at 10000 ms and this one at 11500 ms, 10000 + 2000 >
	// 11500, so the home screen is launched. At 12500 ms only the toast is shown.
	if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
	    Intent homeIntent = new Intent(Intent.ACTION_MAIN);
	    homeIntent.addCategory(Intent.CATEGORY_HOME);
	    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(homeIntent);
	} else {
		SuperToast.create(context, context.getString(R.string.drawer_messaggio_uscita), SuperToast.Duration.MEDIUM, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
	}
	// The time is recorded on both branches, so each press restarts the window.
	mBackPressed = System.currentTimeMillis();
    }

    /**
     * Moves the window's first decor child, which holds the activity's own layout, into the
     * drawer's content container. The inflated drawer frame then takes that child's place in the
     * decor view, so the drawer slides over the whole window.
     */
    private void moveDrawerToTop() {
	LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	FrameLayout toporiginale = (FrameLayout) inflater.inflate(R.layout.drawer_decor, null);
	this.drawer = (DrawerLayout) toporiginale.findViewById(R.id.drawer_layout_v3);
	// should be your content
	ViewGroup decor1 = (ViewGroup) this.getWindow().getDecorView();
	View child = decor1.getChildAt(0);
	// The child is removed from the decor before being added to the container, because a view can
	// have only one parent.
	decor1.removeView(child);
	LinearLayout container = (LinearLayout) drawer.findViewById(R.id.drawer_content);

	container.addView(child, 0);
	// The drawer list now starts at the very top of the window, so it is padded down by the status
	// bar height.
	drawer.findViewById(R.id.navList).setPadding(0, getStatusBarHeight(), 0, 0);
	decor1.addView(toporiginale);
    }

    /**
     * Looks up the platform dimen status_bar_height. getIdentifier returns 0 when the dimen is not
     * found, and in that case the method returns 0.
     */
    public int getStatusBarHeight() {
	int result = 0;
	int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
	if (resourceId > 0) {
	    result = getResources().getDimensionPixelSize(resourceId);
	}
	return result;
    }

    private int getContentIdResource() {
	return getResources().getIdentifier("content", "id", "android");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

	mDrawerToggle.syncState(); // called to animate the hamburger icon
	// The toggle consumes taps on the home icon to open or close the drawer; all other items fall
	// through to the switch.
	if (mDrawerToggle.onOptionsItemSelected(item)) {
	    return true;
	}
	switch (item.getItemId()) {
	case R.id.terminiCondizioni:
	    Intent terminiCondizioni = new Intent(Intent.ACTION_VIEW, Uri.parse(this.getResources().getString(R.string.URLterminiCondizioni)));
	    startActivity(terminiCondizioni);
	    return true;
	case R.id.privacy:
	    Intent privacy = new Intent(Intent.ACTION_VIEW, Uri.parse(this.getResources().getString(R.string.URLprivacy)));
	    startActivity(privacy);
	    return true;
	case R.id.settings:
		Intent settings = new Intent(context, activity_settings.class);
	    startActivity(settings);
	    return true;	
	case R.id.share:
		Intent sendIntent = new Intent();
	    sendIntent.setAction(Intent.ACTION_SEND);
	    sendIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.condividi_messaggio_cortesia)  + this.getResources().getString(R.string.vota_url_playstore) + getApplicationContext().getPackageName());
	    sendIntent.setType("text/plain");
	    startActivity(sendIntent);
	    return true;
	    
	case R.id.informazioni:
	    try {
		// Both values are read fresh each time. If the package lookup fails, the previous values
		// (initially empty and 0) are shown.
		versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	    }
	    DialogFragment dg = new DialogFragment() {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
		    // The message joins name and code with a dot: for example, versionName 1.4 and
		    // versionCode 12 are shown as 1.4.12.
		    return new AlertDialog.Builder(getActivity()).setMessage(
			    getString(R.string.dialog_versione) + versionName + "." + versionCode).setTitle(
			    getString(R.string.dialog_versione_app_installata)).setNegativeButton(
			    R.string.submit_confirm_chiudi, null).create();
		}
	    };
	    dg.show(getSupportFragmentManager(), "place_order_dialog");
	    return true;
	case R.id.esciVelrario:
	    // The cast holds because context was set to this activity in onCreate.
	    new LogOut((Activity) context).execute();
	    return true;
	
	default:
	    return super.onOptionsItemSelected(item);
	}
    }
    
    private void initActionBar() {
		// Shows the home icon as the drawer toggle. onConfigurationChanged turns it off in
		// landscape and back on in portrait.
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
    }

    @SuppressLint("NewApi")
    private void initDrawer() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_v3);
		mDrawerList = (ListView) findViewById(R.id.navList);
		mDrawerLayout.setDrawerListener(createDrawerToggle(R.drawable.ic_drawer));
		// The adapter starts empty, and rows are appended in order, so the add order below fixes
		// each position: header 0, drawer_ricerca 1, drawer_dintorni 2, drawer_venduti 3,
		// drawer_inviati 4, drawer_ricevute 5, drawer_messaggi 6, divider 7, drawer_mezzi 8,
		// drawer_preferenze 9, drawer_mod_prof 10. setNotificationNumber and the header redirect
		// depend on these positions.
		adapter = new ProfileBoxAdapter(context, R.layout.drawer_profile_box, new ArrayList<DrawerItemV3>());
		ParametriRegistrazioneCarrier preferenzeSalvate = null;
		try {
		    GenericSharedPreference tinydbTest = new GenericSharedPreference(this);
		    // Header data comes from the serialized carrier registration parameters stored under
		    // User_Carrier_Registration_Params.
		    String serializedFilters = tinydbTest.getString("User_Carrier_Registration_Params");
		    preferenzeSalvate = ParametriRegistrazioneCarrier.create(serializedFilters);
		} catch (Exception e) {
		    if (preferenzeSalvate != null) {
			preferenzeSalvate.setCompanyName("");
			preferenzeSalvate.setEmail("");
			preferenzeSalvate.setPhotoProfile("");
		    }
		}
	
		/* HEADER */
		if (preferenzeSalvate != null) {
		    // When no parameters object is available, the else branch shows empty texts and the
		    // launcher icon instead.
		    adapter.add(new DrawerItemV3(preferenzeSalvate.getCompanyName(), preferenzeSalvate.getEmail(), R.drawable.user_icon_drawer,
		    preferenzeSalvate.getPhotoProfile(), R.drawable.profile_box, null, null, null, false, 0));
		} else {
		    adapter.add(new DrawerItemV3("", "", com.mobsandgeeks.ui.R.drawable.ic_launcher, "", R.drawable.profile_box, null, null, null,false, 0));
		}
	
		/* CORPO */
		// 2
		adapter.add(new DrawerItemV3(null, null, 0, null, 0, getResources().getString(R.string.drawer_ricerca), getResources().getString(R.string.icon_ricerca), getResources().getString(R.string.font_fontawesome_name), false, 0));
		// 3
		adapter.add(new DrawerItemV3(null, null, 0, null, 0, getResources().getString(R.string.drawer_dintorni), getResources().getString(R.string.icon_dintorni), getResources().getString(R.string.font_macicon_name), false, 0));
		// 4
		adapter.add(new DrawerItemV3(null, null, 0, null, 0, getResources().getString(R.string.drawer_venduti), getResources().getString(R.string.icon_venduti), getResources().getString(R.string.font_macicon_name), false, 0));
		// 5
		adapter.add(new DrawerItemV3(null, null, 0, null, 0, getResources().getString(R.string.drawer_inviati), getResources().getString(R.string.icon_inviati), getResources().getString(R.string.font_macicon_name), false, 0));
		// 6
		adapter.add(new DrawerItemV3(null, null, 0, null, 0, getResources().getString(R.string.drawer_ricevute), getResources().getString(R.string.icon_ricevuti), getResources().getString(R.string.font_macicon_name), false, 0));
		// 7
		adapter.add(new DrawerItemV3(null, null, 0, null, 0, getResources().getString(R.string.drawer_messaggi), getResources().getString(R.string.icon_messaggi), getResources().getString(R.string.font_macicon_name), false, notificationNumber));
		// 8 Divider
		adapter.add(new DrawerItemV3(null, null, 0, null, 0, getResources().getString(R.string.drawer_divider), null, null, false, 0));
		// 9
		adapter.add(new DrawerItemV3(null, null, 0, null, 0, getResources().getString(R.string.drawer_mezzi), getResources().getString(R.string.icon_mezzi), getResources().getString(R.string.font_macicon_name), false, 0));
		// 10
		adapter.add(new DrawerItemV3(null, null, 0, null, 0, getResources().getString(R.string.drawer_preferenze), getResources().getString(R.string.icon_preferenze), getResources().getString(R.string.font_macicon_name), false, 0));
		// Profilo
		adapter.add(new DrawerItemV3(null, null, 0, null, 0, getResources().getString(R.string.drawer_mod_prof), getResources().getString(R.string.icon_profilo), getResources().getString(R.string.font_macicon_name), false, 0));
	
		mDrawerList.setAdapter(adapter);
		// The listener is registered before the programmatic click that follows, so that click
		// reaches onItemClick and opens the drawer_ricerca fragment at startup.
		mDrawerList.setOnItemClickListener(FragmentNavigationDrawerV3.this);
	
		/* Posiziona la selezione sull'item 1 del Drawer */
		mDrawerList.performItemClick(mDrawerList.getChildAt(1), 1, mDrawerList.getItemIdAtPosition(1));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	// In landscape the drawer is locked open with a transparent scrim, and the home toggle is
	// hidden because the drawer cannot be closed.
	if (FragmentNavigationDrawerV3.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
	    mDrawerLayout.setScrimColor(0x00000000);
	    actionBar.setDisplayHomeAsUpEnabled(false);
	    actionBar.setHomeButtonEnabled(false);
	}
	// In portrait the drawer is unlocked again. The 0x99 alpha dims the content behind an open
	// drawer to about 60 percent, and the toggle returns.
	if (FragmentNavigationDrawerV3.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
	    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	    mDrawerLayout.setScrimColor(0x99000000);
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.setHomeButtonEnabled(true);
	}
    }

    /**
     * Each call builds a new toggle bound to mDrawerLayout, replaces the static mDrawerToggle with
     * it and returns it as the listener to install. Callers must therefore call syncState on the
     * new toggle, as setNotificationNumber does.
     */
    public DrawerLayout.DrawerListener createDrawerToggle(int resource) {
	mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.string.drawer_open, /* "open drawer" description */
		R.string.drawer_close /* "close drawer" description */
		) {
	    @Override
	    public void onDrawerClosed(View view) {
		super.onDrawerClosed(view);
	    }

	    @Override
	    public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
	    }

	    @Override
	    public void onDrawerStateChanged(int newState) {
	    }

	};

	{
	    // Turns on the drawer indicator for the toggle just built.
	    mDrawerToggle.setDrawerIndicatorEnabled(true);
	}
	return mDrawerToggle;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	// Both branches close the drawer and load the fragment; row 1 loads first, other rows close
	// the drawer first.
	drawerItemPos = position;
	if (position == 1) {
	    this.UpdateDrawerIcon_and_startFragments(drawerItemPos);
	    mDrawerLayout.closeDrawer(mDrawerList);
	} else {
	    mDrawerLayout.closeDrawer(mDrawerList);
	    this.UpdateDrawerIcon_and_startFragments(drawerItemPos);
	}
    }

    @SuppressLint("Recycle")
    public void UpdateDrawerIcon_and_startFragments(int pos) {
		// Controllo se il telefono è connesso ad internet
		if (Utils.ping(TheApplicationVelrario.contesto) == 0.0) {	
			FragmentManager fragmentManager = getSupportFragmentManager();
		    FragmentTransaction ftx = fragmentManager.beginTransaction();
		    ftx.replace(R.id.drawer_container, new fragment_no_internet_connection(adapter.getItem(pos).getmTitle(), pos));
		    ftx.commit();
		} else {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction ftx = fragmentManager.beginTransaction();
			// The header row (position 0) turns into a click on row 10, the drawer_mod_prof entry,
			// which re-enters this method with pos 10.
			if (pos == 0) {
			    mDrawerList.performItemClick(mDrawerList.getChildAt(10), 10, mDrawerList.getItemIdAtPosition(10));
			} else
			if (adapter.getItem(pos).getmTitle().equals(getResources().getString(R.string.drawer_dintorni))) {
			    ParametriRicerca pr = new ParametriRicerca("1", "1", "6", null, "1500", "", "", "", "", "20", "", "", "", "", "", "", "", "false", "", "", "1", "10");
			    ftx.replace(R.id.drawer_container, new fragment_richieste_dintorni_listacards(pr, true));
			    ftx.commit();
			} else
			if (adapter.getItem(pos).getmTitle().equals(getResources().getString(R.string.drawer_ricerca))) {
			    ParametriRicerca pr = null;
			    // Last_filteredSearch selects the parameters: no_filtri uses the defaults, while
			    // localita and tragitto deserialize the saved filter set. Any other value passes
			    // null to the fragment.
			    if (tinydb.getString("Last_filteredSearch").equals("no_filtri")) {
				pr = new ParametriRicerca("1", "1", "6", null, "1500", "", "", "", "", "20", "", "", "", "", "", "", "", "false", "", "", "1", "10");
			    } else if (tinydb.getString("Last_filteredSearch").equals("localita")) {
				String serializedFilters = tinydb.getString("User_Filter_Localita_Params");
				pr = ParametriRicerca.create(serializedFilters);
			    } else if (tinydb.getString("Last_filteredSearch").equals("tragitto")) {
				String serializedFilters = tinydb.getString("User_Filter_Tragitto_Params");
				pr = ParametriRicerca.create(serializedFilters);
			    }
			    ftx.replace(R.id.drawer_container, new fragment_richieste_listacards(pr, true));
			    ftx.commit();
			} else
			if (adapter.getItem(pos).getmTitle().equals(getResources().getString(R.string.drawer_venduti))) {
			    ftx.replace(R.id.drawer_container, new fragment_trasporti_venduti_listacards());
			    ftx.commit();
			} else
			if (adapter.getItem(pos).getmTitle().equals(getResources().getString(R.string.drawer_inviati))) {
			    ftx.replace(R.id.drawer_container, new fragment_preventivi_inviati_listacards());
			    ftx.commit();
			} else
			if (adapter.getItem(pos).getmTitle().equals(getResources().getString(R.string.drawer_ricevute))) {
			    ParametriRicerca richiesteDiretteParams = new ParametriRicerca(null, null, "6", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, "1", "10");
			    ftx.replace(R.id.drawer_container, new fragment_richieste_ricevute_listcards(richiesteDiretteParams));
			    ftx.commit();
			} else
			if (adapter.getItem(pos).getmTitle().equals(getResources().getString(R.string.drawer_messaggi))) {
			    ftx.replace(R.id.drawer_container, new fragment_conversazioni_listcards(adapter));
			    ftx.commit();
			} else
			if (adapter.getItem(pos).getmTitle().equals(getResources().getString(R.string.drawer_mezzi))) {
			    ftx.replace(R.id.drawer_container, new fragment_mezzi_listacards());
			    ftx.commit();
			} else
			if (adapter.getItem(pos).getmTitle().equals(getResources().getString(R.string.drawer_preferenze))) {
			    // Tagged FragmentPreferences so that it can be looked up later with
			    // findFragmentByTag.
			    ftx.replace(R.id.drawer_container, new fragment_preferenze(), "FragmentPreferences");
			    ftx.commit();
			} else
			/*VEDI PROFILO*/	
			if (adapter.getItem(pos).getmTitle().equals(getResources().getString(R.string.drawer_vis_prof))) {
			    ftx.replace(R.id.drawer_container, new fragment_vuoto());
			    ftx.commit();
			} else 
			/*MODIFICA PROFILO*/
			if (adapter.getItem(pos).getmTitle().equals(getResources().getString(R.string.drawer_mod_prof))) {
			    ftx.replace(R.id.drawer_container, new fragment_profilo_tabs_fragment());
			    ftx.commit();
		    }
	}
    }

    /**
     * Static, and relies on mGcm, SENDER_ID, tinydb and context from onCreate. The register call
     * runs off the main thread, and the ID is stored under User_GCM_RegistrationID before
     * onPostExecute publishes it.
     */
    public static void registerWithGcm() {
	new AsyncTask<Void, Void, Boolean>() {
	    @Override
	    protected Boolean doInBackground(Void... params) {
		/*
		 * Registrazione al sistema di notifica: recupera il GCM Registration ID
		 */
		boolean b = true;
		try {
		    mRegistrationId = mGcm.register(SENDER_ID);
		    tinydb.putString("User_GCM_RegistrationID", mRegistrationId);
		    System.out.println("Registrazione a GoogleCloudMessage");
		    Log.i("TAG", "GCM RegistrationID: " + mRegistrationId);
		} catch (Exception e) {
		    System.out.println("Problema registrazione a GoogleCloudMessage");
		    b = false;
		}
		return b;
	    }

	    @Override
	    protected void onPostExecute(Boolean regOk) {
		// The server calls run only when registration succeeded. A failure leaves any previously
		// stored ID untouched, because putString is skipped.
		if (regOk) {
		    NewRegistrationId.NewRegistrationId(context, mRegistrationId);
		    CreateOrUpdateRegistration.CreateOrUpdateRegistration(context, mRegistrationId);
		}
	    }
	}.execute();
    }

    public void ricercaConFiltro(View v) {
	System.out.println("Avvia ricerca con filtro");
    }

    /**
     * actionBar is set in initActionBar, so this needs onCreate to have run.
     */
    public void setActionBarTitle(String title) {
	actionBar.setTitle(title);
    }

    /**
     * Deletes every file in the app's shared_prefs and files directories, located by building
     * /data/data/<package> paths. The printed names add a suffix to each file name. Any exception,
     * including a missing directory where listFiles returns null, is caught and logged.
     */
    public void RemoveFileAfterLogout() {
	String packageName = getApplicationContext().getPackageName();
	try {
	    File COmissione = new File("/data/data/" + packageName + "/shared_prefs/");

	    File[] listSharedFiles = COmissione.listFiles();
	    for (File file : listSharedFiles) {
		System.out.println("File " + file.getName() + "_preferences.xml CANCELLATO!");
		file.delete();
	    }

	    File Files = new File("/data/data/" + packageName + "/files/");

	    File[] listFiles = Files.listFiles();
	    for (File file : listFiles) {
		System.out.println("File " + file.getName() + ".xml CANCELLATO!");
		file.delete();
	    }

	} catch (Exception e) {
	    Log.e("tag", e.getMessage());
	}
    }

    /**
     * Reads the unread count saved under User_NumberNotification.
     */
    public int messaggiDaLeggere() {
	return tinydb.getInt("User_NumberNotification");
    }

    @Override
    public void setNotificationNumber(int n) {
	System.out.println("SCATENATO_ACTIVITY:" + n);
	DrawerItemV3 item = adapter.getItem(6);
	tinydb.putInt("User_NumberNotification", messaggiDaLeggere());
	item.setCount(messaggiDaLeggere());
	System.out.println("Messaggi da leggere:" + messaggiDaLeggere());
	mDrawerLayout.setDrawerListener(createDrawerToggle(R.drawable.ic_drawer_notification));
	mDrawerToggle.syncState();
	adapter.notifyDataSetChanged();
    }

    /**
     * Counts the conversations in the local conversation XML whose flag
     * daLeggere_<entityType>_<entityId> is true. For example, three conversations with two flags
     * set give 2.
     */
    public int getNumberConversationToRead() {
	int x = 0;
	LinkedList<CONVERSAZIONI.Conversation> conversazioni = ConversationXML.readConversationXML(this);
	for (int i = 0; i < conversazioni.size(); i++) {
	    if (tinydb.getBoolean("daLeggere_" + conversazioni.get(i).getEntityType() + "_" + conversazioni.get(i).getEntityId()))
		x++;
	}
	return x;
    }

    /**
     * Cancels only a task that is currently running; a null or finished task is left alone.
     */
    public static void stopGPSsending() {
	if (gps != null && gps.getStatus() == AsyncTask.Status.RUNNING) {
	    gps.cancel(true);
	}
    }

    /**
     * Each call creates a new task and overwrites gps, which needs context from onCreate. It runs
     * on the thread pool so it does not block other AsyncTasks.
     */
    public static void startGPSsending() {
	gps = new GPS_asynctask(context);
	gps.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    /**
     * Requests carrier preferences through CARRIER_GET_PREFERENCES, then reads back the category,
     * region and country lists. It is called from LoadPreferencesAndExtras on a background thread.
     * Only the clearing and rewriting of the three keys happens under the class lock.
     */
    public static void SavePreferences() {
	CARRIER_GET_PREFERENCES.CARRIER_GET_PREFERENCES_REQUEST(context);
	LinkedList<CARRIER_GET_PREFERENCES.carrierPreferences.freightMacroCategory> arrayCategories = CARRIER_GET_PREFERENCES.carrierPreferences.getFreightMacroCategoryList();
	CARRIER_GET_PREFERENCES.carrierPreferences.getGeoPreferences();
	LinkedList<CARRIER_GET_PREFERENCES.carrierPreferences.geographicPreferences.region> arrayItalia = CARRIER_GET_PREFERENCES.carrierPreferences.geographicPreferences.getRegionList();
	CARRIER_GET_PREFERENCES.carrierPreferences.getGeoPreferences();
	LinkedList<CARRIER_GET_PREFERENCES.carrierPreferences.geographicPreferences.country> arrayEuropa = CARRIER_GET_PREFERENCES.carrierPreferences.geographicPreferences.getCountryList();
	ArrayList<String> Categories = new ArrayList<String>();
	ArrayList<String> regioniItaliane = new ArrayList<String>();
	ArrayList<String> statiEuropei = new ArrayList<String>();
	synchronized (CARRIER_GET_PREFERENCES.class) { // fragment_preferenze le rilegge tutte e tre insieme
	// Keys are removed before putList, so each list is written from scratch.
	tinydb.remove("User_Preferences_Categorie");
	tinydb.remove("User_Preferences_Italia");
	tinydb.remove("User_Preferences_Europa");
	for (int i = 0; i < arrayCategories.size(); i++) {
	    // Each list stores one string per entry, in response order: category codes, region names
	    // and country names.
	    Categories.add(arrayCategories.get(i).getFreightMacroCategory_code());
	}
	for (int i = 0; i < arrayItalia.size(); i++) {
	    regioniItaliane.add(arrayItalia.get(i).getName());
	}
	for (int i = 0; i < arrayEuropa.size(); i++) {
	    statiEuropei.add(arrayEuropa.get(i).getCountry_name());
	}
	tinydb.putList("User_Preferences_Categorie", Categories);
	tinydb.putList("User_Preferences_Italia", regioniItaliane);
	tinydb.putList("User_Preferences_Europa", statiEuropei);
	}
    }

    public void CreateXMLfilesExtended() {
	// Each reference file under getFilesDir is created only when it is absent, so later launches
	// skip files already on disk.
	File Equipments = new File(this.getFilesDir() + "/" + "VehicleEquipmentsXML" + ".xml");
	if (!Equipments.exists()) {
	    VehicleEquipmentsXML.createVehicleEquipmentsXML(this);
	    System.out.println("File VehicleEquipmentsXML creato!");
	} else {
	    System.out.println("File VehicleEquipmentsXML già presente!");
	}

	File VehicleCategories = new File(this.getFilesDir() + "/" + "VehicleCategoryXML" + ".xml");
	if (!VehicleCategories.exists()) {
	    VehicleCategoriesXML.createVehicleCategoriesXML(this);
	    System.out.println("File VehicleCategoryXML creato!");
	} else {
	    System.out.println("File VehicleCategoryXML già presente!");
	}

	File CarrierFeatures = new File(this.getFilesDir() + "/" + "CarrierFeaturesXML" + ".xml");
	if (!CarrierFeatures.exists()) {
	    CarrierFeaturesXML.carrierFeaturesXML(this);
	    System.out.println("File CarrierFeaturesXML creato!");
	} else {
	    System.out.println("File CarrierFeaturesXML già presente!");
	}
	File CarrierVehicles = new File(this.getFilesDir() + "/" + "CarrierVehiclesXML" + ".xml");
	if (!CarrierVehicles.exists()) {
	    CarrierVehiclesXML.createCarrierVehiclesXML(this);
	    System.out.println("File CarrierVehiclesXML creato!");
	} else {
	    System.out.println("File CarrierVehiclesXML già presente!");
	}

	/* ---------------------------- GeoXML ---------------------------- */
	File geoRegions = new File(this.getFilesDir() + "/" + "geoRegionsXML" + ".xml");
	if (!geoRegions.exists()) {
	    geoRegionsXML.createGeoRegionsXML(this);
	    System.out.println("File geoRegionsXML creato!");
	} else {
	    System.out.println("File geoRegionsXML già presente!");
	}

	File geoContinents = new File(this.getFilesDir() + "/" + "geoContinentsXML" + ".xml");
	// Country files per continent are built only on the launch that creates the continents file.
	// For example, code C and name N give geoCountriesXML_C_N.xml. If the continents file already
	// exists, no country file is checked here.
	if (!geoContinents.exists()) {
	    geoContinentsXML.createGeoContinentsXML(this);
	    System.out.println("File geoContinentsXML creato!");
	    LinkedList<GEO_CONTINENTS.Continent> ContinentXML_list = geoContinentsXML.readContinentXLM(this);
	    for (int i = 0; i < ContinentXML_list.size(); i++) {
		String continentCode = ContinentXML_list.get(i).getContinent_code();
		String continentName = ContinentXML_list.get(i).getContinent_name();
		File geoCountries_File = new File(this.getFilesDir() + "/" + "geoCountriesXML" + "_" + continentCode + "_" + continentName + ".xml");
		if (!geoCountries_File.exists()) {
		    geoCountriesXML.createGeoCountriesXML(this, continentCode, continentName);
		    System.out.println("File geoCountriesXML" + "_" + continentCode + "_" + continentName + " creato!");
		} else {
		    System.out.println("File geoCountriesXML" + "_" + continentCode + "_" + continentName + " già presente!");
		}
	    }
	} else {
	    System.out.println("File geoContinents già presente!");
	}

    }

    /**
     * Requests network-provider location updates every 1000 ms with no minimum distance, using the
     * static mLocManager and mLocationListener, which must be set before run.
     */
    class DumpLocationLog extends Thread {
	@Override
	public void run() {
	    FragmentNavigationDrawerV3.mLocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, FragmentNavigationDrawerV3.mLocationListener);
	}
    }

    /**
     * Background loader started from onCreate that fills the preference keys and the local XML
     * files.
     */
    public class LoadPreferencesAndExtras extends AsyncTask<Void, Boolean, Boolean> {
	@Override
	protected void onCancelled() {
	    try {
		// Aborts the preference request in flight; any exception raised while doing so is ignored.
		CARRIER_GET_PREFERENCES.httpget.abort();
	    } catch (Exception e) {
	    }
	    super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Boolean doInBackground(Void... Params) {
	    // An exception in SavePreferences also skips CreateXMLfilesExtended. The task's result is
	    // always null.
	    try {
		SavePreferences();
		CreateXMLfilesExtended();
	    } catch (Exception e) {
		System.out.println("Problema a reperire i dati dalla fonte");
	    }
	    return null;

	}

    }

    /**
     * Logs out behind a progress dialog: the server call and file cleanup run in the background,
     * then the app's launch activity is restarted.
     */
    private class LogOut extends AsyncTask<Void, Void, Void> {
	ProgressDialog dialog;

	public LogOut(Activity activity) {
	    this.dialog = new ProgressDialog(activity);
	}

	@Override
	protected void onPreExecute() {
	    this.dialog.setMessage(getResources().getString(R.string.dialog_action_explained_logout_incorso));
	    this.dialog.setTitle(getResources().getString(R.string.dialog_please_wait));
	    // Touches outside the dialog do not dismiss it while logout is in progress.
	    this.dialog.setCanceledOnTouchOutside(false);
	    this.dialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
	    // wait for the debugger to attach
        if (Debug.isDebuggerConnected()) {
           Debug.waitForDebugger();
        }
        
	    try {
		// Fixed five-second pause while the progress dialog is showing, before the server call.
		Thread.sleep(5000);
		// Deletes the push registration on the server, using the stored ID.
		DeleteRegistration.DeleteRegistration(FragmentNavigationDrawerV3.this, tinydb.getString("User_GCM_RegistrationID"));
		// Local cleanup and finish happen only when the User_Logged key exists: the flag is set to
		// false, then all preference and data files are deleted.
		if (tinydb.contains("User_Logged")) {
		    if (tinydb.getBoolean("User_Logged")) {
			tinydb.putBoolean("User_Logged", false);
		    }
		    RemoveFileAfterLogout();
		    FragmentNavigationDrawerV3.this.finish();
		}
	    } catch (InterruptedException e) {
		e.printStackTrace();
	    }

	    return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		SuperToast.create(context, context.getString(R.string.drawer_messaggio_logout), SuperToast.Duration.LONG, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
	    // The relaunch happens only if the dialog is still showing. The package's launch intent
	    // with FLAG_ACTIVITY_CLEAR_TOP starts the app from its entry activity.
	    if (this.dialog.isShowing()) {
		this.dialog.dismiss();
		Intent i = FragmentNavigationDrawerV3.this.getBaseContext().getPackageManager().getLaunchIntentForPackage(
			FragmentNavigationDrawerV3.this.getBaseContext().getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	    }
	}
    }

    /**
     * Removes a stale push registration when push is turned off: the server delete runs in the
     * background, then the local key is dropped.
     */
    public class deleteRegistrationGCM extends AsyncTask<Void, Boolean, Boolean> {
	@Override
	protected void onCancelled() {
	    try {
		// Aborts the delete request in flight; any exception raised while doing so is ignored.
		DeleteRegistration.httppost.abort();
	    } catch (Exception e) {
	    }
	    super.onCancelled();
	}

	@Override
	protected Boolean doInBackground(Void... Params) {
	    DeleteRegistration.DeleteRegistration(getApplicationContext(), tinydb.getString("User_GCM_RegistrationID"));
	    return null;
	}

	@Override
	protected void onPostExecute(Boolean result) {
	    // Runs after the background call returns, whatever its outcome. A cancelled task skips
	    // onPostExecute, so the key then stays.
	    tinydb.remove("User_GCM_RegistrationID");
	}
    }
}
