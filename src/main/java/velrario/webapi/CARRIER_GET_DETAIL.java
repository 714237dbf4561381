/*
 * Fetches a carrier detail record from a web API and turns the JSON reply into a CarrierProfile.
 * CARRIER_GET_DETAIL_REQUEST sends one authenticated GET and keeps the raw body in rispostaDetail
 * and the 200-or-not outcome in carrierDetailOk. Both are static fields that callers can read
 * after it returns. It then parses the body section by section into a new profile: carrier fields,
 * address, payment methods, payment terms, services and photo. The profile and its three nested
 * id/code/name record types are plain mutable holders filled through setters. Parsing stops at the
 * first section that fails, so the returned profile can be partly filled, and the status flag must
 * be checked on its own.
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
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state; every member is static, so each call overwrites the same response fields
 * and concurrent calls share them.
 */
public class CARRIER_GET_DETAIL {


	/**
	 * Response of the most recently executed request, read for its status code inside the try
	 * block and again by the log line after it.
	 */
	private static HttpResponse risposta;

	static HttpResponse httpresponse;
	/**
	 * Raw body text of the latest reply. It is stored before the status check, so error replies
	 * are kept and parsed as well; the parser reads the body from here.
	 */
	public static String rispostaDetail;
	/**
	 * Reset to false at the start of each request and set to true only for status 200. It says
	 * nothing about parsing, so a 200 reply with malformed JSON still leaves it true.
	 */
	public static Boolean carrierDetailOk;

	/******CARRIER LIST*****/
	private static final String TAG_carrier_id = "id";
	private static final String TAG_carrier_email = "email";
	private static final String TAG_carrier_name = "name";
	private static final String TAG_carrier_phone = "phone";
	private static final String TAG_carrier_mobilePhone = "mobilePhone";
	private static final String TAG_carrier_yearStartingActivity = "yearStartingActivity";
	private static final String TAG_carrier_fiscalCode = "fiscalCode";
	private static final String TAG_carrier_thirdPartRoadTransportRegisterCode = "thirdPartRoadTransportRegisterCode";
	private static final String TAG_carrier_vatNumber = "vatNumber";
	private static final String TAG_carrier_description = "description";
	private static final String TAG_carrier_webSite = "webSite";
	private static final String TAG_carrier_emailNotification = "emailNotification";

	/****** JSON LIST ****/
	private static final String TAG_address_addressTypeId = "addressTypeId";
	private static final String TAG_address_addressTypeValue = "addressTypeValue";
	private static final String TAG_address_fullAddress = "fullAddress";
	private static final String TAG_address_streetName = "streetName";
	private static final String TAG_address_streetNumber = "streetNumber";
	private static final String TAG_address_zipCode="zipCode";
	private static final String TAG_address_city = "city";
	private static final String TAG_address_province = "province";
	private static final String TAG_address_region = "region";
	private static final String TAG_address_country = "country";
	private static final String TAG_address_gpsLatitude = "gpsLatitude";
	private static final String TAG_address_gpsLongitude ="gpsLongitude";




	/**********PAYMENT_METHODS LIST *******/

	private static final String TAG_paymentMethods = "paymentMethods";
	private static final String TAG_paymentMethods_id = "id";
	private static final String TAG_paymentMethods_code = "code";
	private static final String TAG_paymentMethods_name = "name";

	/********PAYMENT_TERMS LIST******/

	private static final String TAG_paymentTerms = "paymentTerms";
	private static final String TAG_paymentTerms_id = "id";
	private static final String TAG_paymentTerms_code = "code";
	private static final String TAG_paymentTerms_name = "name";

	/*******SERVICES LIST******/

	private static final String TAG_services= "services";
	private static final String TAG_services_id = "id";
	private static final String TAG_services_code = "code";
	private static final String TAG_services_name = "name";

