package velrario.main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.utils.GenericSharedPreference;

public class LoginTest extends ConServer {

	@Test
	public void accessoArrivaAlDrawerESalvaIlToken() {
		FragmentNavigationDrawerV3 drawer = accedi();
		GenericSharedPreference tinydb = new GenericSharedPreference(drawer);
		assertEquals(true, tinydb.getBoolean("User_Logged"));
		assertEquals(UTENTE, tinydb.getString("User_Username"));
		assertEquals(false, tinydb.getString("User_Token").isEmpty());
	}
}
