/*
 * Activity that shows the fragment_login layout and has a method that starts the registration
 * wizard activity.
 */
package velrario.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.andreabaccega.widget.FormEditText;

import velrario.fragment_test.R;
import velrario.wizard.pager.fragment_activity_wizard_registration;

public class fragment_activity_pagina_5_login extends Activity {

    FormEditText passwordTV,usernameTV;
    String password, username;
    
    Button login;
    TextView registrazioneVelrario;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate hands all of its work to onCreateView, which must call super.onCreate before
        // setContentView, since Android rejects an Activity whose onCreate skips the superclass
        // call.
        onCreateView(savedInstanceState);
    }

    public void onCreateView(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_login);
    }

    public void WizardVelrario(){
    	
    	// The intent is built on the application context and started from this activity, so the
    	// wizard opens in this task.
    	Intent startWizard = new Intent(getApplicationContext(), fragment_activity_wizard_registration.class);    	
    	startActivity(startWizard);		
    }
    
}
