/*
 * Builds the route search filter form and returns the chosen filters to the calling activity.
 * `onCreateView` wires each control: departure and destination autocompletes, a current-location
 * shortcut, distance, weight and tolerance sliders, a from/to date pair, and 16 freight-category
 * toggles. It then calls `loadFilters`, which restores the last saved search from
 * `GenericSharedPreference`. Pressing search geocodes the typed places and packs everything into a
 * `ParametriRicerca`. That object is serialized into preferences, attached to the result intent,
 * and the activity is finished. The reset button puts every control back to the defaults that the
 * search handler compares against to tell a filtered search from an unfiltered one.
 */
package velrario.fragments.ricerca;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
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
 * Also registered as the click listener of the destination field, but its own `onClick` does
 * nothing, so every real behaviour lives in the anonymous listeners set up in `onCreateView`.
 */
public class fragment_ricerca_tragitto extends Fragment implements OnClickListener {
    Context context;
    TextView currentLocation, ovunque, dataDaLabel, dataALabel, KM_max_label, KG_max_label, tolleranzaLabel;
    String dataPartenza;
    /**
     * Filled by the arrival date picker with the same day/month/year text shown in `dataA`; the
     * search reads the text view, not this field.
     */
    String dataArrivo = "";
    /**
     * Set by the current-location shortcut and cleared by the anywhere shortcut; the search
     * handler declares locals with the same names, so these field values are not what it sends.
     */
    String partenzaLatitude = "";
    String partenzaLongitude = "";
    String partenzaLocalita = "";
    /**
     * Guards the current-location shortcut so GPS and reverse geocoding run at most once until the
     * anywhere shortcut is tapped or the departure text is emptied.
     */
    boolean pressedOnce;
    TypefaceTextView resetDataA, resetDataDa;
    View view;
    /**
     * Static and public, so it is replaced each time a view is built and is shared by every
     * instance; keys are category codes such as FMC_101 and values are display names.
     */
    public static LinkedHashMap<String, String> categoryMap;
    LinkedList<FREIGHT_MACRO_CATEGORIES.FMC> categories;
    ImageButton[] categorie;
    /**
     * Rebuilt on each search with one slot per category button: slot i holds i+1 when that button
     * is selected and 0 otherwise.
     */
    int[] categorieSelezionate;
    /**
     * Static, so today's year, month and day are shared by all instances and are refreshed each
     * time the view is built; both date pickers open from these values.
     */
    static int anno, mese, giorno;
    TextView[] labelCategorie;
    Button reset, cerca;
    GenericSharedPreference tinydb;
    CheckBox percorsoInverso;
    DatePickerDialog calendario;
    TextView dataDa;
    TextView dataA;
    AutoCompleteTextView autoCompletePartenza;
    AutoCompleteTextView autoCompleteDestinazione;
    RadioGroup radioGroup;
    RadioButton radio_entrambi;
    RadioButton radio_ritiro;
    RadioButton radio_consegna;
    SeekBar tolleranzaMassima;
    SeekBar chilometraggioMassimo;
    SeekBar pesoMassimo;

    /**
     * Builds and wires the whole form on every view creation; the order matters because
     * `loadFilters` needs the sliders, checkbox, text fields, date views and category buttons to
     * exist and already carry their listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Without a parent container nothing is inflated and null is returned, so none of the
        // fields below are initialised in that case.
        if (container != null) {
            view = (RelativeLayout) inflater.inflate(
                    R.layout.fragment_filtra_tragitto_list_cards, container, false);


            context = getActivity();
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  //Disattiva Tastiera


            tinydb = new GenericSharedPreference(getActivity());


            currentLocation = (TextView) view.findViewById(R.id.mia_posizione);
            ovunque = (TextView) view.findViewById(R.id.ovunquesia);

            dataDaLabel = (TextView) view.findViewById(R.id.Data_da);
            dataALabel = (TextView) view.findViewById(R.id.Data_a);

      /*Reset DataDa*/
            resetDataDa = (TypefaceTextView) view.findViewById(R.id.resetDataDa);

