package velrario.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import velrario.fragment_test.R;
import velrario.wizard.pager.fragment_activity_wizard_registration;

/**
 * @ingroup Fragments
 * @brief Questa è la quarta fragment del wizard (registrazione utente)
 *
 * Questa classe avvia l'activity del wizard di registrazione utente
 */
public class fragment_pagina_4_wizard extends Fragment {

	/**
	 * Runs every time the host activity is created, including re-creation. Each run starts the
	 * wizard again.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Intent startWizard = new Intent(getActivity(), fragment_activity_wizard_registration.class);    	
    	getActivity().startActivity(startWizard);	
	}
	
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                          Bundle savedInstanceState) {
		// With no container the fragment is not placed in a view, so no layout is inflated.
		if (container == null) {
  		        return null;
  		    }
  		// attachToRoot is false because the fragment manager attaches the view itself.
  		return inflater.inflate(R.layout.fragment_vuoto, container, false);
	}

}
