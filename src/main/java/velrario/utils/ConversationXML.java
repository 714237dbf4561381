package velrario.utils;

import android.content.Context;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.webapi.CONVERSAZIONI;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * run() always fetches through the network overload, using page and records.
 */
public class ConversationXML implements Runnable {
	Context context;
	int page;
	int records;
	
    public ConversationXML(Context context, int page, int records){
    	this.context = context;
    	this.page = page;
    	this.records = records;
    }

	//crea il file Conversation XML
	public static boolean createConversationXML(Context context, LinkedList<CONVERSAZIONI.Conversation> conversationList) {
		// Writes the given list as it is, without any connectivity check.
		boolean ok = false;

		//inizializza il serializzatore per la scrittura del file XML
		Serializer serializer = new Persister();
		//recupera la lista di Conversation
		ConversationListWRAPPER_xml conversationWrapper = new ConversationListWRAPPER_xml(conversationList);
	        
	    //scrive la lista di Conversation su un file XML
	    File resultConversation = new File(context.getFilesDir()+"/ConversationXML.xml");
	    try {
	    	serializer.write(conversationWrapper, resultConversation);	
	        ok = true;
	    } catch (Exception e) {
	            e.printStackTrace();
	    }
        return ok;
	}
	
		//crea il file Conversation XML
	public static boolean createConversationXML(Context context, int page, int records) {
		// Every page is written to the same ConversationXML.xml, so fetching page 2 replaces page
		// 1 in the file. When offline it shows a toast directly and returns false.
		boolean ok = false;
		if (!Utils.isConnectedToInternet(context)) {
			SuperToast.create(context, context.getString(R.string.login_connessione_assente),SuperToast.Duration.MEDIUM, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
			return ok;
		}
		else{
			//richiama la richiesta delle Conversazioni della API WEB
			CONVERSAZIONI.CONVERSAZIONI_REQUEST(context, page, records);
			//memorizza la lista di conversazioni restituita dalla API WEB
			LinkedList<CONVERSAZIONI.Conversation> conversationList = CONVERSAZIONI.getConversationsList();

			//inizializza il serializzatore per la scrittura del file XML
			Serializer serializer = new Persister();
	        
	        //incapsula la lista di conversazioni nel wrapper
	        ConversationListWRAPPER_xml conversationWrapper = new ConversationListWRAPPER_xml(conversationList);
	        
	        
	        //creo il file xml lista conversazioni
	        File resultConversation = new File(context.getFilesDir()+"/ConversationXML.xml");
	        
	        try {
	            serializer.write(conversationWrapper, resultConversation); 
	            ok = true;
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
		}
        return ok;
	}
	
	
	//legge il file Conversation XML e lo restituisce come lista di conversazioni
	public static LinkedList<CONVERSAZIONI.Conversation> readConversationXML(Context context) {
		//inizializza il deserializzatore per la lettura del file XML
		Serializer Deserializer = new Persister();
		//recupera la lista di Conversation dal file
        File sourceConversationXML = new File(context.getFilesDir()+"/ConversationXML.xml");
        ConversationListWRAPPER_xml deserializeConversationXML = null;
        try {
        	
        	deserializeConversationXML = Deserializer.read(ConversationListWRAPPER_xml.class, sourceConversationXML);
        	
        	System.out.println("Lista Conversazioni letta da XML file:"+deserializeConversationXML.getConversationList());


		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing or unparsable file gives an empty list and never null.
		return deserializeConversationXML != null ? deserializeConversationXML.getConversationList() : new LinkedList<CONVERSAZIONI.Conversation>();
	}
	
	/**
	 * Runs on the caller's thread, and the offline toast is shown on that same thread.
	 */
	@Override
	public void run() {
		createConversationXML(this.context, this.page, this.records);		
	}
	
	
	//classe wrapper per il simpleFramework
	@Root
	public static class ConversationListWRAPPER_xml {
		
		/**
		 * The field name is the element name, so renaming it breaks reading existing files.
		 */
		@ElementList
		private LinkedList<CONVERSAZIONI.Conversation> ConversationList;
		
	
		/**
		 * Persister needs this constructor to create the wrapper when reading.
		 */
		public ConversationListWRAPPER_xml(){	}
		
		public ConversationListWRAPPER_xml(LinkedList<CONVERSAZIONI.Conversation> Conversation) {
			ConversationList = Conversation;  
		}
		
		public LinkedList<CONVERSAZIONI.Conversation> getConversationList() {
			return ConversationList; 
		}
	}

	
}
