/*
 * Form validator that accepts a field only when Utils.ControllaPIVA returns true for its full,
 * untrimmed text.
 */
package velrario.utils;

import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

public class Validator_IVA extends Validator{

    public Validator_IVA(String customErrorMessage){
        super(customErrorMessage);
    }

    @Override
    public boolean isValid(EditText et) {

        return Utils.ControllaPIVA(et.getText().toString());

    }
}
