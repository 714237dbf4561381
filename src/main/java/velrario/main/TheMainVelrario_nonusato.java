/*
 * Runs the carrier login flow: at start it either replays stored credentials or opens an intro
 * screen, and when the intro or the registration wizard returns it starts a login. makeWebLogin
 * chooses between three paths: an offline retry screen, a full web login through the MakeLogin
 * task, or a shortcut through LoginFromLogged when the stored token window is still open and the
 * credentials match. MakeLogin calls the LOGIN API on a worker thread and writes the token,
 * credentials, role and timing into the shared preference store. It then saves the carrier profile
 * and the local XML files and opens the navigation drawer. The static context and tinydb fields
 * are set in onCreate and are shared by the activity, its tasks and the static SaveProfile and
 * SavePreferences helpers, so onCreate must run before any of them.
 */
package velrario.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.andreabaccega.widget.FormEditText;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.mobsandgeeks.ui.TypefaceTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.intro.introActivity;
import velrario.sqlite.DbAdapter;
import velrario.sqlite.SaveDataSQLite;
import velrario.utils.CarrierFeaturesXML;
import velrario.utils.CarrierVehiclesXML;
import velrario.utils.DateXML;
import velrario.utils.GenericSharedPreference;
import velrario.utils.MacroCategorieXML;
import velrario.utils.ParametriRegistrazioneCarrier;
import velrario.utils.TypefaceUtil;
import velrario.utils.Utils;
import velrario.utils.VehicleCategoriesXML;
import velrario.utils.VehicleEquipmentsXML;
import velrario.webapi.CARRIER_GET_DETAIL;
import velrario.webapi.CARRIER_GET_PREFERENCES;
import velrario.webapi.LOGIN;
import velrario.wizard.pager.fragment_activity_wizard_registration;

/**
 * UI references are looked up again each time a login layout is set, because setContentView
 * replaces the whole view tree and earlier findViewById results no longer point at what is on
 * screen.
 */
public class TheMainVelrario_nonusato extends Activity {

    /**
     * Set to this activity in onCreate. The static SaveProfile and SavePreferences read it, and
     * the listeners use it for toasts and resources.
     */
    public static Context context;
    /**
     * Key-value store built in onCreate. It holds User_Logged, the credentials, the role, the
     * token, the token lifetime in milliseconds and the time of the last full login, plus the
     * saved profile and the preference lists.
     */
    static GenericSharedPreference tinydb;
    DbAdapter dbHelper;
    /**
     * Result of the last LOGIN_REQUEST made by MakeLogin; its expires_in string supplies the token
     * lifetime.
     */
    LOGIN.Login loginData;
    Cursor cursor;
    /**
     * Spinner view inflated in MakeLogin.onPreExecute and hidden in onPostExecute, so
     * onPostExecute relies on the online branch of onPreExecute having set it.
     */
    static View loading;

    TypefaceTextView showPassword;
    TextView registrazioneVelrario;
    TextView recuperaPassword;
    Button login;
    FormEditText usernameTV;
    FormEditText passwordTV;

    /**
     * Filled from a string resource on every onCreate; being static, one value is shared by every
     * instance of this class.
     */
    static public String urlAPI;

    public static double lat = 0.0;
    public static double lng = 0.0;
    public static String address;
    public static ParametriRegistrazioneCarrier parametri;

    /**
     * These three lists are rebuilt from scratch on each SavePreferences call and then written
     * under the User_Preferences_* keys.
     */
    static ArrayList<String> Categories;
    static ArrayList<String> regioniItaliane;
    static ArrayList<String> statiEuropei;

    /**
     * Null until postIntro copies the stored credentials or the user submits the form.
     * MakeLogin.doInBackground picks its branch by whether both fields are set or both are null.
     */
    String username;
    String password;
    String tempUsername;

    /**
     * This activity, handed to the task constructors and to SaveDataSQLite.
     */
    Activity ac;

    /**
     * Root of the login layout currently on screen. The keyboard listeners read it on every layout
     * pass, and it is reassigned whenever the form is rebuilt, so a listener always measures the
     * layout that is currently shown.
     */
    static View activityRootView;

    /**
     * Chooses the first screen from the User_Logged flag. When the flag is true, a login with
     * saved credentials starts at once; otherwise the intro runs and its result is handled in
     * onActivityResult.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before any setContentView, which postIntro, makeWebLogin and the login tasks
        // call later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Lifts all StrictMode thread checks on the UI thread, where makeWebLogin calls Utils.ping
        // and the listeners run their connectivity checks.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        ac = this;

        urlAPI = getString(R.string.newURLapi);
        context = this;
        tinydb = new GenericSharedPreference(this);

        // Both conditions must hold; an absent key and a stored false both lead to the intro.
        if (tinydb.contains("User_Logged") && tinydb.getBoolean("User_Logged") == true) {
            postIntro();

        } else {

            StartIntro();

        }

    }

    /**
     * The default back handling is skipped, so back never leaves through it; it reopens the intro,
     * whose result comes back through onActivityResult.
     */
    @Override
    public void onBackPressed() {

        StartIntro();

    }

