package velrario.wizard.pager.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andreabaccega.widget.FormEditText;

import velrario.fragment_test.R;
import velrario.utils.Validator_Email_exist;
import velrario.wizard.pager.model.Page;
import velrario.wizard.pages.PersonalInfo_velrario;

/**
 * Pagina dei dati personali: nome, cognome, e-mail e telefono.
 */
public class PersonalInfoFragment_velrario extends Fragment {
    private static final String ARG_KEY = "key";

    // letti dall'activity del wizard per i controlli del tasto "Avanti"
    public static FormEditText mNameView;
    public static FormEditText mSurnameView;
    public static FormEditText emailCheck;
    public static FormEditText phoneCheck;

    private Page mPage;

    public static PersonalInfoFragment_velrario create(String key) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        PersonalInfoFragment_velrario fragment = new PersonalInfoFragment_velrario();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPage = ((PageFragmentCallbacks) getActivity()).onGetPage(getArguments().getString(ARG_KEY));

        View rootView = inflater.inflate(R.layout.fragment_wizard_dati_personali, container, false);
        ((TextView) rootView.findViewById(android.R.id.title)).setText(mPage.getTitle());
        ((TextView) rootView.findViewById(R.id.wizard_sottotitolo)).setText(mPage.getSubtitle());

        mNameView = (FormEditText) rootView.findViewById(R.id.wizard_nome);
        mSurnameView = (FormEditText) rootView.findViewById(R.id.wizard_cognome);
        emailCheck = (FormEditText) rootView.findViewById(R.id.wizard_email);
        phoneCheck = (FormEditText) rootView.findViewById(R.id.wizard_telefono);

        // dopo il controllo del formato, l'e-mail non deve essere già registrata
        emailCheck.addValidator(new Validator_Email_exist(getString(R.string.wizard_errore_email_esistente)));

        mPage.collegaCampo(mNameView, PersonalInfo_velrario.NAME_DATA_KEY);
        mPage.collegaCampo(mSurnameView, PersonalInfo_velrario.SURNAME_DATA_KEY);
        mPage.collegaCampo(emailCheck, PersonalInfo_velrario.EMAIL_DATA_KEY);
        mPage.collegaCampo(phoneCheck, PersonalInfo_velrario.PHONE_DATA_KEY);
        return rootView;
    }

}
