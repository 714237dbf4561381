/*
 * Fetches the countries of one continent from the app's web API and stores them in a static list.
 * GEO_COUNTRIES_REQUEST appends the continent code to the common/countries/ path, reads the whole
 * body, parses it as a JSON array and copies each country's own fields plus its nested continent
 * object into a flat Country. URI, I/O and JSON failures are printed, not thrown; the result is
 * read through getCountriesList, and setCountriesList lets other code replace that shared list.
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

public class GEO_COUNTRIES {
	/**
	 * Shared result of the most recent request; null until a request reaches parsing, then
	 * replaced on every call that does.
	 */
	static LinkedList<Country> CountriesList;

	static URI website;

	static String rispostaGC;

	private static final String TAG_id = "id";
	private static final String TAG_name = "name";
	private static final String TAG_acronym = "acronym";

	private static final String TAG_continent = "continent";
	private static final String TAG_continent_id = "id";
	private static final String TAG_continent_code = "code";
	private static final String TAG_continent_name = "name";
	String continent_code;

	public static LinkedList<Country> getCountriesList() {
		return CountriesList;
	}

	public static void setCountriesList(LinkedList<Country> countriesList) {
		CountriesList = countriesList;
	}

	public GEO_COUNTRIES() {
		super();
	}
/**
 * Synchronous: blocks the caller for the network round trip. continent_code is appended to the
 * path as is, so a code with a space or another character illegal in a URI makes the URI
 * constructor throw and leaves the list untouched.
 */
public static void GEO_COUNTRIES_REQUEST(
		Context context,
		String continent_code){
	HttpClient httpclient = new DefaultHttpClient();
	HttpGet request = new HttpGet();
	try {
		URI website = new URI(context.getResources().getString(
				R.string.newURLapi) + "common/countries/"+continent_code);
		request.setURI(website);
		HttpResponse response = httpclient.execute(request);
		HttpEntity entity = response.getEntity();
		InputStream is = entity.getContent();
		BufferedInputStream bis = new BufferedInputStream(is);
		ByteArrayBuffer baf = new ByteArrayBuffer(20);
		int current = 0;
		// A read error is printed and whatever bytes arrived are still parsed.
		try {
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		rispostaGC = new String(baf.toByteArray());
		System.out.println(rispostaGC);
		JSONArray countriesArray;
		// The list is replaced before the JSON is parsed, so a parse error leaves it empty or
		// partly filled.
		CountriesList = new LinkedList<Country>();
		Country country;
		JSONObject countryObject = null,  JsonContinent;
		countriesArray = new JSONArray(rispostaGC);
		for (int i = 0; i < countriesArray.length(); i++) {
			country = new Country();
			countryObject = countriesArray.getJSONObject(i);
			country.setCountryId(countryObject.optString(TAG_id));
			country.setCountryName(countryObject.optString(TAG_name));
			country.setCountryAcronym(countryObject.optString(TAG_acronym));

			//{"id":"17","name":"Italia","acronym":"IT","continent":{…}}
			// Contient [
			// continent_id=4,
			// continent_code=EU, 
			// continent_name=Europa
			// ]
			JsonContinent = countryObject
					.getJSONObject(TAG_continent);
			country.setContinent_id(JsonContinent
					.optString(TAG_continent_id));
			country.setContinent_code(JsonContinent
					.optString(TAG_continent_code));
			country.setContinent_name(JsonContinent
					.optString(TAG_continent_name));
			CountriesList.add(country);
			
		}
	} catch (URISyntaxException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} catch (JSONException e) {
		e.printStackTrace();
	}
	// Null only when no call has got past the connection step; after a later network failure the
	// earlier list is printed again.
	if (CountriesList != null) {
	System.out.println("Numero Stati:" + CountriesList.size());
	System.out.println("Dettaglio Stati");
	for (int i = 0; i < CountriesList.size(); i++) {
		System.out.println(CountriesList.get(i).toString());
	}
	}
}
	
	 /**
	  * Flat record joining a country's id, name and acronym with the fields of its continent, all
	  * kept as strings.
	  */
	 public static class Country {
	 String countryId;
	 String countryName;
	 String countryAcronym;

	 String continent_id, continent_code, continent_name;
	
	 public Country() {super();}
	
	 public String getCountryId() {return countryId;}
	 public String getCountryName() {return countryName;}
	 public String getCountryAcronym() {return countryAcronym;}
	
	 public String getContinent_id() {return continent_id;}
	 public String getContinent_code() {return continent_code;}
	 public String getContinent_name() {return continent_name;}
	 
	 public void setCountryId(String countryId) {this.countryId = countryId;}
	 public void setCountryName(String countryName) {this.countryName = countryName;}
	 public void setCountryAcronym(String countryAcronym) {this.countryAcronym = countryAcronym;}
	 public void setContinent_id(String continent_id) {this.continent_id = continent_id;}
	 public void setContinent_code(String continent_code) {this.continent_code = continent_code;}
	 public void setContinent_name(String continent_name) {this.continent_name = continent_name;}
	 
	 @Override
	 public String toString() {
		return "Country [countryId=" + countryId + ", countryName=" + countryName
				+ ", countryAcronym=" + countryAcronym + ", continent_id="
				+ continent_id + ", continent_code=" + continent_code
				+ ", continent_name=" + continent_name + "]";
	}

	/**
	 * Parameter order differs from the fields: continent_code comes before continent_id, so
	 * positional callers must pass them in that order.
	 */
	public Country(
			 String countryId,
			 String countryName,
			 String countryAcronym,
			 String continent_code,
			 String	continent_id,
			 String	continent_name)
	 {
	 super();
	 this.countryId= countryId;
	 this.countryName= countryName;
	 this.countryAcronym= countryAcronym;
	 this.continent_code = continent_code;
	 this.continent_id = continent_id;
	 this.continent_name = continent_name;
	 
	 }
	 }
}
