// Stand-in for Google Maps' VisibleRegion (play-services-maps for this support library is not served):
// the part of the map in view, as bounds.
package com.google.android.gms.maps.model;

public final class VisibleRegion {

	public final LatLngBounds latLngBounds;

	public VisibleRegion(LatLngBounds latLngBounds) {
		this.latLngBounds = latLngBounds;
	}
}
