/*
 * Fetches the message thread attached to one entity from a web API and turns the JSON reply into
 * plain Java objects. CONVERSAZIONI_MESSAGGI_REQUEST builds an authorized GET request, reads the
 * whole response body into a string, and walks the JSON tree. The result is one Conversation
 * holding a list of Question objects, and each Question holds its own list of Answer objects. The
 * request method keeps its work in static fields, so each call overwrites the request, the lists
 * and the conversation left by the previous call. Parse errors are printed rather than thrown, so
 * callers always get a Conversation back, possibly only partly filled.
 */
package velrario.webapi;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.utils.GenericSharedPreference;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the JSON key names, the shared static state and the single request method, with
 * Conversation as the nested model that the method fills.
 */
public class CONVERSAZIONI_MESSAGGI {
	
		 /**
		  * Keys read from the root JSON object: five descriptive strings plus the "messages" array
		  * that holds the question-and-answer pairs.
		  */
		 static final String TAG_entityType="entityType";
		 static final String TAG_entityId="entityId";
		 static final String TAG_shipmentRequestId="shipmentRequestId";
		 static final String TAG_entityCreationDate="entityCreationDate";
		 static final String TAG_shipmentRequestTitle="shipmentRequestTitle";
		 static final String TAG_lastMessageDate="lastMessageDate";
		 /**
		  * Each element of this array is an object with a "question" object and an "answers" array
		  * side by side.
		  */
		 static final String TAG_messages="messages";
		 static final String TAG_question = "question";	
		 /**
		  * Several constants share the value "id", "date", "text" and so on because each is looked
		  * up in a different nested object (question, sender, recipient, photo, answer), never in
		  * the same one.
		  */
		 static final String TAG_question_id = "id";
		 static final String TAG_question_date ="date";
		 static final String TAG_question_fromProfileInfo ="fromProfileInfo";
		 static final String TAG_question_fromProfileInfo_id ="id";
		 static final String TAG_question_fromProfileInfo_name ="name";
		 static final String TAG_question_fromProfileInfo_username ="username";
		 static final String TAG_question_fromProfileInfo_photoProfile ="photoProfile";
			 /**
			  * Keys inside the optional "photoProfile" object of the sender; the recipient's photo
			  * below uses the same key names.
			  */
			 static final String TAG_question_fromProfileInfo_photoProfile_id ="id";
			 static final String TAG_question_fromProfileInfo_photoProfile_filePath ="filePath";
			 static final String TAG_question_fromProfileInfo_photoProfile_fileName ="fileName";
			 static final String TAG_question_fromProfileInfo_photoProfile_originalFileName ="originalFileName";
			 static final String TAG_question_fromProfileInfo_photoProfile_isLogoPhoto ="isLogoPhoto";
		 static final String TAG_question_toProfileInfo ="toProfileInfo";
		 static final String TAG_question_toProfileInfo_id ="id";
		 static final String TAG_question_toProfileInfo_name ="name";
		 static final String TAG_question_toProfileInfo_username ="username";
		 static final String TAG_question_toProfileInfo_photoProfile ="photoProfile";
			 static final String TAG_question_toProfileInfo_photoProfile_id ="id";
			 static final String TAG_question_toProfileInfo_photoProfile_filePath ="filePath";
		 	 static final String TAG_question_toProfileInfo_photoProfile_fileName ="fileName";
			 static final String TAG_question_toProfileInfo_photoProfile_originalFileName ="originalFileName";
			 static final String TAG_question_toProfileInfo_photoProfile_isLogoPhoto ="isLogoPhoto";
		 static final String TAG_question_text ="text";
		 static final String TAG_question_statusCode="statusCode";
		 static final String TAG_question_subject="subject";
		 static final String TAG_question_shipmentRequestId ="shipmentRequestId";
		 static final String TAG_question_quotationId ="quotationId";
		 /**
		  * Read from the array element, not from inside the "question" object, so answers are
		  * siblings of their question in the JSON.
		  */
		 static final String TAG_answer="answers";
		 static final String TAG_answer_id = "id";
		 static final String TAG_answer_questionId = "questionId";
		 static final String TAG_answer_date ="date";
	 	 static final String TAG_answer_text ="text";
	 	 /**
	 	  * Stored in the Answer field answer_fromProfileInfo_id even though the JSON key is a flat
	 	  * "fromProfileId".
	 	  */
	 	 static final String TAG_answer_fromProfileId ="fromProfileId";
		
