/*
 * Fetches the carrier's preferences with an authenticated GET to the API's carrier/preferences
 * endpoint and turns the JSON reply into nested carrierPreferences objects.
 * CARRIER_GET_PREFERENCES_REQUEST reads the whole body and parses a freightMacroCategories array
 * and a geographicPreference object that holds continents, countries and regions. Each list is
 * stored through a static setter. Results live in static fields of this class and of
 * carrierPreferences and geographicPreferences, so every returned instance shows the data of the
 * latest parse, and each call replaces it. carrierPreferencesOk reports whether the last response
 * had status 200 and is reset to false at the start of each call.
 */
package velrario.webapi;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.utils.GenericSharedPreference;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CARRIER_GET_PREFERENCES {
	
	/**
	 * Runs synchronously on the calling thread, blocking on the network, and returns the
	 * carrierPref field. If the request throws before a new carrierPreferences is built, the value
	 * returned is whatever carrierPref held from an earlier call, or null on the first call. If
	 * parsing fails later, the new instance is returned while only the lists set before the
	 * failure are replaced.
	 */
	public static carrierPreferences CARRIER_GET_PREFERENCES_REQUEST(Context context){
		// Reset first so that a failure anywhere below leaves the flag false.
		carrierPreferencesOk = false;
		HttpClient httpclient = new DefaultHttpClient();
		// The newURLapi resource is concatenated directly with the path, so it has to end with a
		// slash. The request is kept in the public static httpget field and is replaced on every
		// call.
		httpget = new HttpGet(context.getResources().getString(R.string.newURLapi)+"carrier/preferences");
		GenericSharedPreference tinydb = new GenericSharedPreference(context);
		
		// The bearer token is the value stored under User_Token in GenericSharedPreference.
		httpget.addHeader("Authorization","Bearer "+tinydb.getString("User_Token"));
		httpget.addHeader("Content-type", "application/json; charset=utf-8");
		
		try {
			HttpResponse risposta = httpclient.execute(httpget);
            InputStream is = risposta.getEntity().getContent();
            BufferedInputStream bis = new BufferedInputStream(is);
            // The buffer starts at 20 bytes and grows as bytes are appended one at a time. A read
            // error mid-stream is only logged, and the bytes received so far are still parsed
            // below.
            ByteArrayBuffer baf = new ByteArrayBuffer(20);
            int current = 0;
            try {
            	while((current = bis.read()) != -1){
            		baf.append((byte)current);
            	}
            } catch (IOException e) {
            	e.printStackTrace();
            }
            // Decoded with the platform default charset, not with any charset named in the
            // response headers.
            rispostaCP = new String(baf.toByteArray());
            System.out.println(rispostaCP);
            // Only the flag depends on the status. Parsing continues for any status, so an error
            // body without the expected keys ends in a JSONException.
            if (risposta.getStatusLine().getStatusCode() == 200){
            	carrierPreferencesOk = true;
            }
            
            // Fresh lists on every call, so lists from earlier calls that callers still reach
            // through the static getters are replaced rather than appended to.
            freightMacroCategoryList = new LinkedList<carrierPreferences.freightMacroCategory>();
            continentList = new LinkedList<carrierPreferences.geographicPreferences.continent>();
            countryList = new LinkedList<carrierPreferences.geographicPreferences.country>();
            regionList = new LinkedList<carrierPreferences.geographicPreferences.region>();
            
            // carrierPref and geoPref hold no data of their own; everything goes into static
            // fields of the nested classes.
            carrierPref = new carrierPreferences();
            
            JSONObject object = new JSONObject (rispostaCP);
            
            // getJSONArray throws JSONException when the key is missing, which aborts the rest of
            // the parse. Inside the loop optString yields an empty string for a missing field
            // instead, so entries with gaps are still kept.
            JSONArray freightMacroCategory_json = object.getJSONArray(TAG_FreightMacroCategories);
            for (int j=0;j<freightMacroCategory_json.length();j++){
            	carrierPreferences.freightMacroCategory dettaglioFreightMacroCategory = new carrierPreferences.freightMacroCategory();
            	JSONObject dettaglioFMC = freightMacroCategory_json.getJSONObject(j);
            	dettaglioFreightMacroCategory.setFreightMacroCategory_id(dettaglioFMC.optString(TAG_FreightMacroCategories_id));
            	dettaglioFreightMacroCategory.setFreightMacroCategory_code(dettaglioFMC.optString(TAG_FreightMacroCategories_code));
            	dettaglioFreightMacroCategory.setFreightMacroCategory_name(dettaglioFMC.optString(TAG_FreightMacroCategories_name));
            	freightMacroCategoryList.add(dettaglioFreightMacroCategory);
            	
            }
            // Published before the geographic part is parsed, so a failure further down still
            // leaves the new category list visible through the static getter.
            carrierPref.setFreightMacroCategoryList(freightMacroCategoryList);
            geoPref = new carrierPreferences.geographicPreferences();
            // The reply uses the singular key geographicPreference for the object that holds the
            // three arrays continents, countries and regions.
            JSONObject geographicPreferencesObject = object.getJSONObject(TAG_geographicPreferences);
            
            JSONArray dettaglioGeographicPreferences_continent = geographicPreferencesObject.getJSONArray(TAG_geographicPreferences_continent);
            for(int k=0;k<dettaglioGeographicPreferences_continent.length();k++){
            	carrierPreferences.geographicPreferences.continent dettaglioContinent = new carrierPreferences.geographicPreferences.continent();
            	JSONObject dettaglioContinentObject = dettaglioGeographicPreferences_continent.getJSONObject(k);
            	dettaglioContinent.setcontinent_id(dettaglioContinentObject.optString(TAG_geographicPreferences_continent_id));
            	dettaglioContinent.setcontinent_code(dettaglioContinentObject.optString(TAG_geographicPreferences_continent_code));
            	dettaglioContinent.setcontinent_name(dettaglioContinentObject.optString(TAG_geographicPreferences_continent_name));
            	continentList.add(dettaglioContinent);
            }
            // Static setter called through the class name; the geoPref instance itself stores
            // nothing.
            carrierPreferences.geographicPreferences.setContinentList(continentList);
            JSONArray dettaglioGeographicPreferences_country = geographicPreferencesObject.getJSONArray(TAG_geographicPreferences_country);
            for (int l=0;l<dettaglioGeographicPreferences_country.length();l++){
            	carrierPreferences.geographicPreferences.country dettaglioCountry = new carrierPreferences.geographicPreferences.country();
            	JSONObject dettaglioCountryObject = dettaglioGeographicPreferences_country.getJSONObject(l);
            	dettaglioCountry.setCountry_id(dettaglioCountryObject.optString(TAG_geographicPreferences_country_id));
            	dettaglioCountry.setCountry_name(dettaglioCountryObject.optString(TAG_geographicPreferences_country_name));
            	dettaglioCountry.setCountry_acronym(dettaglioCountryObject.optString(TAG_geographicPreferences_country_acronym));
            
            	// Each country gets its own continent object built from its nested continent
            	// entry, separate from the instances in the continent list. Two countries on the
            	// same continent therefore hold two distinct continent objects with equal fields.
            	carrierPreferences.geographicPreferences.continent dettaglioContinent_context = new carrierPreferences.geographicPreferences.continent();
            	// Reads the same array element as the country again and takes its nested continent
            	// object. getJSONObject throws if a country has no continent, which ends the parse
            	// at that country and leaves the country list unpublished.
            	JSONObject dettaglioContinentObject_context = dettaglioGeographicPreferences_country.getJSONObject(l);
            	JSONObject dettaglioCountry_context = dettaglioContinentObject_context.getJSONObject(TAG_geographicPreferences_country_continent);
            	
            	dettaglioContinent_context.setcontinent_id(dettaglioCountry_context.optString(TAG_geographicPreferences_country_continent_id));
            	dettaglioContinent_context.setcontinent_code(dettaglioCountry_context.optString(TAG_geographicPreferences_country_continent_code));
            	dettaglioContinent_context.setcontinent_name(dettaglioCountry_context.optString(TAG_geographicPreferences_country_continent_name));
            	
            	dettaglioCountry.setContinent(dettaglioContinent_context);
            	
            	countryList.add(dettaglioCountry);
            }
            carrierPreferences.geographicPreferences.setCountryList(countryList);
            // Regions are flat. Each entry repeats its country's id, name and acronym and its
            // area's id, name and code beside its own id, code and name, so no country or
            // continent object is linked to it.
            JSONArray dettaglioGeographicPreferences_region = geographicPreferencesObject.getJSONArray(TAG_geographicPreferences_regions);
            for (int m=0;m<dettaglioGeographicPreferences_region.length();m++){
            	carrierPreferences.geographicPreferences.region dettaglioRegion = new carrierPreferences.geographicPreferences.region();
            	JSONObject dettaglioRegionObject = dettaglioGeographicPreferences_region.getJSONObject(m);
            	
            	dettaglioRegion.setCountry_id(dettaglioRegionObject.optString(TAG_geographicPreferences_regions_countryId));
            	dettaglioRegion.setCountry_name(dettaglioRegionObject.optString(TAG_geographicPreferences_regions_countryName));
            	dettaglioRegion.setCountry_Acronym(dettaglioRegionObject.optString(TAG_geographicPreferences_regions_Country_Acronym));
            	
            	dettaglioRegion.setRegionAreaId(dettaglioRegionObject.optString(TAG_geographicPreferences_regions_regionAreaId));
            	dettaglioRegion.setRegionAreaName(dettaglioRegionObject.optString(TAG_geographicPreferences_regions_regionAreaName));
            	dettaglioRegion.setRegionAreaCode(dettaglioRegionObject.optString(TAG_geographicPreferences_regions_regionAreaCode));
            	
            	dettaglioRegion.setId(dettaglioRegionObject.optString(TAG_geographicPreferences_regions_id));
            	dettaglioRegion.setCode(dettaglioRegionObject.optString(TAG_geographicPreferences_regions_code));
            	dettaglioRegion.setName(dettaglioRegionObject.optString(TAG_geographicPreferences_regions_name));
            	
            	
            	regionList.add(dettaglioRegion);
            	
            }
            carrierPreferences.geographicPreferences.setRegionList(regionList);
            // Attaches geoPref to carrierPref; getGeoPreferences then reaches the static
            // continent, country and region lists set above.
            carrierPref.setGeoPreferences(geoPref);
            

            
            
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e){
			e.printStackTrace();
		}
		
		try{
			// Debug dump of counts and entries. Any exception here is swallowed so the return is
			// always reached, for instance a NullPointerException when a list was never assigned
			// because the first call failed.
			System.out.println("Numero tipi di freightMacroCategory:"+freightMacroCategoryList.size());
			// The static getters are called through the nested class names, so this prints the
			// latest stored lists whatever instance is returned.
			System.out.println("Numero tipi di geographicPreferences Continents:"+CARRIER_GET_PREFERENCES.carrierPreferences.getGeoPreferences().getContinentList().size());
			System.out.println("Dettaglio tipi di geographycPreferences Continents:");
			for (int r=0;r<CARRIER_GET_PREFERENCES.carrierPreferences.getGeoPreferences().getContinentList().size();r++)
				System.out.println(CARRIER_GET_PREFERENCES.carrierPreferences.getGeoPreferences().getContinentList().get(r).toString());
			System.out.println("Numero tipi di geographicPreferences Country:"+CARRIER_GET_PREFERENCES.carrierPreferences.getGeoPreferences().getCountryList().size());
			System.out.println("Dettaglio tipi di geographycPreferences Country:");
			for (int u=0;u<CARRIER_GET_PREFERENCES.carrierPreferences.getGeoPreferences().getCountryList().size();u++)
				System.out.println(CARRIER_GET_PREFERENCES.carrierPreferences.getGeoPreferences().getCountryList().get(u).toString());
			System.out.println("Numero tipi di geographicPreferences Region:"+CARRIER_GET_PREFERENCES.carrierPreferences.getGeoPreferences().getRegionList().size());
			System.out.println("Dettaglio tipi di geographycPreferences Region:");
			for (int o=0;o<CARRIER_GET_PREFERENCES.carrierPreferences.getGeoPreferences().getRegionList().size();o++)
				System.out.println(CARRIER_GET_PREFERENCES.carrierPreferences.getGeoPreferences().getRegionList().get(o).toString());
			}catch (Exception e){
				
			}
		// Returns the shared static instance; a caller keeping it across calls sees later results,
		// since its data sits in static fields.
		return carrierPref;
	}
	
	/**
	 * Working state of the request, shared by all calls because it is static; each call reassigns
	 * these fields.
	 */
	static carrierPreferences carrierPref;
	static carrierPreferences.geographicPreferences geoPref;
	static LinkedList<carrierPreferences.freightMacroCategory> freightMacroCategoryList;
	static LinkedList<carrierPreferences.geographicPreferences.continent> continentList;
	static LinkedList<carrierPreferences.geographicPreferences.country> countryList;
	static LinkedList<carrierPreferences.geographicPreferences.region> regionList;
	
	/**
	 * Raw body text of the latest response, kept after the call ends.
	 */
	static String rispostaCP;
	public static HttpGet httpget;
	/**
	 * JSON keys of the reply. Several share the value id, code or name because they are looked up
	 * inside different objects.
	 */
	private static final String TAG_FreightMacroCategories = "freightMacroCategories";
	private static final String TAG_FreightMacroCategories_id = "id";
	private static final String TAG_FreightMacroCategories_code = "code";
	private static final String TAG_FreightMacroCategories_name = "name";
	private static final String TAG_geographicPreferences = "geographicPreference";
	private static final String TAG_geographicPreferences_continent = "continents";
	private static final String TAG_geographicPreferences_continent_id = "id";
	private static final String TAG_geographicPreferences_continent_code = "code";
	private static final String TAG_geographicPreferences_continent_name = "name";
	private static final String TAG_geographicPreferences_country = "countries";
	private static final String TAG_geographicPreferences_country_id = "id";
	private static final String TAG_geographicPreferences_country_name = "name";
	private static final String TAG_geographicPreferences_country_acronym = "acronym";
	private static final String TAG_geographicPreferences_country_continent = "continent";
	private static final String TAG_geographicPreferences_country_continent_id = "id";
	private static final String TAG_geographicPreferences_country_continent_code = "code";
	private static final String TAG_geographicPreferences_country_continent_name = "name";
	private static final String TAG_geographicPreferences_regions = "regions";
	private static final String TAG_geographicPreferences_regions_countryId = "countryId";
	private static final String TAG_geographicPreferences_regions_countryName = "countryName";
	private static final String TAG_geographicPreferences_regions_Country_Acronym = "countryAcronym";
	private static final String TAG_geographicPreferences_regions_regionAreaId = "regionAreaId";
	private static final String TAG_geographicPreferences_regions_regionAreaName = "regionAreaName";
	private static final String TAG_geographicPreferences_regions_regionAreaCode = "regionAreaCode";
	private static final String TAG_geographicPreferences_regions_id = "id";
	private static final String TAG_geographicPreferences_regions_code = "code";
	private static final String TAG_geographicPreferences_regions_name = "name";
	
	/**
	 * Boxed flag that is null until the first call; afterwards it is true only when the last
	 * response status was 200.
	 */
	public static Boolean carrierPreferencesOk;
	/**
	 * Holder returned to callers. Its two fields are static, so every instance and the class
	 * itself expose the same lists, as set by the last call of the request method.
	 */
	public static class carrierPreferences{
		static LinkedList<freightMacroCategory> freightMacroCategoryList;
		static geographicPreferences geoPreferences;
		
		
		public static LinkedList<freightMacroCategory> getFreightMacroCategoryList(){
			return freightMacroCategoryList;
		}
		public static geographicPreferences getGeoPreferences(){
			return geoPreferences;
		}
		public static void setFreightMacroCategoryList(LinkedList<freightMacroCategory> list){
			freightMacroCategoryList = list;
		}
		public static void setGeoPreferences(geographicPreferences pref){
			geoPreferences = pref;
		}
		
		
		
		
		/**
		 * One freight macro category made of id, code and name strings. Its fields belong to each
		 * instance, and the parser fills them through the setters after using the empty
		 * constructor.
		 */
		public static class freightMacroCategory{
			String freightMacroCategory_id;
			String freightMacroCategory_code;
			String freightMacroCategory_name;
			public freightMacroCategory (String id,String code,String name){
				this.freightMacroCategory_id = id;
				this.freightMacroCategory_code = code;
				this.freightMacroCategory_name = name;
			}
			
			public freightMacroCategory (){
				
			}
			@Override
			public String toString() {
				return "freightMacroCategory [freightMacroCategory_id="
						+ freightMacroCategory_id + ", freightMacroCategory_code="
						+ freightMacroCategory_code + ", freightMacroCategory_name="
						+ freightMacroCategory_name + "]";
			}
			public String getFreightMacroCategory_id() {
				return freightMacroCategory_id;
			}
			public String getFreightMacroCategory_code() {
				return freightMacroCategory_code;
			}
			public String getFreightMacroCategory_name() {
				return freightMacroCategory_name;
			}
			public void setFreightMacroCategory_id(String freightMacroCategory_id) {
				this.freightMacroCategory_id = freightMacroCategory_id;
			}
			public void setFreightMacroCategory_code(String freightMacroCategory_code) {
				this.freightMacroCategory_code = freightMacroCategory_code;
			}
			public void setFreightMacroCategory_name(String freightMacroCategory_name) {
				this.freightMacroCategory_name = freightMacroCategory_name;
			}
			
		}
			/**
			 * Like its enclosing class, keeps its three lists in static fields, so instances carry
			 * no data of their own.
			 */
			public static class geographicPreferences{
			static LinkedList<continent> continentList;
	 
			static LinkedList<country> countryList;
			static LinkedList<region> regionList;
			
			public static LinkedList<continent> getContinentList(){
				return continentList;
			}
			public static LinkedList<country> getCountryList(){
				return countryList;
			}
			public static LinkedList<region> getRegionList(){
				return regionList;
			}
			public static void setContinentList(LinkedList<continent> list){
				continentList = list;
			}
			public static void setCountryList(LinkedList<country> list){
				countryList = list;
			}
			public static void setRegionList(LinkedList<region> list){
				regionList = list;
			}
			
			
						/**
						 * Continent entry with id, code and name. It is used both in the continent
						 * list and as the continent held by each country.
						 */
						public static class continent{
				String continent_id ;
				String continent_code ;
				String continent_name ;
				
				public continent (String id,String code,String name){
					this.continent_id = id;
					this.continent_code = code;
					this.continent_name = name;
				}
				
				public continent(){
					
				}

				@Override
				public String toString() {
					return "continent [continent_id=" + continent_id
							+ ", continent_code=" + continent_code
							+ ", continent_name=" + continent_name + "]";
				}

				public String getcontinent_id() {
					return continent_id;
				}

				public String getcontinent_code() {
					return continent_code;
				}

				public String getcontinent_name() {
					return continent_name;
				}

				public void setcontinent_id(String continent_id) {
					this.continent_id = continent_id;
				}

				public void setcontinent_code(String continent_code) {
					this.continent_code = continent_code;
				}

				public void setcontinent_name(String continent_name) {
					this.continent_name = continent_name;
				}

				
				
				
				
				
			}
			
			/**
			 * Country with a reference to its own continent object; toString embeds that
			 * continent's toString, or null if none was set.
			 */
			public static class country {
				String country_id;
				String country_name;
				String country_acronym;
				continent continent;
				
				public country(String id,String name,String acronym,continent ct){
					this.country_id = id;
					this.country_name = name;
					this.country_acronym = acronym;
					this.continent = ct;
				}
				
				public country (){}

				@Override
				public String toString() {
					return "country [country_id=" + country_id + ", country_name="
							+ country_name + ", country_acronym=" + country_acronym
							+ ", continent=" + continent + "]";
				}

				public String getCountry_id() {
					return country_id;
				}

				public String getCountry_name() {
					return country_name;
				}

				public String getCountry_acronym() {
					return country_acronym;
				}

				public continent getContinent() {
					return continent;
				}

				public void setCountry_id(String country_id) {
					this.country_id = country_id;
				}

				public void setCountry_name(String country_name) {
					this.country_name = country_name;
				}

				public void setCountry_acronym(String country_acronym) {
					this.country_acronym = country_acronym;
				}

				public void setContinent(continent continent) {
					this.continent = continent;
				}
				
				
			}
			
			/**
			 * Region row with flat copies of its country and region-area fields. Only the implicit
			 * no-argument constructor exists, so every field is null until its setter runs.
			 */
			public static class region {
				String country_id;
				String country_name;
				String Country_Acronym;
				String regionAreaId;
				String regionAreaName;
				String regionAreaCode;
				String id;
				String code;
				String name;
				
				
				
				@Override
				public String toString() {
					return "region [country_id=" + country_id + ", country_name="
							+ country_name + ", Country_Acronym=" + Country_Acronym
							+ ", regionAreaId=" + regionAreaId + ", regionAreaName="
							+ regionAreaName + ", regionAreaCode=" + regionAreaCode
							+ ", id=" + id + ", code=" + code + ", name=" + name + "]";
				}
				
				public String getCountry_id() {
					return country_id;
				}

				public String getCountry_name() {
					return country_name;
				}

				public String getCountry_Acronym() {
					return Country_Acronym;
				}

				public String getRegionAreaId() {
					return regionAreaId;
				}

				public String getRegionAreaName() {
					return regionAreaName;
				}

				public String getRegionAreaCode() {
					return regionAreaCode;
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

				public void setCountry_id(String country_id) {
					this.country_id = country_id;
				}

				public void setCountry_name(String country_name) {
					this.country_name = country_name;
				}

				/**
				 * Assigns without this because the parameter differs only in letter case from the
				 * field Country_Acronym.
				 */
				public void setCountry_Acronym(String country_Acronym) {
					Country_Acronym = country_Acronym;
				}

				public void setRegionAreaId(String regionAreaId) {
					this.regionAreaId = regionAreaId;
				}

				public void setRegionAreaName(String regionAreaName) {
					this.regionAreaName = regionAreaName;
				}

				public void setRegionAreaCode(String regionAreaCode) {
					this.regionAreaCode = regionAreaCode;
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
		
		}
	}

}
