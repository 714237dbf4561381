package velrario.utils;

import android.app.Activity;
import android.content.Context;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.webapi.CONVERSAZIONI_MESSAGGI;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Writes one XML file per entity, named from its type and id: type "a" with id "7" gives
 * ConversationDetailXML_a_7.xml. Reads and writes must build the same name.
 */
public class ConversationDetailXML implements Runnable {
	Context context;
    LinkedList<CONVERSAZIONI_MESSAGGI.Conversation> conversation;
    String entityType;
    String entityId;
    /**
     * run() uses this form to fetch the conversation from the web API.
     */
    public ConversationDetailXML(Context ctx, String type, String id){
    	this.context = ctx;
    	this.entityId = id;
    	this.entityType = type;
    }
    
    /**
     * run() uses this form to write an already loaded list without any network call.
     */
    public ConversationDetailXML(Context ctx, LinkedList<CONVERSAZIONI_MESSAGGI.Conversation> conversation ){
    	this.conversation = conversation;
    	this.context = ctx;
    }


	//crea il file ConversationDetail XML
	public static boolean createConversationDetailXML_fast(Context context, LinkedList<CONVERSAZIONI_MESSAGGI.Conversation> conversazioneList) {
		// The file name comes from the first element, so an empty list throws
		// IndexOutOfBoundsException and a null list throws NullPointerException. No connectivity
		// check is made here.
		boolean ok = false;

		//inizializza il serializzatore per la scrittura del file XML
		Serializer serializer = new Persister();
		//recupera la lista di Conversation
		ConversationDetailWRAPPER_xml conversationDetailWrapper = new ConversationDetailWRAPPER_xml(conversazioneList);
	        
	    //scrive la lista di Conversation su un file XML
	    File resultConversationDetail = new File(context.getFilesDir()+"/ConversationDetailXML_" + conversazioneList.get(0).getEntityType() + "_" + conversazioneList.get(0).getEntityId() + ".xml");
	    try {
	    	serializer.write(conversationDetailWrapper, resultConversationDetail);	
	        ok = true;
	    } catch (Exception e) {
	            e.printStackTrace();
	    }
        return ok;
	}
	