		// define response string 
		static String rispostaConversations;
		// define the url object
		static URI website;
		/**
		 * Replaced by a new request object on every call, so code reading it sees the request from
		 * the most recent call.
		 */
		public static HttpGet httpget;
		/**
		 * Recreated at the start of every call, so questions from an earlier call never carry over
		 * into a new result.
		 */
		static LinkedList<Conversation.Question> messaggiList;
		/**
		 * Recreated for each question inside the parse loop; each Question keeps a reference to
		 * its own list.
		 */
		static LinkedList<Conversation.Answer> risposteList;
		/**
		 * Set to a fresh object before the try block, so the method always has a non-null
		 * Conversation to return even when the request or parsing fails.
		 */
		static Conversation conversazione;
		//----------------------------------------------------------------------------------------------------------------------------------
		public static Conversation CONVERSAZIONI_MESSAGGI_REQUEST(Context mContext, String EntityType, String EntityId){
			
			
				// create the client
				HttpClient httpclient = new DefaultHttpClient();
				// make a request to the server (use a HttpGet request):
				httpget = new HttpGet();

				// The token saved under "User_Token" in the shared preferences is sent as a Bearer
				// token; the line below only logs whether a token is present, not its value.
				GenericSharedPreference tinydb = new GenericSharedPreference(mContext);
				System.out.println("Token proveniente dalla Login presente:"+ (tinydb.getString("User_Token") != null));	
			
		
				// set the desired Authorization Header:
		    	httpget.addHeader("Authorization", "Bearer " +tinydb.getString("User_Token"));
				// Declares a JSON, UTF-8 body type even though a GET request carries no body.
				httpget.addHeader("Content-type", "application/json; charset=utf-8");//Questa informazione su  Content-Type  indica che il contenuto di Request Body è in UTF -8
				
				// Both objects are created before the request is sent, so the logging after the
				// try block can call messaggiList.size() without a null check, whatever fails.
				messaggiList = new LinkedList<Conversation.Question>();
				conversazione = new Conversation();
				try {
					// The address is the base URL from the string resource newURLapi followed by
					// "message/entitymessages/", the entity type, "/" and the entity id. For
					// example, type "X" and id "42" give a path ending in
					// "message/entitymessages/X/42". Neither value is encoded, so a character that
					// is illegal in a URI makes the constructor throw URISyntaxException, which is
					// caught below.
					URI website = new URI(mContext.getResources().getString(R.string.newURLapi)+"message/entitymessages/"+EntityType+"/"+EntityId);
					httpget.setURI(website);


					// get response from server
					HttpResponse response = null;
						// Blocks until the server answers, so this method must not run on a thread
						// that has to stay responsive. A network failure throws IOException and
						// skips all parsing.
						response = httpclient.execute(httpget);


					//extract the data from the response
					InputStream is = response.getEntity().getContent();
					// The body is read one byte at a time. The buffered stream keeps each read()
					// from going to the network.
					BufferedInputStream bis = new BufferedInputStream(is);
					// The initial capacity of 20 bytes is only a starting size; ByteArrayBuffer
					// grows as bytes are appended, so large replies are still read in full.
					ByteArrayBuffer baf = new ByteArrayBuffer(20);
					int current = 0;
					try {
						while (true) {
							// Stops when read() returns -1, which marks the end of the stream.
							if (!((current = bis.read()) != -1)) break;
							baf.append((byte) current);
						}
					} catch (IOException e) {
						// A read error inside the loop is only printed; the bytes collected so far
						// are still decoded and parsed, so a cut-off reply usually fails later as
						// a JSONException.
						e.printStackTrace();
					}

					// Decodes the bytes with the platform default charset into the raw JSON text,
					// which is also kept in the static field.
					rispostaConversations = new String(baf.toByteArray());//rispota è in formato json

					System.out.println("Risposta grezza del server:" + rispostaConversations);

					// Prova di estrazione  Json
					JSONObject root = new JSONObject(rispostaConversations);
					 // Replaces the placeholder from before the try block. From here on, a failure
					 // returns this object with whatever header fields were already set.
					 conversazione = new Conversation();
					 
					 // Traduco i parametri a partire dalla struttura del messaggio (Conversation)
					 conversazione.setEntityType(root.optString(TAG_entityType));
					 conversazione.setEntityId(root.optString(TAG_entityId));
					 conversazione.setShipmentRequestId(root.optString(TAG_shipmentRequestId));
					 conversazione.setEntityCreationDate(root.optString(TAG_entityCreationDate));
					 conversazione.setShipmentRequestTitle(root.optString(TAG_shipmentRequestTitle));
					 conversazione.setLastMessageDate(root.optString(TAG_lastMessageDate));
					 
						// Unlike the optString calls, get throws JSONException when "messages" is
						// absent, which ends parsing. A value that is not an array fails the cast
						// with ClassCastException, which none of the catch blocks handle.
						JSONArray messaggi=(JSONArray) root.get(TAG_messages);
					
								System.out.println("Numero di question (domande&risposte) inserite:"+messaggi.length());// Controllo il numero di question(domande) arrivate all'utente loggato
									// Walks the array in order, so messaggiList keeps the server's
									// order of questions.
									for(int q =0; q<messaggi.length(); q++)	{	
								    	JSONObject QuestionDetail=messaggi.getJSONObject(q); //mi trovo dentro l'array
								    	// getJSONObject throws if "question" is missing or not an
								    	// object, and that stops the whole parse, not just this
								    	// element.
								    	JSONObject Question_question=QuestionDetail.getJSONObject(TAG_question);// mi trovo dentro la domanda
								    		Conversation.Question question = new Conversation.Question();
								    			//Traduco i parametri a partire dalla struttura del messaggio (Question)
								    			 question.setQuestion_id(Question_question.optString(TAG_question_id));
								    			 question.setQuestion_date(Question_question.optString(TAG_question_date));
								    			 
								    			 // The sender object is required in the same way;
								    			 // only its photo below is optional.
								    			 JSONObject Question_fromProfileInfo=Question_question.getJSONObject(TAG_question_fromProfileInfo);// mi trovo dentro l'oggetto 
								    			 question.setQuestion_fromProfileInfo_id(Question_fromProfileInfo.optString(TAG_question_fromProfileInfo_id));
								    			 question.setQuestion_fromProfileInfo_name(Question_fromProfileInfo.optString(TAG_question_fromProfileInfo_name));
								    			 question.setQuestion_fromProfileInfo_username(Question_fromProfileInfo.optString(TAG_question_fromProfileInfo_username));
								    			 
									    			 
								    			 // isNull is true both when "photoProfile" is absent
								    			 // and when it is JSON null. In either case the else
								    			 // branch stores the literal text "null" in all five
								    			 // photo fields, so after parsing they are never Java
								    			 // null.
								    			 if(!Question_fromProfileInfo.isNull(TAG_question_fromProfileInfo_photoProfile)){
									    			 JSONObject Question_fromProfileInfo_photoProfile=Question_fromProfileInfo.getJSONObject(TAG_question_fromProfileInfo_photoProfile); // mi trovo dentro l'oggetto
									    			 question.setQuestion_fromProfileInfo_photoProfile_id(Question_fromProfileInfo_photoProfile.optString(TAG_question_fromProfileInfo_photoProfile_id));
									    			 question.setQuestion_fromProfileInfo_photoProfile_filePath(Question_fromProfileInfo_photoProfile.optString(TAG_question_fromProfileInfo_photoProfile_filePath));
									    			 question.setQuestion_fromProfileInfo_photoProfile_fileName(Question_fromProfileInfo_photoProfile.optString(TAG_question_fromProfileInfo_photoProfile_fileName));
									    			 question.setQuestion_fromProfileInfo_photoProfile_originalFileName(Question_fromProfileInfo_photoProfile.optString(TAG_question_fromProfileInfo_photoProfile_originalFileName));
									    			 question.setQuestion_fromProfileInfo_photoProfile_isLogoPhoto(Question_fromProfileInfo_photoProfile.optString(TAG_question_fromProfileInfo_photoProfile_isLogoPhoto));
								    			 }	else{
								    				 // Callers that check for a missing photo must
								    				 // compare against the string "null", not against a
								    				 // null reference.
								    				 question.setQuestion_fromProfileInfo_photoProfile_id("null");
								    				 question.setQuestion_fromProfileInfo_photoProfile_filePath("null");
									    			 question.setQuestion_fromProfileInfo_photoProfile_fileName("null");
									    			 question.setQuestion_fromProfileInfo_photoProfile_originalFileName("null");
									    			 question.setQuestion_fromProfileInfo_photoProfile_isLogoPhoto("null");
								    			 }
								    			 
								    			 // The recipient object is required too, and it is
								    			 // read with the same pattern as the sender.
								    			 JSONObject Question_toProfileInfo=Question_question.getJSONObject(TAG_question_toProfileInfo);
								    			 question.setQuestion_toProfileInfo_id(Question_toProfileInfo.optString(TAG_question_toProfileInfo_id));
								    			 question.setQuestion_toProfileInfo_name(Question_toProfileInfo.optString(TAG_question_toProfileInfo_name));
								    			 question.setQuestion_toProfileInfo_username(Question_toProfileInfo.optString(TAG_question_toProfileInfo_username));
									    			 
								    			 // Same absent-or-null test as for the sender's
								    			 // photo, with the same "null" placeholder strings.
								    			 if(!Question_toProfileInfo.isNull(TAG_question_toProfileInfo_photoProfile)){
									    			 JSONObject Question_toProfileInfo_photoProfile=Question_toProfileInfo.getJSONObject(TAG_question_toProfileInfo_photoProfile);
									    			 question.setQuestion_toProfileInfo_photoProfile_id(Question_toProfileInfo_photoProfile.optString(TAG_question_toProfileInfo_photoProfile_id));
									    			 question.setQuestion_toProfileInfo_photoProfile_filePath(Question_toProfileInfo_photoProfile.optString(TAG_question_toProfileInfo_photoProfile_filePath));
									    			 question.setQuestion_toProfileInfo_photoProfile_fileName(Question_toProfileInfo_photoProfile.optString(TAG_question_toProfileInfo_photoProfile_fileName));
									    			 question.setQuestion_toProfileInfo_photoProfile_originalFileName(Question_toProfileInfo_photoProfile.optString(TAG_question_toProfileInfo_photoProfile_originalFileName));
									    			 question.setQuestion_toProfileInfo_photoProfile_isLogoPhoto(Question_toProfileInfo_photoProfile.optString(TAG_question_toProfileInfo_photoProfile_isLogoPhoto));
								    			 } else{
								    				 question.setQuestion_toProfileInfo_photoProfile_id("null");
								    				 question.setQuestion_toProfileInfo_photoProfile_filePath("null");
									    			 question.setQuestion_toProfileInfo_photoProfile_fileName("null");
									    			 question.setQuestion_toProfileInfo_photoProfile_originalFileName("null");
									    			 question.setQuestion_toProfileInfo_photoProfile_isLogoPhoto("null");
								    				 
								    			 }
								    			 // These five question fields are read from the inner
								    			 // question object with optString, so a missing one
								    			 // becomes an empty string.
								    			 question.setQuestion_text(Question_question.optString(TAG_question_text));
								    			 question.setQuestion_statusCode(Question_question.optString(TAG_question_statusCode));
								    			 question.setQuestion_subject(Question_question.optString(TAG_question_subject));
								    			 question.setQuestion_shipmentRequestId(Question_question.optString(TAG_question_shipmentRequestId));
								    			 question.setQuestion_quotationId(Question_question.optString(TAG_question_quotationId));
								    			 
								    			 // A new list for each question is required. Reusing
								    			 // one list would make every Question share, and
								    			 // show, the answers of all questions.
								    			 risposteList = new LinkedList<Conversation.Answer>();
								    			 // The "answers" array is taken from the outer
								    			 // element, not from the question object. It must be
								    			 // present, or get throws JSONException. An empty
								    			 // array leaves the question with an empty list.
								    			 JSONArray risposte=(JSONArray) QuestionDetail.get(TAG_answer); //traduco ogni risposta
								    			 for(int x = 0;x<risposte.length(); x++){
										    			 // Each answer is copied into a new Answer in array
										    			 // order, for example two entries give a list of size
										    			 // two with the first entry at index 0.
										    			 Conversation.Answer risposta =new Conversation.Answer();
										    			 JSONObject Risposta =risposte.getJSONObject(x);
										    			 risposta.setAnswer_Id(Risposta.optString(TAG_answer_id));
										    			 risposta.setAnswer_questionId(Risposta.optString(TAG_answer_questionId));
										    			 risposta.setAnswer_date(Risposta.optString(TAG_answer_date));
										    			 risposta.setAnswer_text(Risposta.optString(TAG_answer_text));
										    			 // The JSON key fromProfileId feeds the setter named
										    			 // for fromProfileInfo_id.
										    			 risposta.setAnswer_fromProfileInfo_id(Risposta.optString(TAG_answer_fromProfileId));
								 
										    			 risposteList.add(risposta);
								    			 }
								  
								    			 // The question is linked to its answers before it
								    			 // joins the list, so every question in messaggiList
								    			 // already has its answer list.
								    			 question.setListaRisposte(risposteList);
								    			 // A question is added only after all of its required
								    			 // objects parsed, so a failure partway through an
								    			 // element leaves that element out.
								    			 messaggiList.add(question); //aggiungo la domanda alla lista dei messaggi
							    		}
							
					 // Reached only when every element parsed. After any caught exception the
					 // returned Conversation has a null message list, even if messaggiList holds
					 // some questions.
					 conversazione.setMessageList(messaggiList); 
					
					} catch (URISyntaxException e) {
					// A malformed address stops the method before any network call, and the
					// returned Conversation is the empty placeholder.
					e.printStackTrace();
				} catch (IOException e) {
					// Covers failures from execute and from getContent, so no response body is
					// parsed.
					e.printStackTrace();
				} catch (JSONException e) {
					// Any missing required key or invalid JSON lands here, and the partly filled
					// conversazione is still returned.
					e.printStackTrace();
				} 
					

				// Conversation.toString includes the message list, which in turn prints every
				// Question and its answers, so this logs the whole parsed tree.
				System.out.println("Conversazione:"+conversazione);
				// Counts the questions parsed before any failure, which can differ from the size
				// of the returned message list when that list is null.
				System.out.println("Numero  di conversazioni:"+messaggiList.size());
				System.out.println("Dettaglio messaggi conversazione");
				// Logs each question on its own line, again including its answers through
				// Question.toString.
				for(int i=0;i<messaggiList.size();i++){
					System.out.println(messaggiList.get(i).toString());

				}
			// Never null on the caught paths: it is either the placeholder made before the try
			// block or the object made after the body was read.
			return conversazione;//ritorno la conversazione
		}
		
