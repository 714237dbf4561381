// Stand-in for Google Maps' CameraUpdateFactory (play-services-maps for this support library is not served):
// newLatLngBounds centres the camera on the bounds, at the largest zoom whose view (see Projection) holds them;
// the padding is ignored, as the stand-in map has no size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
		LatLng sw = bounds.southwest, ne = bounds.northeast;
		double ampiezza = Math.max(ne.longitude - sw.longitude, 2 * (ne.latitude - sw.latitude));
		float zoom = Projection.ZOOM_MAX;
		if (ampiezza > 0)
			zoom = (float) Math.max(0, Math.min(zoom, Math.floor(Math.log(360 / ampiezza) / Math.log(2))));
		LatLng centro = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
		return new CameraUpdate(new CameraPosition(centro, zoom));
	}
}
