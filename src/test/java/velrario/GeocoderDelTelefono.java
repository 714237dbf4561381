package velrario;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGeocoder;

import android.location.Address;
import android.location.Geocoder;

/**
 * Il geocoder del telefono, per ogni test su ConServer: risponde subito, come il servizio del telefono
 * (quello di Robolectric su SDK 35 attende 15 s ogni nome e non trova nulla). Le località dei filtri hanno le
 * loro coordinate; ogni altro indirizzo diventa un punto vicino a Bologna, sempre lo stesso per lo stesso testo.
 * Se il test dice ShadowGeocoder.setIsPresent(false), il telefono non ha il servizio.
 */
@Implements(Geocoder.class)
public class GeocoderDelTelefono {

	/** città, indirizzo, CAP, latitudine, longitudine */
	static final Object[][] LUOGHI = {
			{"Sassuolo", "Via Regina Pacis 12", "41049", 44.5436, 10.7847},
			{"Torino", "Corso Francia 100", "10143", 45.0776, 7.6492},
			{"Napoli", "Via Marina 10", "80133", 40.8432, 14.2581},
	};

	/** Quello che il test ha detto a ShadowGeocoder (Robolectric lo rimette a true dopo ogni test). */
	@Implementation
	protected static boolean isPresent() {
		try {
			Method presente = ShadowGeocoder.class.getDeclaredMethod("isPresent");
			presente.setAccessible(true);
			return (Boolean) presente.invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Implementation
	protected List<Address> getFromLocationName(String nome, int max) {
		List<Address> trovati = new ArrayList<Address>();
		if (nome == null || nome.trim().isEmpty())
			return trovati;
		for (Object[] luogo : LUOGHI)
			if (nome.trim().equalsIgnoreCase((String) luogo[0]))
				trovati.add(indirizzo(luogo));
		if (trovati.isEmpty()) {
			Address a = new Address(Locale.ITALY);
			int h = Math.abs(nome.hashCode());
			a.setLatitude(44 + (h % 100) / 100.0);
			a.setLongitude(11 + (h / 100 % 100) / 100.0);
			trovati.add(a);
		}
		return trovati;
	}

	@Implementation
	protected List<Address> getFromLocation(double lat, double lng, int max) {
		Object[] vicino = LUOGHI[0];
		for (Object[] luogo : LUOGHI)
			if (Math.hypot((Double) luogo[3] - lat, (Double) luogo[4] - lng) < Math.hypot((Double) vicino[3] - lat, (Double) vicino[4] - lng))
				vicino = luogo;
		List<Address> trovati = new ArrayList<Address>();
		trovati.add(indirizzo(vicino));
		return trovati;
	}

	private static Address indirizzo(Object[] luogo) {
		Address a = new Address(Locale.ITALY);
		a.setLocality((String) luogo[0]);
		a.setAddressLine(0, (String) luogo[1]);
		a.setPostalCode((String) luogo[2]);
		a.setLatitude((Double) luogo[3]);
		a.setLongitude((Double) luogo[4]);
		return a;
	}
}
