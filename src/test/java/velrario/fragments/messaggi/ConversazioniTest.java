package velrario.fragments.messaggi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.push.ServizioPush;

public class ConversazioniTest extends ConServer {

	@Test
	public void messaggiElencaLeConversazioniEApreQuellaToccata() {
		FragmentNavigationDrawerV3 drawer = accedi();
		ListView lista = Messaggi.apri(drawer);

		assertEquals("Messaggi", drawer.getSupportActionBar().getTitle().toString());
		assertEquals(3, lista.getAdapter().getCount());
		String[][] attese = { { "Bancali di piastrelle", "Domande sul preventivo n° 5001" },
				{ "Fiat 500 d'epoca", "Domande sulla richiesta" }, { "Trasloco bilocale", "Domande sul preventivo n° 5002" } };
		for (int i = 0; i < attese.length; i++) {
			View riga = Messaggi.riga(lista, i);
			assertEquals(attese[i][0], testo(riga, R.id.titoloConversazione));
			assertEquals(attese[i][1], testo(riga, R.id.tipoConversazione));
		}

		lista.performItemClick(Messaggi.riga(lista, 0), 0, 0);
		Intent preventivo = shadowOf(drawer).getNextStartedActivity();
		assertEquals(activity_conversazione_preventivo_Scrollview.class.getName(), preventivo.getComponent().getClassName());
		assertEquals("2", preventivo.getStringExtra("entityType"));
		assertEquals("5001", preventivo.getStringExtra("entityId"));

		lista.performItemClick(Messaggi.riga(lista, 1), 1, 1);
		final activity_conversazione_richiesta_ScrollView richiesta = avviata(drawer, activity_conversazione_richiesta_ScrollView.class);
		aspetta(() -> richiesta.findViewById(R.id.dialogPreLoadingRichiesta).getVisibility() == View.GONE);
		assertEquals("Richiesta: Fiat 500 d'epoca", testo(richiesta, R.id.RichiestaTitoloMessaggi));
	}

	@Test
	public void unaConversazioneNotificataEDaLeggereFinoAllaLettura() {
		final FragmentNavigationDrawerV3 drawer = accedi();
		ListView lista = Messaggi.apri(drawer);
		assertEquals(View.GONE, Messaggi.riga(lista, 0).findViewById(R.id.daLeggere).getVisibility());
		assertEquals("", Messaggi.contatore(drawer));

		// una domanda del cliente sul preventivo 5001 arriva mentre la lista è aperta
		ServizioPush.ricevi("type", "QuestionReceived", "entity", "Quotation", "entityid", "5001", "id", "7001",
				"text", "Buongiorno, il prezzo comprende anche il ritiro dei bancali vuoti?", "date", "2026-12-10T09:10:00",
				"shipmentRequestId", "1001", "shipmentRequestTitle", "Bancali di piastrelle", "username", "mferrari", "price", "480.0");
		View riga = Messaggi.riga(lista, 0);
		assertEquals(View.VISIBLE, riga.findViewById(R.id.daLeggere).getVisibility());
		assertEquals(Typeface.BOLD, ((TextView) riga.findViewById(R.id.titoloConversazione)).getTypeface().getStyle());
		assertEquals(View.GONE, Messaggi.riga(lista, 1).findViewById(R.id.daLeggere).getVisibility());
		assertEquals("1", Messaggi.contatore(drawer));

		// aperta e letta, al ritorno su Messaggi non è più da leggere
		lista.performItemClick(riga, 0, 0);
		final activity_conversazione_preventivo_Scrollview conversazione = avviata(drawer, activity_conversazione_preventivo_Scrollview.class);
		aspetta(() -> conversazione.findViewById(R.id.dialogPreLoading).getVisibility() == View.GONE);
		lista = Messaggi.apri(drawer);
		assertEquals(View.GONE, Messaggi.riga(lista, 0).findViewById(R.id.daLeggere).getVisibility());
		assertEquals("", Messaggi.contatore(drawer));
	}
}
