package velrario.drawerV3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import velrario.ConServer;
import velrario.fragment_test.R;
import velrario.fragments.messaggi.fragment_conversazioni_listcards;
import velrario.fragments.mezzi.fragment_mezzi_listacards;
import velrario.fragments.preferenze.fragment_preferenze;
import velrario.fragments.preventivi_inviati.fragment_preventivi_inviati_listacards;
import velrario.fragments.profilo.fragment_profilo_tabs_fragment;
import velrario.fragments.richiesta.fragment_richieste_dintorni_listacards;
import velrario.fragments.richiesta.fragment_richieste_listacards;
import velrario.fragments.richieste_ricevute.fragment_richieste_ricevute_listcards;
import velrario.fragments.trasporti_venduti.fragment_trasporti_venduti_listacards;
import velrario.push.azure.pushAzure_handler;
import velrario.utils.GenericSharedPreference;

public class DrawerTest extends ConServer {

	private static Fragment mostrato(FragmentNavigationDrawerV3 drawer) {
		return drawer.getSupportFragmentManager().findFragmentById(R.id.drawer_container);
	}

	@Test
	public void testataEOgniVoceApreIlSuoFragment() throws Exception {
		riavviaServer(); // senza la posizione che un altro test ha fatto inviare
		FragmentNavigationDrawerV3 drawer = accedi();
		JSONObject carrier = chiedi("carrier/detail");
		ListView voci = (ListView) drawer.findViewById(R.id.navList);
		assertEquals(carrier.getString("name"), testo(voci.getChildAt(INTESTAZIONE), R.id.userName));
		assertEquals(carrier.getString("email"), testo(voci.getChildAt(INTESTAZIONE), R.id.desc));
		TextView messaggi = (TextView) voci.getChildAt(MESSAGGI).findViewById(R.id.numero_notifiche);
		assertEquals(View.VISIBLE, messaggi.getVisibility());
		assertEquals(String.valueOf(chiedi("message/NewMessagesCount").getInt("data")), messaggi.getText().toString());
		assertTrue(mostrato(drawer) instanceof fragment_richieste_listacards);

		Class<?>[] attesi = {fragment_profilo_tabs_fragment.class, fragment_richieste_listacards.class, fragment_richieste_dintorni_listacards.class,
				fragment_trasporti_venduti_listacards.class, fragment_preventivi_inviati_listacards.class, fragment_richieste_ricevute_listcards.class,
				fragment_conversazioni_listcards.class, null, fragment_mezzi_listacards.class, fragment_preferenze.class, fragment_profilo_tabs_fragment.class};
		for (int voce = 0; voce < attesi.length; voce++) {
			Fragment prima = mostrato(drawer);
			toccaVoce(drawer, voce);
			if (attesi[voce] == null)
				assertSame("voce " + voce, prima, mostrato(drawer));
			else
				assertEquals("voce " + voce, attesi[voce], mostrato(drawer).getClass());
		}
		// il telefono non sa dove si trova: nessuna posizione inviata
		assertTrue(chiedi("carrier/detail").isNull("position"));
	}

	@Test
	public void allAvvioSalvaLePreferenzeELeListeEInviaLaPosizione() throws Exception {
		// il telefono sa dove si trova dal GPS; la rete no
		Context app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location qui = new Location(LocationManager.GPS_PROVIDER);
		qui.setLatitude(45.6983);
		qui.setLongitude(9.6773);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, qui);

		FragmentNavigationDrawerV3 drawer = accedi();
		GenericSharedPreference tinydb = new GenericSharedPreference(drawer);
		aspetta(() -> new File(drawer.getFilesDir(), "geoContinentsXML.xml").length() > 0 && !tinydb.getList("User_Preferences_Europa").isEmpty());
		assertEquals(Arrays.asList("FMC_101", "FMC_104", "FMC_105", "FMC_109", "FMC_116"), tinydb.getList("User_Preferences_Categorie"));
		assertEquals(Arrays.asList("Lombardia", "Veneto", "Emilia-Romagna", "Toscana", "Lazio"), tinydb.getList("User_Preferences_Italia"));
		for (String lista : new String[] {"CarrierFeaturesXML.xml", "geoRegionsXML.xml", "geoCountriesXML_C_101_Europa.xml"})
			assertTrue(lista, new File(drawer.getFilesDir(), lista).length() > 0);

		aspetta(() -> {
			try {
				return !chiedi("carrier/detail").isNull("position");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		JSONObject posizione = chiedi("carrier/detail").getJSONObject("position");
		assertEquals(45.6983, posizione.getDouble("gpsLatitude"), 1e-6);
		assertEquals(9.6773, posizione.getDouble("gpsLongitude"), 1e-6);
	}

	@Test
	public void allAvvioRegistraIlTelefonoPerLeNotifichePush() {
		FragmentNavigationDrawerV3 drawer = accedi();
		GenericSharedPreference tinydb = new GenericSharedPreference(drawer);
		aspetta(() -> server.pushRegistrations().containsValue(tinydb.getString("User_GCM_RegistrationID")));
		assertTrue(tinydb.getString("User_GCM_RegistrationID").length() > 0);
		assertEquals(pushAzure_handler.class.getName(),
				drawer.getSharedPreferences("azure_notifications_standin", Context.MODE_PRIVATE).getString("handlerClass", null));
	}

	@Test
	public void indietroDueVolteEntroDueSecondiEsce() throws InterruptedException {
		FragmentNavigationDrawerV3 drawer = accedi();
		drawer.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals(drawer.getString(R.string.drawer_messaggio_uscita), avviso());
		assertNull(shadowOf(drawer).peekNextStartedActivity());
		Thread.sleep(2100);
		drawer.onBackPressed();
		assertNull(shadowOf(drawer).peekNextStartedActivity());
		drawer.onBackPressed();
		Intent home = shadowOf(drawer).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}
}
