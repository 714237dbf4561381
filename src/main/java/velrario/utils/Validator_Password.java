/*
 * Form validator that accepts a field only when its text equals a static reference string shared
 * by every instance.
 */
package velrario.utils;

import android.text.TextUtils;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

public class Validator_Password extends Validator {

    static String test;

    public static String getTest() {
        return test;
    }
    public static void setTest(String test){
        Validator_Password.test = test;
    }

    public Validator_Password(String error){

        super(error);
    }
    @Override
    public boolean isValid(EditText et) {

        // TextUtils.equals compares the characters. If setTest was never called, test is null and
        // any non-null field text fails.
        return TextUtils.equals(et.getText(), test);
    }


}