	//----------------------------------------------------------------------------------------------------------------------------------------------
		public static class Conversation{//oggetto Conversation
			
			/**
			 * All values are kept as the strings found in the JSON, with no date or number
			 * parsing.
			 */
			String entityType;
			String entityId;
			String shipmentRequestId;
			String entityCreationDate;
			String shipmentRequestTitle;
			String lastMessageDate;
			/**
			 * Set only by setMessageList or the full constructor. Stays null when parsing failed
			 * before the end.
			 */
			LinkedList<Question> messageList;
			/**
			 * Leaves every field null, including the message list, until the setters fill it.
			 */
			public Conversation(){};

			/**
			 * Assigns all seven fields directly, with no checks or copies, so the caller's list
			 * object becomes this conversation's list.
			 */
			public Conversation(String entityType, String entityId, String shipmentRequestId, String entityCreationDate,String shipmentRequestTitle,String lastMessageDate,LinkedList<Question> messageList) {

				this.entityType=entityType;
				this.entityId=entityId;
				this.entityCreationDate=entityCreationDate;
				this.shipmentRequestTitle=shipmentRequestTitle;
				this.lastMessageDate=lastMessageDate;
				this.messageList=messageList;
				this.shipmentRequestId=shipmentRequestId;
				
	
			}
			/**
			 * Concatenates every field, and the message list expands through LinkedList.toString
			 * into each Question's own text.
			 */
			@Override
			public String toString() {
				return "Conversation [entityType=" + entityType + ", entityId=" + entityId + ", entityCreationDate="
						+ entityCreationDate + ", shipmentRequestId="+ shipmentRequestId+", shipmentRequestTitle=" + shipmentRequestTitle + ", lastMessageDate="+ lastMessageDate+", messageList="
						+ messageList + "]";
			}


