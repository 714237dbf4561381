package velrario.fragments.mezzi;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import velrario.fragment_test.R;
import velrario.utils.CarrierVehiclesXML;
import velrario.utils.Utils;
import velrario.webapi.CARRIER_VEHICLES.CarrierVehicle;
import velrario.webapi.CARRIER_VEHICLE_DELETE;

/**
 * Scheda di un mezzo scelto dalla sua card: mostra i suoi dati nel modulo del nuovo mezzo.
 * La web API non ha una chiamata di modifica: per un mezzo esistente c'è solo CARRIER_VEHICLE_DELETE,
 * quindi i campi restano in sola lettura e il pulsante elimina il mezzo (RESULT_OK, la lista si ricarica)
 */
public class fragment_mezzi_edit extends fragment_mezzi_nuovo
{
	// id del mezzo scelto, impostato da MezzoAdapter
	public static String idMezzo;
	CarrierVehicle veicolo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		for (int i = 0; i < fragment_mezzi_listacards.listaMezzi.size(); i++)
			if (fragment_mezzi_listacards.listaMezzi.get(i).getId().equals(idMezzo))
				veicolo = fragment_mezzi_listacards.listaMezzi.get(i);

		for (int i = 0; i < cat.size(); i++)
			if (cat.get(i).getVehicleCategory_id().equals(veicolo.getCategoryId()))
				categoria.setSelection(i);
		for (int i = 0; i < allest.size(); i++)
			if (allest.get(i).getVehicleEquipments_id().equals(veicolo.getEquipmentId()))
				allestimento.setSelection(i);
		if (!veicolo.getManufacturer().equals("null"))
			marca.setText(veicolo.getManufacturer());
		if (!veicolo.getModel().equals("null"))
			modello.setText(veicolo.getModel());
		if (!veicolo.getNumberPlate().equals("null"))
			targa.setText(veicolo.getNumberPlate());
		immatricolazione.setText(Utils.revertDate(veicolo.getYearRegistration()));
		if (!veicolo.getLastRevision().equals("null"))
			ultimaRevisione.setText(veicolo.getLastRevision());
		if (!veicolo.getNumberOfKm().equals("null"))
			km.setText(veicolo.getNumberOfKm());

		for (View campo : new View[] { categoria, allestimento, marca, modello, targa, immatricolazione, ultimaRevisione, km })
			campo.setEnabled(false);
		salvaMezzo.setText(R.string.mezzi_elimina);
		salvaMezzo.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				new EliminaMezzo().execute();
			}
		});
	}

	private class EliminaMezzo extends AsyncTask<Void, Void, Boolean>
	{
		@Override
		protected void onPreExecute()
		{
			salvaMezzo.setEnabled(false);
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			boolean eliminato = CARRIER_VEHICLE_DELETE.CARRIER_VEHICLE_DELETE_REQUEST(fragment_mezzi_edit.this, Integer.parseInt(veicolo.getId()));
			// aggiorno il file dei mezzi letto dal preventivo
			if (eliminato)
				CarrierVehiclesXML.createCarrierVehiclesXML(fragment_mezzi_edit.this);
			return eliminato;
		}

		@Override
		protected void onPostExecute(Boolean eliminato)
		{
			salvaMezzo.setEnabled(true);
			if (eliminato)
			{
				setResult(Activity.RESULT_OK);
				finish();
			}
			else
				SuperToast.create(fragment_mezzi_edit.this, getString(R.string.mezzi_eliminazione_ko), 2750, Style.getStyle(1, SuperToast.Animations.FLYIN)).show();
		}
	}
}
