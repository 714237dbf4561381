package velrario.fragments.preventivi_inviati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.fragments.richiesta.fragment_richiesta_tabsV3;
import velrario.fragments.richiesta.fragment_richieste_listacards;
import velrario.fragments.trasporti_venduti.fragment_trasporti_venduti_listacards;
import velrario.webapi.NEW_QUOTATION;
import velrarioserver.VelrarioServer;

public class InviatiTest extends ConServer {

	/** Ogni test dai dati del server: i preventivi aggiunti da uno non spostano le card degli altri. */
	@Before
	public void daCapo() {
		riavviaServer();
	}

	static final String OGGI = LocalDate.now().getDayOfMonth() + "/" + LocalDate.now().getMonthValue() + "/" + LocalDate.now().getYear();

	/** Il preventivo come lo invia il dettaglio della richiesta (NEW_QUOTATION), con l'Iveco del carrier: il suo id. */
	static String inviaPreventivo(FragmentNavigationDrawerV3 drawer, String richiesta, String prezzo) throws Exception {
		DateTimeFormatter f = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		NEW_QUOTATION.setShipmentRequestId(richiesta);
		NEW_QUOTATION.setPrice(prezzo);
		NEW_QUOTATION.setNote("");
		NEW_QUOTATION.setDepartureDate_TypeId("4");
		NEW_QUOTATION.setDepartureDate_TypeCode("DT_104");
		NEW_QUOTATION.setDepartureDate_date(LocalDate.now().plusDays(7).format(f));
		NEW_QUOTATION.setDepartureDate_SecondaryDate("");
		NEW_QUOTATION.setArrivalDate_TypeId("4");
		NEW_QUOTATION.setArrivalDate_TypeCode("DT_104");
		NEW_QUOTATION.setArrivalDate_date(LocalDate.now().plusDays(9).format(f));
		NEW_QUOTATION.setArrivalDate_SecondaryDate("");
		NEW_QUOTATION.setVehicle_categoryId("3");
		NEW_QUOTATION.setVehicle_equipmentId("1");
		NEW_QUOTATION.setVehicle_manufacturer("Iveco");
		NEW_QUOTATION.setVehicle_model("Stralis 460");
		NEW_QUOTATION.NEW_QUOTATION_REQUEST(drawer);
		assertEquals(NEW_QUOTATION.rispostaNQ, 200, NEW_QUOTATION.esito);
		return new JSONObject(NEW_QUOTATION.rispostaNQ).getString("id");
	}

	/** Inviati dal drawer, caricata (i due spinner la caricano al primo layout). */
	static ListView apriInviati(FragmentNavigationDrawerV3 drawer) {
		toccaVoce(drawer, INVIATI);
		aspetta(() -> fragment_preventivi_inviati_listacards.frag.clpi != null && fragment_preventivi_inviati_listacards.frag.clpi.getStatus() == AsyncTask.Status.FINISHED);
		ShadowLooper.idleMainLooper();
		return (ListView) drawer.findViewById(R.id.preventiviInviatiList);
	}

	/** Gli id dei preventivi delle card, nell'ordine. */
	static List<String> numeri(ListView lista) {
		List<String> n = new ArrayList<String>();
		for (View c : card(lista))
			n.add(testo(c, R.id.preventivoNumero).replace("Preventivo n°", ""));
		return n;
	}

	static View cardDel(ListView lista, String id) {
		for (View c : card(lista))
			if (testo(c, R.id.preventivoNumero).equals("Preventivo n°" + id))
				return c;
		return null;
	}

	static activity_preventivo_inviato_tabs apriDettaglio(FragmentNavigationDrawerV3 drawer, View card) {
		card.performClick();
		final activity_preventivo_inviato_tabs tabs = avviata(drawer, activity_preventivo_inviato_tabs.class);
		aspetta(() -> tabs.findViewById(R.id.preventivoNumero) != null || testi(tabs.getWindow().getDecorView()).contains("problema"));
		ShadowLooper.idleMainLooper();
		return tabs;
	}

