package velrario.cards;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.util.LinkedList;
import java.util.List;

import velrario.fragment_test.R;
import velrario.fragments.mezzi.fragment_mezzi_edit;
import velrario.fragments.mezzi.fragment_mezzi_listacards;
import velrario.utils.CarrierVehiclesXML;
import velrario.webapi.CARRIER_VEHICLE_DELETE;

public class MezzoAdapter extends ArrayAdapter<Mezzo>{

	 private int resource;
	 private LayoutInflater inflater;
	 List<Mezzo> mezzi;
	 Context context;
	 fragment_mezzi_listacards frag;

	 public MezzoAdapter(Context context, fragment_mezzi_listacards frag, int resourceId, List<Mezzo> objects) {
	  super(context, resourceId, objects);
	  resource = resourceId;
	  inflater = LayoutInflater.from(context);
	  mezzi = objects;
	  this.context = context;
	  this.frag = frag;
	 }

	 @Override
	 public View getView(int position, View v, ViewGroup parent) {
		 final Mezzo mezzo = getItem(position);
		 final ViewHolder mezzoHolder;

		 // check the existing view being used
		 if (v == null) {
			 v = inflater.inflate(resource, parent, false);
			 mezzoHolder = new ViewHolder();
			 mezzoHolder.foto = (ImageView) v.findViewById(R.id.fotoMezzo);
			 mezzoHolder.marca = (TextView) v.findViewById(R.id.marcaMezzo);
			 mezzoHolder.modello = (TextView) v.findViewById(R.id.modelloMezzo);
			 mezzoHolder.tipologia = (TextView) v.findViewById(R.id.tipologiaMezzo);
			 mezzoHolder.targa = (TextView) v.findViewById(R.id.targaMezzo);
			 mezzoHolder.modifica = (Button) v.findViewById(R.id.modificaMezzo);
			 mezzoHolder.modifica.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// il mezzo da modificare passa alla schermata di modifica
						fragment_mezzi_edit.idMezzo = mezzoHolder.mezzo.getId();
						frag.startEditVehicleActivity();
					}
				});
			 mezzoHolder.elimina = (Button) v.findViewById(R.id.eliminaMezzo);
			 mezzoHolder.elimina.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						final String id = mezzoHolder.mezzo.getId();
						new AlertDialog.Builder(context)
							.setTitle(mezzoHolder.mezzo.getMarca() + " " + mezzoHolder.mezzo.getModello())
							.setMessage(R.string.mezzi_elimina_conferma)
							.setPositiveButton(R.string.mezzi_elimina, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									new EliminaMezzo().execute(id);
								}
							})
							.setNegativeButton(R.string.mezzi_annulla, null)
							.show();
					}
				});

			 v.setTag(mezzoHolder);
		 } else {
			 mezzoHolder = (ViewHolder) v.getTag();
		 }

		 // i click listener leggono il mezzo legato alla riga (anche se riciclata)
		 mezzoHolder.mezzo = mezzo;
		 mezzoHolder.marca.setText(mezzo.getMarca());
		 mezzoHolder.modello.setText(mezzo.getModello());
		 mezzoHolder.tipologia.setText(mezzo.getTipologia());
		 mezzoHolder.targa.setText(mezzo.getTarga());
		 // un numero al posto dell'indirizzo indica che il mezzo non ha foto
		 fragment_mezzi_listacards.imageLoader.displayImage(mezzo.getImgUrl().matches("[0-9]+") ? null : mezzo.getImgUrl(), mezzoHolder.foto, fragment_mezzi_listacards.options);

		 return v;
	 }

	 private static class ViewHolder {
		 Mezzo mezzo;
		 ImageView foto;
		 TextView marca;
		 TextView modello;
		 TextView tipologia;
		 TextView targa;
		 Button modifica;
		 Button elimina;
	 }

	 public void refill(LinkedList<Mezzo> newMezzi) {
		 mezzi.clear();
		 mezzi.addAll(newMezzi);
		 notifyDataSetChanged();
	 }

	 private class EliminaMezzo extends AsyncTask<String, Void, Boolean> {

		 @Override
		 protected Boolean doInBackground(String... id) {
			 boolean eliminato = CARRIER_VEHICLE_DELETE.CARRIER_VEHICLE_DELETE_REQUEST(context, Integer.parseInt(id[0]));
			 // aggiorno anche il file dei mezzi letto dal preventivo
			 if (eliminato)
				 CarrierVehiclesXML.createCarrierVehiclesXML(context);
			 return eliminato;
		 }

		 @Override
		 protected void onPostExecute(Boolean eliminato) {
			 if (eliminato)
				 frag.new CaricaListaMezzi().execute();
			 else
				 SuperToast.create(context, context.getString(R.string.mezzi_eliminazione_ko), SuperToast.Duration.MEDIUM, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
		 }
	 }
	}