			public String getShipmentRequestId() {
				return shipmentRequestId;
			}
			public void setShipmentRequestId(String shipmentRequestId) {
				this.shipmentRequestId = shipmentRequestId;
			}

			/**
			 * Returns the stored list itself, so changes made by the caller show up in this
			 * Conversation.
			 */
			public LinkedList<Question> getMessageList() {
				return messageList;
			}

			

			/**
			 * Stores the reference as given. The request method passes its static messaggiList,
			 * which the next call replaces with a new list, so earlier results keep their old
			 * list.
			 */
			public void setMessageList(LinkedList<Question> messageList) {
				this.messageList = messageList;
			}
			public String getEntityType() {
				return entityType;
			}

			public String getEntityId() {
				return entityId;
			}

			public String getEntityCreationDate() {
				return entityCreationDate;
			}

			public String getShipmentRequestTitle() {
				return shipmentRequestTitle;
			}

			public String getLastMessageDate() {
				return lastMessageDate;
			}





			/**
			 * The remaining setters are used by the request method to copy root fields one by one
			 * after the no-argument constructor.
			 */
			public void setEntityType(String entityType) {
				this.entityType = entityType;
			}

			public void setEntityId(String entityId) {
				this.entityId = entityId;
			}

			public void setEntityCreationDate(String entityCreationDate) {
				this.entityCreationDate = entityCreationDate;
			}

