/*
 * Shows the messages of one conversation, which is picked by the entityType and entityId extras.
 * onCreate binds the views and starts LoadMessages. Its background step reads the conversation
 * from a local XML file if one exists and otherwise requests it. It stores the result in the
 * static fields. Its main-thread step then fills the header and builds the list items through
 * createList, which reads those same static fields and so must only run after a load.
 */
package velrario.fragments.messaggi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.pkmmte.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import velrario.cards.ConversazioneMessaggiAdapter_preventivo;
import velrario.cards.ConversazioneMessaggi_preventivo;
import velrario.fragment_test.R;
import velrario.push.azure.pushAzure_handler;
import velrario.utils.ConversationDetailXML;
import velrario.utils.ConversationXML;
import velrario.utils.CustomProgressWheel;
import velrario.utils.Utils;
import velrario.webapi.CONVERSAZIONI_MESSAGGI;

public class activity_conversazione_preventivo_listview extends FragmentActivity {

	/**
	 * Started in onCreate and cancelled on back.
	 */
	LoadMessages loadmessages;
	
	CustomProgressWheel progressDialog;
	ListView messaggiPreventivo;
	ConversazioneMessaggiAdapter_preventivo cma_preventivo;
	/**
	 * Static, so shared by every instance and overwritten by each load.
	 */
	public static LinkedList<CONVERSAZIONI_MESSAGGI.Conversation.Question> messaggiList;
	public static CONVERSAZIONI_MESSAGGI.Conversation conversazione;
	TextView nomeOwner,titoloRichiesta;
	CircularImageView fotoOwner;
	/**
	 * Stay null when the intent carries no extras.
	 */
	String entityId,entityType;
	
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    // Cancelling asks the worker to stop, and AsyncTask then skips onPostExecute, so views are
	    // not filled after leaving.
	    loadmessages.cancel(true);
	    overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
	    this.finish();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = true;
        switch (item.getItemId()) {
            // The up button goes through the same back path, with its cancel and animation.
            case android.R.id.home: onBackPressed();
            break;
            default: res = super.onOptionsItemSelected(item);
            break;
        }
        return res;
    }
	
	   @Override
	    public View onCreateView(String name, @NonNull Context context, @NonNull AttributeSet attrs)
	    {
	        return super.onCreateView(name, context, attrs);
	    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_conversazione_messaggi_preventivo_list);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		progressDialog=(CustomProgressWheel)findViewById(R.id.dialogPreLoading);
		fotoOwner=(CircularImageView)findViewById(R.id.image_owner);
		nomeOwner=(TextView)findViewById(R.id.cliente_del_messaggio);
		titoloRichiesta=(TextView)findViewById(R.id.nomeRichiesta_Messaggio);
		messaggiPreventivo=(ListView)findViewById(R.id.listView_messaggi_preventivo);
		// The progress wheel shows while the list has no items, so it acts as the loading
		// indicator until the adapter is set.
		messaggiPreventivo.setEmptyView(progressDialog);
		
		// Opening a conversation resets the notification count.
		pushAzure_handler.notificationCounter=0;
		
        if (getIntent().getExtras() != null) {
        	entityType=getIntent().getExtras().getString("entityType");
    		entityId=getIntent().getExtras().getString("entityId");
        }
        
		loadmessages=new LoadMessages();
		loadmessages.execute();
	}
	
	
	@SuppressLint("DefaultLocale")
	private LinkedList<ConversazioneMessaggi_preventivo> createList(int messaggi) {
		LinkedList<ConversazioneMessaggi_preventivo> result = new LinkedList<ConversazioneMessaggi_preventivo>();
			
		for (int k = 0; k < messaggi; k++) {
			ConversazioneMessaggi_preventivo conversazione=new ConversazioneMessaggi_preventivo();
			conversazione.setEntityId(entityId);
			conversazione.setEntityType(entityType);
			conversazione.setDomandaMittente(messaggiList.get(k).getQuestion_text());
			int anno=Utils.parseDate(messaggiList.get(k).getQuestion_date()).get(Calendar.YEAR);
			int mese=Utils.parseDate(messaggiList.get(k).getQuestion_date()).get(Calendar.MONTH)+1;
			int giorno=Utils.parseDate(messaggiList.get(k).getQuestion_date()).get(Calendar.DAY_OF_MONTH);
			conversazione.setOrario(giorno+"/"+mese+"/"+anno);
			result.add(conversazione);
		}
		return result;
	}
	
	public void CreateXMLconversationsDetail(String entityType, String entity_id){
		// The pool is sized by the number of stored conversations but at least 1, since
		// newFixedThreadPool rejects a size of 0; only one task is submitted.
		ExecutorService executor=Executors.newFixedThreadPool(Math.max(1, ConversationXML.readConversationXML(this).size()));
		// The detail file is written only when it does not already exist.
		if(!(new File(getFilesDir()+"/"+"ConversationDetailXML"+"_"+entityType+"_"+entity_id+".xml").exists())){
			executor.execute(new ConversationDetailXML(this, entityType, entity_id));
			// Printed when the task is submitted, before it has written anything.
			System.out.println("File ConversationDetailXML_"+entityType+"_"+entity_id+".xml creato!");
		}else{System.out.println("File ConversationDetailXML_"+entityType+"_"+entity_id+".xml già presente!");}
	}
		
	public class LoadMessages extends AsyncTask<Void, Void, String>{
		
		@Override
		protected String doInBackground(Void... params) {
			
			if(new File(getFilesDir()+"/"+"ConversationDetailXML"+"_"+entityType+"_"+entityId+".xml").exists()){
				// Only the first conversation in the parsed file is used.
				conversazione=ConversationDetailXML.readConversationDetailXML(activity_conversazione_preventivo_listview.this,entityType,entityId).get(0);
				messaggiList=conversazione.getMessageList();
			}else{
				conversazione=CONVERSAZIONI_MESSAGGI.CONVERSAZIONI_MESSAGGI_REQUEST(activity_conversazione_preventivo_listview.this,entityType,entityId);
				messaggiList=conversazione.getMessageList();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread, so views can be updated; nothing is shown when no list was
			// obtained.
			if(messaggiList!=null){
				titoloRichiesta.setText(getResources().getString(R.string.scheda_messaggi_richiesta)+conversazione.getShipmentRequestTitle());
				nomeOwner.setText(messaggiList.get(0).getQuestion_toProfileInfo_name());
				// The first message supplies the recipient's name and photo. Spaces in the photo
				// path become %20 to form a valid URL, and a placeholder shows while loading, with
				// a user icon if the load fails.
				Picasso.with(activity_conversazione_preventivo_listview.this).load(messaggiList.get(0).getQuestion_toProfileInfo_photoProfile_filePath().replaceAll(" ", "%20")).placeholder(R.drawable.card_photo_loading).error(R.drawable.user_icon).fit().centerCrop().into(fotoOwner);
				cma_preventivo= new ConversazioneMessaggiAdapter_preventivo(activity_conversazione_preventivo_listview.this, R.layout.fragment_conversazione_messaggi_preventivo_list_item,createList(messaggiList.size()));			
				messaggiPreventivo.setAdapter(cma_preventivo);
			}
			
		}
	}

}
