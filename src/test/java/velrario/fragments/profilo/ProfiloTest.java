package velrario.fragments.profilo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.fragments.messaggi.Messaggi;
import velrario.fragments.messaggi.activity_conversazione_richiesta_ScrollView;

public class ProfiloTest extends ConServer {

	/** Ogni test come un nuovo avvio dell'app: il server dai suoi dati. */
	@Before
	public void daCapo() {
		riavviaServer();
	}

	static FragmentNavigationDrawerV3 apriProfilo(int voce) {
		final FragmentNavigationDrawerV3 drawer = accedi();
		toccaVoce(drawer, voce);
		aspetta(() -> drawer.findViewById(R.id.salvaCambiamenti) != null);
		return drawer;
	}

	static void scrivi(FragmentNavigationDrawerV3 drawer, int campo, String testo) {
		((EditText) drawer.findViewById(campo)).setText(testo);
	}

	static void salva(final FragmentNavigationDrawerV3 drawer) {
		drawer.findViewById(R.id.salvaCambiamenti).performClick();
		aspetta(() -> testo(drawer, R.id.salvaCambiamenti).equals(drawer.getString(R.string.preferenze_salva)));
	}

	static String codici(JSONObject profilo, String elenco) throws Exception {
		JSONArray codici = new JSONArray();
		for (int i = 0; i < profilo.getJSONArray(elenco).length(); i++)
			codici.put(profilo.getJSONArray(elenco).getJSONObject(i).getString("code"));
		return codici.toString();
	}

	@Test
	public void profiloDalServerModificatoESalvato() throws Exception {
		FragmentNavigationDrawerV3 drawer = apriProfilo(PROFILO);
		assertEquals(drawer.getString(R.string.drawer_mod_prof), drawer.getSupportActionBar().getTitle());
		assertEquals("Trasporti Rossi S.r.l.", testo(drawer, R.id.regioneSociale));
		assertEquals("Via Selice 120, 40026 Imola BO, Italia", testo(drawer, R.id.indirizzo));
		assertEquals("0542 640123", testo(drawer, R.id.telefono));
		assertEquals("335 6401230", testo(drawer, R.id.cellulare));
		assertEquals("info@trasportirossi.example", testo(drawer, R.id.email));
		assertEquals("BO1234567X", testo(drawer, R.id.codiceAlbo));
		assertTrue(((CheckBox) drawer.findViewById(R.id.controlloSatellitare)).isChecked());
		assertTrue(((CheckBox) drawer.findViewById(R.id.pagamentoPaypal)).isChecked());
		assertFalse(((CheckBox) drawer.findViewById(R.id.pagamentoContanti)).isChecked());

		scrivi(drawer, R.id.Descrizione, "Trasporti frigoriferi in tutta Europa");
		scrivi(drawer, R.id.telefono, "0542 999000");
		drawer.findViewById(R.id.pagamentoContanti).performClick();
		drawer.findViewById(R.id.controlloSatellitare).performClick();
		salva(drawer);
		assertTrue(avvisiDeiProssimiSecondi().contains(drawer.getString(R.string.profilo_salvataggio_ok)));

		JSONObject sulServer = new JSONObject(sulServer("carrier/detail"));
		assertEquals("Trasporti frigoriferi in tutta Europa", sulServer.getString("description"));
		assertEquals("0542 999000", sulServer.getString("phone"));
		assertEquals("335 6401230", sulServer.getString("mobilePhone"));
		assertEquals("[\"CF_201\",\"CF_203\",\"CF_205\"]", codici(sulServer, "paymentMethods"));
		assertEquals("[\"CF_101\"]", codici(sulServer, "services"));

		ListView messaggi = Messaggi.apri(drawer); // dopo il profilo, la conversazione di una richiesta si apre con lo username
		messaggi.performItemClick(Messaggi.riga(messaggi, 1), 1, 1);
		final activity_conversazione_richiesta_ScrollView conversazione = avviata(drawer, activity_conversazione_richiesta_ScrollView.class);
		aspetta(() -> conversazione.findViewById(R.id.dialogPreLoadingRichiesta).getVisibility() == View.GONE);
		assertEquals(UTENTE, testo(((ViewGroup) conversazione.findViewById(R.id.LinearLayoutDomande)).getChildAt(0), R.id.nomeDestinatario));
	}

	@Test
	public void campoSvuotatoTornaVuotoNonNull() throws Exception {
		FragmentNavigationDrawerV3 drawer = apriProfilo(PROFILO);
		scrivi(drawer, R.id.sitoInternet, "");
		salva(drawer);
		assertTrue(new JSONObject(sulServer("carrier/detail")).isNull("webSite"));

		toccaVoce(drawer, PROFILO);
		aspetta(() -> drawer.findViewById(R.id.salvaCambiamenti) != null);
		assertEquals("", testo(drawer, R.id.sitoInternet));
		assertEquals("Trasporti Rossi S.r.l.", testo(drawer, R.id.regioneSociale));
	}

	@Test
	public void profiloNonValido_dallIntestazione_mostraIMessaggiDelServer() throws Exception {
		FragmentNavigationDrawerV3 drawer = apriProfilo(INTESTAZIONE);
		scrivi(drawer, R.id.email, "posta-senza-chiocciola");
		salva(drawer);
		AlertDialog errore = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(drawer.getString(R.string.profilo_salvataggio_ko), shadowOf(errore).getTitle());
		assertEquals(" \u2022 L'indirizzo e-mail non è valido\n\r", shadowOf(errore).getMessage().toString());
		assertEquals("info@trasportirossi.example", new JSONObject(sulServer("carrier/detail")).getString("email"));
	}
}
