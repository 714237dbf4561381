/*
 * Shows a preview of one request conversation, with a single question and its answer taken from
 * the launching intent's extras, and lets the user send new questions to the server. onCreate
 * reads the extras, builds the question bubble with the answer nested inside it, and appends a
 * bold "load full conversation" link that stays last in the list. Each send adds a bubble with a
 * clock icon, then InvioDomanda posts the text in the background. On success the icons become
 * ticks; on failure a toast is shown.
 */
package velrario.fragments.messaggi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.google.gson.reflect.TypeToken;
import com.mobsandgeeks.ui.TypefaceTextView;

import java.util.Calendar;
import java.util.LinkedList;

import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.fragments.richiesta.fragment_richiesta_tabsV3;
import velrario.main.LoginActivity;
import velrario.main.TheApplicationVelrario;
import velrario.utils.GenericSharedPreference;
import velrario.utils.Utils;
import velrario.webapi.CONVERSAZIONI_NUOVA_DOMANDA;

public class activity_conversazione_richiesta_preview extends FragmentActivity {

	GenericSharedPreference tinydb;
	/**
	 * Filled from intent extras in onCreate; they stay null when the activity is started without
	 * extras.
	 */
	String entityType, msgRequestId, msgAnswer, msgAnswerDate,
			msgQuestion, msgQuestionDate, msgUsername, msgRequestTitle;
	
	boolean fromNotification;
	
	Button inviaDomanda;
	EditText testoDomanda;
	TextView nomeCliente, titoloRichiesta, caricaConversazioneCompleta;
	
	View domandaView;
	/**
	 * Holds the views of the initial question and answer built in onCreate; the send handler uses
	 * its own local holder.
	 */
	ViewHolderDomanda holder;
	LinearLayout messageInvioBar, listaRisposteLinearLayout, rispostaLinearLayout;
	
	ScrollView ScrollViewDomandeRisposte;
	LinearLayout LinearLayoutDomandeRisposte;

	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            this.onBackPressed();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
	
