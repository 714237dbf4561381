package velrario.fragments.messaggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.fragments.preventivi_inviati.activity_preventivo_inviato_tabs;
import velrario.fragments.richiesta.fragment_richiesta_tabsV3;
import velrario.utils.GenericSharedPreference;

public class ConversazionePreventivoTest extends ConServer {

	@Before
	public void daCapo() {
		riavviaServer();
	}

	@Test
	public void laRispostaAlClienteArrivaAlServerEPassaDallOrologioAllaSpunta() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		ListView lista = Messaggi.apri(drawer);
		lista.performItemClick(Messaggi.riga(lista, 0), 0, 0);
		final activity_conversazione_preventivo_Scrollview conversazione = avviata(drawer, activity_conversazione_preventivo_Scrollview.class);
		aspetta(() -> conversazione.findViewById(R.id.dialogPreLoading).getVisibility() == View.GONE);

		View intestazione = conversazione.findViewById(R.id.top_conversazioneRelative);
		assertEquals(View.VISIBLE, intestazione.getVisibility());
		assertEquals("mferrari", testo(intestazione, R.id.cliente_del_messaggio));
		assertEquals("Preventivo n°5001", testo(intestazione, R.id.nomePreventivo_Messaggio));
		assertEquals("Richiesta: Bancali di piastrelle", testo(intestazione, R.id.nomeRichiesta_Messaggio));
		View domanda = ((LinearLayout) conversazione.findViewById(R.id.linearListaRispostePreventivo)).getChildAt(0);
		assertEquals("Buongiorno, il prezzo comprende anche il ritiro dei bancali vuoti?", testo(domanda, R.id.testoMessaggioMittente));

		domanda.findViewById(R.id.attivaRisposta).performClick();
		assertEquals(View.VISIBLE, domanda.findViewById(R.id.layout_Risposta).getVisibility());
		((EditText) domanda.findViewById(R.id.inputTestoMessaggioCorriere)).setText("Sì, li ritiriamo noi.");
		domanda.findViewById(R.id.inviaMessaggioChat).performClick();
		final View risposta = ((LinearLayout) domanda.findViewById(R.id.LinearRisposteCorriere)).getChildAt(0);
		assertEquals("Sì, li ritiriamo noi.", testo(risposta, R.id.testoMessaggioCorriere));
		assertEquals(conversazione.getString(R.string.icon_clock), testo(risposta, R.id.inviatoNONinviato));
		aspetta(() -> testo(risposta, R.id.inviatoNONinviato).equals(conversazione.getString(R.string.icon_spunta_V)));
		assertTrue(sulServer("message/entitymessages/2/5001").contains("\"text\":\"Sì, li ritiriamo noi.\""));

		// il numero del preventivo apre il preventivo, il titolo la richiesta
		intestazione.findViewById(R.id.nomePreventivo_Messaggio).performClick();
		assertEquals(activity_preventivo_inviato_tabs.class.getName(), shadowOf(conversazione).getNextStartedActivity().getComponent().getClassName());
		intestazione.findViewById(R.id.nomeRichiesta_Messaggio).performClick();
		assertEquals(fragment_richiesta_tabsV3.class.getName(), shadowOf(conversazione).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1001", fragment_richiesta_tabsV3.id);
	}

	@Test
	public void unaRispostaRifiutataTieneLOrologioAncheDopoUnaInviata() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		String token = new GenericSharedPreference(drawer).getString("User_Token");
		ListView lista = Messaggi.apri(drawer);
		lista.performItemClick(Messaggi.riga(lista, 0), 0, 0);
		final activity_conversazione_preventivo_Scrollview conversazione = avviata(drawer, activity_conversazione_preventivo_Scrollview.class);
		aspetta(() -> conversazione.findViewById(R.id.dialogPreLoading).getVisibility() == View.GONE);
		final View domanda = ((LinearLayout) conversazione.findViewById(R.id.linearListaRispostePreventivo)).getChildAt(0);
		domanda.findViewById(R.id.attivaRisposta).performClick();

		new GenericSharedPreference(drawer).putString("User_Token", "scaduto");
		((EditText) domanda.findViewById(R.id.inputTestoMessaggioCorriere)).setText("Sì, li ritiriamo noi.");
		domanda.findViewById(R.id.inviaMessaggioChat).performClick();
		aspetta(() -> !avvisi().isEmpty());
		new GenericSharedPreference(drawer).putString("User_Token", token);
		((EditText) domanda.findViewById(R.id.inputTestoMessaggioCorriere)).setText("Anche i pallet rotti.");
		domanda.findViewById(R.id.inviaMessaggioChat).performClick();
		final LinearLayout risposte = (LinearLayout) domanda.findViewById(R.id.LinearRisposteCorriere);
		aspetta(() -> risposte.getChildCount() == 2 && testo(risposte.getChildAt(1), R.id.inviatoNONinviato).equals(conversazione.getString(R.string.icon_spunta_V)));
		assertEquals("Sì, li ritiriamo noi.", testo(risposte.getChildAt(0), R.id.testoMessaggioCorriere));
		assertEquals(conversazione.getString(R.string.icon_clock), testo(risposte.getChildAt(0), R.id.inviatoNONinviato));
		assertFalse(sulServer("message/entitymessages/2/5001").contains("li ritiriamo"));
	}
}
