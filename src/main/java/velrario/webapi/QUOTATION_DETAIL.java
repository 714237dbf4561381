/*
 * Fetches one quotation's detail from a web API over HTTP GET and turns the JSON reply into a
 * QuotationDetail object. QUOTATION_DETAIL_REQUESTS builds the URL from a string resource plus the
 * quotation id, reads the whole body into the static rispostaQD, and then walks the nested JSON
 * objects: departure and arrival dates, carrier, vehicle, the shipment request with its creator
 * and both locations, and the list of question/answer messages. Every value is copied into
 * QuotationDetail as text through its setters. The method reports success through the static flag
 * ok, which it clears at the start and sets only when the whole parse finishes. The returned
 * object may be empty or only partly filled when it fails. Static fields carry state from one call
 * to the next, so ok and ListQuestions must be read after a call returns and before another call
 * starts.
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

/**
 * Never instantiated by the code shown: all its state is static and its single fetch method is
 * static, so every caller shares the same request, response text, flag and question list. The
 * nested QuotationDetail class is the value each fetch returns.
 */
public class QUOTATION_DETAIL 
{

	/**
	 * Points at the HttpGet of the most recent call, because each call replaces it before building
	 * its URI. Any code that reads it gets the request of the latest fetch only.
	 */
	public static HttpGet request;
	/**
	 * Success flag of the last fetch: set to false on entry and to true only after every required
	 * JSON object has been read and the question list attached. A caller checks it right after the
	 * call, because the next call resets it.
	 */
	public static boolean ok; 
	
	  /**
	   * Replaced by a new empty list on each call to the fetch method; the parsed detail is
	   * returned directly, not through this list.
	   */
	  static LinkedList<QuotationDetail> QuotationDetail_list;	  
	  
	  /**
	   * Question list built by the latest successful walk of the messages array; the same list
	   * instance is also attached to the returned QuotationDetail, so a change made through either
	   * reference shows in both.
	   */
	  public static LinkedList<REQUEST_DETAIL.Question> ListQuestions;
	  
	  
	  /**
	   * Raw response body as text; it stays the empty string set at the start of a call whenever
	   * the URI, the request or the stream read fails, which makes the later JSON parse fail too.
	   */
	  static String rispostaQD;
	  
	  /**
	   * Keys read straight from the top-level quotation object. optString turns each value into
	   * text and yields an empty string when a key is absent, so none of these is required.
	   */
	  private static final String TAG_Quotation_id = "id";
	  private static final String TAG_Quotation_creationDate = "creationDate";
	  private static final String TAG_Quotation_price = "price";
	  private static final String TAG_Quotation_note = "note";
	  private static final String TAG_Quotation_statusCode = "statusCode";
	  /**
	   * Read as text like every other value, so a JSON boolean arrives as "true" or "false" in the
	   * holder rather than as a Java boolean.
	   */
	  private static final String TAG_Quotation_statuscanBeBooked = "canBeBooked";
	  private static final String TAG_Quotation_statuscanLeaveFeedback = "canLeaveFeedback";
	  
	  /**
	   * Keys inside the nested departureDate object. They carry the same strings as the arrival
	   * keys below; only the parent object read from tells the two sets apart.
	   */
	  private static final String TAG_DepartureDate_TypeId = "dateTypeId";
	  private static final String TAG_DepartureDate_TypeCode = "dateTypeCode";
	  private static final String TAG_DepartureDate_TypeValue = "dateTypeValue";
	  private static final String TAG_DepartureDate_date = "date";
	  private static final String TAG_DepartureDate_secondaryDate = "secondaryDate";
	  /**
	   * Name of the departure object itself; it is fetched with getJSONObject, so a missing or
	   * non-object value aborts the parse with ok left false.
	   */
	  private static final String TAG_DepartureDate_departureDate = "departureDate";
	  
	  /**
	   * Keys inside the nested arrivalDate object, identical in text to the departure keys above.
	   */
	  private static final String TAG_ArrivalDate_TypeId = "dateTypeId";
	  private static final String TAG_ArrivalDate_TypeCode = "dateTypeCode";
	  private static final String TAG_ArrivalDate_TypeValue = "dateTypeValue";
	  private static final String TAG_ArrivalDate_date = "date";
	  private static final String TAG_ArrivalDate_secondaryDate = "secondaryDate";
	  /**
	   * Name of the arrival object; required in the same way as departureDate.
	   */
	  private static final String TAG_ArrivalDate_arrivalDate = "arrivalDate";
	  
	  /**CARRIER**/
	  static final String TAG_carrier = "carrier";
	  
	  /**
	   * Keys inside the required carrier object. They are package-visible rather than private,
	   * unlike most other keys here.
	   */
	  static final String TAG_carrier_id = "id"; 
	  static final String TAG_carrier_username = "username";
	  static final String TAG_carrier_name = "name";
	  static final String TAG_carrier_email = "email";
	  static final String TAG_carrier_homePhone = "homePhone";
	  static final String TAG_carrier_mobilePhone = "mobilePhone";
	  /**
	   * The carrier's "address" value is stored in carrier_Address through setCarrier_fullAddress,
	   * so both getCarrier_Address and getCarrier_fullAddress return it.
	   */
	  static final String TAG_carrier_Address = "address";
	  static final String TAG_carrier_rating = "rating";
	  
	  /**VEHICLE**/
	  private static final String TAG_vehicle = "vehicle";
	  /**
	   * Keys inside the required vehicle object; category and equipment each come as an id plus a
	   * display name, all kept as text.
	   */
	  private static final String TAG_vehicle_id = "id";
	  private static final String TAG_vehicle_categoryId = "categoryId";
	  private static final String TAG_vehicle_categoryName = "categoryName";
	  private static final String TAG_vehicle_equipmentId = "equipmentId";
	  private static final String TAG_vehicle_equipmentName = "equipmentName";
	  private static final String TAG_vehicle_manufacturer = "manufacturer";
	  private static final String TAG_vehicle_model = "model";
	  
	  /**SHIPMENT REQUEST**/
	  private static final String TAG_shipmentRequest = "shipmentRequest";
	  /**
	   * Id of the shipment request nested in the quotation; its parent object shipmentRequest is
	   * required.
	   */
	  private static final String TAG_shipmentRequest_id = "id";
	  
	  /**USER_CREATOR**/
	   static final String TAG_userCreator = "userCreator";
	   /**
	    * Keys of the userCreator object, which sits inside shipmentRequest rather than at the top
	    * level of the reply.
	    */
	   static final String TAG_userCreator_id = "id"; 
	   static final String TAG_userCreator_username = "username";
	   static final String TAG_userCreator_name = "name";
	   static final String TAG_userCreator_email = "email";
	   static final String TAG_userCreator_homePhone = "homePhone";
	   static final String TAG_userCreator_mobilePhone = "mobilePhone";
	
	  /**
	   * Flat keys read from the shipmentRequest object alongside its nested creator and location
	   * objects.
	   */
	  private static final String TAG_shipmentRequest_userOwnerId = "userOwnerId";
	  private static final String TAG_shipmentRequest_freightMacroCategoryId = "freightMacroCategoryId";
	  private static final String TAG_shipmentRequest_freightMacroCategoryName = "freightMacroCategoryName";
	  private static final String TAG_shipmentRequest_freightMacroCategoryCode = "freightMacroCategoryCode";
	  private static final String TAG_shipmentRequest_title = "title";
	  private static final String TAG_shipmentRequest_note = "note";
	  private static final String TAG_shipmentRequest_statusCode = "statusCode";
	  /**
	   * Distances, weights, volumes and prices are kept as the text the server sent; no unit
	   * conversion or number parsing happens here.
	   */
	  private static final String TAG_shipmentRequest_routeKm = "routeKm";
	  private static final String TAG_shipmentRequest_totalWeight = "totalWeight";
	  private static final String TAG_shipmentRequest_totalVolume = "totalVolume";
	  private static final String TAG_shipmentRequest_referencePrice = "referencePrice";
	  private static final String TAG_shipmentRequest_minimumQuotationPrice = "minimumQuotationPrice";
	  
	  /**ADDRESSINFO**/	 
	  private static final String TAG_loadingLocationAndDate = "loadingLocationAndDate";
	  /**
	   * Keys of the addressInfo object nested in loadingLocationAndDate, which itself sits inside
	   * shipmentRequest; both levels are required.
	   */
	  private static final String TAG_LL_addressInfo = "addressInfo";	  
	  private static final String TAG_LL_addressTypeId = "addressTypeId";
	  private static final String TAG_LL_addressTypeValue = "addressTypeValue";
	  private static final String TAG_LL_fullAddress = "fullAddress";
	  private static final String TAG_LL_streetName = "streetName";
	  private static final String TAG_LL_streetNumber = "streetNumber";
	  private static final String TAG_LL_zipCode = "zipCode";
	  private static final String TAG_LL_city = "city";
	  private static final String TAG_LL_province = "province";
	  private static final String TAG_LL_region = "region";
	  private static final String TAG_LL_country = "country";
	  /**
	   * Coordinates are stored as text; a numeric JSON value is turned into its decimal string by
	   * optString.
	   */
	  private static final String TAG_LL_gpsLatitude = "gpsLatitude";
	  private static final String TAG_LL_gpsLongitude = "gpsLongitude";
	  
	  /**DATEINFO**/
	  private static final String TAG_LL_dateInfo = "dateInfo";
	  /**
	   * Keys of the dateInfo object beside addressInfo inside loadingLocationAndDate.
	   */
	  private static final String TAG_LL_dateTypeId = "dateTypeId";
	  private static final String TAG_LL_dateTypeCode = "dateTypeCode";
	  private static final String TAG_LL_dateTypeValue = "dateTypeValue";
	  private static final String TAG_LL_date = "date";
	  private static final String TAG_LL_secondaryDate = "secondaryDate";
 
	  
	  /**DELIVERYLOCATIONANDDATE**/
	  private static final String TAG_deliveryLocationAndDate = "deliveryLocationAndDate";
	  
	  /**ADDRESSINFO**/	 
	  private static final String TAG_DL_addressInfo = "addressInfo";	  
	  /**
	   * Delivery-side copies of the address keys, read from addressInfo inside
	   * deliveryLocationAndDate; the strings match the loading-side ones and only the parent
	   * object differs.
	   */
	  private static final String TAG_DL_addressTypeId = "addressTypeId";
	  private static final String TAG_DL_addressTypeValue = "addressTypeValue";
	  private static final String TAG_DL_fullAddress = "fullAddress";
	  private static final String TAG_DL_streetName = "streetName";
	  private static final String TAG_DL_streetNumber = "streetNumber";
	  private static final String TAG_DL_zipCode = "zipCode";
	  private static final String TAG_DL_city = "city";
	  private static final String TAG_DL_province = "province";
	  private static final String TAG_DL_region = "region";
	  private static final String TAG_DL_country = "country";
	  private static final String TAG_DL_gpsLatitude = "gpsLatitude";
	  private static final String TAG_DL_gpsLongitude = "gpsLongitude";
	  
