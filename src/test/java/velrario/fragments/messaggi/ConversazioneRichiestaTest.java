package velrario.fragments.messaggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;

public class ConversazioneRichiestaTest extends ConServer {

	/** Da Messaggi, la conversazione sulla richiesta 1002 (la riga 1), caricata. */
	private activity_conversazione_richiesta_ScrollView apriRichiesta(FragmentNavigationDrawerV3 drawer) {
		ListView lista = Messaggi.apri(drawer);
		lista.performItemClick(Messaggi.riga(lista, 1), 1, 1);
		final activity_conversazione_richiesta_ScrollView conversazione = avviata(drawer, activity_conversazione_richiesta_ScrollView.class);
		aspetta(() -> conversazione.findViewById(R.id.dialogPreLoadingRichiesta).getVisibility() == View.GONE);
		return conversazione;
	}

	@Test
	public void unaDomandaInviataArrivaAlServerEPassaDallOrologioAllaSpunta() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		final activity_conversazione_richiesta_ScrollView conversazione = apriRichiesta(drawer);
		LinearLayout domande = (LinearLayout) conversazione.findViewById(R.id.LinearLayoutDomande);
		assertEquals(1, domande.getChildCount());
		assertEquals("L'auto è marciante o va caricata con il verricello?", testo(domande.getChildAt(0), R.id.testoMessaggioDestinatario));
		assertEquals("È marciante, sale da sola sulla bisarca.", testo(domande.getChildAt(0), R.id.testoMessaggioMittente));

		((EditText) conversazione.findViewById(R.id.testoMessaggio)).setText("Posso caricarla domattina alle 8?");
		conversazione.findViewById(R.id.sendButton).performClick();
		final View nuova = domande.getChildAt(1);
		assertEquals("Posso caricarla domattina alle 8?", testo(nuova, R.id.testoMessaggioDestinatario));
		assertEquals(conversazione.getString(R.string.icon_clock), testo(nuova, R.id.inviatoNONinviato));
		aspetta(() -> testo(nuova, R.id.inviatoNONinviato).equals(conversazione.getString(R.string.icon_spunta_V)));

		assertTrue(sulServer("message/entitymessages/1/1002").contains("\"text\":\"Posso caricarla domattina alle 8?\""));
	}

	@Test
	public void senzaTestoOSenzaConnessioneNessunaDomandaParte() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		activity_conversazione_richiesta_ScrollView conversazione = apriRichiesta(drawer);
		LinearLayout domande = (LinearLayout) conversazione.findViewById(R.id.LinearLayoutDomande);

		conversazione.findViewById(R.id.sendButton).performClick();
		assertEquals(1, domande.getChildCount());

		ConnectivityManager cm = (ConnectivityManager) conversazione.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		((EditText) conversazione.findViewById(R.id.testoMessaggio)).setText("Posso caricarla domattina alle 8?");
		conversazione.findViewById(R.id.sendButton).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, domande.getChildCount());
		assertEquals("[" + conversazione.getString(R.string.messaggi_problema_connessione) + "]", avvisi());
		assertFalse(sulServer("message/entitymessages/1/1002").contains("Posso caricarla"));
	}
}
