package velrario.wizard.pager.ui;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import velrario.fragment_test.R;
import velrario.wizard.pager.model.AbstractWizardModel;
import velrario.wizard.pager.model.ModelCallbacks;
import velrario.wizard.pager.model.Page;
import velrario.wizard.pager.model.ReviewItem;

/**
 * Ultimo passo del wizard: il riepilogo di quanto inserito; toccando una riga si torna alla sua pagina.
 */
public class ReviewFragment extends ListFragment implements ModelCallbacks {
    private Callbacks mCallbacks;
    private AbstractWizardModel mWizardModel;
    private ArrayList<ReviewItem> mVociRiepilogo = new ArrayList<ReviewItem>();
    private ArrayAdapter<ReviewItem> mAdapter;

    public interface Callbacks {
        AbstractWizardModel onGetModel();

        void onEditScreenAfterReview(String key);
    }

    public ReviewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wizard_riepilogo, container, false);

        mCallbacks = (Callbacks) getActivity();
        mWizardModel = mCallbacks.onGetModel();
        mWizardModel.registerListener(this);

        mAdapter = new ArrayAdapter<ReviewItem>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, mVociRiepilogo) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getTitolo());
                ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getValore());
                return view;
            }
        };
        setListAdapter(mAdapter);
        onPageTreeChanged();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWizardModel.unregisterListener(this);
    }

    @Override
    public void onPageTreeChanged() {
        onPageDataChanged(null);
    }

    @Override
    public void onPageDataChanged(Page changedPage) {
        mVociRiepilogo.clear();
        for (Page page : mWizardModel.getCurrentPageSequence()) {
            page.getReviewItems(mVociRiepilogo);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        mCallbacks.onEditScreenAfterReview(mVociRiepilogo.get(position).getChiavePagina());
    }
}
