package velrario.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import velrario.fragment_test.R;

// I due punti del dettaglio di una richiesta (impostati da fragment_richiesta_dettaglio): partenza e destinazione
public class MapFragmentDetail extends Fragment {

	public static LatLng Partenza, Destinazione;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView punti = new TextView(getActivity());
		punti.setText(getString(R.string.mappa_partenza) + " " + coordinate(Partenza) + "\n"
				+ getString(R.string.mappa_destinazione) + " " + coordinate(Destinazione));
		return punti;
	}

	String coordinate(LatLng punto) {
		if (punto == null)
			return getString(R.string.mappa_posizione_non_disponibile);
		return punto.latitude + ", " + punto.longitude;
	}
}
