package velrario.fragments.richiesta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;

/** Le regole del modulo del preventivo e della richiesta venduta. */
public class RichiestaRegoleTest extends ConServer {

	/** Scrive il prezzo, tocca Invia e restituisce "titolo: messaggio" dell'avviso che si apre (poi lo chiude). */
	static String avviso(View modulo, String prezzo) {
		final AlertDialog prima = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) modulo.findViewById(R.id.tuoPreventivo)).setText(prezzo);
		modulo.findViewById(R.id.inviaPreventivo).performClick();
		aspetta(() -> ShadowAlertDialog.getLatestAlertDialog() != prima && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog avviso = ShadowAlertDialog.getLatestAlertDialog();
		String testo = shadowOf(avviso).getTitle() + ": " + shadowOf(avviso).getMessage();
		avviso.dismiss();
		return testo;
	}

	/** Tocca il campo della data e sceglie il giorno nel calendario che si apre. */
	static void scegliData(View campo, int anno, int mese, int giorno) {
		campo.performClick();
		DatePickerDialog calendario = (DatePickerDialog) ShadowDialog.getLatestDialog();
		calendario.updateDate(anno, mese, giorno);
		calendario.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void prezziTroppoBassoOltreIlMassimoOVuotoNonPartono() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		fragment_richiesta_tabsV3 dettaglio = Dettaglio.apri(drawer, "1001");
		View modulo = Dettaglio.scheda(dettaglio, 1);

		assertEquals("Preventivo non inviato: Il prezzo del preventivo non può essere inferiore a 10 €.", avviso(modulo, "5"));
		assertEquals("Preventivo non inviato: Il prezzo del preventivo supera il prezzo massimo consentito per questa richiesta.",
				avviso(modulo, "601"));
		assertTrue(avviso(modulo, "").startsWith("Preventivo non inviato: "));
		assertTrue(avviso(modulo, ".").startsWith("Preventivo non inviato: ")); // un punto solo, non un numero
		assertEquals(2, chiedi("request/detail/1001").getJSONArray("quotations").length());
	}

	@Test
	public void nuovoMezzoEDataRifiutataDalServerPoiCorretta() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		final fragment_richiesta_tabsV3 dettaglio = Dettaglio.apri(drawer, "1005");
		View modulo = Dettaglio.scheda(dettaglio, 1);
		Spinner mezzi = (Spinner) modulo.findViewById(R.id.SpinnerVeicolo);
		assertEquals(View.GONE, modulo.findViewById(R.id.marca).getVisibility());
		assertEquals("Inserisci un nuovo mezzo", mezzi.getItemAtPosition(mezzi.getCount() - 1).toString());
		mezzi.setSelection(mezzi.getCount() - 1);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, modulo.findViewById(R.id.marca).getVisibility());
		((Spinner) modulo.findViewById(R.id.spinnerCategoria)).setSelection(4); // Bisarca
		((Spinner) modulo.findViewById(R.id.spinnerAllestimento)).setSelection(4); // Pianale
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		((EditText) modulo.findViewById(R.id.marca)).setText("Volvo");
		((EditText) modulo.findViewById(R.id.modello)).setText("FH 500");

		// consegna prima del ritiro: il server rifiuta e l'app mostra il suo messaggio
		View consegna = modulo.findViewById(R.id.dataA_2);
		String[] data = testo(modulo, R.id.dataA_2).split("/");
		scegliData(consegna, 2020, 0, 1);
		assertEquals("Preventivo non inviato:  \u2022 La data di consegna precede la data di ritiro\n\r", avviso(modulo, "1500"));
		assertEquals(1, chiedi("request/detail/1005").getJSONArray("quotations").length());

		scegliData(consegna, Integer.parseInt(data[2]), Integer.parseInt(data[1]) - 1, Integer.parseInt(data[0]));
		((EditText) modulo.findViewById(R.id.tuoPreventivo)).setText("1500");
		modulo.findViewById(R.id.inviaPreventivo).performClick();
		aspetta(() -> shadowOf(dettaglio).peekNextStartedActivity() != null);
		JSONArray sulServer = chiedi("request/detail/1005").getJSONArray("quotations");
		assertEquals(2, sulServer.length());
		int id = Math.max(sulServer.getJSONObject(0).getInt("id"), sulServer.getJSONObject(1).getInt("id"));
		JSONObject mezzo = chiedi("quotation/detail/" + id).getJSONObject("vehicle");
		assertEquals("Volvo FH 500 Bisarca Pianale", mezzo.getString("manufacturer") + " " + mezzo.getString("model") + " "
				+ mezzo.getString("categoryName") + " " + mezzo.getString("equipmentName"));
	}

	@Test
	public void senzaITipiDiDataSalvatiIlModuloSiApreConLeDateVuote() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		new File(drawer.getFilesDir(), "dateTypeXML.xml").delete(); // all'accesso non si sono potuti scaricare
		View modulo = Dettaglio.scheda(Dettaglio.apri(drawer, "1001"), 1);
		assertEquals(0, ((Spinner) modulo.findViewById(R.id.SpinnerRitiro)).getCount());
		((EditText) modulo.findViewById(R.id.tuoPreventivo)).setText("500");
		assertEquals("475.00 €", testo(modulo, R.id.totale_riscuotere));
	}

	@Test
	public void richiestaVendutaSenzaModuloNeInvio() {
		FragmentNavigationDrawerV3 drawer = accedi();
		toccaVoce(drawer, VENDUTI);
		final ListView venduti = (ListView) drawer.findViewById(R.id.trasportiList);
		aspetta(() -> venduti.getAdapter() != null && venduti.getAdapter().getCount() > 0);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		venduti.getChildAt(0).findViewById(R.id.NomeSpedizione).performClick();
		fragment_richiesta_tabsV3 dettaglio = Dettaglio.caricato(avviata(drawer, fragment_richiesta_tabsV3.class));

		View d = dettaglio.findViewById(R.id.ScrollView1);
		assertEquals("Richiesta n° 1003", testo(d, R.id.idRichiesta));
		assertEquals(View.GONE, d.findViewById(R.id.inviaPreventivo).getVisibility());
		View pagina = Dettaglio.scheda(dettaglio, 1);
		assertEquals(dettaglio.getString(R.string.preventivo_venduto_testo), testo(pagina, R.id.testoCortesiaVenduto));
		assertEquals(null, pagina.findViewById(R.id.tuoPreventivo));
	}
}
