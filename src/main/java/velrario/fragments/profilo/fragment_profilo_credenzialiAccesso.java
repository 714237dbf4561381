/*
 * Binds the old, new and repeated new password fields and fills a label with the company name from
 * saved registration parameters. Those parameters are stored as one serialized string under the
 * key User_Carrier_Registration_Params, and ParametriRegistrazioneCarrier.create rebuilds them.
 */
package velrario.fragments.profilo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andreabaccega.widget.FormEditText;

import velrario.fragment_test.R;
import velrario.utils.GenericSharedPreference;
import velrario.utils.ParametriRegistrazioneCarrier;

public class fragment_profilo_credenzialiAccesso extends Fragment
{
	String 									serializedDataFromPreference;
	GenericSharedPreference 				tinydb;
	ParametriRegistrazioneCarrier 			preferenzeSalvate;
	/**
	 * These fields are static, so each new instance overwrites them for all instances, and they
	 * point at the views of the most recently created view.
	 */
	static FormEditText						oldPassword;
	static FormEditText						newPassword;
	static FormEditText						newRePassword;
    TextView 								nomeAttuale;
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
    	View 
    		rootView
    			= inflater.inflate(R.layout.fragment_profilo_credenziali, container, false);

    	oldPassword 	= (FormEditText) 				rootView.findViewById(R.id.OldPassword);
    	newPassword 	= (FormEditText) 				rootView.findViewById(R.id.NewPassword);
    	newRePassword 	= (FormEditText) 				rootView.findViewById(R.id.NewRePassword);
    	tinydb			= new GenericSharedPreference(getActivity());

    	serializedDataFromPreference = tinydb.getString("User_Carrier_Registration_Params");
    	preferenzeSalvate	= ParametriRegistrazioneCarrier.create(serializedDataFromPreference);

    	nomeAttuale = (TextView) rootView.findViewById(R.id.nomeAttuale);

        // A stored company name equal to the literal text "null" is shown as an empty label
        // instead of the word itself.
        if(preferenzeSalvate.getCompanyName().equals("null"))
        	nomeAttuale.setText("");
        else
        	nomeAttuale.setText(preferenzeSalvate.getCompanyName());

    	return rootView;
    }
}