    /**
     * Makes two independent checks of User_Logged. When it is set, a login with stored credentials
     * starts and the form is not built. When it is unset, only the form is built, and nothing is
     * sent until the user taps login.
     */
    public void postIntro() {

        if (tinydb.contains("User_Logged") && tinydb.getBoolean("User_Logged") == true) {

            // Copied into the fields so that MakeLogin.doInBackground takes its both-set branch
            // with these stored values.
            username = tinydb.getString("User_Username");
            password = tinydb.getString("User_Password");

            makeWebLogin(username, password, "Carrier");

        }


        if (tinydb.contains("User_Logged") == false || tinydb.getBoolean("User_Logged") == false) {

            setContentView(R.layout.fragment_login);

            TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/OpenSans-Bold.ttf");

            registrazioneVelrario = (TextView) findViewById(R.id.RegistrazioneVelrario);
            recuperaPassword = (TextView) findViewById(R.id.recuperaPassword);

            Typeface fontRegular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/OpenSans-Regular.ttf");
            Typeface fontBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/OpenSans-Bold.ttf");

            usernameTV = (FormEditText) findViewById(R.id.username);

            /***************************************************************************************************************
             DETECTARE L'APERTURA DELLA TASTIERA
             ***************************************************************************************************************/
            activityRootView = findViewById(R.id.RelativeLoginFragment);
            // Decides on every layout pass whether the keyboard is open by comparing the window
            // root with this layout, and shows or hides invisibleFrame to match.
            activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // Pixels of window height not taken by this layout. For example, a root of
                    // 1920 and a layout of 1850 give 70, read as keyboard closed, while a layout
                    // of 1100 gives 820, read as keyboard open.
                    int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                    // The threshold of 100 is in raw pixels and is not scaled for screen density.
                    if (heightDiff < 100) {

                        // The null check leaves a layout without invisibleFrame untouched.
                        FrameLayout invisible = (FrameLayout) findViewById(R.id.invisibleFrame);

                        if (invisible != null) {

                            invisible.setVisibility(View.VISIBLE);

                        }

                    } else {

                        // Once the keyboard has been seen open, the window asks for it to stay
                        // visible.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                        FrameLayout invisible = (FrameLayout) findViewById(R.id.invisibleFrame);

                        if (invisible != null) {

                            invisible.setVisibility(View.GONE);

                        }

                    }

                }
            });


            /***************************************************************************************************************
             * AZIONE PER ATTIVARE O DISATTIVARE LA VISUALIZZAZIONE DELLA PASSWORD
             ***************************************************************************************************************/
            showPassword = (TypefaceTextView) findViewById(R.id.showpassword);
            // The icon's selected state stands for plain-text mode: a tap while selected masks the
            // field and clears the state, and a tap while not selected unmasks it and sets the
            // state. Mask, icon text and state change together.
            showPassword.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (showPassword.isSelected()) {

                        /** The password is being shown as plain text. */
                        passwordTV.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        showPassword.setText(context.getResources().getString(R.string.icon_hide_password));
                        showPassword.setSelected(false);

                    } else {

                        /** The password is being hidden. */
                        passwordTV.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        showPassword.setText(context.getResources().getString(R.string.icon_show_password));
                        showPassword.setSelected(true);

                    }

                }
            });

            /** Azioni per attivare il pulsante di login */
            passwordTV = (FormEditText) findViewById(R.id.password);
            // Done on the keyboard acts like a tap on login. login is assigned further down, but
            // the listener reads it only when the key is pressed, after this method has finished.
            // Returning false leaves the action unmarked as handled.
            passwordTV.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {

                    if (actionId == EditorInfo.IME_ACTION_DONE) {

                        login.performClick();

                    }

                    return false;
                }
            });

            usernameTV.setTypeface(fontRegular);
            passwordTV.setTypeface(fontRegular);

            // Opens the recovery URL from resources in a browser only when a connection is
            // reported; offline it shows a toast instead.
            recuperaPassword.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (!Utils.isConnectedToInternet(context)) {

                        SuperToast.create(context, context.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM,
                                Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();

                    } else {

                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.URLrecuperaPassword)));
                        startActivity(browserIntent);

                    }


                }
            });

            registrazioneVelrario.setTypeface(fontRegular);
            // On this form, registration opens the wizard without a connectivity check; the
            // wizard's result returns through onActivityResult.
            registrazioneVelrario.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    WizardVelrario();

                }
            });

            login = (Button) findViewById(R.id.login_button);
            login.setTypeface(fontBold);
            // Checks connectivity, validates both fields, copies them into the fields MakeLogin
            // reads, and starts a login with the fixed role Carrier.
            login.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard state, hiding it when it is shown and
                    // showing it when it is hidden.
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                    if (!Utils.isConnectedToInternet(context)) {

                        SuperToast.create(context, context.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM,
                                Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();

                    } else {

                        // The button is marked selected before validation and stays selected
                        // whether or not validation passes.
                        v.setSelected(true);

                        // The single & evaluates both validators, so each field shows its own
                        // error rather than stopping at the first failure.
                        if (usernameTV.testValidity() & passwordTV.testValidity()) {

                            // Written to the fields before makeWebLogin runs, because MakeLogin
                            // reads the fields rather than the arguments.
                            username = usernameTV.getText().toString();
                            password = passwordTV.getText().toString();

                            System.out.println("Dati inseriti per la login:" + "Username:" + username);

                            makeWebLogin(username, password, "Carrier");

                        }

                    }
                }
            });

        }

    }

    /**
     * requestCode is not examined, so results from the intro (777) and from the wizard (1) are
     * handled alike. RESULT_OK starts a full login, and RESULT_CANCELED falls back to postIntro.
     * Any other result code does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String role = "";

        if (resultCode == RESULT_OK) {

            // getExtras is called on the returned intent, so a RESULT_OK result must come with an
            // intent that carries extras.
            if (data.getExtras().containsKey("role")) {

                role = data.getStringExtra("role");

            }

            // What this login sends depends on the username and password fields: values from an
            // earlier form submit or postIntro, or the stored credentials when both are still
            // null.
            new MakeLogin(ac, role).execute();

        } if (resultCode == RESULT_CANCELED) {

        	postIntro();

        }

    }

    /**
     * Entry point for every login attempt. It shows an offline screen when the ping fails, runs a
     * full MakeLogin when no preference file exists or the token window has passed, and otherwise
     * reuses the session if the credentials match.
     */
    public void makeWebLogin(String username, String password, String role) {

        // A ping result of exactly 0.0 is treated as no connection.
        if (Utils.ping(TheApplicationVelrario.contesto) == 0.0) {

            // Replaces the whole screen with the offline layout, showing the message, icon and
            // retry hint and hiding the preloading view.
            setContentView(R.layout.cortesia_fragment_no_internet_connection);
            findViewById(R.id.impossibile_connettersi_testo).setVisibility(View.VISIBLE);
            findViewById(R.id.impossibile_connettersi_icona).setVisibility(View.VISIBLE);
            findViewById(R.id.riprovaConnessione).setVisibility(View.VISIBLE);
            findViewById(R.id.dialogPreLoading).setVisibility(View.GONE);

            // The whole layout acts as the retry target. A tap swaps the message for the
            // preloading view and calls this method again with the same username and password, so
            // retries repeat until the ping succeeds.
            findViewById(R.id.impossibile_connettersi_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    findViewById(R.id.impossibile_connettersi_testo).setVisibility(View.GONE);
                    findViewById(R.id.impossibile_connettersi_icona).setVisibility(View.GONE);
                    findViewById(R.id.riprovaConnessione).setVisibility(View.GONE);
                    findViewById(R.id.dialogPreLoading).setVisibility(View.VISIBLE);

                    makeWebLogin(username, password, "Carrier");

                }
            });

        } else {

            String packageName = getApplicationContext().getPackageName();
            // Path of the app's default SharedPreferences file under its data directory. When this
            // file is absent, a full login runs without looking at the stored token time.
            File f = new File("/data/data/" + packageName + "/shared_prefs/"+ packageName  + "_preferences.xml");

            if (!f.exists()) {

                new MakeLogin(ac, role).execute();

            }

            if (f.exists()) {

                // The stored lifetime is already in milliseconds, since MakeLogin multiplies
                // expires_in by 1000. For example, with a last login at 1,000,000 and a lifetime
                // of 3,600,000, the shortcut is used up to 4,599,999, and from 4,600,000 a new web
                // login runs.
                if (System.currentTimeMillis() >= tinydb.getLong("File_Creation_Date_Mills") + tinydb.getInt("User_Token_Expiration")) {

                    new MakeLogin(ac, role).execute();

                }

                else {

                    // Username, password and role must all equal the stored values; if any
                    // differs, no task starts and the current screen stays as it is. Every shown
                    // caller passes the role Carrier.
                    if (tinydb.getString("User_Username").equals(username) && tinydb.getString("User_Password").equals(password) && tinydb.getString("User_Role").equals(role)) {

                        tinydb.putBoolean("User_Logged", true);
                        // Skips the web login: only the XML files are prepared before the drawer
                        // opens.
                        new LoginFromLogged(ac).execute();

                    }

                }

            }

        }

    }

    /**
     * Starts from the application context, which is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
     * required. This activity is not finished here. MakeLogin calls this from its worker thread.
     */
    public void DrawerVelrario() {

        System.out.println("siamo dentro DrawerVelrario");

        Intent startMain = new Intent(getApplicationContext(), FragmentNavigationDrawerV3.class);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(startMain);

    }

    /**
     * Launched for a result; onActivityResult receives the outcome under request code 777 but does
     * not check the code.
     */
    public void StartIntro() {

        Intent startIntro = new Intent(getApplicationContext(), introActivity.class);
        startIntro.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(startIntro, 777);

    }

    /**
     * Passes the RegistrationOK extra with value 999. Request code 1 routes the wizard's result to
     * onActivityResult, where it is treated like the intro's.
     */
    public void WizardVelrario() {

        Intent startWizard = new Intent(getApplicationContext(), fragment_activity_wizard_registration.class);

        startWizard.putExtra("RegistrationOK", 999);
        startActivityForResult(startWizard, 1);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Inserts an admin row with placeholder token strings only when CheckUserOccurrence counts no
     * admin/admin match, so repeated calls add no duplicate.
     */
    public void CreateAdminUser() {

        if (SaveDataSQLite.CheckUserOccurrence(ac, dbHelper, cursor, "admin", "admin") == 0) {

            SaveDataSQLite.SaveDataSQLite(ac, dbHelper, cursor, "admin", "admin", "no_token", "no_refresh_token", "admin");

        }

    }

    /**
     * Each file in getFilesDir is generated only when absent, so after the first run the calls
     * only log, and an existing file is never regenerated here. The login tasks call this from
     * their worker threads.
     */
    public void CreateXMLfiles() {

        if (!(new File(getFilesDir() + "/MacroCategorieXML.xml").exists())) {

            MacroCategorieXML.createMacroCategorieXML(this);
            System.out.println("File MacroCategorieXML creato!");

        } else {

            System.out.println("File MacroCategorieXML già presente!");
        }

        if (!(new File(getFilesDir() + "/dateTypeXML.xml").exists())) {

            DateXML.createDateTypeXML(this);
            System.out.println("File dateTypeXML creato!");

        } else {

            System.out.println("File dateTypeXML già presente!");
        }

    }

    /**
     * Follows the same check-then-create pattern for four more XML files; each one is created only
     * when missing.
     */
    public void CreateXMLfilesExtended() {

        if (!(new File(getFilesDir() + "/VehicleEquipmentsXML.xml").exists())) {

            VehicleEquipmentsXML.createVehicleEquipmentsXML(this);
            System.out.println("File VehicleEquipmentsXML creato!");

        } else {

            System.out.println("File VehicleEquipmentsXML già presente!");
        }

        if (!(new File(getFilesDir() + "/VehicleCategoryXML.xml").exists())) {

            VehicleCategoriesXML.createVehicleCategoriesXML(this);
            System.out.println("File VehicleCategoryXML creato!");

        } else {

            System.out.println("File VehicleCategoryXML già presente!");
        }

        if (!(new File(getFilesDir() + "/CarrierFeaturesXML.xml").exists())) {

            CarrierFeaturesXML.carrierFeaturesXML(this);
            System.out.println("File CarrierFeaturesXML creato!");

        } else {

            System.out.println("File CarrierFeaturesXML già presente!");
        }

        if (!(new File(getFilesDir() + "/CarrierVehiclesXML.xml").exists())) {

            CarrierVehiclesXML.createCarrierVehiclesXML(this);
            System.out.println("File CarrierVehiclesXML creato!");

        } else {

            System.out.println("File CarrierVehiclesXML già presente!");
        }

    }


    /**
     * Runs the preferences request first; the static getters that follow read what that request
     * loaded, so the request must come before them. Nothing is returned; the result is written to
     * tinydb.
     */
    public static void SavePreferences() {

        CARRIER_GET_PREFERENCES.CARRIER_GET_PREFERENCES_REQUEST(context);

        LinkedList<CARRIER_GET_PREFERENCES.carrierPreferences.freightMacroCategory> arrayCategories = CARRIER_GET_PREFERENCES.carrierPreferences.getFreightMacroCategoryList();
        CARRIER_GET_PREFERENCES.carrierPreferences.getGeoPreferences();
        LinkedList<CARRIER_GET_PREFERENCES.carrierPreferences.geographicPreferences.region> arrayItalia = CARRIER_GET_PREFERENCES.carrierPreferences.geographicPreferences.getRegionList();
        CARRIER_GET_PREFERENCES.carrierPreferences.getGeoPreferences();
        LinkedList<CARRIER_GET_PREFERENCES.carrierPreferences.geographicPreferences.country> arrayEuropa = CARRIER_GET_PREFERENCES.carrierPreferences.geographicPreferences.getCountryList();

        Categories = new ArrayList<String>();
        regioniItaliane = new ArrayList<String>();
        statiEuropei = new ArrayList<String>();

        // The old keys are removed before the new lists are written, so a category, region or
        // country no longer in the response disappears locally too.
        tinydb.remove("User_Preferences_Categorie");
        tinydb.remove("User_Preferences_Italia");
        tinydb.remove("User_Preferences_Europa");

        // Categories keep their code, regions their name and countries their country_name, in the
        // order of the response lists.
        for (int i = 0; i < arrayCategories.size(); i++) {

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


    /**
     * Fetches the carrier detail over the network and maps it onto a fresh static
     * ParametriRegistrazioneCarrier. MakeLogin calls it on its worker thread right after the new
     * token and credentials are written.
     */
    public static void SaveProfile() {

        // The old serialized profile is removed before the request, so if the request or the
        // mapping throws, the key stays empty instead of holding the previous profile.
        tinydb.remove("User_Carrier_Registration_Params");

        CARRIER_GET_DETAIL.CarrierProfile profile = CARRIER_GET_DETAIL.CARRIER_GET_DETAIL_REQUEST(context);

        /*******************************************************************************************************************************************************
         * PRIMA PARTE: ANAGRAFICHE
         *******************************************************************************************************************************************************/

        parametri = new ParametriRegistrazioneCarrier();

        parametri.setCarrierID(profile.getCarrier_id());

        // The profile type is fixed to Carrier, whatever the response contains.
        parametri.setProfileType("Carrier");
        parametri.setCompanyName(profile.getCarrier_name());

        parametri.setFullAddress(profile.getAddress_fullAddress());
        parametri.setGpsLatitude(profile.getAddress_gpsLatitude());
        parametri.setGpsLongitude(profile.getAddress_gpsLongitude());
        parametri.setHomePhone(profile.getCarrier_phone());
        parametri.setVatNumber(profile.getCarrier_vatNumber());
        parametri.setThirdPartRoadTransportRegisterCode(profile.getCarrier_thirdPartRoadTransportRegisterCode());

        parametri.setEmail(profile.getCarrier_email());

        parametri.setDescrizione(profile.getCarrier_description());
        parametri.setCodiceFiscale(profile.getCarrier_fiscalCode());
        parametri.setAnnoAttivita(profile.getCarrier_yearStartingActivity());
        parametri.setWebSite(profile.getCarrier_webSite());
        parametri.setPhotoProfile(profile.getPhotoProfile_filePath());

        // Only the exact string "false" turns notifications off; any other text, such as "False",
        // turns them on.
        if (profile.getCarrier_emailNotification().equals("false")) {
            parametri.setNotifiche(false);
        } else {
            parametri.setNotifiche(true);
        }

        // Each flag group starts false and is only switched on by a matching code, so a missing
        // code means false and a repeated code changes nothing.
        parametri.setVettoriale(false);
        parametri.setSatellitare(false);

        // An exception in the services loop, such as from a null list, is printed and swallowed;
        // flags set before the failure keep their values and mapping continues.
        try {

            for (int i = 0; i < profile.getServicesList().size(); i++) {

                // CF_101 sets Vettoriale and CF_102 sets Satellitare; other codes are ignored.
                if (profile.getServicesList().get(i).getCode().equals("CF_101")) {
                    parametri.setVettoriale(true);
                }

                if (profile.getServicesList().get(i).getCode().equals("CF_102")) {
                    parametri.setSatellitare(true);
                }

            }

        } catch (Exception e) {
            System.out.println("ERRORE!!!" + e.getMessage());
        }


        parametri.setContanti(false);
        parametri.setAssegno(false);
        parametri.setBonifico(false);
        parametri.setCartaCredito(false);
        parametri.setPaypal(false);

        // CF_201 to CF_205 map in order to Contanti, Assegno, Bonifico, CartaCredito and Paypal.
        // This loop has no try, so an exception here ends SaveProfile before anything is stored.
        for (int i = 0; i < profile.getPaymentMethodsList().size(); i++) {

            if (profile.getPaymentMethodsList().get(i).getCode().equals("CF_201")) {
                parametri.setContanti(true);
            }

            if (profile.getPaymentMethodsList().get(i).getCode().equals("CF_202")) {
                parametri.setAssegno(true);
            }

            if (profile.getPaymentMethodsList().get(i).getCode().equals("CF_203")) {
                parametri.setBonifico(true);
            }

            if (profile.getPaymentMethodsList().get(i).getCode().equals("CF_204")) {
                parametri.setCartaCredito(true);
            }

            if (profile.getPaymentMethodsList().get(i).getCode().equals("CF_205")) {
                parametri.setPaypal(true);
            }

        }

        parametri.setPagamentoConsegna(false);
        parametri.setPagamentoAnticipato(false);
        parametri.setPagamentoMisto(false);


        // The term codes are not in setter order: CF_301 sets Anticipato, CF_302 sets Misto and
        // CF_303 sets Consegna.
        for (int i = 0; i < profile.getPaymentTermsList().size(); i++) {

            if (profile.getPaymentTermsList().get(i).getCode().equals("CF_301")) {
                parametri.setPagamentoAnticipato(true);
            }

            if (profile.getPaymentTermsList().get(i).getCode().equals("CF_302")) {
                parametri.setPagamentoMisto(true);
            }

            if (profile.getPaymentTermsList().get(i).getCode().equals("CF_303")) {
                parametri.setPagamentoConsegna(true);
            }

        }


        // Written only after all three loops finish, as one serialized string.
        tinydb.putString("User_Carrier_Registration_Params", parametri.serialize());

    }

    /**
     * Short path used when the token window is still open: it prepares the XML files off the UI
     * thread and then opens the drawer.
     */
    private class LoginFromLogged extends AsyncTask<Void, Boolean, Boolean> {

        /**
         * The activity argument is not kept.
         */
        public LoginFromLogged(Activity activity) {

        }

        @Override
        protected Boolean doInBackground(Void... args0) {

            CreateXMLfiles();

            // Returns null; onPostExecute ignores its argument.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean esito) {

            // Runs on the UI thread once the XML files exist.
            DrawerVelrario();

        }

    }

    /*******************************************************************************************************************************************************
     * AZIONI SULLA LOGIN
     *******************************************************************************************************************************************************/
    private class MakeLogin extends AsyncTask<Void, Void, Boolean> {

        /**
         * Starts as the role passed in, which onActivityResult may leave empty. doInBackground
         * overwrites it with the role LOGIN reports after authentication, and only Carrier is
         * accepted.
         */
        String role;

        /**
         * Filled from the login response; the lifetime is kept in the response's units here and
         * converted to milliseconds when stored.
         */
        String token;
        int token_expiration;

        /**
         * The Activity argument is unused; only the role is kept.
         */
        public MakeLogin(Activity ac, String role) {

            this.role = role;

        }


        /**
         * Runs on the UI thread before the background login. When offline, it rebuilds the login
         * form and cancels the task; when online, it replaces the screen with the spinner.
         */
        @Override
        protected void onPreExecute() {

            if (!Utils.isConnectedToInternet(context)) {

                SuperToast.create(context, context.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM,
                        Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();

                // Rebuilds the form from scratch because the previous screen may be the offline or
                // spinner layout.
                setContentView(R.layout.fragment_login);

                registrazioneVelrario = (TextView) findViewById(R.id.RegistrazioneVelrario);
                registrazioneVelrario.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        WizardVelrario();

                    }
                });

                usernameTV = (FormEditText) findViewById(R.id.username);


                /***************************************************************************************************************
                 DETECTARE L'APERTURA DELLA TASTIERA
                 ***************************************************************************************************************/
                activityRootView = findViewById(R.id.RelativeLoginFragment);
                activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                        if (heightDiff < 100) {

                            FrameLayout invisible = (FrameLayout) findViewById(R.id.invisibleFrame);

                            if (invisible != null) {
                                invisible.setVisibility(View.VISIBLE);

                            }

                        } else {

                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                            FrameLayout invisible = (FrameLayout) findViewById(R.id.invisibleFrame);

                            if (invisible != null) {

                                invisible.setVisibility(View.GONE);

                            }

                        }

                    }
                });


                /***************************************************************************************************************
                 * AZIONE PER ATTIVARE O DISATTIVARE LA VISUALIZZAZIONE DELLA PASSWORD
                 ***************************************************************************************************************/
                showPassword = (TypefaceTextView) findViewById(R.id.showpassword);
                // Unlike the click toggle in postIntro, this form shows the password only while
                // the icon is held: a press unmasks it and a release masks it again. Returning
                // false leaves the touch unconsumed.
                showPassword.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {

                        if (event.getAction() == MotionEvent.ACTION_UP) {

                            /** The password is being hidden. */
                            passwordTV.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            showPassword.setText(context.getResources().getString(R.string.icon_hide_password));

                        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {

                            /** The password is being shown as plain text. */
                            passwordTV.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            showPassword.setText(context.getResources().getString(R.string.icon_show_password));

                        }

                        return false;
                    }

                });


                /** Azioni per attivare il pulsante di login */
                passwordTV = (FormEditText) findViewById(R.id.password);
                // Done triggers login through the login field, which is assigned below before any
                // key can be pressed.
                passwordTV.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {

                        if (actionId == EditorInfo.IME_ACTION_DONE) {

                            login.performClick();

                        }

                        return false;
                    }
                });

                // This rebuilt form sets no custom typefaces, unlike the one built in postIntro.
                login = (Button) findViewById(R.id.login_button);
                login.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);


                        if (!Utils.isConnectedToInternet(context)) {

                            SuperToast.create(context, context.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM,
                                    Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();

                        } else {

                            v.setSelected(true);

                            // Same double validation as the first form: the single & shows errors
                            // on both fields at once.
                            if (usernameTV.testValidity() & passwordTV.testValidity()) {

                                username = usernameTV.getText().toString();
                                password = passwordTV.getText().toString();

                                System.out.println("Dati inseriti per la login:" + "Username:" + username);

                                makeWebLogin(username, password, "Carrier");

                            }

                        }

                    }

                });

                recuperaPassword = (TextView) findViewById(R.id.recuperaPassword);
                recuperaPassword.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (!Utils.isConnectedToInternet(context)) {

                            SuperToast.create(context, context.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM,
                                    Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();

                        } else {

                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.URLrecuperaPassword)));
                            startActivity(browserIntent);

                        }

                    }

                });

                registrazioneVelrario = (TextView) findViewById(R.id.RegistrazioneVelrario);
                // A view keeps only one click listener, so this replaces the one set just above;
                // on this form, registration needs a connection.
                registrazioneVelrario.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (!Utils.isConnectedToInternet(context)) {

                            SuperToast.create(context, context.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM,
                                    Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();

                        } else {

                            WizardVelrario();
                        }

                    }

                });

                // Cancelling from onPreExecute means doInBackground does not run, and onCancelled
                // runs instead of onPostExecute, so the rebuilt form stays on screen.
                this.cancel(true);

            } else {


                // Inflated without a parent and set as the whole content view; kept in the static
                // field so onPostExecute can hide it.
                loading = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.fragment_login_spinner_dialog, null);

                loading.setVisibility(View.VISIBLE);
                setContentView(loading);

            }


        }


        /**
         * Runs on a worker thread and returns true only when LOGIN authenticates and reports the
         * role Carrier. If both fields are set they are sent, if both are null the stored
         * credentials are sent, and if exactly one is null nothing is sent and false is returned.
         */
        @Override
        protected Boolean doInBackground(Void... params) {

            Boolean esito = false;
            Boolean bol = false;

            if (password != null && username != null) {
                // LOGIN takes its input from static fields, so they are set right before
                // LOGIN_REQUEST, and its outcome is read back from the static autenticazione flag.
                LOGIN.password = password;
                LOGIN.username = username;

                loginData = LOGIN.LOGIN_REQUEST(context);
                esito = LOGIN.autenticazione;

                if (esito) {

                    role = LOGIN.getUserRole();

                    // expires_in is parsed as whole seconds; a non-numeric value makes parseInt
                    // throw NumberFormatException out of the task.
                    token_expiration = Integer.parseInt(loginData.getExpires_in());
                    token = LOGIN.getToken();

                }

                // A user authenticated with any other role is treated like a failed login and gets
                // the wrong-credentials toast.
                if (esito && role.equals("Carrier")) {

                    System.out.println("Esito della login:" + esito);

                    tinydb.putString("User_Token", token);
                    tinydb.putString("User_Username", username);
                    tinydb.putString("User_Password", password);
                    tinydb.putString("User_Role", role);
                    // Seconds are converted to milliseconds to match the millisecond clock
                    // compared in makeWebLogin; for example, "3600" is stored as 3,600,000.
                    tinydb.putInt("User_Token_Expiration", token_expiration * 1000);
                    // Start of the token window; makeWebLogin adds the stored lifetime to this
                    // value.
                    tinydb.putLong("File_Creation_Date_Mills", System.currentTimeMillis());
                    tinydb.putBoolean("User_Logged", true);
                    // Profile saving, XML creation and the drawer start all run here on the worker
                    // thread, before onPostExecute hides the spinner.
                    SaveProfile();
                    CreateXMLfiles();
                    DrawerVelrario();

                    bol = true;

                } else {

                    bol = false;

                }

            } else if (password == null && username == null) {

                // Reached when neither field was ever filled, for example a RESULT_OK from the
                // intro on first launch. The stored credentials are sent and, on success, written
                // back unchanged with a new token and timestamp.
                String usr = tinydb.getString("User_Username");
                String psw = tinydb.getString("User_Password");

                LOGIN.password = psw;
                LOGIN.username = usr;

                loginData = LOGIN.LOGIN_REQUEST(context);
                esito = LOGIN.autenticazione;

                if (esito) {

                    role = LOGIN.getUserRole();

                    token_expiration = Integer.parseInt(loginData.getExpires_in());
                    token = LOGIN.getToken();

                }

                if (esito && role.equals("Carrier")) {

                    System.out.println("Esito della login:" + esito);

                    tinydb.putString("User_Token", token);
                    tinydb.putString("User_Username", usr);
                    tinydb.putString("User_Password", psw);
                    tinydb.putString("User_Role", role);
                    tinydb.putInt("User_Token_Expiration", token_expiration * 1000);
                    tinydb.putLong("File_Creation_Date_Mills", System.currentTimeMillis());
                    tinydb.putBoolean("User_Logged", true);
                    SaveProfile();
                    CreateXMLfiles();
                    DrawerVelrario();

                    bol = true;

                } else {

                    bol = false;

                }

            }


            // Stays false when exactly one of username and password is null, since neither branch
            // runs.
            return bol;
        }

        /**
         * On true it only hides the spinner, because the drawer was already started. On false it
         * rebuilds the form with the same listeners as the offline case and shows the
         * wrong-credentials toast.
         */
        @Override
        protected void onPostExecute(Boolean esito) {


            if (esito) {

                loading.setVisibility(View.GONE);

            } else {

                loading.setVisibility(View.GONE);
                // The spinner layout is replaced so the user can correct the credentials and try
                // again.
                setContentView(R.layout.fragment_login);

                registrazioneVelrario = (TextView) findViewById(R.id.RegistrazioneVelrario);
                registrazioneVelrario.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        WizardVelrario();

                    }
                });

                usernameTV = (FormEditText) findViewById(R.id.username);


                /***************************************************************************************************************
                 DETECTARE L'APERTURA DELLA TASTIERA
                 ***************************************************************************************************************/
                activityRootView = findViewById(R.id.RelativeLoginFragment);
                // Same pixel threshold as in postIntro; activityRootView is reassigned first, so
                // the listener measures this new layout.
                activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                        if (heightDiff < 100) {

                            FrameLayout invisible = (FrameLayout) findViewById(R.id.invisibleFrame);

                            if (invisible != null) {
                                invisible.setVisibility(View.VISIBLE);
                            }

                        } else {

                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                            FrameLayout invisible = (FrameLayout) findViewById(R.id.invisibleFrame);

                            if (invisible != null) {

                                invisible.setVisibility(View.GONE);

                            }

                        }

                    }
                });


                /***************************************************************************************************************
                 * AZIONE PER ATTIVARE O DISATTIVARE LA VISUALIZZAZIONE DELLA PASSWORD
                 ***************************************************************************************************************/
                showPassword = (TypefaceTextView) findViewById(R.id.showpassword);
                // Same hold-to-reveal behaviour as the offline form in onPreExecute.
                showPassword.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {

                        if (event.getAction() == MotionEvent.ACTION_UP) {

                            /** The password is being hidden. */
                            passwordTV.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            showPassword.setText(context.getResources().getString(R.string.icon_hide_password));

                        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {

                            /** The password is being shown as plain text. */
                            passwordTV.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            showPassword.setText(context.getResources().getString(R.string.icon_show_password));

                        }

                        return false;
                    }

                });


                /** Azioni per attivare il pulsante di login */
                passwordTV = (FormEditText) findViewById(R.id.password);
                passwordTV.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {

                        if (actionId == EditorInfo.IME_ACTION_DONE) {

                            login.performClick();

                        }

                        return false;
                    }
                });

                login = (Button) findViewById(R.id.login_button);
                login.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);


                        if (!Utils.isConnectedToInternet(context)) {

                            SuperToast.create(context, context.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM,
                                    Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();

                        } else {

                            v.setSelected(true);

                            // The single & again validates both fields so each shows its own
                            // error.
                            if (usernameTV.testValidity() & passwordTV.testValidity()) {

                                username = usernameTV.getText().toString();
                                password = passwordTV.getText().toString();

                                System.out.println("Dati inseriti per la login:" + "Username:" + username);

                                makeWebLogin(username, password, "Carrier");

                            }

                        }

                    }

                });

                recuperaPassword = (TextView) findViewById(R.id.recuperaPassword);
                recuperaPassword.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (!Utils.isConnectedToInternet(context)) {

                            SuperToast.create(context, context.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM,
                                    Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();

                        } else {

                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.URLrecuperaPassword)));
                            startActivity(browserIntent);

                        }

                    }

                });

                registrazioneVelrario = (TextView) findViewById(R.id.RegistrazioneVelrario);
                // Replaces the plain wizard listener set at the top of this branch with one that
                // checks connectivity first.
                registrazioneVelrario.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (!Utils.isConnectedToInternet(context)) {

                            SuperToast.create(context, context.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM,
                                    Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();

                        } else {

                            WizardVelrario();
                        }

                    }

                });

                // Shown after the form is rebuilt; it covers both wrong credentials and an
                // authenticated role other than Carrier.
                SuperToast.create(context, context.getString(R.string.login_user_pass_errati), SuperToast.Duration.MEDIUM,
                        Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();

            }

        }

    }
}
