/*
 * Shows one incoming message with an inline reply box and links to related screens. onCreate reads
 * every message field from the launching Intent's extras, inflates the question view into
 * messaggiPreventivo, and wires up the reply toggle, the send button and a link that opens the
 * full conversation. Pressing send adds a reply row with a clock icon to the scrolling list and
 * starts an InvioRisposta task. When that task finishes, it finds the row again through the static
 * messaggiPreventivo and indiceRisposta, then switches the icon to a tick or shows a failure
 * toast.
 */
package velrario.fragments.messaggi;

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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobsandgeeks.ui.TypefaceTextView;

import java.util.Calendar;
import java.util.LinkedList;

import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.fragments.preventivi_inviati.activity_preventivo_inviato_tabs;
import velrario.fragments.richiesta.fragment_richiesta_tabsV3;
import velrario.main.LoginActivity;
import velrario.main.TheApplicationVelrario;
import velrario.utils.Utils;
import velrario.webapi.CONVERSAZIONI_NUOVA_RISPOSTA;

public class activity_conversazione_preventivo_preview extends FragmentActivity{

	/**
	 * Shared by every listener set up in onCreate; the send handler points testoCorriere and
	 * dataMessaggioCorriere at the views of each newly inflated reply row.
	 */
	ViewHolderRisposta holder;

	/**
	 * Static, and reassigned on each onCreate; InvioRisposta.onPostExecute walks down from
	 * messaggiPreventivo to reach the reply row it must update.
	 */
	public static LinearLayout messaggiPreventivo;

	public static LinearLayout listaRisposteLinearLayout;
	/**
	 * Replaced by a fresh inflation on every send, so the status icon set right after startMyTask
	 * belongs to the row just added.
	 */
	public static LinearLayout rispostaView;

	View domandaPreventivo;

	/**
	 * Filled only from Intent extras; if the Intent has none they stay null, and the header texts
	 * built from them show the string "null".
	 */
	String msgType;
	String msgId;
	String msgQuestion;
	String msgQuestionDate;
	String msgRequestTitle;
	String msgRequestId;
	String msgUsername;
	String msgPreventivoId;
	String msgPreventivoCosto;
	
	boolean fromNotification;
	
	TextView idPreventivo;
	TextView titoloRichiesta;
	TextView nomeCliente;

	String entityType;

	/**
	 * Child index, inside the reply list, of the row the next finishing InvioRisposta updates; it
	 * starts at the first child and rises by one per completed task, so results are matched to
	 * rows in completion order.
	 */
	int indiceRisposta=0;

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean returnStatus;

