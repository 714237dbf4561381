// Stand-in for Google Maps' Marker (play-services-maps for this support library is not served):
// a marker kept in the stand-in GoogleMap's list; remove() takes it off that list.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

	private final List<Marker> mappa;
	private LatLng posizione;

	public Marker(List<Marker> mappa, MarkerOptions opzioni) {
		this.mappa = mappa;
		posizione = opzioni.getPosition();
	}

	public LatLng getPosition() {
		return posizione;
	}

	public void setPosition(LatLng posizione) {
		this.posizione = posizione;
	}

	public void remove() {
		mappa.remove(this);
	}
}
