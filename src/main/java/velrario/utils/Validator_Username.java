/*
 * Form validator that accepts a username only if its trimmed text matches the local pattern and
 * VERIFY_USERNAME.VERIFY_USERNAME_REQUEST then returns true for it.
 */
package velrario.utils;

import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import velrario.webapi.VERIFY_USERNAME;

public class Validator_Username extends Validator {

    /**
     * Lowercase letters, digits, dot, underscore and hyphen, 4 to 25 characters. For example, ab_1
     * matches, while Ab12 fails on the capital letter and abc fails on length.
     */
    private static final String USERNAME_PATTERN = "^[a-z0-9._-]{4,25}$";

    private Pattern pattern;
    private Matcher matcher;

    public Validator_Username(String customErrorMessage){
        super(customErrorMessage);
    }

    /**
     * Depends on isValid having compiled pattern first; if called before that, pattern is null.
     */
    public boolean validate(final String username){

        matcher = pattern.matcher(username);
        return matcher.matches();

    }
    @Override
    public boolean isValid(EditText et) {

        pattern = Pattern.compile(USERNAME_PATTERN);
        // The literal text null is rejected as well as empty text. The remote check runs only
        // after the pattern matches, so malformed names never reach the server.
        if(et.getText().toString().length() != 0 && et.getText().toString()!= null && !et.getText().toString().equals("null")) {
            if (validate(et.getText().toString().trim())) {
                return VERIFY_USERNAME.VERIFY_USERNAME_REQUEST(et.getText().toString().trim());
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
