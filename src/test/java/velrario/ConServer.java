package velrario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;

import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.fragments.richiesta.fragment_richieste_listacards;
import velrario.main.LoginActivity;
import velrario.utils.GenericSharedPreference;
import velrarioserver.VelrarioServer;

/**
 * Base dei test che seguono un lavoro dell'app: il server sostitutivo avviato per la classe,
 * il telefono con il suo IMEI (Robolectric lo lascia vuoto) e il suo geocoder, l'accesso del carrier fino al drawer,
 * e quello che l'utente tocca e legge sullo schermo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderDelTelefono.class)
public abstract class ConServer {

	public static final String UTENTE = "trasportirossi";
	public static final String PASSWORD = "Password1";

	/** Le voci del drawer, per posizione. */
	public static final int INTESTAZIONE = 0, RICERCA = 1, DINTORNI = 2, VENDUTI = 3, INVIATI = 4, RICEVUTE = 5, MESSAGGI = 6,
			MEZZI = 8, PREFERENZE = 9, PROFILO = 10;

	protected static VelrarioServer server;

	@BeforeClass
	public static void avviaServer() {
		// come sul telefono, il listener di uno spinner sente una scelta una volta sola (Robolectric di suo due)
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		server = VelrarioServer.start();
	}

	@AfterClass
	public static void fermaServer() {
		server.stop();
	}

	/** Il server da capo, con i suoi dati: per le classi i cui test cambiano quello che il test dopo leggerebbe. */
	public static void riavviaServer() {
		server.stop();
		server = VelrarioServer.start();
	}

	@Before
	public void telefono() {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("356938035643809");
	}

	/** Come in un processo nuovo: nessun SuperToast di un test precedente rimasto in coda. */
	@Before
	public void nessunAvviso() {
		pulisciAvvisi();
	}

	/** Android chiude il drawer quando il processo finisce: il suo invio della posizione (dorme 30 minuti su un thread di AsyncTask) si ferma. */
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

	// ---- l'accesso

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
		return accedi(UTENTE, PASSWORD);
	}

	/** Il carrier accede dal form di login e arriva al drawer, che si apre sulla Ricerca, caricata (la sua rotella sparita). */
	public static FragmentNavigationDrawerV3 accedi(String utente, String password) {
		final LoginActivity form = login(utente, password);
		aspetta(() -> shadowOf(form).peekNextStartedActivity() != null);
		FragmentNavigationDrawerV3 drawer = avviata(form, FragmentNavigationDrawerV3.class);
		aspetta(() -> fragment_richieste_listacards.cldc != null && fragment_richieste_listacards.cldc.getStatus() == AsyncTask.Status.FINISHED);
		aspetta(() -> drawer.findViewById(R.id.dialogPreLoading_ricercaCarichi) == null
				|| drawer.findViewById(R.id.dialogPreLoading_ricercaCarichi).getVisibility() == View.GONE);
		// come l'utente, che tocca le voci quando il drawer ha scaricato le preferenze e i file XML d'avvio
		aspetta(() -> !avvioDelDrawerInCorso());
		return drawer;
	}

	/** Il caricamento d'avvio del drawer (LoadPreferencesAndExtras) gira ancora sul suo thread di AsyncTask. */
	static boolean avvioDelDrawerInCorso() {
		for (StackTraceElement[] pila : Thread.getAllStackTraces().values())
			for (StackTraceElement chiamata : pila)
				if (chiamata.getClassName().equals(FragmentNavigationDrawerV3.LoadPreferencesAndExtras.class.getName()))
					return true;
		return false;
	}

	/** Un carrier appena registrato sul server (senza preventivi né richieste) accede dal form di login e arriva al drawer. */
	public static FragmentNavigationDrawerV3 accedeCarrierNuovo() throws IOException {
		chiama("POST", "account/register", "{\"username\":\"trasportinuovi\",\"email\":\"info@trasportinuovi.example\","
				+ "\"password\":\"Password2\",\"companyName\":\"Trasporti Nuovi\",\"fullAddress\":\"Via Emilia 1, 40121 Bologna BO, Italia\"}", null);
		fragment_richieste_listacards.cldc = null;
		return accedi("trasportinuovi", "Password2");
	}

	// ---- il drawer e le liste

	/** Il tocco sulla voce del drawer in quella posizione. */
	public static void toccaVoce(FragmentNavigationDrawerV3 drawer, int voce) {
		ListView voci = (ListView) drawer.findViewById(R.id.navList);
		voci.performItemClick(voci.getChildAt(voce), voce, voci.getItemIdAtPosition(voce));
		ShadowLooper.idleMainLooper();
	}

	/** Aspetta che la Ricerca abbia finito di caricare. */
	public static void ricercaCaricata() {
		aspetta(() -> fragment_richieste_listacards.cldc.getStatus() == AsyncTask.Status.FINISHED);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** Le card della lista come l'adapter le disegna (senza header né footer). */
	public static List<View> card(ListView lista) {
		List<View> card = new ArrayList<View>();
		ListAdapter a = lista.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++)
			if (a.getItemViewType(i) != AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER)
				card.add(a.getView(i, null, lista));
		return card;
	}

	/** I titoli delle card di una lista di richieste, nell'ordine. */
	public static List<String> titoli(ListView lista) {
		List<String> titoli = new ArrayList<String>();
		for (View c : card(lista))
			titoli.add(testo(c, R.id.nomespedizione));
		return titoli;
	}

	// ---- i testi sullo schermo

	/** Il testo della TextView con quell'id. */
	public static String testo(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static String testo(Activity schermo, int id) {
		return testo(schermo.getWindow().getDecorView(), id);
	}

	/** I testi visibili della vista, nell'ordine, ciascuno tra parentesi quadre. */
	public static String testi(View v) {
		StringBuilder sb = new StringBuilder();
		testi(v, sb);
		return sb.toString();
	}

	private static void testi(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView)
			sb.append('[').append(((TextView) v).getText()).append(']');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				testi(((ViewGroup) v).getChildAt(i), sb);
	}

	// ---- gli avvisi SuperToast

	/** Le code degli avvisi SuperToast e SuperActivityToast sono statiche: quelli di un test precedente bloccherebbero i nuovi. */
	public static void pulisciAvvisi() {
		SuperToast.cancelAllSuperToasts();
		SuperActivityToast.cancelAllSuperActivityToasts();
	}

	/** I testi degli avvisi SuperToast sullo schermo, nell'ordine (l'app li aggiunge al WindowManager). */
	private static List<String> avvisiSulloSchermo() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		List<String> testi = new ArrayList<String>();
		for (View finestra : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			View testo = finestra.findViewById(com.github.johnpersano.supertoasts.R.id.message_textview);
			if (testo != null)
				testi.add(((TextView) testo).getText().toString());
		}
		return testi;
	}

	/** Il testo del primo avviso SuperToast sullo schermo, o null. */
	public static String avviso() {
		List<String> testi = avvisiSulloSchermo();
		return testi.isEmpty() ? null : testi.get(0);
	}

	/** I testi degli avvisi SuperToast sullo schermo, ciascuno tra parentesi quadre ("" se nessuno). */
	public static String avvisi() {
		StringBuilder sb = new StringBuilder();
		for (String testo : avvisiSulloSchermo())
			sb.append('[').append(testo).append(']');
		return sb.toString();
	}

	/** I testi degli avvisi SuperToast mostrati nei prossimi 10 secondi (SuperToast li mostra uno dopo l'altro). */
	public static List<String> avvisiDeiProssimiSecondi() {
		List<String> testi = new ArrayList<String>();
		for (int i = 0; i < 40; i++) {
			ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
			testi.addAll(avvisiSulloSchermo());
		}
		return testi;
	}

	// ---- il server sostitutivo

	/** Una chiamata all'API del server sostitutivo, come la farebbe un client con quel token (null: senza): il corpo della risposta, che dev'essere 200. */
	public static String chiama(String metodo, String percorso, String corpo, String token) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(VelrarioServer.BASE + percorso).openConnection();
		c.setRequestMethod(metodo);
		if (token != null)
			c.setRequestProperty("Authorization", "Bearer " + token);
		if (corpo != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", corpo.startsWith("{") ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(corpo.getBytes(StandardCharsets.UTF_8));
			}
		}
		assertEquals(percorso, 200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** GET al server con il token che l'app ha salvato per il carrier che ha fatto l'accesso: quello che il server ha. */
	public static String sulServer(String percorso) throws IOException {
		return chiama("GET", percorso, null, new GenericSharedPreference(RuntimeEnvironment.getApplication()).getString("User_Token"));
	}

	/** Come sulServer, la risposta JSON. */
	public static JSONObject chiedi(String percorso) throws IOException, JSONException {
		return new JSONObject(sulServer(percorso));
	}
}