	  /**DATEINFO**/
	  private static final String TAG_DL_dateInfo = "dateInfo";
	  /**
	   * Delivery-side date keys, read from dateInfo inside deliveryLocationAndDate.
	   */
	  private static final String TAG_DL_dateTypeId = "dateTypeId";
	  private static final String TAG_DL_dateTypeCode = "dateTypeCode";
	  private static final String TAG_DL_dateTypeValue = "dateTypeValue";
	  private static final String TAG_DL_date = "date";
	  private static final String TAG_DL_secondaryDate = "secondaryDate";
	  
	  
	  
	  /**QUESTIONS**/
	  static final String TAG_questions = "messages";
	  
	  /**questions_ANSWER**/
	  static final String TAG_question = "question";	  
	  /**
	   * Keys of the question object found in each element of the messages array; only id, date,
	   * text and statusCode are copied into a Question.
	   */
	  static final String TAG_question_id = "id";
	  static final String TAG_question_quotationId = "quotationId";
	  static final String TAG_question_shipmentRequestId = "shipmentRequestId";	  
	  static final String TAG_question_date = "date";	  
	  static final String TAG_question_subject = "subject";	  
	  static final String TAG_question_text = "text";	  
	  static final String TAG_question_statusCode = "statusCode";
	  
	  /**FROM PROFILE INFO**/
	  static final String TAG_question_fromProfileInfo = "fromProfileInfo";
	  /**
	   * Keys of the fromProfileInfo object nested in each question; that object is required for
	   * every message element.
	   */
	  static final String TAG_question_fromProfileInfo_id = "id";
	  static final String TAG_question_fromProfileInfo_name = "name";
	  
	  
	  /**ANSWER**/
	  static final String TAG_answer = "answer";
	  /**
	   * Keys of the optional answer object in a message element. The sender comes as a flat
	   * fromProfileId value, unlike the nested profile object used for questions.
	   */
	  static final String TAG_answer_questionId = "questionId";
	  static final String TAG_answer_date = "date";
	  static final String TAG_answer_text = "text";
	  static final String TAG_answer_statusCode = "statusCode";
	  static final String TAG_answer_fromProfileId = "fromProfileId";
	    
