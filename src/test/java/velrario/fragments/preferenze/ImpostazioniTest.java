package velrario.fragments.preferenze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.os.AsyncTask;
import android.widget.ListView;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.fragments.messaggi.fragment_conversazioni_listcards;
import velrario.utils.GenericSharedPreference;

public class ImpostazioniTest extends ConServer {

	/** Aspetta i task accodati all'avvio del drawer (AsyncTask.execute li esegue uno dopo l'altro) e i loro esiti. */
	static void finitiITaskDiAvvio() throws InterruptedException {
		final CountDownLatch fatto = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(fatto::countDown);
		assertTrue(fatto.await(20, TimeUnit.SECONDS));
		ShadowLooper.idleMainLooper();
	}

	/** Tocca la riga della schermata delle impostazioni e lascia che Android disegni ciò che apre. */
	static void tocca(ListView righe, int riga) {
		righe.performItemClick(righe.getAdapter().getView(riga, null, righe), riga, riga);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** Il titolo della voce del drawer, come la sua riga lo mostra. */
	static String titolo(FragmentNavigationDrawerV3 drawer, int voce) {
		ListView voci = (ListView) drawer.findViewById(R.id.navList);
		return testo(voci.getAdapter().getView(voce, null, voci), R.id.title);
	}

	@Test
	public void linguaInglese_ePushSpente_alProssimoAvvioDelDrawer() throws Exception {
		FragmentNavigationDrawerV3 drawer = accedi();
		assertEquals("Mezzi", titolo(drawer, MEZZI));
		finitiITaskDiAvvio();
		assertEquals(1, server.pushRegistrations().size());

		shadowOf(drawer).clickMenuItem(R.id.settings);
		activity_settings impostazioni = avviata(drawer, activity_settings.class);
		ListView righe = impostazioni.getListView();
		tocca(righe, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		tocca(righe, 1);

		FragmentNavigationDrawerV3 dopo = accedi();
		assertEquals("Vehicles", titolo(dopo, MEZZI));
		assertEquals("Preferences", titolo(dopo, PREFERENZE));
		assertEquals("Messages", titolo(dopo, MESSAGGI));
		toccaVoce(dopo, MESSAGGI);
		assertTrue(dopo.getSupportFragmentManager().findFragmentById(R.id.drawer_container) instanceof fragment_conversazioni_listcards);
		finitiITaskDiAvvio();
		assertFalse(new GenericSharedPreference(dopo).contains("User_GCM_RegistrationID"));
		assertEquals(0, server.pushRegistrations().size());
	}
}
