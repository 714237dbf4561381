package velrario.fragments.richiesta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.main.LoginActivity;
import velrario.utils.GenericSharedPreference;

public class RichiesteListeTest extends ConServer {

	/** Ogni test parte dai dati del server (un rilancio o le richieste aggiunte non restano per gli altri). */
	@Before
	public void daCapo() {
		riavviaServer();
	}

	/** La riga della card con quel titolo, portata sullo schermo scorrendo la lista. */
	static View card(ListView lista, String titolo) {
		int pos = titoli(lista).indexOf(titolo);
		lista.setSelection(pos);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return lista.getChildAt(pos - lista.getFirstVisiblePosition());
	}

	static void scegli(FragmentNavigationDrawerV3 drawer, int spinner, int voce) {
		((Spinner) drawer.findViewById(spinner)).setSelection(voce);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ricercaCaricata();
	}

	@Test
	public void ricercaMostraLeRichiesteAperteEOrdinaConGliSpinner() {
		FragmentNavigationDrawerV3 drawer = accedi();
		ricercaCaricata();
		ListView lista = (ListView) drawer.findViewById(R.id.cardList);
		// aperte e non dirette (1003 venduta, 1004 inviata al carrier), dalla più recente (OrderType 6)
		assertEquals(Arrays.asList("Fiat 500 d'epoca", "Bancali di piastrelle", "Cassette di arance rosse", "Tornio parallelo"), titoli(lista));
		View bancali = card(lista, "Bancali di piastrelle");
		assertEquals("Partenza", "Via Regina Pacis 12, 41049 Sassuolo MO, Italia", testo(bancali, R.id.PartenzaSpedizione));
		assertEquals("418Km", testo(bancali, R.id.DistanzaSpedizione));
		assertEquals("2 preventivi, offerta migliore: 450,00 €", testo(bancali, R.id.preventivi));
		assertTrue(testo(bancali, R.id.tuoPreventivo).endsWith("480,00 €"));

		scegli(drawer, R.id.spinner_type, 2); // Distanza, Decrescente: OrderType 4
		assertEquals(Arrays.asList("Cassette di arance rosse", "Fiat 500 d'epoca", "Tornio parallelo", "Bancali di piastrelle"), titoli(lista));
		scegli(drawer, R.id.spinner_asc_desc, 1); // Distanza, Crescente: 3
		assertEquals(Arrays.asList("Bancali di piastrelle", "Tornio parallelo", "Fiat 500 d'epoca", "Cassette di arance rosse"), titoli(lista));
		scegli(drawer, R.id.spinner_type, 1); // Prezzo (offerta migliore, se no prezzo di riferimento), Crescente: 1
		assertEquals(Arrays.asList("Bancali di piastrelle", "Fiat 500 d'epoca", "Cassette di arance rosse", "Tornio parallelo"), titoli(lista));
		scegli(drawer, R.id.spinner_type, 0); // Data, Crescente: 5
		assertEquals(Arrays.asList("Tornio parallelo", "Cassette di arance rosse", "Bancali di piastrelle", "Fiat 500 d'epoca"), titoli(lista));
	}