	/**
	 * Blocking network call followed by parsing: it runs the request synchronously, so on Android
	 * it has to be called off the main thread. It returns a QuotationDetail in every case except
	 * an unchecked exception such as a null context; whether that object is complete is told only
	 * by ok.
	 */
	public static QuotationDetail QUOTATION_DETAIL_REQUESTS(Context context, String id_quotation)
	{
		// Cleared first so a failure at any later step leaves ok false, even if an earlier call
		// had set it to true.
		QUOTATION_DETAIL.ok = false;
		// Reset so a failed request parses the empty string instead of the previous call's body.
		rispostaQD = "";
		// A new client is made for every call, so no connection or cookie state is carried between
		// fetches by this method.
		HttpClient httpclient = new DefaultHttpClient();
		request = new HttpGet();
		
		/*richiamare il web service per ottenere il dettaglio della quotation*/ 
		 try 
		 {
			// The base URL resource is joined with no separator, so it must end with a slash: a
			// base of "B/" and id "42" give "B/quotation/detail/42", while a base of "B" gives
			// "Bquotation/detail/42". The id is not escaped, so an id containing a space throws
			// URISyntaxException; a null id becomes the text "null".
			URI website = new URI(context.getResources().getString(R.string.newURLapi)+"quotation/detail/"+id_quotation);
			request.setURI(website);
			 
		    // Any HTTP status is accepted here: the body is read whatever the status, and only the
		    // JSON parse further down decides the value of ok.
		    HttpResponse response = httpclient.execute(request);
		    HttpEntity entity = response.getEntity();
		    InputStream is = entity.getContent();
		    BufferedInputStream bis = new BufferedInputStream(is);
		    // Starts with room for 20 bytes and grows as bytes are appended, so the body length is
		    // not limited by this figure.
		    ByteArrayBuffer baf = new ByteArrayBuffer(20);
		    int current = 0;
		    try {
		      // Reads one byte per call through the buffered stream until the end of stream,
		      // marked by -1; a body of 500 bytes takes 500 appends.
		      while ((current = bis.read()) != -1) 
		      {
		        baf.append((byte) current);
		      }
		      /* Convert the Bytes read to a String. */
		      rispostaQD = new String(baf.toByteArray());	     
		      // Logs the full raw body to standard output on every successful read.
		      System.out.println(rispostaQD);
		    }
		    catch (IOException e) 
		    {
		      // A failed read is only printed; control falls through to the parse with rispostaQD
		      // still empty.
		      e.printStackTrace();
		    }	   
		}
		catch (URISyntaxException e)
		{
			// A malformed URI skips the request entirely; the empty response makes the parse below
			// fail and ok stays false.
			e.printStackTrace();
		}
		catch (IOException e) 
		{
			// Connection and execute failures are handled the same way: printed, then the empty
			// text drives the parse into failure.
			e.printStackTrace();
		}
		
		
		// Replaced with a fresh empty list on each call, after the request finishes and before
		// parsing begins.
		QuotationDetail_list = new LinkedList<QUOTATION_DETAIL.QuotationDetail>();
		// Created before parsing so that the method still has an object to return when parsing
		// throws; on failure it holds whatever fields were set before the exception, possibly
		// none.
		QuotationDetail quotation = new QuotationDetail();
		
		try
		{
			// An empty or non-JSON body throws JSONException here, so nothing is copied and every
			// field of the returned object stays null.
			JSONObject quotationDetailObject = new JSONObject(rispostaQD);
			{
				/**QUOTATION**/
				quotation.setQuotation_id(quotationDetailObject.optString(TAG_Quotation_id));
				// Top-level quotation fields are optional; each absent key leaves an empty string
				// rather than aborting the parse.
				quotation.setQuotation_creationDate(quotationDetailObject.optString(TAG_Quotation_creationDate));
				quotation.setQuotation_price(quotationDetailObject.optString(TAG_Quotation_price));
				quotation.setQuotation_note(quotationDetailObject.optString(TAG_Quotation_note));
				quotation.setQuotation_statusCode(quotationDetailObject.optString(TAG_Quotation_statusCode));
				quotation.setQuotation_statuscanBeBooked(quotationDetailObject.optString(TAG_Quotation_statuscanBeBooked));
				quotation.setQuotation_statuscanLeaveFeedback(quotationDetailObject.optString(TAG_Quotation_statuscanLeaveFeedback));
				
				/**DEPARTURE DATE**/
				JSONObject jo_departureData = quotationDetailObject.getJSONObject(TAG_DepartureDate_departureDate);
				// From here on each nested object is fetched with getJSONObject, which throws when
				// the object is missing or not an object, so these sections are required and their
				// order sets how far the holder gets filled before a failure.
				quotation.setDepartureDate_TypeId(jo_departureData.optString(TAG_DepartureDate_TypeId));
				quotation.setDepartureDate_TypeCode(jo_departureData.optString(TAG_DepartureDate_TypeCode));
				quotation.setDepartureDate_TypeValue(jo_departureData.optString(TAG_DepartureDate_TypeValue));
				quotation.setDepartureDate_date(jo_departureData.optString(TAG_DepartureDate_date));
				quotation.setDepartureDate_secondaryDate(jo_departureData.optString(TAG_DepartureDate_secondaryDate));
				
				/**ARRIVAL DATE**/
				JSONObject jo_arrivalData = quotationDetailObject.getJSONObject(TAG_ArrivalDate_arrivalDate);
				// If arrivalDate is missing, the quotation and departure fields are already set on
				// the returned object but ok stays false.
				quotation.setArrivalDate_TypeId(jo_arrivalData.optString(TAG_ArrivalDate_TypeId));
				quotation.setArrivalDate_TypeCode(jo_arrivalData.optString(TAG_ArrivalDate_TypeCode));
				quotation.setArrivalDate_TypeValue(jo_arrivalData.optString(TAG_ArrivalDate_TypeValue));
				quotation.setArrivalDate_date(jo_arrivalData.optString(TAG_ArrivalDate_date));
				quotation.setArrivalDate_secondaryDate(jo_arrivalData.optString(TAG_ArrivalDate_secondaryDate));
				
				/**CARRIER**/
				JSONObject jo_carrier = quotationDetailObject.getJSONObject(TAG_carrier);
				// Carrier values are optional inside the object, but the carrier object itself
				// must exist.
				quotation.setCarrier_id(jo_carrier.optString(TAG_carrier_id));
				quotation.setCarrier_username(jo_carrier.optString(TAG_carrier_username));
				quotation.setCarrier_name(jo_carrier.optString(TAG_carrier_name));
				quotation.setCarrier_email(jo_carrier.optString(TAG_carrier_email));
				quotation.setCarrier_homePhone(jo_carrier.optString(TAG_carrier_homePhone));
				quotation.setCarrier_mobilePhone(jo_carrier.optString(TAG_carrier_mobilePhone));				
				// The carrier's address key is stored through setCarrier_fullAddress into
				// carrier_Address.
				quotation.setCarrier_fullAddress(jo_carrier.optString(TAG_carrier_Address));
				quotation.setCarrier_rating(jo_carrier.optString(TAG_carrier_rating));
				
				/**VEHICLE**/
				JSONObject jo_vehicle = quotationDetailObject.getJSONObject(TAG_vehicle);
				// Vehicle values are copied only after the vehicle object is found; a null vehicle
				// stops the parse here.
				quotation.setVehicle_id(jo_vehicle.optString(TAG_vehicle_id));
				quotation.setVehicle_categoryId(jo_vehicle.optString(TAG_vehicle_categoryId));
				quotation.setVehicle_categoryName(jo_vehicle.optString(TAG_vehicle_categoryName));
				quotation.setVehicle_equipmentId(jo_vehicle.optString(TAG_vehicle_equipmentId));
				quotation.setVehicle_equipmentName(jo_vehicle.optString(TAG_vehicle_equipmentName));
				quotation.setVehicle_manufacturer(jo_vehicle.optString(TAG_vehicle_manufacturer));
				quotation.setVehicle_model(jo_vehicle.optString(TAG_vehicle_model));
				
				/**SHIPMENT REQUEST**/
				JSONObject jo_shipment_request = quotationDetailObject.getJSONObject(TAG_shipmentRequest);
				// Only the id is read from shipmentRequest at this point; its creator has to be
				// read next because the remaining flat fields follow that nested object.
				quotation.setShipmentRequest_id(jo_shipment_request.optString(TAG_shipmentRequest_id));			
								
				/**USER CREATOR**/
				JSONObject jo_user_creator = jo_shipment_request.getJSONObject(TAG_userCreator);
				// userCreator is required inside shipmentRequest; its absence aborts the parse
				// with the shipment id already set.
				quotation.setUserCreator_id(jo_user_creator.optString(TAG_userCreator_id));
				quotation.setUserCreator_username(jo_user_creator.optString(TAG_userCreator_username));
				quotation.setUserCreator_name(jo_user_creator.optString(TAG_userCreator_name));
				quotation.setUserCreator_email(jo_user_creator.optString(TAG_userCreator_email));
				quotation.setUserCreator_homePhone(jo_user_creator.optString(TAG_userCreator_homePhone));
				quotation.setUserCreator_mobilePhone(jo_user_creator.optString(TAG_userCreator_mobilePhone));
								
				// Remaining flat shipment fields, optional like the top-level ones.
				quotation.setShipmentRequest_freightMacroCategoryId(jo_shipment_request.optString(TAG_shipmentRequest_freightMacroCategoryId));
				quotation.setShipmentRequest_freightMacroCategoryName(jo_shipment_request.optString(TAG_shipmentRequest_freightMacroCategoryName));
				quotation.setShipmentRequest_freightMacroCategoryCode(jo_shipment_request.optString(TAG_shipmentRequest_freightMacroCategoryCode));
				quotation.setShipmentRequest_title(jo_shipment_request.optString(TAG_shipmentRequest_title));
				quotation.setShipmentRequest_note(jo_shipment_request.optString(TAG_shipmentRequest_note));
				quotation.setShipmentRequest_statusCode(jo_shipment_request.optString(TAG_shipmentRequest_statusCode));
				// Route length, weight, volume and prices are copied as text, for example a JSON
				// number 120 becomes "120".
				quotation.setShipmentRequest_routeKm(jo_shipment_request.optString(TAG_shipmentRequest_routeKm));
				quotation.setShipmentRequest_totalWeight(jo_shipment_request.optString(TAG_shipmentRequest_totalWeight));
				quotation.setShipmentRequest_totalVolume(jo_shipment_request.optString(TAG_shipmentRequest_totalVolume));
				quotation.setShipmentRequest_referencePrice(jo_shipment_request.optString(TAG_shipmentRequest_referencePrice));
				quotation.setShipmentRequest_minimumQuotationPrice(jo_shipment_request.optString(TAG_shipmentRequest_minimumQuotationPrice));
				
				
				/**LOADINGLOCATION AND DATE**/
				JSONObject jo_loading_location = jo_shipment_request.getJSONObject(TAG_loadingLocationAndDate);
				//Importante: nel JSON sono presenti l'AddressInfo e la DateInfo, tutti interni a questo oggetto jo_loading_location
				/**ADDRESSINFO LOADINGLAOCATION**/
				JSONObject jo_addressInfo = jo_loading_location.getJSONObject(TAG_LL_addressInfo);
				// addressInfo must exist inside loadingLocationAndDate; each address value within
				// it is optional.
				quotation.setLL_addressTypeId(jo_addressInfo.optString(TAG_LL_addressTypeId));
				quotation.setLL_addressTypeValue(jo_addressInfo.optString(TAG_LL_addressTypeValue));
				quotation.setLL_fullAddress(jo_addressInfo.optString(TAG_LL_fullAddress));
				quotation.setLL_streetName(jo_addressInfo.optString(TAG_LL_streetName));
				quotation.setLL_streetNumber(jo_addressInfo.optString(TAG_LL_streetNumber));
				quotation.setLL_zipCode(jo_addressInfo.optString(TAG_LL_zipCode));						
				quotation.setLL_city(jo_addressInfo.optString(TAG_LL_city));
				quotation.setLL_province(jo_addressInfo.optString(TAG_LL_province));						
				quotation.setLL_region(jo_addressInfo.optString(TAG_LL_region));	
				quotation.setLL_country(jo_addressInfo.optString(TAG_LL_country));						
				quotation.setLL_gpsLatitude(jo_addressInfo.optString(TAG_LL_gpsLatitude));
				quotation.setLL_gpsLongitude(jo_addressInfo.optString(TAG_LL_gpsLongitude));
				
				/**DATE INFO LOADING LOCATION**/
				JSONObject jo_dateInfo = jo_loading_location.getJSONObject(TAG_LL_dateInfo);
				// dateInfo is read from the same loadingLocationAndDate object as addressInfo, not
				// from shipmentRequest.
				quotation.setLL_dateTypeId(jo_dateInfo.optString(TAG_LL_dateTypeId));
				quotation.setLL_dateTypeCode(jo_dateInfo.optString(TAG_LL_dateTypeCode));
				quotation.setLL_dateTypeValue(jo_dateInfo.optString(TAG_LL_dateTypeValue));
				quotation.setLL_date(jo_dateInfo.optString(TAG_LL_date));
				quotation.setLL_secondaryDate(jo_dateInfo.optString(TAG_LL_secondaryDate));
				
				/**DELIVERY LOCATION AND DATE**/
				JSONObject jo_delivery_location = jo_shipment_request.getJSONObject(TAG_deliveryLocationAndDate);
				/**ADDRESSINFO DELIVERYLAOCATION**/
				JSONObject jo_DL_addressInfo = jo_delivery_location.getJSONObject(TAG_DL_addressInfo);
				// Delivery address, read from deliveryLocationAndDate inside shipmentRequest with
				// the same rules as the loading side.
				quotation.setDL_addressTypeId(jo_DL_addressInfo.optString(TAG_DL_addressTypeId));
				quotation.setDL_addressTypeValue(jo_DL_addressInfo.optString(TAG_DL_addressTypeValue));
				quotation.setDL_fullAddress(jo_DL_addressInfo.optString(TAG_DL_fullAddress));
				quotation.setDL_streetName(jo_DL_addressInfo.optString(TAG_DL_streetName));
				quotation.setDL_streetNumber(jo_DL_addressInfo.optString(TAG_DL_streetNumber));
				quotation.setDL_zipCode(jo_DL_addressInfo.optString(TAG_DL_zipCode));						
				quotation.setDL_city(jo_DL_addressInfo.optString(TAG_DL_city));
				quotation.setDL_province(jo_DL_addressInfo.optString(TAG_DL_province));						
				quotation.setDL_region(jo_DL_addressInfo.optString(TAG_DL_region));	
				quotation.setDL_country(jo_DL_addressInfo.optString(TAG_DL_country));						
				quotation.setDL_gpsLatitude(jo_DL_addressInfo.optString(TAG_DL_gpsLatitude));
				quotation.setDL_gpsLongitude(jo_DL_addressInfo.optString(TAG_DL_gpsLongitude));
				
				/**DATE INFO DELIVERY LOCATION**/
				JSONObject jo_DL_dateInfo = jo_delivery_location.getJSONObject(TAG_DL_dateInfo);
				// Delivery date info; after this the only step left that can fail is reading the
				// messages array.
				quotation.setDL_dateTypeId(jo_DL_dateInfo.optString(TAG_DL_dateTypeId));
				quotation.setDL_dateTypeCode(jo_DL_dateInfo.optString(TAG_DL_dateTypeCode));
				quotation.setDL_dateTypeValue(jo_DL_dateInfo.optString(TAG_DL_dateTypeValue));
				quotation.setDL_date(jo_DL_dateInfo.optString(TAG_DL_date));
				quotation.setDL_secondaryDate(jo_DL_dateInfo.optString(TAG_DL_secondaryDate));
				
				/**QUESTIONS**/
				JSONArray Questions = quotationDetailObject.get(TAG_questions) == JSONObject.NULL ? new JSONArray() : quotationDetailObject.getJSONArray(TAG_questions);				
				// The array chosen just above is empty when messages is JSON null; a missing
				// messages key makes get throw, and a value that is neither null nor an array
				// makes getJSONArray throw. In both of those cases ListQuestions still holds the
				// previous call's list and the holder gets no questions.
				System.out.println("Numero di question (domande&risposte) inserite:"+Questions.length());
								
				// A new list on each parse that reaches this point, so questions from an earlier
				// fetch are not mixed in.
				ListQuestions = new LinkedList<REQUEST_DETAIL.Question>();
				/* faccio iterazioni sugli oggeggetti al'interno del JSONArray*/
				for (int q = 0; q < Questions.length(); q++)
				{
					 // Each array element must be a JSON object; otherwise the loop stops with a
					 // partial ListQuestions and the holder's questions stay null.
					 JSONObject QuestionDetail = Questions.getJSONObject(q);  //prendere l'oggetto q-esimo dell'array
					 
					 /**QUESTION**/
					 JSONObject Question_question = QuestionDetail.getJSONObject(TAG_question);
					 // One Question per message element, built in array order, so index 0 of the
					 // list matches element 0 of messages.
					 REQUEST_DETAIL.Question question = new REQUEST_DETAIL.Question();
					 // Copies only id, date, text and statusCode from the question object; each is
					 // optional.
					 question.setQuestion_id(Question_question.optString(TAG_question_id));
					 question.setQuestion_date(Question_question.optString(TAG_question_date));
					 question.setQuestion_text(Question_question.optString(TAG_question_text));
					 question.setQuestion_statusCode(Question_question.optString(TAG_question_statusCode));
					 
					 /**QUESTION FROM PROFILE**/
					 JSONObject Question_fromProfileInfo = Question_question.getJSONObject(TAG_question_fromProfileInfo);
					 // fromProfileInfo is required; a message whose question has no such object
					 // aborts the whole parse.
					 question.setQuestion_fromProfileInfo_id(Question_fromProfileInfo.optString(TAG_question_fromProfileInfo_id));
					 question.setQuestion_fromProfileInfo_name(Question_fromProfileInfo.optString(TAG_question_fromProfileInfo_name));
					 
					 /**ANSWER**/
					 if( !QuestionDetail.isNull(TAG_answer) )
					 {
						 // isNull is true both when answer is absent and when it is JSON null, so
						 // this branch runs only for a real answer value, which getJSONObject then
						 // requires to be an object.
						 JSONObject Question_answer = QuestionDetail.getJSONObject(TAG_answer);
						 
						 // Answer fields are optional inside an answer object and become empty
						 // strings when missing.
						 question.setAnswer_questionId(Question_answer.optString(TAG_answer_questionId));						
						 question.setAnswer_date(Question_answer.optString(TAG_answer_date));
						 question.setAnswer_text(Question_answer.optString(TAG_answer_text));					
						 question.setAnswer_statusCode(Question_answer.optString(TAG_answer_statusCode));
						 question.setAnswer_fromProfileInfo_id(Question_answer.optString(TAG_answer_fromProfileId));				
						 
					 }
					 else
					 {
						 // An unanswered question stores the four-letter text null in every answer
						 // field instead of a Java null, so these getters return a non-null string
						 // either way.
						 question.setAnswer_questionId("null");						
						 question.setAnswer_date("null");
						 question.setAnswer_text("null");					
						 question.setAnswer_statusCode("null");
						 question.setAnswer_fromProfileInfo_id("null");	
					 }
					 
					 // Added only after both question and answer parts are set, so the list never
					 // holds a half-filled Question from an element that threw.
					 ListQuestions.add(question);
				}
				
				// Hands the shared static list to the holder; no copy is made, so ListQuestions
				// and the holder refer to the same list.
				quotation.setListQuestions(ListQuestions);
								
			}
			// Reached only when every required object was found and every message element parsed.
			QUOTATION_DETAIL.ok = true;
		}
		catch(JSONException e)
		{
			// Any missing required object lands here: the error is printed, ok stays false and the
			// partly filled holder is still returned.
			e.printStackTrace();
		}
		
		// Logged whether the parse succeeded or not.
		System.out.println("Dettaglio Quotation");
		// Prints every field through toString; fields never set appear as null.
		System.out.println(quotation.toString());
		
		// Never null: callers receive this object even on failure and must check ok to know
		// whether it is complete.
		return quotation; 
	}


/* DATA STRUCTURE*/ 
	public static class QuotationDetail
	{
		  /**
		   * Field values are kept exactly as text taken from the JSON, with no numeric or date
		   * parsing. Fields are package-private, so code in the same package can read them
		   * directly as well as through the getters.
		   */
		  String Quotation_id;
		  String Quotation_creationDate;
		  String Quotation_price;
		  String Quotation_note;
		  String Quotation_statusCode;
		  String Quotation_statuscanBeBooked;
		  String Quotation_statuscanLeaveFeedback;		  		  
		  
