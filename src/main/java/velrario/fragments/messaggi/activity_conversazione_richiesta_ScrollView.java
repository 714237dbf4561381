/*
 * Shows one conversation's questions and answers for an entity in a scroll view, and lets the user
 * post new questions. The entity comes from intent extras: type "1" can post questions, type "2"
 * is read-only. onCreate wires the views, zeroes the stored unread counters for this entity, then
 * starts LoadMessages. LoadMessages reads a cached per-entity XML file or fetches from the web
 * API, then builds the views on the UI thread. Sending adds a pending view and a poolDomande entry
 * (mirrored as JSON under "listaDomandeDaProcessare"), then runs InvioDomanda, which marks the
 * view sent on success. The static conversazione must be loaded before a send is accepted.
 */
package velrario.fragments.messaggi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.mobsandgeeks.ui.TypefaceTextView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import velrario.fragment_test.R;
import velrario.fragments.richiesta.fragment_richiesta_tabsV3;
import velrario.push.azure.pushAzure_handler;
import velrario.utils.ConversationDetailXML;
import velrario.utils.ConversationXML;
import velrario.utils.GenericSharedPreference;
import velrario.utils.NetworkChangeReceiver;
import velrario.utils.ParametriRegistrazioneCarrier;
import velrario.utils.Utils;
import velrario.webapi.CONVERSAZIONI;
import velrario.webapi.CONVERSAZIONI_MESSAGGI;
import velrario.webapi.CONVERSAZIONI_NUOVA_DOMANDA;

public class activity_conversazione_richiesta_ScrollView extends FragmentActivity {
	
	/**
	 * Copied from the "positionItemAdapter" intent extra; it is not read anywhere else in this
	 * class.
	 */
	public int positionItemAdapter;
	/**
	 * Copied from the "positionItem" intent extra.
	 */
	int indiceItem;
	
	Button inviaDomanda;
	EditText testoDomanda;
	
	/**
	 * Set by LoadMessages.doInBackground and read in its onPostExecute; while it is null, no views
	 * are built.
	 */
	public static LinkedList<CONVERSAZIONI_MESSAGGI.Conversation.Question> messaggiList = null;
	LinearLayout messageInvioBar;
	
	 SharedPreferences.OnSharedPreferenceChangeListener listener ;
	
	String entityType;
	String entityId;
	
	/**
	 * Cleared in onCreate because it is static and outlives earlier instances; the send button
	 * ignores clicks until LoadMessages sets it again.
	 */
	public static CONVERSAZIONI_MESSAGGI.Conversation conversazione = null;
	 TextView titoloRichiesta;
	 TextView dataPreventivo;
	 TextView dataRichiesta;
	 TextView numeroPreventivo;
	 
	 /**
	  * Questions posted but not yet confirmed by the server, kept in step with the JSON under
	  * "listaDomandeDaProcessare"; InvioDomanda.onPreExecute replaces this list with the
	  * deserialized copy.
	  */
	 public static LinkedList<domandaNonProcessata> poolDomande;
	
	Context context;
	
	 NetworkChangeReceiver changeConnection;
	 ScrollView scrollViewDomande;
	 
	 
	 /**
	  * Holds the last view inflated by the send handler; caricaConversazioneNellaScrollView uses a
	  * local of the same name instead.
	  */
	 public  static  LinearLayout domandaView;
	 /**
	  * Question container; each child's tag is its index, which is how InvioDomanda finds the view
	  * of a sent question.
	  */
	 public  static  LinearLayout LinearLayoutDomandeRisposte;
	 
	 AsyncHttpClient client;
	/**
	 * Static preference wrapper, created anew in each onCreate.
	 */
	static GenericSharedPreference tinydb;
	  @Override
	    public void onBackPressed() {
	    	super.onBackPressed();
	    	
	    	loadmessages.cancel(true);
			overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
			
			if(daAggiornare) {
				new LoadConversationDetailXML().execute();
				
			}
			finish();
	    	
	    }
	  
	    /**
	     * Set to true only by InvioDomanda.onPostExecute after a successful send.
	     */
	    boolean daAggiornare = false;
	  
