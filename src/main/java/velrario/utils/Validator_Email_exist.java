/*
 * Form validator that passes the field's text to VERIFY_EMAIL.VERIFY_EMAIL_REQUEST and reports
 * that call's boolean as the validity result.
 */
package velrario.utils;

import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

import velrario.webapi.VERIFY_EMAIL;

public class Validator_Email_exist extends Validator {

    public Validator_Email_exist(String customErrorMessage){
        super(customErrorMessage);
    }

    @Override
    public boolean isValid(EditText et) {

        return VERIFY_EMAIL.VERIFY_EMAIL_REQUEST(et.getText().toString());
    }
}
