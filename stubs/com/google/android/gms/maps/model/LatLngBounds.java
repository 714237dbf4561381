// Stand-in for Google Maps' LatLngBounds (play-services-maps for this support library is not served):
// a latitude/longitude rectangle (not crossing the 180th meridian) and its Builder.
package com.google.android.gms.maps.model;

public final class LatLngBounds {

	public final LatLng southwest;
	public final LatLng northeast;

	public LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}

	public boolean contains(LatLng point) {
		return point.latitude >= southwest.latitude && point.latitude <= northeast.latitude
				&& point.longitude >= southwest.longitude && point.longitude <= northeast.longitude;
	}

	public static final class Builder {

		private double sud = Double.POSITIVE_INFINITY, nord = Double.NEGATIVE_INFINITY;
		private double ovest = Double.POSITIVE_INFINITY, est = Double.NEGATIVE_INFINITY;

		public Builder include(LatLng point) {
			sud = Math.min(sud, point.latitude);
			nord = Math.max(nord, point.latitude);
			ovest = Math.min(ovest, point.longitude);
			est = Math.max(est, point.longitude);
			return this;
		}

		public LatLngBounds build() {
			if (sud > nord)
				throw new IllegalStateException("no included points");
			return new LatLngBounds(new LatLng(sud, ovest), new LatLng(nord, est));
		}
	}
}
