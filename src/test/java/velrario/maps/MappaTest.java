package velrario.maps;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import android.support.v4.app.Fragment;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.utils.ParametriRicerca;
import velrario.webapi.SHIPMENT_REQUESTS_FILTER;

/** Ogni indirizzo delle richieste diventa un punto con il geocoder del telefono di ConServer. */
public class MappaTest extends ConServer {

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
