package velrario.fragments.mezzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.fragments.richiesta.fragment_richiesta_tabsV3;

public class MezziTest extends ConServer {

	FragmentNavigationDrawerV3 drawer;
	ListView lista;

	/** Ogni test parte dai mezzi 801 e 802 del server, dalla lista dei Mezzi aperta dal drawer. */
	@Before
	public void apriMezzi() {
		riavviaServer();
		drawer = accedi();
		toccaVoce(drawer, MEZZI);
		lista = (ListView) drawer.findViewById(R.id.mezziList);
		aspetta(() -> lista.getAdapter() != null);
	}

	private String scheda(int posizione) {
		View v = lista.getAdapter().getView(posizione, null, lista);
		return ((TextView) v.findViewById(R.id.marcaMezzo)).getText() + " " + ((TextView) v.findViewById(R.id.modelloMezzo)).getText()
				+ ", " + ((TextView) v.findViewById(R.id.tipologiaMezzo)).getText() + ", " + ((TextView) v.findViewById(R.id.targaMezzo)).getText();
	}

	private void tocca(int posizione, int pulsante) {
		lista.getAdapter().getView(posizione, null, lista).findViewById(pulsante).performClick();
	}

	private void scrivi(Activity schermo, int campo, String testo) {
		((EditText) schermo.findViewById(campo)).setText(testo);
	}

	/** La lista si ricarica quando lo schermo avviato per risultato torna (come Android consegna il risultato). */
	private void torna(Activity schermo, final int mezzi) {
		aspetta(() -> schermo.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(schermo).getResultCode());
		shadowOf(drawer).receiveResult(schermo.getIntent(), Activity.RESULT_OK, null);
		aspetta(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == mezzi);
	}

