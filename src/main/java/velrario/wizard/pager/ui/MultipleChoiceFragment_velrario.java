package velrario.wizard.pager.ui;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import velrario.fragment_test.R;
import velrario.wizard.pager.model.MultipleFixedChoicePage;
import velrario.wizard.pager.model.Page;

/**
 * Lista a scelta multipla di una MultipleFixedChoicePage (categorie, regioni, nazioni).
 */
public class MultipleChoiceFragment_velrario extends ListFragment {
    private static final String ARG_KEY = "key";

    private MultipleFixedChoicePage mPage;

    public static MultipleChoiceFragment_velrario create(String key) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        MultipleChoiceFragment_velrario fragment = new MultipleChoiceFragment_velrario();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPage = (MultipleFixedChoicePage) ((PageFragmentCallbacks) getActivity()).onGetPage(getArguments().getString(ARG_KEY));

        View rootView = inflater.inflate(R.layout.fragment_wizard_scelta_multipla, container, false);
        ((TextView) rootView.findViewById(android.R.id.title)).setText(mPage.getTitle());
        ((TextView) rootView.findViewById(R.id.wizard_sottotitolo)).setText(mPage.getSubtitle());

        // le voci si leggono qui: arrivano dai file XML dopo che la pagina è stata creata
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice,
                android.R.id.text1, mPage.getChoices()));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = getListView();
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        ArrayList<String> scelte = mPage.getData().getStringArrayList(Page.SIMPLE_DATA_KEY);
        if (scelte != null) {
            String[] voci = mPage.getChoices();
            for (int i = 0; i < voci.length; i++) {
                listView.setItemChecked(i, scelte.contains(voci[i]));
            }
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        SparseBooleanArray spuntate = getListView().getCheckedItemPositions();
        ArrayList<String> scelte = new ArrayList<String>();
        for (int i = 0; i < spuntate.size(); i++) {
            if (spuntate.valueAt(i)) {
                scelte.add(mPage.getChoices()[spuntate.keyAt(i)]);
            }
        }

        mPage.getData().putStringArrayList(Page.SIMPLE_DATA_KEY, scelte);
        mPage.notifyDataChanged();
    }
}