	  @Override
	    public boolean onOptionsItemSelected( MenuItem item ) {
	        switch( item.getItemId() ) {
	           
	            case android.R.id.home:
	                // Routes the home button through onBackPressed, so it gets the same cancel and
	                // cache refresh.
	                onBackPressed();
	                return true;
	                default :
	                return super.onOptionsItemSelected( item );
	        }
	   
	    }

	  /**
	   * Returns true only when an active network exists and reports itself connected; used to gate
	   * sending.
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
	
	@Override
	public View onCreateView(String name, @NonNull Context context,
		@NonNull AttributeSet attrs) {
		return super.onCreateView(name, context, attrs) ;
	}
	  
	  /**
	   * Parsed from "User_Carrier_Registration_Params"; its username decides which questions are
	   * drawn as the user's own.
	   */
	  ParametriRegistrazioneCarrier preferenzeSalvate;
	  LoadMessages loadmessages;
	  
	/**
	 * Last question view written by the current user, used as the scroll target after loading;
	 * null means scroll to the end.
	 */
	View mylastQuestion = null;
	@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_conversazione_messaggi_richiesta_list);
		
		context = this;
		scrollViewDomande = (ScrollView) findViewById(R.id.scrollViewDomande);
		// Keeps the keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		 // Static state is reset here because it would otherwise carry over from a previous
		 // instance of this activity.
		 poolDomande = new LinkedList<domandaNonProcessata>();
		conversazione = null;
		tinydb= new GenericSharedPreference(this);
		 String serializedDataFromPreference = tinydb.getString("User_Carrier_Registration_Params");
		 preferenzeSalvate = ParametriRegistrazioneCarrier.create(serializedDataFromPreference);
		 LinearLayoutDomandeRisposte = (LinearLayout) findViewById(R.id.LinearLayoutDomande);
		 numeroPreventivo = (TextView)findViewById(R.id.preventivoNumeroMessaggi);
		 titoloRichiesta = (TextView)findViewById(R.id.RichiestaTitoloMessaggi);
		 dataPreventivo = (TextView)findViewById(R.id.dataPreventivoMessaggi);
		 dataRichiesta = (TextView)findViewById(R.id.dataRichiestaMessaggi);
		
		
		 messageInvioBar = (LinearLayout) findViewById(R.id.invia_messaggio_bar);
		testoDomanda = (EditText) findViewById(R.id.testoMessaggio);
		inviaDomanda = (Button) findViewById(R.id.sendButton);
		inviaDomanda.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				// Offline with non-empty text shows a connection toast; offline with empty text
				// does nothing.
				if(isOnline(activity_conversazione_richiesta_ScrollView.this)){
					// Ignores the click when the text is empty or the conversation has not
					// finished loading.
					if(testoDomanda.getText().length() != 0 && conversazione != null) {
				//change text in gray to notify user
		
		 Calendar calendar = Calendar.getInstance();

		   int year = calendar. get(Calendar. YEAR);
		   int month = calendar. get(Calendar. MONTH)+1;//Warning the month is from 0 to 11!
		   int day = calendar. get(Calendar. DAY_OF_MONTH);
				Type listaDomandeDaProcessate = new TypeToken<LinkedList<domandaNonProcessata>>() {}.getType();
				Gson gson = new Gson();
				
				domandaView = (LinearLayout) View.inflate(activity_conversazione_richiesta_ScrollView.this, R.layout.fragment_conversazione_messaggi_list_item_richiesta, null);
				ViewHolderDomanda holder = new ViewHolderDomanda();

				holder.immagineDestinatario = (ImageView) domandaView.findViewById(R.id.immagineDestinatario);
				holder.immagineDestinatario.setVisibility(View.GONE);
				
				holder.nomeDestinatario = (TextView) domandaView.findViewById(R.id.nomeDestinatario);
				holder.testoDestinatario = (TextView) domandaView.findViewById(R.id.testoMessaggioDestinatario);

				holder.dataMessaggioDestinatario = (TextView) domandaView.findViewById(R.id.dataOraMessaggioDestinatario);
				// The tag is the child count before the view is added, i.e. the index the view
				// will take. Example: with 3 children the tag is 3, the view lands at index 3, and
				// setTag below also gives 3.
				poolDomande.add(new domandaNonProcessata(testoDomanda.getText().toString(), conversazione.getShipmentRequestId(), conversazione.getEntityType(), false,LinearLayoutDomandeRisposte.getChildCount()));
				
				// The sender name is re-read from preferences here rather than taken from
				// preferenzeSalvate.
				holder.nomeDestinatario.setText(ParametriRegistrazioneCarrier.create(tinydb.getString("User_Carrier_Registration_Params")).getUsername());
				
				holder.testoDestinatario.setText(testoDomanda.getText().toString());

				holder.dataMessaggioDestinatario.setText( day+"/"+month+"/"+year );
				LinearLayoutDomandeRisposte.addView(domandaView);
				// Stores the number of question views under "ViewDomande_inserite".
				tinydb.putInt("ViewDomande_inserite", LinearLayoutDomandeRisposte.getChildCount()); 
				
				// Gives the view the same tag as its pool entry, then shows a light gray clock
				// icon to mark it pending.
				domandaView.setTag(LinearLayoutDomandeRisposte.getChildCount()-1);
				((TypefaceTextView)domandaView.findViewById(R.id.inviatoNONinviato)).setText(getResources().getString(R.string.icon_clock));
				((TypefaceTextView)domandaView.findViewById(R.id.inviatoNONinviato)).setTextColor(getResources().getColor(R.color.GrayLight));
				// Posted so the scroll runs after layout has measured the new view; scrolling
				// directly would stop short of it.
				scrollViewDomande.post(new Runnable() {

				    @Override
				    public void run() {
				        scrollViewDomande.fullScroll(View.FOCUS_DOWN);
				    }
				});
				
				// The pool must be saved before the task starts, because InvioDomanda.onPreExecute
				// reloads poolDomande from this string; otherwise the new entry would be lost.
				String s = gson.toJson(poolDomande,listaDomandeDaProcessate);
				tinydb.putString("listaDomandeDaProcessare", s);
				// The text is read for the task before the field is cleared on the next line;
				// swapping these two steps would send an empty question.
				startMyTask(new InvioDomanda(testoDomanda.getText().toString(), conversazione.getShipmentRequestId(), poolDomande.getLast().getTag()));
				testoDomanda.setText("");
				System.out.println("numero domande inserite NUOVE:"+LinearLayoutDomandeRisposte.getChildCount());
					}
				}else{
					if(testoDomanda.getText().length() != 0) {
					SuperToast.create(context, getResources().getString(R.string.messaggi_problema_connessione),
							 				    	SuperToast.Duration.MEDIUM,
									                Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
					}
				}
		
			}
		});
		
		// entityType and entityId are set only here, from the extras; the cache file names and the
		// counter reset below depend on them.
		if(getIntent().getExtras() != null){
			
			entityType = this.getIntent().getExtras().getString("entityType");
			entityId = this.getIntent().getExtras().getString("entityId");
			indiceItem = this.getIntent().getExtras().getInt("positionItem");
			positionItemAdapter = getIntent().getExtras().getInt("positionItemAdapter");
			if(entityType.equals("1")){//se è una richiesta posto l'entityType a 1


				// A request can receive questions, so the send bar is shown and the quote number
				// and quote date are hidden.
				messageInvioBar.setVisibility(View.VISIBLE);
				numeroPreventivo.setVisibility(View.GONE);
				dataPreventivo.setVisibility(View.GONE);
				titoloRichiesta.setVisibility(View.VISIBLE);
				// Tapping the title starts fragment_richiesta_tabsV3 by class; it reads
				// conversazione on click, so it needs the load to have finished.
				titoloRichiesta.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						fragment_richiesta_tabsV3 dettaglioTabs = new fragment_richiesta_tabsV3();
						dettaglioTabs.setId(conversazione.getShipmentRequestId());
						Intent myIntent = new Intent(activity_conversazione_richiesta_ScrollView.this, dettaglioTabs.getClass());
						startActivity(myIntent);
					}
				});
				
				
				dataRichiesta.setVisibility(View.VISIBLE);
			} else if(entityType.equals("2")){//se è un preventivo lo posto a 2
				// A quote is read-only here: the send bar is hidden and the quote number and date
				// are shown.
				messageInvioBar.setVisibility(View.GONE);
				numeroPreventivo.setVisibility(View.VISIBLE);
				numeroPreventivo.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
				dataPreventivo.setVisibility(View.VISIBLE);
				titoloRichiesta.setVisibility(View.VISIBLE);
				titoloRichiesta.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						fragment_richiesta_tabsV3 dettaglioTabs = new fragment_richiesta_tabsV3();
						dettaglioTabs.setId(conversazione.getShipmentRequestId());
						Intent myIntent = new Intent(activity_conversazione_richiesta_ScrollView.this, dettaglioTabs.getClass());
						startActivity(myIntent);
					}
				});
				dataRichiesta.setVisibility(View.GONE);
			}

		}
		// Runs on the UI thread before loading starts, so the unread counters are cleared even if
		// the load is cancelled.
		resetNewCounter_manuale();
		loadmessages = new LoadMessages();
		 loadmessages.execute();
	}	