	@Test
	public void listaMostraIMezziDelServer() {
		assertEquals(drawer.getString(R.string.drawer_mezzi), drawer.getSupportActionBar().getTitle());
		assertEquals(2, lista.getAdapter().getCount());
		assertEquals("Iveco Stralis 460, Autoarticolato, FB123CD", scheda(0));
		assertEquals("Fiat Ducato Maxi, Furgone, GK456EF", scheda(1));
		ImageView senzaFoto = (ImageView) lista.getAdapter().getView(1, null, lista).findViewById(R.id.fotoMezzo);
		assertEquals(R.drawable.card_photo_empty, shadowOf(senzaFoto.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void nuovoMezzoSalvatoEInLista() throws Exception {
		drawer.findViewById(R.id.fabbuttonAddMezzi).performClick();
		fragment_mezzi_nuovo nuovo = avviata(drawer, fragment_mezzi_nuovo.class);
		((Spinner) nuovo.findViewById(R.id.spinnerCategoriaMezzo)).setSelection(1);
		((Spinner) nuovo.findViewById(R.id.spinnerAllestimentoMezzo)).setSelection(2);
		scrivi(nuovo, R.id.marcaMezzo, "Volvo");
		scrivi(nuovo, R.id.modelloMezzo, "FH 500");
		scrivi(nuovo, R.id.targaMezzo, "EZ789GH");
		scrivi(nuovo, R.id.immatricolazioneMezzo, "01/02/2019");
		scrivi(nuovo, R.id.revisioneMezzo, "03/04/2024");
		scrivi(nuovo, R.id.kmMezzo, "150000");
		nuovo.findViewById(R.id.salvaMezzo).performClick();
		torna(nuovo, 3);

		assertEquals("Volvo FH 500, Motrice, EZ789GH", scheda(2));
		JSONArray mezzi = new JSONArray(sulServer("vehicle/list"));
		assertEquals("Frigorifero", mezzi.getJSONObject(2).getString("equipmentName"));
		assertEquals("2019-02-01T00:00:00", mezzi.getJSONObject(2).getString("yearRegistration"));
		assertEquals("150000", mezzi.getJSONObject(2).getString("numberOfKm"));

		// il modulo del preventivo di una richiesta della Ricerca propone il nuovo mezzo
		toccaVoce(drawer, RICERCA);
		final ListView richieste = (ListView) drawer.findViewById(R.id.cardList);
		aspetta(() -> richieste.getAdapter() != null && richieste.getAdapter().getCount() > 0);
		richieste.getAdapter().getView(0, null, richieste).performClick();
		final fragment_richiesta_tabsV3 richiesta = avviata(drawer, fragment_richiesta_tabsV3.class);
		aspetta(() -> richiesta.findViewById(R.id.SpinnerVeicolo) != null && ((Spinner) richiesta.findViewById(R.id.SpinnerVeicolo)).getAdapter() != null);
		Spinner veicoli = (Spinner) richiesta.findViewById(R.id.SpinnerVeicolo);
		assertEquals("Volvo FH 500", veicoli.getAdapter().getItem(2).toString());
	}

	@Test
	public void moduloIncompletoRifiutatoConIlSuoErrore() throws Exception {
		drawer.findViewById(R.id.fabbuttonAddMezzi).performClick();
		fragment_mezzi_nuovo nuovo = avviata(drawer, fragment_mezzi_nuovo.class);
		nuovo.findViewById(R.id.salvaMezzo).performClick();
		assertEquals(nuovo.getString(R.string.error_mezzi_no_marca), ((EditText) nuovo.findViewById(R.id.marcaMezzo)).getError());
		scrivi(nuovo, R.id.marcaMezzo, "Volvo");
		nuovo.findViewById(R.id.salvaMezzo).performClick();
		assertEquals(nuovo.getString(R.string.error_mezzi_no_modello), ((EditText) nuovo.findViewById(R.id.modelloMezzo)).getError());
		scrivi(nuovo, R.id.modelloMezzo, "FH 500");
		nuovo.findViewById(R.id.salvaMezzo).performClick();
		assertEquals(nuovo.getString(R.string.error_mezzi_no_targa), ((EditText) nuovo.findViewById(R.id.targaMezzo)).getError());

		assertFalse(nuovo.isFinishing());
		assertEquals(2, new JSONArray(sulServer("vehicle/list")).length());
	}

	@Test
	public void eliminatiDallaSchedaFinoAllaListaVuota() throws Exception {
		tocca(1, R.id.eliminaMezzo);
		AlertDialog conferma = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Fiat Ducato Maxi", shadowOf(conferma).getTitle());
		conferma.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		aspetta(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 1);
		assertEquals("Iveco Stralis 460, Autoarticolato, FB123CD", scheda(0));

		tocca(0, R.id.eliminaMezzo);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		aspetta(() -> drawer.findViewById(R.id.cortesia).getVisibility() == View.VISIBLE);
		assertEquals(0, new JSONArray(sulServer("vehicle/list")).length());
		assertEquals(View.GONE, drawer.findViewById(R.id.fabbuttonAddMezzi).getVisibility());
		drawer.findViewById(R.id.vaiNuovoMezzo).performClick();
		avviata(drawer, fragment_mezzi_nuovo.class);
	}

	@Test
	public void modificaSalvaIlMezzoCambiatoAlPostoDelVecchio() throws Exception {
		tocca(0, R.id.modificaMezzo);
		fragment_mezzi_edit modifica = avviata(drawer, fragment_mezzi_edit.class);
		assertEquals("Autoarticolato", ((Spinner) modifica.findViewById(R.id.spinnerCategoriaMezzo)).getSelectedItem());
		assertEquals("Centinato", ((Spinner) modifica.findViewById(R.id.spinnerAllestimentoMezzo)).getSelectedItem());
		assertEquals("Iveco Stralis 460 FB123CD 12/3/2015 10/02/2024 412000", testo(modifica, R.id.marcaMezzo) + " " + testo(modifica, R.id.modelloMezzo)
				+ " " + testo(modifica, R.id.targaMezzo) + " " + testo(modifica, R.id.immatricolazioneMezzo) + " " + testo(modifica, R.id.revisioneMezzo)
				+ " " + testo(modifica, R.id.kmMezzo));

		scrivi(modifica, R.id.modelloMezzo, "Stralis 480");
		scrivi(modifica, R.id.kmMezzo, "415000");
		modifica.findViewById(R.id.salvaMezzo).performClick();
		torna(modifica, 2);
		assertEquals("Fiat Ducato Maxi, Furgone, GK456EF", scheda(0));
		assertEquals("Iveco Stralis 480, Autoarticolato, FB123CD", scheda(1));
		JSONArray mezzi = new JSONArray(sulServer("vehicle/list"));
		assertFalse(mezzi.toString().contains("\"id\":801"));
		assertEquals("Centinato", mezzi.getJSONObject(1).getString("equipmentName"));
		assertEquals("2015-03-12T00:00:00", mezzi.getJSONObject(1).getString("yearRegistration"));
		assertEquals("415000", mezzi.getJSONObject(1).getString("numberOfKm"));
	}
}