			public void setShipmentRequestTitle(String shipmentRequestTitle) {
				this.shipmentRequestTitle = shipmentRequestTitle;
			}

			public void setLastMessageDate(String lastMessageDate) {
				this.lastMessageDate = lastMessageDate;
			}
			
			/**
			 * One question from the thread, with flattened sender and recipient profile data, the
			 * optional photo data of both, and its answers.
			 */
			public static class Question{//oggetto Question
				
				/**
				 * The request method does not set these two fields, so after parsing they stay
				 * null.
				 */
				String entityType;
				String entityId;
				String question_id;
				String question_date;
				/**
				 * Sender fields copied from the "fromProfileInfo" object; the photo fields hold
				 * "null" text when the sender has no photo.
				 */
				String question_fromProfileInfo_id;
				String question_fromProfileInfo_name;
				String question_fromProfileInfo_username;
				String question_fromProfileInfo_photoProfile_id;
				String question_fromProfileInfo_photoProfile_filePath;
				String question_fromProfileInfo_photoProfile_fileName;
				String question_fromProfileInfo_photoProfile_originalFileName;
				String question_fromProfileInfo_photoProfile_isLogoPhoto;
				
				/**
				 * Recipient fields copied from the "toProfileInfo" object, with the same "null"
				 * convention for a missing photo.
				 */
				String question_toProfileInfo_id;
				String question_toProfileInfo_name;
				String question_toProfileInfo_username;
				String question_toProfileInfo_photoProfile_id;
				String question_toProfileInfo_photoProfile_filePath;
				String question_toProfileInfo_photoProfile_fileName;
				String question_toProfileInfo_photoProfile_originalFileName;
				String question_toProfileInfo_photoProfile_isLogoPhoto;
				
				/**
				 * Free-text and status values taken directly from the question object, or empty
				 * strings when missing.
				 */
				String question_text;
				String question_statusCode;
				String question_subject;
				String question_shipmentRequestId;
				String question_quotationId;
				
				/**
				 * Filled by setListaRisposte during parsing. Empty when the question has no
				 * answers, null when built with the no-argument constructor and never set.
				 */
				LinkedList <Answer> listaRisposte;

				/**
				 * Used by the request method, which then calls a setter for every field it parses.
				 */
				public Question(){};
				
