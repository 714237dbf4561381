// Stand-in for Google Maps' CameraUpdate (play-services-maps for this support library is not served):
// the camera position a move leads to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

	private final CameraPosition posizione;

	CameraUpdate(CameraPosition posizione) {
		this.posizione = posizione;
	}

	CameraPosition posizione() {
		return posizione;
	}
}
