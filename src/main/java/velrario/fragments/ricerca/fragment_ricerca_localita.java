/*
 * Runs a screen for filtering freight searches by place, with a start place, radius, maximum km
 * and kg, a date range, 16 category toggles and a pickup, delivery or both choice. onCreateView
 * finds every view, wires one anonymous listener per control, and then calls loadFilters to
 * restore the last saved filter from GenericSharedPreference. The search button packs the controls
 * into a ParametriRicerca, saves its serialized form, and returns it to the hosting activity as
 * the result before finishing it. The start coordinates are shared by three handlers: the
 * current-location tap fills them, the anywhere tap clears them, and the search handler overwrites
 * them by geocoding the typed text. loadFilters relies on the views and the categorie array
 * already being set up, so it runs only at the end of onCreateView.
 */
package velrario.fragments.ricerca;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.mobsandgeeks.ui.TypefaceTextView;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.utils.CustomTypefaceSpan;
import velrario.utils.GenericSharedPreference;
import velrario.utils.MacroCategorieXML;
import velrario.utils.ParametriRicerca;
import velrario.utils.PlaceHolderAutocomplete;
import velrario.utils.Utils;
import velrario.webapi.FREIGHT_MACRO_CATEGORIES;

/**
 * Clicks are handled by the anonymous listeners registered in onCreateView, not by this class's
 * own onClick.
 */
