/*
 * Signs a carrier user in, either automatically from credentials kept in GenericSharedPreference
 * or through the login form, and then opens FragmentNavigationDrawerV3. onCreate checks
 * User_Logged: if it is set, it calls makeWeblogin at once, otherwise it wires up the form, whose
 * button also leads to makeWeblogin after validation. makeWeblogin starts one of two tasks.
 * MakeLogin authenticates through LOGIN_v2 and caches the token, profile and XML lists.
 * LoginFromLogged reuses the stored session while the token is still inside its expiry window. A
 * successful MakeLogin and every LoginFromLogged end in DrawerVelrario, while a failed MakeLogin
 * clears User_Logged and restarts this activity so the form shows again. Most state lives in
 * static fields shared by the UI thread, the AsyncTasks and the static helpers SaveProfile and
 * SavePreferences.
 */
package velrario.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.andreabaccega.widget.FormEditText;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.mobsandgeeks.ui.TypefaceTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.intro.introActivity;
import velrario.utils.AddressTypeXML;
import velrario.utils.CarrierFeaturesXML;
import velrario.utils.CarrierVehiclesXML;
import velrario.utils.ConversationDetailXML;
import velrario.utils.ConversationXML;
import velrario.utils.DateXML;
import velrario.utils.GenericSharedPreference;
import velrario.utils.MacroCategorieXML;
import velrario.utils.ParametriRegistrazioneCarrier;
import velrario.utils.QuotationsListXML;
import velrario.utils.Utils;
import velrario.utils.VehicleCategoriesXML;
import velrario.utils.VehicleEquipmentsXML;
import velrario.webapi.CARRIER_GET_DETAIL;
import velrario.webapi.CARRIER_GET_PREFERENCES;
import velrario.webapi.CONVERSAZIONI;
import velrario.webapi.LOGIN_v2;
import velrario.webapi.NEW_MESSAGES;
import velrario.wizard.pager.fragment_activity_wizard_registration;

public class LoginActivity extends Activity {
	
