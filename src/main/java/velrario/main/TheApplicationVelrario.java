/*
 * Process-wide setup: onCreate builds the shared preference wrapper and a static context, sets the
 * Translate key from a string resource, starts ACRA crash reporting and configures Google
 * Analytics. Other classes read these public static fields, which hold values only after onCreate
 * has run.
 */
package velrario.main;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.pellafen.yandtran.translate.Translate;

import velrario.fragment_test.R;
import velrario.utils.GenericSharedPreference;

import org.acra.ACRA;

public class TheApplicationVelrario extends MultiDexApplication {
	public static GenericSharedPreference tinydb;
	public static Context contesto;
	public static GoogleAnalytics analytics;
	public static Tracker tracker;

	@Override
	public void onCreate() {
		super.onCreate();

		tinydb = new GenericSharedPreference(this);
		contesto = TheApplicationVelrario.this;
		Translate.setKey(getString(R.string.yandex_apikey));

		ACRA.init(this);

		initGoogleAnalitics(this);

	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	/**
	 * Assigns the static analytics and tracker; local hits are dispatched every 30 seconds, and
	 * the tracker reports exceptions, collects the advertising id and tracks activities
	 * automatically.
	 */
	public static void initGoogleAnalitics(Context context) {

		analytics = GoogleAnalytics.getInstance(context);
		analytics.setLocalDispatchPeriod(30);
		tracker = analytics.newTracker(context
				.getString(R.string.googleAnaliticsID));
		tracker.enableExceptionReporting(true);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);
	}
}
