package velrario.utils;

import java.util.ArrayList;
import java.util.Arrays;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * Accesso alle SharedPreferences di default dell'applicazione
 * (file <package>_preferences.xml). Le chiavi assenti restituiscono "", 0, false o una lista vuota.
 */
public class GenericSharedPreference {

	private static final String SEPARATORE_LISTA = "‚‗‚";

	private SharedPreferences preferences;

	public GenericSharedPreference(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	public int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public long getLong(String key) {
		return preferences.getLong(key, 0);
	}

	public void putLong(String key, long value) {
		preferences.edit().putLong(key, value).apply();
	}

	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	public ArrayList<String> getList(String key) {
		String valore = preferences.getString(key, "");
		if (valore.isEmpty())
			return new ArrayList<String>();
		return new ArrayList<String>(Arrays.asList(TextUtils.split(valore, SEPARATORE_LISTA)));
	}

	public void putList(String key, ArrayList<String> list) {
		preferences.edit().putString(key, TextUtils.join(SEPARATORE_LISTA, list)).apply();
	}

	public boolean contains(String key) {
		return preferences.contains(key);
	}

	public void remove(String key) {
		preferences.edit().remove(key).apply();
	}
}
