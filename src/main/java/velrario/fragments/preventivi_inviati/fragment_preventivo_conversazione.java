/*
 * Shows the question-and-answer thread of one quotation and lets the user answer each question.
 * onCreateView resets the shared answer counter and starts LoadMessages. LoadMessages takes the
 * conversation either from a cached XML file or from the server, then builds one item view per
 * question with its answers. Sending an answer adds a pending entry, tagged with the next counter
 * value, to poolRisposte and to the JSON copy in preferences. It then starts an InvioRisposta
 * task, which marks the matching view as sent and drops the entry once the server accepts it.
 */
package velrario.fragments.preventivi_inviati;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobsandgeeks.ui.TypefaceTextView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import velrario.fragment_test.R;
import velrario.utils.ConversationDetailXML;
import velrario.utils.CustomProgressWheel;
import velrario.utils.GenericSharedPreference;
import velrario.utils.Utils;
import velrario.webapi.CONVERSAZIONI_MESSAGGI;
import velrario.webapi.CONVERSAZIONI_MESSAGGI.Conversation;
import velrario.webapi.CONVERSAZIONI_MESSAGGI.Conversation.Answer;
import velrario.webapi.CONVERSAZIONI_MESSAGGI.Conversation.Question;
import velrario.webapi.CONVERSAZIONI_NUOVA_RISPOSTA;
import velrario.webapi.QUOTATION_DETAIL.QuotationDetail;

public class fragment_preventivo_conversazione extends Fragment{
	
	/**
	 * Null when the framework recreates the fragment through the no-argument constructor;
	 * onCreateView then skips loading.
	 */
	QuotationDetail quote;
	Context contesto;
	GenericSharedPreference tinydb;
	/**
	 * Static, so it holds the most recently started load task of any instance.
	 */
	public static LoadMessages loadmessages;
	LinkedList <Question> messaggiList;
	LinearLayout listaRisposteLinearLayout,rispostaView,messaggiPreventivo;
	View  nuovaRisposta;
	CustomProgressWheel progressDialog;
	ScrollView scrollViewRisposte;
	int risposteTotali;
	/**
	 * In-memory list of answers sent but not yet confirmed, mirrored as JSON under
	 * "listaRisposteDaProcessare" in preferences.
	 */
	LinkedList<rispostaNonProcessata> poolRisposte;
	LinkedList<View>rispostePresenti ;
	Conversation conversazione;

	
	/**
	 * Used by the framework when it recreates the fragment; quote stays null.
	 */
	public fragment_preventivo_conversazione() {
	}