		switch (item.getItemId()) {
        // The toolbar home arrow goes through onBackPressed, so it follows the same drawer check.
        case android.R.id.home:
        	onBackPressed();
        	returnStatus=true;
        	break;
        default:
        	returnStatus = super.onOptionsItemSelected(item);
        }
		return returnStatus;
	}


	@Override
	public void onBackPressed() {

		// With no drawer held in LoginActivity.drawer, the drawer activity is started and this one
		// finished, so back still leads to a screen; otherwise the normal back stack applies.
		if(LoginActivity.drawer==null) {

			Intent intent = new Intent(this, FragmentNavigationDrawerV3.class);  
			startActivity(intent);
			finish();
		}
		else {

			super.onBackPressed();
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fragment_conversazione_messaggi_preventivo_preview_list);
		
		if(getIntent().getExtras()!=null) {

			entityType=getIntent().getExtras().getString("entityType");

			msgId=getIntent().getExtras().getString("msgId");
			fromNotification=getIntent().getExtras().getBoolean("fromNotification");
			msgQuestion=getIntent().getExtras().getString("msgQuestion");
			msgQuestionDate=getIntent().getExtras().getString("msgQuestionDate");
			msgType=getIntent().getExtras().getString("msgType");
			// The extra keys differ from the field names: msgShipmentRequestId fills msgRequestId
			// and entityId fills msgPreventivoId, so callers must use these keys.
			msgRequestId=getIntent().getExtras().getString("msgShipmentRequestId");
			msgRequestTitle=getIntent().getExtras().getString("msgShipmentRequestTitle");
			msgUsername=getIntent().getExtras().getString("msgClienteUsername");
			
			msgPreventivoId=getIntent().getExtras().getString("entityId");
			msgPreventivoCosto=getIntent().getExtras().getString("msgPreventivoCosto");
		}
		
		idPreventivo= (TextView)findViewById(R.id.nomePreventivo_Messaggio);
		idPreventivo.setText(getResources().getString(R.string.scheda_messaggi_preventivo_preview)+msgPreventivoId);
		
		idPreventivo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The Intent carries no extras; only the class of this instance is used to pick
				// the activity to start.
				activity_preventivo_inviato_tabs preventivoInviato= new activity_preventivo_inviato_tabs(msgPreventivoId);
				Intent myIntent = new Intent(activity_conversazione_preventivo_preview.this, 
						preventivoInviato.getClass());

				startActivity(myIntent);
			}
		});
		
		
		titoloRichiesta= (TextView)findViewById(R.id.nomeRichiesta_Messaggio);
		nomeCliente= (TextView)findViewById(R.id.cliente_del_messaggio);

		messaggiPreventivo= (LinearLayout) findViewById(R.id.linearListaRispostePreventivo);

		// Inflated without a parent, so its views can be looked up and wired before it is attached
		// to messaggiPreventivo further down.
		domandaPreventivo= (LinearLayout) View.inflate(this, R.layout.fragment_conversazione_messaggi_list_item_preventivo_test_v2, null);

		listaRisposteLinearLayout= (LinearLayout) domandaPreventivo.findViewById(R.id.LinearRisposteCorriere);

		rispostaView= (LinearLayout) View.inflate(this, R.layout.fragment_conversazione_messaggi_list_item_preventivo_test_v2_risposta, null);

		titoloRichiesta.setText(getResources().getString(R.string.scheda_messaggi_richiesta_preview)+msgRequestTitle);

		titoloRichiesta.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View v) {
				
				fragment_richiesta_tabsV3 dettaglioTabs= new fragment_richiesta_tabsV3();
				// As above, only the class of the instance reaches the Intent.
				dettaglioTabs.setId(msgRequestId);
				Intent myIntent = new Intent(activity_conversazione_preventivo_preview.this, dettaglioTabs.getClass());

				startActivity(myIntent);
			}
		});

		nomeCliente.setText(msgUsername);
		System.out.println("Da notifica:"+msgId+" "+msgQuestion);



		holder=new ViewHolderRisposta();

		holder.testoMittente = (TextView)domandaPreventivo.findViewById(R.id.testoMessaggioMittente);
		holder.testoMittente.setText(msgQuestion);

		holder.dataMessaggioMittente=(TextView)domandaPreventivo.findViewById(R.id.dataOraMessaggioMittente);

		holder.dataMessaggioMittente.setText(msgQuestionDate);

		holder.attivaRisposta = (ToggleButton)domandaPreventivo.findViewById(R.id.attivaRisposta);

		holder.inputTestoCorriere = (EditText)domandaPreventivo.findViewById(R.id.inputTestoMessaggioCorriere);

		holder.inviaMessaggo = (Button)domandaPreventivo.findViewById(R.id.inviaMessaggioChat);

		holder.inviaMessaggo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty input does nothing whether or not a network is active.
				if(isOnline(activity_conversazione_preventivo_preview.this)) { //CASO UTENTE CONNESSO


					if(holder.inputTestoCorriere.getText().length()!=0) {

						rispostaView = (LinearLayout) View.inflate(activity_conversazione_preventivo_preview.this, R.layout.fragment_conversazione_messaggi_list_item_preventivo_test_v2_risposta, null);

						//ALTRIMENTI ESEGUO L'INSERIMENTO

						//per ora INVIO SINGOLA RISPOSTA

						//---------------------------------------------------NEW DATA---------------------------------
						Calendar calendar = Calendar.getInstance();
						int year= calendar.get(Calendar.YEAR);
						// Calendar.MONTH counts from zero, so January reads 0 and becomes 1; the
						// date text has no zero padding.
						int month= calendar.get(Calendar.MONTH)+1;
						int day= calendar.get(Calendar.DAY_OF_MONTH);
						//---------------------------------------------------END NEW DATA--------------------------------------------

						holder.testoCorriere=(TextView)rispostaView.findViewById(R.id.testoMessaggioCorriere);
						holder.dataMessaggioCorriere=(TextView)rispostaView.findViewById(R.id.dataOraMessaggioCorriere);

						holder.testoCorriere.setText(holder.inputTestoCorriere.getText().toString());
						holder.dataMessaggioCorriere.setText(day+"/"+month+"/"+year);

						new TypeToken<LinkedList<activity_conversazione_preventivo_Scrollview.rispostaNonProcessata>>(){}.getType();

						new Gson();

						// Climbs three parents from the send button to a ViewGroup whose first
						// child must be the ScrollView, whose own first child is the reply
						// LinearLayout. Changing the nesting in the layout files breaks these
						// casts at runtime.
						ScrollView scrollRisposte=(ScrollView)((ViewGroup)holder.inviaMessaggo.getParent().getParent().getParent()).getChildAt(0); //SCROLL VIEW
						LinearLayout layoutDaAggiungere=(LinearLayout)scrollRisposte.getChildAt(0);
						layoutDaAggiungere.addView(rispostaView);

						// The text is read here, before the next line clears the input. The new
						// row's status icon is then set to the clock glyph until onPostExecute
						// replaces it.
						startMyTask(new InvioRisposta(holder.inputTestoCorriere.getText().toString(),msgId));

						holder.inputTestoCorriere.setText("");

						System.out.println("numero domande inserite NUOVE:"+listaRisposteLinearLayout.getChildCount());

						((TypefaceTextView)rispostaView.findViewById(R.id.inviatoNONinviato)).setText(getResources().getString(R.string.icon_clock));
						((TypefaceTextView)rispostaView.findViewById(R.id.inviatoNONinviato)).setTextColor(getResources().getColor(R.color.White));
					}
				}
				else 	//CASO UTENTE NON CONNESSO: MESSAGGIO DI AVVISO NON CONNESSIONE
				{
					//TOAST DI AVVISO
					if(holder.inputTestoCorriere.getText().length()!=0)
					{
						// Offline sends keep the typed text in the input and only show a toast,
						// and only when there is text.
						SuperToast.create(activity_conversazione_preventivo_preview.this, getResources().getString(R.string.messaggi_invio_fallito), 
								SuperToast.Duration.MEDIUM, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
					}					
				}
			}
		});



		holder.LinearRisposta = (LinearLayout) domandaPreventivo.findViewById(R.id.layout_Risposta);

		holder.attivaRisposta.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

				// Reads the state from the button itself, which matches isChecked. Unchecked hides
				// the reply area and shows the green style; checked shows it with the grey style.
				if(!holder.attivaRisposta.isChecked()) {
					holder.LinearRisposta.setVisibility(View.GONE);
					holder.attivaRisposta.setTextColor(getResources().getColor(R.color.White));
					holder.attivaRisposta.setBackground(getResources().getDrawable(R.drawable.bottone_flat_verde));
				}
				else {
					holder.attivaRisposta.setTextColor(getResources().getColor(R.color.velrario_card_text_light));
					holder.attivaRisposta.setBackground(getResources().getDrawable(R.drawable.bottone_flat_grigio));
					holder.LinearRisposta.setVisibility(View.VISIBLE);

					// The reply area's grandparent is the question block whose layout pass is
					// observed.
					final LinearLayout vistaDomanda=(LinearLayout) holder.LinearRisposta.getParent().getParent();

					ViewTreeObserver viewTreeObserver = vistaDomanda.getViewTreeObserver(); //to finish off listening and detach if not needed 

					if (viewTreeObserver.isAlive()) {
						// Runs once: on the first global layout after the reply area becomes
						// visible, the listener detaches itself.
						viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

							@SuppressWarnings("deprecation")
							@Override
							public void onGlobalLayout() {

								vistaDomanda.getViewTreeObserver().removeOnGlobalLayoutListener(this);

							}
						});
					}
					//------------------------------------------------------END GUI GESTIONE-------------------------

				}
			}
		});



		//RISPOSTE

		//CREO IL MIO LISTVIEW MANUALMENTE ----------------------------------------------------------
		messaggiPreventivo.addView(domandaPreventivo);

		
		// Built in code rather than inflated; its margins set below are in pixels, giving a 50 px
		// gap above the centred link.
		TextView caricaConversazioneCompleta= new TextView(this);
		caricaConversazioneCompleta.setText(getResources().getString(R.string.messaggi_carica_conversazione_completa));
		caricaConversazioneCompleta.setTextColor(getResources().getColor(R.color.velrario_color));
		caricaConversazioneCompleta.setTypeface(null,Typeface.BOLD);
		caricaConversazioneCompleta.setClickable(true);
		caricaConversazioneCompleta.setPadding(10, 10, 10, 10);
		
		
		LinearLayout.LayoutParams llp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.setMargins(0, 50,0, 0); // llp.setMargins(left, top, right, bottom);
		llp.gravity= Gravity.CENTER_HORIZONTAL;
		
		caricaConversazioneCompleta.setLayoutParams(llp);
		
		caricaConversazioneCompleta.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A nonzero result from Utils.ping counts as connected; otherwise a toast reports
				// the missing connection and nothing is started.
				if(Utils.ping(TheApplicationVelrario.contesto)!=0) {
				
					// The full conversation screen gets entityType "2", the same entity id and
					// msgId, and fromNotification set to true.
					Intent Intent1 = new Intent(activity_conversazione_preventivo_preview.this, new activity_conversazione_preventivo_Scrollview().getClass());
					Intent1.putExtra("entityType","2");
					Intent1.putExtra("entityId", msgPreventivoId);
					Intent1.putExtra("fromNotification",true);
					Intent1.putExtra("msgId", msgId);
					Intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);  
					startActivity(Intent1);
				}
				else {
					
					SuperToast.create(activity_conversazione_preventivo_preview.this, 
							getResources().getString(R.string.login_connessione_assente) ,
							SuperToast.Duration.EXTRA_LONG, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
				}				
			}
		});
		
		// Added after the question view, so the link appears below it.
		messaggiPreventivo.addView(caricaConversazioneCompleta);
	}



	/**
	 * From Honeycomb on, plain execute runs tasks one after another, so the thread pool executor
	 * is used to let several sends be in flight at once; older versions fall back to execute.
	 */
	void startMyTask(AsyncTask asyncTask) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
		else
			asyncTask.execute();
	}



	/**
	 * Plain container for the views the listeners in onCreate look up once and reuse.
	 */
	public class ViewHolderRisposta {

		TextView testoMittente;
		TextView dataMessaggioMittente;
		TextView testoCorriere;
		TextView dataMessaggioCorriere;
		ToggleButton attivaRisposta;
		LinearLayout LinearRisposta;
		Button inviaMessaggo;
		LinearLayout withTextInput;
		LinearLayout noTextInput;
		EditText inputTestoCorriere;
	}

	/**
	 * Posts one reply text for one message id off the UI thread, then marks the matching row as
	 * sent or shows a toast.
	 */
	public class InvioRisposta extends AsyncTask<Void,Boolean,Boolean> {

		boolean invioOk=false;
		String testo;
		String id;
		int tag;

		public InvioRisposta(String testoDomanda, String idDomanda) {

			this.testo=testoDomanda;
			this.id=idDomanda;
		}

		@Override
		protected void onPreExecute() {

			// A task cancelled here never reaches onPostExecute, so indiceRisposta does not
			// advance for it.
			if(testo==null || testo.length()==0)
				cancel(true);

			return;
		}


		@Override
		protected Boolean doInBackground(Void... arg0) {

			// Runs on a worker thread; the Boolean returned by the request is handed to
			// onPostExecute on the UI thread.
			return CONVERSAZIONI_NUOVA_RISPOSTA.CONVERSAZIONI_NUOVA_RISPOSTA_REQUEST(activity_conversazione_preventivo_preview.this,this.id,this.testo);	
		} 


		@Override
		protected void onPostExecute(Boolean result) {

			// Path: the question view (first child of messaggiPreventivo), its second child, that
			// child's ScrollView, the reply LinearLayout inside it, and finally the row at
			// indiceRisposta.
			TypefaceTextView inv=((TypefaceTextView)((LinearLayout)((LinearLayout) ((ScrollView)((LinearLayout) ((LinearLayout)messaggiPreventivo.getChildAt(0)).getChildAt(1)).getChildAt(0)).getChildAt(0)).getChildAt(indiceRisposta)).findViewById(R.id.inviatoNONinviato));

			// Boolean.TRUE.equals treats a null result as a failure.
			if(Boolean.TRUE.equals(result)) {
				inv.setText(getResources().getString(R.string.icon_spunta_V));
				inv.setTextColor(getResources().getColor(R.color.White));
			}
			else {
				SuperToast.create(activity_conversazione_preventivo_preview.this, getResources().getString(R.string.messaggi_invio_fallito), 
						SuperToast.Duration.MEDIUM, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
			}

			// Advances on failure too, so a failed row keeps its clock icon and the next result
			// goes to the following row.
			indiceRisposta++;
		}
	}
	
	
	
	//controllo se c'è connessione dati
	public boolean isOnline(Context ctx) {

		// getActiveNetworkInfo returns null when there is no default network, which counts as
		// offline.
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}
}