	static LocationManager posizione() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	/** Tocca Dintorni nel drawer e lascia passare un secondo. */
	static void apriDintorni(FragmentNavigationDrawerV3 drawer) {
		toccaVoce(drawer, DINTORNI);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void dintorniCercaIntornoAllaPosizioneDelTelefono() {
		shadowOf(posizione()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		FragmentNavigationDrawerV3 drawer = accedi();
		ricercaCaricata();
		apriDintorni(drawer);
		final fragment_richieste_dintorni_listacards dintorni = (fragment_richieste_dintorni_listacards) drawer.getSupportFragmentManager().findFragmentById(R.id.drawer_container);
		assertEquals(View.VISIBLE, drawer.findViewById(R.id.cortesiaRicercaGPS).getVisibility());

		Location sassuolo = new Location(LocationManager.NETWORK_PROVIDER);
		sassuolo.setLatitude(44.53);
		sassuolo.setLongitude(10.79);
		shadowOf(posizione()).simulateLocation(sassuolo);
		aspetta(() -> dintorni.clc != null && dintorni.clc.getStatus() == AsyncTask.Status.FINISHED);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// il server ha cercato i ritiri entro 20 km da Sassuolo
		assertEquals(Arrays.asList("Bancali di piastrelle"), titoli((ListView) drawer.findViewById(R.id.cardList)));
	}

	@Test
	public void lasciatiIDintorniPrimaDellaPosizioneLaRicercaResta() {
		shadowOf(posizione()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		FragmentNavigationDrawerV3 drawer = accedi();
		apriDintorni(drawer);
		toccaVoce(drawer, RICERCA); // prima che arrivi la posizione
		ricercaCaricata();
		Location sassuolo = new Location(LocationManager.NETWORK_PROVIDER);
		sassuolo.setLatitude(44.53);
		sassuolo.setLongitude(10.79);
		shadowOf(posizione()).simulateLocation(sassuolo);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(4, titoli((ListView) drawer.findViewById(R.id.cardList)).size());
	}

	@Test
	public void dintorniSenzaPosizioneChiedeDiAttivarla() {
		shadowOf(posizione()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		shadowOf(posizione()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		FragmentNavigationDrawerV3 drawer = accedi();
		ricercaCaricata();
		apriDintorni(drawer);
		AlertDialog avviso = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(drawer.getString(R.string.messaggio_menu_gps), shadowOf(avviso).getMessage().toString());
		assertEquals(drawer.getString(R.string.titolo_menu_gps), shadowOf(avviso).getTitle().toString());
		avviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(drawer).getNextStartedActivity().getAction());
	}

	@Test
	public void rilancioRapidoInviaIlNuovoPrezzo() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		ricercaCaricata();
		ListView lista = (ListView) drawer.findViewById(R.id.cardList);
		card(lista, "Bancali di piastrelle").findViewById(R.id.inviaPreventivo).performClick();
		Dialog rilancio = ShadowDialog.getLatestDialog();
		EditText prezzo = (EditText) rilancio.findViewById(R.id.tuoPrezzo);
		prezzo.setText("0440"); // Validator_Prezzo rifiuta i prezzi che cominciano con 0
		rilancio.findViewById(R.id.okRilancio).performClick();
		assertEquals(drawer.getString(R.string.test_error_price), String.valueOf(prezzo.getError()));
		assertTrue(rilancio.isShowing());

		prezzo.setText("440");
		rilancio.findViewById(R.id.okRilancio).performClick();
		aspetta(() -> !rilancio.isShowing());
		assertEquals(drawer.getString(R.string.scheda_preventivi_inviato_correttamente), avviso());
		JSONObject dettaglio = chiedi("request/detail/1001");
		JSONObject nuovo = dettaglio.getJSONArray("quotations").getJSONObject(dettaglio.getJSONArray("quotations").length() - 1);
		assertEquals(101, nuovo.getJSONObject("carrier").getInt("id"));
		assertEquals(440.0, nuovo.getDouble("price"), 0);
		// le date, il mezzo e la nota del preventivo 5001 che rilancia
		assertEquals("DT_104", nuovo.getJSONObject("departureDate").getString("dateTypeCode"));
		assertEquals(dettaglio.getJSONArray("quotations").getJSONObject(0).getJSONObject("arrivalDate").getString("date"), nuovo.getJSONObject("arrivalDate").getString("date"));
		assertEquals("Prezzo comprensivo di scarico con sponda.", nuovo.getString("note"));
	}

	@Test
	public void ruotandoIlTelefonoLaRicercaRestaCaricata() {
		final LoginActivity form = login(UTENTE, PASSWORD);
		aspetta(() -> shadowOf(form).peekNextStartedActivity() != null);
		ActivityController<FragmentNavigationDrawerV3> schermo = Robolectric.buildActivity(FragmentNavigationDrawerV3.class, shadowOf(form).getNextStartedActivity()).setup();
		aspetta(() -> fragment_richieste_listacards.cldc != null);
		ricercaCaricata();
		schermo.recreate(); // Android ricrea il drawer e la Ricerca con il costruttore vuoto
		ricercaCaricata();
		assertEquals(4, titoli((ListView) schermo.get().findViewById(R.id.cardList)).size());
	}

	@Test
	public void rilancioDiUnPreventivoNonSalvatoNonInviaNulla() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		ListView lista = (ListView) drawer.findViewById(R.id.cardList);
		card(lista, "Bancali di piastrelle").findViewById(R.id.inviaPreventivo).performClick();
		Dialog bancali = ShadowDialog.getLatestDialog();
		((EditText) bancali.findViewById(R.id.tuoPrezzo)).setText("440");
		bancali.findViewById(R.id.okRilancio).performClick();
		aspetta(() -> !bancali.isShowing()); // inviato: la lista salvata si aggiorna
		// un preventivo sulla Fiat inviato da un altro telefono: non e' nella lista salvata
		chiama("POST", "quotation/new", "{\"shipmentRequestId\":1002,\"price\":500,\"vehicle\":{\"categoryId\":3,\"equipmentId\":1},"
				+ "\"departureDate\":{\"dateTypeCode\":\"DT_104\",\"date\":\"01/03/2030\"},\"arrivalDate\":{\"dateTypeCode\":\"DT_104\",\"date\":\"02/03/2030\"}}",
				new GenericSharedPreference(drawer).getString("User_Token"));
		aggiorna(drawer);
		int preventiviBancali = chiedi("request/detail/1001").getJSONArray("quotations").length();

		card(lista, "Fiat 500 d'epoca").findViewById(R.id.inviaPreventivo).performClick();
		Dialog fiat = ShadowDialog.getLatestDialog();
		((EditText) fiat.findViewById(R.id.tuoPrezzo)).setText("490");
		fiat.findViewById(R.id.okRilancio).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(fiat.isShowing());
		assertTrue(fiat.findViewById(R.id.okRilancio).isEnabled());
		assertEquals(preventiviBancali, chiedi("request/detail/1001").getJSONArray("quotations").length());
		assertEquals(1, chiedi("request/detail/1002").getJSONArray("quotations").length());
	}

	/**
	 * Tirare giù la lista (pull to refresh): la SwipeRefreshLayout chiama il listener dell'app alla fine dell'animazione
	 * del suo cerchio, che Robolectric non disegna; il test lo chiama come farebbe lei.
	 */
	static void aggiorna(FragmentNavigationDrawerV3 drawer) throws Exception {
		SwipeRefreshLayout tira = (SwipeRefreshLayout) drawer.findViewById(R.id.lySwipeRefresh);
		java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(tira)).onRefresh();
		ShadowLooper.idleMainLooper();
		ricercaCaricata();
	}

	@Test
	public void scorrendoArrivaLaPaginaDopoETirandoGiuSiRiparte() throws Exception {
		for (int i = 1; i <= 7; i++)
			server.copyRequest(1006, 1100 + i, "Tornio parallelo " + i);
		FragmentNavigationDrawerV3 drawer = accedi();
		ricercaCaricata();
		ListView lista = (ListView) drawer.findViewById(R.id.cardList);
		assertEquals(10, titoli(lista).size()); // RecordsPerPage 10
		// l'ordinamento ricarica la pagina 1 una volta, nel suo ordine (senza una pagina 2 accanto)
		scegli(drawer, R.id.spinner_type, 2); // Distanza, Decrescente
		List<String> pagina1 = new ArrayList<String>(Arrays.asList("Cassette di arance rosse", "Fiat 500 d'epoca", "Tornio parallelo"));
		for (int i = 1; i <= 7; i++)
			pagina1.add("Tornio parallelo " + i);
		assertEquals(pagina1, titoli(lista));
		lista.setSelection(lista.getAdapter().getCount() - 2); // fino all'ultima card
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ricercaCaricata();
		assertEquals(11, titoli(lista).size()); // PageNumber 2: l'undicesima
		assertEquals("Bancali di piastrelle", titoli(lista).get(10));

		aggiorna(drawer);
		assertEquals(10, titoli(lista).size());
	}
}
