package velrario.fragments.richiesta;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import velrario.ConServer;
import velrario.cards.SpedizioneInfo;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;

/** Passi comuni dei test del dettaglio di una richiesta: la card della Ricerca, le schede. */
class Dettaglio {

	/** Scorre la lista della Ricerca fino alla card della richiesta, la tocca e aspetta il dettaglio caricato. */
	static fragment_richiesta_tabsV3 apri(FragmentNavigationDrawerV3 drawer, String id) {
		final ListView lista = (ListView) drawer.findViewById(R.id.cardList);
		ConServer.aspetta(() -> lista.getAdapter() != null && posizione(lista, id) >= 0);
		int pos = posizione(lista, id);
		lista.setSelection(pos);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		lista.getChildAt(pos - lista.getFirstVisiblePosition()).performClick();
		return caricato(ConServer.avviata(drawer, fragment_richiesta_tabsV3.class));
	}

	private static int posizione(ListView lista, String id) {
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			Object card = lista.getAdapter().getItem(i);
			if (card instanceof SpedizioneInfo && id.equals(((SpedizioneInfo) card).getId()))
				return i;
		}
		return -1;
	}

	/** Aspetta che il dettaglio mostri le sue schede. */
	static fragment_richiesta_tabsV3 caricato(fragment_richiesta_tabsV3 dettaglio) {
		ConServer.aspetta(() -> fragment_richiesta_tabsV3.pager.getAdapter() != null);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return dettaglio;
	}

	/** Tocca la scheda n della striscia; come sul telefono, il pager scorre alla pagina disegnando qualche fotogramma. */
	static View scheda(fragment_richiesta_tabsV3 dettaglio, int n) {
		ViewGroup schede = (ViewGroup) ((ViewGroup) dettaglio.findViewById(R.id.tabs)).getChildAt(0);
		schede.getChildAt(n).performClick();
		View schermo = dettaglio.getWindow().getDecorView();
		Canvas tela = new Canvas(Bitmap.createBitmap(schermo.getWidth(), schermo.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 40; i++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			schermo.draw(tela);
		}
		return fragment_richiesta_tabsV3.adapter.findFragment(n).getView();
	}

	/** Una data del server ("2026-12-16T08:00:00") come la scrive l'app: 16/12/2026. */
	static String giorno(String data) {
		return LocalDateTime.parse(data).format(DateTimeFormatter.ofPattern("d/M/yyyy"));
	}
}