	public static FormEditText usernameTV, passwordTV;
	public static Button loginButton;
	/**
	 * Credentials for the next login attempt, taken from the form or from stored preferences.
	 * onActivityResult sets both to null so that MakeLogin falls back to the stored credentials,
	 * and makeWeblogin compares them against the stored ones before reusing a session.
	 */
	public static String username, password;
	public static View rootView; 
	public static View loading;
	public static LinkedList<CONVERSAZIONI.Conversation> conversationList;
	public static ParametriRegistrazioneCarrier parametri;
	public static TextView recuperaPassword; 
	public static TextView registrazioneVelrario;
	public static Context contesto;
	/**
	 * Paging values parsed from string resources in onCreate, so a resource that is not an integer
	 * makes Integer.parseInt throw before any login starts. Only page and allRecords are passed to
	 * ConversationXML.
	 */
	public static int page, records,allRecords;
	public static ArrayList<String> 	Categories;
	public static ArrayList<String> regioniItaliane;
	public static ArrayList<String>statiEuropei;
	public static Context context;
	/**
	 * Assigned in onCreate. The static SaveProfile and SavePreferences dereference it, so calling
	 * them before an instance of this activity has been created ends in a NullPointerException.
	 */
	public static GenericSharedPreference tinydb;
	/**
	 * Filled by MakeLogin from LOGIN_v2.LOGIN_REQUEST. SaveProfile reads the user name from it, so
	 * it has to be set before SaveProfile runs.
	 */
	public static LOGIN_v2.Login loginData;
	public static Intent drawer;
	public static int cursorPosition;
	public static TypefaceTextView showPassword;
	public static View activityRootView;
	/**
	 * Remembers which keyboard animation last ran, so each show or hide plays its animation once
	 * instead of on every layout pass.
	 */
	public static boolean keyboard = false;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_login);

		rootView = findViewById(R.id.scrollView1); 
		
		contesto=this;

		// Lifts all StrictMode thread checks for the calling UI thread, so no StrictMode check
		// flags the blocking calls this class makes on it.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		tinydb = new GenericSharedPreference(this);
		LoginActivity.context=this;
		
		// Get width and height of a device and calculate density
					Display display = getWindowManager().getDefaultDisplay(); 
					Point size = new Point();
					display.getSize(size);
				    float altezzaDisplay = size.y;
					float scale = context.getResources().getDisplayMetrics().density;
					double densita = context.getResources().getDisplayMetrics().densityDpi;

			        double height = (altezzaDisplay - 0.5f) / scale;
			        Utils.getDiagonale2(this);
			        
		// Parsed before the branch below, so both the auto-login and the form paths see the same
		// paging values.
		page=Integer.parseInt(getResources().getString(R.string.pageConversazione));
	    	records=Integer.parseInt(getResources().getString(R.string.recordsConversazioni));
	    	allRecords=Integer.parseInt(getResources().getString(R.string.AllRecordsConversazioni));
		
		// Auto-login path: the stored credentials go straight to makeWeblogin, and none of the
		// form listeners below get attached.
		if(tinydb.getBoolean("User_Logged")){
			username=tinydb.getString("User_Username");
			password=tinydb.getString("User_Password");
			
			makeWeblogin(username,password,"Carrier");

		}
		else{
			// Inflates the layout a second time; every view looked up below belongs to this
			// inflation, not to the one done at the top of onCreate.
			setContentView(R.layout.fragment_login);

			registrazioneVelrario = (TextView) findViewById(R.id.RegistrazioneVelrario);
			registrazioneVelrario.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					WizardVelrario();
				}
			});

			recuperaPassword = (TextView) findViewById(R.id.recuperaPassword);
			recuperaPassword.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//open WebBrowser to Recover password
					if (!Utils.isConnectedToInternet(context)) {
						SuperToast.create(context,
								context.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM,
								Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
					} else {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.URLrecuperaPassword)));
						startActivity(browserIntent);
					}
				}
			});

			//Generazione evento di login simulando il click sul pulsante
			passwordTV = (FormEditText) findViewById(R.id.password);
			usernameTV = (FormEditText) findViewById(R.id.username);
			passwordTV.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					// 6 is EditorInfo.IME_ACTION_DONE, so pressing Done on the password field
					// triggers the same validation and login as tapping the button. Returning
					// false leaves the default IME handling in place.
					if (actionId == 6) {
						loginButton.performClick();
					}
					return false;
				}
			});

			//Function showPassword setClickListener
			showPassword=(TypefaceTextView)findViewById(R.id.showpassword);
			showPassword.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (showPassword.isSelected()){
						// The cursor position is saved before the transformation method is swapped
						// and restored after it, so toggling visibility does not move the caret.
						// The selected state records which mode is active and picks the icon text.
						cursorPosition = passwordTV.getSelectionStart();
						passwordTV.setTransformationMethod(PasswordTransformationMethod.getInstance());
						passwordTV.setSelection(cursorPosition);
						showPassword.setText(context.getResources().getString(R.string.icon_hide_password));
						showPassword.setSelected(false);
					}  else {
						cursorPosition = passwordTV.getSelectionStart();
						passwordTV.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
						passwordTV.setSelection(cursorPosition);
						showPassword.setText(context.getResources().getString(R.string.icon_show_password));
						showPassword.setSelected(true);
					}
				}
			});

			loginButton = (Button) findViewById(R.id.login_button);
			loginButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both fields must be non-blank after trimming. Otherwise the else branch runs
					// testValidity on each field so both show their errors.
					if (!(usernameTV.getText().toString().trim().length() == 0) & !(passwordTV.getText().toString().trim().length() == 0)) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
						if (!Utils.isConnectedToInternet(context)) {
							SuperToast.create(context,
									context.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM,
									Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
						} else {
							v.setSelected(true);
							// The non-short-circuit & runs testValidity on both fields even when
							// the first one fails, so every invalid field is marked at once. Only
							// the username is trimmed; the password is sent exactly as typed.
							if (usernameTV.testValidity() & passwordTV.testValidity()) {
								username = usernameTV.getText().toString().trim();
								password = passwordTV.getText().toString();
								System.out.println("Dati inseriti per la loginButton:Username:" + username);
								makeWeblogin(username, password, "Carrier");
							}

						}
					} else {
						usernameTV.testValidity();
						passwordTV.testValidity();
					}
				}
			});
			activityRootView = findViewById(R.id.RelativeLoginFragment);

			activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// The height difference between the window root and this layout grows
							// when the soft keyboard shrinks the layout. For example, a 1920 px
							// root and a 1200 px layout give 720, which is above the 100 px
							// threshold, so the keyboard counts as visible.
							int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
							if (heightDiff > 100 && !keyboard) { //keyboard visible
								// The lift is derived from densityDpi, not from the keyboard
								// height. With densityDpi 480 the username block moves up by
								// (int)-(480*0.8) = -384 px while the logo fades out over the same
								// 500 ms.
								ObjectAnimator anim = ObjectAnimator.ofFloat(findViewById(R.id.relativeUsernameLogin), "translationY", 0, (int)(-(densita * 0.8)));
								anim.setDuration(500);

								ObjectAnimator fadeOut = ObjectAnimator.ofFloat(findViewById(R.id.login_logo), "alpha", 0);
								fadeOut.setDuration(500);

								AnimatorSet animatorSet = new AnimatorSet();
								
								animatorSet.play(anim).with(fadeOut);

								animatorSet.start();
								keyboard = true;
							}
							if(heightDiff < 100 && keyboard){ //keyboard hidden
								// Reverses the earlier lift from the same computed offset back to
								// 0 and fades the logo back in, then clears the flag so the next
								// keyboard opening animates again.
								ObjectAnimator anim = ObjectAnimator.ofFloat(findViewById(R.id.relativeUsernameLogin), "translationY", (int)(-(densita * 0.8)), 0);
								anim.setDuration(500);

								ObjectAnimator fadeIn = ObjectAnimator.ofFloat(findViewById(R.id.login_logo), "alpha", 0,1);
								fadeIn.setDuration(500);

								AnimatorSet animatorSet = new AnimatorSet();
								animatorSet.play(anim).with(fadeIn);

								animatorSet.start();
								keyboard = false;
							}
						}
					});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from the registration wizard triggers a login. data.getExtras() is
		// dereferenced without a check, so an OK result with no extras throws here.
		super.onActivityResult(requestCode, resultCode, data);
		String role ="";
		//RegistrationOK
		if(resultCode==RESULT_OK){
			if(data.getExtras().containsKey("role")){
				role = data.getStringExtra("role");
			}
			// si accede con le credenziali che il wizard ha salvato, non con quelle scritte prima nel form
			username = null;
			password = null;
			// Passes the wizard's role to MakeLogin, but doInBackground overwrites role with
			// "Carrier" whenever authentication succeeds.
			new MakeLogin((Activity)LoginActivity.context,role).execute();
		}
	}

	/**
	 * Request code 1 and the RegistrationOK extra go to the wizard; the result comes back through
	 * onActivityResult.
	 */
	public  void WizardVelrario(){
		Intent	wizard = new Intent(getApplicationContext(),fragment_activity_wizard_registration.class);
		wizard.putExtra("RegistrationOK", 999);
		startActivityForResult(wizard,1);
	}

	public void makeWeblogin(String username,String password, String role){
		// Reloads the login layout and shows only the progress wheel, so the same loading screen
		// appears whether this is called from onCreate, the login button or the retry tap.
		setContentView(R.layout.fragment_login);
		findViewById(R.id.login_logo).setVisibility(View.INVISIBLE);
		findViewById(R.id.username).setVisibility(View.INVISIBLE);
		findViewById(R.id.password).setVisibility(View.INVISIBLE);
		findViewById(R.id.login_button).setVisibility(View.INVISIBLE);
		findViewById(R.id.RegistrazioneVelrario).setVisibility(View.INVISIBLE);
		findViewById(R.id.recuperaPassword).setVisibility(View.INVISIBLE);
		findViewById(R.id.showpassword).setVisibility(View.INVISIBLE);
		findViewById(R.id.configurazioneInCorso).setVisibility(View.INVISIBLE);
		findViewById(R.id.progress_wheel).setVisibility(View.VISIBLE);
		// A ping result of 0 is treated as no connectivity. The courtesy layout then replaces the
		// login screen, and tapping it calls makeWeblogin again with the static username and
		// password, not with the parameters of this call.
		double response=Utils.ping(TheApplicationVelrario.contesto);
		if(response==0){
			setContentView(R.layout.cortesia_fragment_no_internet_connection);
			findViewById(R.id.impossibile_connettersi_testo).setVisibility(View.VISIBLE);
			findViewById(R.id.impossibile_connettersi_icona).setVisibility(View.VISIBLE);
			findViewById(R.id.riprovaConnessione).setVisibility(View.VISIBLE);
			findViewById(R.id.dialogPreLoading).setVisibility(View.GONE);
			findViewById(R.id.impossibile_connettersi_layout).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					findViewById(R.id.impossibile_connettersi_testo).setVisibility(View.GONE);
					findViewById(R.id.impossibile_connettersi_icona).setVisibility(View.GONE);
					findViewById(R.id.riprovaConnessione).setVisibility(View.GONE);
					findViewById(R.id.dialogPreLoading).setVisibility(View.VISIBLE);

					makeWeblogin(username, password, "Carrier");
				}
			});
		}else{
            String in = getApplicationContext().getPackageName();
			// Existence of the default shared-preferences file decides whether a full login is
			// needed. When the file is absent, no saved session is assumed and MakeLogin runs.
			File f = new File( "/data/data/" + in + "/shared_prefs/"+in+"_preferences.xml");
			// Three ordered checks follow. A missing file or an expired token starts MakeLogin,
			// and only stored username, password and role all matching reuses the session through
			// LoginFromLogged. If none of the checks holds, no task is started.
			if(!f.exists())
				new MakeLogin((Activity)context,role).execute();
			else if(f.exists() && System.currentTimeMillis()>=(tinydb.getLong("File_Creation_Date_Mills")+tinydb.getInt("User_Token_Expiration")))
				new MakeLogin((Activity)context,role).execute();
            else if(tinydb.getString("User_Username").equals(username) && tinydb.getString("User_Password").equals(password) && tinydb.getString("User_Role").equals("Carrier")) {
                tinydb.putBoolean("User_Logged", true);
                findViewById(R.id.configurazioneInCorso).setVisibility(View.INVISIBLE);
                // Runs on the shared thread pool, not the default serial executor, so it does not
                // queue behind other AsyncTasks in the app.
                new LoginFromLogged(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
		}
	}

	/**
	 * Performs a full network login and then caches session data, the profile and the XML lists;
	 * the UI outcome is decided in onPostExecute from the returned flag.
	 */
	private class MakeLogin extends AsyncTask<Void, Void, Boolean> {
		String 	role,
		token;
		int 	token_expiration;
		public MakeLogin(Activity activity,String role) {
			this.role=role;
		}
		@Override
		protected void onPreExecute() {
			// When the ping returns 0, this only shows a toast and does not cancel the task:
			// doInBackground still runs, and onPostExecute then handles the failed result.
			double response=Utils.ping(TheApplicationVelrario.contesto);
			if(response==0){
				SuperToast.create(context,
						context.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM,
						Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
			}else{
				
				findViewById(R.id.login_logo).setVisibility(View.INVISIBLE);
				findViewById(R.id.username).setVisibility(View.INVISIBLE);
				findViewById(R.id.password).setVisibility(View.INVISIBLE);
				findViewById(R.id.login_button).setVisibility(View.INVISIBLE);
				findViewById(R.id.RegistrazioneVelrario).setVisibility(View.INVISIBLE);
				findViewById(R.id.recuperaPassword).setVisibility(View.INVISIBLE);
				findViewById(R.id.showpassword).setVisibility(View.INVISIBLE);
				findViewById(R.id.progress_wheel).setVisibility(View.VISIBLE);
			}

		}
		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean bol = false;

			// Typed or passed-in credentials take priority. When both are null, as after the
			// wizard, the stored ones are used. If exactly one is null, neither branch runs and
			// bol stays false.
			if(password!=null && username!=null){
				LOGIN_v2.password=password;
				LOGIN_v2.username=username;
				loginData=LOGIN_v2.LOGIN_REQUEST(contesto);
				bol=LOGIN_v2.autenticazione;
			}

			else if(password==null && username==null){
				String usr =tinydb.getString("User_Username");
				LOGIN_v2.password=tinydb.getString("User_Password");
				LOGIN_v2.username=usr;
				loginData=LOGIN_v2.LOGIN_REQUEST(contesto);
				bol=LOGIN_v2.autenticazione;
			}

			// role is forced to "Carrier" on any successful authentication, so the role check
			// below and the one in onPostExecute pass whenever bol is true.
			if (bol) {
				role="Carrier";			
				token_expiration=Integer.parseInt(loginData.getExpires_in());
				token=LOGIN_v2.getToken();
				if (bol && role.equals("Carrier") && role !=null) {
					// This code runs on a background thread, so the view change has to be posted
					// to the UI thread.
					runOnUiThread(new Runnable() {
						public void run() {
							findViewById(R.id.configurazioneInCorso).setVisibility(View.VISIBLE);
						}
					}) ;

					System.out.println("Esito della loginButton:" + bol);
					
					// These keys are what makeWeblogin and onCreate read on the next launch:
					// User_Logged enables auto-login, and User_Token_Expiration together with
					// File_Creation_Date_Mills decide when the token has expired.
					tinydb.putString("User_Token",		 	token);
					tinydb.putString("User_Username",		loginData.getUser_name());
					tinydb.putString("User_Password",		LOGIN_v2.password);
					tinydb.putString("User_Role", 			role);
					tinydb.putInt	("User_Token_Expiration",token_expiration*1000);
					tinydb.putLong	("File_Creation_Date_Mills", System.currentTimeMillis());
					tinydb.putBoolean("User_Logged",		true);
					tinydb.putString("Last_filteredSearch", "no_filtri");
					// First_launch is written as day/month/year with a 1-based month and no zero
					// padding. LoginFromLogged rewrites it after Utils.isMidNightPassed, which
					// takes tinydb.
					tinydb.putString("First_launch", 		Calendar.getInstance().get(Calendar.DAY_OF_MONTH)+"/"+(Calendar.getInstance().get(Calendar.MONTH)+1)+"/"+Calendar.getInstance().get(Calendar.YEAR));

					// The message count uses the static username and password, which are still
					// null on the stored-credentials path started from onActivityResult.
					int numeroMessaggiNuovi=NEW_MESSAGES.NEW_MESSAGES_REQUEST(context, username, password);
					
					tinydb.putInt	("User_NumberNotification", numeroMessaggiNuovi);

					// SaveProfile needs loginData, so it must stay after LOGIN_REQUEST. The XML
					// builders after it each skip files that already exist.
					SaveProfile();

					CreateXMLfiles();

					CreateXMLquotationsList();

					CreateXMLconversationsList();
				}
			}
			return bol;
		}

		@Override
		protected void onPostExecute(Boolean esito) {
			// The success path records the app-open analytics event and opens the drawer, which
			// finishes this activity.
			if (esito && role.equals("Carrier")) { 
				Utils.trackingAnalitycs(getResources().getString(R.string.tracciamentoAperturaApp)+":"+tinydb.getString("User_Username"));
				DrawerVelrario();
			} else  {
				findViewById(R.id.login_logo).setVisibility(View.VISIBLE);
				findViewById(R.id.username).setVisibility(View.VISIBLE);
				findViewById(R.id.password).setVisibility(View.VISIBLE);
				findViewById(R.id.login_button).setVisibility(View.VISIBLE);
				findViewById(R.id.RegistrazioneVelrario).setVisibility(View.VISIBLE);
				findViewById(R.id.recuperaPassword).setVisibility(View.VISIBLE);
				findViewById(R.id.showpassword).setVisibility(View.VISIBLE);
				findViewById(R.id.progress_wheel).setVisibility(View.INVISIBLE);		
				findViewById(R.id.configurazioneInCorso).setVisibility(View.INVISIBLE);		


				// HTTP 400 from LOGIN_v2 is reported as wrong credentials. Every other status,
				// including 500, gets the server-error toast.
				if (LOGIN_v2.status==500 || LOGIN_v2.status==400) {
					if(LOGIN_v2.status==400){
						SuperToast.create(context,
								context.getString(R.string.login_user_pass_errati), SuperToast.Duration.EXTRA_LONG,
								Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
					}
					else{
						SuperToast.create(context,
								context.getString(R.string.login_errore_server), SuperToast.Duration.EXTRA_LONG,
								Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
					}
				} else {
					SuperToast.create(context,
							context.getString(R.string.login_errore_server), SuperToast.Duration.EXTRA_LONG,
							Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
				}

				// Clearing User_Logged before relaunching this activity's own intent makes the new
				// onCreate take the form path instead of retrying auto-login. Overriding
				// transitions on both sides hides the restart.
				tinydb.putBoolean("User_Logged", false);
				Intent intent = getIntent();
				overridePendingTransition(0, 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				finish();
				overridePendingTransition(0, 0);
				startActivity(intent);
			}
		}
	}



	/**
	 * Each XML cache is built only if its file is missing from getFilesDir(), so these lists are
	 * fetched once and then kept across later logins. They are not refreshed here.
	 */
	public void CreateXMLfiles(){
		
		//Crea XML categorie merceologiche se non presente
		File macroCategorieXML = new File(getFilesDir() + "/MacroCategorieXML.xml");
		if(!macroCategorieXML.exists()){
			MacroCategorieXML.createMacroCategorieXML(context);
			System.out.println("File MacroCategorieXML creato!");
		}else{
			System.out.println("File MacroCategorieXML già presente!");
		}
		
		//Crea XML tipi data se non presente
		File dateTypeXML = new File(getFilesDir() + "/dateTypeXML.xml");
		if(!dateTypeXML.exists()){
			DateXML.createDateTypeXML(context);
			System.out.println("File dateTypeXML creato!");
		}else{
			System.out.println("File dateTypeXML già presente!");
		}
		
		//Crea XML tipi indirizzi se non presente
		File addressTypeXML = new File(getFilesDir() + "/addressTypeXML.xml");
		if(!addressTypeXML.exists()){
			AddressTypeXML.createAddressTypeXML(context);
			System.out.println("File addressTypeXML creato!");
		}else{
			System.out.println("File addressTypeXML già presente!");
		}
		
		//Crea XML veicoli gestiti dal carrier se non presente
		File carrierVehiclesXML = new File(getFilesDir() + "/CarrierVehiclesXML.xml");
		if(!carrierVehiclesXML.exists()){
			CarrierVehiclesXML.createCarrierVehiclesXML(this);
			System.out.println("File CarrierVehiclesXML creato!");
		}else{
			System.out.println("File CarrierVehiclesXML già presente!");
		}
		
		//Crea XML categorie veicoli gestiti dal carrier se non presente
		File VehicleCategoryXML = new File(getFilesDir() + "/VehicleCategoryXML.xml");
		if(!VehicleCategoryXML.exists()){
			VehicleCategoriesXML.createVehicleCategoriesXML(this);
			System.out.println("File VehicleCategoryXML creato!");
		}else{
			System.out.println("File VehicleCategoryXML già presente!");
		}
		
		//Crea XML equipaggiamenti gestiti dal carrier se non presente
		File vehicleEquipmentsXML = new File(getFilesDir() + "/VehicleEquipmentsXML.xml");
		if(!vehicleEquipmentsXML.exists()){
			VehicleEquipmentsXML.createVehicleEquipmentsXML(this);		
			System.out.println("File VehicleEquipmentsXML creato!");
		}else{
			System.out.println("File VehicleEquipmentsXML già presente!");
		}
		
	}
	
	public void CreateXMLconversationsList(){
		
		//Crea XML lista conversazioni se non presente
		File conversationXML = new File(getFilesDir() + "/ConversationXML.xml");
		if(!conversationXML.exists()){
			ConversationXML.createConversationXML(context,page,allRecords);
			System.out.println("File ConversationXML creato!");
		}else{
			System.out.println("File ConversationXML già presente!");
		}
	}
	
	public void CreateXMLconversationsDetail(){
		
		// The pool gets one thread per conversation; Math.max keeps it at 1 or more, because
		// newFixedThreadPool rejects a size of 0 when there are no conversations.
		ExecutorService myConversationDetailsThreadPool = Executors.newFixedThreadPool(Math.max(1, ConversationXML.readConversationXML(context).size()));
			 		
		for (int i=0;i<ConversationXML.readConversationXML(context).size();i++){
				String id=ConversationXML.readConversationXML(context).get(i).getEntityId();
				String type=ConversationXML.readConversationXML(context).get(i).getEntityType();
				// Detail files are keyed by entity type and id, for example
				// ConversationDetailXML_T_42.xml for type T and id 42. Only missing files get a
				// ConversationDetailXML job.
				File conversationDetails = new File(getFilesDir() + "/ConversationDetailXML_"+type+"_"+id+".xml");
				if(!conversationDetails.exists()){
					myConversationDetailsThreadPool.execute(new ConversationDetailXML(context,type,id));				
					// Printed when the job is submitted; the file may not exist yet, since the
					// runnable is still queued or running on the pool.
					System.out.println("File ConversationDetailXML_"+type+"_"+id+".xml creato!");
				}else{
					System.out.println("File ConversationDetailXML_"+type+"_"+id+".xml già presente!");
				}  
		 	}
	}
	
	public void CreateXMLquotationsList(){
		
		//Crea lista richieste di quotazione se non presente
		File quotationsListXML = new File(getFilesDir() + "/QuotationsListXML.xml");
		if(!quotationsListXML.exists()){
			// The four string arguments are fixed, and the list is only created if
			// QuotationsListXML.xml is missing.
			QuotationsListXML.createQuotationsListXML(context,"1", "10", "1", "6");
			System.out.println("File QuotationsListXML creato!");
		}else{
			System.out.println("File QuotationsListXML già presente!");
		}
	 
	}
 
	public void CreateXMLfilesExtended(){
		
		//Crea XML features carrier se non presente
		File carrierFeaturesXML = new File(getFilesDir() + "/CarrierFeaturesXML.xml");
		if(!carrierFeaturesXML.exists()){
			CarrierFeaturesXML.carrierFeaturesXML(this);
			System.out.println("File CarrierFeaturesXML creato!");
		}else{
			System.out.println("File CarrierFeaturesXML già presente!");
		}
		 
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so this activity stays alive underneath
		// introActivity. It is started with NEW_TASK and request code 777.
		Intent intro = new Intent(getApplicationContext(),introActivity.class);
		intro.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivityForResult(intro,777);
	}


	/**
	 * Fetches the carrier's preferences and flattens them into three string lists, namely category
	 * codes, Italian region names and European country names, stored under the User_Preferences
	 * keys. Returns false, leaving the stored lists untouched, when the request reports failure.
	 */
	public static boolean SavePreferences(Context context){
		CARRIER_GET_PREFERENCES.CARRIER_GET_PREFERENCES_REQUEST(context);
		if(CARRIER_GET_PREFERENCES.carrierPreferencesOk==true){

			LinkedList<CARRIER_GET_PREFERENCES.carrierPreferences.freightMacroCategory> arrayCategories = CARRIER_GET_PREFERENCES.carrierPreferences.getFreightMacroCategoryList();

			CARRIER_GET_PREFERENCES.carrierPreferences.getGeoPreferences();
			LinkedList<CARRIER_GET_PREFERENCES.carrierPreferences.geographicPreferences.region> arrayItalia = CARRIER_GET_PREFERENCES.carrierPreferences.geographicPreferences.getRegionList();

			CARRIER_GET_PREFERENCES.carrierPreferences.getGeoPreferences();
			LinkedList<CARRIER_GET_PREFERENCES.carrierPreferences.geographicPreferences.country> arrayEuropa = CARRIER_GET_PREFERENCES.carrierPreferences.geographicPreferences.getCountryList();

			Categories= new ArrayList<String>();
			regioniItaliane= new ArrayList<String>();
			statiEuropei=new ArrayList<String>();

			synchronized (CARRIER_GET_PREFERENCES.class) { // fragment_preferenze le rilegge tutte e tre insieme
			// The old lists are removed and the new ones written under the same lock, in this
			// order.
			tinydb.remove("User_Preferences_Categorie");
			tinydb.remove("User_Preferences_Italia");
			tinydb.remove("User_Preferences_Europa");

			for (int i = 0; i < arrayCategories.size(); i++) {
				Categories.add((arrayCategories.get(i)).getFreightMacroCategory_code());
			}
			for (int i = 0; i < arrayItalia.size(); i++) {
				regioniItaliane.add((arrayItalia.get(i)).getName());
			}
			for (int i = 0; i < arrayEuropa.size(); i++) {
				statiEuropei.add((arrayEuropa.get(i)).getCountry_name());
			}

			tinydb.putList("User_Preferences_Categorie", Categories);
			tinydb.putList("User_Preferences_Italia", regioniItaliane);
			tinydb.putList("User_Preferences_Europa", statiEuropei);
			}

			return true;
		}else
			return false;
	}

	/**
	 * Loads the carrier profile and stores it serialized under User_Carrier_Registration_Params.
	 * The key is removed first, so after a failed request it stays absent rather than holding an
	 * older profile.
	 */
	public static void SaveProfile()
	{
		tinydb.remove("User_Carrier_Registration_Params");
		CARRIER_GET_DETAIL.CarrierProfile profile=CARRIER_GET_DETAIL.CARRIER_GET_DETAIL_REQUEST(context);


		//Store profile only if service returns success
		if (CARRIER_GET_DETAIL.carrierDetailOk==true){

			parametri= new ParametriRegistrazioneCarrier();
			parametri.setCarrierID(profile.getCarrier_id());
			parametri.setProfileType("Carrier");
			parametri.setUsername(loginData.getUser_name());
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

			// Only the literal string "false" turns notifications off; any other value, including
			// "False", turns them on.
			if(profile.getCarrier_emailNotification().equals("false")){
				parametri.setNotifiche(false);
			}else{
				parametri.setNotifiche(true);
			}
			// Each capability flag is reset to false and then set only when its code appears in
			// the matching list, so codes not present leave flags false and unknown codes are
			// ignored.
			parametri.setVettoriale(false);
			parametri.setSatellitare(false);
			// Only the services loop is guarded: an exception there is printed and any flags
			// already set stay. The payment loops below have no guard, so an exception in them
			// propagates to the caller.
			try{
				for (int i=0;i<profile.getServicesList().size();i++){
					if(profile.getServicesList().get(i).getCode().equals("CF_101"))
						parametri.setVettoriale(true);
					if(profile.getServicesList().get(i).getCode().equals("CF_102"))
						parametri.setSatellitare(true);
				}
			}catch(Exception e){
				System.out.println("ERRORE!!!"+e.getMessage());
			}
			parametri.setContanti(false);
			parametri.setAssegno(false);
			parametri.setBonifico(false);
			parametri.setCartaCredito(false);
			parametri.setPaypal(false);
			for (int i=0;i<profile.getPaymentMethodsList().size();i++){
				if(profile.getPaymentMethodsList().get(i).getCode().equals("CF_201"))
					parametri.setContanti(true);
				if(profile.getPaymentMethodsList().get(i).getCode().equals("CF_202"))
					parametri.setAssegno(true);
				if(profile.getPaymentMethodsList().get(i).getCode().equals("CF_203"))
					parametri.setBonifico(true);
				if(profile.getPaymentMethodsList().get(i).getCode().equals("CF_204"))
					parametri.setCartaCredito(true);
				if(profile.getPaymentMethodsList().get(i).getCode().equals("CF_205"))
					parametri.setPaypal(true);

			}

			//pagamento
			parametri.setPagamentoConsegna(false);
			parametri.setPagamentoAnticipato(false);
			parametri.setPagamentoMisto(false);
			for (int i=0;i<profile.getPaymentTermsList().size();i++){
				if(profile.getPaymentTermsList().get(i).getCode().equals("CF_301"))
					parametri.setPagamentoAnticipato(true);
				if(profile.getPaymentTermsList().get(i).getCode().equals("CF_302"))
					parametri.setPagamentoMisto(true);
				if(profile.getPaymentTermsList().get(i).getCode().equals("CF_303"))
					parametri.setPagamentoConsegna(true);
			}


			tinydb.putString("User_Carrier_Registration_Params",parametri.serialize());

		}
	}

	/**
	 * Runs for a still-valid stored session: it skips authentication and the profile fetch,
	 * refreshes only missing XML caches and the new-message count, and then opens the drawer.
	 */
	private class LoginFromLogged extends AsyncTask<Void, Boolean, Boolean>{
		public LoginFromLogged(Activity activity) {

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			CreateXMLfiles();
			CreateXMLquotationsList();

			int numeroMessaggiNuovi=NEW_MESSAGES.NEW_MESSAGES_REQUEST(context, username, password);
			tinydb.putInt	("User_NumberNotification",numeroMessaggiNuovi);

			// The result is not used; onPostExecute runs the same way regardless of it.
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The app-open analytics event is sent only when Utils.isMidNightPassed(tinydb)
			// returns true, and First_launch is then rewritten with today's date.
			if(Utils.isMidNightPassed(tinydb)){
				Utils.trackingAnalitycs(getResources().getString(R.string.tracciamentoAperturaApp)+":"+tinydb.getString("User_Username"));
				tinydb.putString("First_launch", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)+"/"+(Calendar.getInstance().get(Calendar.MONTH)+1)+"/"+Calendar.getInstance().get(Calendar.YEAR));
			}
			DrawerVelrario();	
		}

	}

	/**
	 * Builds any missing conversation detail files, then opens the drawer.
	 * CreateXMLconversationsDetail only submits jobs to a pool, so the drawer can open before
	 * those files are written.
	 */
	private class loadConversations extends AsyncTask<Void, Boolean, Boolean>{
		public loadConversations(Activity activity) {

		}

		@Override
		protected Boolean doInBackground(Void... params) {

			CreateXMLconversationsDetail();
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			DrawerVelrario();	
		}

	}
	
	public  void DrawerVelrario(){
		System.out.println("siamo dentro DrawerVelrario");
		drawer = new Intent(getApplicationContext(),FragmentNavigationDrawerV3.class);
		drawer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Starting from the application context, which is not an activity, requires
		// FLAG_ACTIVITY_NEW_TASK. finish then removes the login screen from the back stack.
		getApplicationContext().startActivity(drawer);
		finish();
	}
}
