package velrario.drawerV3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.TextView;

import velrario.ConServer;
import velrario.fragment_test.R;
import velrario.fragments.preferenze.activity_settings;
import velrario.intro.introActivity;
import velrario.main.TheMainVelrario;
import velrario.utils.GenericSharedPreference;

public class MenuOpzioniTest extends ConServer {

	/** Il menu delle opzioni come lo costruisce il drawer, e il tocco su una sua voce. */
	private static Intent tocca(FragmentNavigationDrawerV3 drawer, int voce) {
		Menu menu = new PopupMenu(drawer, drawer.findViewById(R.id.navList)).getMenu();
		drawer.onCreateOptionsMenu(menu);
		assertTrue(drawer.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(voce)));
		ShadowLooper.idleMainLooper();
		return shadowOf(drawer).getNextStartedActivity();
	}

	@Test
	public void vociDelMenuAprinoPagineImpostazioniCondivisioneEVersione() {
		FragmentNavigationDrawerV3 drawer = accedi();
		Intent termini = tocca(drawer, R.id.terminiCondizioni);
		assertEquals(Intent.ACTION_VIEW, termini.getAction());
		assertEquals(Uri.parse(drawer.getString(R.string.URLterminiCondizioni)), termini.getData());
		assertEquals(Uri.parse(drawer.getString(R.string.URLprivacy)), tocca(drawer, R.id.privacy).getData());

		Intent impostazioni = tocca(drawer, R.id.settings);
		assertEquals(activity_settings.class.getName(), impostazioni.getComponent().getClassName());
		assertFalse(Robolectric.buildActivity(activity_settings.class, impostazioni).setup().get().isFinishing());

		Intent condividi = tocca(drawer, R.id.share);
		assertEquals(Intent.ACTION_SEND, condividi.getAction());
		assertEquals("Prova Velrario, l'app per trovare trasporti da fare: " + drawer.getString(R.string.vota_url_playstore) + drawer.getPackageName(),
				condividi.getStringExtra(Intent.EXTRA_TEXT));

		tocca(drawer, R.id.informazioni);
		AlertDialog versione = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(versione.isShowing());
		assertEquals("Versione 1.0.1", ((TextView) versione.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void esciTornaAllIntroETogliLaRegistrazionePush() {
		FragmentNavigationDrawerV3 drawer = accedi();
		GenericSharedPreference tinydb = new GenericSharedPreference(drawer);
		aspetta(() -> server.pushRegistrations().containsValue(tinydb.getString("User_GCM_RegistrationID")));
		String telefono = tinydb.getString("User_GCM_RegistrationID");

		tocca(drawer, R.id.esciVelrario);
		ProgressDialog attesa = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(attesa.isShowing());
		aspetta(() -> shadowOf(drawer).peekNextStartedActivity() != null);
		assertEquals(drawer.getString(R.string.drawer_messaggio_logout), avviso());
		assertTrue(drawer.isFinishing());
		assertFalse(tinydb.getBoolean("User_Logged"));
		assertFalse(server.pushRegistrations().containsValue(telefono));

		Intent launcher = shadowOf(drawer).getNextStartedActivity();
		assertEquals(TheMainVelrario.class.getName(), launcher.getComponent().getClassName());
		TheMainVelrario main = Robolectric.buildActivity(TheMainVelrario.class, launcher).setup().get();
		avviata(main, introActivity.class);
	}
}
