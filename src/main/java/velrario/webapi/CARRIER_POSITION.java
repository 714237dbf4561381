/*
 * Reports the carrier's current position to the API by POSTing a JSON body with an address and GPS
 * coordinates to carrier/position, using the stored bearer token. CARRIER_POSITION_REQUEST blocks
 * on the network, keeps the raw reply in the static response field and returns true only when the
 * status is 200, recording the same result in gpsOK.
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

public class CARRIER_POSITION {
	
	public static Boolean CARRIER_POSITION_REQUEST(Context context,String address,double lat,double lng,String vehicleId){
		
		gpsOK = false;
		//Contattiamo il webserver per informarlo della posizione del camionista
		String status="";
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(context.getResources().getString(R.string.newURLapi)+"carrier/position");
		GenericSharedPreference tinydb = new GenericSharedPreference(context); 
		
		try {
			 JSONObject obj = new JSONObject();
			 JSONObject obj2 = new JSONObject();
			
			 obj2.put("address", address);
			 obj2.put("gpsLatitude", lat);
			 obj2.put("gpsLongitude", lng);
			
			 // Coordinates are nested under position; for example lat 45.07 and lng 7.68 give a
			 // position object holding gpsLatitude 45.07 and gpsLongitude 7.68 beside the address.
			 obj.put("position", obj2);
			 
			 System.out.println("JSON:"+obj.toString());
			 httppost.addHeader("Authorization","Bearer "+tinydb.getString("User_Token"));
			 httppost.addHeader("Content-type", "application/json; charset=utf-8");
			 httppost.setEntity(new StringEntity(obj.toString(), "UTF-8"));
			
            HttpResponse risposta = httpclient.execute(httppost);
            
            status = ""+risposta.getStatusLine().getStatusCode();
            
            //------------------------INIZIO GESTIONE DELLE RISPOSTE BUFFERED-INPUTSTREAM------------------------
            InputStream is = risposta.getEntity().getContent();
            BufferedInputStream bis = new BufferedInputStream(is);
            ByteArrayBuffer baf = new ByteArrayBuffer(20);
            int current = 0;
            // A read error here jumps to the IOException handler, but status was already set, so
            // the call can still return true.
            while((current = bis.read()) != -1){
            	baf.append((byte)current);
            }
            response = new String(baf.toByteArray());
            //------------------------FINE GESTIONE DELLE RISPOSTE BUFFERED-INPUTSTREAM------------------------

		} catch (ClientProtocolException e){
			} catch (IOException e) {
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// response is static and reassigned only after a full read, so after a failed call it
			// still shows the previous reply.
			System.out.println("Risposta dal server grezza:"+response);
			
			if ("200".equals(status)){
				System.out.println("Coordinate inviate correttamente");
				gpsOK = true;
			} else{
				System.out.println("Coordinate NON inviata correttamente,errore:"+status);
				
			}
			

			
			
		return gpsOK;
	}
	static String mex;
	static String response = "";
	public static boolean gpsOK = false;
}