            // Each reset control stays hidden until its date text becomes non-empty; the date text
            // watchers below make it visible.
            resetDataDa.setVisibility(View.INVISIBLE);

            // Clears the start date, fades its label back from transparent to opaque after the
            // fade-out done when a date was picked, then hides itself again; the reset button
            // reuses this through `performClick`.
            resetDataDa.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    dataDa.setText("");

                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view.findViewById(R.id.Data_da), "alpha", 0f, 1f);
                    fadeIn.setDuration(200);
                    fadeIn.start();
                    resetDataDa.setVisibility(View.INVISIBLE);
                }
            });
      /*Reset DataA*/
            resetDataA = (TypefaceTextView) view.findViewById(R.id.resetDataA);
            resetDataA.setVisibility(View.INVISIBLE);
            // Same steps as the start-date reset, applied to the end date, its label and its own
            // reset control.
            resetDataA.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view.findViewById(R.id.Data_a), "alpha", 0f, 1f);
                    fadeIn.setDuration(200);
                    fadeIn.start();


                    dataA.setText("");
                    resetDataA.setVisibility(View.INVISIBLE);

                }
            });

            pressedOnce = false;
            // Fills the departure field from the device position: the keyboard is hidden,
            // coordinates come from `Utils.getGpsCoordinate`, and they are reverse geocoded into
            // an address.
            currentLocation.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!pressedOnce) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                        pressedOnce = true;

                        // Index 0 is used as latitude and index 1 as longitude; the values go
                        // through string form before being parsed back to doubles for the
                        // geocoder.
                        double[] coordinate = Utils.getGpsCoordinate(getActivity());
                        partenzaLatitude = "" + coordinate[0];
                        partenzaLongitude = "" + coordinate[1];
                        String partenza = Utils.getAddressFromLocation_MY_Geocoder(Double.parseDouble(partenzaLatitude), Double.parseDouble(partenzaLongitude));

                        if (partenza != null) {
                            // Only the text before the first comma is kept, so "A, B, C" becomes
                            // "A"; an address without a comma is kept whole, and a null address
                            // leaves the field untouched.
                            int virgola = partenza.indexOf(',');
                            partenzaLocalita = "" + (virgola >= 0 ? partenza.substring(0, virgola) : partenza);
                            autoCompletePartenza.setText(partenzaLocalita);
                        }
                    }
                }
            });


            // Drops any departure chosen by the current-location shortcut and clears `pressedOnce`
            // so that shortcut can run again.
            ovunque.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    partenzaLatitude = "";
                    partenzaLongitude = "";
                    partenzaLocalita = "";
                    autoCompletePartenza.setText(partenzaLocalita);
                    pressedOnce = false;
                }
            });


