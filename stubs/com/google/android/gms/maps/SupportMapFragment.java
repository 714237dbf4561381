// Stand-in for Google Maps' SupportMapFragment (play-services-maps for this support library is not served):
// a support Fragment whose view is an empty frame in place of the map tiles, and whose getMap() gives its one GoogleMap.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

	private GoogleMap mappa;

	public GoogleMap getMap() {
		if (mappa == null)
			mappa = new GoogleMap();
		return mappa;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}
}
