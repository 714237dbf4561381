/*
 * Runs a multi-step carrier registration wizard: a ViewPager shows one fragment per page of a
 * VelrarioWizard model, followed by a review page. The Next button checks the personal, company
 * and credential pages through static views that their fragments expose before it moves on. At
 * start-up a background task creates any missing XML reference files, reads them into static
 * lists, and passes name arrays to setCheckBoxes, which fills the choice pages and rebuilds the
 * pager. On the review page, Next turns the model's page data into a
 * ParametriRegistrazioneCarrier, and a second task registers, logs in and stores the session.
 */
package velrario.wizard.pager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import velrario.fragment_test.R;
import velrario.sqlite.DbAdapter;
import velrario.utils.DateXML;
import velrario.utils.GenericSharedPreference;
import velrario.utils.MacroCategorieXML;
import velrario.utils.ParametriRegistrazioneCarrier;
import velrario.utils.Utils;
import velrario.utils.VehicleCategoriesXML;
import velrario.utils.VehicleEquipmentsXML;
import velrario.utils.geoContinentsXML;
import velrario.utils.geoCountriesXML;
import velrario.utils.geoRegionsXML;
import velrario.webapi.FREIGHT_MACRO_CATEGORIES;
import velrario.webapi.GEO_CONTINENTS;
import velrario.webapi.GEO_COUNTRIES;
import velrario.webapi.GEO_REGIONS;
import velrario.webapi.LOGIN;
import velrario.webapi.REGISTER_CARRIER_TOKEN;
import velrario.webapi.VEHICLE_CATEGORIES;
import velrario.webapi.VEHICLE_EQUIPMENTS;
import velrario.wizard.pager.model.AbstractWizardModel;
import velrario.wizard.pager.model.ModelCallbacks;
import velrario.wizard.pager.model.MultipleFixedChoicePage;
import velrario.wizard.pager.model.Page;
import velrario.wizard.pager.model.PageList;
import velrario.wizard.pager.ui.CompanyInfoFragment_velrario;
import velrario.wizard.pager.ui.PageFragmentCallbacks;
import velrario.wizard.pager.ui.PersonalInfoFragment_velrario;
import velrario.wizard.pager.ui.RegistrationInfoFragment_velrario;
import velrario.wizard.pager.ui.ReviewFragment;
import velrario.wizard.pager.ui.StepPagerStrip;
import velrario.wizard.pages.GeoLocation;

/**
 * Implements all three wizard callback interfaces, so page fragments, the review fragment and the
 * model all report back to this one activity, which owns mWizardModel, the pager and the bottom
 * buttons.
 */
