/*
 * Registers this device's push handle with the web API's registerhub service. It posts a JSON body
 * that pairs the Google token with the registration id previously fetched by NewRegistrationId.
 * The single static method builds an authenticated POST, sends it synchronously, reads the whole
 * response body into the static rispostaCorR and logs the HTTP status. Because the id comes from
 * NewRegistrationId.getRegistrationId(), that class's request must have completed first. Errors
 * are printed rather than thrown, so callers learn nothing about the outcome.
 */
package velrario.webapi.push;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import velrario.fragment_test.R;
import velrario.utils.GenericSharedPreference;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrUpdateRegistration {
	static HttpResponse httpresponse;
	/**
	 * Holds the raw body of the last response, decoded with the platform default charset; it is
	 * overwritten on every call that gets a response.
	 */
	static String  rispostaCorR; 



 public static void CreateOrUpdateRegistration(Context ctx,String RegistrationIDGoogle){
	GenericSharedPreference prefs = new GenericSharedPreference (ctx);


        HttpPost httppost = new HttpPost(ctx.getResources().getString(R.string.newURLapi)+ "registerhub/CreateOrUpdateRegistration");
        // The bearer token is read from shared preferences under User_Token, so it must have been
        // stored there before this runs.
        String authorization = "Bearer " + prefs.getString("User_Token");
        //stringa di request per l'autenticazione dell'app al servizio web (devo inserire la parola Bearer + il token al'interno di una request Header (Authorization)
        
        

        httppost.setHeader("Authorization", authorization);
     	
        HttpClient httpclient= new DefaultHttpClient();
        
        
        // Reads the static response that NewRegistrationId stored, with its quotes removed, so
        // this depends on that request having run first.
        String azureRegID=NewRegistrationId.getRegistrationId();//è lo stesso AzureRegistrationID che c'è scritt in NewRegistrationId.java
       
        HttpResponse risposta = null;
        
        
        	try{
     		    JSONObject notificationParams = new JSONObject();
     		    notificationParams.put("id", azureRegID);   
     		    
     		    notificationParams.put("platform", "Android");
     		    notificationParams.put("handle", RegistrationIDGoogle);//inserisco il token ricavato nella registrazione di google    
     		    
     		    // The tags array gets one JSONObject with no keys, so the body is sent as
     		    // {"id":...,"platform":"Android","handle":...,"tags":[{}]}.
     		    JSONArray tags = new JSONArray();
     		    JSONObject tag1 = new JSONObject();
     		   
     		    tags.put(tag1);
     		    
     		    notificationParams.put("tags",tags);
     		    System.out.println("NotificationParams CreateOrUpdate:"+ notificationParams.toString());
     			
			httppost.setEntity(new StringEntity(notificationParams.toString()));
			httppost.addHeader("Content-type", "application/json; charset=utf-8");
			
					
			risposta = httpclient.execute(httppost);

     				
       	} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
           // A null response means one of the exceptions above was caught, so there is no body or
           // status to read and the method ends without output.
           if (risposta == null) {
        	   return;
           }
           InputStream is = null;
           
           try {
          	is = risposta.getEntity().getContent();
          	
          } catch (IllegalStateException  e1) {
          	e1.printStackTrace(); 
          } catch (IOException  e1) {
          	e1.printStackTrace();
      		}
  			      
      
      	BufferedInputStream bis=new BufferedInputStream(is); 
          // The buffer starts at 20 bytes and grows as bytes are appended one at a time, until
          // read returns -1 at end of stream.
          ByteArrayBuffer baf=new ByteArrayBuffer(20); 
          
          int current = 0;
          try {
        	while ((current= bis.read())!= -1) {
              baf.append((byte)current); 
              
          	}} catch (IOException e) {
				
				e.printStackTrace();
			}
          rispostaCorR = new String(baf.toByteArray());
          
              int status = risposta.getStatusLine().getStatusCode();
      System.out.print("Status line:"+status + ";");
      
      // Only 200 counts as success; any other code, including other 2xx values, is logged as a
      // failure, and nothing is returned in either case.
      if (status == 200){
      	//La funzione si è conclusa senza errori.
          System.out.println("CreateOrUpdateRegistration OK");
      }
      else {System.out.println("In CreateOrUpdateRegistration qualcosa è andato storto!"+"Errore"+status);}

}   
 	
}