	@Override
	public void onBackPressed() {
		// With no static drawer reference, back starts FragmentNavigationDrawerV3 and finishes
		// this activity instead of using the default back behaviour.
		if(LoginActivity.drawer == null)
		{
			Intent intent = new Intent(this, FragmentNavigationDrawerV3.class);
			startActivity(intent);
			finish();
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fragment_conversazione_messaggi_richiesta_preview_list);

		tinydb = new GenericSharedPreference(this);
		
		// The extras keys differ from the field names, for example "entityId" feeds msgRequestId
		// and "msgClienteUsername" feeds msgUsername.
		if(getIntent().getExtras() != null)
		{
			entityType = getIntent().getExtras().getString("entityType");
			msgRequestId = getIntent().getExtras().getString("entityId");
			fromNotification = getIntent().getExtras().getBoolean("fromNotification");
			msgAnswer = getIntent().getExtras().getString("msgAnswer");
			msgAnswerDate = getIntent().getExtras().getString("msgAnswerDate");
			msgQuestion = getIntent().getExtras().getString("msgQuestion");
			msgQuestionDate = getIntent().getExtras().getString("msgQuestionDate");
			msgRequestTitle = getIntent().getExtras().getString("msgShipmentRequestTitle");			
			msgUsername = getIntent().getExtras().getString("msgClienteUsername");
		}

		titoloRichiesta = (TextView)findViewById(R.id.nomeRichiesta_Messaggio);
		nomeCliente = (TextView)findViewById(R.id.cliente_del_messaggio);
		ScrollViewDomandeRisposte = (ScrollView)findViewById(R.id.scrollViewDomande);
		LinearLayoutDomandeRisposte = (LinearLayout)findViewById(R.id.LinearLayoutDomande);
		messageInvioBar = (LinearLayout)findViewById(R.id.invia_messaggio_bar);
		testoDomanda = (EditText)findViewById(R.id.testoMessaggio);
		inviaDomanda = (Button)findViewById(R.id.sendButton);
		
		inviaDomanda.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Connectivity is checked before the text, so with no network an empty field does
				// nothing, and a non-empty one gets a toast.
				if(isOnline(activity_conversazione_richiesta_preview.this))
				{
					if(testoDomanda.getText().length() != 0)
					{
						Calendar c = Calendar.getInstance();
						int anno = c.get(Calendar.YEAR);
						// Calendar.MONTH is zero-based, so March yields 2 and is shown as 3; the
						// date is built without zero padding, as day/month/year.
						int mese = c.get(Calendar.MONTH) + 1;
						int giorno = c.get(Calendar.DAY_OF_MONTH);
								
						domandaView = (LinearLayout) View.inflate(activity_conversazione_richiesta_preview.this, R.layout.fragment_conversazione_messaggi_list_item_richiesta, null);
						domandaView.findViewById(R.id.immagineDestinatario).setVisibility(View.GONE);
						domandaView.findViewById(R.id.nomeDestinatario).setVisibility(View.GONE);
						
						ViewHolderDomanda holder = new ViewHolderDomanda(); 
						
						holder.testoDestinatario = (TextView)domandaView.findViewById(R.id.testoMessaggioDestinatario);
						holder.dataMessaggioDestinatario = (TextView)domandaView.findViewById(R.id.dataOraMessaggioDestinatario);
		
						holder.testoDestinatario.setText(testoDomanda.getText().toString());
						holder.dataMessaggioDestinatario.setText(giorno+"/"+mese+"/"+anno);
						
						// The footer link is removed and added back after the new bubble, so it
						// always stays the last child of the list.
						LinearLayoutDomandeRisposte.removeView(caricaConversazioneCompleta);
						LinearLayoutDomandeRisposte.addView(domandaView);
						LinearLayoutDomandeRisposte.addView(caricaConversazioneCompleta);
					
						// Posting the scroll lets the layout measure the new bubble first, so
						// fullScroll reaches the real bottom.
						ScrollViewDomandeRisposte.post(new Runnable() {
							@Override
							public void run() {
								ScrollViewDomandeRisposte.fullScroll(View.FOCUS_DOWN);
							}
						});
						
						// Save numero domande inserite
						tinydb.putInt("ViewDomande_inserite", LinearLayoutDomandeRisposte.getChildCount());
						
						 ((TypefaceTextView)domandaView.findViewById(R.id.inviatoNONinviato)).setText(getResources().getString(R.string.icon_clock));
						 ((TypefaceTextView)domandaView.findViewById(R.id.inviatoNONinviato)).setTextColor(getResources().getColor(R.color.GrayLight));
						
						 // The text is read before the field is cleared on the next line, so the
						 // task gets the typed question.
						 startMyTask(new InvioDomanda(testoDomanda.getText().toString(), msgRequestId));
						
						testoDomanda.setText("");
						
						System.out.println("numero domande inserite NUOVE:"+LinearLayoutDomandeRisposte.getChildCount());
					}
				}
				else
				{
					if(testoDomanda.getText().length() != 0)
					{
						SuperToast.create(activity_conversazione_richiesta_preview.this, 
								getResources().getString(R.string.messaggi_problema_connessione),  
								SuperToast.Duration.MEDIUM, 
								Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
					}
				}
			}
		});
		
		// The request title is appended directly after the localized prefix string.
		titoloRichiesta.setText(getResources().getString(R.string.scheda_messaggi_richiesta_preview) +msgRequestTitle);
		
		
		titoloRichiesta.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The instance is created only to call setId with the request id and to supply its
				// class for the intent; the intent itself carries no extras.
				fragment_richiesta_tabsV3 dettaglioTabs = new fragment_richiesta_tabsV3();
				dettaglioTabs.setId(msgRequestId);
				Intent myIntent = new Intent(activity_conversazione_richiesta_preview.this, dettaglioTabs.getClass());
				startActivity(myIntent);
			}
		});
		
		nomeCliente.setText(msgUsername);
		
		System.out.println("Da notifica:" + msgRequestId+ " "+msgAnswer+ " "+msgQuestion);
		
		// The first bubble holds the question from the extras; the answer layout is nested inside
		// its LinearRisposteMittente container rather than added to the outer list.
		domandaView = (LinearLayout) View.inflate(this, R.layout.fragment_conversazione_messaggi_list_item_richiesta, null);
		holder = new ViewHolderDomanda(); 
		listaRisposteLinearLayout = (LinearLayout)domandaView.findViewById(R.id.LinearRisposteMittente);
		
		domandaView.findViewById(R.id.immagineDestinatario).setVisibility(View.GONE);
		domandaView.findViewById(R.id.nomeDestinatario).setVisibility(View.GONE);
		
		holder.testoDestinatario = (TextView)domandaView.findViewById(R.id.testoMessaggioDestinatario);
		holder.dataMessaggioDestinatario = (TextView)domandaView.findViewById(R.id.dataOraMessaggioDestinatario);
		holder.dataMessaggioDestinatario.setText(msgQuestionDate);
		holder.testoDestinatario.setText(msgQuestion);
		
		rispostaLinearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.fragment_conversazione_messaggi_list_item_richiesta_risposta, null);
		
		rispostaLinearLayout.findViewById(R.id.immagineMittente).setVisibility(View.GONE);
		rispostaLinearLayout.findViewById(R.id.nomeMittente).setVisibility(View.GONE);
		
		holder.testoMittente = (TextView)rispostaLinearLayout.findViewById(R.id.testoMessaggioMittente);
		holder.testoMittente.setText(msgAnswer);
		
		holder.dataMessaggioMittente = (TextView)rispostaLinearLayout.findViewById(R.id.dataOraMessaggioMittente);
		holder.dataMessaggioMittente.setText(msgAnswerDate);
		
		listaRisposteLinearLayout.addView(rispostaLinearLayout);

		LinearLayoutDomandeRisposte.addView(domandaView);
		
		// The footer is a plain TextView, not a LinearLayout, so the loop in
		// InvioDomanda.onPostExecute passes over it.
		caricaConversazioneCompleta = new TextView(this);
		caricaConversazioneCompleta.setText(getResources().getString(R.string.messaggi_carica_conversazione_completa));
		caricaConversazioneCompleta.setTextColor(getResources().getColor(R.color.velrario_color));
		caricaConversazioneCompleta.setTypeface(null, Typeface.BOLD);
		caricaConversazioneCompleta.setClickable(true);
		
		caricaConversazioneCompleta.setPadding(10,10,10,10);
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 50 is a pixel margin in LayoutParams, so the gap above the link does not scale with
		// screen density.
		llp.setMargins(0, 50, 0, 0);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		caricaConversazioneCompleta.setLayoutParams(llp);
		
		caricaConversazioneCompleta.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This check uses Utils.ping on the application context rather than isOnline; any
				// result other than 0.0 counts as reachable.
				if(Utils.ping(TheApplicationVelrario.contesto) != 0.0)
				{
					Intent Intent1 = new Intent(activity_conversazione_richiesta_preview.this, new activity_conversazione_richiesta_ScrollView().getClass());
						
					// Opens the full conversation screen with entity type "1" for the same request
					// id.
					Intent1.putExtra("entityType", "1");
					Intent1.putExtra("entityId", msgRequestId);
					Intent1.putExtra("fromNotification", true);
					Intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					
					startActivity(Intent1);
				}
				else
				{
					SuperToast.create(activity_conversazione_richiesta_preview.this, 
							getResources().getString(R.string.login_connessione_assente), 
							SuperToast.Duration.EXTRA_LONG, 
							Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
				}
			}
		});
		
		LinearLayoutDomandeRisposte.addView(caricaConversazioneCompleta);
		
	}
	
	/**
	 * From Honeycomb on, execute() runs tasks one after another on a single background thread, so
	 * the thread-pool executor is used to let several sends run at the same time; older versions
	 * only have execute().
	 */
	void startMyTask(AsyncTask asyncTask)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
		}
		else 
		{
			asyncTask.execute();
		}
	}
	
	/**
	 * Returns true only when there is an active network that reports itself connected; a null
	 * active network counts as offline.
	 */
	public boolean isOnline(Context context) {
	    ConnectivityManager cm =
	        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnected()) {
	        return true;
	    }
	    return false;
	}
	
	/**
	 * Plain holder of view references, filled by hand in onCreate and in the send handler.
	 */
	public class ViewHolderDomanda {
		TextView testoDestinatario, testoMittente, dataMessaggioDestinatario, dataMessaggioMittente;
		EditText inputTestoMittente;
		Button inviaMessaggo;
	}
	
	/**
	 * Carries one question text and request id; the Boolean result reports whether the server
	 * accepted it.
	 */
	public class InvioDomanda extends AsyncTask<Void, Boolean, Boolean> {
		
		String testo, id;
		boolean invioOk = false;
		ProgressDialog dialog;
		
		public InvioDomanda(String testoDomanda, String idDomanda) {
			this.testo = testoDomanda;
			this.id = idDomanda;
		}
		
		@Override
		protected void onPreExecute() {
			// Cancelling here stops doInBackground from running, so an empty or null text is never
			// sent.
			if (this.testo == null || this.testo.length() == 0)
			{				
			   cancel(true);
			}
			else
			{
				new TypeToken<LinkedList<activity_conversazione_richiesta_ScrollView.domandaNonProcessata>>() {}.getType();
			}
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			// Runs off the UI thread; the activity is passed as context, and the last argument is
			// null.
			return CONVERSAZIONI_NUOVA_DOMANDA.CONVERSAZIONI_NUOVA_DOMANDA_REQUEST(activity_conversazione_richiesta_preview.this, this.testo, this.id, null);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if(result)
			{
				// Every LinearLayout child of the list gets the tick, including bubbles from
				// earlier sends and the original question bubble, since they all come from the
				// same item layout; the footer TextView is left out.
				for(int j = 0; j< LinearLayoutDomandeRisposte.getChildCount(); j++)
				{
					if(LinearLayoutDomandeRisposte.getChildAt(j) instanceof LinearLayout)
					{
						TypefaceTextView inv = ((TypefaceTextView)((LinearLayout)LinearLayoutDomandeRisposte.getChildAt(j)).findViewById(R.id.inviatoNONinviato));
						
						inv.setText(getResources().getString(R.string.icon_spunta_V));
						inv.setTextColor(getResources().getColor(R.color.White));
					}
				}
				return;
			}
			else if (!result)
			{
				
					// On failure the bubble keeps its gray clock icon, and only this toast tells
					// the user the send failed.
					SuperToast.create(activity_conversazione_richiesta_preview.this, 
						getResources().getString(R.string.messaggi_invio_fallito),  
						SuperToast.Duration.MEDIUM, 
						Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
					
					return;	
			}
		}
	}
	
}
