package velrario.utils;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;

import velrario.fragments.richiesta.fragment_richieste_dintorni_listacards;
import velrario.fragments.richiesta.fragment_richieste_listacards;
import velrario.webapi.GEO_REGIONS;
import velrario.webapi.SHIPMENT_REQUESTS_FILTER;

/**
 * Suggerimenti per i campi località dei filtri: il geocoder del telefono e i places di Google
 * non ci sono, quindi suggerisce le località che l'app conosce già, cioè le città di partenza e
 * di arrivo delle richieste caricate nelle liste e le regioni salvate in geoRegionsXML.xml.
 * Il filtro di ArrayAdapter tiene quelle in cui una parola comincia con il testo scritto.
 */
public class PlaceHolderAutocomplete extends ArrayAdapter<String> {

	public PlaceHolderAutocomplete(Context context, int resource) {
		super(context, resource, localitaConosciute(context));
	}

	private static ArrayList<String> localitaConosciute(Context context) {
		LinkedHashSet<String> localita = new LinkedHashSet<String>();
		aggiungiCitta(localita, fragment_richieste_listacards.newRichieste);
		aggiungiCitta(localita, fragment_richieste_dintorni_listacards.newRichieste);

		LinkedList<GEO_REGIONS.Region> regioni = null;
		if (new java.io.File(context.getFilesDir() + "/geoRegionsXML.xml").exists())
			regioni = geoRegionsXML.readGeoRegionsXLM(context);
		if (regioni != null) {
			for (int i = 0; i < regioni.size(); i++)
				aggiungi(localita, regioni.get(i).getName());
		}
		return new ArrayList<String>(localita);
	}

	private static void aggiungiCitta(LinkedHashSet<String> localita, LinkedList<SHIPMENT_REQUESTS_FILTER.shipmentRequest> richieste) {
		if (richieste == null)
			return;
		for (int i = 0; i < richieste.size(); i++) {
			aggiungi(localita, richieste.get(i).getLL_city());
			aggiungi(localita, richieste.get(i).getDL_city());
		}
	}

	private static void aggiungi(LinkedHashSet<String> localita, String nome) {
		//optString scrive "null" per un valore assente
		if (nome != null && nome.trim().length() > 0 && !nome.equals("null"))
			localita.add(nome.trim());
	}
}