	//crea il file ConversationDetail XML
		public static boolean createConversationDetailXML(Context context, String entityType, String entityId) {
			boolean ok = false;
			final Context contesto = context;
			LinkedList<CONVERSAZIONI_MESSAGGI.Conversation> conversazioneList = null;
			Serializer serializer = null;
			ConversationDetailWRAPPER_xml conversationDetailWrapper = null;
			CONVERSAZIONI_MESSAGGI.Conversation conversazione = null;
			
			//creo il file xml
	        File resultConversationDetail = new File(context.getFilesDir()+"/ConversationDetailXML_" + entityType + "_" + entityId + ".xml");	
			// When offline it returns false and leaves the file as it was. The context is cast to
			// Activity, so any other Context throws ClassCastException here.
			if (!Utils.isConnectedToInternet(context)) {
				//il toast va mostrato sul thread della UI
				((Activity)context).runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						SuperToast necessaria = SuperToast.create(contesto, contesto.getString(R.string.login_connessione_assente),SuperToast.Duration.MEDIUM, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN));
					    necessaria.show();
					}
				});
			}
			else{
				
				//chiama la richiesta Conversazione della API WEB
				conversazione = CONVERSAZIONI_MESSAGGI.CONVERSAZIONI_MESSAGGI_REQUEST(context, entityType, entityId);

				//memorizza la lista di Conversation restituita dalla API WEB		
				conversazioneList = new LinkedList<CONVERSAZIONI_MESSAGGI.Conversation>();
				// The single fetched conversation becomes a one-element list, so it fits the same
				// wrapper as the other writers.
				conversazioneList.add(conversazione);

				//inizializza il serializzatore per la scrittura del file XML
				serializer = new Persister();
				//recupera la lista di Conversation
				conversationDetailWrapper = new ConversationDetailWRAPPER_xml(conversazioneList);
	        
	        
		        try {
		            serializer.write(conversationDetailWrapper, resultConversationDetail);	
		            ok = true;
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
	        }
	        return ok;
			
		}
		
		
		//aggiunge una domanda ad un file ConversationDetailXML e lo salva su file
		public static boolean aggiungiDomandaRispostaXML(Context contesto, String entityType, String entityId, CONVERSAZIONI_MESSAGGI.Conversation.Question nuovaQuestion){
			// Reads the file, appends the question and rewrites the whole file. Returns false when
			// the file can't be read.
			boolean ok=false;
			//legge il file XML e trasforma il testo ritornato in lista di domande
			LinkedList<CONVERSAZIONI_MESSAGGI.Conversation> conversazioneList = readConversationDetailXML(contesto, entityType, entityId);
			if (conversazioneList == null) {
				return ok;
			}
			// Only the first conversation in the file receives the new question.
			LinkedList<CONVERSAZIONI_MESSAGGI.Conversation.Question> conversazione = conversazioneList.get(0).getMessageList(); 
			
			//aggiunge la domanda passata come parametro alla lista di domande ottenute dal file XML
			conversazione.addLast(nuovaQuestion);
			conversazioneList.get(0).setMessageList(conversazione);
			
			//inizializza il serializzatore per la scrittura del file XML
			Serializer serializer = new Persister();
	    	//recupera la lista di Conversation
			ConversationDetailWRAPPER_xml conversationDetailWrapper = new ConversationDetailWRAPPER_xml(conversazioneList);
		        
		    //scrive la lista di Conversation su un file XML
		    File resultConversationDetail = new File(contesto.getFilesDir()+"/ConversationDetailXML_" + entityType + "_" + entityId + ".xml");
		    try {
		    	serializer.write(conversationDetailWrapper, resultConversationDetail);	
		        ok = true;
		    } catch (Exception e) {
		            e.printStackTrace();
		    }
		    
		    return ok;
		}
		
		
		//legge il file ConversationDetail XML e lo restituisce come lista di Conversation
		public static LinkedList<CONVERSAZIONI_MESSAGGI.Conversation> readConversationDetailXML(Context context, String entityType, String entityId) {
			//inizializza il deserializzatore per la lettura del file XML
			Serializer Deserializer = new Persister();
			//recupera la lista di Conversation dal file
	        File sourceConversationDetailXML = new File(context.getFilesDir()+"/ConversationDetailXML_" + entityType + "_" + entityId + ".xml" );
	        ConversationDetailWRAPPER_xml deserializeConversationDetailXML = null;
	        try {
	        	
	        	deserializeConversationDetailXML = Deserializer.read(ConversationDetailWRAPPER_xml.class, sourceConversationDetailXML);
	        	
	        	System.out.println("Lista messaggi conversazione letta da XML file:"+deserializeConversationDetailXML.getConversationDetail());
	
	
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Unlike the other readers, this returns null for a missing or unparsable file, so
			// callers must check for it.
			if (deserializeConversationDetailXML == null) {
				return null;
			}
			return deserializeConversationDetailXML.getConversationDetail();
		}
	
	/**
	 * A conversation list given at construction takes precedence over type and id.
	 */
	@Override
	public void run() {
		if (this.conversation != null) {
			createConversationDetailXML_fast(this.context, this.conversation);
		} else {
			createConversationDetailXML(this.context, this.entityType, this.entityId);
		}
	}
	
	
	//classe wrapper per il simpleFramework
	@Root
	public static class ConversationDetailWRAPPER_xml {
		
		/**
		 * The field name is the element name in the file, so renaming it breaks reading existing
		 * files.
		 */
		@ElementList
		private LinkedList<CONVERSAZIONI_MESSAGGI.Conversation> ConversationDetail;
		
	
		/**
		 * Persister needs this no-arg constructor to build the wrapper when reading.
		 */
		public ConversationDetailWRAPPER_xml(){	}
		
		public ConversationDetailWRAPPER_xml(LinkedList<CONVERSAZIONI_MESSAGGI.Conversation> conversazioneList) {
			ConversationDetail = conversazioneList;  
		}
		
		public LinkedList<CONVERSAZIONI_MESSAGGI.Conversation> getConversationDetail() {
			return ConversationDetail; 
		}
	}
 
}
