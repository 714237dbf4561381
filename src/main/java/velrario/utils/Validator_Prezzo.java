/*
 * Form validator for a strictly positive number that must not begin with the digit 0.
 */
package velrario.utils;

import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

public class Validator_Prezzo extends Validator {

    public Validator_Prezzo(String customErrorMessage){
        super(customErrorMessage);
    }

    @Override
    public boolean isValid(EditText et) {

        Boolean ok = false;

        // The leading-zero check rejects inputs such as 0.5 or 007 before any parsing. Empty and
        // non-numeric text also give false. For example, 12.5 passes, while -3 fails the > 0 test
        // and abc fails to parse.
        if(!et.getText().toString().startsWith("0")) {
            if (et.getText().toString().length() != 0) {
                try {
                    if (Double.parseDouble(et.getText().toString()) > 0) {
                        ok = true;
                    } else {
                        ok = false;
                    }
                } catch (NumberFormatException e) {
                    ok = false;
                }
            }
        }
        return  ok;
    }
}
