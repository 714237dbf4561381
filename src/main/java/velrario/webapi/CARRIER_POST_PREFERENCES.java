/*
 * Saves a carrier's freight-category and geographic preferences by posting JSON to the
 * carrier/editpreferences endpoint. The static request method turns the id arrays into JSON arrays
 * and nests continent, country and region ids under GeographicPreference. It sends them with the
 * bearer token from shared preferences and stores the raw reply in responseCP, which
 * getResponseNewVehicle returns. It returns true only for HTTP status 200, and the network call
 * blocks the calling thread.
 */
package velrario.webapi;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import velrario.fragment_test.R;
import velrario.utils.GenericSharedPreference;

import org.apache.http.HttpEntity;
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

public class CARRIER_POST_PREFERENCES {


	/**
	 * Raw body of the latest reply. It is null until a call reads one and is left unchanged when a
	 * call fails before that point.
	 */
	static String responseCP;	
	static String OwnerCarrierId;
	static int[] FreightMacroCategoryIds;
	static int[] ContinentIds ;
	static int[] CountryIds;
	static int[] RegionIds ;

	public static String getResponseNewVehicle() {
		return responseCP;
	}



	public static Boolean CARRIER_POST_PREFERENCES_REQUEST(Context c,String OwnerCarrierId,int[] FreightMacroCategoryIds, int[] ContinentIds,int [] CountryIds,int [] RegionIds  ){

		String statusCode = "";
		Boolean Carrier_Preferencies_OK=false;
		String urlBase=c.getResources().getString(R.string.newURLapi);
		HttpClient httpclient = new DefaultHttpClient();		
		HttpPost httppost = new HttpPost(urlBase+"carrier/editpreferences");

		GenericSharedPreference tinydb = new GenericSharedPreference(c);						
		// The token is added before the try block, so it is in place whatever happens while the
		// body is built.
		httppost.addHeader("Authorization", "Bearer "+tinydb.getString("User_Token"));

		try {					
			JSONObject jsonParams = new JSONObject();
			jsonParams.put("OwnerCarrierId", OwnerCarrierId);					
			JSONArray FreightMacroCategoryIds_json = new JSONArray();			
			// FreightMacroCategoryIds is always present in the body, as an empty array when the
			// input is null or empty.
			if(FreightMacroCategoryIds==null || FreightMacroCategoryIds.length==0)
				jsonParams.put("FreightMacroCategoryIds",FreightMacroCategoryIds_json);
			else{

				// Zero entries are dropped: {3, 0, 7} is sent as [3,7], and {0, 0} as [].
				for(int p=0;p<FreightMacroCategoryIds.length;p++)
						if(FreightMacroCategoryIds[p]!=0)					
					FreightMacroCategoryIds_json.put(FreightMacroCategoryIds[p]);
			}
			jsonParams.put("FreightMacroCategoryIds",FreightMacroCategoryIds_json);

			JSONObject GeographicPreference_jsonParams = new JSONObject();
			JSONArray ContinentIds_json = new JSONArray();			
			if(ContinentIds==null ||ContinentIds.length==0 )
				jsonParams.put("ContinentIds",ContinentIds);
			else {
				for(int p=0;p<ContinentIds.length;p++)
						if(ContinentIds[p]!=0)
					ContinentIds_json.put(ContinentIds[p]);
			}

			// Each geographic list is always written into GeographicPreference, as an empty array
			// when no nonzero ids were given.
			GeographicPreference_jsonParams.put("ContinentIds",ContinentIds_json);	
			JSONArray CountryIds_json = new JSONArray();			
			if(CountryIds==null ||CountryIds.length==0 )
				jsonParams.put("CountryIds",CountryIds);
			else {
				for(int p=0;p<CountryIds.length;p++)
						if(CountryIds[p]!=0)
					CountryIds_json.put(CountryIds[p]);
			}


			GeographicPreference_jsonParams.put("CountryIds",CountryIds_json);	

			JSONArray RegionIds_json = new JSONArray();			
			if(RegionIds==null ||RegionIds.length==0 )
				jsonParams.put("RegionIds",RegionIds);
			else {
				for(int p=0;p<RegionIds.length;p++)
					if(RegionIds[p]!=0)
					RegionIds_json.put(RegionIds[p]);
			}
			GeographicPreference_jsonParams.put("RegionIds",RegionIds_json);	

			jsonParams.put("GeographicPreference",GeographicPreference_jsonParams);

			// No charset is passed here, so the library's default encoding applies to the body.
			StringEntity params = new StringEntity(jsonParams.toString());							
			httppost.setEntity(params);
			httppost.addHeader("Content-type", "application/json; charset=utf-8");
			HttpResponse risposta = httpclient.execute(httppost);			

			// Stays empty if the request throws, which sends the method down the failure branch
			// below.
			statusCode =  String.valueOf( risposta.getStatusLine().getStatusCode());
			HttpEntity entity = risposta.getEntity();
			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);		
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}

			responseCP = new String(baf.toByteArray());				
		} catch (ClientProtocolException e) {

		} catch (IOException e) {
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
		System.out.println("Risposta dal server grezza:"+responseCP+" statusCode:"+statusCode);

		// Only an exact 200 returns true; any other status, including other 2xx codes, returns
		// false.
		if ("200".equals(statusCode)) {
			Carrier_Preferencies_OK = true;
			System.out.println("Preferenze salvate correttamente!");

		} else {		
			System.out.println("Preferenze NON salvate correttamente!,errore:"+statusCode);
		}
		return Carrier_Preferencies_OK;
	}
}