	@Test
	public void preventivoInviatoCompareInInviatiESiApre() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		String id = inviaPreventivo(drawer, "1002", "500");

		ListView lista = apriInviati(drawer);
		View card = cardDel(lista, id);
		assertNotNull(numeri(lista).toString(), card);
		assertEquals("Fiat 500 d'epoca", testo(card, R.id.NomeSpedizione));
		assertEquals("500,00 €", testo(card, R.id.Prezzo));
		assertEquals("Creato il " + OGGI, testo(card, R.id.dataInserimento));
		assertTrue(testo(card, R.id.PartenzaSpedizione).startsWith("Torino"));
		assertTrue(testo(card, R.id.ArrivoSpedizione).startsWith("Napoli"));

		activity_preventivo_inviato_tabs tabs = apriDettaglio(drawer, card);
		assertEquals("Preventivo n° " + id, testo(tabs.getWindow().getDecorView(), R.id.preventivoNumero));
		assertEquals("Creato il " + OGGI, testo(tabs.getWindow().getDecorView(), R.id.creatoIl));
		assertEquals("500,00 €", testo(tabs.getWindow().getDecorView(), R.id.Prezzo));
		assertEquals("Torino", testo(tabs.getWindow().getDecorView(), R.id.localita_ritiro));
		assertEquals("Napoli", testo(tabs.getWindow().getDecorView(), R.id.localita_consegna));
		assertEquals("Iveco(Autoarticolato)", testo(tabs.getWindow().getDecorView(), R.id.mezzoCorriere));
		assertEquals(UTENTE, testo(tabs.getWindow().getDecorView(), R.id.nomeCarrier));
		assertEquals(4.0f, ((RatingBar) tabs.findViewById(R.id.carrier_ratingbar)).getRating(), 0f); // 85/100
		tabs.finish();

