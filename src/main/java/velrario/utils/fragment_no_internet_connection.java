/*
 * Fragment shown in place of a section when there is no connection, hosted by the
 * FragmentNavigationDrawerV3 activity. It sets the action bar title to the title it was built
 * with. When the user taps anywhere on its layout, it hides the message and icon and shows a
 * progress wheel. It then re-clicks the drawer entry at the stored position, so the drawer's own
 * click handling reloads that section.
 */
package velrario.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;

public class fragment_no_internet_connection  extends Fragment {

    ImageView immagineNoConnessione;
    TextView testoNoConnessione;
    TextView testoRiprovaConnessione;
    CustomProgressWheel progressDialog;
    String item_title;
    int drawerPosition;
    Fragment fragment;

    public fragment_no_internet_connection() {
    }

    /**
     * Title and drawer position are set only here; the empty constructor leaves item_title null
     * and drawerPosition 0.
     */
    public fragment_no_internet_connection(String item_title, int drawerPosition) {
        this.item_title = item_title;
        this.drawerPosition = drawerPosition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container nothing is inflated and the fragment shows no view.
        if (container == null){
            return null;
        }
        // The cast on the next line requires the hosting activity to be
        // FragmentNavigationDrawerV3.
        final RelativeLayout innerLayout = (RelativeLayout) inflater.inflate(R.layout.cortesia_fragment_no_internet_connection, container, false);
        ((FragmentNavigationDrawerV3)getActivity()).setActionBarTitle(item_title);
        testoNoConnessione = (TextView) innerLayout.findViewById(R.id.impossibile_connettersi_testo);
        testoRiprovaConnessione = (TextView) innerLayout.findViewById(R.id.riprovaConnessione);
        immagineNoConnessione = (ImageView) innerLayout.findViewById(R.id.impossibile_connettersi_icona);
        progressDialog = (CustomProgressWheel)innerLayout.findViewById(R.id.dialogPreLoading);
        innerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hiding the texts and icon and showing the wheel gives visible feedback while the
                // drawer click is handled.
                testoNoConnessione.setVisibility(View.GONE);
                testoRiprovaConnessione.setVisibility(View.GONE);
                immagineNoConnessione.setVisibility(View.GONE);

                progressDialog.setVisibility(View.VISIBLE);

                // Retry by re-selecting the same drawer entry
                FragmentNavigationDrawerV3.mDrawerList.performItemClick(FragmentNavigationDrawerV3.mDrawerList.getChildAt(drawerPosition), drawerPosition, FragmentNavigationDrawerV3.mDrawerList.getItemIdAtPosition(drawerPosition));
            }
        });
        return innerLayout;
    }
}
