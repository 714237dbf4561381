package velrario.fragments.richieste_ricevute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.fragments.preferenze.fragment_preferenze;
import velrario.utils.GenericSharedPreference;

public class RicevuteTest extends ConServer {

	/** Ricevute dal drawer, caricata. */
	static ListView apriRicevute(FragmentNavigationDrawerV3 drawer) {
		toccaVoce(drawer, RICEVUTE);
		caricata();
		return (ListView) drawer.findViewById(R.id.cardList);
	}

	static void caricata() {
		aspetta(() -> fragment_richieste_ricevute_listcards.frag.clrr.getStatus() == AsyncTask.Status.FINISHED);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void ricevuteMostraSoloLeRichiesteInviateAlCarrierEOrdina() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		// il carrier ha già il suo preventivo sulla richiesta ricevuta
		chiama("POST", "quotation/new", "{\"shipmentRequestId\":1004,\"price\":415,\"vehicle\":{\"categoryId\":3,\"equipmentId\":1},"
				+ "\"departureDate\":{\"dateTypeCode\":\"DT_104\",\"date\":\"01/03/2030\"},\"arrivalDate\":{\"dateTypeCode\":\"DT_104\",\"date\":\"02/03/2030\"}}",
				new GenericSharedPreference(drawer).getString("User_Token"));
		ListView lista = apriRicevute(drawer);
		List<View> card = card(lista);
		assertEquals(1, card.size());
		View richiesta = card.get(0);
		assertEquals("Cucina su misura", testo(richiesta, R.id.nomespedizione));
		assertEquals("Mobili e artigianato", testo(richiesta, R.id.Categoria));
		assertEquals("Peso: 380Kg", testo(richiesta, R.id.PesoSpedizione));
		assertEquals("Via Pistoiese 100, 50145 Firenze FI, Italia", testo(richiesta, R.id.PartenzaSpedizione));
		assertEquals("Via Sommacampagna 20, 37137 Verona VR, Italia", testo(richiesta, R.id.ArrivoSpedizione));
		assertEquals("1 preventivi, offerta migliore: 415,00 €", testo(richiesta, R.id.preventivi));
		assertTrue(testo(richiesta, R.id.tuoPreventivo).endsWith("415,00 €"));

		((Spinner) drawer.findViewById(R.id.spinner_type)).setSelection(1); // prezzo, decrescente: si ricarica dalla prima pagina
		ShadowLooper.idleMainLooper();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		caricata();
		assertEquals("2", fragment_richieste_ricevute_listcards.frag.parametri.getOrderType());
		assertEquals(1, card(lista).size());
		assertEquals("Cucina su misura", testo(card(lista).get(0), R.id.nomespedizione));
	}

	@Test
	public void unCaricamentoRifiutatoNonMostraLaListaDiPrima() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		assertEquals(1, card(apriRicevute(drawer)).size());
		new GenericSharedPreference(drawer).putString("User_Token", "scaduto"); // il server risponde 401
		toccaVoce(drawer, RICERCA);
		ricercaCaricata();
		ListView lista = apriRicevute(drawer);
		assertEquals(0, card(lista).size());
		assertEquals(View.VISIBLE, drawer.findViewById(R.id.cortesia).getVisibility());
	}

	@Test
	public void senzaRichiesteMostraLaCortesiaCheApreLePreferenze() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedeCarrierNuovo();
		ListView lista = apriRicevute(drawer);
		assertEquals(0, card(lista).size());
		View cortesia = drawer.findViewById(R.id.cortesia);
		assertEquals(View.VISIBLE, cortesia.getVisibility());

		cortesia.findViewById(R.id.vaiPreferenze).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.drawer_container) instanceof fragment_preferenze);
	}
}
