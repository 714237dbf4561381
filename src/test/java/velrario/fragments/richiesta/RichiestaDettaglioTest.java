package velrario.fragments.richiesta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velrario.fragments.richiesta.Dettaglio.giorno;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.gallery.activity_gallery;
import velrario.utils.GenericSharedPreference;

public class RichiestaDettaglioTest extends ConServer {

	@Test
	public void laCardApreIlDettaglioConLeTreSchede() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		fragment_richiesta_tabsV3 dettaglio = Dettaglio.apri(drawer, "1001");
		JSONObject richiesta = chiedi("request/detail/1001");

		View d = dettaglio.findViewById(R.id.ScrollView1);
		assertEquals("Bancali di piastrelle", testo(d, R.id.titoloSpedizione));
		assertEquals("Richiesta n° 1001", testo(d, R.id.idRichiesta));
		assertEquals("Cliente: mferrari", testo(d, R.id.utente));
		assertEquals("Prezzo massimo consentito", testo(d, R.id.prezzoRiferimento));
		assertEquals("600,00 €", testo(d, R.id.prezzoDiriferimento));
		assertEquals("Il giorno " + giorno(richiesta.getJSONObject("loadingLocationAndDate").getJSONObject("dateInfo").getString("date")),
				testo(d, R.id.carico_data));
		assertEquals("Prima del " + giorno(richiesta.getJSONObject("deliveryLocationAndDate").getJSONObject("dateInfo").getString("date")),
				testo(d, R.id.consegna_data));
		View articolo = ((ListView) d.findViewById(R.id.lista_articoli)).getChildAt(1);
		assertEquals("6", testo(articolo, R.id.articoli_quantita));
		assertEquals("4500.0 Kg", testo(articolo, R.id.articoli_peso_complessivo));
		// i preventivi: il nome si vede solo per il proprio
		ViewGroup preventivi = (ViewGroup) d.findViewById(R.id.preventiviLinear);
		assertEquals("2", testo(d, R.id.numeroPreventivi));
		assertEquals(Arrays.asList("Trasporti Rossi S.r.l. 480.0 €", "Utente anonimo 450.0 €"), Arrays.asList(
				testo(preventivi.getChildAt(1), R.id.preventivo_nome) + " " + testo(preventivi.getChildAt(1), R.id.preventivo_importo),
				testo(preventivi.getChildAt(2), R.id.preventivo_nome) + " " + testo(preventivi.getChildAt(2), R.id.preventivo_importo)));

