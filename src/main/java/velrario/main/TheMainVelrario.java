/*
 * Startup router that picks the next screen from the stored versionCode and User_Logged
 * preferences. With no stored version it records the current one and opens the intro. With an
 * older stored version it empties the files and shared_prefs directories, marks the user logged
 * out, records the new version and opens the intro. A logged-out user also gets both directories
 * emptied and the intro; otherwise LoginActivity opens. Each route finishes this activity, and
 * onCreate also fills the static urlAPI and tinydb fields.
 */
package velrario.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.andreabaccega.widget.FormEditText;
import com.mobsandgeeks.ui.TypefaceTextView;

import java.io.File;
import java.util.ArrayList;

import velrario.fragment_test.R;
import velrario.intro.introActivity;
import velrario.utils.GenericSharedPreference;
import velrario.utils.ParametriRegistrazioneCarrier;
import velrario.webapi.LOGIN;

@SuppressLint("SimpleDateFormat")
public class TheMainVelrario extends Activity {

	public static String address;
	public static double lat;
	public static double lng;
	public static String urlAPI;
	public static ParametriRegistrazioneCarrier parametri;
	FormEditText usernameTV;
	FormEditText passwordTV;

	Button login;
	TextView registrazioneVelrario;
	TypefaceTextView showPassword;
	TextView recuperaPassword;
	static View activityRootView;
	Cursor cursor;
	String username, tempUsername, password;
	static ArrayList<String> regioniItaliane;
	static ArrayList<String> statiEuropei;
	static ArrayList<String> Categories;
	static View loading;
	static GenericSharedPreference tinydb;
	LOGIN.Login loginData;
	public static Context context;
	Activity ac;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_login);

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();

		StrictMode.setThreadPolicy(policy);

		urlAPI = getString(R.string.newURLapi);

		tinydb = new GenericSharedPreference(this);

		// If the package lookup throws, the error is only printed and this activity stays on the
		// fragment_login layout set above.
		try {
			PackageInfo pInfo = this.getPackageManager().getPackageInfo(
					getPackageName(), 0);
			int versionCode = pInfo.versionCode;

			if (tinydb.contains("versionCode")) {

				//cancello i file se la versione è aggiornata
				File xmlFile = new File("/data/data/" + getPackageName()
						+ "/files/");
				File[] listXmlFiles = xmlFile.listFiles();

				// Example: stored 5 and installed 6 with a listable files directory leads to the
				// wipe; when that directory yields no listing the wipe is skipped and the old
				// version stays stored.
				if (tinydb.getInt("versionCode") < versionCode && listXmlFiles != null) {
					for (File file : listXmlFiles) {
						System.out.println("File " + file.getName() + " CANCELLATO!");
						file.delete();
					}
					File sharedPreferenceFile = new File("/data/data/"
							+ getPackageName() + "/shared_prefs/");
					File[] listSharedFiles = sharedPreferenceFile
							.listFiles();
					for (File file : listSharedFiles) {
						System.out.println("File " + file.getName()
								+ "_preferences.xml CANCELLATO!");
						file.delete();
					}
					File Files = new File("/data/data/" + getPackageName()
							+ "/files/");
					File[] listFiles = Files.listFiles();
					for (File file : listFiles) {
						System.out.println("File " + file.getName()
								+ ".xml CANCELLATO!");
						file.delete();
					}
					// Recording the new version makes the next launch skip this branch.
					tinydb.putBoolean("User_Logged", false);
					tinydb.putInt("versionCode", versionCode);
					StartIntro();
					return;
				}

				// Reached when the stored version is current or the files listing was null.
				if (!tinydb.getBoolean("User_Logged")) {

					File sharedPreferenceFile = new File("/data/data/"
							+ getPackageName() + "/shared_prefs/");
					File[] listSharedFiles = sharedPreferenceFile
							.listFiles();
					for (File file : listSharedFiles) {
						System.out.println("File " + file.getName()
								+ "_preferences.xml CANCELLATO!");
						file.delete();
					}
					File Files = new File("/data/data/" + getPackageName()
							+ "/files/");
					File[] listFiles = Files.listFiles();
					if (listFiles != null) {
						for (File file : listFiles) {
							System.out.println("File " + file.getName()
									+ ".xml CANCELLATO!");
							file.delete();
						}
					}
					StartIntro();
					return;
				}
				// Reached only by a user marked logged in.
				Login();

			} else {
				tinydb.remove("versionCode");
				tinydb.putInt("versionCode", versionCode);
				StartIntro();
			}

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}

	}

	private void Login() {
		LoginActivity login = new LoginActivity();
		// Finishing right after the start takes this router off the back stack, so back from login
		// does not return here.
		Intent myIntent = new Intent(TheMainVelrario.this, login.getClass());
		TheMainVelrario.this.startActivity(myIntent);
		finish();
	}

	private void StartIntro() {
		Intent intro = new Intent(getApplicationContext(), introActivity.class);
		intro.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The intro is started with request code 777 and this activity finishes straight
		// afterward.
		startActivityForResult(intro, 777);
		finish();
	}
}
