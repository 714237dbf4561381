package velrario.fragments.messaggi;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.utils.GenericSharedPreference;
import velrarioserver.VelrarioServer;

/** Passi comuni dei test dei messaggi: la voce Messaggi del drawer, le righe come le vede l'utente, il server. */
public class Messaggi {

	/** Tocca la voce Messaggi (6) del drawer e aspetta la lista caricata. */
	public static ListView apri(FragmentNavigationDrawerV3 drawer) {
		ListView voci = (ListView) drawer.findViewById(R.id.navList);
		voci.performItemClick(voci.getAdapter().getView(6, null, voci), 6, 6);
		ShadowLooper.idleMainLooper();
		final ListView lista = (ListView) drawer.findViewById(R.id.conversazioniList);
		ConServer.aspetta(() -> lista.getAdapter() != null && lista.getAdapter().getCount() > 0);
		return lista;
	}

	public static View riga(ListView lista, int i) {
		return lista.getAdapter().getView(i, null, lista);
	}

	public static String testo(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Il numero sulla voce Messaggi del drawer, "" se non è mostrato. */
	public static String contatore(FragmentNavigationDrawerV3 drawer) {
		ListView voci = (ListView) drawer.findViewById(R.id.navList);
		TextView numero = (TextView) voci.getAdapter().getView(6, null, voci).findViewById(R.id.numero_notifiche);
		return numero.getVisibility() == View.VISIBLE ? numero.getText().toString() : "";
	}

	/** I testi degli avvisi SuperToast sullo schermo (l'app li aggiunge al WindowManager). */
	public static String avvisi() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		String testi = "";
		for (View finestra : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			View testo = finestra.findViewById(com.github.johnpersano.supertoasts.R.id.message_textview);
			if (testo != null)
				testi += "[" + ((TextView) testo).getText() + "]";
		}
		return testi;
	}

	/** GET sul server sostitutivo con il token del carrier. */
	public static String server(Context c, String percorso) throws Exception {
		HttpURLConnection h = (HttpURLConnection) new URL(VelrarioServer.BASE + percorso).openConnection();
		h.setRequestProperty("Authorization", "Bearer " + new GenericSharedPreference(c).getString("User_Token"));
		try (InputStream in = h.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
