package velrario.main;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;

import velrarioserver.VelrarioServer;

/** Quel che l'utente legge negli avvisi dell'app e quel che il server sostitutivo risponde a chi ha il token. */
public final class Verifiche {

	private Verifiche() {
	}

	/** La coda degli avvisi SuperToast è statica: quelli di un test precedente bloccherebbero i nuovi. */
	public static void pulisciAvvisi() {
		SuperToast.cancelAllSuperToasts();
	}

	/** Il testo dell'avviso SuperToast sullo schermo (l'app lo aggiunge al WindowManager), o null. */
	public static String avviso() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		for (View finestra : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			TextView testo = (TextView) finestra.findViewById(com.github.johnpersano.supertoasts.R.id.message_textview);
			if (testo != null)
				return testo.getText().toString();
		}
		return null;
	}

	/** GET al server con il token del carrier, come la chiamerebbe l'app. */
	public static JSONObject chiedi(String percorso, String token) throws IOException, JSONException {
		HttpURLConnection connessione = (HttpURLConnection) new URL(VelrarioServer.BASE + percorso).openConnection();
		connessione.setRequestProperty("Authorization", "Bearer " + token);
		try (InputStream in = connessione.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
