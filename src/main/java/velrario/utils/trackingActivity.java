package velrario.utils;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Nothing is ever shown, because finish() runs during creation.
 */
public class trackingActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The activity closes itself as soon as it is created.
		finish();
	}

}