				/**
				 * Assigns the question, profile, photo, entity and list fields in one call;
				 * listaRisposte is stored by reference.
				 */
				public Question(String entityType,String entityId,String question_id, String question_date,
						String question_fromProfileInfo_id, String question_fromProfileInfo_name,String question_fromProfileInfo_username,
						String question_fromProfileInfo_photoProfile_id,String question_fromProfileInfo_photoProfile_filePath,String question_fromProfileInfo_photoProfile_fileName,
						String question_fromProfileInfo_photoProfile_originalFileName,String question_fromProfileInfo_photoProfile_isLogoPhoto,
						String question_toProfileInfo_id,String question_toProfileInfo_name,String question_toProfileInfo_username,
						String question_toProfileInfo_photoProfile_id,String question_toProfileInfo_photoProfile_filePath,String question_toProfileInfo_photoProfile_fileName,
						String question_toProfileInfo_photoProfile_originalFileName,String question_toProfileInfo_photoProfile_isLogoPhoto,
						String question_text,String question_statusCode,String question_subject,String question_shipmentRequestId,String question_quotationId,String answer_questionId, String answer_date,
						String answer_text,String answer_statusCode,String answer_fromProfileInfo_id,LinkedList <Answer> listaRisposte) {

					this.question_id=question_id;
					this.question_date=question_date;
					this.question_fromProfileInfo_id=question_fromProfileInfo_id;	
					this.question_fromProfileInfo_name=question_fromProfileInfo_name;
					this.question_fromProfileInfo_username=question_fromProfileInfo_username;
					this.question_fromProfileInfo_photoProfile_id=question_fromProfileInfo_photoProfile_id;
					this.question_fromProfileInfo_photoProfile_filePath=question_fromProfileInfo_photoProfile_filePath;
					this.question_fromProfileInfo_photoProfile_fileName=question_fromProfileInfo_photoProfile_fileName;
					
					this.question_fromProfileInfo_photoProfile_originalFileName=question_fromProfileInfo_photoProfile_originalFileName;
					this.question_fromProfileInfo_photoProfile_isLogoPhoto=question_fromProfileInfo_photoProfile_isLogoPhoto;
					this.question_toProfileInfo_id=question_toProfileInfo_id;
					this.question_toProfileInfo_name=question_toProfileInfo_name;
					this.question_toProfileInfo_username=question_toProfileInfo_username;
					
					this.question_toProfileInfo_photoProfile_id=question_toProfileInfo_photoProfile_id;
					this.question_toProfileInfo_photoProfile_filePath=question_toProfileInfo_photoProfile_filePath;
					this.question_toProfileInfo_photoProfile_fileName=question_toProfileInfo_photoProfile_fileName;
					this.question_toProfileInfo_photoProfile_originalFileName=question_toProfileInfo_photoProfile_originalFileName;
					this.question_toProfileInfo_photoProfile_isLogoPhoto=question_toProfileInfo_photoProfile_isLogoPhoto;
					this.question_text=question_text;
					
					this.question_statusCode=question_statusCode;
					this.question_subject=question_subject;
					this.question_shipmentRequestId=question_shipmentRequestId;
					this.question_quotationId=question_quotationId;
					
					
					this.entityId=entityId;
					this.entityType=entityType;
					
					
					this.listaRisposte=listaRisposte;

				}
				/**
				 * Lists every field in order and expands listaRisposte through each Answer's
				 * toString, so one question with its answers prints as one long line.
				 */
				@Override
				public String toString() {
					return "Question [entityType=" + entityType + ", entityId=" + entityId + ", question_id="
							+ question_id + ", question_date=" + question_date + ", question_fromProfileInfo_id="
							+ question_fromProfileInfo_id + ", question_fromProfileInfo_name="
							+ question_fromProfileInfo_name + ", question_fromProfileInfo_username="
							+ question_fromProfileInfo_username + ", question_fromProfileInfo_photoProfile_id="
							+ question_fromProfileInfo_photoProfile_id + ", question_fromProfileInfo_photoProfile_filePath="
							+ question_fromProfileInfo_photoProfile_filePath + ", question_fromProfileInfo_photoProfile_fileName="
							+ question_fromProfileInfo_photoProfile_fileName
							+ ", question_fromProfileInfo_photoProfile_originalFileName="
							+ question_fromProfileInfo_photoProfile_originalFileName
							+ ", question_fromProfileInfo_photoProfile_isLogoPhoto="
							+ question_fromProfileInfo_photoProfile_isLogoPhoto + ", question_toProfileInfo_id="
							+ question_toProfileInfo_id + ", question_toProfileInfo_name=" + question_toProfileInfo_name
							+ ", question_toProfileInfo_username=" + question_toProfileInfo_username
							+ ", question_toProfileInfo_photoProfile_id=" + question_toProfileInfo_photoProfile_id
							+ ", question_toProfileInfo_photoProfile_filePath="
							+ question_toProfileInfo_photoProfile_filePath + ", question_toProfileInfo_photoProfile_fileName="
							+ question_toProfileInfo_photoProfile_fileName
							+ ", question_toProfileInfo_photoProfile_originalFileName="
							+ question_toProfileInfo_photoProfile_originalFileName
							+ ", question_toProfileInfo_photoProfile_isLogoPhoto="
							+ question_toProfileInfo_photoProfile_isLogoPhoto + ", question_text=" + question_text
							+ ", question_statusCode=" + question_statusCode + ", question_subject=" + question_subject
							+ ", question_shipmentRequestId=" + question_shipmentRequestId + ", question_quotationId="
							+ question_quotationId + ", listaRisposte=" + listaRisposte + "]";
				}
				/**
				 * Returns the list itself rather than a copy, so edits by a caller change this
				 * question's answers.
				 */
				public LinkedList<Answer> getListaRisposte() {
					return listaRisposte;
				}
				
				
				/**
				 * Replaces the reference; the request method gives each question its own newly
				 * created list.
				 */
				public void setListaRisposte(LinkedList<Answer> listaRisposte) {
					this.listaRisposte = listaRisposte;
				}
				public String getEntityType() {
					return entityType;
				}
				public String getEntityId() {
					return entityId;
				}
				public void setEntityType(String entityType) {
					this.entityType = entityType;
				}
				public void setEntityId(String entityId) {
					this.entityId = entityId;
				}
				public String getQuestion_id() {
					return question_id;
				}
				public String getQuestion_date() {
					return question_date;
				}
				public String getQuestion_fromProfileInfo_id() {
					return question_fromProfileInfo_id;
				}
				public String getQuestion_fromProfileInfo_name() {
					return question_fromProfileInfo_name;
				}
				public String getQuestion_fromProfileInfo_username() {
					return question_fromProfileInfo_username;
				}
				/**
				 * For a sender without a photo this and the four related getters return the text
				 * "null" after parsing.
				 */
				public String getQuestion_fromProfileInfo_photoProfile_id() {
					return question_fromProfileInfo_photoProfile_id;
				}
				public String getQuestion_fromProfileInfo_photoProfile_filePath() {
					return question_fromProfileInfo_photoProfile_filePath;
				}
				public String getQuestion_fromProfileInfo_photoProfile_fileName() {
					return question_fromProfileInfo_photoProfile_fileName;
				}
				public String getQuestion_fromProfileInfo_photoProfile_originalFileName() {
					return question_fromProfileInfo_photoProfile_originalFileName;
				}
				public String getQuestion_fromProfileInfo_photoProfile_isLogoPhoto() {
					return question_fromProfileInfo_photoProfile_isLogoPhoto;
				}
				public String getQuestion_toProfileInfo_id() {
					return question_toProfileInfo_id;
				}
				public String getQuestion_toProfileInfo_name() {
					return question_toProfileInfo_name;
				}
				public String getQuestion_toProfileInfo_username() {
					return question_toProfileInfo_username;
				}
				public String getQuestion_toProfileInfo_photoProfile_id() {
					return question_toProfileInfo_photoProfile_id;
				}
				public String getQuestion_toProfileInfo_photoProfile_filePath() {
					return question_toProfileInfo_photoProfile_filePath;
				}
				public String getQuestion_toProfileInfo_photoProfile_fileName() {
					return question_toProfileInfo_photoProfile_fileName;
				}
				public String getQuestion_toProfileInfo_photoProfile_originalFileName() {
					return question_toProfileInfo_photoProfile_originalFileName;
				}
				/**
				 * Returns a string such as the value found in the JSON, not a boolean, so callers
				 * must interpret the text themselves.
				 */
				public String getQuestion_toProfileInfo_photoProfile_isLogoPhoto() {
					return question_toProfileInfo_photoProfile_isLogoPhoto;
				}
				public String getQuestion_text() {
					return question_text;
				}
				public String getQuestion_statusCode() {
					return question_statusCode;
				}
				public String getQuestion_subject() {
					return question_subject;
				}
				public String getQuestion_shipmentRequestId() {
					return question_shipmentRequestId;
				}
				public String getQuestion_quotationId() {
					return question_quotationId;
				}
				public void setQuestion_id(String question_id) {
					this.question_id = question_id;
				}
				public void setQuestion_date(String question_date) {
					this.question_date = question_date;
				}
				public void setQuestion_fromProfileInfo_id(String question_fromProfileInfo_id) {
					this.question_fromProfileInfo_id = question_fromProfileInfo_id;
				}
				public void setQuestion_fromProfileInfo_name(String question_fromProfileInfo_name) {
					this.question_fromProfileInfo_name = question_fromProfileInfo_name;
				}
				public void setQuestion_fromProfileInfo_username(String question_fromProfileInfo_username) {
					this.question_fromProfileInfo_username = question_fromProfileInfo_username;
				}
				public void setQuestion_fromProfileInfo_photoProfile_id(String question_fromProfileInfo_photoProfile_id) {
					this.question_fromProfileInfo_photoProfile_id = question_fromProfileInfo_photoProfile_id;
				}
				public void setQuestion_fromProfileInfo_photoProfile_filePath(String question_fromProfileInfo_photoProfile_filePath) {
					this.question_fromProfileInfo_photoProfile_filePath = question_fromProfileInfo_photoProfile_filePath;
				}
				public void setQuestion_fromProfileInfo_photoProfile_fileName(String question_fromProfileInfo_photoProfile_fileName) {
					this.question_fromProfileInfo_photoProfile_fileName = question_fromProfileInfo_photoProfile_fileName;
				}
				public void setQuestion_fromProfileInfo_photoProfile_originalFileName(
						String question_fromProfileInfo_photoProfile_originalFileName) {
					this.question_fromProfileInfo_photoProfile_originalFileName = question_fromProfileInfo_photoProfile_originalFileName;
				}
				public void setQuestion_fromProfileInfo_photoProfile_isLogoPhoto(String question_fromProfileInfo_photoProfile_isLogoPhoto) {
					this.question_fromProfileInfo_photoProfile_isLogoPhoto = question_fromProfileInfo_photoProfile_isLogoPhoto;
				}
				public void setQuestion_toProfileInfo_id(String question_toProfileInfo_id) {
					this.question_toProfileInfo_id = question_toProfileInfo_id;
				}
				public void setQuestion_toProfileInfo_name(String question_toProfileInfo_name) {
					this.question_toProfileInfo_name = question_toProfileInfo_name;
				}
				public void setQuestion_toProfileInfo_username(String question_toProfileInfo_username) {
					this.question_toProfileInfo_username = question_toProfileInfo_username;
				}
				public void setQuestion_toProfileInfo_photoProfile_id(String question_toProfileInfo_photoProfile_id) {
					this.question_toProfileInfo_photoProfile_id = question_toProfileInfo_photoProfile_id;
				}
				public void setQuestion_toProfileInfo_photoProfile_filePath(String question_toProfileInfo_photoProfile_filePath) {
					this.question_toProfileInfo_photoProfile_filePath = question_toProfileInfo_photoProfile_filePath;
				}
				public void setQuestion_toProfileInfo_photoProfile_fileName(String question_toProfileInfo_photoProfile_fileName) {
					this.question_toProfileInfo_photoProfile_fileName = question_toProfileInfo_photoProfile_fileName;
				}
				public void setQuestion_toProfileInfo_photoProfile_originalFileName(
						String question_toProfileInfo_photoProfile_originalFileName) {
					this.question_toProfileInfo_photoProfile_originalFileName = question_toProfileInfo_photoProfile_originalFileName;
				}
				public void setQuestion_toProfileInfo_photoProfile_isLogoPhoto(String question_toProfileInfo_photoProfile_isLogoPhoto) {
					this.question_toProfileInfo_photoProfile_isLogoPhoto = question_toProfileInfo_photoProfile_isLogoPhoto;
				}
				public void setQuestion_text(String question_text) {
					this.question_text = question_text;
				}
				public void setQuestion_statusCode(String question_statusCode) {
					this.question_statusCode = question_statusCode;
				}
				public void setQuestion_subject(String question_subject) {
					this.question_subject = question_subject;
				}
				public void setQuestion_shipmentRequestId(String question_shipmentRequestId) {
					this.question_shipmentRequestId = question_shipmentRequestId;
				}
				public void setQuestion_quotationId(String question_quotationId) {
					this.question_quotationId = question_quotationId;
				}
			}
				