/*————————————————————————————Inizio Destinazione————————————————————————————*/
            tolleranzaLabel = (TextView) view.findViewById(R.id.TolleranzaKM);

            KM_max_label = (TextView) view.findViewById(R.id.KM_max_label);
            KG_max_label = (TextView) view.findViewById(R.id.KG_max_label);

            // The initial label hard-codes 1500Km to match the slider's starting value set further
            // down, because the slider listener only rewrites the label when progress changes.
            KM_max_label.setText((context.getResources().getString(R.string.filtri_km_max) + " (" + "1500Km)"));

            System.out.println("Hai selezionato:fragment_filtri_localita_list_cards");

            autoCompleteDestinazione = (AutoCompleteTextView) view.findViewById(R.id.destinazioneAutocomplete);
            // Routes destination clicks to this fragment's empty `onClick`; suggestions come from
            // the `PlaceHolderAutocomplete` adapter.
            autoCompleteDestinazione.setOnClickListener(this);
            autoCompleteDestinazione.setAdapter(new PlaceHolderAutocomplete(getActivity(), R.layout.fragment_filtra_citta_autocomplete));

            percorsoInverso = (CheckBox) view.findViewById(R.id.PercorsoInverso_checkbox);

            System.out.println("SIAMO DENTRO AL FRAGMENT");


            cerca = (Button) view.findViewById(R.id.Cerca_button);

            reset = (Button) view.findViewById(R.id.Ripristina_filtri_button);
            Typeface fontawesome = Typeface.createFromAsset(getActivity().getAssets(), "fonts/fontawesome.ttf");
            Typeface macicon = Typeface.createFromAsset(getActivity().getAssets(), "fonts/macicon.ttf");
            CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan(null, macicon);
            CustomTypefaceSpan customTypeFaceFontawesome = new CustomTypefaceSpan(null, fontawesome);
            String icona = getActivity().getString(R.string.icon_close);
            String testo = getResources().getString(R.string.filtraCarichi_ripristina_filtri);
            SpannableStringBuilder builder = new SpannableStringBuilder();

            // The reset label is built from two parts: the close-icon string, coloured and set in
            // the fontawesome typeface, then a space and the localized reset text.
            SpannableString redSpannable = new SpannableString(icona);
            redSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.velrario_gabriele_rosso_pin_consegna_icona_resetta_filtri_icone_alert)), 0, icona.length(), 0);
            redSpannable.setSpan(customTypeFaceFontawesome, 0, redSpannable.length(), 0);
            builder.append(redSpannable);

            builder.append(" " + testo);
            reset.setText(builder);

            //PARTENZA
            autoCompletePartenza = (AutoCompleteTextView) view.findViewById(R.id.partenzaAutocomplete);
            // Only `onTextChanged` acts: when the departure text becomes empty, `pressedOnce` is
            // cleared so the current-location shortcut works again.
            autoCompletePartenza.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (autoCompletePartenza.getText().length() == 0) {
                        pressedOnce = false;
                    }

                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }

            });
            autoCompletePartenza.setAdapter(new PlaceHolderAutocomplete(getActivity(), R.layout.fragment_filtra_citta_autocomplete));


            // `incrementProgressBy` moves the current progress, so the `setProgress` right after
            // it decides the starting value of 20.
            tolleranzaMassima = (SeekBar) view.findViewById(R.id.TolleranzaKmBar);
            tolleranzaMassima.incrementProgressBy(10);
            tolleranzaMassima.setProgress(20);

            // Set before the listener is attached, so the label shows the starting 20Km straight
            // away.
            tolleranzaLabel.setText(context.getResources().getString(R.string.filtri_tolleranza_max) + " (" + tolleranzaMassima.getProgress() + "Km)");
            tolleranzaMassima.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // Prints the previous label text, then rewrites it with the new progress value in
                // Km.
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    System.out.println(tolleranzaLabel.getText().toString());
                    tolleranzaLabel.setText(context.getResources().getString(R.string.filtri_tolleranza_max) + " (" + progress + "Km)");
                }
            });


            pesoMassimo = (SeekBar) view.findViewById(R.id.kgMax);

            // Weight ranges from 0 to 50000 and starts at 0. No label text is set here, so the
            // weight label changes only once progress actually changes.
            pesoMassimo.setMax(50000);
            pesoMassimo.incrementProgressBy(280);
            pesoMassimo.setProgress(0);
            pesoMassimo.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    KG_max_label.setText(context.getResources().getString(R.string.filtri_peso_massimo) + " (" + progress + "Kg)");
                }
            });

            chilometraggioMassimo = (SeekBar) view.findViewById(R.id.kmMax);
            // Distance ranges from 0 to 5000 and starts at 1500, the same default used by the
            // reset button and by the unfiltered-search comparison.
            chilometraggioMassimo.setMax(5000);
            chilometraggioMassimo.incrementProgressBy(30);
            chilometraggioMassimo.setProgress(1500);
            chilometraggioMassimo.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    KM_max_label.setText(context.getResources().getString(R.string.filtri_km_max) + " (" + progress + "Km)");
                }
            });

            //***********************************  DATA DEI CARICHI   *********************************

            dataA = (TextView) view.findViewById(R.id.datePicker_A);
            dataDa = (TextView) view.findViewById(R.id.datePicker_Da);

            // The calendar is read once per view creation, and both date dialogs below open from
            // these values.
            final Calendar c = Calendar.getInstance();
            anno = c.get(Calendar.YEAR);
            mese = c.get(Calendar.MONTH);
            giorno = c.get(Calendar.DAY_OF_MONTH);

            // Tapping the start-date label fades it to transparent over 200 ms; only when the fade
            // ends is the picker dialog built and shown, so the label is hidden before the dialog
            // appears.
            dataDaLabel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(dataDaLabel, "alpha", 0f);
                    fadeOut.setDuration(200);
                    fadeOut.addListener(new AnimatorListener() {
                        public void onAnimationStart(Animator animation) {
                        }

                        public void onAnimationRepeat(Animator animation) {
                        }

                        public void onAnimationEnd(Animator animation) {

                            OnDateSetListener cambioData = new OnDateSetListener() {
                                public void onDateSet(DatePicker view, int year,
                                                      int month, int day) {

                                    // The picker's month is zero-based, so 1 is added. For
                                    // example, day 5 with month index 2 yields "5/3/" followed by
                                    // the year. The same text is kept in `dataPartenza`.
                                    dataDa.setText(day + "/" + (Integer.parseInt(month + "") + 1) + "/" + year);
                                    dataPartenza = dataDa.getText().toString();

                                }


                            };


                            // The dialog opens on the stored year and month with the day number
                            // one past today's, and the shared `calendario` field keeps the last
                            // dialog shown.
                            calendario = new DatePickerDialog(getActivity(),
                                    cambioData, anno, mese, giorno + 1);
                            calendario.show();

                        }

                        public void onAnimationCancel(Animator animation) {
                        }
                    });
                    fadeOut.start();


                }
            });

            // Mirrors the start-date label handler for the end date, writing into `dataA` and
            // `dataArrivo`.
            dataALabel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(dataALabel, "alpha", 0f);
                    fadeOut.setDuration(200);
                    fadeOut.addListener(new AnimatorListener() {
                        public void onAnimationStart(Animator animation) {
                        }

                        public void onAnimationRepeat(Animator animation) {
                        }

                        public void onAnimationEnd(Animator animation) {


                            OnDateSetListener cambioData = new OnDateSetListener() {
                                public void onDateSet(DatePicker view, int year,
                                                      int month, int day) {

                                    dataA.setText(day + "/" + (Integer.parseInt(month + "") + 1) + "/" + year);
                                    dataArrivo = dataA.getText().toString();
                                }

                            };


                            calendario = new DatePickerDialog(getActivity(),
                                    cambioData, anno, mese, giorno + 1);
                            calendario.show();
                        }

                        public void onAnimationCancel(Animator animation) {
                        }
                    });
                    fadeOut.start();


                }
            });


            // Once the start date text is non-empty its reset control is shown; clearing the text
            // does not hide it here, because the reset handler hides it itself.
            dataDa.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (dataDa.length() > 0)
                        resetDataDa.setVisibility(View.VISIBLE);
                }

            });


            // Same rule for the end date and its reset control.
            dataA.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (dataA.length() > 0)
                        resetDataA.setVisibility(View.VISIBLE);
                }

            });


            // The 16 buttons are found by resource name, so position i maps to the id
            // `categoria_FMC_` plus (i + 101), giving 101 for i = 0 and 116 for i = 15.
            categorie = new ImageButton[16];

            for (int i = 0; i < categorie.length; i++) {
                String buttonID = "categoria_FMC_" + (i + 101);
                int resID = getResources().getIdentifier(buttonID, "id", getActivity().getPackageName());
                categorie[i] = (ImageButton) view.findViewById(resID);
                // Each tap toggles the button's selected state, and the search handler later reads
                // that state as the category choice.
                categorie[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View button) {
                        if (button.isSelected()) {
                            button.setSelected(false);
                        } else {
                            button.setSelected(true);

                        }
                    }
                });
            }


            // Codes and names come from `MacroCategorieXML`; with `LinkedHashMap` the entries keep
            // the order of the list that was read.
            categoryMap = new LinkedHashMap<String, String>();
            categories = MacroCategorieXML.readMacroCategorieXML(getActivity());
            for (int i = 0; i < categories.size(); i++) {
                categoryMap.put(categories.get(i).getFMC_code().toString(), categories.get(i).getFMC_name().toString());
            }

            // Each caption is looked up by the same i + 101 numbering as its button, so caption i
            // shows the name stored under key FMC_(i + 101).
            labelCategorie = new TextView[16];
            for (int i = 0; i < categorie.length; i++) {
                String textviewID = "sottotitolo_categoria_FMC_" + (i + 101);
                int resID = getResources().getIdentifier(textviewID, "id", getActivity().getPackageName());
                labelCategorie[i] = (TextView) view.findViewById(resID);
                labelCategorie[i].setText(categoryMap.get("FMC_" + (i + 101)));
            }
