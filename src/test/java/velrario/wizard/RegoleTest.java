package velrario.wizard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.widget.EditText;

import velrario.ConServer;
import velrario.main.TheMainVelrario;
import velrario.utils.Validator_Email_exist;
import velrario.utils.Validator_Password;
import velrario.utils.Validator_Username;

/** Le regole dei campi su cui poggiano le pagine del wizard (la partita IVA è in velrario.utils.UtilsTest). */
public class RegoleTest extends ConServer {

	private Context context;

	@Before
	public void avvio() {
		context = RuntimeEnvironment.getApplication();
		// i controlli sul server usano l'indirizzo dell'API che il launcher imposta all'avvio
		Robolectric.buildActivity(TheMainVelrario.class).setup();
	}

	private EditText campo(String testo) {
		EditText et = new EditText(context);
		et.setText(testo);
		return et;
	}

	@Test
	public void usernameMinuscoloDa4a25CaratteriENonGiaInUso() {
		Validator_Username username = new Validator_Username("errore");
		assertTrue(username.isValid(campo("nuovo.vettore_1")));
		assertFalse(username.isValid(campo("abc")));
		assertFalse(username.isValid(campo("NuovoVettore")));
		assertFalse(username.isValid(campo("nuovo vettore")));
		assertFalse(username.isValid(campo("abcdefghijklmnopqrstuvwxyz")));
		assertFalse(username.isValid(campo("")));
		assertFalse(username.isValid(campo(UTENTE))); // già registrato sul server
	}

	@Test
	public void ripetizioneUgualeAllaPassword() {
		Validator_Password ripetizione = new Validator_Password("errore");
		Validator_Password.setTest("Segreta1");
		assertTrue(ripetizione.isValid(campo("Segreta1")));
		assertFalse(ripetizione.isValid(campo("segreta1")));
		assertFalse(ripetizione.isValid(campo("")));
	}

	@Test
	public void emailNonGiaRegistrata() {
		Validator_Email_exist email = new Validator_Email_exist("errore");
		assertTrue(email.isValid(campo("nuovo@trasportineri.example")));
		assertFalse(email.isValid(campo("info@trasportirossi.example")));
	}
}
