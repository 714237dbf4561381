package velrario.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import velrario.GeocoderDelTelefono;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private EditText campo(String testo) {
		EditText et = new EditText(context);
		et.setText(testo);
		return et;
	}

	@Test
	public void partitaIvaControllaLaCifraDiControllo() {
		Validator_IVA iva = new Validator_IVA("errore");
		assertTrue(iva.isValid(campo("12345678903")));
		assertFalse(iva.isValid(campo("12345678904")));
		assertFalse(iva.isValid(campo("1234567890")));
		assertFalse(iva.isValid(campo("1234567890A")));
		assertFalse(iva.isValid(campo("")));
	}

	@Test
	public void prezzoPositivoSenzaZeroIniziale() {
		Validator_Prezzo prezzo = new Validator_Prezzo("errore");
		assertTrue(prezzo.isValid(campo("150")));
		assertFalse(prezzo.isValid(campo("0150")));
		assertFalse(prezzo.isValid(campo("")));
		assertFalse(prezzo.isValid(campo("-3")));
		assertFalse(prezzo.isValid(campo("."))); // un punto solo, non un numero
	}

	@Test
	public void depositoMinimoPercentualeEMassimo() {
		assertEquals(10.0, Utils.CalculateNetDeposit(80, 5, 100), 0);
		assertEquals(25.0, Utils.CalculateNetDeposit(500, 5, 100), 0);
		assertEquals(500.0, Utils.CalculateNetDeposit(20000, 5, 100), 0);
	}

	@Test
	public void preferenzeAssentiDannoValoriVuoti() {
		GenericSharedPreference tinydb = new GenericSharedPreference(context);
		assertEquals("", tinydb.getString("User_Token"));
		assertEquals(0, tinydb.getInt("User_NumberNotification"));
		assertFalse(tinydb.getBoolean("User_Logged"));
		assertTrue(tinydb.getList("User_Preferences_Categorie").isEmpty());

		tinydb.putList("User_Preferences_Italia", new ArrayList<String>(Arrays.asList("Lazio", "Toscana")));
		assertEquals(Arrays.asList("Lazio", "Toscana"), new GenericSharedPreference(context).getList("User_Preferences_Italia"));
		tinydb.remove("User_Preferences_Italia");
		assertFalse(tinydb.contains("User_Preferences_Italia"));
	}

	@Test
	@Config(shadows = GeocoderDelTelefono.class)
	public void indirizzoDelleCoordinateChiesteNonDellUltimaPosizione() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location torino = new Location(LocationManager.GPS_PROVIDER);
		torino.setLatitude(45.0776);
		torino.setLongitude(7.6492);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, torino);
		assertEquals("Napoli Via Marina 10 80133", Utils.getAddressFromLocation(context, 40.8432, 14.2581));
	}
}
