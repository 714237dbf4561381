package velrario.fragments.preferenze;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import velrario.fragment_test.R;

/**
 * Impostazioni dell'applicazione, salvate nelle SharedPreferences di default (lette con GenericSharedPreference):
 * language_list_preference, la lingua applicata dal drawer, e User_Push, le notifiche push attive o no
 */
public class activity_settings extends PreferenceActivity
{
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