		  /**
		   * Departure date type and values from the departureDate object.
		   */
		  String DepartureDate_TypeId;
		  String DepartureDate_TypeCode;
		  String DepartureDate_TypeValue;
		  String DepartureDate_date;
		  String DepartureDate_secondaryDate;
		  
		  /**
		   * Arrival date type and values from the arrivalDate object.
		   */
		  String ArrivalDate_TypeId;
		  String ArrivalDate_TypeCode;
		  String ArrivalDate_TypeValue;
		  String ArrivalDate_date;
		  String ArrivalDate_secondaryDate;
		  
		  /**
		   * Carrier identity and rating from the carrier object.
		   */
		  String carrier_id;
		  String carrier_name;
		  String carrier_username;
		  /**
		   * Written by both setCarrier_Address and setCarrier_fullAddress and read by both
		   * matching getters.
		   */
		  String carrier_Address;
		  String carrier_rating;
		  
		  /**
		   * Carrier contact details, filled from the same carrier object.
		   */
		  String carrier_email;
		  String carrier_homePhone;
		  String carrier_mobilePhone;

		  
		  /**
		   * Vehicle data; category and equipment each have an id and a name.
		   */
		  String vehicle_id;
		  String vehicle_categoryId;
		  String vehicle_categoryName;
		  String vehicle_equipmentId;
		  String vehicle_equipmentName;
		  String vehicle_manufacturer;
		  String vehicle_model;
		  
		  /**
		   * Shipment request id followed by the creator fields taken from
		   * shipmentRequest.userCreator.
		   */
		  String shipmentRequest_id;
		  String userCreator_id;
		  String userCreator_username;
		  String userCreator_name;
		  String userCreator_email;
		  String userCreator_homePhone;
		  String userCreator_mobilePhone;
		  
		  /**
		   * Flat shipment request fields.
		   */
		  String shipmentRequest_userOwnerId;
		  String shipmentRequest_userOwnerUsername;
		  String shipmentRequest_freightMacroCategoryId;
		  String shipmentRequest_freightMacroCategoryName;
		  String shipmentRequest_freightMacroCategoryCode;
		  String shipmentRequest_title;	
		  String shipmentRequest_note;
		  /**
		   * Has its own getter and setter and is filled by the full constructor.
		   */
		  String shipmentRequest_statusId;
		  String shipmentRequest_statusCode;
		  String shipmentRequest_routeKm;
		  String shipmentRequest_totalWeight;
		  String shipmentRequest_totalVolume;
		  String shipmentRequest_referencePrice;
		  String shipmentRequest_minimumQuotationPrice;
		  
		  /**
		   * Loading address parts from loadingLocationAndDate.addressInfo.
		   */
		  String LL_addressTypeId;
		  String LL_addressTypeValue;
		  String LL_fullAddress;
		  String LL_streetName;
		  String LL_streetNumber;
		  String LL_zipCode;
		  String LL_city;
		  String LL_province;
		  String LL_region;
		  String LL_country;
		  String LL_gpsLatitude;
		  String LL_gpsLongitude;
		  
		  /**
		   * Loading date parts from loadingLocationAndDate.dateInfo.
		   */
		  String LL_dateTypeId;
		  String LL_dateTypeCode;
		  String LL_dateTypeValue;
		  String LL_date;
		  String LL_secondaryDate;
		  
		  /**
		   * Delivery address parts from deliveryLocationAndDate.addressInfo.
		   */
		  String DL_addressTypeId;
		  String DL_addressTypeValue;
		  String DL_fullAddress;
		  String DL_streetName;
		  String DL_streetNumber;
		  String DL_zipCode;
		  String DL_city;
		  String DL_province;
		  String DL_region;
		  String DL_country;
		  String DL_gpsLatitude;
		  String DL_gpsLongitude;
		  
		  /**
		   * Delivery date parts from deliveryLocationAndDate.dateInfo.
		   */
		  String DL_dateTypeId;
		  String DL_dateTypeCode;
		  String DL_dateTypeValue;
		  String DL_date;
		  String DL_secondaryDate;
		  
