/*
 * Posts an answer to a question as JSON to the QA/Answer endpoint, authorized with the user token
 * kept in shared preferences. NEW_ANSWER builds the body by hand, sends it on the calling thread
 * and reads the whole reply for logging. It returns true only when the status code is exactly 200.
 */
package velrario.webapi;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import velrario.fragment_test.R;
import velrario.utils.GenericSharedPreference;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONObject;

public class NEW_ANSWER {

	
	
	/**
	 * Body of the most recent reply, shared across calls and only printed. When a call throws
	 * before the body is read, it still holds the previous body.
	 */
	static String responseQuestion="";
	static String mex,QuestionId;
		

	
	/**
	 * A static method that shares the class name, not a constructor, since it declares a return
	 * type. On a network or protocol exception, status keeps its empty value and the result is
	 * false.
	 */
	public static Boolean NEW_ANSWER(Context argContest, String mex,String QuestionId) {
		
		Boolean domandaOk=false;
		String status = "";//alla fine conterra il risutlato dell'operazione sulle API
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(argContest.getResources().getString(R.string.newURLapi)+"QA/Answer");
		  
		GenericSharedPreference tinydb = new GenericSharedPreference(argContest);
		// Token read from the User_Token preference key and sent below as a Bearer credential.
		String PrevToken = tinydb.getString("User_Token");
		
		
			StringEntity se;
		
					// JSONObject.quote wraps each value in quotes and escapes it. For example, mex
					// = Say "hi" becomes "Say \"hi\"", and QuestionId is always sent as a JSON
					// string, never a number.
					try {
						// i valori vengono quotati ed escapati come stringhe JSON
						se = new StringEntity("{\"QuestionId\":"+JSONObject.quote(QuestionId)+",\"Text\":"+JSONObject.quote(mex)+"}", "UTF-8");
						
						se.setContentType("application/json;charset=UTF-8");
						se.setContentEncoding(new BasicHeader("Content-Type","application/json;charset=UTF-8"));
						httppost.addHeader("Authorization", "Bearer "+PrevToken);
						
						// Add your data
						httppost.setEntity(se);
						 
						
						// Execute HTTP Post Request
						HttpResponse response = httpclient.execute(httppost);
						
						// Recorded before the body is read, so a failure while reading still
						// leaves the status set.
						status = ""+response.getStatusLine().getStatusCode();
						
						InputStream is = response.getEntity().getContent();

						// Legge i dati restituiti dalla API tramite un BufferedInputStream

						BufferedInputStream bis = new BufferedInputStream(is);
						ByteArrayBuffer baf = new ByteArrayBuffer(20);
						int current = 0;
						while((current = bis.read()) != -1){
						     baf.append((byte)current);
						}
						responseQuestion = new String(baf.toByteArray());//converto l'array (baf) di byte in una stringa e l'assegno a questa
						
					}
		        	
				catch(ClientProtocolException e)
				{ 
					
				    } catch (IOException e) {   
				    }

			
		
			System.out.println("Risposta dal server grezza:"+responseQuestion);
			
			
			// Compared as text against "200", so other success codes such as 201 or 204 return
			// false.
			if ("200".equals(status)){
				
				System.out.println("Risposta inoltrata correttamente");
				domandaOk=true;
				
			}
			else {
				System.out.println("Risposta NON inoltrata correttamente,errore:"+status);
				
			}
			
			 
	 	return domandaOk;
	 	
		}
	
		
		/**
		 * Holds a text and a ShipmentRequestId; its toString labels it Question.
		 */
		static class Answer {

		    String text;   
		    String ShipmentRequestId;


		    @Override
		    public String toString() {
		        return "Question [text=" + text + ", ShipmentRequestId="+ShipmentRequestId+ "]";
		    }

		public String getText() {
		    return text;
		}

		    public String getShipmentRequestId() {
		        return ShipmentRequestId;
		    }

		    
		    public void setText(String text) {
		        this.text = text;
		    }

		    public void setShipmentRequestId(String ShipmentRequestId) {
		        this.ShipmentRequestId = ShipmentRequestId;
		    }
		    
		    

		    public Answer() {

		    }

		    public Answer(String text, String ShipmentRequestId) {
		        this.text = text;
		        this.ShipmentRequestId = ShipmentRequestId;

		    }


		}		
}
