package velrario.wizard.pages;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

import velrario.wizard.pager.model.ModelCallbacks;
import velrario.wizard.pager.model.Page;
import velrario.wizard.pager.model.ReviewItem;
import velrario.wizard.pager.ui.CompanyInfoFragment_velrario;

/**
 * Pagina dei dati aziendali del vettore.
 */
public class CompanyInfo_velrario extends Page {
    // chiavi lette da fragment_activity_wizard_registration
    public static final String NAME_DATA_KEY = "name";
    public static final String ADDRESS_DATA_KEY = "address";
    public static final String CITY_DATA_KEY = "city";
    public static final String ZIP_DATA_KEY = "zip";
    public static final String CODE_DATA_KEY = "code";
    public static final String VAT_DATA_KEY = "vat";

    public CompanyInfo_velrario(ModelCallbacks callbacks, String title, String subtitle) {
        super(callbacks, title, subtitle);
        // la partita IVA è facoltativa: vuota finché non viene scritta
        mData.putString(VAT_DATA_KEY, "");
    }

    @Override
    public Fragment createFragment() {
        return CompanyInfoFragment_velrario.create(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        dest.add(new ReviewItem("Ragione sociale", mData.getString(NAME_DATA_KEY), getKey()));
        dest.add(new ReviewItem("Indirizzo", mData.getString(ADDRESS_DATA_KEY), getKey()));
        dest.add(new ReviewItem("Città", mData.getString(CITY_DATA_KEY), getKey()));
        dest.add(new ReviewItem("CAP", mData.getString(ZIP_DATA_KEY), getKey()));
        dest.add(new ReviewItem("Codice albo autotrasportatori", mData.getString(CODE_DATA_KEY), getKey()));
        dest.add(new ReviewItem("Partita IVA", mData.getString(VAT_DATA_KEY), getKey()));
    }
}
