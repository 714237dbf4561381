package velrario.wizard.pages;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

import velrario.wizard.pager.model.ModelCallbacks;
import velrario.wizard.pager.model.Page;
import velrario.wizard.pager.model.ReviewItem;
import velrario.wizard.pager.ui.RegistrationInfoFragment_velrario;

/**
 * Pagina dell'account con cui il vettore accederà a Velrario.
 */
public class RegistrationInfo_velrario extends Page {
    // chiavi lette da fragment_activity_wizard_registration
    public static final String USERNAME_DATA_KEY = "username";
    public static final String PASSWORD_DATA_KEY = "password";
    public static final String RE_PASSWORD_DATA_KEY = "re_password";

    public RegistrationInfo_velrario(ModelCallbacks callbacks, String title, String subtitle) {
        super(callbacks, title, subtitle);
    }

    @Override
    public Fragment createFragment() {
        return RegistrationInfoFragment_velrario.create(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        dest.add(new ReviewItem("Username", mData.getString(USERNAME_DATA_KEY), getKey()));
    }
}
