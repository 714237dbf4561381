package velrario.wizard.pager.model;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.util.ArrayList;

import velrario.wizard.pager.ui.MultipleChoiceFragment_velrario;

/**
 * Pagina con una lista di voci tra cui sceglierne una o più; le voci scelte stanno sotto SIMPLE_DATA_KEY.
 */
public class MultipleFixedChoicePage extends Page {
    private String[] mChoices = new String[0];

    public MultipleFixedChoicePage(ModelCallbacks callbacks, String title, String subtitle) {
        super(callbacks, title, subtitle);
    }

    @Override
    public Fragment createFragment() {
        return MultipleChoiceFragment_velrario.create(getKey());
    }

    public String[] getChoices() {
        return mChoices;
    }

    public MultipleFixedChoicePage setChoices(String... choices) {
        mChoices = choices;
        return this;
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        ArrayList<String> scelte = mData.getStringArrayList(SIMPLE_DATA_KEY);
        dest.add(new ReviewItem(getTitle(), scelte == null ? "" : TextUtils.join(", ", scelte), getKey()));
    }

    @Override
    public boolean isCompleted() {
        ArrayList<String> scelte = mData.getStringArrayList(SIMPLE_DATA_KEY);
        return scelte != null && scelte.size() > 0;
    }
}
