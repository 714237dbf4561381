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
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the count of unread messages for the logged-in user.
 */
public class NEW_MESSAGES {

	
	/**
	 * Body of the last request; it is not reset between calls.
	 */
	static String responseLogin="";
	
	public static int nuoviMessaggi;


	final static String TAG_MESSAGGI_NUOVI = "data";

	
	
	/**
	 * Blocking call authorised by the User_Token bearer token. nuoviMessaggi is overwritten only
	 * after a successful parse, so a failed call returns the previous count, or 0 before any
	 * success.
	 */
	public static int NEW_MESSAGES_REQUEST(Context contesto, String username, String password) {

	
	HttpClient httpclient = new DefaultHttpClient();
	GenericSharedPreference tinydb = new GenericSharedPreference(contesto);

	
	String tokenLogin = tinydb.getString("User_Token");
	System.out.println("Token proveniente dalla Login presente:"+(tokenLogin != null && tokenLogin.length() > 0));
	
	HttpGet httpget = new HttpGet(contesto.getResources().getString(R.string.newURLapi)+"message/NewMessagesCount");
	
	
		try { 
	
		  httpget.addHeader("Authorization", "Bearer "+tinydb.getString("User_Token"));
		  httpget.addHeader("Content-type", "application/json; charset=utf-8");
		  
		  HttpResponse response = httpclient.execute(httpget);
			

				InputStream is = response.getEntity().getContent();

				// Legge i dati restituiti dalla API tramite un BufferedInputStream

				BufferedInputStream bis = new BufferedInputStream(is);
				ByteArrayBuffer baf = new ByteArrayBuffer(20);
				int current = 0;
				while((current = bis.read()) != -1){
				     baf.append((byte)current);
				}
				responseLogin = new String(baf.toByteArray());//converto l'array (baf) di byte in una stringa e l'assegno a questa
				

				}
	    	
			catch(ClientProtocolException e)
			{ 
				
			    } catch (IOException e) {   
			    }

	
		System.out.println("Risposta dal server grezza:"+responseLogin);
		
		
		
		if (responseLogin != null) {//se la risposta non e' nulla, la scompongo per ottenere il numero di messaggi nuovi
			
			try {
				
				JSONObject jsonObj = new JSONObject(responseLogin);//da una stringa crea un oggetto json
				// The count is read from the "data" key of the response object and parsed as an
				// int.
				nuoviMessaggi = Integer.parseInt(jsonObj.getString(TAG_MESSAGGI_NUOVI));
				
				System.out.println("Messaggi nuovi da leggere:"+nuoviMessaggi);
				
			} catch (JSONException e) {
				e.printStackTrace();
			} 
			}

		return nuoviMessaggi;
	}		
	
}
