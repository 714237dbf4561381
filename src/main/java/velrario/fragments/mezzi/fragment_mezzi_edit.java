package velrario.fragments.mezzi;

import android.os.Bundle;

import velrario.utils.Utils;
import velrario.webapi.CARRIER_VEHICLES.CarrierVehicle;
import velrario.webapi.CARRIER_VEHICLE_DELETE;

/**
 * Modifica di un mezzo scelto dalla sua card: il modulo del nuovo mezzo, riempito con i suoi dati.
 * Al salvataggio il mezzo cambiato sostituisce il vecchio (RESULT_OK, la lista si ricarica)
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
	}

	/** La web API non ha una chiamata di modifica: il mezzo cambiato si salva come nuovo (NEW_VEHICLE), poi si elimina il vecchio */
	@Override
	protected Boolean inviaMezzo(String... dati)
	{
		return super.inviaMezzo(dati) && CARRIER_VEHICLE_DELETE.CARRIER_VEHICLE_DELETE_REQUEST(this, Integer.parseInt(veicolo.getId()));
	}
}
