/*
 * Builds a carrier's quotation form for one shipment request and sends it. onCreateView reads the
 * cached vehicle categories, equipments, carrier vehicles and date types from local XML files and
 * fills the spinners. It then preselects the pickup and delivery date types from the request, so
 * their listeners fill the date fields, and recomputes the commission and the amount to collect as
 * the price is typed. The send button pings the server and, when that succeeds, starts
 * InviaPreventivo, which calls createNewQuotation to copy the form into the static NEW_QUOTATION
 * values, checks the price, sends it and on success refreshes the cached request detail and
 * quotation list files before opening the request tabs. Most widgets, the request detail and the
 * vehicle and date-type lists are static, so every instance and both tasks share them.
 */
package velrario.fragments.richiesta;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Debug;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.fragments.mezzi.spinner_mezzi_helper_class;
import velrario.main.TheApplicationVelrario;
import velrario.utils.CarrierVehiclesXML;
import velrario.utils.DateXML;
import velrario.utils.QuotationsListXML;
import velrario.utils.RequestDetailXML;
import velrario.utils.SuperToastMessage;
import velrario.utils.Utils;
import velrario.utils.VehicleCategoriesXML;
import velrario.utils.VehicleEquipmentsXML;
import velrario.webapi.CARRIER_VEHICLES;
import velrario.webapi.DATE_TYPES;
import velrario.webapi.NEW_QUOTATION;
import velrario.webapi.REQUEST_DETAIL;
import velrario.webapi.VEHICLE_CATEGORIES;
import velrario.webapi.VEHICLE_EQUIPMENTS;

/**
 * Both nested AsyncTasks are inner classes that reach the fragment's view fields directly, so they
 * can only work after onCreateView has returned a view.
 */
