/*
 * Posts a question about a shipment request as JSON to the Messages/Question endpoint, authorized
 * with the stored user token as a Bearer credential. NEW_QUESTION builds the body with JSONObject,
 * sends it on the calling thread and reads the reply for logging. It returns true only for status
 * 200.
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
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

public class NEW_QUESTION {

	
	
	static String responseQuestion="";
	static String mex,ShipmentRequestId;
		

	
	/**
	 * Returns false when any exception is caught, because status then keeps its empty initial
	 * value.
	 */
	public static Boolean NEW_QUESTION(Context argContest, String mex,String ShipmentRequestId) {
		
		Boolean domandaOk=false;
		String status = "";//alla fine conterra il risutlato dell'operazione sulle API
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(argContest.getResources().getString(R.string.newURLapi)+"Messages/Question");
		  
		GenericSharedPreference tinydb = new GenericSharedPreference(argContest);
		// Added before the body is built; the token comes from the User_Token preference key.
		httppost.addHeader("Authorization", "Bearer " + tinydb.getString("User_Token"));
		
		
					try {
						
						JSONObject jsonParams = new JSONObject();
						// JSONObject.put escapes the values. Putting a null value removes the key
						// instead, so a null mex sends no Text field.
						jsonParams.put("ShipmentRequestId",ShipmentRequestId);
						jsonParams.put("Text",mex);
						
						// Encoded as UTF-8 to match the charset declared in the Content-type
						// header.
						StringEntity se = new StringEntity(jsonParams.toString(), "UTF-8");

						httppost.setEntity(se);

						
					    httppost.addHeader("Content-type", "application/json; charset=utf-8");
						
						
						// Execute HTTP Post Request
						HttpResponse risposta = httpclient.execute(httppost);
						
						// Captured before the body is read. Only the exact string "200" gives
						// true; for example, 201 gives false.
						status = ""+risposta.getStatusLine().getStatusCode();
						
						InputStream is = risposta.getEntity().getContent();

						// Legge i dati restituiti dalla API tramite un BufferedInputStream

						BufferedInputStream bis = new BufferedInputStream(is);
						ByteArrayBuffer baf = new ByteArrayBuffer(20);
						int current = 0;
						while((current = bis.read()) != -1){
						     baf.append((byte)current);
						}
						// Kept in a static field, so after a failed read it still shows an earlier
						// reply.
						responseQuestion = new String(baf.toByteArray());//converto l'array (baf) di byte in una stringa e l'assegno a questa
						
					}
		        	
				catch(ClientProtocolException e)
				{ 
					
				    } catch (IOException e) {   
				    } catch (JSONException e) {
						e.printStackTrace();
					}

			
		
			System.out.println("Risposta dal server grezza:"+responseQuestion);
			
			
			if ("200".equals(status)){
				
				System.out.println("Domanda inoltrata correttamente");
				domandaOk=true;
				
			}
			else {
				System.out.println("Domanda NON inoltrata correttamente,errore:"+status);
				
			}
			
			 
	 	return domandaOk;
	 	
		}
	
		
		/**
		 * Holds a question's text and shipment request id, the same two values that are sent in
		 * the request body.
		 */
		static class Question {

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
		    
		    

		    public Question() {

		    }

		    public Question(String text, String ShipmentRequestId) {
		        this.text = text;
		        this.ShipmentRequestId = ShipmentRequestId;

		    }


		}		
}
