package velrario.fragments.trasporti_venduti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.fragments.preventivi_inviati.activity_preventivo_inviato_tabs;
import velrario.fragments.richiesta.fragment_richiesta_tabsV3;
import velrario.fragments.richiesta.fragment_richieste_listacards;
import velrario.push.azure.pushAzure_handler;

public class VendutiTest extends ConServer {

	static ListView apriVenduti(FragmentNavigationDrawerV3 drawer) {
		toccaVoce(drawer, VENDUTI);
		aspetta(() -> fragment_trasporti_venduti_listacards.frag.cltv.getStatus() == AsyncTask.Status.FINISHED);
		ShadowLooper.idleMainLooper();
		return (ListView) drawer.findViewById(R.id.trasportiList);
	}

	@Test
	public void vendutoMostraPrezzoNettoEClienteEApreIlPreventivo() {
		FragmentNavigationDrawerV3 drawer = accedi();
		List<View> card = card(apriVenduti(drawer));
		assertEquals(1, card.size());
		View venduto = card.get(0);
		assertEquals("Preventivo n°5002", testo(venduto, R.id.preventivoNumero));
		assertEquals("Trasloco bilocale", testo(venduto, R.id.NomeSpedizione));
		assertEquals("332.50 €", testo(venduto, R.id.Prezzo)); // 350 € meno il 5% di Velrario
		assertEquals("Fiat Ducato Maxi (Furgone)", testo(venduto, R.id.veicolo));
		assertEquals("Milano", testo(venduto, R.id.PartenzaSpedizione));
		assertEquals("Bologna", testo(venduto, R.id.ArrivoSpedizione));
		assertEquals("Giulia Esposito", testo(venduto, R.id.nomeCliente));
		assertEquals("339 7654321", testo(venduto, R.id.telefonoCliente));
		assertEquals("giulia.esposito@mail.example", testo(venduto, R.id.emailCliente));

		venduto.findViewById(R.id.preventivoNumero).performClick();
		final activity_preventivo_inviato_tabs tabs = avviata(drawer, activity_preventivo_inviato_tabs.class);
		aspetta(() -> tabs.findViewById(R.id.Prezzo) != null);
		assertEquals("Preventivo n° 5002", testo(tabs.getWindow().getDecorView(), R.id.preventivoNumero));
		assertEquals("350,00 €", testo(tabs.getWindow().getDecorView(), R.id.Prezzo));

		fragment_richiesta_tabsV3.id = null;
		venduto.findViewById(R.id.NomeSpedizione).performClick();
		assertEquals(fragment_richiesta_tabsV3.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1003", fragment_richiesta_tabsV3.id);
	}

	@Test
	public void notificaDiVenditaApreIlDettaglioDelTrasporto() {
		accedi(); // il telefono del carrier, che ha già usato l'app, riceve la notifica
		Context app = RuntimeEnvironment.getApplication();
		Bundle push = new Bundle();
		push.putString("type", app.getString(R.string.notifica_preventivo_venduto));
		push.putString("id", "5002");
		push.putString("text", "Il tuo preventivo n° 5002 è stato accettato");
		new pushAzure_handler().onReceive(app, push);
		Notification notifica = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		Intent intent = shadowOf(notifica.contentIntent).getSavedIntent();

		final activity_trasporto_venduto_dettaglio dettaglio = Robolectric.buildActivity(activity_trasporto_venduto_dettaglio.class, intent).setup().get();
		aspetta(() -> dettaglio.findViewById(R.id.trasportoVendutoLinearLayout).getVisibility() == View.VISIBLE);
		View schermo = dettaglio.getWindow().getDecorView();
		assertEquals("Preventivo n° 5002", testo(schermo, R.id.preventivoNumero));
		assertEquals("Trasloco bilocale", testo(schermo, R.id.NomeSpedizione));
		assertEquals("350.0€", testo(schermo, R.id.Prezzo));
		assertEquals("Fiat Ducato Maxi (Furgone)", testo(schermo, R.id.veicolo));
		assertEquals("Giulia Esposito", testo(schermo, R.id.nomeCliente));
		assertEquals("339 7654321", testo(schermo, R.id.telefonoCliente));
		assertEquals(View.GONE, dettaglio.findViewById(R.id.dialogPreLoading).getVisibility());

		fragment_richiesta_tabsV3.id = null;
		dettaglio.findViewById(R.id.NomeSpedizione).performClick();
		assertEquals(fragment_richiesta_tabsV3.class.getName(), shadowOf(dettaglio).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1003", fragment_richiesta_tabsV3.id);
	}

	@Test
	public void senzaVendutiMostraLaCortesiaCheApreLaRicerca() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedeCarrierNuovo();
		ListView lista = apriVenduti(drawer);
		assertEquals(0, card(lista).size());
		assertEquals(View.VISIBLE, drawer.findViewById(R.id.cortesia).getVisibility());

		drawer.findViewById(R.id.vaiRicerca).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.drawer_container) instanceof fragment_richieste_listacards);
	}
}
