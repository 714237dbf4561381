package velrario;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.fragments.richiesta.fragment_richieste_listacards;
import velrario.main.LoginActivity;
import velrarioserver.VelrarioServer;

/**
 * Base dei test che seguono un lavoro dell'app: il server sostitutivo avviato per la classe,
 * il telefono con il suo IMEI (Robolectric lo lascia vuoto), l'accesso del carrier fino al drawer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ConServer {

	public static final String UTENTE = "trasportirossi";
	public static final String PASSWORD = "Password1";

	protected static VelrarioServer server;

	@BeforeClass
	public static void avviaServer() {
		server = VelrarioServer.start();
	}

	@AfterClass
	public static void fermaServer() {
		server.stop();
	}

	@Before
	public void telefono() {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("356938035643809");
	}

	/** Android chiude il drawer quando il processo finisce: il suo invio della posizione si ferma. */
	@After
	public void fermaPosizione() {
		FragmentNavigationDrawerV3.stopGPSsending();
	}

	/** Fa girare il main looper finché la condizione vale: i task dell'app lavorano sui loro thread. */
	public static void aspetta(BooleanSupplier condizione) {
		long limite = System.currentTimeMillis() + 20000;
		while (!condizione.getAsBoolean()) {
			assertTrue("tempo scaduto", System.currentTimeMillis() < limite);
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Avvia l'activity che l'altra ha avviato (come farebbe Android). */
	public static <T extends Activity> T avviata(Activity da, Class<T> classe) {
		Intent intent = shadowOf(da).getNextStartedActivity();
		assertTrue("non avviata: " + classe.getName(), intent != null && classe.getName().equals(intent.getComponent().getClassName()));
		return Robolectric.buildActivity(classe, intent).setup().get();
	}

	/** Il form di login, con l'utente e la password scritti, dopo il tocco su Accedi. */
	public static LoginActivity login(String utente, String password) {
		LoginActivity form = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) form.findViewById(R.id.username)).setText(utente);
		((EditText) form.findViewById(R.id.password)).setText(password);
		form.findViewById(R.id.login_button).performClick();
		return form;
	}

	/** Il carrier del server accede dal form di login e arriva al drawer, che si apre sulla Ricerca, caricata. */
	public static FragmentNavigationDrawerV3 accedi() {
		final LoginActivity form = login(UTENTE, PASSWORD);
		aspetta(() -> shadowOf(form).peekNextStartedActivity() != null);
		FragmentNavigationDrawerV3 drawer = avviata(form, FragmentNavigationDrawerV3.class);
		aspetta(() -> fragment_richieste_listacards.cldc != null && fragment_richieste_listacards.cldc.getStatus() == AsyncTask.Status.FINISHED);
		return drawer;
	}
}
