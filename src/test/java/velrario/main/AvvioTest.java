package velrario.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import velrario.fragment_test.R;
import velrario.intro.introActivity;

@RunWith(RobolectricTestRunner.class)
public class AvvioTest {

	@Test
	public void primoAvvioMostraLIntroCheArrivaAlLogin() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		TheMainVelrario main = Robolectric.buildActivity(TheMainVelrario.class, launcher).setup().get();
		assertTrue(main.isFinishing());

		Intent intro = shadowOf(main).getNextStartedActivity();
		assertEquals(introActivity.class.getName(), intro.getComponent().getClassName());
		introActivity introduzione = Robolectric.buildActivity(introActivity.class, intro).setup().get();
		Button avanti = (Button) introduzione.findViewById(R.id.intro_avanti);
		avanti.performClick();
		avanti.performClick();
		assertEquals(app.getString(R.string.intro_accedi), avanti.getText().toString());
		avanti.performClick();

		Intent login = shadowOf(introduzione).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		LoginActivity form = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		assertEquals(View.VISIBLE, form.findViewById(R.id.login_button).getVisibility());
		assertEquals(View.VISIBLE, form.findViewById(R.id.username).getVisibility());
	}
}
