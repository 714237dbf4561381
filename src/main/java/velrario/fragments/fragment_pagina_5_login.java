/*
 * Builds a login screen from the fragment_login layout, styling two validated input fields, a
 * login button and a registration link with fonts loaded from assets. Tapping the login button
 * validates both fields; when both pass, their text goes into static fields of LOGIN and
 * LOGIN.LOGIN_REQUEST is called with the hosting activity. Tapping the registration text opens the
 * registration wizard activity.
 */
package velrario.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andreabaccega.widget.FormEditText;

import velrario.fragment_test.R;
import velrario.webapi.LOGIN;
import velrario.wizard.pager.fragment_activity_wizard_registration;

public class fragment_pagina_5_login extends Fragment {
	FormEditText usernameTV;
	FormEditText passwordTV;
	String username;
	String password;
	TextView registrazioneVelrario;
	Button login;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = null;

		// A permit-all thread policy stops StrictMode from penalising network or disk work on the
		// main thread, which is where the login click handler calls LOGIN_REQUEST. The policy
		// applies to the whole calling thread, not just this fragment.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// With no container the method returns null and sets up no views or listeners, so every
		// field stays null.
		if (container == null) {

		} else {

			RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.fragment_login, container, false);
			registrazioneVelrario = (TextView) rl.findViewById(R.id.RegistrazioneVelrario);

			// Both fonts are loaded from assets each time the view is created.
			Typeface font = Typeface.createFromAsset(getActivity().getBaseContext().getAssets(), "fonts/OpenSans-Regular.ttf");
			Typeface fontBold = Typeface.createFromAsset(getActivity().getBaseContext().getAssets(), "fonts/OpenSans-Bold.ttf");

			usernameTV = (FormEditText) rl.findViewById(R.id.username);
			usernameTV.setTextColor(Color.parseColor("#FFFFFF"));
			usernameTV.setHintTextColor(Color.parseColor("#BCD6E3"));
			usernameTV.setTypeface(font);
			passwordTV = (FormEditText) rl.findViewById(R.id.password);
			passwordTV.setTextColor(Color.parseColor("#FFFFFF"));
			passwordTV.setHintTextColor(Color.parseColor("#BCD6E3"));
			passwordTV.setTypeface(font);
			registrazioneVelrario.setTypeface(font);
			registrazioneVelrario.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					WizardVelrario();
				}
			});
			login = (Button) rl.findViewById(R.id.login_button);
			login.setTypeface(fontBold);
			login.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					v.setSelected(true);
					// The single & evaluates both sides, so testValidity runs on both fields even
					// when the first fails and each can show its own error state.
					if (usernameTV.testValidity() & passwordTV.testValidity()) {
						username = usernameTV.getText().toString();
						password = passwordTV.getText().toString();
						System.out.println(username);
						// invio dati al webservice
						LOGIN.password = password;
						LOGIN.username = username;
						LOGIN.LOGIN_REQUEST(getActivity());
					}
				}
			});

			v = rl;

		}
		return v;
	}

	/**
	 * Opens the registration wizard as a new activity started from the hosting activity.
	 * getActivity() returns null once the fragment is detached, so this works only while it is
	 * attached.
	 */
	public void WizardVelrario() {
		Intent wizard = new Intent(getActivity(), fragment_activity_wizard_registration.class);
		getActivity().startActivity(wizard);
	}
}
