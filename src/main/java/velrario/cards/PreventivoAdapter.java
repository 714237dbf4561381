package velrario.cards;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

// Adapter della prima versione del dettaglio: i preventivi come semplici righe di testo
// (il dettaglio attuale ne tiene solo il campo e usa PreventivoAdapterV2)
public class PreventivoAdapter extends ArrayAdapter<PreventivoV2> {

	public PreventivoAdapter(Context context, int resource,
			List<PreventivoV2> objects) {
		super(context, resource, objects);
	}

}
