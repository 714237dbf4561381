package velrario.fragments.preventivi_inviati;

import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.fragments.richiesta.fragment_richieste_listacards;
import velrario.main.LoginActivity;
import velrario.utils.GenericSharedPreference;
import velrarioserver.VelrarioServer;

/** Passi comuni ai test di Inviati, Venduti e Ricevute. */
public final class Passi {

	private Passi() {
	}

	/** Il tocco sulla voce del drawer in quella posizione (3 Venduti, 4 Inviati, 5 Ricevute). */
	public static void voce(FragmentNavigationDrawerV3 drawer, int posizione) {
		ListView voci = (ListView) drawer.findViewById(R.id.navList);
		voci.performItemClick(null, posizione, voci.getItemIdAtPosition(posizione));
		ShadowLooper.idleMainLooper();
	}

	/** I testi visibili della vista, nell'ordine, ciascuno tra parentesi quadre. */
	public static String testi(View v) {
		StringBuilder sb = new StringBuilder();
		testi(v, sb);
		return sb.toString();
	}

	private static void testi(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView)
			sb.append('[').append(((TextView) v).getText()).append(']');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				testi(((ViewGroup) v).getChildAt(i), sb);
	}

	/** Le card della lista come l'adapter le disegna (senza il footer). */
	public static List<View> card(ListView lista) {
		List<View> card = new ArrayList<View>();
		ListAdapter a = lista.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++)
			if (a.getItemViewType(i) != AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER)
				card.add(a.getView(i, null, lista));
		return card;
	}

	/** Il testo della TextView con quell'id. */
	public static String testo(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Una chiamata al server sostitutivo con il token del carrier che ha fatto l'accesso nell'app: il corpo della risposta. */
	public static String http(String metodo, String percorso, String corpo) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(VelrarioServer.BASE + percorso).openConnection();
		c.setRequestMethod(metodo);
		c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		c.setRequestProperty("Authorization", "Bearer " + new GenericSharedPreference(RuntimeEnvironment.getApplication()).getString("User_Token"));
		if (corpo != null) {
			c.setDoOutput(true);
			try (OutputStream o = c.getOutputStream()) {
				o.write(corpo.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Un carrier appena registrato sul server (senza preventivi né richieste) accede dal form di login e arriva al drawer. */
	public static FragmentNavigationDrawerV3 accedeCarrierNuovo() throws Exception {
		http("POST", "account/register", "{\"username\":\"trasportinuovi\",\"email\":\"info@trasportinuovi.example\","
				+ "\"password\":\"Password2\",\"companyName\":\"Trasporti Nuovi\",\"fullAddress\":\"Via Emilia 1, 40121 Bologna BO, Italia\"}");
		fragment_richieste_listacards.cldc = null;
		final LoginActivity form = ConServer.login("trasportinuovi", "Password2");
		ConServer.aspetta(() -> shadowOf(form).peekNextStartedActivity() != null);
		FragmentNavigationDrawerV3 drawer = ConServer.avviata(form, FragmentNavigationDrawerV3.class);
		ConServer.aspetta(() -> fragment_richieste_listacards.cldc != null && fragment_richieste_listacards.cldc.getStatus() == AsyncTask.Status.FINISHED);
		return drawer;
	}
}