		  /**
		   * Messages for this quotation, in server order; null until set, either by the parser or
		   * by setQuestions, setListQuestions or the full constructor.
		   */
		  LinkedList<REQUEST_DETAIL.Question>questions;
		  /**
		   * Builds one debug line from every field in declaration order; null fields appear as the
		   * text null.
		   */
		  @Override
		  public String toString() 
		  {
		    // The questions list is rendered through the list's own toString, which calls toString
		    // on each Question element.
		    return "QuotationDetail [Quotation_id=" + Quotation_id + ", Quotation_creationDate=" + Quotation_creationDate
		    		+ ", Quotation_price=" + Quotation_price + ", Quotation_note=" + Quotation_note
		    		+ ", Quotation_statusCode=" + Quotation_statusCode + ", Quotation_statuscanBeBooked=" + Quotation_statuscanBeBooked
		    		+ ", Quotation_statuscanLeaveFeedback=" + Quotation_statuscanLeaveFeedback
		    		+ ", DepartureDate_TypeId="+DepartureDate_TypeId+", DepartureDate_TypeCode="+DepartureDate_TypeCode+
		    		", DepartureDate_TypeValue="+DepartureDate_TypeValue+", DepartureDate_date="+DepartureDate_date+", DepartureDate_secondaryDate="+DepartureDate_secondaryDate+
		    		", ArrivalDate_TypeId="+ArrivalDate_TypeId+", ArrivalDate_TypeCode="+ArrivalDate_TypeCode+", ArrivalDate_TypeValue="+ArrivalDate_TypeValue+", ArrivalDate_date="+ArrivalDate_date+
		    		", ArrivalDate_secondaryDate="+ArrivalDate_secondaryDate+
		    		
		    		", carrier_id="+carrier_id+", carrier_name="+carrier_name+", carrier_username="+carrier_username+
		    				", carrier_Address="+carrier_Address+", carrier_rating="+carrier_rating+
		    				", carrier_email="+carrier_email+", carrier_homePhone="+carrier_homePhone+", carrier_mobilePhone="+carrier_mobilePhone+
		    		
		    		", vehicle_id="+vehicle_id+", vehicle_categoryId="+vehicle_categoryId+", vehicle_categoryName="+vehicle_categoryName+
		    		", vehicle_equipmentId="+vehicle_equipmentId+", vehicle_equipmentName="+vehicle_equipmentName+
		    		", vehicle_manufacturer="+vehicle_manufacturer+", vehicle_model="+vehicle_model+
		    		
		    		", shipmentRequest_id="+shipmentRequest_id+", userCreator_id="+userCreator_id+", userCreator_username="+userCreator_username+", userCreator_name="+userCreator_name+", userCreator_email="+userCreator_email+", userCreator_homePhone="+userCreator_homePhone+", userCreator_mobilePhone="+userCreator_mobilePhone+", shipmentRequest_userOwnerId="+shipmentRequest_userOwnerId+", shipmentRequest_userOwnerUsername="+shipmentRequest_userOwnerUsername+", shipmentRequest_freightMacroCategoryId="+shipmentRequest_freightMacroCategoryId+
		    		", shipmentRequest_freightMacroCategoryName="+shipmentRequest_freightMacroCategoryName+", shipmentRequest_freightMacroCategoryCode="+shipmentRequest_freightMacroCategoryCode+
		    		", shipmentRequest_title="+shipmentRequest_title+", shipmentRequest_note="+shipmentRequest_note+", shipmentRequest_statusId="+shipmentRequest_statusId+", shipmentRequest_statusCode="+shipmentRequest_statusCode+
		    		", shipmentRequest_routeKm="+shipmentRequest_routeKm+", shipmentRequest_totalWeight="+shipmentRequest_totalWeight+", shipmentRequest_totalVolume="+shipmentRequest_totalVolume+
		    		", shipmentRequest_referencePrice="+shipmentRequest_referencePrice+", shipmentRequest_minimumQuotationPrice="+shipmentRequest_minimumQuotationPrice+
		    		
		    		", LL_addressTypeId="+LL_addressTypeId+", LL_addressTypeValue="+LL_addressTypeValue+", LL_fullAddress="+LL_fullAddress+", LL_streetName="+LL_streetName+", LL_streetNumber="+LL_streetNumber+", LL_zipCode="+LL_zipCode+", LL_city="+LL_city+
		    		", LL_province="+LL_province+", LL_region="+LL_region+", LL_country="+LL_country+", LL_gpsLatitude="+LL_gpsLatitude+", LL_gpsLongitude="+LL_gpsLongitude+
		    		", LL_dateTypeId="+LL_dateTypeId+", LL_dateTypeCode="+LL_dateTypeCode+", LL_dateTypeValue="+LL_dateTypeValue+", LL_date="+LL_date+", LL_secondaryDate="+LL_secondaryDate+
		    		
		    		", DL_addressTypeId="+DL_addressTypeId+", DL_addressTypeValue="+DL_addressTypeValue+", DL_fullAddress="+DL_fullAddress+", DL_streetName="+DL_streetName+", DL_streetNumber="+DL_streetNumber+", DL_zipCode="+DL_zipCode+", DL_city="+DL_city+
		    		", DL_province="+DL_province+", DL_region="+DL_region+", DL_country="+DL_country+", DL_gpsLatitude="+DL_gpsLatitude+", DL_gpsLongitude="+DL_gpsLongitude+
		    		", DL_dateTypeId="+DL_dateTypeId+", DL_dateTypeCode="+DL_dateTypeCode+", DL_dateTypeValue="+DL_dateTypeValue+", DL_date="+DL_date+", DL_secondaryDate="+DL_secondaryDate+
		    		", questions="+questions+"]";
		  }
		  
		  
		/**
		 * Sets every stored field from its matching parameter in one call, as an alternative to
		 * the no-argument constructor plus setters that the parser uses. The item parameters near
		 * the end of the list have no matching field in this class. The questions list is stored
		 * by reference.
		 */
		public QuotationDetail(String quotation_id, String quotation_creationDate,
							   String quotation_price, String quotation_note,
							   String quotation_statusCode, String quotation_statuscanBeBooked,
							   String quotation_statuscanLeaveFeedback,String departureDate_TypeId, 
							   String departureDate_TypeCode, String departureDate_TypeValue,
							   String departureDate_date, String departureDate_secondaryDate,
							   String arrivalDate_TypeId, String arrivalDate_TypeCode, 
							   String arrivalDate_TypeValue, String arrivalDate_date,
							   String arrivalDate_secondaryDate,
							   String carrier_id, String carrier_name, String carrier_username, String carrier_Address, String carrier_rating,
							   String carrier_email, String carrier_homePhone, String carrier_mobilePhone,
							   String vehicle_id, String vehicle_categoryId, String vehicle_CategoryName,
							   String vehicle_equipmentId, String vehicle_equipmentName,
							   String vehicle_manufacturer, String vehicle_model,
							   String shipmentRequest_id, String userCreator_id, String userCreator_username, String userCreator_name, String userCreator_email, String userCreator_homePhone, String userCreator_mobilePhone,
							   String shipmentRequest_userOwnerId, String shipmentRequest_userOwnerUsername,
							   String shipmentRequest_freightMacroCategoryId, String shipmentRequest_freightMacroCategoryName, String shipmentRequest_freightMacroCategoryCode,
							   String shipmentRequest_title, String shipmentRequest_note, String shipmentRequest_statusId,
							   String shipmentRequest_statusCode, String shipmentRequest_routeKm, String shipmentRequest_totalWeight,
							   String shipmentRequest_totalVolume, String shipmentRequest_referencePrice, String shipmentRequest_minimumQuotationPrice, 
							   String LL_addressTypeId, String LL_addressTypeValue,
							   String LL_fullAddress, String LL_streetName, 
							   String LL_streetNumber, String LL_zipCode, String LL_city, String LL_province, String LL_region, String LL_country, String LL_gpsLatitude,
							   String LL_gpsLongitude,
							   String LL_dateTypeId, String LL_dateTypeCode, String LL_dateTypeValue, String LL_date, String LL_secondaryDate,
							   String DL_addressTypeId, String DL_addressTypeValue,
							   String DL_fullAddress, String DL_streetName, 
							   String DL_streetNumber, String DL_zipCode, String DL_city, String DL_province, String DL_region, String DL_country, String DL_gpsLatitude,
							   String DL_gpsLongitude,
							   String DL_dateTypeId, String DL_dateTypeCode, String DL_dateTypeValue, String DL_date, String DL_secondaryDate,							   
							   String itemsType,String items_itemsType,String items_isMandatory, String items_packageId, String items_packageName, String items_quantity, 
							   String items_heightM, String items_heightCm, String items_widthM, String items_widthCm, String items_lengthM, String items_lengthCm, 
							   String items_weight, String items_isTotalWeight, String items_weightUnitMeasureId, String items_weightUnitMeasureName, String items_description,
							   String items_attributes,
							   LinkedList<REQUEST_DETAIL.Question>questions ) 
							   
		{
			// Quotation values are assigned in the same order as the parameter list.
			this.Quotation_id = quotation_id;
			this.Quotation_creationDate = quotation_creationDate;
			this.Quotation_price = quotation_price;
			this.Quotation_note = quotation_note;
			this.Quotation_statusCode = quotation_statusCode;
			this.Quotation_statuscanBeBooked = quotation_statuscanBeBooked;
			this.Quotation_statuscanLeaveFeedback = quotation_statuscanLeaveFeedback;
			
			this.DepartureDate_TypeId = departureDate_TypeId;
			this.DepartureDate_TypeCode = departureDate_TypeCode;
			this.DepartureDate_TypeValue = departureDate_TypeValue;
			this.DepartureDate_date = departureDate_date;
			this.DepartureDate_secondaryDate = departureDate_secondaryDate;
			
			this.ArrivalDate_TypeId = arrivalDate_TypeId;
			this.ArrivalDate_TypeCode = arrivalDate_TypeCode;
			this.ArrivalDate_TypeValue = arrivalDate_TypeValue;
			this.ArrivalDate_date = arrivalDate_date;
			this.ArrivalDate_secondaryDate = arrivalDate_secondaryDate;			
			
			// Carrier values; carrier_Address receives the same value that setCarrier_fullAddress
			// would write.
			this.carrier_id = carrier_id;
			this.carrier_name = carrier_name;
			this.carrier_username = carrier_username;
			// The address parameter goes straight into carrier_Address.
			this.carrier_Address = carrier_Address;			
			this.carrier_rating = carrier_rating;			
			this.carrier_email = carrier_email;
			this.carrier_homePhone = carrier_homePhone;
			this.carrier_mobilePhone = carrier_mobilePhone;

			this.vehicle_id = vehicle_id;
			this.vehicle_categoryId = vehicle_categoryId;
			// The parameter name differs in case from the field, vehicle_CategoryName versus
			// vehicle_categoryName; the value lands in the lower-case field.
			this.vehicle_categoryName = vehicle_CategoryName;
			this.vehicle_equipmentId = vehicle_equipmentId;
			this.vehicle_equipmentName = vehicle_equipmentName;
			this.vehicle_manufacturer = vehicle_manufacturer;
			this.vehicle_model = vehicle_model;
			
			this.shipmentRequest_id = shipmentRequest_id;
			this.userCreator_id = userCreator_id;
			this.userCreator_username = userCreator_username;
			this.userCreator_name = userCreator_name;
			this.userCreator_email = userCreator_email;
			this.userCreator_homePhone = userCreator_homePhone;
			this.userCreator_mobilePhone = userCreator_mobilePhone;
			this.shipmentRequest_userOwnerId = shipmentRequest_userOwnerId;
			this.shipmentRequest_userOwnerUsername = shipmentRequest_userOwnerUsername;
			this.shipmentRequest_freightMacroCategoryId = shipmentRequest_freightMacroCategoryId;
			this.shipmentRequest_freightMacroCategoryName = shipmentRequest_freightMacroCategoryName;
			this.shipmentRequest_freightMacroCategoryCode = shipmentRequest_freightMacroCategoryCode;
			this.shipmentRequest_title = shipmentRequest_title;
			this.shipmentRequest_note = shipmentRequest_note;
			this.shipmentRequest_statusId = shipmentRequest_statusId;
			this.shipmentRequest_statusCode = shipmentRequest_statusCode;
			this.shipmentRequest_routeKm = shipmentRequest_routeKm;
			this.shipmentRequest_totalWeight = shipmentRequest_totalWeight;
			this.shipmentRequest_totalVolume = shipmentRequest_totalVolume;
			this.shipmentRequest_referencePrice = shipmentRequest_referencePrice;
			this.shipmentRequest_minimumQuotationPrice = shipmentRequest_minimumQuotationPrice;
			
			this.LL_addressTypeId = LL_addressTypeId;
			this.LL_addressTypeValue = LL_addressTypeValue;
			this.LL_fullAddress = LL_fullAddress;
			this.LL_streetName = LL_streetName;
			this.LL_streetNumber = LL_streetNumber;
			this.LL_zipCode = LL_zipCode;
			this.LL_city = LL_city;
			this.LL_province = LL_province;
			this.LL_region = LL_region;
			this.LL_country = LL_country;
			this.LL_gpsLatitude = LL_gpsLatitude;
			this.LL_gpsLongitude = LL_gpsLongitude;
			
			this.LL_dateTypeId = LL_dateTypeId;
			this.LL_dateTypeCode = LL_dateTypeCode;			
			this.LL_dateTypeValue = LL_dateTypeValue;
			this.LL_date = LL_date;
			this.LL_secondaryDate = LL_secondaryDate;
			
			this.DL_addressTypeId = DL_addressTypeId;
			this.DL_addressTypeValue = DL_addressTypeValue;
			this.DL_fullAddress = DL_fullAddress;
			this.DL_streetName = DL_streetName;
			this.DL_streetNumber = DL_streetNumber;
			this.DL_zipCode = DL_zipCode;
			this.DL_city = DL_city;
			this.DL_province = DL_province;
			this.DL_region = DL_region;
			this.DL_country = DL_country;
			this.DL_gpsLatitude = DL_gpsLatitude;
			this.DL_gpsLongitude = DL_gpsLongitude;
			
			this.DL_dateTypeId = DL_dateTypeId;
			this.DL_dateTypeCode = DL_dateTypeCode;			
			this.DL_dateTypeValue = DL_dateTypeValue;
			this.DL_date = DL_date;
			this.DL_secondaryDate = DL_secondaryDate;
			
			
			// The list passed in is kept as-is, so later changes to it by the caller show through
			// getQuestions and getListQuestions.
			this.questions = questions;
		}
		