public class fragment_richiesta_preventivo extends Fragment
		{

	String errorMessage;

	View view;

	/**
	 * Static, so all instances of the fragment share these widget references. The watcher, the
	 * listeners and InviaPreventivo read and write whichever widgets the most recent onCreateView
	 * assigned.
	 */
	public static TextView commissione;
	public static TextView riscossione;
	public static TextView riferimento;

	public static DatePickerDialog dataDa_1_dpd;
	public static DatePickerDialog dataDa_2_dpd;

	public static DatePickerDialog dataA_1_dpd;
	public static DatePickerDialog dataA_2_dpd;

	public static EditText preventivo;
	public static EditText note;
	public static TextView dataDa_1;
	public static TextView dataDa_2;
	public static TextView dataA_1;
	public static TextView dataA_2;
	public Button inviaPreventivo;
	public static Spinner spinner_veicolo;
	public static Spinner spinner_ritiro;
	public static Spinner spinner_consegna;

	/**
	 * Category and equipment records read from the local XML caches. catMap and allestMap map each
	 * display name to its id, and a later duplicate name replaces the earlier id.
	 */
	LinkedList<VEHICLE_CATEGORIES.VehicleCategory> cat;
	LinkedHashMap<String, String> catMap;
	LinkedList<VEHICLE_EQUIPMENTS.VehicleEquipments> allest;
	LinkedHashMap<String, String> allestMap;

	EditText marca;
	EditText modello;
	TextView veicoloMarca;
	TextView veicoloModello;
	TextView veicoloCategoria;
	TextView veicoloAllestimento;

	Spinner categoria;
	Spinner allestimento;

	/**
	 * Shown while a quotation is being sent, and hidden again when the task finishes or is
	 * cancelled.
	 */
	View invisibleLayer;

	/**
	 * Set by the category and equipment listeners to the id whose name matches the selected label.
	 * When nothing matches, the previous value stays.
	 */
	String spinnerCategoryID;
	String spinnerAllestimentoID = "";

	/**
	 * vehicle is true when at least one carrier vehicle was read, and it picks the adapter in
	 * setVehiclesSpinner. nuovoVeicoloAggiunto is true while the last spinner_veicolo entry is
	 * selected; it makes createNewQuotation use the new-vehicle inputs instead of a saved vehicle.
	 */
	public Boolean vehicle = false;
	public Boolean nuovoVeicoloAggiunto = false;

	// Elenco di tutti i mezzi ottenuti dalla lettura del file CarrierVehiclesXML
	public static LinkedList<CARRIER_VEHICLES.CarrierVehicle> carrierVehicles;

	// Tipi di nozione dei mezzi ottenuti dalla lettura del file
	// CarrierVehiclesXML
	public LinkedList<spinner_mezzi_helper_class> mezziHelperSpinner;

	/**
	 * Static: the detail of the request being quoted. It is set by the second constructor or
	 * restored in onCreateView, and read by the date listeners, createNewQuotation and both tasks.
	 */
	public static REQUEST_DETAIL.RequestDetail detailSped;

	public String[] tipiDiDate = new String[0]; // senza i tipi di data salvati gli spinner delle date restano vuoti
	/**
	 * Date types from the local XML. Their names feed tipiDiDate and both date spinners, and
	 * createNewQuotation maps the selected names back to codes and ids.
	 */
	public static LinkedList<DATE_TYPES.DateType> dataTypes;

	Calendar myCalendar = Calendar.getInstance();
	public static DatePicker datePicker_Da;
	public static DatePicker datePicker_A;

	public REQUEST_DETAIL.RequestDetail dettaglioSpedizione;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Constructor the system uses when it recreates the fragment. If the static detailSped is null
	 * at that point, onCreateView finds the request through the "id" argument.
	 */
	public fragment_richiesta_preventivo() {
	}

	/**
	 * Stores the request in the static field and saves its id in the arguments. The argument is
	 * what lets a recreated instance reload the same request.
	 */
	public fragment_richiesta_preventivo(REQUEST_DETAIL.RequestDetail detailSped) {
		this.detailSped = detailSped;
		Bundle args = new Bundle(); // l'id resta al frammento che il sistema ricrea col costruttore vuoto
		args.putString("id", detailSped.getId());
		setArguments(args);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no parent container nothing is inflated or wired, and the method returns null.
		if (container != null) {
			if (detailSped == null) // ricreato dal sistema: la richiesta che il dettaglio ha salvato su file
				detailSped = RequestDetailXML.readRequestDetailXML(getActivity(), getArguments().getString("id")).get(0);
			view = (RelativeLayout) inflater.inflate(
					R.layout.fragment_preventivo_list_cards, container, false);
			invisibleLayer = view.findViewById(R.id.invisibleLayer);

			// Both lists come from files in the app's private storage. The loops below turn them
			// into name-to-id maps used by createNewQuotation for a new vehicle.
			cat =VehicleCategoriesXML.readVehicleCategoryXML(getActivity());
			allest =VehicleEquipmentsXML.readVehicleEquipmentXML(getActivity());

			catMap = new LinkedHashMap<String, String>();
			allestMap = new LinkedHashMap<String, String>();
			for(int i=0;i<cat.size();i++){
				catMap.put(cat.get(i).getVehicleCategory_name().toString(),cat.get(i).getVehicleCategory_id().toString());
			}
			for(int i=0;i<allest.size();i++){
				allestMap.put(allest.get(i).getVehicleEquipments_name().toString(),allest.get(i).getVehicleEquipments_id().toString());
			}


			// Controllo se esiste il file CarrierVehiclesXML.xml ed in caso non
			// fosse presente lo creo
			File fileVeicoli = new File(getActivity().getFilesDir()
					+ "/CarrierVehiclesXML.xml");

			// The file is created before reading, so readVehicleXLM always has a file to parse.
			if (!fileVeicoli.exists()) {
				CarrierVehiclesXML.createCarrierVehiclesXML(getActivity());
			}

			// Estraggo la lista dei veicoli dal file CarrierVehiclesXML.xml
			carrierVehicles = CarrierVehiclesXML.readVehicleXLM(getActivity());

			// Verifico se esiste almeno un mezzo altrimenti mettere un hint al
			// posto della lista dei tipi mezzi
			if (carrierVehicles.size() != 0) {
				vehicle = true;

				// Creo la lista di helper usata per popolare lo spinner dei
				// veicoli, con in coda la voce per inserire un nuovo veicolo
				mezziHelperSpinner = new LinkedList<spinner_mezzi_helper_class>();
				for (int i = 0; i < carrierVehicles.size(); i++) {
					spinner_mezzi_helper_class sch = new spinner_mezzi_helper_class();
					sch.setCategoryName(carrierVehicles.get(i).getCategoryName());
					sch.setEquipmentName(carrierVehicles.get(i).getEquipmentName());
					sch.setManufacturer(carrierVehicles.get(i)
							.getManufacturer());
					sch.setModel(carrierVehicles.get(i).getModel());
					sch.setId(carrierVehicles.get(i).getId());
					mezziHelperSpinner.add(sch);
				}
				// The extra entry goes last on purpose: spinner_veicolo's listener treats the last
				// position as the choice to describe a new vehicle. With two saved vehicles the
				// count is three, and only position 2 opens the new-vehicle inputs.
				mezziHelperSpinner.add(new spinner_mezzi_helper_class("", "",getString(R.string.spinner_inserisci_nuovo_veicolo),"",""));

			} else {
				vehicle = false;
			}

			veicoloAllestimento = (TextView) view.findViewById(R.id.allestimento_veicolo_label);
			veicoloCategoria = (TextView) view.findViewById(R.id.categoria_veicolo_label);
			veicoloMarca = (TextView) view.findViewById(R.id.marca_veicolo_label);
			veicoloModello = (TextView) view.findViewById(R.id.modello_veicolo_label);


			marca = (EditText) view.findViewById(R.id.marca);
			modello = (EditText) view.findViewById(R.id.modello);
			// The category and equipment spinners take their labels from resource arrays, not from
			// the XML records. A label therefore resolves to an id only when it matches a cached
			// name exactly.
			categoria = (Spinner) view.findViewById(R.id.spinnerCategoria);
			ArrayAdapter<CharSequence> adapterOne = ArrayAdapter.createFromResource(
					getActivity(),
					R.array.vehicle_category,
					android.R.layout.simple_spinner_item);

			categoria.setAdapter(adapterOne);
			// A fresh local copy shadows the cat field, so the anonymous listener can capture it
			// as final.
			final LinkedList<VEHICLE_CATEGORIES.VehicleCategory> cat = VehicleCategoriesXML
					.readVehicleCategoryXML(getActivity());
			categoria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view,
										   int position, long id) {
					// Looks up the id by exact name. Breaking at the first match means a duplicate
					// name resolves to its first id.
					for (int i = 0; i < cat.size(); i++) {
						if (categoria.getSelectedItem().toString()
								.equals(cat.get(i).getVehicleCategory_name())) {
							spinnerCategoryID = cat.get(i).getVehicleCategory_id();

							break;
						}
					}
				}
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			// Same pattern as the category spinner: a final local list captured by the equipment
			// listener below.
			final LinkedList<VEHICLE_EQUIPMENTS.VehicleEquipments> allest = VehicleEquipmentsXML
					.readVehicleEquipmentXML(getActivity());

			allestimento = (Spinner) view.findViewById(R.id.spinnerAllestimento);
			ArrayAdapter<CharSequence> adapterTwo = ArrayAdapter.createFromResource(
					getActivity(),
					R.array.vehicle_type,
					android.R.layout.simple_spinner_item);
			allestimento.setAdapter(adapterTwo);
			allestimento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view,
										   int position, long id) {
					for (int i = 0; i < allest.size(); i++) {
						if (allestimento.getSelectedItem().toString()
								.equals(allest.get(i).getVehicleEquipments_name())) {
							spinnerAllestimentoID = allest.get(i).getVehicleEquipments_id();
							break;
						}
					}
				}
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});



			dataTypes = DateXML.readDateTypeXML(getActivity());
			// With no date types the array stays empty, so both date spinners have no items and
			// the selection loops at the end of the method do nothing.
			if (dataTypes.size() != 0) {

				tipiDiDate = new String[dataTypes.size()];
				for (int i = 0; i < dataTypes.size(); i++) {
					tipiDiDate[i] = dataTypes.get(i).getDateType_name();

				}

			}

			preventivo = (EditText) view.findViewById(R.id.tuoPreventivo);
			commissione = (TextView) view.findViewById(R.id.commissione_velrario);
			riscossione = (TextView) view.findViewById(R.id.totale_riscuotere);
			riferimento = (TextView) view.findViewById(R.id.prezzo_riferimento);
			note = (EditText) view.findViewById(R.id.notePreventivo);

			spinner_veicolo = (Spinner) view.findViewById(R.id.SpinnerVeicolo);

			// Selecting the last entry reveals the brand, model, category and equipment inputs and
			// their labels; any other entry hides them. When there are no saved vehicles, the
			// adapter holds only the hint, whose position 0 is also the last. The inputs are
			// therefore shown and nuovoVeicoloAggiunto becomes true.
			spinner_veicolo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {

					if ((carrierVehicles.size() == 0 && spinner_veicolo.getSelectedItemPosition() == spinner_veicolo
							.getCount() - 1)
							|| (spinner_veicolo.getSelectedItemPosition() == spinner_veicolo
									.getCount() - 1)) {
						nuovoVeicoloAggiunto = true;
						allestimento.setVisibility(View.VISIBLE);
						categoria.setVisibility(View.VISIBLE);
						marca.setVisibility(View.VISIBLE);
						modello.setVisibility(View.VISIBLE);
						veicoloAllestimento.setVisibility(View.VISIBLE);
						veicoloCategoria.setVisibility(View.VISIBLE);
						veicoloMarca.setVisibility(View.VISIBLE);
						veicoloModello.setVisibility(View.VISIBLE);
					} else {
						nuovoVeicoloAggiunto = false;

						allestimento.setVisibility(View.GONE);
						categoria.setVisibility(View.GONE);
						marca.setVisibility(View.GONE);
						modello.setVisibility(View.GONE);
						veicoloAllestimento.setVisibility(View.GONE);
						veicoloCategoria.setVisibility(View.GONE);
						veicoloMarca.setVisibility(View.GONE);
						veicoloModello.setVisibility(View.GONE);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			// The four date fields start invisible. The pickup and delivery spinners decide which
			// of them to show.
			dataDa_1 = (TextView) view.findViewById(R.id.dataDa_1);
			dataDa_1.setVisibility(View.INVISIBLE);

			dataDa_2 = (TextView) view.findViewById(R.id.dataDa_2);
			dataDa_2.setVisibility(View.INVISIBLE);

			dataA_1 = (TextView) view.findViewById(R.id.dataA_1);
			dataA_1.setVisibility(View.INVISIBLE);

			dataA_2 = (TextView) view.findViewById(R.id.dataA_2);
			dataA_2.setVisibility(View.INVISIBLE);

			spinner_consegna = (Spinner) view
					.findViewById(R.id.SpinnerConsegna);

			spinner_consegna
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {

							// The branch is chosen by comparing the selected label with literal
							// Italian strings, so the date type names read from DateXML must match
							// them exactly; any other label leaves the fields as they are. "Dopo
							// il" and "Il giorno" show only the first date, "Prima del" only the
							// second, and "Tra il" both.
							if (spinner_consegna
									.getItemAtPosition(position)
									.toString()
									.equals("Dopo il")
									|| spinner_consegna
											.getItemAtPosition(position)
											.toString()
											.equals("Il giorno")) {
								System.out.println("Dopo il,Il giorno");

								dataA_1.setVisibility(View.VISIBLE);

								// Calendar.MONTH is zero-based, so one is added when building the
								// text. A month field of 2 is shown as 3, giving day/month/year
								// without zero padding.
								int anno = Utils
										.parseDate(detailSped.getDL_date()).get(Calendar.YEAR);
								int mese = Utils
										.parseDate(detailSped.getDL_date()).get(Calendar.MONTH);
								int giorno = Utils
										.parseDate(detailSped.getDL_date()).get(Calendar.DAY_OF_MONTH);
								dataA_1.setText(giorno + "/" + (mese + 1) + "/"
										+ anno);

								dataA_2.setVisibility(View.INVISIBLE);
								dataA_2.setText("");

							} else if (spinner_consegna
									.getItemAtPosition(position)
									.toString()
									.equals("Prima del")) {
								System.out.println("Prima del");
								int anno = Utils
										.parseDate(detailSped.getDL_date()).get(Calendar.YEAR);
								int mese = Utils
										.parseDate(detailSped.getDL_date()).get(Calendar.MONTH);
								int giorno = Utils
										.parseDate(detailSped.getDL_date()).get(Calendar.DAY_OF_MONTH);
								dataA_2.setVisibility(View.VISIBLE);

								dataA_2.setText(giorno + "/" + (mese + 1) + "/"
										+ anno);

								dataA_1.setText("");
								dataA_1.setVisibility(View.INVISIBLE);


							} else if (spinner_consegna
									.getItemAtPosition(position)
									.toString()
									.equals("Tra il")) {
								System.out.println("Tra il");
								int anno = Utils
										.parseDate(detailSped.getDL_date()).get(
												Calendar.YEAR);
								int mese = Utils
										.parseDate(detailSped.getDL_date()).get(
												Calendar.MONTH);
								int giorno = Utils
										.parseDate(detailSped.getDL_date()).get(
												Calendar.DAY_OF_MONTH);
								dataA_2.setVisibility(View.VISIBLE);
								dataA_1.setVisibility(View.VISIBLE);

								dataA_1.setText(giorno + "/" + (mese + 1) + "/"
										+ anno);

								if (!"null".equals(detailSped.getDL_secondaryDate())) { //senza seconda data resta il giorno della richiesta
								anno = Utils.parseDate(
										detailSped.getDL_secondaryDate()).get(
										Calendar.YEAR);
								mese = Utils
										.parseDate(
												detailSped.getDL_secondaryDate())
										.get(Calendar.MONTH);
								giorno = Utils.parseDate(
										detailSped.getDL_secondaryDate()).get(
										Calendar.DAY_OF_MONTH);
								}

								// When the secondary date is the literal "null", anno, mese and
								// giorno still hold the primary date, so both fields show the same
								// day.
								dataA_2.setText(giorno + "/" + (mese + 1) + "/"
										+ anno);
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});

			spinner_ritiro = (Spinner) view.findViewById(R.id.SpinnerRitiro);

			spinner_ritiro
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {

							if (spinner_ritiro
									.getItemAtPosition(position)
									.toString()
									.equals("Dopo il")
									|| spinner_ritiro
											.getItemAtPosition(position)
											.toString()
											.equals("Il giorno")) {
								System.out.println("Dopo il,Il giorno");

								// Unlike the delivery listener, the pickup listener adds one to
								// the month when reading it, so the text uses mese directly. The
								// resulting format is the same.
								int anno = Utils
										.parseDate(detailSped.getLL_date()).get(Calendar.YEAR);
								int mese = Utils
										.parseDate(detailSped.getLL_date()).get(Calendar.MONTH)+1;
								int giorno = Utils
										.parseDate(detailSped.getLL_date()).get(Calendar.DAY_OF_MONTH);

								dataDa_1.setVisibility(View.VISIBLE);
								dataDa_1.setText(giorno + "/" + (mese) + "/"
										+ anno);

								dataDa_2.setVisibility(View.INVISIBLE);
								dataDa_2.setText("");

							} else if (spinner_ritiro
									.getItemAtPosition(position)
									.toString()
									.equals("Prima del")) {
								System.out.println("Prima del");
								int anno = Utils
										.parseDate(detailSped.getLL_date()).get(Calendar.YEAR);
								int mese = Utils
										.parseDate(detailSped.getLL_date()).get(Calendar.MONTH)+1;
								int giorno = Utils
										.parseDate(detailSped.getLL_date()).get(Calendar.DAY_OF_MONTH);
								dataDa_2.setVisibility(View.VISIBLE);
								dataDa_2.setText(giorno + "/" + (mese) + "/"
										+ anno);
								dataDa_1.setText("");
								dataDa_1.setVisibility(View.INVISIBLE);

							} else if (spinner_ritiro
									.getItemAtPosition(position)
									.toString()
									.equals("Tra il")) {
								System.out.println("Tra il");
								int anno = Utils
										.parseDate(detailSped.getLL_date()).get(Calendar.YEAR);
								int mese = Utils
										.parseDate(detailSped.getLL_date()).get(Calendar.MONTH)+1;
								int giorno = Utils
										.parseDate(detailSped.getLL_date()).get(Calendar.DAY_OF_MONTH);
								dataDa_2.setVisibility(View.VISIBLE);
								dataDa_1.setVisibility(View.VISIBLE);

								dataDa_1.setText(giorno + "/" + (mese) + "/"
										+ anno);

								if (!"null".equals(detailSped.getLL_secondaryDate())) { //senza seconda data resta il giorno della richiesta
								anno = Utils.parseDate(
										detailSped.getLL_secondaryDate()).get(
										Calendar.YEAR);
								mese = Utils
										.parseDate(
												detailSped.getLL_secondaryDate())
										.get(Calendar.MONTH)+1;
								giorno = Utils.parseDate(
										detailSped.getLL_secondaryDate()).get(
										Calendar.DAY_OF_MONTH);
								}

								dataDa_2.setText(giorno + "/" + (mese) + "/"
										+ anno);
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});

			// ===========================================================================================================
			// Imposto i datapicker

			// DataDA 2
			dataDa_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each picker opens on the date its field currently shows, parsed back with
					// Utils.parseDate. The text written by the spinner listeners or by a previous
					// pick must therefore stay in a form parseDate accepts. The dialog's month is
					// zero-based and gets one added back.
					dataDa_2_dpd = new DatePickerDialog(
							getActivity(),
							new DatePickerDialog.OnDateSetListener() {
								@Override
								public void onDateSet(DatePicker view, int year,
										int monthOfYear, int dayOfMonth) {
									dataDa_2.setText(dayOfMonth + "/"
											+ (monthOfYear + 1) + "/" + year);

								}

							}, Utils.parseDate(dataDa_2.getText().toString())
									.get(Calendar.YEAR),
							Utils.parseDate(dataDa_2.getText().toString())
									.get(Calendar.MONTH),
							Utils.parseDate(dataDa_2.getText().toString())
									.get(Calendar.DAY_OF_MONTH));
					dataDa_2_dpd.show();
				}
			});

			// DataA DATA 2
			dataA_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dataA_2_dpd = new DatePickerDialog(
							getActivity(),
							new DatePickerDialog.OnDateSetListener() {
								@Override
								public void onDateSet(DatePicker view, int year,
										int monthOfYear, int dayOfMonth) {
									dataA_2.setText(dayOfMonth + "/"
											+ (monthOfYear + 1) + "/" + year);
								}
							}, Utils.parseDate(dataA_2.getText().toString())
									.get(Calendar.YEAR),
							Utils.parseDate(dataA_2.getText().toString()).get(
									Calendar.MONTH),
							Utils.parseDate(dataA_2.getText().toString()).get(
									Calendar.DAY_OF_MONTH));
					dataA_2_dpd.show();
				}
			});

			// DataDA DATA 1
			dataDa_1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dataDa_1_dpd = new DatePickerDialog(
							getActivity(),
							new DatePickerDialog.OnDateSetListener() {
								@Override
								public void onDateSet(DatePicker view, int year,
										int monthOfYear, int dayOfMonth) {

									dataDa_1.setText(dayOfMonth + "/"
											+ (monthOfYear + 1) + "/" + year);
								}

							}, Utils.parseDate(dataDa_1.getText().toString())
									.get(Calendar.YEAR),
							Utils.parseDate(dataDa_1.getText().toString())
									.get(Calendar.MONTH),
							Utils.parseDate(dataDa_1.getText().toString())
									.get(Calendar.DAY_OF_MONTH));
					dataDa_1_dpd.show();

				}
			});

			// Data A DATA 1
			dataA_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					dataA_1_dpd = new DatePickerDialog(
							getActivity(),
							new DatePickerDialog.OnDateSetListener() {
								@Override
								public void onDateSet(DatePicker view, int year,
										int monthOfYear, int dayOfMonth) {
									dataA_1.setText(dayOfMonth + "/"
											+ (monthOfYear + 1) + "/" + year);
								}

							}, Utils.parseDate(dataA_1.getText().toString())
									.get(Calendar.YEAR),
							Utils.parseDate(dataA_1.getText().toString()).get(
									Calendar.MONTH),
							Utils.parseDate(dataA_1.getText().toString()).get(
									Calendar.DAY_OF_MONTH));
					dataA_1_dpd.show();

				}
			});

			// ===========================================================================================================
			// Imposto il pulsante di invio preventivo

			inviaPreventivo = (Button) view.findViewById(R.id.inviaPreventivo);
			inviaPreventivo.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {

					// Effettuo una prova di ping del server velrario
					// Se riesco a connettermi effettuo l'invio del preventivo
					if (Utils.ping(TheApplicationVelrario.contesto)!= 0.00) {

						// A new task is built on every click because an AsyncTask instance runs
						// only once. When the ping result is 0, nothing is sent and no message
						// appears.
						new InviaPreventivo().execute();

					}

				}
			});

			// Recomputes the commission and the amount to collect on every edit. The percentage
			// and the limit are parsed from string resources each time.
			preventivo.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {

					double percentuale = Double.parseDouble(getResources().getString(R.string.percentualeVelrario));
					double limite = Double.parseDouble(getResources().getString(R.string.percentualeLimiteVelrario));


					if (preventivo.getText().toString().matches(".*[0-9].*")) { //un punto solo non e' ancora un numero
						// commissione shows Utils.CalculateNetDeposit of the typed price.
						// riscossione shows the price minus that value, or 0.00 € when the
						// difference is not positive; if the deposit came to 15 for a price of
						// 100, it would read 85.00 €. String.format uses the default locale, so
						// the decimal separator follows the device.
						commissione
								.setText(String.format("%.2f €", Utils.CalculateNetDeposit(
										Double.parseDouble(preventivo.getText().toString()),
										percentuale,
										limite)));

						if ((Double.parseDouble(preventivo.getText().toString()) -
								Utils.CalculateNetDeposit(
										Double.parseDouble(preventivo.getText().toString()),
										percentuale,
										limite)) > 0) {
							riscossione
									.setText(String.format("%.2f €", Double.parseDouble(preventivo.getText().toString())	-
											Utils.CalculateNetDeposit(
													Double.parseDouble(preventivo.getText().toString()),
													percentuale,
													limite)));
						} else {
							riscossione.setText("0.00 €");
						}
					} else {

						// Text with no digit, including an empty field, resets both totals.
						commissione.setText("0.00 €");
						riscossione.setText("0.00 €");
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {

				}

				public void afterTextChanged(Editable s) {

				}

			});

			// A missing value arrives as the literal string "null". The same check is used for the
			// recommended price and the secondary dates.
			if (detailSped.getReferencePrice().equals("null")) {
				riferimento.setText("");
			} else {
				riferimento.setText(detailSped.getReferencePrice() + "€");
			}

			// Debug output of the delivery date's parsed fields; it changes nothing in the form.
			Calendar data = Utils.parseDate(detailSped.getDL_date());
			System.out.println("Anno:" + data.get(Calendar.YEAR)
					+ " Mese:" + data.get(Calendar.MONTH) + " Giorno:"
					+ data.get(Calendar.DAY_OF_MONTH) + " ora:"
					+ data.get(Calendar.HOUR) + " minuti:"
					+ data.get(Calendar.MINUTE) + " secondi:"
					+ data.get(Calendar.SECOND));

			// Adapters are set before the selection loops, so the indexes refer to tipiDiDate
			// entries. Each loop keeps the last matching index. The selection change fires the
			// listeners above, which fill the pickup and delivery date fields from detailSped.
			setDateSpinners();
			setVehiclesSpinner(vehicle);

			for (int i = 0; i < tipiDiDate.length; i++) {
				if (tipiDiDate[i].equals(detailSped.getLL_dateTypeValue())) {
					spinner_ritiro.setSelection(i);
				}
			}

			for (int i = 0; i < tipiDiDate.length; i++) {
				if (tipiDiDate[i].equals(detailSped.getDL_dateTypeValue())) {
					spinner_consegna.setSelection(i);
				}
			}

			return view;
		}

		return null;
	}

	/**
	 * Sets the static NEW_QUOTATION values before the task calls NEW_QUOTATION_REQUEST. It reads
	 * the widgets directly, so onCreateView must have run first.
	 */
	public void createNewQuotation(REQUEST_DETAIL.RequestDetail detailSped) {

		NEW_QUOTATION.setShipmentRequestId(detailSped.getId());

		NEW_QUOTATION.setPrice(preventivo.getText().toString());

		NEW_QUOTATION.setNote(note.getText().toString());

		for (int i = 0; i < dataTypes.size(); i++) {

			if (dataTypes.get(i).getDateType_name().toString() == spinner_ritiro
					.getSelectedItem().toString()) {
				NEW_QUOTATION.setDepartureDate_TypeCode(dataTypes.get(i)
						.getDateType_code());
				break;
			}

		}

		// Pickup dates are taken as the fields show them, in day/month/year text from the
		// listeners or pickers. A field hidden by the selected date type holds an empty string.
		NEW_QUOTATION.setDepartureDate_date(dataDa_1.getText().toString());

		NEW_QUOTATION.setDepartureDate_SecondaryDate(dataDa_2.getText()
				.toString());

		for (int i = 0; i < dataTypes.size(); i++) {

			if (dataTypes.get(i).getDateType_name().toString() == spinner_ritiro
					.getSelectedItem().toString()) {
				NEW_QUOTATION.setDepartureDate_TypeId(dataTypes.get(i)
						.getDateType_id());
				break;
			}

		}

		for (int i = 0; i < dataTypes.size(); i++) {

			if (dataTypes.get(i).getDateType_name().toString() == spinner_consegna
					.getSelectedItem().toString()) {
				NEW_QUOTATION.setArrivalDate_TypeCode(dataTypes.get(i)
						.getDateType_code());
				break;
			}

		}

		NEW_QUOTATION.setArrivalDate_date(dataA_1.getText().toString());

		NEW_QUOTATION.setArrivalDate_SecondaryDate(dataA_2.getText().toString());

		for (int i = 0; i < dataTypes.size(); i++) {

			if (dataTypes.get(i).getDateType_name().toString() == spinner_consegna
					.getSelectedItem().toString()) {
				NEW_QUOTATION.setArrivalDate_TypeId(dataTypes.get(i)
						.getDateType_id());
				break;
			}

		}

		// With a saved vehicle selected, the helper's id is matched against carrierVehicles, and
		// that record supplies category, equipment, brand and model. With no match, no vehicle
		// value is set.
		if (!nuovoVeicoloAggiunto) {

			for (int i = 0; i < carrierVehicles.size(); i++) {

				spinner_mezzi_helper_class id_veicolo = (spinner_mezzi_helper_class) spinner_veicolo
						.getSelectedItem();

				if (id_veicolo.getId().equals(carrierVehicles.get(i).getId())) {
					NEW_QUOTATION.setVehicle_categoryId(carrierVehicles.get(i).getCategoryId());
					NEW_QUOTATION.setVehicle_equipmentId(carrierVehicles.get(i).getEquipmentId());
					NEW_QUOTATION.setVehicle_manufacturer(carrierVehicles.get(i).getManufacturer());
					NEW_QUOTATION.setVehicle_model(carrierVehicles.get(i).getModel());
					break;
				}

			}

		} else {

			// For a new vehicle, the spinner labels are turned into ids through catMap and
			// allestMap, and a label absent from the maps gives null. Brand and model are sent as
			// typed.
			NEW_QUOTATION.setVehicle_categoryId(catMap.get(categoria.getSelectedItem().toString()));
			NEW_QUOTATION.setVehicle_equipmentId(allestMap.get(allestimento.getSelectedItem().toString()));
			NEW_QUOTATION.setVehicle_manufacturer(marca.getText().toString());
			NEW_QUOTATION.setVehicle_model(modello.getText().toString());

		}

	}

	/**
	 * One adapter serves both date spinners, so they list the same names in the same order. The
	 * index loops in onCreateView rely on that.
	 */
	public void setDateSpinners() {

		ArrayAdapter<String> spinnerArrayAdapterData = new ArrayAdapter<String>(
				getActivity(), R.drawable.spinner_item, tipiDiDate);
		spinnerArrayAdapterData
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_ritiro.setAdapter(spinnerArrayAdapterData);
		spinner_consegna.setAdapter(spinnerArrayAdapterData);

	}

	/**
	 * With vehicles, the adapter lists the helper objects as rendered by their toString. Without
	 * vehicles, a single hint string is listed; because it is also the last item, the listener
	 * switches the form to a new vehicle.
	 */
	public void setVehiclesSpinner(Boolean vehicle) {

		if (vehicle) {

			ArrayAdapter<spinner_mezzi_helper_class> spinnerArrayAdapterVeicoli = new ArrayAdapter<spinner_mezzi_helper_class>(
					getActivity(), R.drawable.spinner_item, mezziHelperSpinner);
			spinnerArrayAdapterVeicoli
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_veicolo.setAdapter(spinnerArrayAdapterVeicoli);

		} else {

			String[] arraySpinner = new String[]{getResources().getString(
					R.string.hint_no_veicoli_inseriti)};

			ArrayAdapter<String> spinnerArrayAdapterNOVeicoli = new ArrayAdapter<String>(
					getActivity(), R.drawable.spinner_item, arraySpinner);
			spinnerArrayAdapterNOVeicoli
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_veicolo.setAdapter(spinnerArrayAdapterNOVeicoli);

		}
	}

	/**
	 * Sends the quotation off the UI thread. While it runs, the root view holds focus so a BACK
	 * key press cancels it, and invisibleLayer is shown over the form.
	 */
	private class InviaPreventivo extends AsyncTask<Void, Boolean, Boolean> {

		boolean invioOk = false;

		public InviaPreventivo() {

			// Runs on the thread that creates the task, before execute. The key listener stays on
			// the view and calls cancel on this instance when BACK is pressed.
			view.setFocusableInTouchMode(true);
			view.requestFocus();
			view.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						cancel(true);
						return true;
					} else {
						return false;
					}
				}
			});
		}

		/**
		 * Undoes the sending state and aborts NEW_QUOTATION.httppost. Any exception in these steps
		 * is ignored, so super.onCancelled always runs.
		 */
		@Override
		protected void onCancelled() {
			
			try{
				view.setFocusableInTouchMode(false);
				invisibleLayer.setVisibility(View.GONE);
				inviaPreventivo.setPressed(false);
				inviaPreventivo.setText(getResources().getString(R.string.preventivo_invia));
				view.clearFocus();
				NEW_QUOTATION.httppost.abort();
				
			}catch (Exception e){
				
			}
		
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {

			// Controllo che il prezzo di invio NON sia inferiore a 10
			if (preventivo.getText().toString().matches(".*[0-9].*") &&
					Double.parseDouble(preventivo.getText().toString()) < 10) {

				// A price that contains a digit but is below 10, such as 9.5, opens an error
				// dialog, clears the note and the price, and cancels the task. Text without any
				// digit is left to the parse check in doInBackground.
				DialogFragment dg = new DialogFragment() {
					@Override
					public Dialog onCreateDialog(Bundle savedInstanceState) {
						return new AlertDialog.Builder(getActivity())
								.setMessage(
										getString(R.string.dialog_titolo_preventivo_troppo_basso))
								.setTitle(
										getString(R.string.dialog_titolo_preventivo_errore))
								.setNegativeButton(R.string.submit_confirm_chiudi,
										null).create();
					}
				};

				dg.show(fragment_richiesta_preventivo.this.getFragmentManager(),
						"place_order_dialog");
				note.setText("");
				preventivo.setText("");

				cancel(true);

			}
			
			invisibleLayer.setVisibility(View.VISIBLE);
			inviaPreventivo.setPressed(true);
			inviaPreventivo.setText(getResources().getString(R.string.preventivo_invio_in_corso));

		}

		/**
		 * Fills NEW_QUOTATION first, then validates the price and, when allowed, calls
		 * NEW_QUOTATION_REQUEST. The result is true only when esito is 200.
		 */
		protected Boolean doInBackground(Void... args) {

			// Blocks here only while a debugger is attached.
			if (Debug.isDebuggerConnected()) Debug.waitForDebugger();

			fragment_richiesta_preventivo.this.createNewQuotation(detailSped);

			// A price that is not a number cancels the task and returns false, with a dialog built
			// from NEW_QUOTATION.rispostaNQ.
			try {

				@SuppressWarnings("unused")
				double prezzoDepositoLordoDouble = Double.parseDouble(preventivo.getText().toString());

			} catch (NumberFormatException ex) {

				DialogFragment dg = new DialogFragment() {
					@Override
					public Dialog onCreateDialog(Bundle savedInstanceState) {
						return new AlertDialog.Builder(getActivity())
								.setMessage(parseResponse(NEW_QUOTATION.rispostaNQ))
								.setTitle(
										getString(R.string.dialog_titolo_preventivo_errore))
								.setNegativeButton(R.string.submit_confirm_chiudi,
										null).create();
					}
				};
				dg.show(fragment_richiesta_preventivo.this.getFragmentManager(),
						"place_order_dialog");
				cancel(true);
				return false;
			}

			// Se il prezzo consigliato non è null controllo che il
			// preventivo non lo superi, altrimenti procedo con l'invio

			if (!detailSped.getRecommendedPrice().equals("null")) {

				// With a recommended price, the quotation may equal it but not exceed it. With 150
				// recommended, 150 is sent, while 150.01 opens the too-high dialog and cancels the
				// task.
				if (Double.parseDouble(preventivo.getText().toString()) <= Double.parseDouble(detailSped.getRecommendedPrice())) {

					// RICHIESTA ALL' API PER INVIARE IL PREVENTIVO
					NEW_QUOTATION.NEW_QUOTATION_REQUEST(getActivity());

					if (NEW_QUOTATION.esito == 200) {

						invioOk = true;

						// rimuovo il file RequestDetailXML_detailSped.getId().xml e lo creo
						if (new File(getActivity().getFilesDir()
								+ "/RequestDetailXML_"
								+ detailSped.getId() + ".xml").exists()) {
							// The cached detail file is replaced by a fresh one from
							// createRequestDetailXML only when it already exists; a missing file
							// is not created here.
							new File(getActivity().getFilesDir()
									+ "/RequestDetailXML_"
									+ detailSped.getId() + ".xml").delete();

							RequestDetailXML.createRequestDetailXML(getActivity(),detailSped.getId());
							System.out.println("File RequestDetailXML_"	+ detailSped.getId() + ".xml creato!");
						}
					}
				} else {
					// Alert di dialogo, preventivo inserito è più grande di
					// quello consigliato e non permetto di inviare la
					// richiesta
					DialogFragment dg = new DialogFragment() {
						@Override
						public Dialog onCreateDialog(Bundle savedInstanceState) {
							return new AlertDialog.Builder(getActivity())
									.setMessage(
											getString(R.string.dialog_titolo_preventivo_troppo_alto))
									.setTitle(
											getString(R.string.dialog_titolo_preventivo_errore))
									.setNegativeButton(R.string.submit_confirm_chiudi,
											null).create();
						}
					};

					dg.show(fragment_richiesta_preventivo.this.getFragmentManager(),
							"place_order_dialog");
					cancel(true);
				}
			} else {
				// RICHIESTA ALL' API PER INVIARE IL PREVENTIVO
				NEW_QUOTATION.NEW_QUOTATION_REQUEST(getActivity());
				
				if (NEW_QUOTATION.esito == 200) {
					invioOk = true;

					// rimuovo il file RequestDetailXML_detailSped.getId().xml e lo creo
					if (new File(getActivity().getFilesDir()+ "/RequestDetailXML_"+ detailSped.getId() + ".xml").exists()) {
						new File(getActivity().getFilesDir()+ "/RequestDetailXML_"+ detailSped.getId() + ".xml").delete();

						RequestDetailXML.createRequestDetailXML(getActivity(),detailSped.getId());
						System.out.println("File RequestDetailXML_"+ detailSped.getId() + ".xml creato!");
					}
				}
			}

			if (invioOk) //la lista salvata dei preventivi, letta dal rilancio rapido, ha anche questo
				QuotationsListXML.createQuotationsListXML(getActivity(), "1", "10", "1", "6");
			return invioOk;
		}

		/**
		 * AsyncTask calls this only for tasks that were not cancelled, and calls onCancelled
		 * instead for the others. It restores the button and the layer first in both outcomes.
		 */
		protected void onPostExecute(Boolean result) {
			view.setFocusableInTouchMode(false);
			view.clearFocus();

			invisibleLayer.setVisibility(View.GONE);
			inviaPreventivo.setPressed(false);
			inviaPreventivo.setText(getResources().getString(R.string.preventivo_invia));

			if (result) {

				// After a successful send the button is disabled, so this form can no longer send.
				inviaPreventivo.setEnabled(false);

				SuperToast.create(getActivity(),
						getString(R.string.scheda_preventivi_inviato_correttamente),
						SuperToast.Duration.MEDIUM,
						Style.getStyle(Style.BLUE,SuperToast.Animations.FLYIN)).show();

				fragment_richiesta_tabsV3 dettaglioTabs = new fragment_richiesta_tabsV3();
				dettaglioTabs.setId(detailSped.getId());

				Utils.trackingAnalitycs(getResources().getString(R.string.tracciamentoPreventivoInviato));
				// Starts an activity whose class is taken from a fragment_richiesta_tabsV3
				// instance, passing the request id as PREVENTIVO_INVIATO. FLAG_ACTIVITY_CLEAR_TOP
				// brings an existing instance to the top and removes the activities above it.
				Intent myIntent = new Intent(getActivity(),dettaglioTabs.getClass());
				myIntent.putExtra("PREVENTIVO_INVIATO",detailSped.getId().toString());
				myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getActivity().startActivity(myIntent);

			} else {
				// Alert di dialogo con il messaggio di errore del server
				
				 DialogFragment dg = new DialogFragment() { 
					 @Override 
					 public Dialog onCreateDialog(Bundle savedInstanceState) {

						return new
								 AlertDialog.Builder(getActivity())
								 .setMessage(
								 parseResponse(NEW_QUOTATION.rispostaNQ))
								 .setTitle(getString(R.string.dialog_titolo_preventivo_errore))
								 .setNegativeButton(R.string.submit_confirm_chiudi, null)
								 .create(); } 
					 };
				 
				// Failures that reach here, such as a non-200 esito, show the server's message
				// through parseResponse and clear the note and the price.
				dg.show(fragment_richiesta_preventivo.this.getFragmentManager(),"place_order_dialog");
				note.setText("");
				preventivo.setText("");
			}

		}
	}

	/**
	 * Turns a raw server reply into one bulleted line per semicolon-separated message. It keeps
	 * the text from three characters after the first ':' to two before the end, with quotes
	 * removed. For {"e":["x; y"]} this gives x; y, then tokens x and y, each prefixed with
	 * character 8226. From the second token on, the first character, the space after ';', is
	 * dropped. Null gives an empty string.
	 */
	public static String parseResponse(String rawResponse) {

		String delims = "[;]";

		if (rawResponse != null) {

			// Pulisco la stringa della risposta del server
			String filtredResponse = rawResponse.substring(rawResponse.indexOf(":") + 3, rawResponse.length() - 2).replace("\"", "");
			StringBuilder sb = new StringBuilder();

			String[] tokens = filtredResponse.split(delims);
			for (int i = 0; i < tokens.length; i++) {

				if (i == 0) {
					sb.append(" " + Character.toString((char) 8226) + " "
							+ tokens[i] + "\n\r");
				}
				if (i > 0) {
					sb.append(Character.toString((char) 8226)
							+ " "
							+ tokens[i].substring(1, tokens[i].length()) + "\n\r");
				}

			}

			return sb.toString();
		} else {
			return "";
		}
	}

	/**
	 * Reloads the request detail from the server into fragment_richiesta_dettaglio's static
	 * detailSped. It then detaches and reattaches the first tab's fragment so it redraws with the
	 * new data. The result is true only when that fragment was found; onPostExecute then shows a
	 * toast, re-enables the send button and clears the price and note.
	 */
	public class UpdateDetailView extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			System.out.println("UpdateDetailView onPreExecute");
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			boolean ok = false;

			System.out.println("UpdateDetailView doInBackground");
			fragment_richiesta_dettaglio dettaglioReload;
			dettaglioReload =  ((fragment_richiesta_dettaglio) fragment_richiesta_tabsV3.adapter.findFragment(0));
			// REQUEST_DETAIL_REQUEST fills REQUEST_DETAIL.RequestDetailList, whose first item
			// becomes the detail the tab shows.
			REQUEST_DETAIL.REQUEST_DETAIL_REQUEST(getActivity(), detailSped.getId());
			fragment_richiesta_dettaglio.detailSped =REQUEST_DETAIL.RequestDetailList.get(0);
			
			if (dettaglioReload != null) {
				
				FragmentManager mgr;
				mgr = getActivity().getSupportFragmentManager();
				
				FragmentTransaction fragTransaction = mgr.beginTransaction();
				// Detaching and attaching in one transaction rebuilds the fragment's view without
				// replacing the instance.
				fragTransaction.detach(dettaglioReload);
				fragTransaction.attach(dettaglioReload);
				fragTransaction.commit();
				
				System.out.println("dettaglioReload != null");
				ok = true;
			}

			return ok;
		}

		@Override
		protected void onPostExecute(Boolean success) {

			if (success) {
				System.out.println("UpdateDetailView onPostExecute");

				SuperToastMessage.SuperToastMessage(getActivity(),
						"Preventivo inviato con successo!");
				inviaPreventivo.setEnabled(true);
				note.setText("");
				preventivo.setText("");

			}
		} // end onPostExecute
	}
}
