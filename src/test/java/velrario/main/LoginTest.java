package velrario.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.intro.introActivity;
import velrario.utils.GenericSharedPreference;
import velrario.utils.ParametriRegistrazioneCarrier;
import velrarioserver.VelrarioServer;

public class LoginTest extends ConServer {

	/** L'app avviata dal launcher. */
	private static TheMainVelrario dalLauncher() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(TheMainVelrario.class, launcher).setup().get();
	}

	/** Il form come lo apre il primo avvio: launcher, intro, tre tocchi su Avanti. */
	private static LoginActivity formDalLauncher() {
		introActivity intro = avviata(dalLauncher(), introActivity.class);
		for (int i = 0; i < 3; i++)
			intro.findViewById(R.id.intro_avanti).performClick();
		return avviata(intro, LoginActivity.class);
	}

	@Test
	public void formDiLoginControllaICampiMostraLaPasswordERecuperaPassword() {
		LoginActivity form = formDalLauncher();
		EditText utente = (EditText) form.findViewById(R.id.username);
		EditText password = (EditText) form.findViewById(R.id.password);
		utente.setText(UTENTE);
		form.findViewById(R.id.login_button).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(form.getString(R.string.login_campo_obbligatorio), password.getError().toString());
		assertNull(utente.getError());
		assertNull(shadowOf(form).peekNextStartedActivity());
		assertEquals("", new GenericSharedPreference(form).getString("User_Token"));

		TextView occhio = (TextView) form.findViewById(R.id.showpassword);
		password.setText(PASSWORD);
		occhio.performClick();
		assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		assertEquals(form.getString(R.string.icon_show_password), occhio.getText().toString());
		occhio.performClick();
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

		form.findViewById(R.id.recuperaPassword).performClick();
		Intent browser = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse(form.getString(R.string.URLrecuperaPassword)), browser.getData());

		password.onEditorAction(EditorInfo.IME_ACTION_DONE);
		aspetta(() -> shadowOf(form).peekNextStartedActivity() != null);
		assertEquals(FragmentNavigationDrawerV3.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void accessoArrivaAlDrawerESalvaTokenProfiloEListe() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		GenericSharedPreference tinydb = new GenericSharedPreference(drawer);
		assertEquals(true, tinydb.getBoolean("User_Logged"));
		assertEquals(UTENTE, tinydb.getString("User_Username"));
		assertEquals(PASSWORD, tinydb.getString("User_Password"));
		// il token salvato è quello che il server riconosce, e il conteggio dei messaggi nuovi è il suo
		assertEquals(chiedi("message/NewMessagesCount").getInt("data"), tinydb.getInt("User_NumberNotification"));
		ParametriRegistrazioneCarrier profilo = ParametriRegistrazioneCarrier.create(tinydb.getString("User_Carrier_Registration_Params"));
		assertEquals(chiedi("carrier/detail").getString("name"), profilo.getCompanyName());
		for (String lista : new String[] {"MacroCategorieXML.xml", "dateTypeXML.xml", "addressTypeXML.xml", "CarrierVehiclesXML.xml",
				"VehicleCategoryXML.xml", "VehicleEquipmentsXML.xml", "QuotationsListXML.xml"})
			assertTrue(lista, new File(drawer.getFilesDir(), lista).length() > 0);
	}

	@Test
	public void passwordErrataMostraLAvvisoERiapreIlForm() {
		LoginActivity form = login(UTENTE, "Sbagliata1");
		aspetta(() -> shadowOf(form).peekNextStartedActivity() != null);
		ShadowLooper.idleMainLooper();
		assertEquals(form.getString(R.string.login_user_pass_errati), avviso());
		assertTrue(form.isFinishing());
		LoginActivity dinuovo = Robolectric.buildActivity(LoginActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
		assertEquals(View.VISIBLE, dinuovo.findViewById(R.id.login_button).getVisibility());
		GenericSharedPreference tinydb = new GenericSharedPreference(dinuovo);
		assertFalse(tinydb.getBoolean("User_Logged"));
		assertEquals("", tinydb.getString("User_Token"));
	}

	@Test
	public void senzaReteNonAccedeNeApreIlBrowserEIlFormRestaVivo() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int tipo : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI})
			shadowOf(cm).setNetworkInfo(tipo, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, tipo, 0, false, NetworkInfo.State.DISCONNECTED));
		LoginActivity form = formDalLauncher();
		EditText password = (EditText) form.findViewById(R.id.password);
		((EditText) form.findViewById(R.id.username)).setText(UTENTE);
		password.setText(PASSWORD);
		form.findViewById(R.id.login_button).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(form.getString(R.string.login_connessione_assente), avviso());
		assertNull(shadowOf(form).peekNextStartedActivity());
		assertEquals("", new GenericSharedPreference(form).getString("User_Token"));

		pulisciAvvisi();
		form.findViewById(R.id.recuperaPassword).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(form.getString(R.string.login_connessione_assente), avviso());
		assertNull(shadowOf(form).peekNextStartedActivity());
		// il form sullo schermo risponde ancora al tocco su Accedi
		password.setText("");
		form.findViewById(R.id.login_button).performClick();
		assertEquals(form.getString(R.string.login_campo_obbligatorio), password.getError().toString());
	}

	@Test
	public void avvioSuccessivoAccedeDaSoloSenzaForm() {
		String primoToken = new GenericSharedPreference(accedi()).getString("User_Token");
		FragmentNavigationDrawerV3.stopGPSsending(); // Android chiude il drawer dell'avvio precedente

		LoginActivity login = avviata(dalLauncher(), LoginActivity.class);
		assertEquals(View.INVISIBLE, login.findViewById(R.id.username).getVisibility());
		assertEquals(View.INVISIBLE, login.findViewById(R.id.login_button).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.progress_wheel).getVisibility());
		aspetta(() -> shadowOf(login).peekNextStartedActivity() != null);
		FragmentNavigationDrawerV3 drawer = avviata(login, FragmentNavigationDrawerV3.class);
		assertNotEquals(primoToken, new GenericSharedPreference(drawer).getString("User_Token"));
	}

	@Test
	public void avvioSenzaServerMostraUnaVoltaIlFormCheAccede() {
		accedi();
		FragmentNavigationDrawerV3.stopGPSsending();
		server.stop(); // il server non risponde al nuovo avvio
		LoginActivity avvio = avviata(dalLauncher(), LoginActivity.class);
		aspetta(() -> shadowOf(avvio).peekNextStartedActivity() != null);
		server = VelrarioServer.start();
		ShadowLooper.idleMainLooper();
		assertEquals(avvio.getString(R.string.login_errore_server), avviso());
		LoginActivity form = avviata(avvio, LoginActivity.class);
		assertFalse(new GenericSharedPreference(form).getBoolean("User_Logged"));
		assertEquals(View.VISIBLE, form.findViewById(R.id.username).getVisibility());
		((EditText) form.findViewById(R.id.username)).setText(UTENTE);
		((EditText) form.findViewById(R.id.password)).setText(PASSWORD);
		form.findViewById(R.id.login_button).performClick();
		aspetta(() -> shadowOf(form).peekNextStartedActivity() != null);
		avviata(form, FragmentNavigationDrawerV3.class);
	}

	@Test
	public void senzaServerUnAltroCarrierNonAccedeConIlTokenDelPrecedente() throws Exception {
		GenericSharedPreference tinydb = new GenericSharedPreference(accedeCarrierNuovo());
		FragmentNavigationDrawerV3.stopGPSsending();
		tinydb.putBoolean("User_Logged", false); // è uscito
		server.stop();
		LoginActivity form = login(UTENTE, PASSWORD);
		aspetta(() -> shadowOf(form).peekNextStartedActivity() != null);
		server = VelrarioServer.start();
		assertEquals(LoginActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		ShadowLooper.idleMainLooper();
		assertEquals(form.getString(R.string.login_errore_server), avviso());
	}
}