		/**
		 * Creator id from shipmentRequest.userCreator.id; an empty string if the key was absent on
		 * a parsed object.
		 */
		public String getUserCreator_id() 
		{
			return userCreator_id;
		}


		/**
		 * Creator username from the nested userCreator object.
		 */
		public String getUserCreator_username() 
		{
			return userCreator_username;
		}


		/**
		 * Creator display name from the nested userCreator object.
		 */
		public String getUserCreator_name() 
		{
			return userCreator_name;
		}


		/**
		 * Creator email from the nested userCreator object.
		 */
		public String getUserCreator_email() 
		{
			return userCreator_email;
		}


		/**
		 * Creator home phone as text.
		 */
		public String getUserCreator_homePhone() 
		{
			return userCreator_homePhone;
		}


		/**
		 * Creator mobile phone as text.
		 */
		public String getUserCreator_mobilePhone() 
		{
			return userCreator_mobilePhone;
		}

		/**
		 * Called by the parser with the userCreator id.
		 */
		public void setUserCreator_id(String userCreator_id) 
		{
			this.userCreator_id = userCreator_id;
		}


		/**
		 * Called by the parser with the userCreator username.
		 */
		public void setUserCreator_username(String userCreator_username) 
		{
			this.userCreator_username = userCreator_username;
		}


		/**
		 * Called by the parser with the userCreator name.
		 */
		public void setUserCreator_name(String userCreator_name) 
		{
			this.userCreator_name = userCreator_name;
		}


		/**
		 * Called by the parser with the userCreator email.
		 */
		public void setUserCreator_email(String userCreator_email) 
		{
			this.userCreator_email = userCreator_email;
		}


		/**
		 * Called by the parser with the userCreator home phone.
		 */
		public void setUserCreator_homePhone(String userCreator_homePhone) 
		{
			this.userCreator_homePhone = userCreator_homePhone;
		}


		/**
		 * Called by the parser with the userCreator mobile phone.
		 */
		public void setUserCreator_mobilePhone(String userCreator_mobilePhone) 
		{
			this.userCreator_mobilePhone = userCreator_mobilePhone;
		}
		
		/**
		 * Returns the same field as getCarrier_fullAddress.
		 */
		public String getCarrier_Address() {
			
			return carrier_Address;
		}
		

		/**
		 * Carrier email from the carrier object.
		 */
		public String getCarrier_email() {
			return carrier_email;
		}

		/**
		 * Carrier home phone from the carrier object.
		 */
		public String getCarrier_homePhone() {
			return carrier_homePhone;
		}

		/**
		 * Carrier mobile phone from the carrier object.
		 */
		public String getCarrier_mobilePhone() {
			return carrier_mobilePhone;
		}
		/**
		 * Loading date type code from loadingLocationAndDate.dateInfo.
		 */
		public String getLL_dateTypeCode() {
			return LL_dateTypeCode;
		}
		/**
		 * Delivery date type code from deliveryLocationAndDate.dateInfo.
		 */
		public String getDL_dateTypeCode() {
			return DL_dateTypeCode;
		}


		/**
		 * Returns the same list as getListQuestions.
		 */
		public LinkedList<REQUEST_DETAIL.Question> getQuestions() {
			return questions;
		}


		/**
		 * Writes the same field as setCarrier_fullAddress.
		 */
		public void setCarrier_Address(String carrier_Address) {
			this.carrier_Address = carrier_Address;
		}
		

		/**
		 * Sets the carrier email text.
		 */
		public void setCarrier_email(String carrier_email) {
			this.carrier_email = carrier_email;
		}

		/**
		 * Sets the carrier home phone text.
		 */
		public void setCarrier_homePhone(String carrier_homePhone) {
			this.carrier_homePhone = carrier_homePhone;
		}

		/**
		 * Sets the carrier mobile phone text.
		 */
		public void setCarrier_mobilePhone(String carrier_mobilePhone) {
			this.carrier_mobilePhone = carrier_mobilePhone;
		}
		/**
		 * Writes the same field as setListQuestions; the list is stored by reference.
		 */
		public void setQuestions(LinkedList<REQUEST_DETAIL.Question> questions) {
			this.questions = questions;
		}
		/**
		 * Quotation id as sent by the server, or an empty string if the reply lacked it.
		 */
		public String getQuotation_id() 
		{			
			return this.Quotation_id;
		}
		/**
		 * Creation date in whatever text format the server sent; it is not parsed here.
		 */
		public String getQuotation_creationDate() 
		{
			return Quotation_creationDate;
		}
		/**
		 * Price kept as text, for example the JSON number 250.5 arrives as "250.5".
		 */
		public String getQuotation_price() 
		{
			return Quotation_price;
		}
		/**
		 * Free-text note of the quotation.
		 */
		public String getQuotation_note() 
		{
			return Quotation_note;
		}
		/**
		 * Status code as text.
		 */
		public String getQuotation_statusCode() 
		{
			return Quotation_statusCode;
		}
		/**
		 * "true" or "false" when the server sent a boolean, since optString turns it into text.
		 */
		public String getQuotation_statuscanBeBooked() 
		{
			return Quotation_statuscanBeBooked;
		}
		/**
		 * Text form of the canLeaveFeedback value, "true" or "false" for a boolean.
		 */
		public String getQuotation_statuscanLeaveFeedback() 
		{
			return Quotation_statuscanLeaveFeedback;
		}
		
		/**
		 * Departure date type id from the departureDate object.
		 */
		public String getDepartureDate_TypeId() 
		{
			return DepartureDate_TypeId;
		}
		/**
		 * Departure date type code.
		 */
		public String getDepartureDate_TypeCode() 
		{
			return DepartureDate_TypeCode;
		}
		/**
		 * Departure date type value.
		 */
		public String getDepartureDate_TypeValue()
		{
			return DepartureDate_TypeValue;
		}
		/**
		 * Departure date text as sent.
		 */
		public String getDepartureDate_date()
		{
			return DepartureDate_date;
		}
		/**
		 * Secondary departure date text as sent.
		 */
		public String getDepartureDate_secondaryDate() 
		{
			return DepartureDate_secondaryDate;
		}
		
		/**
		 * Arrival date type id from the arrivalDate object.
		 */
		public String getArrivalDate_TypeId() 
		{
			return ArrivalDate_TypeId;
		}
		/**
		 * Arrival date type code.
		 */
		public String getArrivalDate_TypeCode()
		{
			return ArrivalDate_TypeCode;
		}
		/**
		 * Arrival date type value.
		 */
		public String getArrivalDate_TypeValue() 
		{
			return ArrivalDate_TypeValue;
		}
		/**
		 * Arrival date text as sent.
		 */
		public String getArrivalDate_date() 
		{
			return ArrivalDate_date;
		}
		/**
		 * Secondary arrival date text as sent.
		 */
		public String getArrivalDate_secondaryDate() 
		{
			return ArrivalDate_secondaryDate;
		}
				
		
		/**
		 * Carrier id from the carrier object.
		 */
		public String getCarrier_id() 
		{
			return carrier_id;
		}	
		/**
		 * Carrier display name.
		 */
		public String getCarrier_name() 
		{
			return carrier_name;
		}
		/**
		 * Carrier username.
		 */
		public String getCarrier_username() 
		{
			return carrier_username;
		}
		/**
		 * Same field as getCarrier_Address; filled from the carrier's "address" key.
		 */
		public String getCarrier_fullAddress()
		{
			return carrier_Address;
		}	
		/**
		 * Carrier rating as text, for example a JSON number 4 becomes "4".
		 */
		public String getCarrier_rating() 
		{
			return carrier_rating;
		}
		
		/**
		 * Vehicle id from the vehicle object.
		 */
		public String getVehicle_id()
		{
			return vehicle_id;
		}
		/**
		 * Vehicle category id.
		 */
		public String getVehicle_categoryId() 
		{
			return vehicle_categoryId;
		}
		/**
		 * Vehicle category name.
		 */
		public String getVehicle_categoryName() 
		{
			return vehicle_categoryName;
		}
		/**
		 * Vehicle equipment id.
		 */
		public String getVehicle_equipmentId() 
		{
			return vehicle_equipmentId;
		}	
		/**
		 * Vehicle equipment name.
		 */
		public String getVehicle_equipmentName() 
		{
			return vehicle_equipmentName;
		}
		/**
		 * Vehicle manufacturer.
		 */
		public String getVehicle_manufacturer() 
		{
			return vehicle_manufacturer;
		}
		/**
		 * Vehicle model.
		 */
		public String getVehicle_model() 
		{
			return vehicle_model;
		}
		
		/**
		 * Id of the shipment request this quotation belongs to.
		 */
		public String getShipmentRequest_id() 
		{
			return shipmentRequest_id;
		}
		/**
		 * Owner id of the shipment request, as last stored through the constructor or its setter.
		 */
		public String getShipmentRequest_userOwnerId() 
		{
			return shipmentRequest_userOwnerId;
		}
		/**
		 * Owner username, as last stored through the constructor or its setter.
		 */
		public String getShipmentRequest_userOwnerUsername() 
		{
			return shipmentRequest_userOwnerUsername;
		}
		/**
		 * Freight macro category id from shipmentRequest.
		 */
		public String getShipmentRequest_freightMacroCategoryId() 
		{
			return shipmentRequest_freightMacroCategoryId;
		}	
		/**
		 * Freight macro category name from shipmentRequest.
		 */
		public String getShipmentRequest_freightMacroCategoryName() 
		{
			return shipmentRequest_freightMacroCategoryName;
		}
		/**
		 * Freight macro category code from shipmentRequest.
		 */
		public String getShipmentRequest_freightMacroCategoryCode() 
		{
			return shipmentRequest_freightMacroCategoryCode;
		}
		/**
		 * Shipment request title.
		 */
		public String getShipmentRequest_title() 
		{
			return shipmentRequest_title;
		}
		/**
		 * Shipment request note.
		 */
		public String getShipmentRequest_note() 
		{
			return shipmentRequest_note;
		}
		/**
		 * Shipment status id, as last stored through the constructor or its setter.
		 */
		public String getShipmentRequest_statusId()
		{
			return shipmentRequest_statusId;
		}
		/**
		 * Shipment status code from shipmentRequest.
		 */
		public String getShipmentRequest_statusCode() 
		{
			return shipmentRequest_statusCode;
		}
		/**
		 * Route length as text, taken from routeKm.
		 */
		public String getShipmentRequest_routeKm() 
		{
			return shipmentRequest_routeKm;
		}
		/**
		 * Total weight as text.
		 */
		public String getShipmentRequest_totalWeight() 
		{
			return shipmentRequest_totalWeight;
		}
		/**
		 * Total volume as text.
		 */
		public String getShipmentRequest_totalVolume() 
		{
			return shipmentRequest_totalVolume;
		}
		/**
		 * Reference price as text.
		 */
		public String getShipmentRequest_referencePrice() 
		{
			return shipmentRequest_referencePrice;
		}
		/**
		 * Minimum quotation price as text.
		 */
		public String getShipmentRequest_minimumQuotationPrice() 
		{
			return shipmentRequest_minimumQuotationPrice;
		}
		
