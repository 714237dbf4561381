/*
 * Asks the web API to delete one vehicle by id with a GET to vehicle/delete/{id}, carrying the
 * stored bearer token, and reports success only when the status is exactly 200. The outcome is
 * returned and also kept in the static vehicleRemoved, which isVehicleRemoved reads until the next
 * call resets it. The response body is stored in rispostaAT.
 */
package velrario.webapi;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import velrario.fragment_test.R;
import velrario.utils.GenericSharedPreference;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

public class CARRIER_VEHICLE_DELETE {
	  
	  static String rispostaAT;
	  static URI website;
	  static boolean vehicleRemoved = false;
	  
	  /**
	   * Reports the outcome of the last call; false before any call.
	   */
	  public static boolean isVehicleRemoved() {
		return vehicleRemoved;
	}
	  /**
	   * Blocks until the response is read. The id is appended in decimal form, and any URI or I/O
	   * error is printed and leaves the result false.
	   */
	  public static Boolean CARRIER_VEHICLE_DELETE_REQUEST(final Context context, int id)
	  {	  
		  HttpClient httpclient = new DefaultHttpClient();
	    
		  GenericSharedPreference tinydb = new GenericSharedPreference(context);
	    
		  HttpGet request = new HttpGet();
	    
		  
		  // the outcome refers to this request only
		  vehicleRemoved = false;
	  
		  try 
		  {
			  URI website = new URI(context.getResources().getString(R.string.newURLapi)+"vehicle/delete/"+id);
			  
			  request.setURI(website);
	      
			  request.addHeader( "Authorization", "Bearer " +tinydb.getString("User_Token"));
			     
			  request.addHeader("Content-type", "application/json; charset=utf-8");
	                     
			  HttpResponse response = httpclient.execute(request);
			  
			  InputStream is = response.getEntity().getContent();
	                    
			  // The status is checked before the body is read, so a later body-read failure does
			  // not undo a true result; any other status, including other 2xx codes, counts as
			  // failure.
			  if(response.getStatusLine().getStatusCode()==200)
	    	  {
	    		  vehicleRemoved=true;
	    	  }
	            
	      BufferedInputStream bis = new BufferedInputStream(is);
	      ByteArrayBuffer baf = new ByteArrayBuffer(20);
	      int current = 0;
	      try {
	        while ((current = bis.read()) != -1) {
	          baf.append((byte) current);
	        }
	        // The body is stored only if the whole read completes.
	        rispostaAT = new String(baf.toByteArray());

	      } 
	      catch (IOException e) 
	      {
	        e.printStackTrace();
	      }
	          
	    } 
	    catch (URISyntaxException e) {
	      e.printStackTrace();
	    } 
	    catch (ClientProtocolException e) {
	      e.printStackTrace();
	    } 
	    catch (IOException e) {
	      e.printStackTrace();
	    }
	      
	    System.out.println("Esito eliminazione mezzo:"+vehicleRemoved);
	    
	    return vehicleRemoved;
	  }
	}
