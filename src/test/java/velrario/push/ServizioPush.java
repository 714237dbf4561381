package velrario.push;

import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

/** Il servizio push visto dal telefono: consegna un push al ricevitore del manifest, mostra le notifiche. */
public class ServizioPush {

	/** Il broadcast che il servizio push manda all'app, con le coppie chiave, valore del messaggio. */
	public static void ricevi(String... chiaviValori) {
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		for (int i = 0; i < chiaviValori.length; i += 2)
			push.putExtra(chiaviValori[i], chiaviValori[i + 1]);
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		ShadowLooper.idleMainLooper();
	}

	public static List<Notification> notifiche() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications();
	}

	/** L'activity che il tocco sulla notifica aprirebbe. */
	public static Intent tocco(Notification notifica) {
		return shadowOf(notifica.contentIntent).getSavedIntent();
	}

	public static String titolo(Notification notifica) {
		return notifica.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}

	public static String testo(Notification notifica) {
		return notifica.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}
}
