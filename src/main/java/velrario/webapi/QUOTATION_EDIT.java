/*
 * Sends a quotation edit to the web API as a JSON POST to the quotation/edit path with the stored
 * user token. The static method builds the body by string concatenation from fixed local values
 * and executes the request. It then reads the whole reply into the static rispostaQE and prints
 * the status code. Nothing is returned, so callers read the outcome from rispostaQE.
 */
package velrario.webapi;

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
import org.apache.http.message.BasicHeader;
import org.apache.http.util.ByteArrayBuffer;

public class QUOTATION_EDIT {
	static HttpResponse httpresponse;
  /**
   * Raw body of the last reply, shared across calls; it is left unchanged when execute fails.
   */
  static String rispostaQE;
    
  /**
   * A static method with the same name as the class, not a constructor; the Context serves only
   * the URL resource and the token storage.
   */
  public static void QUOTATION_EDIT(Context context){
	  
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(context.getResources().getString(R.string.newURLapi)+"quotation/edit");
		InputStream is = null;
	
      		GenericSharedPreference tinydb=new GenericSharedPreference(context);
      
      		String token=tinydb.getString("User_Token");
      		System.out.println("Token proveniente dalla Login:"+(token==null?"null":"***"));
      		String tokenBearer="Bearer "+token;
      		httppost.addHeader("Authorization",tokenBearer);
      		
      		// Fixed values sent as the edit; each is a string, so the numbers also go out quoted.
      		String id="1";
      		String shipmentRequestId = "1";
      	    String price = "20";
      		String note = "nessuna";
      	    String DD_dateTypeId="4"; 
      	    String DD_dateTypeCode = "DT_104";
      	    String DD_date = "Dec 29 2014";
      	    String AD_dateTypeId = "4";
      	    String AD_dateTypeCode = "DT_104";
      	    String AD_date = "Dec 31 2014";
      	    String vehicle_categoryId = "1";
      	    String vehicle_equipmentId="1";
      	    String vehicle_manufacturer = "iveco";
      	    String vehicle_model = "stralis";
      	    
      	    StringEntity parametri;
            try {
        	// Values are spliced into the JSON text without escaping, so each one must be free of
        	// double quotes and backslashes for the body to stay valid JSON.
        	parametri = new StringEntity("{\"id\":\"" + id + "\"," + 
        			"\"shipmentRequestId\":\"" + shipmentRequestId + "\"," +
        			"\"price\":\"" + price + "\"," +
        			"\"note\":\"" + note + "\"," +
        			"\"departureDate\":" +  "{" +
        									"\"dateTypeId\":\"" + DD_dateTypeId + "\"," +
        									"\"dateTypeCode\":\"" + DD_dateTypeCode + "\"," +
        									"\"date\":\"" + DD_date + "\"" +
        									"}," +
        			"\"arrivalDate\":" + "{" +
        									"\"dateTypeId\":\"" + AD_dateTypeId + "\"," + 
        									"\"dateTypeCode\":\"" + AD_dateTypeCode + "\"," +
        									"\"date\":\"" + AD_date + "\"" +
        									"}," +
        			"\"vehicle\":" + "{" +
        									"\"categoryId\":\"" + vehicle_categoryId + "\"," +
        									"\"equipmentId\":\"" + vehicle_equipmentId + "\"," +
        									"\"manufacturer\":\"" + vehicle_manufacturer + "\"," +
        									"\"model\":\"" + vehicle_model + "\"" +
        									"}" +
        			"}");
    	parametri.setContentType("application/json;charset=UTF-8");
    	parametri.setContentEncoding(new BasicHeader("Content-Type","application/json;charset=UTF-8"));
    	httppost.setEntity(parametri);
            } catch (UnsupportedEncodingException e) {
    	// If the entity cannot be built, the request is still sent, just without a body.
    	e.printStackTrace();
                    }									
      		HttpResponse risposta = null;
			try {
				risposta = httpclient.execute(httppost);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A failed execute leaves risposta null, and the method stops here before reading or
			// printing anything.
			if (risposta == null) return;
			try {
				is=risposta.getEntity().getContent();
			 } catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Reads byte by byte into a buffer that starts at 20 bytes and grows as needed; a read
			// error keeps whatever was read up to that point.
			BufferedInputStream bis=new BufferedInputStream(is);
		    //converto la risposta in String
			ByteArrayBuffer baf=new ByteArrayBuffer(20);
			int current=0;
			try {
				while((current=bis.read()) !=-1){
				   	baf.append((byte)current);	
				   	}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Decoded with the platform default charset.
			rispostaQE= new String(baf.toByteArray());
			
					System.out.println("Status line:"+risposta.getStatusLine().getStatusCode());
		System.out.println("rispostaRC:"+rispostaQE);
      		
  }
}
