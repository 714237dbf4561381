package velrario.wizard.pages;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

import velrario.wizard.pager.model.ModelCallbacks;
import velrario.wizard.pager.model.Page;
import velrario.wizard.pager.model.ReviewItem;
import velrario.wizard.pager.ui.PersonalInfoFragment_velrario;

/**
 * Pagina dei dati personali del vettore.
 */
public class PersonalInfo_velrario extends Page {
    // chiavi lette da fragment_activity_wizard_registration
    public static final String NAME_DATA_KEY = "Name";
    public static final String SURNAME_DATA_KEY = "surname";
    public static final String EMAIL_DATA_KEY = "Email";
    public static final String PHONE_DATA_KEY = "phone";

    public PersonalInfo_velrario(ModelCallbacks callbacks, String title, String subtitle) {
        super(callbacks, title, subtitle);
    }

    @Override
    public Fragment createFragment() {
        return PersonalInfoFragment_velrario.create(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        dest.add(new ReviewItem("Nome", mData.getString(NAME_DATA_KEY), getKey()));
        dest.add(new ReviewItem("Cognome", mData.getString(SURNAME_DATA_KEY), getKey()));
        dest.add(new ReviewItem("E-mail", mData.getString(EMAIL_DATA_KEY), getKey()));
        dest.add(new ReviewItem("Telefono", mData.getString(PHONE_DATA_KEY), getKey()));
    }
}