		/**
		 * Loading address type id.
		 */
		public String getLL_addressTypeId() 
		{
			return LL_addressTypeId;
		}
		/**
		 * Loading address type value.
		 */
		public String getLL_addressTypeValue() 
		{
			return LL_addressTypeValue;
		}
		/**
		 * Loading full address as one string, kept alongside the separate street, number and city
		 * parts.
		 */
		public String getLL_fullAddress() 
		{
			return LL_fullAddress;
		}	
		/**
		 * Loading street name.
		 */
		public String getLL_streetName() 
		{
			return LL_streetName;
		}
		/**
		 * Loading street number as text, so values with letters are kept unchanged.
		 */
		public String getLL_streetNumber() 
		{
			return LL_streetNumber;
		}
		
		/**
		 * Loading zip code as text, which keeps leading zeros a numeric type would drop.
		 */
		public String getLL_zipCode() 
		{
			return LL_zipCode;
		}	
		/**
		 * Loading city.
		 */
		public String getLL_city() 
		{
			return LL_city;
		}
		/**
		 * Loading province.
		 */
		public String getLL_province() 
		{
			return LL_province;
		}
		/**
		 * Loading region.
		 */
		public String getLL_region() 
		{
			return LL_region;
		}
		/**
		 * Loading country.
		 */
		public String getLL_country() 
		{
			return LL_country;
		}
		/**
		 * Loading latitude as text; callers convert it themselves if they need a number.
		 */
		public String getLL_gpsLatitude() 
		{
			return LL_gpsLatitude;
		}
		/**
		 * Loading longitude as text.
		 */
		public String getLL_gpsLongitude() 
		{
			return LL_gpsLongitude;
		}
		
		/**
		 * Loading date type id from loadingLocationAndDate.dateInfo.
		 */
		public String getLL_dateTypeId() 
		{
			return LL_dateTypeId;
		}	
		
		/**
		 * Loading date type value.
		 */
		public String getLL_dateTypeValue() 
		{
			return LL_dateTypeValue;
		}
		/**
		 * Loading date text as sent.
		 */
		public String getLL_date() 
		{
			return LL_date;
		}
		/**
		 * Loading secondary date text as sent.
		 */
		public String getLL_secondaryDate() 
		{
			return LL_secondaryDate;
		}		
		
		/**
		 * Delivery address type id.
		 */
		public String getDL_addressTypeId() 
		{
			return DL_addressTypeId;
		}
		/**
		 * Delivery address type value.
		 */
		public String getDL_addressTypeValue() 
		{
			return DL_addressTypeValue;
		}
		/**
		 * Delivery full address as one string.
		 */
		public String getDL_fullAddress() 
		{
			return DL_fullAddress;
		}	
		/**
		 * Delivery street name.
		 */
		public String getDL_streetName() 
		{
			return DL_streetName;
		}
		/**
		 * Delivery street number as text.
		 */
		public String getDL_streetNumber() 
		{
			return DL_streetNumber;
		}
		
		/**
		 * Delivery zip code as text, leading zeros kept.
		 */
		public String getDL_zipCode() 
		{
			return DL_zipCode;
		}	
		/**
		 * Delivery city.
		 */
		public String getDL_city() 
		{
			return DL_city;
		}
		/**
		 * Delivery province.
		 */
		public String getDL_province() 
		{
			return DL_province;
		}
		/**
		 * Delivery region.
		 */
		public String getDL_region() 
		{
			return DL_region;
		}
		/**
		 * Delivery country.
		 */
		public String getDL_country() 
		{
			return DL_country;
		}
		/**
		 * Delivery latitude as text.
		 */
		public String getDL_gpsLatitude() 
		{
			return DL_gpsLatitude;
		}
		/**
		 * Delivery longitude as text.
		 */
		public String getDL_gpsLongitude() 
		{
			return DL_gpsLongitude;
		}
		
		/**
		 * Delivery date type id from deliveryLocationAndDate.dateInfo.
		 */
		public String getDL_dateTypeId() 
		{
			return DL_dateTypeId;
		}	
		
		/**
		 * Delivery date type value.
		 */
		public String getDL_dateTypeValue() 
		{
			return DL_dateTypeValue;
		}
		/**
		 * Delivery date text as sent.
		 */
		public String getDL_date() 
		{
			return DL_date;
		}
		/**
		 * Delivery secondary date text as sent.
		 */
		public String getDL_secondaryDate() 
		{
			return DL_secondaryDate;
		}
		
		
		
		/**
		 * Same list as getQuestions; after a successful fetch it is also the static ListQuestions
		 * instance, and an empty list when messages was JSON null.
		 */
		public LinkedList<REQUEST_DETAIL.Question> getListQuestions() 
		{
			return questions;
		}
		
		
		/**
		 * Called first by the parser, so even a parse that fails at the departure date leaves the
		 * quotation id set.
		 */
		public void setQuotation_id(String quotation_id) 
		{
			this.Quotation_id = quotation_id;
		}
		
		/**
		 * Stores the creation date text as given.
		 */
		public void setQuotation_creationDate(String quotation_creationDate)
		{
			this.Quotation_creationDate = quotation_creationDate;
		}
		/**
		 * Stores the price text as given.
		 */
		public void setQuotation_price(String quotation_price) 
		{
			this.Quotation_price = quotation_price;
		}
		/**
		 * Stores the note text.
		 */
		public void setQuotation_note(String quotation_note)
		{
			this.Quotation_note = quotation_note;
		}
		/**
		 * Stores the status code text.
		 */
		public void setQuotation_statusCode(String quotation_statusCode)
		{
			this.Quotation_statusCode = quotation_statusCode;
		}
		
		/**
		 * Stores the canBeBooked text.
		 */
		public void setQuotation_statuscanBeBooked(String quotation_statuscanBeBooked)
		{
			this.Quotation_statuscanBeBooked = quotation_statuscanBeBooked;
		}
		/**
		 * Stores the canLeaveFeedback text.
		 */
		public void setQuotation_statuscanLeaveFeedback(String quotation_statuscanLeaveFeedback) 
		{
			this.Quotation_statuscanLeaveFeedback = quotation_statuscanLeaveFeedback;
		}
		
		/**
		 * Stores the departure date type id.
		 */
		public void setDepartureDate_TypeId(String departureDate_typeId) 
		{
			this.DepartureDate_TypeId = departureDate_typeId;
		}
		/**
		 * Stores the departure date type code.
		 */
		public void setDepartureDate_TypeCode(String departureDate_TypeCode) 
		{
			this.DepartureDate_TypeCode = departureDate_TypeCode;
		}	
		/**
		 * Stores the departure date type value.
		 */
		public void setDepartureDate_TypeValue(String departureDate_TypeValue)
		{
			this.DepartureDate_TypeValue = departureDate_TypeValue;
		}	
		/**
		 * Stores the departure date text.
		 */
		public void setDepartureDate_date(String departureDate_date) 
		{
			this.DepartureDate_date = departureDate_date;
		}
		/**
		 * Stores the secondary departure date text.
		 */
		public void setDepartureDate_secondaryDate(String departureDate_secondary)
		{
			this.DepartureDate_secondaryDate = departureDate_secondary;
		}
		
		
		/**
		 * Stores the arrival date type id.
		 */
		public void setArrivalDate_TypeId(String arrivalDate_typeId) 
		{
			this.ArrivalDate_TypeId = arrivalDate_typeId;
		}	
		/**
		 * Stores the arrival date type code.
		 */
		public void setArrivalDate_TypeCode(String arrivalDate_TypeCode)
		{
			this.ArrivalDate_TypeCode = arrivalDate_TypeCode;
		}
		/**
		 * Stores the arrival date type value.
		 */
		public void setArrivalDate_TypeValue(String arrivalDate_TypeValue) 
		{
			this.ArrivalDate_TypeValue = arrivalDate_TypeValue;
		}
		/**
		 * Stores the arrival date text.
		 */
		public void setArrivalDate_date(String arrivalDate_date) 
		{
			this.ArrivalDate_date = arrivalDate_date;
		}
		/**
		 * Stores the secondary arrival date text.
		 */
		public void setArrivalDate_secondaryDate(String arrivalDate_secondary)
		{
			this.ArrivalDate_secondaryDate = arrivalDate_secondary;
		}
		
		/**
		 * Stores the carrier id.
		 */
		public void setCarrier_id(String carrier_id) 
		{	
			this.carrier_id = carrier_id;
		}
		/**
		 * Stores the carrier name.
		 */
		public void setCarrier_name(String carrier_name) 
		{	
			this.carrier_name = carrier_name;
		}
		/**
		 * Stores the carrier username.
		 */
		public void setCarrier_username(String carrier_username) 
		{	
			this.carrier_username = carrier_username;
		}
		/**
		 * The parser's route for the carrier address; it writes carrier_Address, the same field
		 * setCarrier_Address writes, so the later call wins.
		 */
		public void setCarrier_fullAddress(String carrier_fullAddress)
		{	
			this.carrier_Address = carrier_fullAddress;
		}
		/**
		 * Stores the carrier rating text.
		 */
		public void setCarrier_rating(String carrier_rating)
		{	
			this.carrier_rating = carrier_rating;
		}
		
		/**
		 * Stores the vehicle id.
		 */
		public void setVehicle_id(String vehicle_id)
		{	
			this.vehicle_id = vehicle_id;
		}
		/**
		 * Stores the vehicle category id.
		 */
		public void setVehicle_categoryId(String vehicle_categoryId)
		{
			this.vehicle_categoryId = vehicle_categoryId;
		}
		/**
		 * Stores the vehicle category name.
		 */
		public void setVehicle_categoryName(String vehicle_categoryName)
		{
			this.vehicle_categoryName = vehicle_categoryName;
		}
		/**
		 * Stores the vehicle equipment id.
		 */
		public void setVehicle_equipmentId(String vehicle_equipmentId)
		{	
			this.vehicle_equipmentId = vehicle_equipmentId;
		}
		/**
		 * Stores the vehicle equipment name.
		 */
		public void setVehicle_equipmentName(String vehicle_equipmentName)
		{
			this.vehicle_equipmentName = vehicle_equipmentName;
		}
		/**
		 * Stores the vehicle manufacturer.
		 */
		public void setVehicle_manufacturer(String vehicle_manufacturer)
		{
			this.vehicle_manufacturer = vehicle_manufacturer;
		}
		/**
		 * Stores the vehicle model.
		 */
		public void setVehicle_model(String vehicle_model)
		{
			this.vehicle_model = vehicle_model;
		}
		
