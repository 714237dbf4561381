package velrario.utils;

import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

import velrario.fragment_test.R;
import velrario.main.TheApplicationVelrario;

/**
 * Validatore per il form di inserimento recapito relativo al campo del CF
 *
 */
public class CFValidator extends Validator{

    public CFValidator() {
        super(TheApplicationVelrario.contesto.getString(R.string.error_CF));
    }

    @Override
    public boolean isValid(EditText et) {
        return Utils.ControllaCF(et.getText().toString());  // true = codice fiscale valido
    }
}