				/**
				 * One reply to a question. It has no explicit constructor, so every field starts
				 * null until the request method calls the setters.
				 */
				public static class Answer{//oggetto Answer 
					
					
					
					/**
					 * Copied from the answer's own "questionId" key; the parser does not compare
					 * it with the id of the enclosing question.
					 */
					String answer_questionId;
					String answer_Id;
					String answer_date;
					String answer_text;	
					/**
					 * Holds the value of the flat "fromProfileId" key; unlike Question, no name or
					 * photo data is kept for an answer's author.
					 */
					String answer_fromProfileInfo_id;
					
					
					
					/**
					 * Prints the five fields in declaration order and is what appears inside a
					 * Question's printed answer list.
					 */
					@Override
					public String toString() {
						return "Answer [answer_questionId=" + answer_questionId + ", answer_Id=" + answer_Id
								+ ", answer_date=" + answer_date + ", answer_text=" + answer_text
								+ ", answer_fromProfileInfo_id=" + answer_fromProfileInfo_id + "]";
					}
					public String getAnswer_questionId() {
						return answer_questionId;
					}
					public String getAnswer_Id() {
						return answer_Id;
					}
					public String getAnswer_date() {
						return answer_date;
					}
					public String getAnswer_text() {
						return answer_text;
					}
					/**
					 * Returns an empty string when the answer had no "fromProfileId" key, because
					 * the parser uses optString.
					 */
					public String getAnswer_fromProfileInfo_id() {
						return answer_fromProfileInfo_id;
					}
					public void setAnswer_questionId(String answer_questionId) {
						this.answer_questionId = answer_questionId;
					}
					public void setAnswer_Id(String answer_Id) {
						this.answer_Id = answer_Id;
					}
					public void setAnswer_date(String answer_date) {
						this.answer_date = answer_date;
					}
					public void setAnswer_text(String answer_text) {
						this.answer_text = answer_text;
					}
					/**
					 * Called by the request method with the value of "fromProfileId", which is the
					 * last of the five setters it calls for each answer.
					 */
					public void setAnswer_fromProfileInfo_id(String answer_fromProfileInfo_id) {
						this.answer_fromProfileInfo_id = answer_fromProfileInfo_id;
					}
					
					
				}
	}
}
