package velrario.fragments.mezzi;

import android.os.Bundle;

import velrario.utils.Utils;
import velrario.webapi.CARRIER_VEHICLES.CarrierVehicle;
import velrario.webapi.CARRIER_VEHICLE_DELETE;

/**
 * Modifica di un mezzo scelto dalla sua scheda: la web API non ha una chiamata di modifica,
 * quindi il salvataggio inserisce il mezzo con i nuovi dati (NEW_VEHICLE) ed elimina quello vecchio (CARRIER_VEHICLE_DELETE)
 */
public class fragment_mezzi_edit extends fragment_mezzi_nuovo
{
	// id del mezzo da modificare, impostato da MezzoAdapter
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
	}

	/** Inserisce il mezzo modificato e, se il server lo accetta, elimina quello vecchio */
	@Override
	protected Boolean inviaMezzo(String... dati)
	{
		return super.inviaMezzo(dati) && CARRIER_VEHICLE_DELETE.CARRIER_VEHICLE_DELETE_REQUEST(this, Integer.parseInt(veicolo.getId()));
	}
}
