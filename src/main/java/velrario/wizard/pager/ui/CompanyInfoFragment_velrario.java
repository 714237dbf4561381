package velrario.wizard.pager.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.andreabaccega.widget.FormEditText;

import velrario.fragment_test.R;
import velrario.utils.Validator_IVA;
import velrario.wizard.pager.model.Page;
import velrario.wizard.pages.CompanyInfo_velrario;

/**
 * Pagina dei dati aziendali: ragione sociale, indirizzo, città, CAP, codice albo e partita IVA (facoltativa).
 */
public class CompanyInfoFragment_velrario extends Fragment {
    private static final String ARG_KEY = "key";

    // letti dall'activity del wizard per i controlli del tasto "Avanti"
    public static FormEditText CompanyNameView;
    public static FormEditText CompanyAddressView;
    public static FormEditText CompanyCityView;
    public static FormEditText CompanyCodeView;
    public static FormEditText CompanyVATView;

    private Page mPage;

    public static CompanyInfoFragment_velrario create(String key) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        CompanyInfoFragment_velrario fragment = new CompanyInfoFragment_velrario();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPage = ((PageFragmentCallbacks) getActivity()).onGetPage(getArguments().getString(ARG_KEY));

        View rootView = inflater.inflate(R.layout.fragment_wizard_dati_azienda, container, false);
        ((TextView) rootView.findViewById(android.R.id.title)).setText(mPage.getTitle());

        CompanyNameView = (FormEditText) rootView.findViewById(R.id.wizard_ragione_sociale);
        CompanyAddressView = (FormEditText) rootView.findViewById(R.id.wizard_indirizzo);
        CompanyCityView = (FormEditText) rootView.findViewById(R.id.wizard_citta);
        CompanyCodeView = (FormEditText) rootView.findViewById(R.id.wizard_codice_albo);
        CompanyVATView = (FormEditText) rootView.findViewById(R.id.wizard_partita_iva);

        // la partita IVA, se c'è, deve avere la cifra di controllo giusta
        CompanyVATView.addValidator(new Validator_IVA(getString(R.string.wizard_errore_partita_iva)));

        mPage.collegaCampo(CompanyNameView, CompanyInfo_velrario.NAME_DATA_KEY);
        mPage.collegaCampo(CompanyAddressView, CompanyInfo_velrario.ADDRESS_DATA_KEY);
        mPage.collegaCampo(CompanyCityView, CompanyInfo_velrario.CITY_DATA_KEY);
        mPage.collegaCampo((EditText) rootView.findViewById(R.id.wizard_cap), CompanyInfo_velrario.ZIP_DATA_KEY);
        mPage.collegaCampo(CompanyCodeView, CompanyInfo_velrario.CODE_DATA_KEY);
        mPage.collegaCampo(CompanyVATView, CompanyInfo_velrario.VAT_DATA_KEY);
        return rootView;
    }

}
