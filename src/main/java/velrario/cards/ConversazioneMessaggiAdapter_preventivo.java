/*
 * Shows one row per ConversazioneMessaggi_preventivo with the sender's message and a time, and
 * opens the conversation screen when a row is tapped. getView reuses rows through a ViewHolder and
 * attaches a fresh click listener on every bind. The tap passes entityType and entityId as Intent
 * extras to the conversation activity.
 */
package velrario.cards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.fragments.messaggi.activity_conversazione_richiesta_ScrollView;

public class ConversazioneMessaggiAdapter_preventivo extends
		ArrayAdapter<ConversazioneMessaggi_preventivo> {

	private int resource;
	private LayoutInflater inflater;
	Context context;

	public ConversazioneMessaggiAdapter_preventivo(Context context, int resourceId,
			LinkedList<ConversazioneMessaggi_preventivo> linkedList) {
		super(context, resourceId, linkedList);

		resource = resourceId;
		this.context = context;
		inflater = LayoutInflater.from(context);

	}

	public View getView(int position, View v, ViewGroup parent) {

		ViewHolder holder;
		final ConversazioneMessaggi_preventivo conversazione = getItem(position);

		// A null v means nothing to recycle, so the layout is inflated and its text views are
		// cached in the tag once.
		if (v == null) {

			v = inflater.inflate(resource, parent, false);
			holder = new ViewHolder();

			holder.rispostaCorriere = (TextView) v
					.findViewById(R.id.risposta_messaggio);
			holder.domandaMittente = (TextView) v
					.findViewById(R.id.messaggio);
			holder.dataMessaggio = (TextView) v
					.findViewById(R.id.dataUltimoMessaggio);

			v.setTag(holder);
		} else {

			holder = (ViewHolder) v.getTag();

		}

		holder.domandaMittente.setText(conversazione.getDomandaMittente());
		holder.dataMessaggio.setText(conversazione.getOrario());

		// The listener captures this position's item; replacing it on every bind stops a recycled
		// row from opening the item it showed before.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// An instance is created here only so its class can be passed to the Intent.
				activity_conversazione_richiesta_ScrollView fc = new activity_conversazione_richiesta_ScrollView();
				Intent myIntent = new Intent(getContext(), fc.getClass());

				myIntent.putExtra("entityType",
						conversazione.getEntityType());
				myIntent.putExtra("entityId", conversazione.getEntityId());
				// NO_HISTORY keeps the opened activity off the back stack once the user leaves it.
				myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				// The context must be an Activity: overridePendingTransition runs on it right
				// after startActivity, and any other context would make the cast throw
				// ClassCastException.
				getContext().startActivity(myIntent);
				((Activity) context).overridePendingTransition(R.anim.activity_in,
						R.anim.activity_out);

			}
		});

		return v;
	}

	private static class ViewHolder {

		TextView rispostaCorriere;
		TextView domandaMittente;
		TextView dataMessaggio;

	}

}
