/*
 * Fragment whose view is only an inflated layout; once its activity exists, it hands the stored id
 * to fragment_richiesta_tabs and starts that activity.
 */
package velrario.fragments.richiesta;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import velrario.fragment_test.R;

public class fragment_dettaglio_passaggio_dati extends Fragment
{
	/**
	 * Static, so setId on any instance changes the id seen by all of them; it must be set before
	 * onActivityCreated runs, because that is where it is passed on.
	 */
	static String id;

	public void setId(String id)
	{
		fragment_dettaglio_passaggio_dati.id = id;
	}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if( container == null )
        {
            return null;
        }

        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.activity_dettaglio_richiesta_tabs, container, false);

        return root;
    }

    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    	fragment_richiesta_tabs.setId(id);
		// The activity starts only on a first creation, so a recreation with saved state does not
		// launch it a second time.
		if (savedInstanceState == null)
		{
			Intent firstpage=new Intent(getActivity(), fragment_richiesta_tabs.class);
			getActivity().startActivity(firstpage);
		}
    }
}
