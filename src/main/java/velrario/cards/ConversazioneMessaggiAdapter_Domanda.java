/*
 * Builds one list row per question, showing the asker's username, text, date and photo on one side
 * and the addressed profile's username and photo on the other. getView reuses rows through a
 * ViewHolder kept in the view tag, then rebinds every displayed value so state from a recycled row
 * does not leak. Whether any reply exists decides if the reply area shows an italic no-reply
 * notice or stays blank.
 */
package velrario.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.webapi.CONVERSAZIONI_MESSAGGI;

public class ConversazioneMessaggiAdapter_Domanda extends
		ArrayAdapter<CONVERSAZIONI_MESSAGGI.Conversation.Question> {

	/**
	 * Static, so a single map is shared by every adapter instance; keys are list positions and
	 * values are the typed text.
	 */
	public static HashMap<Integer, String> unsavedMessages = new HashMap<Integer, String>();
	/**
	 * Overwritten with the position of the most recent getView call.
	 */
	int temp;
	private int resource;
	private LayoutInflater inflater;
	Context context;
	LinkedList<CONVERSAZIONI_MESSAGGI.Conversation.Question> listaMessaggi;
	/**
	 * Position under which the watcher stores text; it starts at 0.
	 */
	int editingPosition=0;
	
	public ConversazioneMessaggiAdapter_Domanda(Context context,
			int resourceId, LinkedList<CONVERSAZIONI_MESSAGGI.Conversation.Question> linkedList) {
		super(context, resourceId, linkedList);

		resource = resourceId;
		this.context = context;
		this.listaMessaggi = linkedList;
		inflater = LayoutInflater.from(context);
	}
	
	public View getView(final int position, View v, ViewGroup parent) {

		ViewHolder holder;

		// getItem reads from the list passed to the constructor, by position.
		final CONVERSAZIONI_MESSAGGI.Conversation.Question conversazione = getItem(position);
		temp=position;
		// A null v means there is no row to recycle, so a fresh layout is inflated and its child
		// views are looked up once and cached in the tag.
		if (v == null) {

			v = inflater.inflate(resource, parent, false);
			holder = new ViewHolder();

			holder.immagineDestinatario = (ImageView) v
					.findViewById(R.id.immagineDestinatario);
			holder.nomeDestinatario = (TextView) v
					.findViewById(R.id.nomeDestinatario);
			holder.testoDestinatario = (TextView) v
					.findViewById(R.id.testoMessaggioDestinatario);
			holder.dataMessaggioDestinatario = (TextView) v
					.findViewById(R.id.dataOraMessaggioDestinatario);

			holder.immagineMittente = (ImageView) v
					.findViewById(R.id.immagineMittente);
			holder.rispostaCorriere = (TextView) v
					.findViewById(R.id.nomeMittente);
			holder.domandaMittente = (TextView) v
					.findViewById(R.id.testoMessaggioMittente);
			holder.dataMessaggioMittente = (TextView) v
					.findViewById(R.id.dataOraMessaggioMittente);

			v.setTag(holder);
		} else {

			// Recycled row: reuse the cached views instead of searching the layout again.
			holder = (ViewHolder) v.getTag();

		}

		holder.nomeDestinatario.setText(conversazione
				.getQuestion_fromProfileInfo_username());
		holder.testoDestinatario.setText(conversazione.getQuestion_text());
		holder.dataMessaggioDestinatario.setText(conversazione.getQuestion_date());

		
			// The holder field rispostaCorriere holds the nomeMittente view and shows the username
			// of the profile the question was sent to.
			holder.rispostaCorriere.setText(conversazione
					.getQuestion_toProfileInfo_username());
			
			
		// Both branches set visibility, typeface and text because a recycled row may still carry
		// the other case's settings. 4 equals View.INVISIBLE, which hides the date but keeps its
		// space in the layout.
		if (conversazione.getListaRisposte().size() == 0) {
			holder.dataMessaggioMittente.setVisibility(4);
			holder.domandaMittente.setTypeface(null, Typeface.ITALIC);
			holder.domandaMittente
					.setText(context.getString(R.string.messaggi_no_risposta));
		} else {
			holder.dataMessaggioMittente.setVisibility(View.VISIBLE);
			holder.domandaMittente.setTypeface(null, Typeface.NORMAL);
			holder.domandaMittente.setText("");
		}
		
		
		
		

		// Spaces in the path become %20 before loading. The placeholder shows while loading and
		// user_icon shows if the load fails; fit() waits for the ImageView's size and centerCrop
		// fills it. Picasso replaces any earlier request on the same recycled ImageView.
		Picasso.with(this.context)
				.load(conversazione.getQuestion_fromProfileInfo_photoProfile_filePath()
						.replaceAll(" ", "%20"))
				.placeholder(R.drawable.card_photo_loading)
				.error(R.drawable.user_icon).fit().centerCrop()
				.into(holder.immagineDestinatario);

		Picasso.with(this.context)
				.load(conversazione.getQuestion_toProfileInfo_photoProfile_filePath()
						.replaceAll(" ", "%20"))
				.placeholder(R.drawable.card_photo_loading)
				.error(R.drawable.user_icon)
				.fit().centerCrop().into(holder.immagineMittente);

		return v;
	}
	
	
	

	private static class ViewHolder {

		TextView nomeDestinatario;
		TextView testoDestinatario;
		TextView dataMessaggioDestinatario;
		ImageView immagineDestinatario;
		TextView rispostaCorriere;
		TextView domandaMittente;
		ImageView immagineMittente;
		TextView dataMessaggioMittente;
	}
	
	
	
	
	
	
 /**
  * On each text change, stores the whole current text in unsavedMessages under editingPosition and
  * prints it to standard output; the before and after callbacks do nothing.
  */
 private TextWatcher watcher = new TextWatcher()
 {

     @Override
     public void onTextChanged(CharSequence s, int start, int before,
             int count) {
    	
    	unsavedMessages.put(editingPosition, s.toString());
    	System.out.println("Posizione:"+editingPosition+" messaggio:"+s.toString());
     }

     @Override
     public void beforeTextChanged(CharSequence s, int start, int count,
             int after) {
     }

     @Override
     public void afterTextChanged(Editable s) {

     }
 };

}