/**
 * Serializes any list to JSON with Gson and stores it under the given key.
 */
public <T> void setList(String key, List<T> list) {

    Gson gson = new Gson();
    String json = gson.toJson(list);

    tinydb.putString(key, json);
}
 

 /**
  * Reads the stored conversation list and finds each entry whose id and type both match this
  * screen. For a match, the global notification counter becomes the stored
  * "User_NumberNotification" minus that entry's new answers (e.g. 5 − 2 = 3), and both counters
  * are set to "0". The whole list is then written back. Integer.parseInt throws if the count is
  * not a decimal integer.
  */
 public void resetNewCounter_manuale(){

	 LinkedList<CONVERSAZIONI.Conversation> conversazioni = ConversationXML.readConversationXML(this);
	 
	 for(int i=0;i<conversazioni.size();i++){
		 
		 if(conversazioni.get(i).getEntityId().equals(entityId)){
			 if(conversazioni.get(i).getEntityType().equals(entityType)){
				
				 pushAzure_handler.notificationMessageCounter = tinydb.getInt("User_NumberNotification") - Integer.parseInt(conversazioni.get(i).getNewAnswersCount());
				 conversazioni.get(i).setNewQuestionsCount("0"); 
				 conversazioni.get(i).setNewAnswersCount("0");
			 }
		 }
	 }
	ConversationXML.createConversationXML(this, conversazioni);
}
 /**
  * Names the cache file after the first conversation's type and id, so the list must not be empty.
  * If the file is absent, writing is handed to a new thread pool sized to the stored conversation
  * count (at least 1). The "creato!" message prints when the job is submitted, not when the write
  * finishes.
  */
 public void CreateXMLconversationsDetail_fast(LinkedList<CONVERSAZIONI_MESSAGGI.Conversation>  questions){
	 
	 ExecutorService executor = Executors.newFixedThreadPool(Math.max(1, ConversationXML.readConversationXML(this).size()));
	 File ConversationDetailXML_file = new File(getFilesDir() + "/ConversationDetailXML_"+questions.get(0).getEntityType()+"_"+questions.get(0).getEntityId()+".xml");
	 if(!ConversationDetailXML_file.exists()){
		 executor.execute(new ConversationDetailXML(this, questions));
		 System.out.println("File ConversationDetailXML_"+questions.get(0).getEntityType()+"_"+questions.get(0).getEntityId()+".xml creato!");
	 }else{
		 System.out.println("File ConversationDetailXML_"+questions.get(0).getEntityType()+"_"+questions.get(0).getEntityId()+".xml già presente!");
	 }
	    
 }
 /**
  * Same existence check and background write as the method above, but keyed by explicit type and
  * id strings.
  */
 public void CreateXMLconversationsDetail(String type, String id){
	 
	 ExecutorService executor = Executors.newFixedThreadPool(Math.max(1, ConversationXML.readConversationXML(this).size()));
	 File ConversationDetailXML_file = new File(getFilesDir() + "/ConversationDetailXML_"+type+"_"+id+".xml");
	 if(!ConversationDetailXML_file.exists()){
	 executor.execute(new ConversationDetailXML(this, type, id));
	 System.out.println("File ConversationDetailXML_"+type+"_"+id+".xml creato!");
	 }else{
		 System.out.println("File ConversationDetailXML_"+type+"_"+id+".xml già presente!");
	 }
	    
 }
   	/**
   	 * Inflates one view per question. The current user's own questions keep the default style and
   	 * their username; others show the anonymous label, the other bubble and check mark, and
   	 * alternate colors. Each answer is inflated into the question's LinearRisposteMittente,
   	 * labeled with the question's recipient username. The container is assumed to start empty.
   	 */
   	public void caricaConversazioneNellaScrollView(LinkedList<CONVERSAZIONI_MESSAGGI.Conversation.Question> messaggiList){

		for(int i=0;i<messaggiList.size();i++){
			CONVERSAZIONI_MESSAGGI.Conversation.Question messaggi = messaggiList.get(i);
			View domandaView = (LinearLayout) View.inflate(this, R.layout.fragment_conversazione_messaggi_list_item_richiesta, null);
			
			// The tag equals the child index when the container starts empty; the send handler's
			// tags continue from getChildCount, so the numbering stays unique.
			domandaView.setTag(i);
			ViewHolderDomanda holder = new ViewHolderDomanda();
			
			LinearLayout listaRisposteLinearLayout = (LinearLayout) domandaView.findViewById(R.id.LinearRisposteMittente);
			
			holder.immagineDestinatario = (ImageView) domandaView.findViewById(R.id.immagineDestinatario);
			holder.immagineDestinatario.setVisibility(View.GONE);
			
			holder.nomeDestinatario = (TextView) domandaView.findViewById(R.id.nomeDestinatario);

			holder.testoDestinatario = (TextView) domandaView.findViewById(R.id.testoMessaggioDestinatario);
			holder.dataMessaggioDestinatario = (TextView) domandaView.findViewById(R.id.dataOraMessaggioDestinatario);

			
			// The match ignores case, and each match overwrites mylastQuestion, so the last
			// matching question becomes the scroll target.
			if(preferenzeSalvate.getUsername().toLowerCase().equals( messaggi.getQuestion_fromProfileInfo_username().toLowerCase() )){

				holder.nomeDestinatario.setText(messaggi.getQuestion_fromProfileInfo_username());
				mylastQuestion = domandaView;
			}else{
				holder.nomeDestinatario.setText(getResources().getString(R.string.scheda_preventivi_utente_anonimo));
				domandaView.findViewById(R.id.domandaCorriere).setBackground(getResources().getDrawable(R.drawable.chat_bg_message_you));
				domandaView.findViewById(R.id.spunta_a_dx).setVisibility(View.GONE);
				domandaView.findViewById(R.id.spunta_a_sx).setVisibility(View.VISIBLE);
				
				((TextView)domandaView.findViewById(R.id.dataOraMessaggioDestinatario)).setTextColor(getResources().getColor(R.color.velrario_gabriele_testo_chiaro));
				((TextView)domandaView.findViewById(R.id.nomeDestinatario)).setTextColor(getResources().getColor(R.color.velrario_color));
				((TextView)domandaView.findViewById(R.id.testoMessaggioDestinatario)).setTextColor(getResources().getColor(R.color.velrario_drawer_listItem_deselected));
				((TypefaceTextView)domandaView.findViewById(R.id.inviatoNONinviato)).setTextColor(getResources().getColor(R.color.velrario_drawer_listItem_selected)); 
			}
			holder.testoDestinatario.setText(messaggi.getQuestion_text());
			
			// Calendar months run 0–11, so the value shown is one more than the field; there is no
			// zero padding, so day 5 of month index 2 prints as "5/3/" followed by the year.
			int year = Utils.parseDate(messaggi.getQuestion_date()).get(Calendar. YEAR);
	  		int month = Utils.parseDate(messaggi.getQuestion_date()).get(Calendar. MONTH)+1;//Warning the month is from 0 to 11!
	  		int day = Utils.parseDate(messaggi.getQuestion_date()).get(Calendar. DAY_OF_MONTH);
			
			holder.dataMessaggioDestinatario.setText( day+"/"+month+"/"+year );

			for(int j=0;j<messaggi.getListaRisposte().size();j++){
				LinearLayout rispostaLinearLayout = (LinearLayout) getLayoutInflater().inflate( R.layout.fragment_conversazione_messaggi_list_item_richiesta_risposta, null );
				
				holder.immagineMittente = (ImageView) rispostaLinearLayout.findViewById(R.id.immagineMittente);
				holder.immagineMittente.setVisibility(View.GONE);
				
				holder.nomeMittente = (TextView) rispostaLinearLayout.findViewById(R.id.nomeMittente);

				holder.testoMittente = (TextView) rispostaLinearLayout.findViewById(R.id.testoMessaggioMittente);

				holder.dataMessaggioMittente = (TextView) rispostaLinearLayout.findViewById(R.id.dataOraMessaggioMittente);
				
				if(messaggi.getListaRisposte().size() != 0){
					holder.testoMittente.setText(((CONVERSAZIONI_MESSAGGI.Conversation.Answer) messaggi.getListaRisposte().get(j)).getAnswer_text());
					
					// Answers are labeled with the username of the question's recipient.
					holder.nomeMittente.setText(messaggi.getQuestion_toProfileInfo_username());
					
					int year2 = Utils.parseDate(((CONVERSAZIONI_MESSAGGI.Conversation.Answer) messaggi.getListaRisposte().get(j)).getAnswer_date()).get(Calendar. YEAR);
			  		int month2 = Utils.parseDate(((CONVERSAZIONI_MESSAGGI.Conversation.Answer) messaggi.getListaRisposte().get(j)).getAnswer_date()).get(Calendar. MONTH)+1;//Warning the month is from 0 to 11!
			  		int day2 = Utils.parseDate(((CONVERSAZIONI_MESSAGGI.Conversation.Answer) messaggi.getListaRisposte().get(j)).getAnswer_date()).get(Calendar. DAY_OF_MONTH);
					holder.dataMessaggioMittente.setText( day2+"/"+month2+"/"+year2 );
					listaRisposteLinearLayout.addView(rispostaLinearLayout);
					
				}
			}
			LinearLayoutDomandeRisposte.addView(domandaView);
		}
		// Posted so getBottom is read after layout; scrolls to the user's last question, or to the
		// end when there is none.
		scrollViewDomande.post(new Runnable() {

			    @Override
			    public void run() {
			    	if(mylastQuestion != null){
			    		scrollViewDomande.scrollTo(0,mylastQuestion.getBottom() );
			    	}else{
			    		scrollViewDomande.fullScroll(View.FOCUS_DOWN);
			    	}
			    }
			});
		System.out.println("numero domande inserite:"+LinearLayoutDomandeRisposte.getChildCount());
		
	}
   	/**
   	 * From Honeycomb on, execute() runs tasks one at a time, so sends are placed on the shared
   	 * thread pool to run alongside LoadMessages; older versions use execute().
   	 */
   	void startMyTask(AsyncTask asyncTask) {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	    else
	        asyncTask.execute();
	}
   	
   	/**
   	 * Sends one question; tag links it to its pool entry and to its view's tag.
   	 */
   	public class InvioDomanda extends AsyncTask<Void, Boolean, Boolean> {
   		ProgressDialog dialog;
     	String testo;
     	String id;
     	boolean invioOk = false;
     	int tag;
     	public InvioDomanda(String testoDomanda, String idDomanda, int tag){
     		this.testo = testoDomanda;
     		this.id = idDomanda;
     		this.tag =tag;
     		
    	}

		 @Override
         protected void onPreExecute() {
			 // An empty text cancels the task, so nothing is sent. Otherwise the pool is reloaded
			 // from preferences before sending.
			 if(testo != null && testo.length() != 0){
				 Type listaDomandeDaProcessate = new TypeToken<LinkedList<domandaNonProcessata>>() {}.getType();
				 Gson gson = new Gson();
				 poolDomande = gson.fromJson(tinydb.getString("listaDomandeDaProcessare"), listaDomandeDaProcessate);
				 }else {cancel(true);}
			 }
		 
         @Override
         protected  Boolean doInBackground(Void... params) {

            // Runs the web request off the UI thread; its Boolean result drives onPostExecute.
            return CONVERSAZIONI_NUOVA_DOMANDA.CONVERSAZIONI_NUOVA_DOMANDA_REQUEST(activity_conversazione_richiesta_ScrollView.this, testo, id, null);
         }
       
        @Override
         protected void onPostExecute(Boolean result) {
        	 // Boolean.TRUE.equals treats a null result as failure; on failure the entry stays in
        	 // the pool and the clock icon remains.
        	 if(!Boolean.TRUE.equals(result)) return;
        	 daAggiornare = true;
        	 for(int i=0;i<poolDomande.size();i++){
        		 // Integer.parseInt(""+tag) gives back tag itself, so this is a plain tag
        		 // comparison.
        		 if(poolDomande.get(i).getTag() == Integer.parseInt(""+tag)){
        			 poolDomande.get(i).setInviato(true);
        		 }
        	 }
        	 // Casts every child to LinearLayout and compares its Integer tag with this task's
        	 // tag.
        	 for(int i =0; i<LinearLayoutDomandeRisposte.getChildCount() ; i++){
        		 
        		 if(poolDomande.size()>0){
        			 LinearLayout tv = (LinearLayout) LinearLayoutDomandeRisposte.getChildAt(i);
            		 if(tag == Integer.parseInt(""+tv.getTag())){
        
            			TypefaceTextView inv =  ((TypefaceTextView)tv.findViewById(R.id.inviatoNONinviato));
            			// The white check mark replaces the clock icon to show the question was
            			// delivered.
            			inv.setText(getResources().getString(R.string.icon_spunta_V));
            			inv.setTextColor(getResources().getColor(R.color.White));
            			// k-- keeps the index in place after a removal. Example: with tags [4,4,7]
            			// and tag 4, index 0 is removed twice and 7 is kept. The shortened list is
            			// then saved.
            			for(int k=0;k<poolDomande.size();k++) if(poolDomande.get(k).getTag()==tag) poolDomande.remove(k--);
            			 Type listOfTestObject = new TypeToken<LinkedList<domandaNonProcessata>>() {}.getType();
        				 Gson gson = new Gson();
        				 String s = gson.toJson(poolDomande,listOfTestObject);
        				 tinydb.putString("listaDomandeDaProcessare", s);
            		 }
        		 }
        	 }
         }
        
 	}
	
   	/**
   	 * Rewrites the detail XML for the loaded conversation in the background; it reads the static
   	 * conversazione.
   	 */
   	private class LoadConversationDetailXML extends AsyncTask<Void, Void, Void>
	 {
	  @Override
	  protected Void doInBackground(Void... params)
	  {
		  // Rewrite the whole xml
	   ConversationDetailXML.createConversationDetailXML(activity_conversazione_richiesta_ScrollView.this,  conversazione.getEntityType(), conversazione.getEntityId());
	   return null;
	  }
	 }

   	

	/**
	 * Runs on the default executor from onCreate and is cancelled by onBackPressed. It fills the
	 * static conversazione and messaggiList; views are touched only in onPostExecute.
	 */
	public class LoadMessages extends AsyncTask<Void, Void, String> {
		
	     
	    @Override
	    protected String doInBackground(Void... params) {

	    	System.out.println("Le nuove risposte per ConversationDetailXML_"+entityType+"_"+entityId+".xml sono:"+tinydb.getBoolean("daLeggere_"+entityType+"_"+entityId));
	    	// The cache is used only when the file exists and the "daLeggere_<type>_<id>" flag is
	    	// false; a true flag forces a network fetch.
	    	if((new File(getFilesDir() + "/ConversationDetailXML_"+entityType+"_"+entityId+".xml")).exists() && !tinydb.getBoolean("daLeggere_"+entityType+"_"+entityId)){
	    		conversazione = (CONVERSAZIONI_MESSAGGI.Conversation) ConversationDetailXML.readConversationDetailXML(activity_conversazione_richiesta_ScrollView.this,entityType,entityId).get(0);
	    		messaggiList = conversazione.getMessageList();
	    		
				
	    		}else {
	    			// Fetches from the API, clears the flag, then regenerates the cache file, so
	    			// the next open can use the cached copy.
	    			conversazione = CONVERSAZIONI_MESSAGGI.CONVERSAZIONI_MESSAGGI_REQUEST(activity_conversazione_richiesta_ScrollView.this,entityType, entityId);
					messaggiList = conversazione.getMessageList();
					tinydb.putBoolean("daLeggere_"+entityType+"_"+entityId, false);
					ConversationDetailXML.createConversationDetailXML(activity_conversazione_richiesta_ScrollView.this,entityType, entityId);
	    		}
	    	
			return null;
	    }
	 
	    @Override
	    protected void onPostExecute(String result) {
	    	             
	    	// Both date fields get the entity's creation date; the visibility set in onCreate
	    	// decides which one shows. After building the views, the loading panel is hidden and
	    	// the cache file is created if it is still missing.
	    	if(messaggiList != null){
	    		
	    		 numeroPreventivo.setText(getResources().getString(R.string.scheda_messaggi_preventivo)+conversazione.getEntityId());
				 
				int year = Utils.parseDate(conversazione.getEntityCreationDate()).get(Calendar. YEAR);
		  		int month = Utils.parseDate(conversazione.getEntityCreationDate()).get(Calendar. MONTH)+1;//Warning the month is from 0 to 11!
		  		int day = Utils.parseDate(conversazione.getEntityCreationDate()).get(Calendar. DAY_OF_MONTH);
				dataPreventivo.setText(day+"/"+month+"/"+year);
				dataRichiesta.setText(day+"/"+month+"/"+year);
				titoloRichiesta.setText(getResources().getString(R.string.scheda_messaggi_richiesta)+conversazione.getShipmentRequestTitle());
		 		
	    		caricaConversazioneNellaScrollView(messaggiList);
	    		findViewById(R.id.dialogPreLoadingRichiesta).setVisibility(View.GONE);
	    		LinkedList<CONVERSAZIONI_MESSAGGI.Conversation> conversazioneList = new LinkedList<CONVERSAZIONI_MESSAGGI.Conversation>();
	    		conversazioneList.add(conversazione);
	    		CreateXMLconversationsDetail_fast(conversazioneList);
	    	}
	    }
	
}

	/**
	 * One holder is created per question; its answer fields are overwritten for each answer
	 * inflated.
	 */
	public class ViewHolderDomanda {
		ImageView immagineDestinatario;
		TextView nomeDestinatario;
		TextView testoDestinatario;
		TextView dataMessaggioDestinatario;
		
		ImageView immagineMittente;
		TextView nomeMittente;
		TextView testoMittente;
		TextView dataMessaggioMittente;
		
		EditText inputTestoMittente;
		Button inviaMessaggo;
	}
	
	/**
	 * A pending question as serialized by Gson into "listaDomandeDaProcessare"; tag matches its
	 * view's tag in the container.
	 */
	public class domandaNonProcessata {
		boolean inviato; 
		String testo;
		String id;
		String type;
		int tag;
		/**
		 * The fourth parameter sets inviato; the send handler passes false.
		 */
		public domandaNonProcessata(String testo, String id, String type, boolean eliminato, int tag) {
			this.testo = testo;
			this.id = id;
			this.type = type;
			this.tag = tag;
			inviato = eliminato;
		}
		public String getId() {
			return id;
		}
		/**
		 * @return the tag
		 */
		public int getTag() {
			return tag;
		}
		/**
		 * @return the inviato
		 */
		public boolean isInviato() {
			return inviato;
		}
		/**
		 * @return the type
		 */
		public String getType() {
			return type;
		}
		/**
		 * @return the testo
		 */
		public String getTesto() {
			return testo;
		}
		/**
		 * @param eliminato the eliminato to set
		 */
		public void setInviato(boolean eliminato) {
			this.inviato = eliminato;
		}

		
		
	}
	

	
}