	/******PHOTOPROFILE LIST *******/
	static final String TAG_photoProfile ="photoProfile";
	static final String TAG_photoProfile_id ="id";
	static final String TAG_photoProfile_filePath ="filePath";
	static final String TAG_photoProfile_fileName ="fileName";
	static final String TAG_photoProfile_originalFileName ="originalFileName";
	static final String TAG_photoProfile_photoBytes ="photoBytes";
	static final String TAGphotoProfile_contentType ="contentType";
	static final String TAG_photoProfile_isLogoPhoto ="isLogoPhoto";
	static final String TAG_photoProfile_width ="width";
	static final String TAG_photoProfile_height ="height";

	/******ADDRESS LIST*****/

	private static final String TAG_address = "address";


	/**
	 * Sends the request and parses its reply in one blocking call, returning a new CarrierProfile
	 * each time. Network and protocol errors are printed, and parsing still runs on whatever body
	 * text rispostaDetail holds. A JSON error stops parsing at the failing section and leaves the
	 * unreached fields and lists null.
	 */
	public static CarrierProfile CARRIER_GET_DETAIL_REQUEST(Context context)
	{
		// A new client is created on every call, so no connection or cookie state carries over
		// from one call to the next.
		HttpClient httpclient = new DefaultHttpClient();
		/**
		 * API GET Request.
		 */
		HttpGet httpget = new HttpGet(context.getResources().getString(R.string.newURLapi)+"carrier/detail");
		// Cleared before anything can fail, so an exception or a non-200 reply leaves it false for
		// the caller.
		carrierDetailOk =false;


		GenericSharedPreference tinydb=new GenericSharedPreference(context); //Istanzio il tinydb

		/* token autenticazione di tipo Bearer*/
		httpget.addHeader("Authorization", "Bearer "+tinydb.getString("User_Token"));
		// Declares JSON even though this GET sends no body; the header goes out with the request
		// as is.
		httpget.addHeader("Content-type", "application/json; charset=utf-8");

		
		try {
			
			// Blocks the calling thread until the server's response arrives or an exception is
			// thrown.
			risposta=httpclient.execute(httpget);
			InputStream is = risposta.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			// Starts with room for 20 bytes and grows as bytes are appended, so a body of any
			// length fits. The loop below copies the stream one byte at a time through the
			// buffered stream.
			ByteArrayBuffer baf = new ByteArrayBuffer(20);
			int current =0;
			// read returns -1 only at end of stream; every other value is a byte in 0 to 255,
			// narrowed to a byte before it is appended.
			while((current = bis.read()) != -1){
				baf.append((byte)current);
			}

			/*QUI LA RISPOSTA DEL SERVER E' MEMORIZZATA IN UNA STRINGA*/
			rispostaDetail = new String(baf.toByteArray());
			/** Controllo che la risposta sia 200  **/
			if(risposta.getStatusLine().getStatusCode()==200)
			{
				// Any other code, such as 401 or 500, leaves the flag false, yet the body stored
				// above is still parsed below as if it were a carrier record.
				carrierDetailOk=true;				
			}

		}catch (ClientProtocolException e) {
			// A failed request is only printed; control continues to parsing with whatever body
			// text is held.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Guards the log line against a response that was never obtained.
		if (risposta != null) {
			System.out.println("Status line:"+risposta.getStatusLine().getStatusCode());
		}
		System.out.println("risposta dettaglioCorriere:"+rispostaDetail);

		// Created before parsing so it can be returned even when parsing fails part way through.
		CarrierProfile corriere=new CarrierProfile();
		
		// The three lists start empty and are attached to the profile only after their loop
		// finishes. A section that fails leaves its own list and every later one null on the
		// profile.
		LinkedList<CarrierProfile.paymentMethods> paymentMethodsList=new LinkedList<CarrierProfile.paymentMethods>();
		
		LinkedList<CarrierProfile.paymentTerms>paymentTermsList=new LinkedList<CarrierProfile.paymentTerms>();
		
		LinkedList<CarrierProfile.services>servicesList=new LinkedList<CarrierProfile.services>();
		
		// A single try block covers every section, so the first JSONException skips all sections
		// after the one that failed.
		try {
			// a missing response body is parsed as empty and rejected by JSONException
			JSONObject linksJSONObj = new JSONObject(rispostaDetail != null ? rispostaDetail : "");		
		
			 // optString returns an empty string for an absent key, so these twelve top-level
			 // reads cannot throw.
			 corriere.setCarrier_id(linksJSONObj.optString("id"));
			 corriere.setCarrier_email(linksJSONObj.optString("email"));				
			 corriere.setCarrier_name(linksJSONObj.optString("name"));					
			 corriere.setCarrier_phone(linksJSONObj.optString("phone"));					 
			 corriere.setCarrier_mobilePhone(linksJSONObj.optString("mobilePhone"));				 
			 corriere.setCarrier_yearStartingActivity(linksJSONObj.optString("yearStartingActivity"));			
			 corriere.setCarrier_fiscalCode(linksJSONObj.optString("fiscalCode"));					
			 corriere.setCarrier_thirdPartRoadTransportRegisterCode(linksJSONObj.optString("thirdPartRoadTransportRegisterCode"));		
			 corriere.setCarrier_vatNumber(linksJSONObj.optString("vatNumber"));		
			 corriere.setCarrier_description(linksJSONObj.optString("description"));		
			 corriere.setCarrier_webSite(linksJSONObj.optString("webSite"));
			 corriere.setCarrier_emailNotification(linksJSONObj.optString("emailNotification"));			
			 

			// Unlike optString, getJSONObject throws when address is absent or not an object. That
			// jumps to the catch and leaves the address fields, lists and photo fields unset.
			// Example: a body holding only id and name gives a profile with those two set, the
			// other ten carrier fields as empty strings, and everything else null.
			JSONObject linksJSONObjtwo = linksJSONObj.getJSONObject(TAG_address);	
		

			corriere.setAddress_addressTypeId(linksJSONObjtwo.optString(TAG_address_addressTypeId));				
			corriere.setAddress_addressTypeValue(linksJSONObjtwo.optString(TAG_address_addressTypeValue));			
			corriere.setAddress_fullAddress(linksJSONObjtwo.optString(TAG_address_fullAddress));				
			corriere.setAddress_streetName(linksJSONObjtwo.optString( TAG_address_streetName ));				
			corriere.setAddress_streetNumber(linksJSONObjtwo.optString(TAG_address_streetNumber));				
			corriere.setAddress_zipCode(linksJSONObjtwo.optString(TAG_address_zipCode));			
			corriere.setAddress_city(linksJSONObjtwo.optString(TAG_address_city));					
			corriere.setAddress_province(linksJSONObjtwo.optString(TAG_address_province));	
			corriere.setAddress_region(linksJSONObjtwo.optString(TAG_address_region));		
			corriere.setAddress_country(linksJSONObjtwo.optString(TAG_address_country));			
			corriere.setAddress_gpsLatitude(linksJSONObjtwo.optString(TAG_address_gpsLatitude));					
			corriere.setAddress_gpsLongitude(linksJSONObjtwo.optString(TAG_address_gpsLongitude));
		


			/*iterazione array di oggetti in java*/
			JSONArray linksJSONObjThree = linksJSONObj.getJSONArray(TAG_paymentMethods);
			// One counter serves all three loops and is reset to 0 at the start of each.
			int i;
			for(i=0;i<linksJSONObjThree.length();i++){

				// getJSONObject(i) throws when an element is not an object. The elements already
				// added stay in the local list, but that list is then never attached to the
				// profile.
				JSONObject aux=linksJSONObjThree.getJSONObject(i);		

				CarrierProfile.paymentMethods auxPayMet=new CarrierProfile.paymentMethods();
				auxPayMet.setId(aux.optString(TAG_paymentMethods_id));
				auxPayMet.setCode(aux.optString(TAG_paymentMethods_code));			
				auxPayMet.setName(aux.optString(TAG_paymentMethods_name));				
				
				// Entries are appended in array order, so list position matches the server's array
				// index.
				paymentMethodsList.add(auxPayMet);
			
				
			}
			//inserisco la lista dei metodi di pagamento nell'oggetto	
			corriere.setPaymentMethodsList(paymentMethodsList);
	
			
				/*iterazione array di oggetti in java*/
				JSONArray linksJSONObjFour = linksJSONObj.getJSONArray(TAG_paymentTerms);
				// Reached only if paymentMethods parsed in full. An empty array gives an empty
				// list that is still attached, not null.
				for(i=0;i<linksJSONObjFour.length();i++){

					JSONObject aux=linksJSONObjFour.getJSONObject(i);		

					CarrierProfile.paymentTerms auxPayterms=new CarrierProfile.paymentTerms();
					
					auxPayterms.setId(aux.optString(TAG_paymentTerms_id));
					auxPayterms.setCode(aux.optString(TAG_paymentTerms_code));			
					auxPayterms.setName(aux.optString(TAG_paymentTerms_name));				
					
					// Each term gets its own new holder, so entries share no state with one
					// another.
					paymentTermsList.add(auxPayterms);
				
					
				}
				//inserisco la lista dei paymentTerms nell'oggetto	
				corriere.setPaymentTermsList(paymentTermsList);
				
				
				
				
					/*iterazione array di oggetti in java*/
					JSONArray linksJSONObjFive = linksJSONObj.getJSONArray(TAG_services);
					// Reached only if paymentMethods and paymentTerms both parsed. A missing
					// services key throws here and leaves the services list and all photo fields
					// unset.
					for(i=0;i<linksJSONObjFive.length();i++){

						JSONObject aux=linksJSONObjFive.getJSONObject(i);		

					CarrierProfile.services auxService=new CarrierProfile.services();
						
						auxService.setId(aux.optString(TAG_services_id));
						auxService.setCode(aux.optString(TAG_services_code));			
						auxService.setName(aux.optString(TAG_services_name));				
						
						// As in the two loops above, entries keep the array's order.
						servicesList.add(auxService);
					
						
					}
					//inserisco la lista dei servizi nell'oggetto	
					corriere.setServicesList(servicesList);
					
			
				/*INIZIO LISTA PHOTOPROFILE	*/

				JSONObject linksJSONObjsix = linksJSONObj.getJSONObject(TAG_photoProfile);	
			

				
				// photoProfile is the last section read, so a body lacking only it still yields
				// all three lists and the address. The photo values, including photoBytes, are
				// stored as the strings optString returns, with no decoding here.
				corriere.setPhotoProfile_id(linksJSONObjsix.optString(TAG_photoProfile_id));				
				corriere.setPhotoProfile_filePath(linksJSONObjsix.optString(TAG_photoProfile_filePath));			
				corriere.setPhotoProfile_fileName(linksJSONObjsix.optString(TAG_photoProfile_fileName));				
				corriere.setPhotoProfile_originalFileName(linksJSONObjsix.optString( TAG_photoProfile_originalFileName));				
				corriere.setPhotoProfile_photoBytes(linksJSONObjsix.optString(TAG_photoProfile_photoBytes));				
				corriere.setPhotoProfile_contentType(linksJSONObjsix.optString(TAGphotoProfile_contentType));			
				corriere.setPhotoProfile_isLogoPhoto(linksJSONObjsix.optString(TAG_photoProfile_isLogoPhoto));					
				corriere.setPhotoProfile_width(linksJSONObjsix.optString(TAG_photoProfile_width));	
				corriere.setPhotoProfile_height(linksJSONObjsix.optString(TAG_photoProfile_height));				
			
		} catch (JSONException e) {
			// After this, the partly filled profile is still returned, holding everything set
			// before the failing section.
			e.printStackTrace();
		}

		
		// toString leaves out the three lists, so this log shows only the scalar fields.
		System.out.println("Profilo corriere:"+corriere.toString());
		

		return corriere;

	}
	
	/**
	 * Mutable holder for every value the detail reply carries, all as Strings, including numeric
	 * ones such as GPS coordinates, width and height, which callers must convert themselves.
	 * Fields have package access, so code in velrario.webapi can read and write them without the
	 * setters.
	 */
	public static class CarrierProfile{
		
		String carrier_id;
		String carrier_email;
		String carrier_name;
		String carrier_phone;
		String carrier_mobilePhone;
		String carrier_yearStartingActivity;
		String carrier_fiscalCode;
		String carrier_thirdPartRoadTransportRegisterCode;
		String carrier_vatNumber;
		String carrier_description;
		String carrier_webSite;
		String carrier_emailNotification;
		
		//address
		String address_addressTypeId;
		String address_addressTypeValue;
		String address_fullAddress;
		String address_streetName;
		String address_streetNumber;
		String address_zipCode;
		String address_city;
		String address_province;
		String address_region;
		String address_country;
		String address_gpsLatitude;
		String address_gpsLongitude;
		
		//paymentmethods

		LinkedList<paymentMethods> paymentMethodsList;
		
		/**
		 * Like the other two lists, null until the request method attaches it, and null for good
		 * if parsing stopped before its section.
		 */
		LinkedList<paymentTerms>paymentTermsList;
		
		LinkedList<services>servicesList;
		
		//photoProfile
		
		String photoProfile_id;
		String photoProfile_filePath;
		String photoProfile_fileName;
		String photoProfile_originalFileName;
		String photoProfile_photoBytes;
		String photoProfile_contentType;
		String photoProfile_isLogoPhoto;
		String photoProfile_width;
		String photoProfile_height;


		/**
		 * Stores each argument as given. The three lists are kept by reference, so later changes
		 * to a passed list show up in this profile.
		 */
		public CarrierProfile(String carrier_id, String carrier_email,
				String carrier_name, String carrier_phone,
				String carrier_mobilePhone, String carrier_yearStartingActivity,
				String carrier_fiscalCode,
				String carrier_thirdPartRoadTransportRegisterCode,
				String carrier_vatNumber, String carrier_description,
				String carrier_webSite, String carrier_emailNotification,
				String address_addressTypeId, String address_addressTypeValue,
				String address_fullAddress, String address_streetName,
				String address_streetNumber, String address_zipCode,
				String address_city, String address_province,
				String address_region, String address_country,
				String address_gpsLatitude, String address_gpsLongitude,
				LinkedList<paymentMethods> paymentMethodsList,
				LinkedList<paymentTerms> paymentTermsList,
				LinkedList<services> servicesList, String photoProfile_id,
				String photoProfile_filePath, String photoProfile_fileName,
				String photoProfile_originalFileName,
				String photoProfile_photoBytes, String photoProfile_contentType,
				String photoProfile_isLogoPhoto, String photoProfile_width,
				String photoProfile_height) {
			this.carrier_id = carrier_id;
			this.carrier_email = carrier_email;
			this.carrier_name = carrier_name;
			this.carrier_phone = carrier_phone;
			this.carrier_mobilePhone = carrier_mobilePhone;
			this.carrier_yearStartingActivity = carrier_yearStartingActivity;
			this.carrier_fiscalCode = carrier_fiscalCode;
			this.carrier_thirdPartRoadTransportRegisterCode = carrier_thirdPartRoadTransportRegisterCode;
			this.carrier_vatNumber = carrier_vatNumber;
			this.carrier_description = carrier_description;
			this.carrier_webSite = carrier_webSite;
			this.carrier_emailNotification = carrier_emailNotification;
			this.address_addressTypeId = address_addressTypeId;
			this.address_addressTypeValue = address_addressTypeValue;
			this.address_fullAddress = address_fullAddress;
			this.address_streetName = address_streetName;
			this.address_streetNumber = address_streetNumber;
			this.address_zipCode = address_zipCode;
			this.address_city = address_city;
			this.address_province = address_province;
			this.address_region = address_region;
			this.address_country = address_country;
			this.address_gpsLatitude = address_gpsLatitude;
			this.address_gpsLongitude = address_gpsLongitude;
			this.paymentMethodsList = paymentMethodsList;
			this.paymentTermsList = paymentTermsList;
			this.servicesList = servicesList;
			this.photoProfile_id = photoProfile_id;
			this.photoProfile_filePath = photoProfile_filePath;
			this.photoProfile_fileName = photoProfile_fileName;
			this.photoProfile_originalFileName = photoProfile_originalFileName;
			this.photoProfile_photoBytes = photoProfile_photoBytes;
			this.photoProfile_contentType = photoProfile_contentType;
			this.photoProfile_isLogoPhoto = photoProfile_isLogoPhoto;
			this.photoProfile_width = photoProfile_width;
			this.photoProfile_height = photoProfile_height;
		}
		
		/**
		 * Leaves every field null; the request method starts from this constructor and fills
		 * fields one setter at a time as each section parses.
		 */
		public CarrierProfile() {
		
		}

		@Override
		public String toString() {
			// Lists are not part of this text. To see them, print them through their getters,
			// whose elements supply their own toString.
			return "CarrierProfile [carrier_id=" + carrier_id
					+ ", carrier_email=" + carrier_email + ", carrier_name="
					+ carrier_name + ", carrier_phone=" + carrier_phone
					+ ", carrier_mobilePhone=" + carrier_mobilePhone
					+ ", carrier_yearStartingActivity="
					+ carrier_yearStartingActivity + ", carrier_fiscalCode="
					+ carrier_fiscalCode
					+ ", carrier_thirdPartRoadTransportRegisterCode="
					+ carrier_thirdPartRoadTransportRegisterCode
					+ ", carrier_vatNumber=" + carrier_vatNumber
					+ ", carrier_description=" + carrier_description
					+ ", carrier_webSite=" + carrier_webSite
					+ ", carrier_emailNotification="
					+ carrier_emailNotification + ", address_addressTypeId="
					+ address_addressTypeId + ", address_addressTypeValue="
					+ address_addressTypeValue + ", address_fullAddress="
					+ address_fullAddress + ", address_streetName="
					+ address_streetName + ", address_streetNumber="
					+ address_streetNumber + ", address_zipCode="
					+ address_zipCode + ", address_city=" + address_city
					+ ", address_province=" + address_province
					+ ", address_region=" + address_region
					+ ", address_country=" + address_country
					+ ", address_gpsLatitude=" + address_gpsLatitude
					+ ", address_gpsLongitude=" + address_gpsLongitude
					+ ", photoProfile_id=" + photoProfile_id
					+ ", photoProfile_filePath=" + photoProfile_filePath
					+ ", photoProfile_fileName=" + photoProfile_fileName
					+ ", photoProfile_originalFileName="
					+ photoProfile_originalFileName
					+ ", photoProfile_photoBytes=" + photoProfile_photoBytes
					+ ", photoProfile_contentType=" + photoProfile_contentType
					+ ", photoProfile_isLogoPhoto=" + photoProfile_isLogoPhoto
					+ ", photoProfile_width=" + photoProfile_width
					+ ", photoProfile_height=" + photoProfile_height + "]";
		}

		public String getCarrier_id() {
			return carrier_id;
		}

		public String getCarrier_email() {
			return carrier_email;
		}

		public String getCarrier_name() {
			return carrier_name;
		}

		public String getCarrier_phone() {
			return carrier_phone;
		}

		public String getCarrier_mobilePhone() {
			return carrier_mobilePhone;
		}

		public String getCarrier_yearStartingActivity() {
			return carrier_yearStartingActivity;
		}

		public String getCarrier_fiscalCode() {
			return carrier_fiscalCode;
		}

		public String getCarrier_thirdPartRoadTransportRegisterCode() {
			return carrier_thirdPartRoadTransportRegisterCode;
		}

		public String getCarrier_vatNumber() {
			return carrier_vatNumber;
		}

		public String getCarrier_description() {
			return carrier_description;
		}

		public String getCarrier_webSite() {
			return carrier_webSite;
		}

		public String getCarrier_emailNotification() {
			return carrier_emailNotification;
		}

		public String getAddress_addressTypeId() {
			return address_addressTypeId;
		}

		public String getAddress_addressTypeValue() {
			return address_addressTypeValue;
		}

		public String getAddress_fullAddress() {
			return address_fullAddress;
		}

		public String getAddress_streetName() {
			return address_streetName;
		}

		public String getAddress_streetNumber() {
			return address_streetNumber;
		}

		public String getAddress_zipCode() {
			return address_zipCode;
		}

		public String getAddress_city() {
			return address_city;
		}

		public String getAddress_province() {
			return address_province;
		}

		public String getAddress_region() {
			return address_region;
		}

		public String getAddress_country() {
			return address_country;
		}

		public String getAddress_gpsLatitude() {
			return address_gpsLatitude;
		}

		public String getAddress_gpsLongitude() {
			return address_gpsLongitude;
		}

		
		
		/**
		 * Returns the stored list itself, not a copy, so a caller's changes are seen by anyone
		 * else holding this profile. Null if parsing stopped before the payment methods section.
		 */
		public LinkedList<paymentMethods> getPaymentMethodsList() {
			return paymentMethodsList;
		}

		/**
		 * Null when parsing stopped at or before payment methods or payment terms; empty when the
		 * server sent an empty array.
		 */
		public LinkedList<paymentTerms> getPaymentTermsList() {
			return paymentTermsList;
		}

		/**
		 * Null when any earlier list section or the services section itself failed to parse.
		 */
		public LinkedList<services> getServicesList() {
			return servicesList;
		}

		public String getPhotoProfile_id() {
			return photoProfile_id;
		}

		public String getPhotoProfile_filePath() {
			return photoProfile_filePath;
		}

		public String getPhotoProfile_fileName() {
			return photoProfile_fileName;
		}

		public String getPhotoProfile_originalFileName() {
			return photoProfile_originalFileName;
		}

		public String getPhotoProfile_photoBytes() {
			return photoProfile_photoBytes;
		}

		/**
		 * The getter name starts with a lower-case p, unlike its neighbours, and callers must use
		 * it as spelled.
		 */
		public String getphotoProfile_contentType() {
			return photoProfile_contentType;
		}

		public String getPhotoProfile_isLogoPhoto() {
			return photoProfile_isLogoPhoto;
		}

		public String getPhotoProfile_width() {
			return photoProfile_width;
		}

		public String getPhotoProfile_height() {
			return photoProfile_height;
		}

		public void setCarrier_id(String carrier_id) {
			this.carrier_id = carrier_id;
		}

		public void setCarrier_email(String carrier_email) {
			this.carrier_email = carrier_email;
		}

		public void setCarrier_name(String carrier_name) {
			this.carrier_name = carrier_name;
		}

		public void setCarrier_phone(String carrier_phone) {
			this.carrier_phone = carrier_phone;
		}

		public void setCarrier_mobilePhone(String carrier_mobilePhone) {
			this.carrier_mobilePhone = carrier_mobilePhone;
		}

		public void setCarrier_yearStartingActivity(
				String carrier_yearStartingActivity) {
			this.carrier_yearStartingActivity = carrier_yearStartingActivity;
		}

		public void setCarrier_fiscalCode(String carrier_fiscalCode) {
			this.carrier_fiscalCode = carrier_fiscalCode;
		}

		public void setCarrier_thirdPartRoadTransportRegisterCode(
				String carrier_thirdPartRoadTransportRegisterCode) {
			this.carrier_thirdPartRoadTransportRegisterCode = carrier_thirdPartRoadTransportRegisterCode;
		}

		public void setCarrier_vatNumber(String carrier_vatNumber) {
			this.carrier_vatNumber = carrier_vatNumber;
		}

		public void setCarrier_description(String carrier_description) {
			this.carrier_description = carrier_description;
		}

		public void setCarrier_webSite(String carrier_webSite) {
			this.carrier_webSite = carrier_webSite;
		}

		public void setCarrier_emailNotification(
				String carrier_emailNotification) {
			this.carrier_emailNotification = carrier_emailNotification;
		}

		public void setAddress_addressTypeId(String address_addressTypeId) {
			this.address_addressTypeId = address_addressTypeId;
		}

		public void setAddress_addressTypeValue(String address_addressTypeValue) {
			this.address_addressTypeValue = address_addressTypeValue;
		}

		public void setAddress_fullAddress(String address_fullAddress) {
			this.address_fullAddress = address_fullAddress;
		}

		public void setAddress_streetName(String address_streetName) {
			this.address_streetName = address_streetName;
		}

		public void setAddress_streetNumber(String address_streetNumber) {
			this.address_streetNumber = address_streetNumber;
		}

		public void setAddress_zipCode(String address_zipCode) {
			this.address_zipCode = address_zipCode;
		}

		public void setAddress_city(String address_city) {
			this.address_city = address_city;
		}

		public void setAddress_province(String address_province) {
			this.address_province = address_province;
		}

		public void setAddress_region(String address_region) {
			this.address_region = address_region;
		}

		public void setAddress_country(String address_country) {
			this.address_country = address_country;
		}

		public void setAddress_gpsLatitude(String address_gpsLatitude) {
			this.address_gpsLatitude = address_gpsLatitude;
		}

		public void setAddress_gpsLongitude(String address_gpsLongitude) {
			this.address_gpsLongitude = address_gpsLongitude;
		}

	
		
		/**
		 * Stores the reference passed in. The request method does not touch its local list after
		 * handing it over here.
		 */
		public void setPaymentMethodsList(LinkedList<paymentMethods> paymentMethodsList) {
			this.paymentMethodsList = paymentMethodsList;
		}

		public void setPaymentTermsList(LinkedList<paymentTerms> paymentTermsList) {
			this.paymentTermsList = paymentTermsList;
		}

		public void setServicesList(LinkedList<services> servicesList) {
			this.servicesList = servicesList;
		}

		public void setPhotoProfile_id(String photoProfile_id) {
			this.photoProfile_id = photoProfile_id;
		}

		public void setPhotoProfile_filePath(String photoProfile_filePath) {
			this.photoProfile_filePath = photoProfile_filePath;
		}

		public void setPhotoProfile_fileName(String photoProfile_fileName) {
			this.photoProfile_fileName = photoProfile_fileName;
		}

		public void setPhotoProfile_originalFileName(
				String photoProfile_originalFileName) {
			this.photoProfile_originalFileName = photoProfile_originalFileName;
		}

		public void setPhotoProfile_photoBytes(String photoProfile_photoBytes) {
			this.photoProfile_photoBytes = photoProfile_photoBytes;
		}

		public void setPhotoProfile_contentType(String photoProfile_contentType) {
			this.photoProfile_contentType = photoProfile_contentType;
		}

		public void setPhotoProfile_isLogoPhoto(String photoProfile_isLogoPhoto) {
			this.photoProfile_isLogoPhoto = photoProfile_isLogoPhoto;
		}

		public void setPhotoProfile_width(String photoProfile_width) {
			this.photoProfile_width = photoProfile_width;
		}

		public void setPhotoProfile_height(String photoProfile_height) {
			this.photoProfile_height = photoProfile_height;
		}
		
		
		/**
		 * One element of the paymentMethods array: id, code and name as Strings. The request loop
		 * fills it through the no-argument constructor and setters.
		 */
		public static class paymentMethods{
			String id;
			String code;
			String name;
			/**
			 * Stores the three values as given, with no checks on null or empty strings.
			 */
			public paymentMethods(String id, String code, String name) {
				this.id = id;
				this.code = code;
				this.name = name;
			}
			
			public paymentMethods(){
				
			}

			@Override
			public String toString() {
				// Used whenever the enclosing list is printed, since a LinkedList's text joins the
				// text of its elements.
				return "paymentMethods [id=" + id + ", code=" + code + ", name="
						+ name + "]";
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
		 * Same id, code and name shape as paymentMethods but with no common supertype, so code
		 * handling both must treat each type separately.
		 */
		public static class paymentTerms{
			String id;
			String code;
			String name;
			
			public paymentTerms(String id, String code, String name) {
				this.id = id;
				this.code = code;
				this.name = name;
			}

			/**
			 * Leaves id, code and name null until the request loop calls the setters.
			 */
			public paymentTerms() {
				
			}

			@Override
			public String toString() {
				return "paymentTerms [id=" + id + ", code=" + code + ", name="
						+ name + "]";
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
		 * One element of the services array, filled the same way as the payment records, with each
		 * value as the string optString returned.
		 */
		public static class services{
			String id;
			String code;
			String name;
			public services(String id, String code, String name) {
				this.id = id;
				this.code = code;
				this.name = name;
			}
			/**
			 * Leaves every field null, so toString prints null for any value not yet set.
			 */
			public services() {
				
			}
			@Override
			public String toString() {
				return "services [id=" + id + ", code=" + code + ", name=" + name
						+ "]";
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
