/*
 * Obtains from the web API a registration id for this device, keyed by the Google registration id,
 * and keeps it for later requests. NewRegistrationId sends an authenticated GET, reads the whole
 * body into the static rispostaRid and logs the status. getRegistrationId then returns that body
 * without quote characters. CreateOrUpdateRegistration reads the id through getRegistrationId, so
 * this request has to complete first. Failures are printed, and any previously stored value is
 * left in place.
 */
package velrario.webapi.push;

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

public class NewRegistrationId {
	
	static HttpResponse httpresponse;
	static String  rispostaRid;
	static String token;
	
	
 public static void NewRegistrationId(Context ctx,String registrationid){
		
	GenericSharedPreference prefs = new GenericSharedPreference (ctx);
	// Stored in a static field, so the token from the latest call stays visible to the whole
	// class.
	token= prefs.getString("User_Token");//preleva il token
	HttpClient httpclient= new DefaultHttpClient();
			   
	HttpGet httpget=new HttpGet(ctx.getResources().getString(R.string.newURLapi )+ "registerhub/newregistrationid/"+registrationid);//il registrationid è quello ricevuto dalla registrazione a Google
    String authorization = "Bearer " + token;
    //stringa di request per l'autenticazione dell'app al servizio web (devo inserire la parola Bearer + il token al'interno di una request Header (Authorization)
    System.out.println("Google registration id:"+registrationid);

    httpget.addHeader("Authorization", authorization);
    
    httpget.setHeader("Accept", "application/json");
    httpget.setHeader("Content-Type", "application/json");
           
    HttpResponse risposta = null;
	try {
		risposta = httpclient.execute(httpget);
	} catch (ClientProtocolException e1) {
		
		e1.printStackTrace();
	} catch (IOException e1) {
		
		e1.printStackTrace();
	}
 
	// When execute threw, there is no response, so rispostaRid keeps its earlier value.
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
		      
    BufferedInputStream bis = new BufferedInputStream(is);
    ByteArrayBuffer baf=new ByteArrayBuffer(20); 
    
    int current = 0;

    try {
     	while ((current = bis.read()) != -1) {
         baf.append((byte) current); 
         
     	} 	} catch (IOException e) {
			
			e.printStackTrace();
		}
    rispostaRid = new String(baf.toByteArray());
    
    
    int status = risposta.getStatusLine().getStatusCode();
    System.out.print("Status line:" + status + ";");
   
    // A 200 logs the id through getRegistrationId, which strips the quotes from the body just
    // stored.
    if ((status == 200) || (rispostaRid == null)){
    	//La funzione si è conclusa senza errori.
        System.out.println("NewRegistrationId OK,Azure RegistrationID:"+getRegistrationId()); 
    } else { System.out.println("In NewRegistrationId qualcosa è andato storto!");}


}
 	
 /**
  * Returns the stored body with every double quote removed, so a JSON string body "x1" becomes x1.
  * It depends on a NewRegistrationId call having stored a body first.
  */
 public static String getRegistrationId(){
	 	String risposta=rispostaRid.replace("\"", "");//Toglie le virgolette dalla stringa ottenuta e la restituisce
	 	return risposta;
 }
}
