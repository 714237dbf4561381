// Stand-in for Google Maps' Projection (play-services-maps for this support library is not served):
// a linear view of the camera: at zoom z it shows 360/2^z degrees of longitude and half as many of latitude
// around the camera's target (cut at the poles and at ±180°).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public class Projection {

	static final float ZOOM_MAX = 21;

	private final CameraPosition posizione;

	Projection(CameraPosition posizione) {
		this.posizione = posizione;
	}

	public VisibleRegion getVisibleRegion() {
		double lng = 180 / Math.pow(2, posizione.zoom);
		double lat = lng / 2;
		LatLng centro = posizione.target;
		return new VisibleRegion(new LatLngBounds(
				new LatLng(Math.max(-90, centro.latitude - lat), Math.max(-180, centro.longitude - lng)),
				new LatLng(Math.min(90, centro.latitude + lat), Math.min(180, centro.longitude + lng))));
	}
}
