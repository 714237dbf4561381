package velrario.fragments.mezzi;

import static velrario.ConServer.aspetta;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.utils.GenericSharedPreference;
import velrarioserver.VelrarioServer;

/** Quello che l'utente fa e legge dal drawer, per i test di mezzi, preferenze e profilo. */
public final class DalDrawer {

	public static final int INTESTAZIONE = 0, MEZZI = 8, PREFERENZE = 9, PROFILO = 10;

	/** Tocca la voce del drawer, quando la Ricerca (se aperta, come all'avvio) ha finito di caricare. */
	public static void tocca(final FragmentNavigationDrawerV3 drawer, int voce) {
		aspetta(() -> drawer.findViewById(R.id.dialogPreLoading_ricercaCarichi) == null
				|| drawer.findViewById(R.id.dialogPreLoading_ricercaCarichi).getVisibility() == View.GONE);
		ListView voci = (ListView) drawer.findViewById(R.id.navList);
		voci.performItemClick(null, voce, voci.getItemIdAtPosition(voce));
		ShadowLooper.idleMainLooper();
	}

	/** Il titolo della voce del drawer, come la sua riga lo mostra. */
	public static String titolo(FragmentNavigationDrawerV3 drawer, int voce) {
		ListView voci = (ListView) drawer.findViewById(R.id.navList);
		return ((TextView) voci.getAdapter().getView(voce, null, voci).findViewById(R.id.title)).getText().toString();
	}

	/** I testi dei SuperToast mostrati nei prossimi secondi (SuperToast li mostra uno dopo l'altro, aggiungendo la sua vista al WindowManager). */
	public static List<String> toast(Context contesto) {
		WindowManager wm = (WindowManager) contesto.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		List<String> testi = new ArrayList<String>();
		for (int i = 0; i < 40; i++) {
			ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
			for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews())
				if (!v.getClass().getSimpleName().equals("DecorView"))
					testi(v, testi);
		}
		return testi;
	}

	private static void testi(View v, List<String> testi) {
		if (v instanceof TextView)
			testi.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				testi(((ViewGroup) v).getChildAt(i), testi);
	}

	/** GET al server sostitutivo con il token dell'app: quello che il server ha ricevuto. */
	public static String sulServer(Context contesto, String percorso) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(VelrarioServer.BASE + percorso).openConnection();
		c.setRequestProperty("Authorization", "Bearer " + new GenericSharedPreference(contesto).getString("User_Token"));
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
