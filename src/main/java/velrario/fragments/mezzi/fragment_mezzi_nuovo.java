package velrario.fragments.mezzi;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.util.ArrayList;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.main.TheApplicationVelrario;
import velrario.utils.CarrierVehiclesXML;
import velrario.utils.Utils;
import velrario.utils.VehicleCategoriesXML;
import velrario.utils.VehicleEquipmentsXML;
import velrario.webapi.NEW_VEHICLE;
import velrario.webapi.VEHICLE_CATEGORIES;
import velrario.webapi.VEHICLE_EQUIPMENTS;

/**
 * Inserimento di un nuovo mezzo: categoria e allestimento dai file XML, marca, modello, targa,
 * data di immatricolazione (gg/mm/aaaa), ultima revisione e km; al salvataggio restituisce RESULT_OK
 */
public class fragment_mezzi_nuovo extends FragmentActivity
{
	LinkedList<VEHICLE_CATEGORIES.VehicleCategory>	cat;
	LinkedList<VEHICLE_EQUIPMENTS.VehicleEquipments>	allest;
	Spinner	categoria;
	Spinner	allestimento;
	EditText	marca;
	EditText	modello;
	EditText	targa;
	EditText	immatricolazione;
	EditText	ultimaRevisione;
	EditText	km;
	Button		salvaMezzo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_mezzi_nuovo);

		cat = VehicleCategoriesXML.readVehicleCategoryXML(this);
		allest = VehicleEquipmentsXML.readVehicleEquipmentXML(this);
		ArrayList<String> nomiCategorie = new ArrayList<String>();
		for (int i = 0; i < cat.size(); i++)
			nomiCategorie.add(cat.get(i).getVehicleCategory_name());
		ArrayList<String> nomiAllestimenti = new ArrayList<String>();
		for (int i = 0; i < allest.size(); i++)
			nomiAllestimenti.add(allest.get(i).getVehicleEquipments_name());

		categoria = (Spinner) findViewById(R.id.spinnerCategoriaMezzo);
		categoria.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, nomiCategorie));
		allestimento = (Spinner) findViewById(R.id.spinnerAllestimentoMezzo);
		allestimento.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, nomiAllestimenti));
		marca = (EditText) findViewById(R.id.marcaMezzo);
		modello = (EditText) findViewById(R.id.modelloMezzo);
		targa = (EditText) findViewById(R.id.targaMezzo);
		immatricolazione = (EditText) findViewById(R.id.immatricolazioneMezzo);
		ultimaRevisione = (EditText) findViewById(R.id.revisioneMezzo);
		km = (EditText) findViewById(R.id.kmMezzo);

		salvaMezzo = (Button) findViewById(R.id.salvaMezzo);
		salvaMezzo.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (marca.getText().toString().trim().length() == 0)
					marca.setError(getString(R.string.error_mezzi_no_marca));
				else if (modello.getText().toString().trim().length() == 0)
					modello.setError(getString(R.string.error_mezzi_no_modello));
				else if (targa.getText().toString().trim().length() == 0)
					targa.setError(getString(R.string.error_mezzi_no_targa));
				else
					new SalvaMezzo().execute(
							cat.get(categoria.getSelectedItemPosition()).getVehicleCategory_id(),
							allest.get(allestimento.getSelectedItemPosition()).getVehicleEquipments_id(),
							marca.getText().toString().trim(),
							modello.getText().toString().trim(),
							targa.getText().toString().trim(),
							immatricolazione.getText().toString().trim(),
							ultimaRevisione.getText().toString().trim(),
							km.getText().toString().trim());
			}
		});
	}

	/** Invia il mezzo al server (NEW_VEHICLE) */
	protected Boolean inviaMezzo(String... dati)
	{
		return NEW_VEHICLE.NEW_VEHICLE_REQUEST(this, dati[0], dati[1], dati[2], dati[3], dati[4], dati[5], dati[6], dati[7]);
	}

	private class SalvaMezzo extends AsyncTask<String, Void, Boolean>
	{
		@Override
		protected void onPreExecute()
		{
			salvaMezzo.setEnabled(false);
			if (Utils.ping(TheApplicationVelrario.contesto) == 0.0)
			{
				SuperToast.create(fragment_mezzi_nuovo.this, getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
				salvaMezzo.setEnabled(true);
				cancel(true);
			}
		}

		@Override
		protected Boolean doInBackground(String... dati)
		{
			boolean salvato = inviaMezzo(dati);
			// aggiorno il file dei mezzi letto dal preventivo
			if (salvato)
				CarrierVehiclesXML.createCarrierVehiclesXML(fragment_mezzi_nuovo.this);
			return salvato;
		}

		@Override
		protected void onPostExecute(Boolean salvato)
		{
			salvaMezzo.setEnabled(true);
			if (salvato)
			{
				setResult(Activity.RESULT_OK);
				finish();
			}
			else
				SuperToast.create(fragment_mezzi_nuovo.this, getString(R.string.mezzi_salvataggio_ko), SuperToast.Duration.MEDIUM, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
		}
	}
}
