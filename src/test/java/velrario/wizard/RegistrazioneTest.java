package velrario.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.intro.introActivity;
import velrario.main.LoginActivity;
import velrario.main.TheMainVelrario;
import velrario.utils.GenericSharedPreference;
import velrario.wizard.pager.fragment_activity_wizard_registration;
import velrario.wizard.pager.model.MultipleFixedChoicePage;
import velrario.wizard.pager.model.ReviewItem;

/** Il wizard di registrazione del vettore, aperto da "Registrazione" del form di login. */
public class RegistrazioneTest extends ConServer {

	private LoginActivity form;
	private Intent richiestaWizard;
	private fragment_activity_wizard_registration wizard;
	private ViewPager pager;

	@Before
	public void apriIlWizardDalLogin() {
		// telefono senza servizio di geocoding: l'indirizzo dell'azienda resta senza coordinate
		ShadowGeocoder.setIsPresent(false);
		Context app = RuntimeEnvironment.getApplication();
		TheMainVelrario main = Robolectric.buildActivity(TheMainVelrario.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
		introActivity intro = avviata(main, introActivity.class);
		for (int i = 0; i < 3; i++)
			intro.findViewById(R.id.intro_avanti).performClick();
		// prima un accesso che il server rifiuta (un utente che non conosce): l'avviso, e il form si riapre
		LoginActivity rifiutato = avviata(intro, LoginActivity.class);
		((EditText) rifiutato.findViewById(R.id.username)).setText("marco.riva");
		((EditText) rifiutato.findViewById(R.id.password)).setText("Furgone77");
		rifiutato.findViewById(R.id.login_button).performClick();
		aspetta(() -> shadowOf(rifiutato).peekNextStartedActivity() != null);
		form = avviata(rifiutato, LoginActivity.class);
		pulisciAvvisi();

		form.findViewById(R.id.RegistrazioneVelrario).performClick();
		richiestaWizard = shadowOf(form).peekNextStartedActivityForResult().intent;
		wizard = avviata(form, fragment_activity_wizard_registration.class);
		pager = (ViewPager) wizard.findViewById(R.id.pager);
		final MultipleFixedChoicePage categorie = (MultipleFixedChoicePage) wizard.onGetModel()
				.findByKey(wizard.getString(R.string.registrazione_pagina_dati_categorie));
		aspetta(() -> categorie.getChoices().length > 0); // le liste di riferimento sono arrivate
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void avvioScaricaLeListeERiempieLePagineDiScelta() {
		for (String file : new String[] { "geoContinentsXML.xml", "geoCountriesXML_C_101_Europa.xml", "geoRegionsXML.xml",
				"MacroCategorieXML.xml", "dateTypeXML.xml", "VehicleEquipmentsXML.xml", "VehicleCategoryXML.xml" })
			assertTrue(file, new File(wizard.getFilesDir(), file).exists());

		datiPersonali("avvio@trasportineri.example");
		datiAzienda("");
		assertEquals(16, voci().getCount());
		assertEquals("Alimentari", voci().getItem(0));
		scegli("Industria");
		assertEquals(20, voci().getCount()); // le regioni d'Italia
		assertEquals("Piemonte", voci().getItem(0));
		scegli("Lombardia");
		assertEquals(44, voci().getCount()); // le nazioni del continente Europa, non le altre
		assertEquals("Albania", voci().getItem(0));
		assertEquals("Città del Vaticano", voci().getItem(43));
	}

	@Test
	public void avantiMostraLErroreDelCampoENonProsegue() {
		assertEquals(wizard.getString(R.string.registrazione_pagina_dati_personali), titolo());
		scrivi(R.id.wizard_cognome, "Neri");
		scrivi(R.id.wizard_email, "avanti@trasportineri.example");
		scrivi(R.id.wizard_telefono, "0801234567");
		avanti();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(wizard.getString(R.string.wizard_errore_campo_obbligatorio), errore(R.id.wizard_nome));
		scrivi(R.id.wizard_nome, "Mario");
		avanti();

		assertEquals(wizard.getString(R.string.registrazione_pagina_dati_azienda), titolo());
		compilaAzienda("12345678904");
		avanti();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(wizard.getString(R.string.wizard_errore_partita_iva), errore(R.id.wizard_partita_iva));
		scrivi(R.id.wizard_partita_iva, "12345678903");
		avanti();

		assertEquals(wizard.getString(R.string.registrazione_pagina_dati_categorie), titolo());
		avanti();
		assertEquals(2, pager.getCurrentItem()); // nessuna voce scelta
		assertEquals("[" + wizard.getString(R.string.wizard_seleziona_almeno) + "]", avvisi());
		scegli("Alimentari");
		scegli("Puglia");
		scegli("Francia");

		assertEquals(wizard.getString(R.string.registrazione_pagina_dati_registrazione), titolo());
		scrivi(R.id.wizard_username, "trasportineri");
		scrivi(R.id.wizard_password, "Segreta1");
		scrivi(R.id.wizard_re_password, "Segreta2");
		avanti();
		assertEquals(5, pager.getCurrentItem());
		assertEquals(wizard.getString(R.string.wizard_errore_password_diverse), errore(R.id.wizard_re_password));
		scrivi(R.id.wizard_re_password, "Segreta1");
		avanti();
		assertEquals(6, pager.getCurrentItem());
		assertEquals(wizard.getString(R.string.finish), ((Button) wizard.findViewById(R.id.next_button)).getText().toString());
	}

	@Test
	public void toccareUnaRigaDelRiepilogoTornaAllaSuaPagina() {
		finoAlRiepilogo("riepilogo.neri", "riepilogo@trasportineri.example");
		List<String> righe = new ArrayList<String>();
		ListView riepilogo = (ListView) paginaVisibile().findViewById(android.R.id.list);
		for (int i = 0; i < riepilogo.getCount(); i++) {
			ReviewItem r = (ReviewItem) riepilogo.getItemAtPosition(i);
			righe.add(r.getTitolo() + ": " + r.getValore());
		}
		assertTrue(righe.toString(), righe.contains("Nome: Mario"));
		assertTrue(righe.toString(), righe.contains("Ragione sociale: Trasporti Neri srl"));
		assertTrue(righe.toString(), righe.contains("Regioni italiane: Puglia"));
		assertTrue(righe.toString(), righe.contains("Username: riepilogo.neri"));

		shadowOf(riepilogo).performItemClick(righe.indexOf("Ragione sociale: Trasporti Neri srl"));
		ShadowLooper.idleMainLooper();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(wizard.getString(R.string.registrazione_pagina_dati_azienda), titolo());
		assertEquals("Trasporti Neri srl", ((EditText) paginaVisibile().findViewById(R.id.wizard_ragione_sociale)).getText().toString());
	}

	@Test
	public void fineRegistraIlVettoreEAccedeFinoAlDrawer() throws Exception {
		finoAlRiepilogo("trasportineri", "mario@trasportineri.example");
		avanti();
		aspetta(() -> wizard.isFinishing());
		assertEquals("[" + wizard.getString(R.string.wizard_registrazione_ok) + "]", avvisi());
		assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
		Intent esito = shadowOf(wizard).getResultIntent();
		assertEquals("Carrier", esito.getStringExtra("role"));

		// Android consegna il risultato al form di login, che accede e apre il drawer
		shadowOf(form).receiveResult(richiestaWizard, Activity.RESULT_OK, esito);
		aspetta(() -> shadowOf(form).peekNextStartedActivity() != null);
		FragmentNavigationDrawerV3 drawer = avviata(form, FragmentNavigationDrawerV3.class);
		GenericSharedPreference tinydb = new GenericSharedPreference(drawer);
		assertTrue(tinydb.getBoolean("User_Logged"));
		assertEquals("trasportineri", tinydb.getString("User_Username"));

		// il vettore registrato, letto dal server con il suo account
		String token = new JSONObject(chiama("POST", "account/token",
				"grant_type=password&username=trasportineri&password=Segreta1", null)).getString("access_token");
		JSONObject vettore = new JSONObject(chiama("GET", "carrier/detail", null, token));
		assertEquals("Trasporti Neri srl", vettore.getString("name"));
		assertEquals("mario@trasportineri.example", vettore.getString("email"));
		assertEquals("0801234567", vettore.getString("phone"));
		assertEquals("BA1234567", vettore.getString("thirdPartRoadTransportRegisterCode"));
		assertTrue(vettore.isNull("vatNumber")); // facoltativa, lasciata vuota
		assertEquals("Via Roma 1,Bari", vettore.getJSONObject("address").getString("fullAddress"));
		JSONObject preferenze = new JSONObject(chiama("GET", "carrier/preferences", null, token));
		assertEquals("Alimentari", nomi(preferenze.getJSONArray("freightMacroCategories")));
		JSONObject geo = preferenze.getJSONObject("geographicPreference");
		assertEquals("Puglia", nomi(geo.getJSONArray("regions")));
		assertEquals("Francia", nomi(geo.getJSONArray("countries")));
		assertEquals("Europa", nomi(geo.getJSONArray("continents")));
	}

	@Test
	public void usernamePresoNelFrattempoRifiutatoConIlMessaggioDelServer() throws Exception {
		finoAlRiepilogo("trasporti.neri", "preso@trasportineri.example");
		// un altro vettore si registra con lo stesso username prima che questo tocchi "Registrati"
		chiama("POST", "account/register", "{\"username\":\"trasporti.neri\",\"email\":\"altro@example.it\","
				+ "\"password\":\"Altra123\",\"companyName\":\"Altri Trasporti\"}", null);
		avanti();
		// il dialogo d'attesa (un ProgressDialog) lascia il posto a quello d'errore
		aspetta(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(wizard.getString(R.string.dialog_titolo_registrazione_errore), shadowOf(dialogo).getTitle().toString());
		String messaggio = shadowOf(dialogo).getMessage().toString();
		assertTrue(messaggio, messaggio.matches("(?s)\\s*•\\s+Lo username trasporti.neri è già in uso\\s*"));
		assertFalse(wizard.isFinishing());
		assertNull(shadowOf(form).peekNextStartedActivity());
	}

	// ---- come l'utente compila le pagine

	private void finoAlRiepilogo(String username, String email) {
		datiPersonali(email);
		datiAzienda("");
		scegli("Alimentari");
		scegli("Puglia");
		scegli("Francia");
		scrivi(R.id.wizard_username, username);
		scrivi(R.id.wizard_password, "Segreta1");
		scrivi(R.id.wizard_re_password, "Segreta1");
		avanti();
		assertEquals(6, pager.getCurrentItem());
	}

	private void datiPersonali(String email) {
		scrivi(R.id.wizard_nome, "Mario");
		scrivi(R.id.wizard_cognome, "Neri");
		scrivi(R.id.wizard_email, email);
		scrivi(R.id.wizard_telefono, "0801234567");
		avanti();
		assertEquals(1, pager.getCurrentItem());
	}

	private void datiAzienda(String partitaIva) {
		compilaAzienda(partitaIva);
		avanti();
		assertEquals(2, pager.getCurrentItem());
	}

	private void compilaAzienda(String partitaIva) {
		scrivi(R.id.wizard_ragione_sociale, "Trasporti Neri srl");
		scrivi(R.id.wizard_indirizzo, "Via Roma 1");
		scrivi(R.id.wizard_citta, "Bari");
		scrivi(R.id.wizard_cap, "70100");
		scrivi(R.id.wizard_codice_albo, "BA1234567");
		scrivi(R.id.wizard_partita_iva, partitaIva);
	}

	/** Spunta la voce nella lista della pagina di scelta visibile, poi "Avanti". */
	private void scegli(String voce) {
		ListView lista = (ListView) paginaVisibile().findViewById(android.R.id.list);
		int posizione = -1;
		for (int i = 0; i < lista.getCount(); i++)
			if (voce.equals(lista.getItemAtPosition(i)))
				posizione = i;
		assertTrue("voce assente: " + voce, posizione >= 0);
		int pagina = pager.getCurrentItem();
		shadowOf(lista).performItemClick(posizione);
		ShadowLooper.idleMainLooper();
		avanti();
		assertEquals(pagina + 1, pager.getCurrentItem());
	}

	private ListAdapter voci() {
		return ((ListView) paginaVisibile().findViewById(android.R.id.list)).getAdapter();
	}

	private void scrivi(int campo, String testo) {
		((EditText) paginaVisibile().findViewById(campo)).setText(testo);
	}

	private void avanti() {
		wizard.findViewById(R.id.next_button).performClick();
		ShadowLooper.idleMainLooper();
	}

	private String errore(int campo) {
		CharSequence e = ((EditText) paginaVisibile().findViewById(campo)).getError();
		return e == null ? null : e.toString();
	}

	private String titolo() {
		return testo(paginaVisibile(), android.R.id.title);
	}

	/** La pagina che il pager mostra (il fragment primario dell'adapter). */
	private View paginaVisibile() {
		for (Fragment f : wizard.getSupportFragmentManager().getFragments())
			if (f != null && f.isAdded() && f.getUserVisibleHint() && f.getView() != null)
				return f.getView();
		throw new AssertionError("nessuna pagina visibile");
	}

	private static String nomi(JSONArray a) throws Exception {
		String s = "";
		for (int i = 0; i < a.length(); i++)
			s += (i > 0 ? "," : "") + a.getJSONObject(i).getString("name");
		return s;
	}
}