		assertTrue(new File(tabs.getFilesDir(), "QuotationDetailXML_" + id + ".xml").exists()); // riaperto, si legge dalla cache
		tabs = apriDettaglio(drawer, card);
		assertEquals("Preventivo n° " + id, testo(tabs.getWindow().getDecorView(), R.id.preventivoNumero));
		assertEquals("500,00 €", testo(tabs.getWindow().getDecorView(), R.id.Prezzo));
		assertEquals("Iveco(Autoarticolato)", testo(tabs.getWindow().getDecorView(), R.id.mezzoCorriere));
	}

	@Test
	public void titoliApronoLaRichiestaERilanciaLaApreSulPreventivo() {
		FragmentNavigationDrawerV3 drawer = accedi();
		View card = cardDel(apriInviati(drawer), "5001");

		fragment_richiesta_tabsV3.id = null;
		card.findViewById(R.id.NomeSpedizione).performClick();
		Intent richiesta = shadowOf(drawer).getNextStartedActivity();
		assertEquals(fragment_richiesta_tabsV3.class.getName(), richiesta.getComponent().getClassName());
		assertEquals("1001", fragment_richiesta_tabsV3.id);

		activity_preventivo_inviato_tabs tabs = apriDettaglio(drawer, card);
		fragment_richiesta_tabsV3.id = null;
		tabs.findViewById(R.id.titoloRichiesta).performClick();
		assertEquals(fragment_richiesta_tabsV3.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1001", fragment_richiesta_tabsV3.id);

		card.findViewById(R.id.rilanciaOfferta).performClick();
		fragment_richiesta_tabsV3 dettaglio = avviata(drawer, fragment_richiesta_tabsV3.class);
		aspetta(() -> fragment_richiesta_tabsV3.pager.getAdapter() != null);
		ShadowLooper.idleMainLooper();
		assertEquals("1001", fragment_richiesta_tabsV3.id);
		assertEquals(1, fragment_richiesta_tabsV3.pager.getCurrentItem());
		assertFalse(dettaglio.isFinishing());
	}

	@Test
	public void riapertoDopoLaChiusuraDellAppIlPreventivoDiceDelProblemaSenzaChiudersi() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		Intent apertura = apriDettaglio(drawer, cardDel(apriInviati(drawer), "5001")).getIntent();
		ActivityController<activity_preventivo_inviato_tabs> schermo = Robolectric.buildActivity(activity_preventivo_inviato_tabs.class, apertura).setup();
		aspetta(() -> schermo.get().findViewById(R.id.preventivoNumero) != null);
		Bundle stato = new Bundle();
		schermo.pause().saveInstanceState(stato).stop().destroy();
		activity_preventivo_inviato_tabs.idQuotation = null; // Android chiude l'app in background: si perde quel che era in memoria
		Robolectric.buildActivity(activity_preventivo_inviato_tabs.class, apertura).setup(stato);
		aspetta(() -> avvisi().contains("problema a reperire il dettaglio del preventivo"));
	}

	@Test
	public void rispostaAllaDomandaArrivaAlServerESiVede() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		View card = cardDel(apriInviati(drawer), "5001");
		final activity_preventivo_inviato_tabs tabs = apriDettaglio(drawer, card);
		aspetta(() -> tabs.findViewById(R.id.attivaRisposta) != null);

		tabs.findViewById(R.id.vaiMessaggi).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, activity_preventivo_inviato_tabs.pager.getCurrentItem());
		assertEquals(1, tabs.getActionBar().getSelectedNavigationIndex());
		assertEquals("Buongiorno, il prezzo comprende anche il ritiro dei bancali vuoti?", testo(tabs.getWindow().getDecorView(), R.id.testoMessaggioMittente));

		tabs.findViewById(R.id.attivaRisposta).performClick();
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.layout_Risposta).getVisibility());
		((EditText) tabs.findViewById(R.id.inputTestoMessaggioCorriere)).setText("Sì, ritiriamo anche i bancali vuoti.");
		tabs.findViewById(R.id.inviaMessaggioChat).performClick();

		final ViewGroup risposte = (ViewGroup) tabs.findViewById(R.id.LinearRisposteCorriere);
		assertEquals(1, risposte.getChildCount());
		final View risposta = risposte.getChildAt(0);
		assertEquals("Sì, ritiriamo anche i bancali vuoti.", testo(risposta, R.id.testoMessaggioCorriere));
		assertEquals(OGGI, testo(risposta, R.id.dataOraMessaggioCorriere));
		assertEquals(tabs.getString(R.string.icon_clock), testo(risposta, R.id.inviatoNONinviato));
		aspetta(() -> testo(risposta, R.id.inviatoNONinviato).equals(tabs.getString(R.string.icon_spunta_V)));

		JSONObject domanda = new JSONObject(sulServer("message/entitymessages/2/5001")).getJSONArray("messages").getJSONObject(0);
		assertEquals("7001", domanda.getJSONObject("question").getString("id"));
		assertEquals("Sì, ritiriamo anche i bancali vuoti.", domanda.getJSONArray("answers").getJSONObject(0).getString("text"));

		tabs.finish(); // riaperto, il preventivo mostra la risposta inviata
		final activity_preventivo_inviato_tabs riaperto = apriDettaglio(drawer, card);
		aspetta(() -> riaperto.findViewById(R.id.attivaRisposta) != null);
		assertEquals("Sì, ritiriamo anche i bancali vuoti.", testo(riaperto.findViewById(R.id.LinearRisposteCorriere), R.id.testoMessaggioCorriere));
	}

	/** Scorre fino all'ultima card e aspetta la pagina che arriva. */
	static void scorriInFondo(ListView lista) {
		lista.setSelection(lista.getAdapter().getCount() - 1);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		aspetta(() -> fragment_preventivi_inviati_listacards.frag.clpi.getStatus() == AsyncTask.Status.FINISHED);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void ordinamentoSvuotaLaListaERicaricaNelNuovoOrdine() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		String id = inviaPreventivo(drawer, "1006", "300");
		for (int i = 1; i <= 11; i++) // 13 preventivi del carrier: due pagine da 10
			inviaPreventivo(drawer, "1002", "" + (500 + i));
		ListView lista = apriInviati(drawer);
		assertEquals(10, numeri(lista).size());
		scorriInFondo(lista);
		List<String> perData = numeri(lista);
		assertEquals(13, perData.size());
		assertTrue(perData.toString(), perData.indexOf(id) < perData.indexOf("5001"));

		synchronized (server) { // il server risponde dopo: intanto la lista si svuota e attende
			((Spinner) drawer.findViewById(R.id.spinner_tipo)).setSelection(1); // prezzo, decrescente
			ShadowLooper.idleMainLooper();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			assertEquals("2", fragment_preventivi_inviati_listacards.OrderType);
			assertEquals(0, card(lista).size());
		}
		aspetta(() -> fragment_preventivi_inviati_listacards.frag.clpi.getStatus() == AsyncTask.Status.FINISHED);
		ShadowLooper.idleMainLooper();
		assertEquals(10, numeri(lista).size()); // di nuovo dalla prima pagina
		scorriInFondo(lista);
		List<String> perPrezzo = numeri(lista);
		assertTrue(perPrezzo.toString(), perPrezzo.indexOf("5001") < perPrezzo.indexOf(id));
		assertEquals(perData.size(), perPrezzo.size());
	}

	@Test
	public void senzaPreventiviMostraLaCortesiaCheApreLaRicerca() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedeCarrierNuovo();
		ListView lista = apriInviati(drawer);
		ShadowLooper.idleMainLooper();
		View cortesia = drawer.findViewById(R.id.cortesia);
		assertEquals(View.VISIBLE, cortesia.getVisibility());
		assertEquals(0, card(lista).size());
		assertEquals(View.GONE, drawer.findViewById(R.id.spinner_tipo).getVisibility());

		drawer.findViewById(R.id.vaiRicerca).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.drawer_container) instanceof fragment_richieste_listacards);
	}

	@Test
	public void senzaServerNonMostraLaRispostaPrecedente() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		toccaVoce(drawer, VENDUTI); // Venduti: il preventivo 5002 e il suo dettaglio arrivano dal server
		final ListView venduti = (ListView) drawer.findViewById(R.id.trasportiList);
		aspetta(() -> venduti.getAdapter() != null);
		apriDettaglio(drawer, card(venduti).get(0).findViewById(R.id.preventivoNumero)).finish();
		View card5001 = cardDel(apriInviati(drawer), "5001");

		server.stop();
		try {
			activity_preventivo_inviato_tabs tabs = apriDettaglio(drawer, card5001);
			String schermo = testi(tabs.getWindow().getDecorView());
			assertFalse(schermo, schermo.contains("5002"));
			assertTrue(schermo, schermo.contains("C'è stato un problema a reperire il dettaglio del preventivo!"));
			tabs.finish();

			toccaVoce(drawer, VENDUTI); // la risposta precedente (Inviati) non diventa la lista dei venduti
			aspetta(() -> fragment_trasporti_venduti_listacards.view.findViewById(R.id.dialogPreLoading).getVisibility() == View.GONE);
			assertEquals(0, card(venduti(drawer)).size());
		} finally {
			server = VelrarioServer.start();
		}
		activity_preventivo_inviato_tabs tabs = apriDettaglio(drawer, card5001); // e il dettaglio non è rimasto in cache sbagliato
		assertEquals("Preventivo n° 5001", testo(tabs.getWindow().getDecorView(), R.id.preventivoNumero));
	}

	static ListView venduti(FragmentNavigationDrawerV3 drawer) {
		return (ListView) drawer.findViewById(R.id.trasportiList);
	}
}
