package velrario.wizard.pager.model;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * Una pagina del wizard: il titolo fa da chiave, i dati inseriti stanno in un Bundle.
 */
public abstract class Page implements PageTreeNode {
    // chiave dei dati semplici (le voci scelte di una MultipleFixedChoicePage)
    public static final String SIMPLE_DATA_KEY = "_";

    protected ModelCallbacks mCallbacks;
    protected Bundle mData = new Bundle();
    protected String mTitle;
    protected String mSubtitle;
    protected boolean mRequired = false;

    protected Page(ModelCallbacks callbacks, String title, String subtitle) {
        mCallbacks = callbacks;
        mTitle = title;
        mSubtitle = subtitle;
    }

    public Bundle getData() {
        return mData;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public String getKey() {
        return mTitle;
    }

    public boolean isRequired() {
        return mRequired;
    }

    public Page setRequired(boolean required) {
        mRequired = required;
        return this;
    }

    public boolean isCompleted() {
        return true;
    }

    public abstract Fragment createFragment();

    // le righe che la pagina mostra nel riepilogo finale
    public abstract void getReviewItems(ArrayList<ReviewItem> dest);

    public void notifyDataChanged() {
        mCallbacks.onPageDataChanged(this);
    }

    public void resetData(Bundle data) {
        mData = data;
        notifyDataChanged();
    }

    @Override
    public Page findByKey(String key) {
        return getKey().equals(key) ? this : null;
    }

    @Override
    public void flattenCurrentPageSequence(ArrayList<Page> dest) {
        dest.add(this);
    }

    // mostra nel campo il valore già salvato nella pagina e lo aggiorna a ogni modifica
    public void collegaCampo(EditText campo, final String chiave) {
        campo.setText(mData.getString(chiave));
        campo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mData.putString(chiave, editable.toString());
                notifyDataChanged();
            }
        });
    }
}
