/*
 * Fetches address types from the web API's common/addresstypes endpoint and keeps them in a static
 * list that callers read through getAddressTypesList. ADDRESS_TYPES_REQUEST runs a blocking HTTP
 * GET and reads the whole body byte by byte. It then parses the body as a JSON array and builds
 * one AddressType from the id, code and name keys of each element. The list is shared static
 * state, so a request must finish before the getter returns its data. The getter returns null
 * until the first call reaches the parsing step.
 */
package velrario.webapi;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;

import velrario.fragment_test.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADDRESS_TYPES {
	
	/**
	 * Replaced by a new list on each request that gets a response; stays null, or keeps the
	 * previous list, when the URI or HTTP step throws first.
	 */
	static LinkedList<AddressType> AddressTypesList;//Insieme dei tipi di indirizzo
	/**
	 * Raw body of the last response, printed for logging.
	 */
	static	String rispostaAT;
	private static final String TAG_addressType_id="id";
	private static final String TAG_addressType_code="code";
	private static final String TAG_addressType_name="name";
	
	static	URI website;
	
	public static class AddressType{
		
		String addressType_id;
	    String addressType_code;
	    String addressType_name;
	    
		@Override
		public String toString() {
			return "AddressType [addressType_id=" + addressType_id
					+ ", addressType_code=" + addressType_code
					+ ", addressType_name=" + addressType_name + "]";
		}
		
		public String getAddressType_id() {
			return addressType_id;
		}
		public String getAddressType_code() {
			return addressType_code;
		}
		public String getAddressType_name() {
			return addressType_name;
		}

		public void setAddressType_id(String addressType_id) {
			this.addressType_id = addressType_id;
		}
		public void setAddressType_code(String addressType_code) {
			this.addressType_code = addressType_code;
		}
		public void setAddressType_name(String addressType_name) {
			this.addressType_name = addressType_name;
		}

		public AddressType(){
		}
		
		/**
		 * Costruttore parametrizzato
		 */
		 public AddressType(String addressType_id,String addressType_code,String addressType_name) {
		   this.addressType_id=addressType_id;
		   this.addressType_code=addressType_code;
		   this.addressType_name=addressType_name;
		 }
	}
	
	
	/**
	 * 
	 * Metodo per la creazione di una lista di oggetti
	 * AddressType (composti da 3 campi: addressType_id,
	 * addressType_code, addressType_name. Per leggere
	 * la lista:
	 * <>
	 * LinkedList<AddressType> AdressTypesListResult =new LinkedList<AddressType>();
	 * AdressTypesListResult=AddressTypesList;
	 * </>
	 * 
	 * @param appContext contesto da cui leggere l'URL dell'API
	 * **/
	public static void ADDRESS_TYPES_REQUEST(Context appContext){
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet request = new HttpGet();
		
		try {
		    
			// The path is appended as-is to the base URL string resource, with no separator added.
			java.net.URI website =new URI(appContext.getResources().getString(R.string.newURLapi)+"common/addresstypes");
			request.setURI(website);
			
	  		// Blocking network call; on Android it has to run off the main thread.
	  		HttpResponse response = httpclient.execute(request);
	  		
	  		InputStream is =null;
	  		is = response.getEntity().getContent();
	  		BufferedInputStream bis = new BufferedInputStream(is);
	  		// 20 is only the starting capacity; the buffer grows as bytes are appended.
	  		ByteArrayBuffer baf = new ByteArrayBuffer(20);
	  		
	  		int current = 0;
	  		// A read error keeps the bytes received so far, and those are still decoded and parsed
	  		// below.
	  		try {
	  			
				while((current = bis.read()) != -1){
					baf.append((byte)current);
				}
				
			} catch (IOException e1) {
				
				e1.printStackTrace();
				
			}
	  		
	  		// Decoded with the platform default charset.
	  		rispostaAT= new String(baf.toByteArray());
	  		System.out.println(rispostaAT);
	  		
	  		
	  		// Created before parsing, so a body that is not a JSON array gives an empty list
	  		// rather than null.
	  		AddressTypesList=new LinkedList<AddressType>();

	  		
			try {
				JSONArray regionArray = new JSONArray(rispostaAT);
				for (int i=0;i<regionArray.length(); i++) {
		            AddressType addressType = new AddressType();
		            JSONObject addressTypeObject = regionArray.getJSONObject(i);
		           
		            // optString returns an empty string for a missing key, so a missing field
		            // gives "" instead of null.
		            addressType.setAddressType_id(addressTypeObject.optString(TAG_addressType_id));
		            addressType.setAddressType_code(addressTypeObject.optString(TAG_addressType_code));
		            addressType.setAddressType_name(addressTypeObject.optString(TAG_addressType_name));

		            AddressTypesList.add(addressType);
				}
			} catch (JSONException e) {
				// Elements parsed before the failing one stay in the list, so a failure partway
				// through leaves a partial result.
				e.printStackTrace();
			}
	  		
	  		


				
		    } catch (URISyntaxException e) {
		    	
		      e.printStackTrace();
		      
		    } catch (IOException e) {
		    	
				e.printStackTrace();
				
			}
		  
		
		// Null only when the very first request failed before the list was created.
		if (AddressTypesList != null) {
		System.out.println("Numero tipi di indirizzo:" +AddressTypesList.size());
		System.out.println("Dettaglio tipi di indirizzo");
		
		for(int i=0;i<AddressTypesList.size();i++){
			System.out.println(AddressTypesList.get(i).toString());
		}
		}
	}

	
	/**
	 * Returns the shared list itself, and its contents change only when a later request replaces
	 * it.
	 */
	public static LinkedList<AddressType> getAddressTypesList(){
		return AddressTypesList;
	}


}
