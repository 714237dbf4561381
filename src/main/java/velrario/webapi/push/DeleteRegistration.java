/*
 * Asks the web API to delete a push registration by id, sending an authenticated POST whose path
 * ends in that id. The request is synchronous. The response body is kept in the static rispostaDR
 * and the status is only logged, while network errors are printed and swallowed. The request
 * object is stored in the public static httppost, so it stays reachable after the call and is
 * replaced on the next one.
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

public class DeleteRegistration {
	static HttpResponse httpresponse;
	static String  rispostaDR; 
    static String url;
    public static HttpPost httppost;
    
  
    
 public static void DeleteRegistration(Context ctx,String registrationid){
		
	 HttpClient httpclient= new DefaultHttpClient();
		String authorization;
	
		 GenericSharedPreference prefs = new GenericSharedPreference (ctx);
			
		 // The id is appended as given to the path, so an id abc gives
		 // .../registerhub/DeleteRegistration/abc.
		 httppost=new HttpPost(ctx.getResources().getString(R.string.newURLapi)+ "registerhub/DeleteRegistration/"+registrationid);//id della registrazione da rimuovere
		  authorization = "Bearer " + prefs.getString("User_Token");
		//  stringa di request per l'autenticazione dell'app al servizio web (devo inserire la parola Bearer + il token al'interno di una request Header (Authorization)
		    
		  
		  httppost.setHeader("Authorization", authorization);
		  // No entity is set, so the Content-Type header describes an empty POST body.
		  httppost.setHeader("Accept", "application/json");
		  httppost.setHeader("Content-Type", "application/json");
		    
		  try {
				HttpResponse risposta =httpclient.execute(httppost);
						        
		        InputStream is=risposta.getEntity().getContent(); 
		        BufferedInputStream bis=new BufferedInputStream(is); 
		        ByteArrayBuffer baf=new ByteArrayBuffer(20); 
		        int current = 0;
		      
			  
		        // Reads the buffered stream byte by byte until -1 drains the body; the bytes are
		        // decoded with the platform default charset below.
		        while ((current= bis.read())!= -1) {
		            baf.append((byte)current); 
		        }
		       
		        rispostaDR = new String(baf.toByteArray());
		        
		        int status = risposta.getStatusLine().getStatusCode();
		        System.out.print("Status line:"+status + ";");
		        
		        // Status 200 is the only success case, and the outcome is not returned to the
		        // caller.
		        if (status == 200){
		        	//La funzione si è conclusa senza errori e la risposta si trova in rispostaDR
		        	 System.out.println("DeleteRegistration OK");
		        }
		        else {System.out.println("In DeleteRegistration qualcosa è andato storto!");}
		        return ;
						
		  } catch (ClientProtocolException e) {
				e.printStackTrace();
				return ;
			} catch (IOException e) {
				e.printStackTrace();
				return;
		  }}
}