public class fragment_activity_wizard_registration extends FragmentActivity
        implements PageFragmentCallbacks, ReviewFragment.Callbacks, ModelCallbacks {
    private ViewPager mPager;
    private MyPagerAdapter mPagerAdapter;
    /**
     * Set to true by onEditScreenAfterReview when the user jumps back from the review page; any
     * page change the user makes afterwards sets it back to false in onPageSelected.
     */
    private boolean mEditingAfterReview;
    /**
     * Static and assigned in onCreate, so it always points at the most recently created instance;
     * the tasks and click handlers use it to read strings and files.
     */
    static Context context;
    private AbstractWizardModel mWizardModel;
    /**
     * One-shot flag: when it is set, the next onPageSelected only updates the strip and pos,
     * because the code that set it has already refreshed the bottom bar.
     */
    private boolean mConsumePageSelectedEvent;
    private Button mNextButton;
    private Button mPrevButton;
    /**
     * Refreshed in onPageTreeChanged; its size is also the index of the review page, because the
     * adapter puts the review after the last model page.
     */
    private List<Page> mCurrentPageSequence;
    private StepPagerStrip mStepPagerStrip;
    public Activity ac;
    DbAdapter dbHelper;
    Cursor cursor;
    /**
     * Static copy of the last selected pager position, written in onPageSelected and read through
     * getPos.
     */
    public static int pos;
    /**
     * Each flag holds the last result of its check method. Boolean fields default to false anyway,
     * so the initializer on the last name changes nothing.
     */
    public boolean nomeOk, cognomeOk, telOk = false;
    public boolean emailOk, ragioneSocialeOk, indirizzoOk, cittaOk = false;
    public boolean codiceAlboOk, ivaOk, usernameOk = false;
    public boolean passwordOk = false;
    public String username, password;
    /**
     * These static lists are filled by LoadXMLfiles.creafilePreferenze and stay null until that
     * task has run.
     */
    public static LinkedList<FREIGHT_MACRO_CATEGORIES.FMC> CategorieDaXML;
    public static LinkedList<VEHICLE_EQUIPMENTS.VehicleEquipments> VehicleEquipmentListXML;
    public static LinkedList<VEHICLE_CATEGORIES.VehicleCategory> vehicleCategoriesXML;
    public static LinkedList<GEO_COUNTRIES.Country> GeoCountriesXLM;
    public static LinkedList<GEO_REGIONS.Region> GeoRegionsXLM;
    PageList pageWizard;
    /**
     * Name arrays built from the lists above; setCheckBoxes treats null or empty arrays as
     * "nothing loaded yet" and leaves those pages unchanged.
     */
    public static String[] preferenzeGeograficheITA;
    public static String[] preferenzeGeograficheEU;
    public static String[] preferenzeMerceologiche;
    /**
     * Kept in a field so onBackPressed can cancel it.
     */
    LoadXMLfiles loadFiles;

    @Override
    public void onBackPressed() {
        // cancel(true) may interrupt the background thread, and after a cancel AsyncTask does not
        // call onPostExecute, so setCheckBoxes does not run on a closing activity.
        super.onBackPressed();
        loadFiles.cancel(true);
    }

    public static int getPos()
    {
        return pos;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wizard_activity_main);

        // permitAll lets disk and network calls run on the main thread, such as the geocoding and
        // XML reads done inside the Next click handler.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        ac = this;
        context = this;

        // The wizard must be built before the task starts, because its onPostExecute calls
        // setCheckBoxes, which uses mWizardModel, mPager and mPagerAdapter.
        LoadWizard(savedInstanceState);

        loadFiles = new LoadXMLfiles(this, savedInstanceState);
        loadFiles.execute();
    }

    /**
     * Each check method reads a static view published by a page fragment, stores the result in its
     * flag and returns it. They rely on that fragment having already created its views.
     */
    public boolean checkCognome() {
        cognomeOk = PersonalInfoFragment_velrario.mSurnameView.testValidity();
        return cognomeOk;
    }

    public boolean checkNome() {
        nomeOk = PersonalInfoFragment_velrario.mNameView.testValidity();
        return nomeOk;
    }

    public boolean checkTelefono() {
        telOk = PersonalInfoFragment_velrario.phoneCheck.testValidity();
        return telOk;
    }

    public Boolean checkEmail() {
        emailOk = PersonalInfoFragment_velrario.emailCheck.testValidity();
        return emailOk;
    }

    public boolean checkRagione() {
        ragioneSocialeOk = CompanyInfoFragment_velrario.CompanyNameView.testValidity();
        return ragioneSocialeOk;
    }

    public boolean checkIndirizzo() {
        indirizzoOk = CompanyInfoFragment_velrario.CompanyAddressView.testValidity();
        return indirizzoOk;
    }

    public Boolean checkCitta() {
        cittaOk = CompanyInfoFragment_velrario.CompanyCityView.testValidity();
        return cittaOk;
    }

    public boolean checkCodiceAlbo() {
        codiceAlboOk = CompanyInfoFragment_velrario.CompanyCodeView.testValidity();
        return codiceAlboOk;
    }

    public boolean checkIVA() {
        ivaOk = CompanyInfoFragment_velrario.CompanyVATView.testValidity();
        return ivaOk;
    }

    public boolean checkUsername() {
        usernameOk = RegistrationInfoFragment_velrario.UsernameView.testValidity();
        return usernameOk;
    }

    public boolean checkPasswords() {
        // Both password fields are tested on their own, and passwordOk becomes true only when both
        // pass.
        if (RegistrationInfoFragment_velrario.passwordView.testValidity() && RegistrationInfoFragment_velrario.re_passwordView.testValidity())
            passwordOk = true;
        else
            passwordOk = false;
        return passwordOk;
    }

    /**
     * Copies the loaded name arrays into the category, region and country pages, which are found
     * by their string-resource keys, and then rebuilds the pager so those fragments show the new
     * choices.
     */
    public void setCheckBoxes(Boolean result) {
        MultipleFixedChoicePage p;
        // notify() wakes one thread waiting on the model's monitor; Java requires that call to be
        // made while holding that monitor, so it has to stay inside this synchronized block.
        synchronized (mWizardModel) {
            // Each page is updated only when its array has at least one entry, so a failed or
            // empty load leaves the existing choices as they are.
            if (preferenzeMerceologiche != null && preferenzeMerceologiche.length > 0) {
                p = (MultipleFixedChoicePage) mWizardModel
                        .findByKey(context.getString(R.string.registrazione_pagina_dati_categorie));
                p.setChoices(preferenzeMerceologiche);
                p.notifyDataChanged();
            }
            if (preferenzeGeograficheITA != null && preferenzeGeograficheITA.length > 0) {
                p = (MultipleFixedChoicePage) mWizardModel
                        .findByKey(context.getString(R.string.registrazione_pagina_dati_regioni));
                p.setChoices(preferenzeGeograficheITA);
                p.notifyDataChanged();
            }
            if (preferenzeGeograficheEU != null && preferenzeGeograficheEU.length > 0) {
                p = (MultipleFixedChoicePage) mWizardModel
                        .findByKey(context.getString(R.string.registrazione_pagina_dati_nazioni));
                p.setChoices(preferenzeGeograficheEU);
                p.notifyDataChanged();
            }
            mWizardModel.notify();
        }
        synchronized (mWizardModel) {
            // Clearing the adapter and setting it again drops the fragments the pager holds, so
            // the choice pages are created again from the updated model.
            mPager.setAdapter(null);
            mPager.setAdapter(mPagerAdapter);
            // result is true only when creafilePreferenze had to create the date file during this
            // run; otherwise the pager goes back to the first page.
            if (result)
                mPager.setCurrentItem(mPager.getCurrentItem());
            else
                mPager.setCurrentItem(0);
        }

    }

    /**
     * Builds the model and restores its state when there is any, then wires the pager, the step
     * strip and both buttons. It ends by syncing the page sequence and the bottom bar once.
     */
    public void LoadWizard(Bundle savedInstanceState) {
        mWizardModel = new VelrarioWizard(ac);
        if (savedInstanceState != null) {
            // The bundle under "model" is the one written by onSaveInstanceState, so answers
            // already given survive a recreation of the activity.
            mWizardModel.load(savedInstanceState.getBundle("model"));
        }
        // Registering this activity means changes to the model call onPageTreeChanged and
        // onPageDataChanged below.
        mWizardModel.registerListener(this);

        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mPagerAdapter);
        mStepPagerStrip = (StepPagerStrip) findViewById(R.id.strip);
        mNextButton = (Button) findViewById(R.id.next_button);
        mPrevButton = (Button) findViewById(R.id.prev_button);

        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The strip and pos are updated on every selection, including the one marked to be
                // skipped, so the position indicator never lags behind the pager.
                mStepPagerStrip.setCurrentPage(position);
                pos = position;

                if (mConsumePageSelectedEvent) {
                    mConsumePageSelectedEvent = false;
                    return;
                }

                // A page change made by the user ends any editing-after-review state and refreshes
                // the buttons for the new position.
                mEditingAfterReview = false;
                updateBottomBar();
            }
        });

        mNextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Page 0: all four personal-info checks run first, so each field shows its own
                // validity state even when an earlier one fails.
                if (mPager.getCurrentItem() == 0) {
                    checkNome();
                    checkCognome();
                    checkEmail();
                    checkTelefono();

                    // The non-short-circuit & only combines values that are already computed. On
                    // failure all four flags are reset, so the next attempt must pass every check
                    // again.
                    if (nomeOk & cognomeOk & emailOk & telOk) {
                        mPager.setCurrentItem(1);
                        System.out.println("Pager:" + mPager.getCurrentItem());
                    } else {
                        nomeOk = cognomeOk = emailOk = telOk = false;
                    }
                    return;
                } else if (mPager.getCurrentItem() == 1) {
                    checkRagione();
                    checkIndirizzo();
                    checkCitta();
                    checkCodiceAlbo();

                    // checkIVA() runs only if the first three flags are true, because && stops
                    // early; the VAT field passes when it is valid or empty, so an empty field
                    // counts as acceptable.
                    if (ragioneSocialeOk && indirizzoOk && cittaOk && codiceAlboOk & (checkIVA() || TextUtils.isEmpty(CompanyInfoFragment_velrario.CompanyVATView.getText()))) {
                        mPager.setCurrentItem(2);
                        System.out.println("Pager:" + mPager.getCurrentItem());
                        return;
                    }
                }

                // Pages 2 to 4 only warn when the current page is the cut-off page. The pager
                // clamps setCurrentItem to getCount()-1: for example, with cut-off 3, getCount is
                // 4, so asking for item 4 keeps the user on 3.
                if (mPager.getCurrentItem() == 2) {
                    if (mPager.getCurrentItem() == mPagerAdapter.getCutOffPage()) {
                        SuperToast.create(context, context.getString(R.string.wizard_seleziona_almeno),
                                SuperToast.Duration.LONG, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
                    }
                    mPager.setCurrentItem(3);
                    System.out.println("Pager:" + mPager.getCurrentItem());
                } else if (mPager.getCurrentItem() == 3) {
                    if (mPager.getCurrentItem() == mPagerAdapter.getCutOffPage()) {
                        SuperToast.create(context, context.getString(R.string.wizard_seleziona_almeno),
                                SuperToast.Duration.LONG, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
                    }
                    mPager.setCurrentItem(4);
                    System.out.println("Pager:" + mPager.getCurrentItem());
                } else if (mPager.getCurrentItem() == 4) {
                    if (mPager.getCurrentItem() == mPagerAdapter.getCutOffPage()) {
                        SuperToast.create(context, context.getString(R.string.wizard_seleziona_almeno),
                                SuperToast.Duration.LONG, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
                    }
                    mPager.setCurrentItem(5);
                    System.out.println("Pager:" + mPager.getCurrentItem());
                } else if (mPager.getCurrentItem() == 5) {
                    // Page 5 holds the registration credentials; the pager moves to item 6 only
                    // when the username and both password fields pass.
                    checkUsername();
                    checkPasswords();
                    if (usernameOk & passwordOk) {
                        mPager.setCurrentItem(6);
                        System.out.println("Pager:" + mPager.getCurrentItem());
                    }
                } else {
                    // Reached on page 1 after failed checks, or on any later page. Registration
                    // starts only on the review page, whose index equals the sequence size; with
                    // six model pages that is index 6.
                    if (mPager.getCurrentItem() == mCurrentPageSequence.size()) {
                        ParametriRegistrazioneCarrier parametri = new ParametriRegistrazioneCarrier();
                        String profileType, email;

                        // The profile type is the fixed string "Carrier" for every registration
                        // made here.
                        profileType = "Carrier";
                        parametri.setProfileType(profileType);

                        System.out.println("-------------------> DATI PERSONALI <----------------------");

                        // Each value is read again from the page's data Bundle by its field key;
                        // the page keys come from string resources, so they must match the keys
                        // the wizard model uses.
                        String nome = mWizardModel.findByKey(context.getString(R.string.registrazione_pagina_dati_personali)).getData().getString("Name");
                        System.out.println("Nome:" + nome);

                        String cognome = mWizardModel.findByKey(context.getString(R.string.registrazione_pagina_dati_personali)).getData().getString("surname");
                        System.out.println("Cognome:" + cognome);

                        email = mWizardModel.findByKey(context.getString(R.string.registrazione_pagina_dati_personali)).getData().getString("Email");
                        parametri.setEmail(email);
                        System.out.println("Email:" + email);

                        String telefono = mWizardModel.findByKey(context.getString(R.string.registrazione_pagina_dati_personali)).getData().getString("phone");
                        parametri.setHomePhone(telefono);
                        System.out.println("Telefono:" + telefono);

                        System.out.println("-------------------> DATI AZIENDALI <----------------------");

                        String nomeAzienda = mWizardModel.findByKey(context.getString(R.string.registrazione_pagina_dati_azienda)).getData().getString("name");
                        parametri.setCompanyName(nomeAzienda);
                        System.out.println("Nome Azienda:" + nomeAzienda);

                        String indirizzo = mWizardModel.findByKey(context.getString(R.string.registrazione_pagina_dati_azienda)).getData().getString("address");
                        System.out.println("Indirizzo:" + indirizzo);

                        String citta = mWizardModel.findByKey(context.getString(R.string.registrazione_pagina_dati_azienda)).getData().getString("city");
                        System.out.println("Città:" + citta);
                        // GeoLocation is built from the same "address,city" text that is stored as
                        // the full address, and its latitude and longitude are copied into the
                        // parameters.
                        GeoLocation gl = new GeoLocation(getBaseContext(), indirizzo + "," + citta);
                        parametri.setFullAddress(indirizzo + "," + citta);
                        parametri.setGpsLatitude(gl.getLat());
                        parametri.setGpsLongitude(gl.getLng());

                        String cap = mWizardModel.findByKey(context.getString(R.string.registrazione_pagina_dati_azienda)).getData().getString("zip");
                        System.out.println("CAP:" + cap);

                        String albo = mWizardModel.findByKey(context.getString(R.string.registrazione_pagina_dati_azienda)).getData().getString("code");
                        parametri.setThirdPartRoadTransportRegisterCode(albo);
                        System.out.println("Codice Albo:" + albo);

                        //il dato della partita iva non è obbligatorio quindi è bene fare verifiche prima di editare l'oggetto
                        String iva = mWizardModel.findByKey(context.getString(R.string.registrazione_pagina_dati_azienda)).getData().getString("vat");
                        System.out.println("Partita IVA:" + iva);
                        if (iva.length() > 0)
                            parametri.setVatNumber(iva);

                        System.out.println("-------------------> CONTINENTI <----------------------");
                        // The continent list always holds exactly one id, 1, whatever the user
                        // chose.
                        int[] continentS = new int[]{Integer.parseInt("1"), };
                        parametri.setContinentId(continentS);

                        System.out.println("-------------------> REGIONI ITALIANE <----------------------");
                        // Multiple-choice pages keep the selected names as a string list under the
                        // key "_".
                        ArrayList<String> geoRegionsWizard = mWizardModel.findByKey(context.getString(R.string.registrazione_pagina_dati_regioni)).getData().getStringArrayList("_");
                        int[] regionsIds = new int[geoRegionsWizard.size()];
                        ArrayList<Integer> regionsArrayTemp = new ArrayList<Integer>();
                        LinkedList<GEO_REGIONS.Region> regionsDaXML = geoRegionsXML.readGeoRegionsXLM(context);

                        // Turns the selected names into ids: each name is compared with every
                        // region read from the XML file, and each match's id is appended to
                        // regionsArrayTemp. For example, choices [A, B] with A→3 and B→7 in the
                        // file give [3, 7].
                        for (int j = 0; j < geoRegionsWizard.size(); j++) {
                            for (int i = 0; i < regionsDaXML.size(); i++) {
                                if (regionsDaXML.get(i).getName().equals(geoRegionsWizard.get(j))) {
                                    regionsArrayTemp.add(Integer.parseInt(regionsDaXML.get(i).getId()));
                                }
                            }
                            for (int i = 0; i < regionsArrayTemp.size(); i++) {
                                regionsIds[i] = regionsArrayTemp.get(i).intValue();
                            }
                        }
                        for (int i = 0; i < geoRegionsWizard.size(); i++) {
                            System.out.println("Regioni ITA:" + geoRegionsWizard.get(i));
                        }
                        parametri.setRegionId(regionsIds);

                        System.out.println("-------------------> NAZIONI EUROPEE <----------------------");
                        ArrayList<String> geoCountriesWizard = mWizardModel.findByKey(context.getString(R.string.registrazione_pagina_dati_nazioni)).getData().getStringArrayList("_");
                        int[] countryIds = new int[geoCountriesWizard.size()];
                        ArrayList<Integer> countryArrayTemp = new ArrayList<Integer>();
                        // Countries are read with the same "C_101" and "Europa" arguments that
                        // creafilePreferenze uses to fill the choice page, so the selected names
                        // can match the file's country names.
                        LinkedList<GEO_COUNTRIES.Country> countryDaXML = geoCountriesXML.readGeoCountriesXLM(fragment_activity_wizard_registration.this, "C_101", "Europa");

                        for (int j = 0; j < geoCountriesWizard.size(); j++) {
                            for (int i = 0; i < countryDaXML.size(); i++) {
                                if (countryDaXML.get(i).getCountryName().equals(geoCountriesWizard.get(j))) {
                                    countryArrayTemp.add(Integer.parseInt(countryDaXML.get(i).getCountryId()));
                                }
                            }
                            for (int i = 0; i < countryArrayTemp.size(); i++) {
                                countryIds[i] = countryArrayTemp.get(i).intValue();
                            }
                        }
                        for (int i = 0; i < geoCountriesWizard.size(); i++) {
                            System.out.println("Regioni EU:" + geoCountriesWizard.get(i));
                        }
                        parametri.setCountryId(countryIds);

                        System.out.println("-------------------> TIPO DI MERCE <----------------------");
                        ArrayList<String> categorieListWizard = mWizardModel.findByKey(context.getString(R.string.registrazione_pagina_dati_categorie)).getData().getStringArrayList("_");
                        int[] categorieIds = new int[categorieListWizard.size()];
                        ArrayList<Integer> categorieArrayTemp = new ArrayList<Integer>();
                        // Category names are matched against the macro-category file in the same
                        // way as regions and countries, using getFMC_name and getFMC_id.
                        LinkedList<FREIGHT_MACRO_CATEGORIES.FMC> categorieDaXML = MacroCategorieXML.readMacroCategorieXML(fragment_activity_wizard_registration.this);

                        for (int j = 0; j < categorieListWizard.size(); j++) {
                            for (int i = 0; i < categorieDaXML.size(); i++) {
                                if (categorieDaXML.get(i).getFMC_name().equals(categorieListWizard.get(j))) {
                                    categorieArrayTemp.add(Integer.parseInt(categorieDaXML.get(i).getFMC_id()));
                                }
                            }
                            for (int i = 0; i < categorieArrayTemp.size(); i++) {
                                categorieIds[i] = categorieArrayTemp.get(i).intValue();
                            }
                        }
                        parametri.setFreightMacroCategoryIds(categorieIds);
                        for (int i = 0; i < categorieListWizard.size(); i++) {
                            System.out.println("Tipo di merce:" + categorieListWizard.get(i));
                        }

                        System.out.println("-------------------> DATI REGISTRAZIONE <----------------------");
                        // username and password are stored in fields, not locals, because
                        // MakeRegistration reads them again for the login call and for the saved
                        // preferences.
                        username = mWizardModel.findByKey(context.getString(R.string.registrazione_pagina_dati_registrazione)).getData().getString("username");
                        parametri.setUsername(username);
                        System.out.println("Username:" + username);

                        password = mWizardModel.findByKey(context.getString(R.string.registrazione_pagina_dati_registrazione)).getData().getString("password");
                        parametri.setPassword(password);

                        String re_password = mWizardModel.findByKey(context.getString(R.string.registrazione_pagina_dati_registrazione)).getData().getString("password");
                        parametri.setConfirmPassword(re_password);

                        // The network work and the progress dialog belong to MakeRegistration;
                        // this handler returns as soon as the task has been started.
                        MakeRegistration regOBJ = new MakeRegistration(fragment_activity_wizard_registration.this, parametri);
                        regOBJ.execute();
                    }
                }
            }
        });

        mPrevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From position 0 this asks for -1, which ViewPager clamps to 0; the button is
                // hidden there anyway by updateBottomBar.
                mPager.setCurrentItem(mPager.getCurrentItem() - 1);
            }
        });

        // The initial sync computes the page sequence and cut-off before the first layout, so
        // getCount and the strip start out correct.
        onPageTreeChanged();
        updateBottomBar();
    }

    @Override
    public void onPageTreeChanged() {
        // Called by the model when the set of pages changes: it reloads the sequence, recomputes
        // the cut-off and refreshes the adapter and buttons.
        mCurrentPageSequence = mWizardModel.getCurrentPageSequence();
        recalculateCutOffPage();
        mStepPagerStrip.setPageCount(mCurrentPageSequence.size() + 1); // + 1 = review step
        mPagerAdapter.notifyDataSetChanged();
        updateBottomBar();
    }

    private void updateBottomBar() {
        // When the current position equals the sequence size, it is the review page, so Next
        // becomes the finish button; otherwise it gets the normal look back.
        int position = mPager.getCurrentItem();
        if (position == mCurrentPageSequence.size()) {
            mNextButton.setText(R.string.finish);
            mNextButton.setBackgroundResource(R.drawable.wizard_finish_background);
            mNextButton.setTextAppearance(this, R.style.TextAppearanceFinish);
        } else {
            mNextButton.setText(R.string.next);
            mNextButton.setBackgroundResource(R.drawable.wizard_selectable_item_background);
            TypedValue v = new TypedValue();
            // Resolves the theme's medium text appearance so that moving back from the review page
            // undoes the finish text style.
            getTheme().resolveAttribute(android.R.attr.textAppearanceMedium, v, true);
            mNextButton.setTextAppearance(this, v.resourceId);
        }

        // Prev is hidden on the first page only; INVISIBLE keeps its space, so the layout does not
        // shift.
        mPrevButton.setVisibility(position <= 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the model from calling back into a destroyed activity.
        mWizardModel.unregisterListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the model under "model", the key LoadWizard reads back.
        outState.putBundle("model", mWizardModel.save());
    }

    @Override
    public AbstractWizardModel onGetModel() {
        return mWizardModel;
    }

    @Override
    public void onEditScreenAfterReview(String key) {
        // Searches from the end, so if several pages share a key, the last one is chosen.
        for (int i = mCurrentPageSequence.size() - 1; i >= 0; i--) {
            if (mCurrentPageSequence.get(i).getKey().equals(key)) {
                // The flag makes the onPageSelected caused by the next line skip its own
                // bottom-bar update, which is done right after.
                mConsumePageSelectedEvent = true;
                mEditingAfterReview = true;
                mPager.setCurrentItem(i);
                updateBottomBar();
                break;
            }
        }
    }

    @Override
    public void onPageDataChanged(Page page) {
        // Only a required page can move the cut-off, so changes on optional pages skip the
        // recalculation.
        if (page.isRequired()) {
            if (recalculateCutOffPage()) {
                mPagerAdapter.notifyDataSetChanged();
                updateBottomBar();
            }
        }
    }

    @Override
    public Page onGetPage(String key) {
        return mWizardModel.findByKey(key);
    }

    /**
     * Finds the first required page that is not completed and uses its index as the cut-off; when
     * there is none, the cut-off is size+1. For example, with six pages and page 2 incomplete the
     * cut-off is 2; with all complete it is 7.
     */
    private boolean recalculateCutOffPage() {

        int cutOffPage = mCurrentPageSequence.size() + 1;
        for (int i = 0; i < mCurrentPageSequence.size(); i++) {
            Page page = mCurrentPageSequence.get(i);
            if (page.isRequired() && !page.isCompleted()) {
                cutOffPage = i;
                break;
            }
        }

        // Returns true only when the value changed, so callers refresh the adapter and buttons
        // only when the number of reachable pages really changed.
        if (mPagerAdapter.getCutOffPage() != cutOffPage) {
            mPagerAdapter.setCutOffPage(cutOffPage);
            return true;
        }
        return false;
    }

    /**
     * Pager adapter over mCurrentPageSequence plus one review page, limited to the pages up to the
     * cut-off so the user cannot go past an incomplete required page.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private int mCutOffPage;
        private Fragment mPrimaryItem;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Every position at or past the sequence size is served by a new ReviewFragment.
            if (i >= mCurrentPageSequence.size()) {
                return new ReviewFragment();
            }

            return mCurrentPageSequence.get(i).createFragment();
        }

        @Override
        public int getItemPosition(Object object) {
            if (object == mPrimaryItem) {
                // Re-use the current fragment (its position never changes)
                return POSITION_UNCHANGED;
            }

            // POSITION_NONE makes the pager destroy and recreate every other fragment on
            // notifyDataSetChanged, so they pick up new choices or a changed page sequence.
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Remembers the visible fragment so getItemPosition can keep it when the data changes.
            mPrimaryItem = ((Fragment) object);
        }

        @Override
        public int getCount() {
            if (mCurrentPageSequence == null) {
                return 0;
            }
            // The count is the lower of cut-off+1 and the full length with review. For example,
            // six pages with cut-off 2 give min(3, 7) = 3; cut-off 7 gives 7, which includes the
            // review page.
            return Math.min(mCutOffPage + 1, mCurrentPageSequence.size() + 1);
        }

        public void setCutOffPage(int cutOffPage) {
            // A negative cut-off becomes Integer.MAX_VALUE, which makes getCount return the full
            // sequence plus the review page.
            if (cutOffPage < 0) {
                cutOffPage = Integer.MAX_VALUE;
            }
            mCutOffPage = cutOffPage;
        }

        public int getCutOffPage() {
            return mCutOffPage;
        }
    }

    /**
     * Background loader that makes sure the XML reference files exist in the app's files
     * directory, then fills the static lists and name arrays; its result decides how setCheckBoxes
     * positions the pager.
     */
    public class LoadXMLfiles extends AsyncTask<Void, Boolean, Boolean> {
        Bundle savedInstanceState;
        boolean firstTime = false;

        public LoadXMLfiles(Activity activity, Bundle savedInstanceState) {
            this.savedInstanceState = savedInstanceState;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The Boolean result is creafilePreferenze's "first" flag, passed on unchanged to
            // onPostExecute.
            return creafilePreferenze();
        }


        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread, so it can touch the pager and the model pages.
            setCheckBoxes(result);
        }

        /**
         * Each reference file is created only when it is missing from getFilesDir(), then every
         * list is read back from those files. Returns true only when the date file had to be
         * created in this call.
         */
        public Boolean creafilePreferenze() {
            String nomeFile = "/dateTypeXML.xml";
            boolean first = false;

            if (!(new File(getFilesDir() + nomeFile)).exists()) {
                first = true;
                DateXML.createDateTypeXML(context);
                System.out.println("File dateTypeXML creato!");
            } else {
                System.out.println("File dateTypeXML già presente!");
            }

            nomeFile = "/VehicleEquipmentsXML.xml";
            if (!(new File(getFilesDir() + nomeFile)).exists()) {
                VehicleEquipmentsXML.createVehicleEquipmentsXML(context);
                System.out.println("File VehicleEquipmentsXML creato!");
            } else {
                System.out.println("File VehicleEquipmentsXML già presente!");
            }

            nomeFile = "/VehicleCategoryXML.xml";
            if (!(new File(getFilesDir() + nomeFile)).exists()) {
                VehicleCategoriesXML.createVehicleCategoriesXML(context);
                System.out.println("File VehicleCategoryXML creato!");
            } else {
                System.out.println("File VehicleCategoryXML già presente!");
            }

            nomeFile = "/geoRegionsXML.xml";
            if (!(new File(getFilesDir() + nomeFile)).exists()) {
                geoRegionsXML.createGeoRegionsXML(context);
                System.out.println("File geoRegionsXML creato!");
            } else {
                System.out.println("File geoRegionsXML già presente!");
            }

            // Per-continent country files are checked only when the continents file is created in
            // this same run; if that file already exists, this inner loop is skipped.
            nomeFile = "/geoContinentsXML.xml";
            if (!(new File(getFilesDir() + nomeFile)).exists()) {
                geoContinentsXML.createGeoContinentsXML(context);
                System.out.println("File geoContinentsXML creato!");

                LinkedList<GEO_CONTINENTS.Continent> ContinentXML_list = geoContinentsXML.readContinentXLM(context);

                for (int i = 0; i < ContinentXML_list.size(); i++) {
                    String continentCode = ContinentXML_list.get(i).getContinent_code();
                    String continentName = ContinentXML_list.get(i).getContinent_name();

                    // The file name is built from each continent's code and name; for example,
                    // code "X" and name "Y" give "/geoCountriesXML_X_Y.xml".
                    nomeFile = "/geoCountriesXML" + "_" + continentCode + "_" + continentName + ".xml";
                    if (!(new File(getFilesDir() + nomeFile)).exists()) {
                        geoCountriesXML.createGeoCountriesXML(context, continentCode, continentName);
                        System.out.println("File geoCountriesXML_" + continentCode + "_" + continentName + " creato!");
                    } else {
                        System.out.println("File geoCountriesXML_" + continentCode + "_" + continentName + " già presente!");
                    }
                }
            } else {
                System.out.println("File geoContinents già presente!");
            }

            nomeFile = "/MacroCategorieXML.xml";
            if (!(new File(getFilesDir() + nomeFile)).exists()) {
                MacroCategorieXML.createMacroCategorieXML(context);
                System.out.println("File MacroCategorieXML creato!");
            } else {
                System.out.println("File MacroCategorieXML già presente!");
            }

            // Reading happens after all creation steps, so each read finds its file whether it was
            // just created or already there.
            VehicleEquipmentListXML = VehicleEquipmentsXML.readVehicleEquipmentXML(context);
            vehicleCategoriesXML = VehicleCategoriesXML.readVehicleCategoryXML(context);
            CategorieDaXML = MacroCategorieXML.readMacroCategorieXML(context);
            GeoRegionsXLM = geoRegionsXML.readGeoRegionsXLM(context);
            GeoCountriesXLM = geoCountriesXML.readGeoCountriesXLM(context, "C_101", "Europa");

            // Each array has the same length and order as its source list, so position i in a
            // choice page matches element i of the list.
            preferenzeGeograficheEU = new String[GeoCountriesXLM.size()];
            preferenzeGeograficheITA = new String[GeoRegionsXLM.size()];
            preferenzeMerceologiche = new String[CategorieDaXML.size()];

            for (int i = 0; i < CategorieDaXML.size(); i++) {
                preferenzeMerceologiche[i] = CategorieDaXML.get(i).getFMC_name();
            }

            for (int i = 0; i < GeoRegionsXLM.size(); i++) {
                preferenzeGeograficheITA[i] = GeoRegionsXLM.get(i).getName();
            }


            for (int i = 0; i < GeoCountriesXLM.size(); i++) {
                preferenzeGeograficheEU[i] = GeoCountriesXLM.get(i).getCountryName();
            }

            return first;
        }
    }

    /**
     * Registers the carrier with the collected parameters while a progress dialog is shown. On
     * success it logs in with the same credentials and stores the session, and on failure it shows
     * the server's message in a dialog.
     */
    private class MakeRegistration extends AsyncTask<Void, Boolean, Boolean> {
        ParametriRegistrazioneCarrier parametriWizard;
        ProgressDialog dialog;
        LOGIN.Login user;

        public MakeRegistration(Activity activity, ParametriRegistrazioneCarrier parametri) {
            // The dialog is created with the calling activity, so it is tied to that window.
            dialog = new ProgressDialog(activity);
            parametriWizard = parametri;
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage(getResources().getString(R.string.dialog_action_explained_registrazione_in_corso));
            dialog.setTitle(getResources().getString(R.string.dialog_please_wait));
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The registration call leaves its outcome in the static fields statusCode and
            // rispostaRCT, which onPostExecute reads instead of this task's result.
            REGISTER_CARRIER_TOKEN.REGISTER_CARRIER_TOKEN(context, parametriWizard);
            if (REGISTER_CARRIER_TOKEN.statusCode == 200) {
                // The login request takes its credentials from static LOGIN fields, so these must
                // be set before LOGIN_REQUEST is called.
                LOGIN.username = username;
                LOGIN.password = password;
                user = LOGIN.LOGIN_REQUEST(context);
            }
            // Always returns null; onPostExecute ignores its argument and decides only from the
            // static status code.
            return null;

        }

        /**
         * Turns an error response into one line per message. It keeps the text after the first ':'
         * minus the last character, removes double quotes and splits on ';'. For example, {"m":"a;
         * b"} becomes a; b, giving the tokens "a" and " b".
         */
        public String parseResponse(String response) {
            String filtredResponse;
            String delims = "[;]";
            String[] tokens;

            filtredResponse = response.substring(response.indexOf(":") + 1, response.length() - 1);
            filtredResponse = filtredResponse.replace("\"", "");
            StringBuilder sb = new StringBuilder();

            tokens = filtredResponse.split(delims);
            for (int i = 0; i < tokens.length; i++) {
                if (i == 0) {
                    // The first token starts with a space and the character with code 8226; every
                    // line ends with "\n\r".
                    sb.append(" " + Character.toString((char) 8226) + " " + tokens[i] + '\n' + '\r');
                }
                if (i > 0) {
                    // Later tokens lose their first character, which is the space after each ';'
                    // in the example above; a later token that is empty would make substring(1, 0)
                    // throw.
                    sb.append(Character.toString((char) 8226) + " " + tokens[i].substring(1, tokens[i].length()) + '\n' + '\r');
                }
            }
            return sb.toString();
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // The error dialog is shown only while the progress dialog is still open, and it is
            // dismissed first so the two never overlap.
            if (REGISTER_CARRIER_TOKEN.statusCode != 200) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    // An anonymous DialogFragment builds the AlertDialog in onCreateDialog, so the
                    // fragment manager takes care of it across configuration changes.
                    DialogFragment dg = new DialogFragment() {
                        @Override
                        public Dialog onCreateDialog(Bundle savedInstanceState) {
                            return new AlertDialog.Builder(getActivity())
                                    .setMessage(parseResponse(REGISTER_CARRIER_TOKEN.rispostaRCT))
                                    .setTitle(getString(R.string.dialog_titolo_registrazione_errore))
                                    .setNegativeButton(R.string.submit_confirm_chiudi, null)
                                    .create();
                        }
                    };
                    dg.show(getSupportFragmentManager(), "place_order_dialog");
                }
            }

            // Success branch: it runs only while the progress dialog is still showing, and it
            // relies on user having been set by the login in doInBackground.
            if (REGISTER_CARRIER_TOKEN.statusCode == 200) {
                if (dialog.isShowing()) {
                    Utils.trackingAnalitycs(getResources().getString(R.string.tracciamentoRegistrazione) + " " + "username:" + username);
                    dialog.dismiss();
                    SuperToast.create(context, getString(R.string.wizard_registrazione_ok),
                            SuperToast.Duration.LONG, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
                    //registrazione avvenuta con successo passo al Login succesivo
                    GenericSharedPreference tinydb = new GenericSharedPreference(context);

                    // expires_in is parsed as an int and multiplied by 1000 before it is stored;
                    // for example, 3600 is saved as 3600000.
                    int token_expiration = Integer.parseInt(user.getExpires_in());

                    tinydb.putString("User_Token", user.getAccess_token());
                    tinydb.putString("User_Username", username);
                    tinydb.putString("User_Password", password);
                    tinydb.putString("User_Role", user.getUser_role());
                    tinydb.putInt("User_Token_Expiration", token_expiration * 1000);
                    // The current time is stored next to the expiration, so a later check can
                    // compare against the moment the token was saved.
                    tinydb.putLong("File_Creation_Date_Mills", System.currentTimeMillis());
                    tinydb.putBoolean("User_Logged", true);
                    // The full registration parameters are kept in serialized form as well as the
                    // separate login fields above.
                    tinydb.putString("User_Carrier_Registration_Params", parametriWizard.serialize());

                    Intent i = getIntent();

                    // Only a caller that put RegistrationOK=999 in the intent gets RESULT_OK with
                    // the user role and sees this activity close; otherwise it stays open on the
                    // review page.
                    if (i.getIntExtra("RegistrationOK", 0) == 999) {
                        i.putExtra("role", user.getUser_role());
                        setResult(Activity.RESULT_OK, i);
                        fragment_activity_wizard_registration.this.finish();
                    }
                }
            }
        }
    }
}
