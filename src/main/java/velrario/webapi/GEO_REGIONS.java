/*
 * Fetches the subdivisions of one country from the app's web API and keeps them in a static list.
 * GEO_REGIONS_REQUEST appends the country acronym to the common/regions/ path, reads the whole
 * body and parses it as a JSON array of flat objects, each carrying country, region area and its
 * own id, code and name fields, which it copies into a Region. URI, I/O and JSON failures are
 * printed, not thrown, and the result is read afterwards through getRegionList.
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GEO_REGIONS {
	
	/**
	 * Shared result of the latest request: null before any request reaches parsing, replaced on
	 * each call that does.
	 */
	static LinkedList<Region> RegionList;
	static URI website;
	static String rispostaGR;

	public static LinkedList<Region> getRegionList() {
		return RegionList;
	}

	 /**
	  * JSON keys read from each array element; all nine sit at the top level of the element, with
	  * no nested objects.
	  */
	 private static final String TAG_countryId = "countryId";
	 private static final String TAG_countryName = "countryName";
	 private static final String TAG_countryAcronym = "countryAcronym";
	 
	 private static final String TAG_regionAreaId = "regionAreaId";
	 private static final String TAG_regionAreaName = "regionAreaName";
	 private static final String TAG_regionAreaCode = "regionAreaCode";
	 
	 private static final String TAG_id = "id";
	 private static final String TAG_code = "code";
	 private static final String TAG_name = "name";
	 
	 String country_acronym;

	public GEO_REGIONS() {
		super();
	}
	

/**
 * Blocks the caller for the network round trip. The acronym is appended unencoded, so a value with
 * a space makes the URI constructor throw, and the list stays as it was.
 */
public static void GEO_REGIONS_REQUEST(
		Context context,
		String country_acronym){
	
	HttpClient httpclient = new DefaultHttpClient();
	HttpGet request = new HttpGet();
	try {
		URI website = new URI(context.getResources().getString(
				R.string.newURLapi) + "common/regions/"+country_acronym);
		request.setURI(website);
		HttpResponse response = httpclient.execute(request);
		HttpEntity entity = response.getEntity();
		InputStream is = entity.getContent();
		BufferedInputStream bis = new BufferedInputStream(is);
		ByteArrayBuffer baf = new ByteArrayBuffer(20);
		int current = 0;
		// A read error is printed and parsing continues on the bytes received so far.
		try {
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		rispostaGR = new String(baf.toByteArray());
		System.out.println(rispostaGR);
		JSONArray regionArray;
		// Replaced before parsing, so a JSON error leaves the list empty or holding the elements
		// read before the failure.
		RegionList = new LinkedList<Region>();
		Region regione;
		JSONObject regionObject;
		regionArray = new JSONArray(rispostaGR);
		//Recupero tutte le regioni
		for (int i = 0; i < regionArray.length(); i++) {
			regione = new Region();
			// getJSONObject throws JSONException if an element is not an object, ending the loop
			// with a partial list.
			regionObject = regionArray.getJSONObject(i);
			
			// optString gives an empty string for any missing key, so an element lacking fields
			// still yields a Region.
			regione.setCountryId(regionObject.optString(TAG_countryId));
			regione.setCountryName(regionObject.optString(TAG_countryName));
			regione.setCountryAcronym(regionObject.optString(TAG_countryAcronym));

			// Regioni
			regione.setRegionAreaId(regionObject.optString(TAG_regionAreaId));
			regione.setRegionAreaName(regionObject.optString(TAG_regionAreaName));
			regione.setRegionAreaCode(regionObject.optString(TAG_regionAreaCode));
		
			//Province
			regione.setId(regionObject.optString(TAG_id));
			regione.setCode(regionObject.optString(TAG_code));	
			regione.setName(regionObject.optString(TAG_name));
			RegionList.add(regione);
		
		}
	
	} catch (URISyntaxException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} catch (JSONException e) {
		e.printStackTrace();
	}
	// Null only if no call has yet got past the connection; after a later failure the previous
	// list is printed again.
	if (RegionList == null) {
		return;
	}
	System.out.println("Numero Regioni:" + RegionList.size());
	System.out.println("Dettaglio regioni");
	for (int i = 0; i < RegionList.size(); i++) {
		System.out
		.println(RegionList.get(i).toString());
	}
}

	 /**
	  * One row of the response, flattening the owning country, the enclosing region area and the
	  * entry's own id, code and name into strings.
	  */
	 public static class Region {

	 String countryId;
	 String countryName;
	 String countryAcronym;
	 
	 String regionAreaId;
	 String regionAreaName;
	 String regionAreaCode;
	 
	 String id;
	 String code;
	 String name;
	
	 public Region() {super();}
	
	 
	 public String getCountryId() {return countryId;}	public String getCountryName() {return countryName;}
	 public String getCountryAcronym() {return countryAcronym;}
	 
	 public String getRegionAreaId() {return regionAreaId;}	public String getRegionAreaName() {return regionAreaName;}
	 public String getRegionAreaCode() {return regionAreaCode;}	 
	 
	 public String getId() {return id;}	public String getCode() {return code;}
	 public String getName() {return name;}
	 
	 public void setCountryId(String countryId) {this.countryId = countryId;}
	 public void setCountryName(String countryName) {this.countryName = countryName;}
	 public void setCountryAcronym(String countryAcronym) {this.countryAcronym = countryAcronym;}
	 
	 public void setRegionAreaId(String regionAreaId) {this.regionAreaId = regionAreaId;}
	 public void setRegionAreaName(String regionAreaName) {this.regionAreaName = regionAreaName;}
	 public void setRegionAreaCode(String regionAreaCode) {this.regionAreaCode = regionAreaCode;}
	 
	 public void setId(String id) {this.id = id;}
	 public void setCode(String code) {this.code = code;}
	 public void setName(String name) {this.name = name;}

	@Override
	public String toString() {
		return "regione [countryId=" + countryId + ", countryName="
				+ countryName + ", countryAcronym=" + countryAcronym
				+ ", regionAreaId=" + regionAreaId + ", regionAreaName="
				+ regionAreaName + ", regionAreaCode=" + regionAreaCode
				+ ", id=" + id + ", code=" + code + ", name="
				+ name + "]";
	}


	/**
	 * Arguments follow the field order: country, region area, then the entry's own id, code and
	 * name.
	 */
	public Region(
			 String countryId,
			 String countryName,
			 String countryAcronym,
			 String regionAreaId,
			 String regionAreaName,
			 String regionAreaCode,
			 String	id,
			 String	code,
			 String	name)
	 {
	 super();
	 this.countryId= countryId;
	 this.countryName= countryName;
	 this.countryAcronym= countryAcronym;
	 //regioni
	 this.regionAreaId = regionAreaId;
	 this.regionAreaName = regionAreaName;
	 this.regionAreaCode = regionAreaCode;
	 //province
	 this.id = id;
	 this.code = code;
	 this.name = name;
	 
	 } 
	 
	 }
}
