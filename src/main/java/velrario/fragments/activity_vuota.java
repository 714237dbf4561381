/*
 * Shows a screen whose content comes entirely from the fragment_preferenze layout, and makes the
 * action-bar home item act like the back button.
 */
package velrario.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import velrario.fragment_test.R;

/**
 * @ingroup Fragments
 * @brief Questa è l'activity vuota che mostra le preferenze
 */
public class activity_vuota extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_preferenze);
	}
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home item is consumed by returning true after going back; every other item is left
		// to the superclass.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