		/**
		 * Stores the shipment request id.
		 */
		public void setShipmentRequest_id(String shipmentRequest_id)
		{
			this.shipmentRequest_id = shipmentRequest_id;
		}
		/**
		 * Stores the owner id.
		 */
		public void setShipmentRequest_userOwnerId(String shipmentRequest_userOwnerId)
		{
			this.shipmentRequest_userOwnerId = shipmentRequest_userOwnerId;
		}
		/**
		 * Stores the owner username.
		 */
		public void setShipmentRequest_userOwnerUsername(String shipmentRequest_userOwnerUsername)
		{
			this.shipmentRequest_userOwnerUsername = shipmentRequest_userOwnerUsername;
		}
		/**
		 * Stores the freight macro category id.
		 */
		public void setShipmentRequest_freightMacroCategoryId(String shipmentRequest_freightMacroCategoryId)
		{
			this.shipmentRequest_freightMacroCategoryId = shipmentRequest_freightMacroCategoryId;
		}
		/**
		 * Stores the freight macro category name.
		 */
		public void setShipmentRequest_freightMacroCategoryName(String shipmentRequest_freightMacroCategoryName)
		{
			this.shipmentRequest_freightMacroCategoryName = shipmentRequest_freightMacroCategoryName;
		}
		/**
		 * Stores the freight macro category code.
		 */
		public void setShipmentRequest_freightMacroCategoryCode(String shipmentRequest_freightMacroCategoryCode)
		{	
			this.shipmentRequest_freightMacroCategoryCode = shipmentRequest_freightMacroCategoryCode;
		}	
		/**
		 * Stores the shipment title.
		 */
		public void setShipmentRequest_title(String shipmentRequest_title)
		{
			this.shipmentRequest_title = shipmentRequest_title;
		}
		/**
		 * Stores the shipment note.
		 */
		public void setShipmentRequest_note(String shipmentRequest_note)
		{
			this.shipmentRequest_note = shipmentRequest_note;
		}
		/**
		 * Stores the shipment status id.
		 */
		public void setShipmentRequest_statusId(String shipmentRequest_statusId)
		{
			this.shipmentRequest_statusId = shipmentRequest_statusId;
		}
		/**
		 * Stores the shipment status code.
		 */
		public void setShipmentRequest_statusCode(String shipmentRequest_statusCode)
		{
			this.shipmentRequest_statusCode = shipmentRequest_statusCode;
		}
		/**
		 * Stores the route length text.
		 */
		public void setShipmentRequest_routeKm(String shipmentRequest_routeKm)
		{
			this.shipmentRequest_routeKm = shipmentRequest_routeKm;
		}
		/**
		 * Stores the total weight text.
		 */
		public void setShipmentRequest_totalWeight(String shipmentRequest_totalWeight)
		{
			this.shipmentRequest_totalWeight = shipmentRequest_totalWeight;
		}
		/**
		 * Stores the total volume text.
		 */
		public void setShipmentRequest_totalVolume(String shipmentRequest_totalVolume)
		{
			this.shipmentRequest_totalVolume = shipmentRequest_totalVolume;
		}
		/**
		 * Stores the reference price text.
		 */
		public void setShipmentRequest_referencePrice(String shipmentRequest_referencePrice)
		{
			this.shipmentRequest_referencePrice = shipmentRequest_referencePrice;
		}
		/**
		 * Stores the minimum quotation price text.
		 */
		public void setShipmentRequest_minimumQuotationPrice(String shipmentRequest_minimumQuotationPrice)
		{
			this.shipmentRequest_minimumQuotationPrice = shipmentRequest_minimumQuotationPrice;
		}
		
		
		/**
		 * Loading-side setters assign the field without this because the parameter name differs
		 * from the field by the case of its first letter.
		 */
		public void setLL_addressTypeId(String lL_addressTypeId) 
		{
			LL_addressTypeId = lL_addressTypeId;
		}
		/**
		 * Stores the loading address type value.
		 */
		public void setLL_addressTypeValue(String lL_addressTypeValue) 
		{
			LL_addressTypeValue = lL_addressTypeValue;
		}
		/**
		 * Stores the loading full address.
		 */
		public void setLL_fullAddress(String lL_fullAddress)
		{
			LL_fullAddress = lL_fullAddress;
		}
		/**
		 * Stores the loading street name.
		 */
		public void setLL_streetName(String lL_streetName)
		{
			LL_streetName = lL_streetName;
		}
		/**
		 * Stores the loading street number.
		 */
		public void setLL_streetNumber(String lL_streetNumber)
		{
			LL_streetNumber = lL_streetNumber;
		}
		/**
		 * Stores the loading zip code.
		 */
		public void setLL_zipCode(String lL_zipCode) 
		{
			LL_zipCode = lL_zipCode;
		}
		/**
		 * Stores the loading city.
		 */
		public void setLL_city(String lL_city)
		{
			LL_city = lL_city;
		}
		
		/**
		 * Stores the loading province.
		 */
		public void setLL_province(String lL_province)
		{
			LL_province = lL_province;
		}
		/**
		 * Stores the loading region.
		 */
		public void setLL_region(String lL_region) 
		{
			LL_region = lL_region;
		}
		/**
		 * Stores the loading country.
		 */
		public void setLL_country(String lL_country)
		{
			LL_country = lL_country;
		}
		
		/**
		 * Stores the loading latitude text.
		 */
		public void setLL_gpsLatitude(String lL_gpsLatitude) 
		{
			LL_gpsLatitude = lL_gpsLatitude;
		}
		/**
		 * Stores the loading longitude text.
		 */
		public void setLL_gpsLongitude(String lL_gpsLongitude)
		{
			LL_gpsLongitude = lL_gpsLongitude;
		}
		
		
		/**
		 * Stores the loading date type id.
		 */
		public void setLL_dateTypeId(String lL_dateTypeId)
		{
			LL_dateTypeId = lL_dateTypeId;
		}
		
		/**
		 * Stores the loading date type code read by getLL_dateTypeCode.
		 */
		public void setLL_dateTypeCode(String lL_dateTypeCode)
		{
			LL_dateTypeCode = lL_dateTypeCode;
		}
		/**
		 * Stores the loading date type value.
		 */
		public void setLL_dateTypeValue(String lL_dateTypeValue)
		{
			LL_dateTypeValue = lL_dateTypeValue;
		}
		/**
		 * Stores the loading date text.
		 */
		public void setLL_date(String lL_date)
		{
			LL_date = lL_date;
		}
		/**
		 * Stores the loading secondary date text.
		 */
		public void setLL_secondaryDate(String lL_secondaryDate)
		{
			LL_secondaryDate = lL_secondaryDate;
		}
		
		/**
		 * Delivery-side setters follow the same pattern as the loading ones, with a lower-case
		 * first letter on the parameter.
		 */
		public void setDL_addressTypeId(String dL_addressTypeId) 
		{
			DL_addressTypeId = dL_addressTypeId;
		}
		/**
		 * Stores the delivery address type value.
		 */
		public void setDL_addressTypeValue(String dL_addressTypeValue) 
		{
			DL_addressTypeValue = dL_addressTypeValue;
		}
		/**
		 * Stores the delivery full address.
		 */
		public void setDL_fullAddress(String dL_fullAddress)
		{
			DL_fullAddress = dL_fullAddress;
		}
		/**
		 * Stores the delivery street name.
		 */
		public void setDL_streetName(String dL_streetName)
		{
			DL_streetName = dL_streetName;
		}
		/**
		 * Stores the delivery street number.
		 */
		public void setDL_streetNumber(String dL_streetNumber)
		{
			DL_streetNumber = dL_streetNumber;
		}
		/**
		 * Stores the delivery zip code.
		 */
		public void setDL_zipCode(String dL_zipCode) 
		{
			DL_zipCode = dL_zipCode;
		}
		/**
		 * Stores the delivery city.
		 */
		public void setDL_city(String dL_city)
		{
			DL_city = dL_city;
		}
		
		/**
		 * Stores the delivery province.
		 */
		public void setDL_province(String dL_province)
		{
			DL_province = dL_province;
		}
		/**
		 * Stores the delivery region.
		 */
		public void setDL_region(String dL_region) 
		{
			DL_region = dL_region;
		}
		/**
		 * Stores the delivery country.
		 */
		public void setDL_country(String dL_country)
		{
			DL_country = dL_country;
		}
		
		/**
		 * Stores the delivery latitude text.
		 */
		public void setDL_gpsLatitude(String dL_gpsLatitude) 
		{
			DL_gpsLatitude = dL_gpsLatitude;
		}
		/**
		 * Stores the delivery longitude text.
		 */
		public void setDL_gpsLongitude(String dL_gpsLongitude)
		{
			DL_gpsLongitude = dL_gpsLongitude;
		}
		
		
		/**
		 * Stores the delivery date type id.
		 */
		public void setDL_dateTypeId(String dL_dateTypeId)
		{
			DL_dateTypeId = dL_dateTypeId;
		}
		
		/**
		 * Stores the delivery date type code read by getDL_dateTypeCode.
		 */
		public void setDL_dateTypeCode(String dL_dateTypeCode)
		{
			DL_dateTypeCode = dL_dateTypeCode;
		}
		/**
		 * Stores the delivery date type value.
		 */
		public void setDL_dateTypeValue(String dL_dateTypeValue)
		{
			DL_dateTypeValue = dL_dateTypeValue;
		}
		/**
		 * Stores the delivery date text.
		 */
		public void setDL_date(String dL_date)
		{
			DL_date = dL_date;
		}
		/**
		 * Stores the delivery secondary date text.
		 */
		public void setDL_secondaryDate(String dL_secondaryDate)
		{
			DL_secondaryDate = dL_secondaryDate;
		}
		
	
		/**
		 * Used by the parser as its last step on success; it stores the list by reference, the
		 * same as setQuestions.
		 */
		public void setListQuestions(LinkedList<REQUEST_DETAIL.Question> questions)
		{
			this.questions = questions;
		}
		
		/**
		 * Leaves every field null; the parser starts from this and fills fields one section at a
		 * time, which is why a failed parse returns a partly filled object.
		 */
		public QuotationDetail() {}
		
	}//fine classe
	
}
