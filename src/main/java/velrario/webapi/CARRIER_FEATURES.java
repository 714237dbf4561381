/*
 * Fetches all carrier features from the web API's common/CarrierFeatures/ endpoint into a static
 * list read through getFeaturesList. CARRIER_FEATURES_REQUEST performs a blocking HTTP GET and
 * collects the full body. It parses the body as a JSON array and maps six keys of each object onto
 * a Feature: the feature type's id, code and name, plus the element's own id, code and name. The
 * list is shared static state, so the request must complete before the getter is read. The getter
 * returns null until a call reaches the parsing step.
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

public class CARRIER_FEATURES {
	
	/**
	 * Replaced by a new list on every request that gets a response; stays null, or keeps the
	 * previous list, when building the URI or executing the request throws.
	 */
	static LinkedList<Feature> FeaturesList;//Insieme delle caratteristiche disponibili
	/**
	 * Raw body of the last response, printed for logging.
	 */
	static	String rispostaFeatures;
	private static final String TAG_featureTypeId="featureTypeId";
	private static final String TAG_featureTypeCode="featureTypeCode";
	private static final String TAG_featureTypeName="featureTypeName";
	private static final String TAG_id="id";
	private static final String TAG_code="code";
	private static final String TAG_name="name";
	static	URI website;
	
	/**
	 * Holds the six string values of one JSON element as read: the three featureType values and
	 * the element's own id, code and name.
	 */
	public static class Feature{
		
		String featureTypeId;
	    String featureTypeCode;
	    String featureTypeName;
	    String id;
	    String code;
	    String name;
	    
	    
	    
		public Feature(String featureTypeId, String featureTypeCode,
				String featureTypeName, String id, String code, String name) {
			super();
			this.featureTypeId = featureTypeId;
			this.featureTypeCode = featureTypeCode;
			this.featureTypeName = featureTypeName;
			this.id = id;
			this.code = code;
			this.name = name;
		}
		
		/**
		 * Used by the parser, which fills the fields one by one through the setters.
		 */
		public Feature() {
		}

		@Override
		public String toString() {
			return "Feature [featureTypeId=" + featureTypeId
					+ ", featureTypeCode=" + featureTypeCode
					+ ", featureTypeName=" + featureTypeName + ", id=" + id
					+ ", code=" + code + ", name=" + name + "]";
		}
		public String getFeatureTypeId() {
			return featureTypeId;
		}
		public String getFeatureTypeCode() {
			return featureTypeCode;
		}
		public String getFeatureTypeName() {
			return featureTypeName;
		}
		public String getId() {
			return id;
		}
		public String getCode() {
			return code;
		}
		public String getName() {
			return name;
		}
		public void setFeatureTypeId(String featureTypeId) {
			this.featureTypeId = featureTypeId;
		}
		public void setFeatureTypeCode(String featureTypeCode) {
			this.featureTypeCode = featureTypeCode;
		}
		public void setFeatureTypeName(String featureTypeName) {
			this.featureTypeName = featureTypeName;
		}
		public void setId(String id) {
			this.id = id;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public void setName(String name) {
			this.name = name;
		}
	}
	
	/**
	 * Returns the shared list itself, so a caller sees the result of the last request that reached
	 * parsing.
	 */
	public static LinkedList<Feature> getFeaturesList(){
		return FeaturesList;
	}

	
	
	//Richiesta caratteristiche aggiuntive generiche///
	/**
	 *Metodo per recuperare la lista di tutte le caratteristiche aggiuntive, sia relative a compagnie
	 *sia relative agli envelope: per ogni caratteristica si popola un oggetto Feature
	 * @param appContext contesto da cui leggere l'URL dell'API
	 */
	
	public static void CARRIER_FEATURES_REQUEST(Context appContext){
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet request = new HttpGet();
		
		try {
		    
			// The path is appended as-is to the base URL string resource; this one ends with a
			// slash.
			java.net.URI website =new URI(appContext.getResources().getString(R.string.newURLapi)+"common/CarrierFeatures/");
			request.setURI(website);
			// Blocking network call; on Android it has to run off the main thread.
			HttpResponse response = httpclient.execute(request);
	  		
	  		InputStream is =null;
	  		is = response.getEntity().getContent();
	  		BufferedInputStream bis = new BufferedInputStream(is);
	  		// 20 is only the starting capacity; the buffer grows as each byte is appended.
	  		ByteArrayBuffer baf = new ByteArrayBuffer(20);
	  		
	  		int current = 0;
	  		// A read error keeps the bytes already read, so a truncated body is still decoded and
	  		// handed to the JSON parser.
	  		try {
	  			
				while((current = bis.read()) != -1){
					baf.append((byte)current);
				}
				
			} catch (IOException e1) {
				
				e1.printStackTrace();
				
			}
	  		
	  		// Decoded with the platform default charset.
	  		rispostaFeatures= new String(baf.toByteArray());
	  		System.out.println(rispostaFeatures);
	  		
	  		
	  		// Created before parsing, so a body that is not a JSON array leaves an empty list
	  		// rather than null.
	  		FeaturesList=new LinkedList<Feature>();
			
	  	 	try {
	  		
	  			// For a body of [{"id":"1","code":"A"}] one Feature is added with id 1, code A and
	  			// empty strings for the other four fields.
	  			JSONArray featuresArray = new JSONArray(rispostaFeatures);
				for (int i=0; i<featuresArray.length();i++) {
				
		            Feature feat = new Feature();
		            JSONObject DataTypeObject = featuresArray.getJSONObject(i);
		          
		            // optString returns an empty string for a missing key, so absent keys become
		            // "" rather than null.
		            feat.setFeatureTypeId(DataTypeObject.optString(TAG_featureTypeId));
		            feat.setFeatureTypeCode(DataTypeObject.optString(TAG_featureTypeCode));
		            feat.setFeatureTypeName(DataTypeObject.optString(TAG_featureTypeName));
		            feat.setId(DataTypeObject.optString(TAG_id));
		            feat.setCode(DataTypeObject.optString(TAG_code));
		            feat.setName(DataTypeObject.optString(TAG_name));
		            FeaturesList.add(feat);
		         }
				
	  		} catch (JSONException e) {
				// Features parsed before the failing element stay in the list.
				e.printStackTrace();
			}

	  		

		    } catch (URISyntaxException e) {
		    	
		      e.printStackTrace();
		      
		    } catch (IOException e) {
		    	
				e.printStackTrace();
				
			}
		  
		
		// Null only when the first request ever made failed before the list was created.
		if (FeaturesList != null) {
		System.out.println("Numero tipi di features:" +FeaturesList.size());
		System.out.println("Dettaglio tipi di features");
		
		for(int i=0;i<FeaturesList.size();i++){
			System.out.println(FeaturesList.get(i).toString());
		}
		}
	}

}
