package velrario.cards;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import velrario.fragment_test.R;
import velrario.fragments.preventivi_inviati.activity_preventivo_inviato_tabs;
import velrario.fragments.richiesta.fragment_richiesta_tabsV3;

public class PreventivoInviatoAdapter extends ArrayAdapter<PreventivoInviato> {

	private int resource;
	private LayoutInflater inflater;
	List<PreventivoInviato> preventivi;
	Context context;

	public PreventivoInviatoAdapter(Context context, int resourceId, List<PreventivoInviato> objects) {
		super(context, resourceId, objects);
		resource = resourceId;
		inflater = LayoutInflater.from(context);
		preventivi = objects;
		this.context = context;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final PreventivoInviato preventivo = getItem(position);
		final ViewHolder holder;

		if (v == null) {
			v = inflater.inflate(resource, parent, false);
			holder = new ViewHolder();

			// la card e il numero aprono il preventivo
			OnClickListener apriPreventivo = new OnClickListener() {

				@Override
				public void onClick(View v) {
					activity_preventivo_inviato_tabs preventivoInviato = new activity_preventivo_inviato_tabs(holder.preventivo.id);
					Intent myIntent = new Intent(context, preventivoInviato.getClass());
					context.startActivity(myIntent);
				}
			};
			v.setOnClickListener(apriPreventivo);
			holder.preventivoNumero = (TextView) v.findViewById(R.id.preventivoNumero);
			holder.preventivoNumero.setOnClickListener(apriPreventivo);

			// il titolo apre la richiesta
			holder.NomeSpedizione = (TextView) v.findViewById(R.id.NomeSpedizione);
			holder.NomeSpedizione.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					fragment_richiesta_tabsV3 dettaglioTabs = new fragment_richiesta_tabsV3();
					dettaglioTabs.setId(holder.preventivo.idRichiesta);
					Intent myIntent = new Intent(context, dettaglioTabs.getClass());
					context.startActivity(myIntent);
				}
			});

			// rilancia apre la richiesta sulla scheda del preventivo
			holder.rilancia = (Button) v.findViewById(R.id.rilanciaOfferta);
			holder.rilancia.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent myIntent = new Intent(context, fragment_richiesta_tabsV3.class);
					myIntent.putExtra("id", holder.preventivo.idRichiesta);
					myIntent.putExtra("RILANCIA", holder.preventivo.id);
					context.startActivity(myIntent);
				}
			});

			holder.dataCreazione = (TextView) v.findViewById(R.id.dataInserimento);
			holder.prezzo = (TextView) v.findViewById(R.id.Prezzo);
			holder.offertaMigliore = (TextView) v.findViewById(R.id.offertaMigliore);
			holder.partenzaSpedizione = (TextView) v.findViewById(R.id.PartenzaSpedizione);
			holder.destinazioneSpedizione = (TextView) v.findViewById(R.id.ArrivoSpedizione);
			holder.dataPartenza = (TextView) v.findViewById(R.id.DataPartenza);
			holder.dataArrivo = (TextView) v.findViewById(R.id.DataConsegna);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// i click leggono il preventivo legato alla card (riciclata o no)
		holder.preventivo = preventivo;
		holder.preventivoNumero.setText(context.getResources().getString(R.string.scheda_preventivi_preventivo_n_v2) + preventivo.id);
		holder.NomeSpedizione.setText(preventivo.NomeSpedizione);
		holder.NomeSpedizione.setPaintFlags(holder.NomeSpedizione.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		holder.dataCreazione.setText(context.getResources().getString(R.string.scheda_preventivi_creato_il) + preventivo.dataCreazione);
		holder.prezzo.setText(euro(preventivo.prezzo));
		if (preventivo.offertaMigliore == null || "null".equals(preventivo.offertaMigliore) || preventivo.offertaMigliore.length() == 0)
			holder.offertaMigliore.setText(context.getResources().getString(R.string.scheda_richiesta_no_offerte));
		else
			holder.offertaMigliore.setText(context.getResources().getString(R.string.scheda_preventivi_offerta_migliore) + euro(preventivo.offertaMigliore));
		holder.partenzaSpedizione.setText(preventivo.partenzaSpedizione);
		holder.destinazioneSpedizione.setText(preventivo.destinazioneSpedizione);
		holder.dataPartenza.setText(preventivo.dataPartenza);
		holder.dataArrivo.setText(preventivo.dataArrivo);

		return v;
	}

	private String euro(String prezzo) {
		return String.format(Locale.ITALY, "%.2f \u20ac", Double.parseDouble(prezzo));
	}

	private static class ViewHolder {
		PreventivoInviato preventivo;
		TextView preventivoNumero;
		TextView NomeSpedizione;
		TextView dataCreazione;
		TextView prezzo;
		TextView offertaMigliore;
		TextView partenzaSpedizione;
		TextView destinazioneSpedizione;
		TextView dataPartenza;
		TextView dataArrivo;
		Button rilancia;
	}

	public void refill(List<PreventivoInviato> nuoviPreventivi) {
		preventivi.clear();
		preventivi.addAll(nuoviPreventivi);
		notifyDataSetChanged();
	}

}