	public fragment_preventivo_conversazione(QuotationDetail quote) {
		this.quote=quote;
		
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if (container == null) {
            return null;
        }
		RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.fragment_conversazione_messaggi_preventivo_list_v2, container, false);
		// Keeps this instance, and so quote, across configuration changes such as rotation.
		setRetainInstance(true);
		ll.findViewById(R.id.top_conversazioneRelative).setVisibility(View.GONE);
		this.contesto= getActivity();
		this.tinydb = new GenericSharedPreference(getActivity());
		// Restarts the answer counter, so the tags set on answer views begin again at 1 for every
		// newly created view. Tags stay unique across all questions of this screen.
		tinydb.putInt("RisposteAllaDomandaInserite", 0);
		poolRisposte= new LinkedList<rispostaNonProcessata>();
		scrollViewRisposte = (ScrollView) ll.findViewById(R.id.scrollViewRisposte);
		nuovaRisposta = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_conversazione_messaggi_preventivo_list_v2_2, null); 
		rispostePresenti=  new LinkedList<View>();
		this.progressDialog =(CustomProgressWheel) ll.findViewById(R.id.dialogPreLoading);
		this.messaggiPreventivo=(LinearLayout) ll.findViewById(R.id.linearListaRispostePreventivo);
		if (quote == null) // ricreato dal sistema senza il preventivo, come la scheda fragment_preventivo_inviato
			return ll;
    	loadmessages = new LoadMessages();
    	loadmessages.execute();  
    	return ll;
	}
	
	
	

	/**
	 * Loads the conversation in the background and builds the views in onPostExecute on the UI
	 * thread.
	 */
	public class LoadMessages extends AsyncTask<Void, Void, String> {
		@SuppressLint("NewApi")
		protected void onPreExecute() {
			
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			System.out.println("Le nuove risposte per ConversationDetailXML_2_"+quote.getQuotation_id()+".xml sono:"+ tinydb.getBoolean("daLeggere_2_"+quote.getQuotation_id()));
			File conversationDetailXML = new File(contesto.getFilesDir()+"/ConversationDetailXML_2_"+quote.getQuotation_id()+".xml");
        	// The cache is used only when the file exists and the "daLeggere_2_<id>" flag is
        	// false. Otherwise the conversation is fetched again from the server.
        	if (conversationDetailXML.exists() && !tinydb.getBoolean("daLeggere_2_"+quote.getQuotation_id())){
        		//si ricarica i messaggi dal file 
        		conversazione = (Conversation) ConversationDetailXML.readConversationDetailXML(getActivity(), "2", quote.getQuotation_id()).get(0);
        		messaggiList = conversazione.getMessageList();
        		
        			
        	}else {
        		conversazione = CONVERSAZIONI_MESSAGGI.CONVERSAZIONI_MESSAGGI_REQUEST(getActivity(), "2", quote.getQuotation_id());
        		// Deletes the stale file first, because CreateXMLconversationsDetail_fast writes a
        		// file only when none exists.
        		conversationDetailXML.delete();
      			messaggiList = conversazione.getMessageList();
      			
      			// Clears the flag so the next opening reads the file instead of the server.
      			tinydb.putBoolean("daLeggere_2_"+quote.getQuotation_id() , false);
 				LinkedList<Conversation> conversazioneList= new LinkedList<Conversation>();
 				conversazioneList.add(conversazione);
      			CreateXMLconversationsDetail_fast(conversazioneList);
      		
 				
        	}
        	
			return null;
		}
		
		
		 /**
		  * Collects v and all its descendants in breadth-first order. Unvisited works as a FIFO
		  * queue: each ViewGroup appends its children after the views already waiting.
		  */
		 private List<View> getAllChildrenBFS(View v) {
		        List<View> visited = new ArrayList<View>();
		        List<View> unvisited = new ArrayList<View>();
		        unvisited.add(v);

		        while (!unvisited.isEmpty()) {
		            View child = unvisited.remove(0);
		            visited.add(child);
		            if (!(child instanceof ViewGroup)) continue;
		            ViewGroup group = (ViewGroup) child;
		            final int childCount = group.getChildCount();
		            for (int i=0; i<childCount; i++) unvisited.add(group.getChildAt(i));
		        }

		        return visited;
		    }
		
		
		
		/**
		 * For each question it inflates an item, sets the question text and date, and appends its
		 * existing answers. Each answer bumps the stored counter and is tagged with the new value.
		 * Example: with two questions holding 2 and 1 answers, the answer views get tags 1, 2 and
		 * 3.
		 */
		private void caricaConversazioneNellaScrollView(LinkedList <Question> messaggiList){
			LinearLayout rispostaLayout;
			risposteTotali =tinydb.getInt("RisposteAllaDomandaInserite");
			for (int i=0;i<messaggiList.size();i++){
				final Question domandaCliente = messaggiList.get(i);
				
				rispostaLayout=	(LinearLayout) View.inflate(getActivity(), R.layout.fragment_conversazione_messaggi_list_item_preventivo_test_v2, null);
				// This field is overwritten on each pass, so after the loop it points to the last
				// question's answer list. For that reason, the click handler below finds its own
				// list by walking up from the button.
				listaRisposteLinearLayout=  (LinearLayout) rispostaLayout.findViewById(R.id.LinearRisposteCorriere);
				rispostaView = (LinearLayout) View.inflate(getActivity(), R.layout.fragment_conversazione_messaggi_list_item_preventivo_test_v2_risposta, null);
				// One holder per question, captured as final by both listeners of that question.
				final ViewHolderRisposta holder = new ViewHolderRisposta();
				holder.testoMittente=(TextView) rispostaLayout.findViewById(R.id.testoMessaggioMittente);
				holder.dataMessaggioMittente=(TextView) rispostaLayout.findViewById(R.id.dataOraMessaggioMittente);
				holder.attivaRisposta=(ToggleButton) rispostaLayout.findViewById(R.id.attivaRisposta);
				holder.inputTestoCorriere =(EditText) rispostaLayout.findViewById(R.id.inputTestoMessaggioCorriere);
				holder.inviaMessaggo=(Button)rispostaLayout.findViewById(R.id.inviaMessaggioChat);
				
				holder.inviaMessaggo.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						
						if (isOnline(contesto)){
							// Only non-empty text is sent; an empty field does nothing.
							if (holder.inputTestoCorriere.getText().length()!=0){
				                rispostaView=	 (LinearLayout) View.inflate(contesto, R.layout.fragment_conversazione_messaggi_list_item_preventivo_test_v2_risposta, null);
					            
				                int year,month,day;
					            Calendar mcurrentTime = Calendar.getInstance();
						        year = mcurrentTime.get(Calendar.YEAR);
								// Calendar.MONTH is zero-based, hence the +1; the date is shown as
								// day/month/year.
								month = mcurrentTime.get(Calendar.MONTH)+1;
								day = mcurrentTime.get(Calendar.DAY_OF_MONTH);
								holder.testoCorriere=(TextView) rispostaView.findViewById(R.id.testoMessaggioCorriere);
								holder.dataMessaggioCorriere=(TextView) rispostaView.findViewById(R.id.dataOraMessaggioCorriere);
								holder.testoCorriere.setText(holder.inputTestoCorriere.getText().toString());
								holder.dataMessaggioCorriere.setText(day+"/"+month+"/"+year);
								Type listaRisposteDaProcessare = new TypeToken<LinkedList<rispostaNonProcessata>>() {}.getType();
								Gson gson = new Gson();
								 ((LinearLayout)((ScrollView)((ViewGroup)holder.inviaMessaggo.getParent().getParent().getParent()).getChildAt(0)).getChildAt(0)).addView(rispostaView);
								 // The new answer takes the next counter value. Example: after
								 // tags 1–3 from loaded answers, the first sent answer gets tag 4,
								 // used both by the pool entry and by the view.
								 tinydb.putInt("RisposteAllaDomandaInserite", tinydb.getInt("RisposteAllaDomandaInserite")+1);
								 poolRisposte.add(new rispostaNonProcessata(holder.inputTestoCorriere.getText().toString(), domandaCliente.getQuestion_id(),conversazione.getEntityType(), false, (tinydb.getInt("RisposteAllaDomandaInserite"))));
								 rispostaView.setTag(tinydb.getInt("RisposteAllaDomandaInserite"));
								 // The pool is saved before the task starts, because
								 // InvioRisposta.onPreExecute replaces poolRisposte with what it
								 // reads back from this preference.
								 String testToJson = gson.toJson(poolRisposte, listaRisposteDaProcessare);
								 tinydb.putString("listaRisposteDaProcessare",testToJson);
								 //Post an asyncronous call to "CONVERSAZIONI_NUOVA_RISPOSTA"
						         startMyTask(new InvioRisposta(holder.inputTestoCorriere.getText().toString(),poolRisposte.getLast().getId(), poolRisposte.getLast().getTag() ));
							 	 // Cleared only after the text has been copied into the view, the
							 	 // pool entry and the task.
							 	 holder.inputTestoCorriere.setText("");
								 
				
							 	 System.out.println("numero domande inserite NUOVE:" + listaRisposteLinearLayout.getChildCount());
							 	 ((TypefaceTextView) rispostaView.findViewById(R.id.inviatoNONinviato)).setText(getResources().getString(R.string.icon_clock));
							 	 ((TypefaceTextView) rispostaView.findViewById(R.id.inviatoNONinviato)).setTextColor(getResources().getColor(R.color.White));
							 	 tinydb.putInt("ViewRisposte_inserite", messaggiPreventivo.getChildCount());   
						 }
						}
						else {
							// When offline, a toast appears only if there is text to send.
							if(holder.inputTestoCorriere.getText().length()!=0){
								SuperToast.create(contesto, getResources().getString(R.string.messaggi_problema_connessione) , SuperToast.Duration.MEDIUM,Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
							}
						}
					}
				});
				
				holder.LinearRisposta=(LinearLayout)rispostaLayout.findViewById(R.id.layout_Risposta);
				holder.attivaRisposta.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
				    public void onCheckedChanged(CompoundButton buttonView,
				      boolean isChecked) {
						// Unchecked hides the answer area and styles the button green; checked
						// shows it and scrolls to the question.
						if(!holder.attivaRisposta.isChecked()){
								holder.LinearRisposta.setVisibility(View.GONE);
								holder.attivaRisposta.setTextColor(getResources().getColor(R.color.White));
								holder.attivaRisposta.setBackground(getResources().getDrawable(R.drawable.bottone_flat_verde));
								
							}
					else{
						holder.attivaRisposta.setTextColor(getResources().getColor(R.color.velrario_card_text_light));
						holder.attivaRisposta.setBackground(getResources().getDrawable(R.drawable.bottone_flat_grigio));
						holder.LinearRisposta.setVisibility(View.VISIBLE);
						final LinearLayout vistaDomanda = ((LinearLayout)holder.LinearRisposta.getParent().getParent());
						ViewTreeObserver viewTreeObserver =
								vistaDomanda.getViewTreeObserver();
								if (viewTreeObserver.isAlive()) 
								{
									viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
									{
									    @Override
									    public void onGlobalLayout()
									    {
									    	vistaDomanda.getViewTreeObserver().removeOnGlobalLayoutListener(this);
									    }
									});
								}
						
								// The scroll is posted so it runs after the layout pass that makes
								// the answer area visible. When the question already has answers,
								// the target is 170 pixels below the question's top.
								if(domandaCliente.getListaRisposte().size()==0){
									
							        scrollViewRisposte.post(new Runnable() { 
			                            public void run() { 
			                            	
			                            	scrollViewRisposte.smoothScrollTo(0, vistaDomanda.getTop());
			                            	
			                              } 
			                            }); 
											
								}
								else {
									
							        scrollViewRisposte.post(new Runnable() { 
	                                    public void run() { 
	                                		System.out.println("altezza:"+vistaDomanda.getHeight());
	                                    	scrollViewRisposte.smoothScrollTo(0, vistaDomanda.getTop()+170);
	                                    	
	                                      } 
	                                    }); 
								}	
											
															
							
						}
				 }
				 });
				
				holder.testoMittente.setText(domandaCliente.getQuestion_text());
				holder.dataMessaggioMittente.setText(domandaCliente.getQuestion_date());
				
					// The date shown at the line above is replaced by the parsed date in
					// day/month/year form.
					int year = Utils.parseDate(messaggiList.get(i).getQuestion_date()).get(Calendar.YEAR);
					int month = Utils.parseDate(messaggiList.get(i).getQuestion_date()).get(Calendar.MONTH)+1;
					int day = Utils.parseDate(messaggiList.get(i).getQuestion_date()).get(Calendar.DAY_OF_MONTH);
					holder.dataMessaggioMittente.setText(day+"/"+month+"/"+year);	
					
				for (int j=0;j<domandaCliente.getListaRisposte().size();j++){
					rispostaView = (LinearLayout) View.inflate(getActivity(), R.layout.fragment_conversazione_messaggi_list_item_preventivo_test_v2_risposta, null);
					holder.testoCorriere=(TextView) rispostaView.findViewById(R.id.testoMessaggioCorriere);
					holder.dataMessaggioCorriere=(TextView) rispostaView.findViewById(R.id.dataOraMessaggioCorriere);
					if(domandaCliente.getListaRisposte().size()!=0 ){
						holder.testoCorriere.setText(((Answer) domandaCliente.getListaRisposte().get(j)).getAnswer_text());
						
						int year2 = Utils.parseDate(((Answer) domandaCliente.getListaRisposte().get(j)).getAnswer_date()).get(Calendar.YEAR);
						int month2 = Utils.parseDate(((Answer) domandaCliente.getListaRisposte().get(j)).getAnswer_date()).get(Calendar.MONTH)+1;
						int day2 = Utils.parseDate(((Answer) domandaCliente.getListaRisposte().get(j)).getAnswer_date()).get(Calendar.DAY_OF_MONTH);
						holder.dataMessaggioCorriere.setText(day2+"/"+month2+"/"+year2);
						listaRisposteLinearLayout.addView(rispostaView);
						// Loaded answers use the same counter as sent answers, so no two answer
						// views share a tag.
						tinydb.putInt("RisposteAllaDomandaInserite", tinydb.getInt("RisposteAllaDomandaInserite")+1);
						rispostaView.setTag(tinydb.getInt("RisposteAllaDomandaInserite"));
						}
				}
				((LinearLayout)messaggiPreventivo).addView(rispostaLayout);
		   }
			
			// Posted so the scroll to the bottom happens after the added views are laid out.
			scrollViewRisposte.post(new Runnable() {            
                public void run() { 
                	 scrollViewRisposte.fullScroll(ScrollView.FOCUS_DOWN);
                  } 
                });
			
		}
	

		protected void onPostExecute(String result) {
		// With no messages, the progress wheel and the list are replaced by the "no messages"
		// layout.
		if (messaggiList!=null && messaggiList.size()>0){
			progressDialog.setVisibility(View.GONE);
			caricaConversazioneNellaScrollView(messaggiList);
			LinkedList<Conversation> conversazionelist = new LinkedList<Conversation>();
			conversazionelist.add(conversazione);
			// Writes the cache file only if it is missing. Both branches of doInBackground leave
			// it present unless it was deleted in the meantime, for example by a successful send.
			CreateXMLconversationsDetail_fast(conversazionelist);
			
		}else {
			scrollViewRisposte.removeAllViews();
			scrollViewRisposte.addView(LayoutInflater.from(getActivity()).inflate(R.layout.cortesia_fragment_no_messaggi_richiesta, null));
			
		}

		} }

	/**
	 * The file name is built from the first conversation's entity type and id. With type "2" it is
	 * the same path that LoadMessages reads and that InvioRisposta deletes.
	 */
	public void CreateXMLconversationsDetail_fast(LinkedList<Conversation>conversazionelist){
		File conversationDetailXML;
		conversationDetailXML=new File(getActivity().getFilesDir()+"/ConversationDetailXML_"+conversazionelist.get(0).getEntityType()+"_"+conversazionelist.get(0).getEntityId()+".xml");
		if (!conversationDetailXML.exists()){
			
		 	ConversationDetailXML.createConversationDetailXML(getActivity(), conversazionelist.get(0).getEntityType(),conversazionelist.get(0).getEntityId());
			System.out.println("File ConversationDetailXML_"+conversazionelist.get(0).getEntityType()+"_"+conversazionelist.get(0).getEntityId()+".xml creato!");
		}else{
			System.out.println("File ConversationDetailXML_"+conversazionelist.get(0).getEntityType()+"_"+conversazionelist.get(0).getEntityId()+".xml già presente!");
		}
	}
	
	/**
	 * True only when there is an active network and it is connected.
	 */
	public boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * From Honeycomb on, plain execute() runs tasks one after another. The thread pool lets each
     * send run without waiting behind other tasks.
     */
    void startMyTask(AsyncTask asyncTask) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
             asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
         else
             asyncTask.execute();
    }
    
	/**
	 * Sends one answer. On success it turns the clock icon of the view with the same tag into a
	 * check mark and removes the entry from the pool and from preferences.
	 */
	public class InvioRisposta extends AsyncTask<Void,Boolean ,Boolean>{
		
		
		String testo;
		String id;
		int tag;
		boolean invioOk=false;
		ProgressDialog dialog;

		public InvioRisposta(String testoDomanda,String idDomanda, int tag) {
	    	this.testo=testoDomanda;
	    	this.id=idDomanda;
	    	this.tag=tag;
		}
		@Override
		protected void onPreExecute() {
			
			// A cancelled task never reaches onPostExecute, so empty text changes no state.
			if(testo==null || testo.length()==0) {
				cancel(true);
			}else {
				Type listOfTestObject = new TypeToken<LinkedList<rispostaNonProcessata>>(){}.getType();
				Gson gson = new Gson();
				poolRisposte = gson.fromJson(tinydb.getString("listaRisposteDaProcessare"), listOfTestObject);
			}
					
		}
		@Override
		protected Boolean doInBackground(Void... params) {	
			// A null or false result counts as failure, and onPostExecute then leaves the icon and
			// pool unchanged.
			return CONVERSAZIONI_NUOVA_RISPOSTA.CONVERSAZIONI_NUOVA_RISPOSTA_REQUEST(contesto,id,testo);
		}
	
		
	
		protected void onPostExecute(Boolean result) {
			
			if (!Boolean.TRUE.equals(result)) return;
			//la conversazione salvata non ha la risposta: riaperta (qui o da Messaggi) si rilegge dal server
			new File(contesto.getFilesDir()+"/ConversationDetailXML_2_"+quote.getQuotation_id()+".xml").delete();
			
			for(int i= 0;i<poolRisposte.size();i++){
				
				// Every pool entry with this tag is marked as sent; the string round-trip gives
				// back the same int.
				if(poolRisposte.get(i).getTag()==(Integer.parseInt(""+tag))){ 
					 poolRisposte.get(i).setInviato(true);
				}
				
			}
				
			// Walks every question item. Child 1, then its child 0 (the ScrollView), then that
			// child's first child is the answer list, matching the path the click handler used
			// when adding the answer.
			for(int j=0;j<messaggiPreventivo.getChildCount();j++){
				// Stops walking as soon as the pool is empty.
				if(poolRisposte.size()>0){
					for(int i=0;i<((LinearLayout)((ScrollView)((LinearLayout)((LinearLayout)messaggiPreventivo.getChildAt(j)).getChildAt(1)).getChildAt(0)).getChildAt(0)).getChildCount();i++){
						if(poolRisposte.size()>0){
									LinearLayout tv =  (LinearLayout) ((LinearLayout)((ScrollView)((LinearLayout)((LinearLayout)messaggiPreventivo.getChildAt(j)).getChildAt(1)).getChildAt(0)).getChildAt(0)).getChildAt(i);
									// The view tag was set from an int, so converting it to a
									// string and parsing it yields that int.
									if (tag==(Integer.parseInt(""+tv.getTag()))){
										  TypefaceTextView inv = (TypefaceTextView) tv.findViewById(R.id.inviatoNONinviato);
										  inv.setText(getResources().getString(R.string.icon_spunta_V));
										  inv.setTextColor(getResources().getColor(R.color.White));
										  // k-- makes up for the index shift after a removal, so
										  // adjacent entries with the same tag are all removed.
										  for(int k=0;k<poolRisposte.size();k++) if(poolRisposte.get(k).getTag()==tag) poolRisposte.remove(k--);
										  Type listOfTestObject = new TypeToken<LinkedList<rispostaNonProcessata>>(){}.getType();
										  Gson gson = new Gson();
										  // The shrunken pool is saved again, so the next task's
										  // onPreExecute reads it without the confirmed answer.
										  String testToJson = gson.toJson(poolRisposte,listOfTestObject);
										  tinydb.putString("listaRisposteDaProcessare",testToJson);
									}
						}
					}
					
				}else
					break;
			 
			}
			
			
			
		}}
		
	/**
	 * Views of one question item. testoCorriere and dataMessaggioCorriere are reassigned to
	 * whichever answer view was inflated most recently.
	 */
	public class ViewHolderRisposta {
		TextView testoCorriere;
		TextView dataMessaggioCorriere;
		TextView testoMittente;
		TextView dataMessaggioMittente;
		EditText inputTestoCorriere;
		LinearLayout LinearRisposta;
		Button inviaMessaggo;
		ToggleButton attivaRisposta;
		LinearLayout withTextInput;
		LinearLayout noTextInput;
		
		}
	
	/**
	 * One pending answer. id is the question id, type is the conversation's entity type, and tag
	 * matches the tag of the answer's view. Lists of these are stored as JSON with Gson.
	 */
	public class rispostaNonProcessata{
		String testo;
		String id;
		String type;
		int tag;
		boolean inviato;
		public rispostaNonProcessata(String testoRisposta,String id,String type, boolean inviato, int tag) {
			this.testo=testoRisposta;
			this.id=id;
			this.type=type;
			this.tag=tag;
			this.inviato=inviato;
		}
		public String getId() {
			return id;
		}
		public int getTag() {
			return tag;
		}
		public boolean isInviato() {
			return inviato;
		}
		public String getType() {
			return type;
		}
		public String getTesto() {
			return testo;
		}
		public void setInviato(boolean inviato) {
			this.inviato = inviato;
		}
		
	}
	
}
