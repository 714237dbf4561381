package velrario.maps;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import android.location.Address;
import android.location.Geocoder;
import android.support.v4.app.Fragment;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.utils.ParametriRicerca;
import velrario.webapi.SHIPMENT_REQUESTS_FILTER;

@Config(shadows = MappaTest.Geocodifica.class)
public class MappaTest extends ConServer {

	/** Il geocoder del telefono: ogni indirizzo diventa un punto vicino a Bologna. */
	@Implements(Geocoder.class)
	public static class Geocodifica {
		@Implementation
		protected List<Address> getFromLocationName(String indirizzo, int max) {
			Address a = new Address(Locale.ITALY);
			int h = Math.abs(indirizzo.hashCode());
			a.setLatitude(44 + (h % 100) / 100.0);
			a.setLongitude(11 + (h / 100 % 100) / 100.0);
			return Collections.singletonList(a);
		}
	}

	@Test
	public void mappaMostraUnMarkerPerRichiestaDellaRicerca() {
		FragmentNavigationDrawerV3 drawer = accedi();
		ParametriRicerca pr = new ParametriRicerca("1", "1", "6", null, "1500", "", "", "", "", "20", "", "", "", "", "", "", "", "false", "", "", "1", "10");
		drawer.getSupportFragmentManager().beginTransaction().replace(R.id.drawer_container, new MapFragment_root(drawer, pr)).commit();
		aspetta(() -> mappa(drawer) != null && mappa(drawer).getMap().getMarkers().size() > 0);
		assertEquals(SHIPMENT_REQUESTS_FILTER.getSR_list().size(), mappa(drawer).getMap().getMarkers().size());
	}

	private static MapFragmentSpedizioniCluster mappa(FragmentNavigationDrawerV3 drawer) {
		Fragment root = drawer.getSupportFragmentManager().findFragmentById(R.id.drawer_container);
		return root == null ? null : (MapFragmentSpedizioniCluster) root.getChildFragmentManager().findFragmentById(R.id.map_container_cluster);
	}
}