public class fragment_ricerca_localita extends Fragment implements
		OnClickListener {

	/**
	 * Today's year, month and day of month, captured in onCreateView; both date pickers open from
	 * these values.
	 */
	static int anno;
	static int mese;
	static int giorno;
	SeekBar raggioMassimo;
	SeekBar chilometraggioMassimo;
	SeekBar pesoMassimo;
	TextView tolleranzaLabel;
	TypefaceTextView resetDataA;
	TypefaceTextView resetDataDa;
	TextView dataDaLabel;
	TextView dataALabel;
	AutoCompleteTextView autoCompletePartenza;
	CheckBox percorsoInverso;
	DatePickerDialog calendario;
	/**
	 * Maps each macro-category code to its display name; it is rebuilt on every onCreateView and
	 * read with keys of the form "FMC_" + (i + 101) to label the buttons.
	 */
	public static LinkedHashMap<String, String> categoryMap;
	/**
	 * Sixteen toggle buttons; index i is the view with id categoria_FMC_(i + 101). A category is
	 * chosen exactly when its button's selected flag is set.
	 */
	ImageButton[] categorie;
	TextView[] labelCategorie;
	LinkedList<FREIGHT_MACRO_CATEGORIES.FMC> categories;
	TextView KM_max_label;
	TextView KG_max_label;
	TextView currentLocation;
	TextView ovunque;
	
	TextView dataA;
	TextView dataDa;
	View view;

	Button cerca;
	Button reset;

	GenericSharedPreference tinydb;
	public Context context;
	RadioButton radio_ritiro;
	RadioButton radio_consegna;
	RadioButton radio_entrambi;
	RadioGroup radioGroup;

	/**
	 * Built at search time: entry i is i + 1 when button i is selected and 0 otherwise. For
	 * example, buttons 0 and 2 selected give {1,0,3,0,...}. The reset handler sets it to null.
	 */
	int[] categorieSelezionate;
	/**
	 * Last picked dates as d/m/yyyy text; the search handler reads the date TextViews directly
	 * instead of these fields.
	 */
	String dataPartenza;
	String dataArrivo = "";
	
	/**
	 * Start coordinates kept as strings; an empty string means no start place.
	 */
	String partenzaLatitude = "";
	String partenzaLongitude = "";
	String partenzaLocalita = "";
	/**
	 * Set after the first current-location tap so later taps skip the GPS and geocoder lookup;
	 * only the anywhere handler clears it again.
	 */
	boolean pressedOnce;

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no parent container, nothing is inflated or wired, so loadFilters and every
		// listener stay unset.
		if (container == null){
			return null;
		}

		// Inflate the layout for this fragment
		view = (RelativeLayout) inflater.inflate(
				R.layout.fragment_filtra_localita_list_cards, container, false);
		// Kept so the seek-bar listeners can read string resources later.
		context = getActivity();

		// Keeps the soft keyboard closed on entry, even though the autocomplete field can take
		// focus.
		getActivity().getWindow().setSoftInputMode(
			      WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		tinydb = new GenericSharedPreference(getActivity());

		currentLocation = (TextView) view.findViewById(R.id.mia_posizione);
		ovunque = (TextView) view.findViewById(R.id.ovunquesia);
		dataDaLabel = (TextView) view.findViewById(R.id.Data_da);
		dataALabel = (TextView) view.findViewById(R.id.Data_a);
		resetDataDa = (TypefaceTextView) view.findViewById(R.id.resetDataDa);
		// Each date's reset icon stays hidden until its date TextWatcher sees non-empty text.
		resetDataDa.setVisibility(View.INVISIBLE);
		resetDataDa.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label fades back from 0 because tapping it faded it out before the picker
				// opened. The icon is hidden here directly, because the watcher only ever shows
				// it.
				dataDa.setText("");
				ObjectAnimator anim3 = ObjectAnimator.ofFloat(view.findViewById(R.id.Data_da), "alpha", 0f,
						1f);
				anim3.setDuration(200);
				anim3.start();
				resetDataDa.setVisibility(View.INVISIBLE);
			}
		});

		resetDataA = (TypefaceTextView) view.findViewById(R.id.resetDataA);
		resetDataA.setVisibility(View.INVISIBLE);
		resetDataA.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ObjectAnimator anim3 = ObjectAnimator.ofFloat(view.findViewById(R.id.Data_a), "alpha", 0f,
						1f);
				anim3.setDuration(200);
				anim3.start();
				dataA.setText("");
				resetDataA.setVisibility(View.INVISIBLE);
			}
		});

		pressedOnce = false;
		currentLocation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the first tap after creation, or after anywhere was tapped, queries the
				// location.
				if(!pressedOnce){
					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				pressedOnce = true;
				 // Index 0 is used as latitude and index 1 as longitude. Both are turned into
				 // strings and parsed back for the reverse geocoder.
				 double[] coordinate = Utils.getGpsCoordinate(getActivity());
				 partenzaLatitude = coordinate [0] + "";
				 partenzaLongitude = coordinate [1] + "";
				 
				 String partenza = Utils.getAddressFromLocation_MY_Geocoder( Double.parseDouble(partenzaLatitude),  Double.parseDouble(partenzaLongitude));
				 // Keeps the text before the first comma. "Via Roma 1, Torino" gives "Via Roma 1";
				 // an address with no comma is kept whole.
				 int virgola = partenza.indexOf(',');
				 partenzaLocalita = "" + (virgola >= 0 ? partenza.substring(0, virgola) : partenza); 
				 // Setting the text also fires the autocomplete watcher below.
				 autoCompletePartenza.setText(partenzaLocalita);
				 // The radius row is shown because there is now a start point, and it fades in
				 // over 500 ms.
				 view.findViewById(R.id.linearRaggio).setVisibility(View.VISIBLE);
					ObjectAnimator anim3 = ObjectAnimator.ofFloat(view.findViewById(R.id.linearRaggio), "alpha", 0f,
							1f);
					anim3.setDuration(500);
					anim3.start();
					
				}
			}
		});
		
		ovunque.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				 // Clears the start point. The empty text also fires the watcher, which hides the
				 // radius row, and pressedOnce is cleared so the next current-location tap queries
				 // GPS again.
				 partenzaLatitude = "";
				 partenzaLongitude = "";
				 
				 partenzaLocalita = ""; 
				 autoCompletePartenza.setText(partenzaLocalita);
				 view.findViewById(R.id.linearRaggio).setVisibility(View.GONE);
					
					pressedOnce = false;
				 
			}
		});
		
		
		
		//Label TolleranzaKm
		tolleranzaLabel = (TextView) view.findViewById(R.id.TolleranzaKM);
		KM_max_label = (TextView) view.findViewById(R.id.KM_max_label);
		KG_max_label = (TextView) view.findViewById(R.id.KG_max_label);
		// This initial label matches the 1500 progress set on the km bar below; the bar's listener
		// keeps it current afterwards.
		KM_max_label.setText(context.getResources().getString(R.string.filtri_km_max) + " (1500Km)");
		System.out.println("Hai selezionato:" +  "fragment_filtri_localita_list_cards");
		radio_ritiro = (RadioButton) view.findViewById(R.id.radioButton_0);
		radio_consegna = (RadioButton) view.findViewById(R.id.radioButton_1);
		radio_entrambi = (RadioButton) view.findViewById(R.id.radioButton_2);
		
		radioGroup = (RadioGroup) view.findViewById(R.id.myRadioGroup);
		System.out.println("SIAMO DENTRO AL FRAGMENT");

		cerca = (Button) view.findViewById(R.id.Cerca_button);
		reset = (Button) view.findViewById(R.id.Ripristina_filtri_button);

		// fontawesome draws the close glyph on the reset button. The macicon span is built but not
		// applied.
		Typeface fontawesome = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/fontawesome.ttf");
		Typeface macicon = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/macicon.ttf");

		@SuppressWarnings("unused")
		CustomTypefaceSpan customTypeFaceMacicon = new CustomTypefaceSpan(null,
				macicon);
		CustomTypefaceSpan customTypeFaceFontawesome = new CustomTypefaceSpan(
				null, fontawesome);
		String icona = getActivity().getString(R.string.icon_close);
		String testo = getResources().getString(
				R.string.filtraCarichi_ripristina_filtri);

		// The reset button text is the icon glyph, coloured and in fontawesome across its full
		// length, then a space and the label.
		SpannableStringBuilder builder = new SpannableStringBuilder();
		SpannableString redSpannable = new SpannableString(icona);
		redSpannable
				.setSpan(
						new ForegroundColorSpan(
								getResources()
										.getColor(
												R.color.velrario_gabriele_rosso_pin_consegna_icona_resetta_filtri_icone_alert)),
						0, icona.length(), 0);
		redSpannable.setSpan(customTypeFaceFontawesome, 0,
				redSpannable.length(), 0);
		builder.append(redSpannable);
		builder.append(" " + testo);
		reset.setText(builder);

		autoCompletePartenza = (AutoCompleteTextView) view
				.findViewById(R.id.partenzaAutocomplete);
		autoCompletePartenza.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The row appears only when the length is exactly 1 while the row is hidden, that
				// is, when typing starts in an empty field. Emptying the field hides the row
				// again.
				if(autoCompletePartenza.getText().length() == 1 && view.findViewById(R.id.linearRaggio).getVisibility() == View.GONE){
					view.findViewById(R.id.linearRaggio).setVisibility(View.VISIBLE);
					ObjectAnimator anim3 = ObjectAnimator.ofFloat(view.findViewById(R.id.linearRaggio), "alpha", 0f,
							1f);
					anim3.setDuration(500);
					anim3.start();
				}
				if(autoCompletePartenza.getText().length() == 0){
					view.findViewById(R.id.linearRaggio).setVisibility(View.GONE);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// Suggestions for the start field come from PlaceHolderAutocomplete, shown with the
		// autocomplete row layout.
		autoCompletePartenza
				.setAdapter(new PlaceHolderAutocomplete(getActivity(),
						R.layout.fragment_filtra_citta_autocomplete));

		
		raggioMassimo = (SeekBar) view.findViewById(R.id.TolleranzaKmBar);
		// Keyboard step of 10; the default radius of 20 must match the reset handler, the
		// loadFilters fallback and testEqualReset.
		raggioMassimo.incrementProgressBy(10); // incremento di 10 alla volta
		// punto di partenza
		raggioMassimo.setProgress(20);
		tolleranzaLabel.setText(context.getResources().getString(
				R.string.filtri_raggio)
				+ " ("
				+ raggioMassimo.getProgress() + "Km)");
		raggioMassimo.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The label tracks the bar live; a progress of 35 shows the raggio string followed
				// by " (35Km)".
				tolleranzaLabel.setText(context.getResources().getString(
						R.string.filtri_raggio)
						+ " (" + progress + "Km)");

			}
		});

		pesoMassimo = (SeekBar) view.findViewById(R.id.kgMax);
		// Weight runs from 0 to 50000 kg with a key step of 280 and defaults to 0, the same
		// default used by reset, loadFilters and testEqualReset.
		pesoMassimo.setMax(50000);
		pesoMassimo.incrementProgressBy(280);
		pesoMassimo.setProgress(0);
		pesoMassimo.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				KG_max_label.setText(context.getResources().getString(
						R.string.filtri_peso_massimo)
						+ " (" + progress + "Kg)");

			}
		});

		chilometraggioMassimo = (SeekBar) view.findViewById(R.id.kmMax);
		// Distance runs from 0 to 5000 km with a key step of 30 and defaults to 1500, matching the
		// label text, reset, loadFilters and testEqualReset.
		chilometraggioMassimo.setMax(5000);
		chilometraggioMassimo.incrementProgressBy(30);
		chilometraggioMassimo.setProgress(1500);
		chilometraggioMassimo
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						KM_max_label.setText(context.getResources().getString(
								R.string.filtri_km_max)
								+ " (" + progress + "Km)");

					}
				});
		dataA = (TextView) view.findViewById(R.id.datePicker_A);

		dataDa = (TextView) view.findViewById(R.id.datePicker_Da);

		Calendar c = Calendar.getInstance();

		// Calendar.MONTH is zero-based, the same base DatePickerDialog takes, so it is passed
		// through unchanged.
		anno = c.get(Calendar.YEAR);
		mese = c.get(Calendar.MONTH);
		giorno = c.get(Calendar.DATE);

		// Listeners settati per i due calendari.

		// Listener per il calendario DA:
		dataDaLabel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// The label fades to 0 alpha over 200 ms and the picker opens only when that fade
				// ends. The label stays transparent until the reset icon fades it back in.
				ObjectAnimator anim3 = ObjectAnimator.ofFloat(dataDaLabel, "alpha", 0f);
				anim3.setDuration(200);

				anim3.addListener(new Animator.AnimatorListener() {

		            @Override
		            public void onAnimationStart(Animator animation) {

		            }

		            @Override
		            public void onAnimationRepeat(Animator animation) {

		            }

		            @Override
		            public void onAnimationEnd(Animator animation) {
		            	
		            	DatePickerDialog.OnDateSetListener cambioData = new DatePickerDialog.OnDateSetListener() {

		    				@Override
		    				public void onDateSet(DatePicker view, int year, int month, int day) {

		    					// The picker's month is zero-based, hence the + 1: day 5, month
		    					// index 2 and year Y give "5/3/Y".
		    					dataDa.setText(day + "/" + (Integer.parseInt(month + "") + 1)
		    							+ "/" + year);

		    					dataPartenza = dataDa.getText().toString();
		    					

		    				}
		    			};

		    			// A new dialog is made on every tap and shares the calendario field with
		    			// the end-date picker; it opens on giorno + 1.
		    			calendario = new DatePickerDialog(getActivity(), cambioData,
		    					anno, mese, giorno + 1);
		    			
		    			calendario.show();

		            }

		            @Override
		            public void onAnimationCancel(Animator animation) {

		            }
		        });
				anim3.start();
				

			}

		});
		dataDa.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only shows the reset icon when there is text; hiding it is left to the icon's
				// own click handler.
				if(dataDa.length()>0){
					resetDataDa.setVisibility(View.VISIBLE);
				}
				
			}
		});
		dataA.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(dataA.length()>0){
					resetDataA.setVisibility(View.VISIBLE);
				}
				
			}
		});

		// Listener per il calendario A:
		dataALabel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				ObjectAnimator anim3 = ObjectAnimator.ofFloat(dataALabel, "alpha", 0f);
				anim3.setDuration(200);

				anim3.addListener(new Animator.AnimatorListener() {

		            @Override
		            public void onAnimationStart(Animator animation) {

		            }

		            @Override
		            public void onAnimationRepeat(Animator animation) {

		            }

		            @Override
		            public void onAnimationEnd(Animator animation) {
		            	
		            	DatePickerDialog.OnDateSetListener cambioData = new DatePickerDialog.OnDateSetListener() {

		    				@Override
		    				public void onDateSet(DatePicker view, int year,
		    						int month, int day) {

		    					// Same d/m/yyyy format as the start date, with the month shifted
		    					// from zero-based.
		    					dataA.setText(day
		    							+ "/"
		    							+ (Integer.parseInt(month + "") + 1) + "/"
		    							+ year);

		    					dataArrivo = dataA.getText().toString();
		    					

		    				}
		    			};

		    			calendario = new DatePickerDialog(getActivity(), cambioData,
		    					anno, mese, giorno + 1);
		    			
		    			calendario.show();

		            }

		            @Override
		            public void onAnimationCancel(Animator animation) {

		            }
		        });
				anim3.start();
			}
		});

		// Button ids are resolved by name at runtime, categoria_FMC_101 to categoria_FMC_116. If
		// any is missing from the layout, findViewById gives null and setting the listener throws.
		categorie = new ImageButton[16];
		for (int i = 0; i < categorie.length; i++) {

			String buttonID = "categoria_FMC_" + (i + 101);
			int resID = getResources().getIdentifier(buttonID, "id",
					getActivity().getPackageName());
			categorie[i] = (ImageButton) view.findViewById(resID);
			categorie[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View button) {
					// Flips the selected flag, which is the only record of whether a category is
					// chosen.
					if (button.isSelected()) {
						button.setSelected(false);
					}

					else {
						button.setSelected(true);
					}
				}
			});
		}
		
		// Codes and names come from MacroCategorieXML. A button label gets text only if some
		// category code equals "FMC_" + (i + 101); otherwise the map returns null.
		categoryMap = new LinkedHashMap<>();
		categories = MacroCategorieXML
				.readMacroCategorieXML(getActivity());
		for (int i = 0; i < categories.size(); i++) {
			categoryMap.put(categories.get(i).getFMC_code()
					.toString(), categories.get(i).getFMC_name()
					.toString());
		}

		labelCategorie = new TextView[16];
		for (int i = 0; i < categorie.length; i++) {

			String textviewID = "sottotitolo_categoria_FMC_" + (i + 101);
			int resID = getResources().getIdentifier(textviewID, "id",
					getActivity().getPackageName());
			labelCategorie[i] = (TextView) view.findViewById(resID);
			labelCategorie[i].setText(categoryMap.get("FMC_" + (i + 101)));

		}

		// -----------------------------Ricarica filtri------------------------------
		loadFilters();

		// Builds the search from the current state of the controls, stores it, and hands it back
		// to the calling activity.
		cerca.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				chilometraggioMassimo.getProgress();
				pesoMassimo.getProgress();
				raggioMassimo.getProgress();

				// Entry i holds i + 1 when button i is selected and 0 otherwise, so the array
				// always has 16 entries.
				categorieSelezionate = new int[categorie.length];
				for (int i = 0; i < categorie.length; i++) {
					System.out.println("Categoria " + i +":" + categorie[i].isSelected());
					if(categorie[i].isSelected()){
						categorieSelezionate[i] = i+1;
					}else{
						categorieSelezionate[i] = 0;
					}

				
				}

				int tipoConsegna;
				
				// Pickup maps to 1 and delivery to 2; the both button, or no checked button, maps
				// to 3.
				if(radioGroup.getCheckedRadioButtonId()==radio_ritiro.getId()){
					System.out.println("Hai selezionato:" +  "Ritiro");
					tipoConsegna = 1;
				}else if(radioGroup.getCheckedRadioButtonId()==radio_consegna.getId()){
					System.out.println("Hai selezionato:" +  "Consegna");
					tipoConsegna = 2;

				}else{
					System.out.println("Hai selezionato:" +  "Entrambi");
					tipoConsegna = 3;

				}

				// Constructed by position. The dates go through Utils.invertDate from their
				// d/m/yyyy display text, and the radius comes from the bar's current progress.
				ParametriRicerca pr = new ParametriRicerca("" + tipoConsegna,
						"1", "6",
						categorieSelezionate, // le categorie scelte
						chilometraggioMassimo.getProgress() + "",
						pesoMassimo.getProgress() + "",
						autoCompletePartenza.getText().toString(),
						partenzaLatitude,
						partenzaLongitude,
						raggioMassimo.getProgress() + "", // il raggio
						"","","","","","","","",
						Utils.invertDate(dataDa.getText().toString()),
						Utils.invertDate(dataA.getText().toString()),
						"1",
						"" + 10);
						// Empty start text clears all three reference fields. Otherwise the typed
						// text is geocoded, replacing any GPS coordinates. If the lookup throws,
						// the previous coordinate strings, from GPS or empty, are used.
						if(autoCompletePartenza.getText().toString().equals("")){
							pr.setRA_GpsLatitude(""); 
							pr.setRA_GpsLongitude("");
							pr.setRA_ReferenceAddress("");
						}else{
							try {
								partenzaLatitude = Utils.getLocationFromAddress(getActivity(), autoCompletePartenza.getText().toString()).latitude + "";
								partenzaLongitude = Utils.getLocationFromAddress(getActivity(), autoCompletePartenza.getText().toString()).longitude + "";
							} catch (Exception e) {
								e.printStackTrace();
							}
							pr.setRA_GpsLatitude("" + partenzaLatitude);
							pr.setRA_GpsLongitude("" + partenzaLongitude);
							pr.setRA_ReferenceAddress(autoCompletePartenza.getText().toString());
							
						}
						
				// loadFilters reads the serialized parameters stored here the next time the screen
				// opens.
				tinydb.putString("Last_filteredSearch", "localita");
				tinydb.putString("User_Filter_Localita_Params", pr.serialize());
				

				// An all-zero category array stands for no category selected, as in the default
				// filter.
				int categorieNull[] = new int[categorie.length];
				for (int i = 0; i < categorie.length; i++) {
					categorieNull[i] = 0;
				}

				// parametri di default, per capire se i filtri sono stati modificati
				ParametriRicerca testEqualReset = new ParametriRicerca("1",
						"1", "6", categorieNull,
						"1500", "0", "", "","","20", // il raggio
												
						"","","","","","","","","","","1",
						""
								+ 10);
				Intent params = new Intent();
				if(pr.equals(testEqualReset)){
					tinydb.putString("Last_Search", "no_filtri");
				}else{
					tinydb.putString("Last_Search", "filtered");

				}

				// The caller receives pr under the "Params" extra with RESULT_OK; finish closes
				// the hosting activity.
				params.putExtra("Params", pr);
				getActivity().setResult(Activity.RESULT_OK, params);
				getActivity().finish();

			}
		});
		reset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restores the same defaults as the initial setup. Emptying the text hides the
				// radius row through the watcher. The radio choice and stored coordinates are left
				// as they are.
				raggioMassimo.setProgress(20);
				pesoMassimo.setProgress(0);
				chilometraggioMassimo.setProgress(1500);
				autoCompletePartenza.setText("");
				
				 
				for (int i = 0; i < categorie.length; i++) {
					categorie[i].setSelected(false);
				}
				
				categorieSelezionate = null;
				// performClick runs the reset icons' listeners even while they are invisible,
				// clearing both dates and fading their labels back in.
				resetDataA.performClick();
				resetDataDa.performClick();

			}
		});

		return view;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Does nothing unless a serialized filter is stored. It must run after all views and the
	 * categorie array exist, because it writes into them directly.
	 */
	public void loadFilters() {
		if (tinydb.contains("User_Filter_Localita_Params")) {
			String serializedFilters = tinydb.getString("User_Filter_Localita_Params");
			ParametriRicerca savedFilter = ParametriRicerca.create(serializedFilters);

			
			
			// Only the values "1", "2" and "3" select a radio button; any other value leaves the
			// layout's default.
			if(savedFilter.getSearchType().equals("1")){
				radio_ritiro.setChecked(true);
			}
			if(savedFilter.getSearchType().equals("2")){
				radio_consegna.setChecked(true);
			}
			if(savedFilter.getSearchType().equals("3")){
				radio_entrambi.setChecked(true);
			}
			
			// An empty stored number falls back to the default, and a non-numeric one makes
			// parseInt throw NumberFormatException.
			if (savedFilter.getMaximumKm().length() > 0) {
				chilometraggioMassimo.setProgress(Integer.parseInt(savedFilter
						.getMaximumKm()));
			} else {
				chilometraggioMassimo.setProgress(1500);
			}

			if (savedFilter.getMaximumKg().length() > 0) {
				pesoMassimo.setProgress(Integer.parseInt(savedFilter
						.getMaximumKg()));
			} else {
				pesoMassimo.setProgress(0);
			}

			if (savedFilter.getRangeKm().length() > 0) {
				raggioMassimo
						.setProgress(Integer.parseInt(savedFilter.getRangeKm()));
			} else {
				raggioMassimo.setProgress(20);
			}

			// The "null" check reads getRLA_ReferenceLoadingAddress, while the text shown comes
			// from getRA_ReferenceAddress. The row is also shown directly, since setText on a
			// field that is already filled may not pass through length 1.
			if (savedFilter.getRLA_ReferenceLoadingAddress().contains("null")) {
				autoCompletePartenza.setText("");
			} else {
				autoCompletePartenza.setText(savedFilter
						.getRA_ReferenceAddress());
				if(savedFilter.getRA_ReferenceAddress().length() > 0){
					view.findViewById(R.id.linearRaggio).setVisibility(View.VISIBLE);
				}
			}

			// Selezioniamo le categorie salvate

			for (int i = 0; i < savedFilter.getFreightMacroCategoryIds().length; i++) {
				// Any non-zero entry at index i selects button i, so the stored array must not be
				// longer than 16.
				if(savedFilter.getFreightMacroCategoryIds()[i]!=0){
					categorie[i].setSelected(true);
				
				}
			}

			
			// Stored dates go through Utils.revertDate back to display form. When a date is
			// present, its label slides 200 px left over 200 ms.
			dataA.setText(Utils.revertDate(savedFilter.getLoadingDateEnd()));
			if(savedFilter.getLoadingDateEnd().length() > 0){
				ObjectAnimator anim = ObjectAnimator.ofFloat(dataALabel, "translationX", 0, -200);
				anim.setDuration(200);
				anim.start();
			}
			

			dataDa.setText(Utils.revertDate(savedFilter.getLoadingDateStart()));
			if(savedFilter.getLoadingDateStart().length() > 0){
				ObjectAnimator anim = ObjectAnimator.ofFloat(dataDaLabel, "translationX", 0, -200);
				anim.setDuration(200);
				anim.start();			}
	

		}
	}

}
