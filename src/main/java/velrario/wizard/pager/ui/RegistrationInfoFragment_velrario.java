package velrario.wizard.pager.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andreabaccega.widget.FormEditText;

import velrario.fragment_test.R;
import velrario.utils.Validator_Password;
import velrario.utils.Validator_Username;
import velrario.wizard.pager.model.Page;
import velrario.wizard.pages.RegistrationInfo_velrario;

/**
 * Pagina dell'account: username, password e ripetizione della password.
 */
public class RegistrationInfoFragment_velrario extends Fragment {
    private static final String ARG_KEY = "key";

    // letti dall'activity del wizard per i controlli del tasto "Avanti"
    public static FormEditText UsernameView;
    public static FormEditText passwordView;
    public static FormEditText re_passwordView;

    private Page mPage;

    public static RegistrationInfoFragment_velrario create(String key) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        RegistrationInfoFragment_velrario fragment = new RegistrationInfoFragment_velrario();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPage = ((PageFragmentCallbacks) getActivity()).onGetPage(getArguments().getString(ARG_KEY));

        View rootView = inflater.inflate(R.layout.fragment_wizard_dati_registrazione, container, false);
        ((TextView) rootView.findViewById(android.R.id.title)).setText(mPage.getTitle());

        UsernameView = (FormEditText) rootView.findViewById(R.id.wizard_username);
        passwordView = (FormEditText) rootView.findViewById(R.id.wizard_password);
        re_passwordView = (FormEditText) rootView.findViewById(R.id.wizard_re_password);

        UsernameView.addValidator(new Validator_Username(getString(R.string.wizard_errore_username)));
        re_passwordView.addValidator(new Validator_Password(getString(R.string.wizard_errore_password_diverse)));

        mPage.collegaCampo(UsernameView, RegistrationInfo_velrario.USERNAME_DATA_KEY);
        mPage.collegaCampo(passwordView, RegistrationInfo_velrario.PASSWORD_DATA_KEY);
        mPage.collegaCampo(re_passwordView, RegistrationInfo_velrario.RE_PASSWORD_DATA_KEY);

        // la ripetizione si confronta con la password scritta sopra
        Validator_Password.setTest(passwordView.getText().toString());
        passwordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Validator_Password.setTest(editable.toString());
            }
        });
        return rootView;
    }

}
