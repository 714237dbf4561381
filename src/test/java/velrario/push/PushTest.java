package velrario.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.fragments.messaggi.Messaggi;
import velrario.fragments.messaggi.activity_conversazione_preventivo_preview;
import velrario.fragments.messaggi.activity_conversazione_richiesta_preview;
import velrario.fragments.richiesta.fragment_richiesta_tabsV3;
import velrario.fragments.trasporti_venduti.activity_trasporto_venduto_dettaglio;

public class PushTest extends ConServer {

	@Test
	public void ogniTipoDiPushPostaLaSuaNotificaCheApreLaSchermataGiusta() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();

		ServizioPush.ricevi("type", "QuotationSold", "id", "5002", "text", "Trasloco bilocale: preventivo accettato");
		ServizioPush.ricevi("type", "InterestingShipmentRequest", "id", "1006", "text", "Tornio parallelo");
		ServizioPush.ricevi("type", "DirectShipmentRequest", "id", "1004", "text", "Cucina su misura");
		ServizioPush.ricevi("type", "QuestionReceived", "entity", "Quotation", "entityid", "5001", "id", "7001",
				"text", "Il prezzo comprende i bancali vuoti?", "date", "10/12/2026", "shipmentRequestId", "1001",
				"shipmentRequestTitle", "Bancali di piastrelle", "username", "mferrari", "price", "480.0");
		ServizioPush.ricevi("type", "AnswerReceived", "entity", "ShipmentRequest", "entityid", "1002", "id", "7501",
				"text", "È marciante.", "date", "10/12/2026", "question", "L'auto è marciante?", "questionDate", "9/12/2026",
				"shipmentRequestTitle", "Fiat 500 d'epoca", "username", "lromano");
		// una domanda che non riguarda un preventivo non è per questo ramo: nessuna notifica
		ServizioPush.ricevi("type", "QuestionReceived", "entity", "ShipmentRequest", "entityid", "1002", "id", "7002", "text", "?");
		// gli aggiornamenti silenziosi riscrivono la conversazione salvata, senza notifica
		ServizioPush.ricevi("type", "QuotationMessage", "entityid", "5001");
		ServizioPush.ricevi("type", "ShipmentRequestMessage", "entityid", "1002");

		Map<String, Notification> perTitolo = new HashMap<>();
		for (Notification n : ServizioPush.notifiche())
			perTitolo.put(ServizioPush.titolo(n), n);
		assertEquals(5, perTitolo.size());

		Intent venduto = apre(perTitolo, "Hai venduto un trasporto!", "Trasloco bilocale: preventivo accettato", activity_trasporto_venduto_dettaglio.class);
		assertEquals("5002", venduto.getStringExtra("id"));
		Intent interessante = apre(perTitolo, "Nuova richiesta di trasporto", "Tornio parallelo", fragment_richiesta_tabsV3.class);
		assertEquals("1006", interessante.getStringExtra("id"));
		assertTrue(interessante.getBooleanExtra("fromNotification", false));
		Intent diretta = apre(perTitolo, "Nuova richiesta diretta a te", "Cucina su misura", fragment_richiesta_tabsV3.class);
		assertEquals("1004", diretta.getStringExtra("id"));
		assertFalse(diretta.hasExtra("fromNotification"));

		Bundle domanda = apre(perTitolo, "Nuova domanda su un tuo preventivo", "Il prezzo comprende i bancali vuoti?",
				activity_conversazione_preventivo_preview.class).getExtras();
		assertEquals("2|5001|7001|Il prezzo comprende i bancali vuoti?|10/12/2026|1001|Bancali di piastrelle|mferrari|480.0",
				String.join("|", domanda.getString("entityType"), domanda.getString("entityId"), domanda.getString("msgId"),
						domanda.getString("msgQuestion"), domanda.getString("msgQuestionDate"), domanda.getString("msgShipmentRequestId"),
						domanda.getString("msgShipmentRequestTitle"), domanda.getString("msgClienteUsername"), domanda.getString("msgPreventivoCosto")));
		Bundle risposta = apre(perTitolo, "Nuova risposta a una tua domanda", "È marciante.",
				activity_conversazione_richiesta_preview.class).getExtras();
		assertEquals("1|1002|7501|È marciante.|10/12/2026|L'auto è marciante?|9/12/2026|Fiat 500 d'epoca|lromano",
				String.join("|", risposta.getString("entityType"), risposta.getString("entityId"), risposta.getString("msgId"),
						risposta.getString("msgAnswer"), risposta.getString("msgAnswerDate"), risposta.getString("msgQuestion"),
						risposta.getString("msgQuestionDate"), risposta.getString("msgShipmentRequestTitle"), risposta.getString("msgClienteUsername")));

		assertTrue(Files.readString(new File(drawer.getFilesDir(), "ConversationDetailXML_2_5001.xml").toPath())
				.contains("Buongiorno, il prezzo comprende anche il ritiro dei bancali vuoti?"));
		assertTrue(Files.readString(new File(drawer.getFilesDir(), "ConversationDetailXML_1_1002.xml").toPath())
				.contains("È marciante, sale da sola sulla bisarca."));

		// le due conversazioni notificate sono da leggere in Messaggi, e contate sulla sua voce del drawer
		ListView lista = Messaggi.apri(drawer);
		assertEquals(View.VISIBLE, Messaggi.riga(lista, 0).findViewById(R.id.daLeggere).getVisibility());
		assertEquals(View.VISIBLE, Messaggi.riga(lista, 1).findViewById(R.id.daLeggere).getVisibility());
		assertEquals(View.GONE, Messaggi.riga(lista, 2).findViewById(R.id.daLeggere).getVisibility());
		assertEquals("2", Messaggi.contatore(drawer));
	}

	private static Intent apre(Map<String, Notification> perTitolo, String titolo, String testo, Class<?> schermata) {
		Notification n = perTitolo.get(titolo);
		assertEquals(testo, ServizioPush.testo(n));
		Intent tocco = ServizioPush.tocco(n);
		assertEquals(schermata.getName(), tocco.getComponent().getClassName());
		return tocco;
	}
}