		d.findViewById(R.id.inviaPreventivo).performClick();
		assertEquals(1, fragment_richiesta_tabsV3.pager.getCurrentItem());
		assertTrue(fragment_richiesta_tabsV3.adapter.findFragment(1).getView().findViewById(R.id.tuoPreventivo) != null);
		assertTrue(Dettaglio.scheda(dettaglio, 2).findViewById(R.id.sendButton) != null);
	}

	@Test
	public void preventivoInviatoEMostratoNelDettaglioRicaricato() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		final fragment_richiesta_tabsV3 dettaglio = Dettaglio.apri(drawer, "1006");
		View modulo = Dettaglio.scheda(dettaglio, 1);
		assertEquals("Iveco Stralis 460", ((Spinner) modulo.findViewById(R.id.SpinnerVeicolo)).getSelectedItem().toString());
		assertEquals("Il giorno", ((Spinner) modulo.findViewById(R.id.SpinnerRitiro)).getSelectedItem());
		assertEquals("Prima del", ((Spinner) modulo.findViewById(R.id.SpinnerConsegna)).getSelectedItem());
		// "Tra il" su una richiesta senza seconda data: la seconda data si apre sul giorno della richiesta
		((Spinner) modulo.findViewById(R.id.SpinnerRitiro)).setSelection(1);
		((Spinner) modulo.findViewById(R.id.SpinnerConsegna)).setSelection(1);
		ShadowLooper.idleMainLooper();
		assertEquals(testo(modulo, R.id.dataDa_1), testo(modulo, R.id.dataDa_2));
		assertEquals(testo(modulo, R.id.dataA_1), testo(modulo, R.id.dataA_2));
		((EditText) modulo.findViewById(R.id.tuoPreventivo)).setText("650");
		assertEquals("32.50 €", testo(modulo, R.id.commissione_velrario));
		assertEquals("617.50 €", testo(modulo, R.id.totale_riscuotere));
		((EditText) modulo.findViewById(R.id.notePreventivo)).setText("Con bisarca chiusa");
		modulo.findViewById(R.id.inviaPreventivo).performClick();

		aspetta(() -> shadowOf(dettaglio).peekNextStartedActivity() != null);
		fragment_richiesta_tabsV3 ricaricato = Dettaglio.caricato(avviata(dettaglio, fragment_richiesta_tabsV3.class));
		final ViewGroup preventivi = (ViewGroup) ricaricato.findViewById(R.id.preventiviLinear);
		aspetta(() -> preventivi.getChildCount() > 1);
		assertEquals("1", testo(ricaricato.findViewById(R.id.ScrollView1), R.id.numeroPreventivi));
		assertEquals("Trasporti Rossi S.r.l.", testo(preventivi.getChildAt(1), R.id.preventivo_nome));
		assertEquals("650.0 €", testo(preventivi.getChildAt(1), R.id.preventivo_importo));

		JSONArray sulServer = chiedi("request/detail/1006").getJSONArray("quotations");
		JSONObject inviato = chiedi("quotation/detail/" + sulServer.getJSONObject(0).getInt("id"));
		assertEquals("Con bisarca chiusa", inviato.getString("note"));
		assertEquals("Iveco Stralis 460", inviato.getJSONObject("vehicle").getString("manufacturer") + " " + inviato.getJSONObject("vehicle").getString("model"));
		assertEquals("DT_102", inviato.getJSONObject("departureDate").getString("dateTypeCode"));
		assertEquals("DT_102", inviato.getJSONObject("arrivalDate").getString("dateTypeCode"));

		// il rilancio dalla card riparte da questo preventivo, inviato dopo l'accesso: il prezzo scritto, con la sua nota
		RichiesteListeTest.aggiorna(drawer);
		RichiesteListeTest.card((ListView) drawer.findViewById(R.id.cardList), "Tornio parallelo").findViewById(R.id.inviaPreventivo).performClick();
		Dialog rilancio = ShadowDialog.getLatestDialog();
		((EditText) rilancio.findViewById(R.id.tuoPrezzo)).setText("620");
		rilancio.findViewById(R.id.okRilancio).performClick();
		aspetta(() -> !rilancio.isShowing());
		sulServer = chiedi("request/detail/1006").getJSONArray("quotations");
		inviato = chiedi("quotation/detail/" + sulServer.getJSONObject(sulServer.length() - 1).getInt("id"));
		assertEquals(620.0, inviato.getDouble("price"), 0);
		assertEquals("Con bisarca chiusa", inviato.getString("note"));
	}

	@Test
	public void preventivoCheNonArrivaAlServerNonRisultaInviato() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		final fragment_richiesta_tabsV3 primo = Dettaglio.apri(drawer, "1006");
		View modulo = Dettaglio.scheda(primo, 1);
		((EditText) modulo.findViewById(R.id.tuoPreventivo)).setText("650");
		modulo.findViewById(R.id.inviaPreventivo).performClick();
		aspetta(() -> shadowOf(primo).peekNextStartedActivity() != null);
		shadowOf(primo).getNextStartedActivity(); // inviato: il dettaglio si riapre

		final fragment_richiesta_tabsV3 secondo = Dettaglio.apri(drawer, "1001");
		modulo = Dettaglio.scheda(secondo, 1);
		((EditText) modulo.findViewById(R.id.tuoPreventivo)).setText("440");
		fermaServer();
		try {
			modulo.findViewById(R.id.inviaPreventivo).performClick();
			aspetta(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			assertEquals(null, shadowOf(secondo).peekNextStartedActivity());
			assertTrue(modulo.findViewById(R.id.inviaPreventivo).isEnabled());
		} finally {
			riavviaServer();
		}
	}

	@Test
	public void domandaInviataConOrologioPoiSpunta() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		fragment_richiesta_tabsV3 dettaglio = Dettaglio.apri(drawer, "1002");
		View domande = Dettaglio.scheda(dettaglio, 2);
		final ViewGroup lista = (ViewGroup) domande.findViewById(R.id.messageList);
		aspetta(() -> lista.getChildCount() > 0);
		assertEquals("L'auto è marciante o va caricata con il verricello?", testo(lista.getChildAt(0), R.id.testoMessaggioDestinatario));
		assertEquals("È marciante, sale da sola sulla bisarca.", testo(lista.getChildAt(0), R.id.testoMessaggioMittente));

		((EditText) domande.findViewById(R.id.testoMessaggio)).setText("Si può caricare sabato mattina?");
		domande.findViewById(R.id.sendButton).performClick();
		final View bolla = lista.getChildAt(lista.getChildCount() - 1);
		assertEquals("Si può caricare sabato mattina?", testo(bolla, R.id.testoMessaggioDestinatario));
		assertEquals(dettaglio.getString(R.string.icon_clock), testo(bolla, R.id.inviatoNONinviato));
		final String spunta = dettaglio.getString(R.string.icon_spunta_V);
		aspetta(() -> spunta.equals(testo(bolla, R.id.inviatoNONinviato)));

		JSONArray messaggi = chiedi("message/entitymessages/1/1002").getJSONArray("messages");
		assertEquals("Si può caricare sabato mattina?", messaggi.getJSONObject(messaggi.length() - 1).getJSONObject("question").getString("text"));

		// senza rete la domanda resta in coda con l'orologio; tornata la rete, il ricevitore la invia e lei ha la spunta
		ConnectivityManager cm = (ConnectivityManager) dettaglio.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo rete = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		((EditText) domande.findViewById(R.id.testoMessaggio)).setText("E domenica?");
		domande.findViewById(R.id.sendButton).performClick();
		final View inCoda = lista.getChildAt(lista.getChildCount() - 1);
		assertEquals(dettaglio.getString(R.string.icon_clock), testo(inCoda, R.id.inviatoNONinviato));
		shadowOf(cm).setActiveNetworkInfo(rete);
		dettaglio.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		aspetta(() -> spunta.equals(testo(inCoda, R.id.inviatoNONinviato)));
		assertTrue(sulServer("message/entitymessages/1/1002").contains("\"text\":\"E domenica?\""));
		assertEquals("[]", new GenericSharedPreference(dettaglio).getString("listaDomandeDaProcessare"));
	}

	@Test
	public void domandaInCodaRifiutataAlRitornoDellaReteRestaInCoda() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		final fragment_richiesta_tabsV3 dettaglio = Dettaglio.apri(drawer, "1002");
		View domande = Dettaglio.scheda(dettaglio, 2);
		final ViewGroup lista = (ViewGroup) domande.findViewById(R.id.messageList);
		aspetta(() -> lista.getChildCount() > 0);
		ConnectivityManager cm = (ConnectivityManager) dettaglio.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo rete = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		((EditText) domande.findViewById(R.id.testoMessaggio)).setText("E domenica?");
		domande.findViewById(R.id.sendButton).performClick();
		View inCoda = lista.getChildAt(lista.getChildCount() - 1);

		// tornata la rete il server la rifiuta (accesso scaduto): l'app lo dice e la domanda resta in coda con l'orologio
		GenericSharedPreference tinydb = new GenericSharedPreference(dettaglio);
		tinydb.putString("User_Token", "scaduto");
		shadowOf(cm).setActiveNetworkInfo(rete);
		dettaglio.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		aspetta(() -> avvisi().contains(dettaglio.getString(R.string.messaggi_problema_server)));
		assertEquals(dettaglio.getString(R.string.icon_clock), testo(inCoda, R.id.inviatoNONinviato));
		assertTrue(tinydb.getString("listaDomandeDaProcessare").contains("E domenica?"));
	}

	@Test
	public void riapertoDopoLaChiusuraDellAppIlDettaglioRifaLeSueSchede() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		Intent apertura = Dettaglio.apri(drawer, "1002").getIntent();
		ActivityController<fragment_richiesta_tabsV3> schermo = Robolectric.buildActivity(fragment_richiesta_tabsV3.class, apertura).setup();
		Dettaglio.caricato(schermo.get());
		Bundle stato = new Bundle();
		schermo.pause().saveInstanceState(stato).stop().destroy();
		// Android chiude l'app in background: si perde quel che era in memoria, e riapre il dettaglio con le schede salvate
		fragment_richiesta_tabsV3.detailSped = null;
		fragment_richiesta_dettaglio.detailSped = null;
		fragment_richiesta_preventivo.detailSped = null;
		fragment_richiesta_tabsV3 riaperto = Dettaglio.caricato(Robolectric.buildActivity(fragment_richiesta_tabsV3.class, apertura).setup(stato).get());

		assertEquals("Fiat 500 d'epoca", testo(riaperto.findViewById(R.id.ScrollView1), R.id.titoloSpedizione));
		assertEquals("700.0€", testo(Dettaglio.scheda(riaperto, 1), R.id.prezzo_riferimento));
		final ViewGroup domande = (ViewGroup) Dettaglio.scheda(riaperto, 2).findViewById(R.id.messageList);
		aspetta(() -> domande.getChildCount() > 0);
		assertEquals("L'auto è marciante o va caricata con il verricello?", testo(domande.getChildAt(0), R.id.testoMessaggioDestinatario));
	}

	@Test
	public void laFotoApreLaGalleriaCheSiChiude() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		fragment_richiesta_tabsV3 dettaglio = Dettaglio.apri(drawer, "1002");
		JSONArray foto = chiedi("request/detail/1002").getJSONArray("photos");

		dettaglio.findViewById(R.id.imageDetail).performClick();
		activity_gallery galleria = avviata(dettaglio, activity_gallery.class);
		assertEquals(Arrays.asList(foto.getJSONObject(0).getJSONObject("largePhoto").getString("filePath"),
				foto.getJSONObject(1).getJSONObject("largePhoto").getString("filePath")),
				galleria.getIntent().getStringArrayListExtra("image_bundle"));
		ViewPager pagine = (ViewPager) galleria.findViewById(R.id.view_pager);
		assertEquals(2, pagine.getAdapter().getCount());
		assertEquals(2, pagine.getChildCount());
		assertEquals(View.VISIBLE, galleria.findViewById(R.id.indicator).getVisibility());

		galleria.findViewById(R.id.esci).performClick();
		assertTrue(galleria.isFinishing());
	}
}
