/*
 * Fragment that inflates a plain linear layout without attaching it itself and keeps its instance
 * across configuration changes.
 */
package velrario.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import velrario.fragment_test.R;

public class fragment_vuoto extends Fragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		LinearLayout layout = null;
		// Without a container it returns no view.
		if (container == null) {
            return layout;
        }
		layout= (LinearLayout) inflater.inflate(R.layout.fragment_vuoto, container, false);
		setRetainInstance(true);
		return layout;
	}
}
