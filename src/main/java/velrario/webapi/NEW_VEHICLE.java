/*
 * Posts a new vehicle to the web API as JSON, authenticated with a bearer token read from shared
 * preferences. It reports success only on HTTP status 200. The raw response body goes into a
 * static field, read afterwards with getResponseNewVehicle, so each call that reads a body
 * replaces the previous one.
 */
package velrario.webapi;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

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

public class NEW_VEHICLE {
	static String CategoryId;
	static String EquipmentId;
	static String Manufacturer;
	static String Model;
	static String NumberPlate;
	static String YearRegistration;
	static String LastRevision;
	static String NumberOfKm;
	/**
	 * Null until a body is read; a request that fails earlier leaves the old value.
	 */
	static String responseNewVehicle;

	public static String getResponseNewVehicle() {
		return responseNewVehicle;
	}
	/**
	 * Blocks until the server answers. If the request throws before a status is read, the status
	 * string stays empty and the method returns false.
	 */
	public static Boolean NEW_VEHICLE_REQUEST(Context context,String CategoryId,String EquipmentId,String Manufacturer,String Model,String NumberPlate,String YearRegistration,String LastRevision,String NumberOfKm){
		Boolean newVehicleOk = false;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(context.getResources().getString(R.string.newURLapi)+"vehicle/new");
		String newVehicleResponseStatusCode="";
		//recupero il token
		GenericSharedPreference tinydb=new GenericSharedPreference(context);
 		String token=tinydb.getString("User_Token");
		httppost.addHeader("Authorization","Bearer "+token);
			 		
				try {
					JSONObject json = new JSONObject();
					json.put("categoryId", CategoryId);
					json.put("equipmentId", EquipmentId);
					json.put("manufacturer", Manufacturer);
					json.put("model", Model);
					json.put("numberPlate", NumberPlate);
					// YearRegistration must be dd/MM/yyyy: "05/03/2010" parses to local midnight
					// and is sent as its GMT string. If it does not parse, the field is left out
					// of the JSON and the request still goes ahead.
					SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
					try {
						Date date = DATE_FORMAT.parse(YearRegistration);
						json.put("yearRegistration", date.toGMTString());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					json.put("lastRevision", LastRevision);
					json.put("numberOfKm", NumberOfKm);
					StringEntity parametri = new StringEntity(json.toString(), "UTF-8");
					httppost.setEntity(parametri);	
					httppost.addHeader("Content-type", "application/json; charset=utf-8");
					HttpResponse risposta = httpclient.execute(httppost);
					newVehicleResponseStatusCode=risposta.getStatusLine().getStatusCode()+"";
					InputStream is=risposta.getEntity().getContent();
					BufferedInputStream bis=new BufferedInputStream(is);
				    //converto la risposta in String
					ByteArrayBuffer baf=new ByteArrayBuffer(20);
					int current=0;
					while((current=bis.read()) !=-1){
						baf.append((byte)current);	
					}
					// Decoded with the platform default charset.
					responseNewVehicle = new String(baf.toByteArray());
				} catch (JSONException e) {
					e.printStackTrace();			
				}  catch (ClientProtocolException e) {
				} catch (IOException e) {
				}
				System.out.println("Risposta dal server grezza:"+responseNewVehicle+" statusCode:"+newVehicleResponseStatusCode);
				// Only exactly 200 counts, so 201 is reported as a failure.
				if ("200".equals(newVehicleResponseStatusCode)){
					 System.out.println("Veicolo aggiunto correttamente!");
					 newVehicleOk = true;
				 }
				 else
				 {
					 System.out.println("Veicolo NON aggiunto correttamente!,errore:"+newVehicleResponseStatusCode);
				 }
				return newVehicleOk;
	}
}
