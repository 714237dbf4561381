package velrario.fragments.messaggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.push.ServizioPush;
import velrario.utils.GenericSharedPreference;

public class AnteprimeTest extends ConServer {

	/** Il push di una nuova domanda del cliente sul preventivo 5001, toccato nella barra delle notifiche. */
	private activity_conversazione_preventivo_preview domandaDaPush() {
		ServizioPush.ricevi("type", "QuestionReceived", "entity", "Quotation", "entityid", "5001", "id", "7001",
				"text", "Buongiorno, il prezzo comprende anche il ritiro dei bancali vuoti?", "date", "10/12/2026",
				"shipmentRequestId", "1001", "shipmentRequestTitle", "Bancali di piastrelle", "username", "mferrari", "price", "480.0");
		Intent tocco = ServizioPush.tocco(ServizioPush.notifiche().get(0));
		return Robolectric.buildActivity(activity_conversazione_preventivo_preview.class, tocco).setup().get();
	}

	/** Il push della risposta del cliente alla domanda sulla richiesta 1002, toccato. */
	private activity_conversazione_richiesta_preview rispostaDaPush() {
		ServizioPush.ricevi("type", "AnswerReceived", "entity", "ShipmentRequest", "entityid", "1002", "id", "7501",
				"text", "È marciante, sale da sola sulla bisarca.", "date", "10/12/2026",
				"question", "L'auto è marciante o va caricata con il verricello?", "questionDate", "9/12/2026",
				"shipmentRequestTitle", "Fiat 500 d'epoca", "username", "lromano");
		Intent tocco = ServizioPush.tocco(ServizioPush.notifiche().get(0));
		return Robolectric.buildActivity(activity_conversazione_richiesta_preview.class, tocco).setup().get();
	}

	private static TextView caricaTutto(ViewGroup contenitore) {
		View ultimo = contenitore.getChildAt(contenitore.getChildCount() - 1);
		assertEquals("Carica la conversazione completa", ((TextView) ultimo).getText().toString());
		return (TextView) ultimo;
	}

	@Test
	public void anteprimaDellaDomandaRispondeAlCliente() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		final activity_conversazione_preventivo_preview anteprima = domandaDaPush();
		assertEquals("Preventivo n° 5001", testo(anteprima, R.id.nomePreventivo_Messaggio));
		assertEquals("Richiesta: Bancali di piastrelle", testo(anteprima, R.id.nomeRichiesta_Messaggio));
		assertEquals("mferrari", testo(anteprima, R.id.cliente_del_messaggio));
		LinearLayout contenitore = (LinearLayout) anteprima.findViewById(R.id.linearListaRispostePreventivo);
		View domanda = contenitore.getChildAt(0);
		assertEquals("Buongiorno, il prezzo comprende anche il ritiro dei bancali vuoti?", testo(domanda, R.id.testoMessaggioMittente));

		domanda.findViewById(R.id.attivaRisposta).performClick();
		((EditText) domanda.findViewById(R.id.inputTestoMessaggioCorriere)).setText("Sì, li ritiriamo noi.");
		domanda.findViewById(R.id.inviaMessaggioChat).performClick();
		final View risposta = ((LinearLayout) domanda.findViewById(R.id.LinearRisposteCorriere)).getChildAt(0);
		assertEquals("Sì, li ritiriamo noi.", testo(risposta, R.id.testoMessaggioCorriere));
		aspetta(() -> testo(risposta, R.id.inviatoNONinviato).equals(anteprima.getString(R.string.icon_spunta_V)));
		assertTrue(sulServer("message/entitymessages/2/5001").contains("\"text\":\"Sì, li ritiriamo noi.\""));

		caricaTutto(contenitore).performClick();
		Intent completa = shadowOf(anteprima).getNextStartedActivity();
		assertEquals(activity_conversazione_preventivo_Scrollview.class.getName(), completa.getComponent().getClassName());
		assertEquals("5001", completa.getStringExtra("entityId"));
	}

	@Test
	public void anteprimaDellaRispostaFaUnaNuovaDomanda() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		final activity_conversazione_richiesta_preview anteprima = rispostaDaPush();
		assertEquals("Richiesta: Fiat 500 d'epoca", testo(anteprima, R.id.nomeRichiesta_Messaggio));
		LinearLayout domande = (LinearLayout) anteprima.findViewById(R.id.LinearLayoutDomande);
		assertEquals("L'auto è marciante o va caricata con il verricello?", testo(domande.getChildAt(0), R.id.testoMessaggioDestinatario));
		assertEquals("È marciante, sale da sola sulla bisarca.", testo(domande.getChildAt(0), R.id.testoMessaggioMittente));

		((EditText) anteprima.findViewById(R.id.testoMessaggio)).setText("Allora passo domattina alle 8.");
		anteprima.findViewById(R.id.sendButton).performClick();
		final View nuova = domande.getChildAt(1);
		assertEquals("Allora passo domattina alle 8.", testo(nuova, R.id.testoMessaggioDestinatario));
		aspetta(() -> testo(nuova, R.id.inviatoNONinviato).equals(anteprima.getString(R.string.icon_spunta_V)));
		assertTrue(sulServer("message/entitymessages/1/1002").contains("\"text\":\"Allora passo domattina alle 8.\""));

		caricaTutto(domande).performClick();
		Intent completa = shadowOf(anteprima).getNextStartedActivity();
		assertEquals(activity_conversazione_richiesta_ScrollView.class.getName(), completa.getComponent().getClassName());
		assertEquals("1002", completa.getStringExtra("entityId"));
	}

	@Test
	public void unaDomandaCheIlServerRifiutaNonVieneSpuntata() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		String token = new GenericSharedPreference(drawer).getString("User_Token");
		final activity_conversazione_richiesta_preview anteprima = rispostaDaPush();
		new GenericSharedPreference(drawer).putString("User_Token", "scaduto");

		((EditText) anteprima.findViewById(R.id.testoMessaggio)).setText("Allora passo domattina alle 8.");
		anteprima.findViewById(R.id.sendButton).performClick();
		final View nuova = ((LinearLayout) anteprima.findViewById(R.id.LinearLayoutDomande)).getChildAt(1);
		aspetta(() -> !avvisi().isEmpty());
		assertEquals("[" + anteprima.getString(R.string.messaggi_problema_server) + "]", avvisi());
		assertEquals(anteprima.getString(R.string.icon_clock), testo(nuova, R.id.inviatoNONinviato));

		new GenericSharedPreference(drawer).putString("User_Token", token);
		assertFalse(sulServer("message/entitymessages/1/1002").contains("Allora passo"));
	}
}