/*———————Carica i filtri salvati———————*/
            loadFilters();


            // Collects every control into a search request, saves it and returns it to the calling
            // activity, which is then finished.
            cerca.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    int toleranza = tolleranzaMassima.getProgress();

                    int kg = pesoMassimo.getProgress();
                    int km = chilometraggioMassimo.getProgress();
                    // Category positions are encoded as 1-based numbers, so a selected first and
                    // third button give {1, 0, 3, 0, …}.
                    categorieSelezionate = new int[categorie.length];
                    for (int i = 0; i < categorie.length; i++) {
                        System.out.println("Categoria " + i + ":" + categorie[i].isSelected());
                        if (categorie[i].isSelected()) {

                            categorieSelezionate[i] = i + 1;

                        } else {
                            categorieSelezionate[i] = 0;
                        }
                    }
                    // These locals shadow the fields of the same names, so coordinates filled by
                    // the current-location shortcut are not reused; everything is geocoded again
                    // from the typed text.
                    String partenzaLatitude = "";
                    String partenzaLongitude = "";
                    String destinazioneLatitude = "";
                    String destinazioneLongitude = "";

                    String partenzaLocalita = autoCompletePartenza.getText().toString();
                    String destinazioneLocalita = autoCompleteDestinazione.getText().toString();
                    // When the departure is empty or equals the current-location label, all four
                    // coordinates stay empty, so destination coordinates are resolved only when a
                    // departure is present.
                    if (partenzaLocalita.length() == 0 || partenzaLocalita == null || partenzaLocalita.equals(context.getResources().getString(R.string.filtri_currentLocation))) {
                        partenzaLatitude = "";
                        partenzaLongitude = "";
                        destinazioneLatitude = "";
                        destinazioneLongitude = "";
                        partenzaLocalita = "";
                    } else {
                        // Each address is geocoded twice, once for latitude and once for
                        // longitude. Any exception is only printed, which leaves the remaining
                        // coordinate strings empty.
                        try {
                            destinazioneLatitude = "" + Utils.getLocationFromAddress(getActivity(), destinazioneLocalita).latitude;
                            destinazioneLongitude = "" + Utils.getLocationFromAddress(getActivity(), destinazioneLocalita).longitude;


                            partenzaLatitude = "" + Utils.getLocationFromAddress(getActivity(), partenzaLocalita).latitude;
                            partenzaLongitude = "" + Utils.getLocationFromAddress(getActivity(), partenzaLocalita).longitude;
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }


                    // Dates go through `Utils.invertDate` before storage, and `loadFilters` turns
                    // them back with `Utils.revertDate`. The literal arguments match those in the
                    // unfiltered comparison below.
                    ParametriRicerca pr = new ParametriRicerca("2", "1", "6", categorieSelezionate, "" + chilometraggioMassimo.getProgress(), "" + pesoMassimo.getProgress(), "", "", "", "", autoCompletePartenza.getText().toString(), "" + partenzaLatitude, "" + partenzaLongitude,
                            autoCompleteDestinazione.getText().toString(), "" + destinazioneLatitude, "" + destinazioneLongitude, "" + tolleranzaMassima.getProgress(), "" + percorsoInverso.isChecked(), Utils.invertDate(dataDa.getText().toString()),
                            Utils.invertDate(dataA.getText().toString()), "1", "10");

                    // The departure part of the request is overwritten here. An empty departure
                    // blanks it; otherwise it is geocoded again and stored with the local
                    // `partenzaLocalita`, which is empty when the text was the current-location
                    // label.
                    if (autoCompletePartenza.getText().toString().equals("")) {
                        pr.setRLA_GpsLatitude("");
                        pr.setRLA_GpsLongitude("");
                        pr.setRLA_ReferenceLoadingAddress("");
                    } else {

                        try {
                            partenzaLatitude = "" + Utils.getLocationFromAddress(getActivity(), autoCompletePartenza.getText().toString()).latitude;
                            partenzaLongitude = "" + Utils.getLocationFromAddress(getActivity(), autoCompletePartenza.getText().toString()).longitude;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pr.setRLA_GpsLatitude("" + partenzaLatitude);
                        pr.setRLA_GpsLongitude("" + partenzaLongitude);
                        pr.setRLA_ReferenceLoadingAddress(partenzaLocalita);
                    }


                    // The serialized request is what `loadFilters` restores the next time the form
                    // is built, and the route search is recorded as the last filtered search kind.
                    tinydb.putString("User_Filter_Tragitto_Params", pr.serialize());
                    tinydb.putString("Last_filteredSearch", "tragitto");

                    // Builds an all-defaults request: no categories, 1500 Km, 0 Kg, tolerance 20,
                    // route not reversed, and empty places and dates, matching what the reset
                    // button sets.
                    int[] categorieNull = new int[categorie.length];
                    for (int i = 0; i < categorie.length; i++) {
                        categorieNull[i] = 0;
                    }
                    ParametriRicerca testEqualReset = new ParametriRicerca("2", "1", "6", categorieNull, "1500", "0", "", "", "", "", "", "", "", "", "", "", "20", "false", "", "", "1", "10");
                    Intent params = new Intent();
                    // The outcome is decided by `ParametriRicerca.equals`. When the request
                    // matches the defaults, "no_filtri" is recorded; otherwise "filtered" is
                    // recorded.
                    if (pr.equals(testEqualReset)) {
                        tinydb.putString("Last_Search", "no_filtri");
                    } else {
                        tinydb.putString("Last_Search", "filtered");
                    }
                    // The request travels as an intent extra with `RESULT_OK`, and finishing the
                    // activity hands it to whoever started it.
                    params.putExtra("Params", pr);

                    getActivity().setResult(Activity.RESULT_OK, params);
                    getActivity().finish();

                }


            });


            // Restores every control to its default; slider listeners update their labels, and
            // emptying the departure text clears `pressedOnce` through its watcher.
            reset.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    tolleranzaMassima.setProgress(20);
                    pesoMassimo.setProgress(0);
                    chilometraggioMassimo.setProgress(1500);
                    percorsoInverso.setChecked(false);


                    autoCompleteDestinazione.setText("");
                    autoCompletePartenza.setText("");
                    for (int i = 0; i < categorie.length; i++) {
                        categorie[i].setSelected(false);
                    }
                    // Cleared so no stale selection remains; the next search rebuilds it from the
                    // buttons.
                    categorieSelezionate = null;

                    // Reuses the date reset handlers so the dates are cleared, the labels fade
                    // back in and the reset controls are hidden in one place.
                    resetDataA.performClick();
                    resetDataDa.performClick();


                }
            });

            return view;
        }
        // No view is returned when there is no container, and none of the form above is set up.
        return null;
    }

    /**
     * Copies the last saved route search back into the controls. It must run after the controls
     * and their listeners exist, and changing slider values here also refreshes their labels.
     */
    public void loadFilters() {

        // Without a saved search every control keeps the defaults set in `onCreateView`.
        if (tinydb.contains("User_Filter_Tragitto_Params")) {
            String serializedFilters = tinydb.getString("User_Filter_Tragitto_Params");
            ParametriRicerca savedFilter = ParametriRicerca.create(serializedFilters);

            // An empty saved value falls back to the same default the reset button uses: 1500 Km,
            // 0 Kg and 20 Km tolerance.
            if (savedFilter.getMaximumKm().length() > 0) {
                chilometraggioMassimo.setProgress(Integer.parseInt(savedFilter.getMaximumKm()));
            } else {
                chilometraggioMassimo.setProgress(1500);
            }
            if (savedFilter.getMaximumKg().length() > 0) {
                pesoMassimo.setProgress(Integer.parseInt(savedFilter.getMaximumKg()));
            } else {
                pesoMassimo.setProgress(0);
            }
            if (savedFilter.getToleranceKm().length() > 0) {
                tolleranzaMassima.setProgress(Integer.parseInt(savedFilter.getToleranceKm()));
            } else {
                tolleranzaMassima.setProgress(20);
            }
            // The flag is stored as text, so only a value equal to "true" ignoring case checks the
            // box.
            percorsoInverso.setChecked(Boolean.parseBoolean(savedFilter.getReverseRoute()));


            // Any saved address containing "null" anywhere is shown as an empty field instead.
            if (savedFilter.getRDA_ReferenceDeliveryAddress().contains("null")) {
                autoCompleteDestinazione.setText("");
            } else {
                autoCompleteDestinazione.setText(savedFilter.getRDA_ReferenceDeliveryAddress());
            }
            if (savedFilter.getRLA_ReferenceLoadingAddress().contains("null")) {
                autoCompletePartenza.setText("");
            } else {
                autoCompletePartenza.setText(savedFilter.getRLA_ReferenceLoadingAddress());
            }


            // Saved slots map by position onto the buttons, and any non-zero slot selects button
            // i. Buttons already selected are left as they are, because nothing is deselected
            // here.
            for (int i = 0; i < savedFilter.getFreightMacroCategoryIds().length; i++) {
                if (savedFilter.getFreightMacroCategoryIds()[i] != 0) {
                    categorie[i].setSelected(true);
                }

            }


            // Dates are shown in the form `Utils.revertDate` gives back. The date labels slide 200
            // pixels left only when a saved date is present, and the text watchers show the reset
            // controls.
            dataA.setText(Utils.revertDate(savedFilter.getLoadingDateEnd()));
            if (savedFilter.getLoadingDateEnd().length() > 0) {
                ObjectAnimator moveIn = ObjectAnimator.ofFloat(dataALabel, "translationX", 0f, -200f);
                moveIn.setDuration(200);
                moveIn.start();
            }
            dataDa.setText(Utils.revertDate(savedFilter.getLoadingDateStart()));
            if (savedFilter.getLoadingDateStart().length() > 0) {
                ObjectAnimator moveIn = ObjectAnimator.ofFloat(dataDaLabel, "translationX", 0f, -200f);
                moveIn.setDuration(200);
                moveIn.start();
            }

        }
    }

    /**
     * Receives clicks on the destination field, registered in `onCreateView`, and does nothing
     * with them.
     */
    @Override
    public void onClick(View v) {

    }
}
