package velrario.utils;

import android.content.res.Resources;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

import velrario.fragment_test.R;

/**
 * Validatore per il form di inserimento recapito relativo al campo del CF
 *
 */
public class CFValidator extends Validator{

    public CFValidator() {
        super(Resources.getSystem().getString(R.string.error_CF));
    }

    @Override
    public boolean isValid(EditText et) {
        // The full field text is checked as typed, with no trimming applied.
        return Utils.ControllaCF(et.getText().toString());  // true = codice fiscale valido
    }
}
