package velrario.fragments.messaggi;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import velrario.ConServer;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;

/** Passi comuni dei test dei messaggi: la voce Messaggi del drawer, le righe come le vede l'utente. */
public class Messaggi {

	/** Tocca la voce Messaggi del drawer e aspetta la lista caricata. */
	public static ListView apri(FragmentNavigationDrawerV3 drawer) {
		ConServer.toccaVoce(drawer, ConServer.MESSAGGI);
		final ListView lista = (ListView) drawer.findViewById(R.id.conversazioniList);
		ConServer.aspetta(() -> lista.getAdapter() != null && lista.getAdapter().getCount() > 0);
		return lista;
	}

	public static View riga(ListView lista, int i) {
		return lista.getAdapter().getView(i, null, lista);
	}

	/** Il numero sulla voce Messaggi del drawer, "" se non è mostrato. */
	public static String contatore(FragmentNavigationDrawerV3 drawer) {
		ListView voci = (ListView) drawer.findViewById(R.id.navList);
		TextView numero = (TextView) voci.getAdapter().getView(ConServer.MESSAGGI, null, voci).findViewById(R.id.numero_notifiche);
		return numero.getVisibility() == View.VISIBLE ? numero.getText().toString() : "";
	}
}
