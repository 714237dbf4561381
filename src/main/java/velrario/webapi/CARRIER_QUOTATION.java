/*
 * Fetches the carrier's quotations from the web API and turns the JSON reply into objects held in
 * memory. CARRIER_QUOTATION_REQUEST builds a JSON body with paging and ordering values and sends
 * it by POST with a bearer token read from shared preferences. It reads the whole reply as text,
 * then walks the top-level JSON array and fills one CarrierQuotation per element from its own
 * fields and from the nested carrier, vehicle, shipment request, loading and delivery locations
 * and question/answer entries. The results live in static fields that every caller shares: the
 * list, the last question list, the raw body, the last request, and the ok and code flags. Each
 * call replaces or resets these fields. The method returns the same list it stores, so callers can
 * use either the return value or getCarrierQuotation_list afterwards.
 */
package velrario.webapi;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.utils.GenericSharedPreference;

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

/**
 * Offers only static members plus the nested CarrierQuotation holder, so all state is held per
 * process and not per instance; two overlapping calls would overwrite each other's results.
 */
public class CARRIER_QUOTATION { //Classe per ottenere informazioni su tutte le richieste di preventivi al corriere

	/**
	 * Replaced by a new list on every call, after the request and before parsing, so it is never
	 * null once a call has returned; before the first call it is null.
	 */
	public static LinkedList<CarrierQuotation> CarrierQuotation_list;
	/**
	 * Each quotation being parsed points this at a fresh list, so after a call it references the
	 * list of the last parsed quotation. When the reply holds zero quotations, it keeps whatever
	 * an earlier call left.
	 */
	public static LinkedList<REQUEST_DETAIL.Question> ListQuestions;
	/**
	 * HTTP status of the most recent reply that was not 200. Only that branch writes it, so a
	 * later successful call leaves the old value in place; it starts at 0.
	 */
	public static int code = 0;
	/**
	 * Cleared at the start of each call and set true only after the whole reply parses as a JSON
	 * array, so it reports parse success rather than the HTTP status.
	 */
	public static boolean ok = false;
	/**
	 * Holds the request built by the most recent call; each call assigns a new HttpPost before
	 * filling its body, headers and URI.
	 */
	public static HttpPost httpPost;

	/**
	 * Returns the static list itself, not a copy, so changes made through it are seen by everyone
	 * holding the same reference until the next call swaps in a new list.
	 */
	public static LinkedList<CarrierQuotation> getCarrierQuotation_list() {
		return CarrierQuotation_list;
	}

	/**
	 * Raw reply body of the last call as text; parsing reads from here and not from the stream.
	 */
	static String rispostaCQ;
	
	/**
	 * JSON keys inside the quotation's carrier object. The names id, name, email and so on recur
	 * in other groups because each lookup runs against its own nested object.
	 */
	private static final String TAG_carrier="carrier";
	/**
	 * Key of the question/answer array on each quotation. It is read with get, which throws when
	 * the key is absent, so the server must send it, even as null.
	 */
	private static final String TAG_questions="messages";
	private static final String TAG_carrier_id="id";
	private static final String TAG_carrier_name="name";
	private static final String TAG_carrier_username="username";
	private static final String TAG_carrier_address="address";
	/**
	 * Rating is read with getString, so a numeric value such as 4.5 is stored as the text "4.5".
	 */
	private static final String TAG_carrier_rating="rating";
	private static final String TAG_carrier_mobilePhone="mobilePhone";
	private static final String TAG_carrier_homePhone="homePhone";
	private static final String TAG_carrier_email="email";
	
	/**
	 * Keys inside the quotation's vehicle object, all read with getString and therefore all
	 * required.
	 */
	private static final String TAG_vehicle="vehicle";
	private static final String TAG_vehicle_id="id";
	private static final String TAG_vehicle_categoryId="categoryId";
	private static final String TAG_vehicle_categoryName="categoryName";
	private static final String TAG_vehicle_equipmentId="equipmentId";
	private static final String TAG_vehicle_equipmentName="equipmentName";
	private static final String TAG_vehicle_manufacturer="manufacturer";
	private static final String TAG_vehicle_model="model";
	
	/**
	 * Keys on the nested shipmentRequest object, read with optString, so an absent key becomes an
	 * empty string instead of an error.
	 */
	private static final String TAG_shipmentRequest = "shipmentRequest";
	private static final String TAG_shipmentRequest_id = "id";
	private static final String TAG_freightMacroCategoryId = "freightMacroCategoryId";
	private static final String TAG_freightMacroCategoryName= "freightMacroCategoryName";
	private static final String TAG_freightMacroCategoryCode = "freightMacroCategoryCode";
	private static final String TAG_shipmentRequest_title= "title";
	private static final String TAG_shipmentRequest_note = "note";
	private static final String TAG_shipmentRequest_statusCode = "statusCode";
	private static final String TAG_shipmentRequest_routeKm = "routeKm";
	private static final String TAG_shipmentRequest_totalWeight= "totalWeight";
	private static final String TAG_shipmentRequest_totalVolume= "totalVolume";
	private static final String TAG_shipmentRequest_referencePrice = "referencePrice";
	private static final String TAG_shipmentRequest_recommendedPrice = "recommendedPrice";
	private static final String TAG_shipmentRequest_minimumQuotationPrice = "minimumQuotationPrice";
	
	/**
	 * Names of the two nested objects under shipmentRequest that hold the address and date info
	 * for the loading side and the delivery side.
	 */
	private static final String TAG_loadingLocationAndDate = "loadingLocationAndDate";
	private static final String TAG_deliveryLocationAndDate= "deliveryLocationAndDate";
	
	/**
	 * The LL and DL constants carry identical key text in pairs; they differ only in which parent
	 * object, loading or delivery, the lookup runs against.
	 */
	private static final String TAG_DL_addressInfo= "addressInfo";
	private static final String TAG_LL_addressInfo= "addressInfo";
	private static final String TAG_DL_addressTypeId= "addressTypeId";
	private static final String TAG_LL_addressTypeId= "addressTypeId";
	private static final String TAG_DL_addressTypeValue= "addressTypeValue";
	private static final String TAG_LL_addressTypeValue= "addressTypeValue";
	private static final String TAG_DL_fullAddress= "fullAddress";
	private static final String TAG_LL_fullAddress= "fullAddress";
	private static final String TAG_DL_streetName= "streetName";
	private static final String TAG_LL_streetName= "streetName";
	private static final String TAG_DL_streetNumber= "streetNumber";
	private static final String TAG_LL_streetNumber= "streetNumber";
	private static final String TAG_DL_zipCode= "zipCode";
	private static final String TAG_LL_zipCode= "zipCode";
	private static final String TAG_DL_city= "city";
	private static final String TAG_LL_city= "city";
	private static final String TAG_DL_province= "province";
	private static final String TAG_LL_province= "province";
	private static final String TAG_DL_region= "region";
	private static final String TAG_LL_region= "region";
	private static final String TAG_DL_country= "country";
	private static final String TAG_LL_country= "country";
	private static final String TAG_DL_gpsLatitude= "gpsLatitude";
	private static final String TAG_LL_gpsLatitude= "gpsLatitude";
	private static final String TAG_DL_gpsLongitude= "gpsLongitude";
	private static final String TAG_LL_gpsLongitude= "gpsLongitude";
	/**
	 * The dateInfo object sits beside addressInfo inside each location object; the flexible flag
	 * for a location is read from here.
	 */
	private static final String TAG_DL_dateInfo= "dateInfo";
	private static final String TAG_LL_dateInfo= "dateInfo";
	private static final String TAG_DL_dateTypeId= "dateTypeId";
	private static final String TAG_LL_dateTypeId= "dateTypeId";
	private static final String TAG_DL_dateTypeCode= "dateTypeCode";
	private static final String TAG_LL_dateTypeCode= "dateTypeCode";
	private static final String TAG_DL_dateTypeValue= "dateTypeValue";
	private static final String TAG_LL_dateTypeValue= "dateTypeValue";
	private static final String TAG_DL_date= "date";
	private static final String TAG_LL_date= "date";
	private static final String TAG_DL_secondaryDate= "secondaryDate";
	private static final String TAG_LL_secondaryDate= "secondaryDate";
	private static final String TAG_LL_isFlexible="isFlexible";
	private static final String TAG_DL_isFlexible="isFlexible";

	/**
	 * Keys of the userCreator object, which is nested inside shipmentRequest and not directly on
	 * the quotation.
	 */
	static final String TAG_userCreator="userCreator";
	static final String TAG_userCreator_id="id";
	static final String TAG_userCreator_username="username";
	static final String TAG_userCreator_name="name";
	static final String TAG_userCreator_email="email";
	static final String TAG_userCreator_homePhone="homePhone";
	static final String TAG_userCreator_mobilePhone="mobilePhone";
	
	/**
	 * Top-level keys of each quotation element, all read with optString.
	 */
	private static final String TAG_CarrierQuotation_id="id";
	private static final String TAG_CarrierQuotation_creationDate="creationDate";
	private static final String TAG_CarrierQuotation_price="price";
	private static final String TAG_CarrierQuotation_note="note";
	private static final String TAG_CarrierQuotation_statusCode="statusCode";
	private static final String TAG_CarrierQuotation_statuscanBeBooked="canBeBooked";
	private static final String TAG_CarrierQuotation_statuscanLeaveFeedback="canLeaveFeedback";
	
	/**
	 * Names the object holding the quotation's departure date fields; the isFlexible key just
	 * below is read from the arrival object.
	 */
	private static final String TAG_DepartureDate_departureDate="departureDate";
	private static final String TAG_ArrivalDate_isFlexible="isFlexible";

	/**
	 * Keys inside departureDate, read with getString, so each must be present or the whole parse
	 * stops.
	 */
	private static final String TAG_DepartureDate_TypeId="dateTypeId";
	private static final String TAG_DepartureDate_TypeCode="dateTypeCode";
	private static final String TAG_DepartureDate_TypeValue="dateTypeValue";
	private static final String TAG_DepartureDate_date="date";
	private static final String TAG_DepartureDate_secondaryDate="secondaryDate";
	private static final String TAG_DepartureDate_isFlexible="isFlexible";
	
	/**
	 * Keys inside arrivalDate, read with getString under the same all-required rule as the
	 * departure keys.
	 */
	private static final String TAG_ArrivalDate_arrivalDate="arrivalDate";
	private static final String TAG_ArrivalDate_TypeId="dateTypeId";
	private static final String TAG_ArrivalDate_TypeCode="dateTypeCode";
	private static final String TAG_ArrivalDate_TypeValue="dateTypeValue";
	private static final String TAG_ArrivalDate_date="date";
	private static final String TAG_ArrivalDate_secondaryDate="secondaryDate";

	/**
	 * Key and fields of the sender object nested inside each question; the object is required, its
	 * fields are optional.
	 */
	static final String TAG_question_fromProfileInfo="fromProfileInfo";
	static final String TAG_question_fromProfileInfo_id="id";
	static final String TAG_question_fromProfileInfo_name="name";
	
	/**
	 * Keys of the question object inside each entry of the messages array.
	 */
	static final String TAG_question = "question";
	static final String TAG_question_id = "id";
	static final String TAG_question_date = "date";
	static final String TAG_question_shipmentRequestId = "shipmentRequestId";
	static final String TAG_question_subject = "subject";
	static final String TAG_question_text = "text";
	static final String TAG_question_quotationId = "quotationId";
	static final String TAG_question_statusCode = "statusCode";
	
	/**
	 * Keys of the optional answer object beside each question; a null or absent answer takes the
	 * "null" placeholder branch.
	 */
	static final String TAG_answer = "answer";
	static final String TAG_answer_questionId = "questionId";
	static final String TAG_answer_date = "date";
	static final String TAG_answer_text = "text";
	static final String TAG_answer_statusCode = "statusCode";
	static final String TAG_answer_fromProfileId = "fromProfileId";
	
	/**
	 * Performs blocking network I/O on the calling thread and then parses the reply. pageNumber,
	 * recordsPerPage, type and OrderType go to the server unchanged as JSON strings. Every failure
	 * is caught and printed, so the method always returns a list, possibly empty or partly filled,
	 * and callers tell the outcome apart through ok and code.
	 */
	public static LinkedList<CarrierQuotation> CARRIER_QUOTATION_REQUEST(Context context,String pageNumber,String recordsPerPage,String type,String OrderType){

		// Both resets come first, so a request that throws before any body is read leaves an empty
		// string to parse and not the previous call's reply, and ok cannot stay true from an
		// earlier success.
		ok=false;
		rispostaCQ = "";

		//Istanzio oggetto HttpClient
		HttpClient httpclient = new DefaultHttpClient();

		//Istanzio oggetto httpPost e parsing Json
		httpPost = new HttpPost();
		// Collects the paging and ordering values that become the request body.
		JSONObject jsonParams = new JSONObject();

		//Recupero la shared preferences dove è salvato il token
		GenericSharedPreference tinydb =
				new GenericSharedPreference(context);

		//Verifico l'esistenza del Token senza stamparne il valore
		String userToken = tinydb.getString("User_Token");
		// Logs only whether a token exists, never its value; an absent token still leads to a
		// request whose Authorization header is "Bearer " followed by whatever getString returned.
		System.out.println("Token proveniente dalla Login presente:"+(userToken != null && !userToken.isEmpty()));
		
		//Aggiungo i parametri da passare alla URL
		try {

			// Values are put as strings, so passing "1", "10" produces
			// {"PageNumber":"1","RecordsPerPage":"10",...} with quoted numbers, not JSON numbers.
			jsonParams.put("PageNumber", pageNumber);
			jsonParams.put("RecordsPerPage", recordsPerPage);
			jsonParams.put("Type", type);
			jsonParams.put("OrderType", OrderType);
			
			//Imposto il corpo JSON della richiesta
			httpPost.setEntity(new StringEntity(jsonParams.toString()));
			// Logs the exact JSON body after it is set on the request.
			System.out.println("Parametri JSON:"+jsonParams.toString());
			
		} catch (Exception e) {
			// A failure while building the body is only printed and execution continues, so the
			// POST may go out without an entity; the Authorization and Content-type headers are
			// still added afterwards.
			e.printStackTrace();
		}
	
		//Autorizzazione token
		httpPost.addHeader("Authorization","Bearer " + tinydb.getString("User_Token"));
		//forzo il Tipo di Dato
		httpPost.addHeader("Content-type","application/json; charset=utf-8");

		// URI building, sending and reading share one try, so a failure at any step skips the rest
		// and leaves rispostaCQ as the empty string set at the start.
		try {
			// The endpoint is the string resource with "carrier/quotations" appended directly, so
			// the resource must end with a slash; a base of ".../api/" gives
			// ".../api/carrier/quotations".
			URI website = new URI(context.getResources().getString(R.string.newURLapi)+"carrier/quotations");
			// The URI is set last, after body and headers; execute needs it, and a
			// URISyntaxException above skips execution entirely.
			httpPost.setURI(website);

			// Blocks until the server answers; transport errors surface as ClientProtocolException
			// or IOException and are caught further down.
			HttpResponse response= httpclient.execute(httpPost);

			// The body stream is read in full regardless of status, so error replies are also
			// captured and logged.
			InputStream is = response.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			// Starts with room for 20 bytes and grows as append needs more, so the reply size is
			// not limited here.
			ByteArrayBuffer baf = new ByteArrayBuffer(20);
			int current = 0;

			try {
				// Reads one byte at a time until read returns -1 at end of stream; the
				// BufferedInputStream wrapper keeps each single-byte read from going to the
				// network stream directly.
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}

				// Converts the collected bytes with the platform default charset into the text
				// that the JSON parser reads.
				rispostaCQ = new String(baf.toByteArray());
				// Logs status, length and the whole body for debugging; the body may include the
				// contact fields returned by the server.
				System.out.println("Status line:"+response.getStatusLine().getStatusCode());
				System.out.println("Lunghezza:"+rispostaCQ.length());
				System.out.println("rispostaQC:"+rispostaCQ);
				
				//Se il server non mi risponde in modo corretto modifico il valore di Ok
				if(response.getStatusLine().getStatusCode()!=200)
				{
					//Alzo la flag di errore e salvo il codice
					ok=false;
					// The status is kept for callers, but ok can still become true below if the
					// error body happens to be a JSON array; an error body that is an object or
					// plain text makes the parse throw and keeps ok false.
					code=response.getStatusLine().getStatusCode();
				}
			} catch (IOException e) {
				// An interrupted read is printed; whatever bytes were appended before the failure
				// are discarded because the conversion to text was not reached.
				e.printStackTrace();
			}
		} catch (Resources.NotFoundException e) {
			// Thrown when the API base URL string resource cannot be found.
			e.printStackTrace();
		} catch (URISyntaxException e) {
			// Thrown when the base URL plus the path does not form a valid URI.
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		//Creo la lista delle quote del corriere da leggere dal JSON
		CarrierQuotation_list = new LinkedList<CarrierQuotation>();

		//creo l'array JSON a partire dalla risposta
		try {
			// The result list is recreated after the request, so even a failed call returns a
			// non-null empty list. An empty or non-array body makes this constructor throw
			// JSONException, which skips the loop and leaves ok false.
			JSONArray carrierQuoteArray = new JSONArray(rispostaCQ);
			
			// Elements are handled in array order and appended at the end, so the list keeps the
			// server's ordering.
			for(int j=0;j<carrierQuoteArray.length();j++)
			{
				// A new holder per element; its fields stay null until the setters below run.
				CarrierQuotation Carrierquotation =new CarrierQuotation();
				// Throws if an element is not a JSON object, which aborts the remaining elements
				// as well.
				JSONObject carrierQuotationObject = carrierQuoteArray.getJSONObject(j);

				//prendo tutte le informazioni principali della Quote Carrier
				Carrierquotation.setQuotation_id(carrierQuotationObject.optString(TAG_CarrierQuotation_id));
				// Quotation fields use optString, which yields an empty string for an absent key
				// and the text "null" for a JSON null, so these lines never abort the parse.
				Carrierquotation.setQuotation_creationDate(carrierQuotationObject.optString(TAG_CarrierQuotation_creationDate));
				// Price is kept as text, so a JSON number 150.5 is stored as "150.5" and any
				// arithmetic needs parsing by the caller.
				Carrierquotation.setQuotation_price(carrierQuotationObject.optString(TAG_CarrierQuotation_price));
				Carrierquotation.setQuotation_note(carrierQuotationObject.optString(TAG_CarrierQuotation_note));
				Carrierquotation.setQuotation_statusCode(carrierQuotationObject.optString(TAG_CarrierQuotation_statusCode));
				// Boolean flags are stored as text too: a JSON true becomes "true".
				Carrierquotation.setQuotation_canBeBooked(carrierQuotationObject.optString(TAG_CarrierQuotation_statuscanBeBooked));
				Carrierquotation.setQuotation_canLeaveFeedback(carrierQuotationObject.optString(TAG_CarrierQuotation_statuscanLeaveFeedback));
				Carrierquotation.setQuotation_canLeaveFeedback(carrierQuotationObject.optString(TAG_CarrierQuotation_statuscanLeaveFeedback));
				Carrierquotation.setQuotation_canLeaveFeedback(carrierQuotationObject.optString(TAG_CarrierQuotation_statuscanLeaveFeedback));
				Carrierquotation.setQuotation_canLeaveFeedback(carrierQuotationObject.optString(TAG_CarrierQuotation_statuscanLeaveFeedback));
				
				
				//Prendo tutte le informazioni della quote relative alle date di partenza
				JSONObject departureDate = carrierQuotationObject.getJSONObject(TAG_DepartureDate_departureDate);
				// The departure object is fetched with getJSONObject and its fields with
				// getString, so a missing object or key throws. The catch below then ends the
				// whole parse, keeping only the quotations already added and leaving ok false.
				Carrierquotation.setDepartureDate_TypeId(departureDate.getString(TAG_DepartureDate_TypeId));
				Carrierquotation.setDepartureDate_TypeCode(departureDate.getString(TAG_DepartureDate_TypeCode));
				Carrierquotation.setDepartureDate_TypeValue(departureDate.getString(TAG_DepartureDate_TypeValue));
				Carrierquotation.setDepartureDate_date(departureDate.getString(TAG_DepartureDate_date));
				Carrierquotation.setDepartureDate_secondaryDate(departureDate.getString(TAG_DepartureDate_secondaryDate));
				// The flexible flag arrives as text; a JSON false is stored as "false".
				Carrierquotation.setDepartureDate_isFlexible(departureDate.getString(TAG_DepartureDate_isFlexible));
				
				//Prendo tutte le informazioni della quote relative alle date di Arrivo
				JSONObject arrivalDate = carrierQuotationObject.getJSONObject(TAG_ArrivalDate_arrivalDate);
				// Same all-required rule as departure: every arrival key must exist, though a JSON
				// null value is accepted and stored as text.
				Carrierquotation.setArrivalDate_TypeId(arrivalDate.getString(TAG_ArrivalDate_TypeId));
				Carrierquotation.setArrivalDate_TypeCode(arrivalDate.getString(TAG_ArrivalDate_TypeCode));
				Carrierquotation.setArrivalDate_TypeValue(arrivalDate.getString(TAG_ArrivalDate_TypeValue));
				Carrierquotation.setArrivalDate_date(arrivalDate.getString(TAG_ArrivalDate_date));
				Carrierquotation.setArrivalDate_secondaryDate(arrivalDate.getString(TAG_ArrivalDate_secondaryDate));
				Carrierquotation.setArrivalDate_isFlexible(arrivalDate.getString(TAG_ArrivalDate_isFlexible));
				
				//Prendo le informazioni sul Corriere
				JSONObject carrier=carrierQuotationObject.getJSONObject(TAG_carrier);
				// The carrier object and all eight of its keys are required through getJSONObject
				// and getString.
				Carrierquotation.setCarrier_id(carrier.getString(TAG_carrier_id));
				Carrierquotation.setCarrier_name(carrier.getString(TAG_carrier_name));
				Carrierquotation.setCarrier_username(carrier.getString(TAG_carrier_username));
				Carrierquotation.setCarrier_address(carrier.getString(TAG_carrier_address));
				Carrierquotation.setCarrier_rating(carrier.getString(TAG_carrier_rating));
				Carrierquotation.setCarrier_mobilePhone(carrier.getString(TAG_carrier_mobilePhone));
				Carrierquotation.setCarrier_homePhone(carrier.getString(TAG_carrier_homePhone));
				Carrierquotation.setCarrier_email(carrier.getString(TAG_carrier_email));
				
				//Prendo le informazioni sul Veicolo
				JSONObject vehicle=carrierQuotationObject.getJSONObject(TAG_vehicle);
				// All vehicle keys are required; ids are kept as text even when the server sends
				// numbers.
				Carrierquotation.setVehicle_id(vehicle.getString(TAG_vehicle_id));
				Carrierquotation.setVehicle_categoryId(vehicle.getString(TAG_vehicle_categoryId));
				Carrierquotation.setVehicle_categoryName(vehicle.getString(TAG_vehicle_categoryName));
				Carrierquotation.setVehicle_equipmentId(vehicle.getString(TAG_vehicle_equipmentId));
				Carrierquotation.setVehicle_equipmentName(vehicle.getString(TAG_vehicle_equipmentName));
				Carrierquotation.setVehicle_manufacturer(vehicle.getString(TAG_vehicle_manufacturer));
				Carrierquotation.setVehicle_model(vehicle.getString(TAG_vehicle_model));
				
				//Prendo le informazioni sulla Shipment Request
				JSONObject shipmentRequest = carrierQuotationObject.getJSONObject(TAG_shipmentRequest);
				// shipmentRequest itself is required through getJSONObject, while its id and the
				// other shipment fields below are optional through optString.
				Carrierquotation.setShipmentRequest_id(shipmentRequest.optString(TAG_shipmentRequest_id));
				
				//Prendo le informazioni Sull' UserCreator
				JSONObject userCreator=shipmentRequest.getJSONObject(TAG_userCreator);
				// userCreator is looked up inside shipmentRequest, not on the quotation; the
				// object is required but each of its fields falls back to an empty string.
				Carrierquotation.setUserCreator_id(userCreator.optString(TAG_userCreator_id));
				Carrierquotation.setUserCreator_username(userCreator.optString(TAG_userCreator_username));
				Carrierquotation.setUserCreator_name(userCreator.optString(TAG_userCreator_name));
				Carrierquotation.setUserCreator_email(userCreator.optString(TAG_userCreator_email));
				Carrierquotation.setUserCreator_homePhone(userCreator.optString(TAG_userCreator_homePhone));
				Carrierquotation.setUserCreator_mobilePhone(userCreator.optString(TAG_userCreator_mobilePhone));
				
				//Dati della richiesta quotazione
				Carrierquotation.setShipmentRequest_freightMacroCategoryId(shipmentRequest.optString(TAG_freightMacroCategoryId));
				// These are the shipment's own values; shipmentRequest_statusCode is separate from
				// the quotation's statusCode read earlier.
				Carrierquotation.setShipmentRequest_freightMacroCategoryName(shipmentRequest.optString(TAG_freightMacroCategoryName));
				Carrierquotation.setShipmentRequest_freightMacroCategoryCode(shipmentRequest.optString(TAG_freightMacroCategoryCode));
				Carrierquotation.setShipmentRequest_title(shipmentRequest.optString(TAG_shipmentRequest_title));
				Carrierquotation.setShipmentRequest_note(shipmentRequest.optString(TAG_shipmentRequest_note));
				Carrierquotation.setShipmentRequest_statusCode(shipmentRequest.optString(TAG_shipmentRequest_statusCode));
				// Distance, weight, volume and prices are copied as text, for example a routeKm of
				// 412 becomes "412".
				Carrierquotation.setShipmentRequest_routeKm(shipmentRequest.optString(TAG_shipmentRequest_routeKm));
				Carrierquotation.setShipmentRequest_totalWeight(shipmentRequest.optString(TAG_shipmentRequest_totalWeight));
				Carrierquotation.setShipmentRequest_totalVolume(shipmentRequest.optString(TAG_shipmentRequest_totalVolume));
				Carrierquotation.setShipmentRequest_referencePrice(shipmentRequest.optString(TAG_shipmentRequest_referencePrice));
				Carrierquotation.setShipmentRequest_recommendedPrice(shipmentRequest.optString(TAG_shipmentRequest_recommendedPrice));
				Carrierquotation.setShipmentRequest_minimumQuotationPrice(shipmentRequest.optString(TAG_shipmentRequest_minimumQuotationPrice));
				
				//Dati relativi alla locazione di carico
				JSONObject loadingLocationAndDate = shipmentRequest.getJSONObject(TAG_loadingLocationAndDate);
				
				// The loading address must exist as an object; each of its fields may be absent
				// and then becomes an empty string.
				JSONObject LL_addressInfo = loadingLocationAndDate.getJSONObject(TAG_LL_addressInfo);
				Carrierquotation.setLL_addressTypeId(LL_addressInfo.optString(TAG_LL_addressTypeId));
				Carrierquotation.setLL_addressTypeValue(LL_addressInfo.optString(TAG_LL_addressTypeValue));
				Carrierquotation.setLL_fullAddress(LL_addressInfo.optString(TAG_LL_fullAddress));
				Carrierquotation.setLL_streetName(LL_addressInfo.optString(TAG_LL_streetName));
				Carrierquotation.setLL_streetNumber(LL_addressInfo.optString(TAG_LL_streetNumber));
				Carrierquotation.setLL_zipCode(LL_addressInfo.optString(TAG_LL_zipCode));
				Carrierquotation.setLL_city(LL_addressInfo.optString(TAG_LL_city));
				Carrierquotation.setLL_province(LL_addressInfo.optString(TAG_LL_province));
				Carrierquotation.setLL_region(LL_addressInfo.optString(TAG_LL_region));
				Carrierquotation.setLL_country(LL_addressInfo.optString(TAG_LL_country));
				// Coordinates are kept as text, so "45.07" stays a string until a caller converts
				// it.
				Carrierquotation.setLL_gpsLatitude(LL_addressInfo.optString(TAG_LL_gpsLatitude));
				Carrierquotation.setLL_gpsLongitude(LL_addressInfo.optString(TAG_LL_gpsLongitude));
				
				// dateInfo is required beside addressInfo; its flexible flag is the loading side's
				// counterpart of the quotation's departure flag.
				JSONObject LL_dateInfo = loadingLocationAndDate.getJSONObject(TAG_LL_dateInfo);
				Carrierquotation.setLL_dateTypeId(LL_dateInfo.optString(TAG_LL_dateTypeId));
				Carrierquotation.setLL_dateTypeCode(LL_dateInfo.optString(TAG_LL_dateTypeCode));
				Carrierquotation.setLL_dateTypeValue(LL_dateInfo.optString(TAG_LL_dateTypeValue));
				Carrierquotation.setLL_date(LL_dateInfo.optString(TAG_LL_date));
				Carrierquotation.setLL_secondaryDate(LL_dateInfo.optString(TAG_LL_secondaryDate));
				// Read with optString, so here an absent isFlexible gives "" instead of aborting,
				// unlike the departure and arrival flags.
				Carrierquotation.setLL_isFlexible(LL_dateInfo.optString(TAG_LL_isFlexible));
				
				//Dati relativi alla locazione di scarico
				JSONObject deliveryLocationAndDate=shipmentRequest.getJSONObject(TAG_deliveryLocationAndDate);
				
				// Delivery address, read with the same rules and key text as the loading address
				// but from deliveryLocationAndDate.
				JSONObject DL_addressInfo = deliveryLocationAndDate.getJSONObject(TAG_DL_addressInfo);
				Carrierquotation.setDL_addressTypeId(DL_addressInfo.optString(TAG_DL_addressTypeId));
				Carrierquotation.setDL_addressTypeValue(DL_addressInfo.optString(TAG_DL_addressTypeValue));
				Carrierquotation.setDL_fullAddress(DL_addressInfo.optString(TAG_DL_fullAddress));
				Carrierquotation.setDL_streetName(DL_addressInfo.optString(TAG_DL_streetName));
				Carrierquotation.setDL_streetNumber(DL_addressInfo.optString(TAG_DL_streetNumber));
				Carrierquotation.setDL_zipCode(DL_addressInfo.optString(TAG_DL_zipCode));
				Carrierquotation.setDL_city(DL_addressInfo.optString(TAG_DL_city));
				Carrierquotation.setDL_province(DL_addressInfo.optString(TAG_DL_province));
				Carrierquotation.setDL_region(DL_addressInfo.optString(TAG_DL_region));
				Carrierquotation.setDL_country(DL_addressInfo.optString(TAG_DL_country));
				Carrierquotation.setDL_gpsLatitude(DL_addressInfo.optString(TAG_DL_gpsLatitude));
				Carrierquotation.setDL_gpsLongitude(DL_addressInfo.optString(TAG_DL_gpsLongitude));
				
				// Delivery dateInfo is required, and its fields default to an empty string like
				// those on the loading side.
				JSONObject DL_dateInfo = deliveryLocationAndDate.getJSONObject(TAG_DL_dateInfo);
				Carrierquotation.setDL_dateTypeId(DL_dateInfo.optString(TAG_DL_dateTypeId));
				Carrierquotation.setDL_dateTypeCode(DL_dateInfo.optString(TAG_DL_dateTypeCode));
				Carrierquotation.setDL_dateTypeValue(DL_dateInfo.optString(TAG_DL_dateTypeValue));
				Carrierquotation.setDL_date(DL_dateInfo.optString(TAG_DL_date));
				Carrierquotation.setDL_secondaryDate(DL_dateInfo.optString(TAG_DL_secondaryDate));
				Carrierquotation.setDL_isFlexible(DL_dateInfo.optString(TAG_DL_isFlexible));
				
				//Numero di domande-Risposte
				JSONArray Questions = carrierQuotationObject.get(TAG_questions) == JSONObject.NULL ? new JSONArray() : carrierQuotationObject.getJSONArray(TAG_questions);
				 // The messages lookup above uses get, which throws when the key is missing. A
				 // JSON null is replaced by an empty array, so the loop below runs zero times and
				 // the quotation still gets an empty, non-null list.
				 System.out.println("Numero di question (domande&risposte) inserite:"+Questions.length());
				 
				 // A fresh list per quotation, so quotations never share question entries; the
				 // static field is simply repointed each time.
				 ListQuestions =	new LinkedList<REQUEST_DETAIL.Question>();
			        
			        // Entries keep the server's order; each yields exactly one question object,
			        // answered or not.
			        for (int q = 0; q < Questions.length(); q++) //Scorro le domande-Risposte
			        {
			        	// Each entry must be a JSON object, or the whole parse stops at the catch.
			        	JSONObject QuestionDetail = Questions.getJSONObject(q);

			        	//Leggo la domanda
			        	JSONObject Question_question = QuestionDetail.getJSONObject(TAG_question);
			        	// The Question type comes from REQUEST_DETAIL and is reused here so both
			        	// screens share one question model.
			        	REQUEST_DETAIL.Question question = new REQUEST_DETAIL.Question();
			        	// Question text fields are optional and fall back to an empty string;
			        	// subject, shipmentRequestId and quotationId are not copied.
			        	question.setQuestion_id(Question_question.optString(TAG_question_id));
			        	question.setQuestion_date(Question_question.optString(TAG_question_date));
			        	question.setQuestion_text(Question_question.optString(TAG_question_text));
			        	question.setQuestion_statusCode(Question_question.optString(TAG_question_statusCode));
			        	
			        	// The sender profile object is required for every question; its id and
			        	// name are optional.
			        	JSONObject Question_fromProfileInfo = Question_question.getJSONObject(TAG_question_fromProfileInfo); 
			        	question.setQuestion_fromProfileInfo_id(Question_fromProfileInfo.optString(TAG_question_fromProfileInfo_id));
			        	question.setQuestion_fromProfileInfo_name(Question_fromProfileInfo.optString(TAG_question_fromProfileInfo_name));
			        	
			        	// isNull is true both when answer is absent and when it is JSON null, so
			        	// either case takes the placeholder branch.
			        	if(!QuestionDetail.isNull(TAG_answer)){
			        		JSONObject Question_answer = QuestionDetail.getJSONObject(TAG_answer); 
				        	// An answer that is present fills all five answer fields; its
				        	// fromProfileId key lands in the answer_fromProfileInfo_id field.
				        	question.setAnswer_questionId(Question_answer.optString(TAG_answer_questionId));
				        	question.setAnswer_date(Question_answer.optString(TAG_answer_date));
				        	question.setAnswer_text(Question_answer.optString(TAG_answer_text));
				        	question.setAnswer_statusCode(Question_answer.optString(TAG_answer_statusCode));
				        	question.setAnswer_fromProfileInfo_id(Question_answer.optString(TAG_answer_fromProfileId));
			        	}else{
			        		//se la risposta non è valorizzata inizializzo tutto a "null"
				        	question.setAnswer_questionId("null");
				        	// The literal text "null" matches what optString produces for a JSON
				        	// null value, so consumers can test a single value to detect an
				        	// unanswered question.
				        	question.setAnswer_date("null");
				        	question.setAnswer_text("null");
				        	question.setAnswer_statusCode("null");
				        	question.setAnswer_fromProfileInfo_id("null");
			        	}
			        	 
			        	// Added whether answered or not, so the list length equals the length of
			        	// the messages array.
			        	ListQuestions.add(question);
			        }
			        // The quotation keeps a reference to this iteration's list; the next iteration
			        // builds a new list and leaves this one untouched.
			        Carrierquotation.setListQuestions(ListQuestions);
			        
			      //la quote esaminata viene salvata nella lista delle quote del corriere
				CarrierQuotation_list.addLast(Carrierquotation); 
			}
			// Reached only when every element parsed; the HTTP status is not checked here, so a
			// 200 reply with an empty array also ends with ok true and an empty list.
			ok=true;
		} catch (JSONException e) {
			// A parse error is printed and ok stays false, while the quotations added before the
			// failing element remain in the list and are returned.
			e.printStackTrace();
		}

			// Logs the count and each quotation's full toString, including carrier and creator
			// contact fields.
			System.out.println("Numero di quote del corriere:"+CarrierQuotation_list.size());
			System.out.println("Quote del corriere:");
			System.out.println(CarrierQuotation_list.toString());

		// Returns the same list object stored in the static field; a later call assigns a new list
		// there, so a list returned earlier no longer changes.
		return CarrierQuotation_list;
	}

    /**
     * Flat holder for one quotation, keeping every value as String exactly as read from JSON, with
     * the question entries in a LinkedList. Fields are package-private, so classes in
     * velrario.webapi can read them without the getters.
     */
    public static class CarrierQuotation {

		/**
		 * Builds a one-line dump of every field, in declaration groups; unset fields print as null
		 * and qa prints through LinkedList's own formatting of its elements.
		 */
		@Override
		public String toString() {
			// Plain concatenation, so the output grows with the number and length of the question
			// entries.
			return "CarrierQuotation [Quotation_id=" + Quotation_id
					+ ", Quotation_creationDate=" + Quotation_creationDate
					+ ", Quotation_price=" + Quotation_price
					+ ", Quotation_note=" + Quotation_note
					+ ", Quotation_statusCode=" + Quotation_statusCode
					+ ", Quotation_canBeBooked=" + Quotation_canBeBooked
					+ ", Quotation_canLeaveFeedback="
					+ Quotation_canLeaveFeedback + ", DepartureDate_TypeId="
					+ DepartureDate_TypeId + ", DepartureDate_TypeCode="
					+ DepartureDate_TypeCode + ", DepartureDate_TypeValue="
					+ DepartureDate_TypeValue + ", DepartureDate_date="
					+ DepartureDate_date + ", DepartureDate_secondaryDate="
					+ DepartureDate_secondaryDate
					+ ", DepartureDate_isFlexible=" + DepartureDate_isFlexible
					+ ", ArrivalDate_TypeId=" + ArrivalDate_TypeId
					+ ", ArrivalDate_TypeCode=" + ArrivalDate_TypeCode
					+ ", ArrivalDate_TypeValue=" + ArrivalDate_TypeValue
					+ ", ArrivalDate_date=" + ArrivalDate_date
					+ ", ArrivalDate_secondaryDate=" + ArrivalDate_secondaryDate
					+ ", ArrivalDate_isFlexible=" + ArrivalDate_isFlexible
					+ ", userCreator_id=" + userCreator_id
					+ ", userCreator_username=" + userCreator_username
					+ ", userCreator_name=" + userCreator_name
					+ ", userCreator_email=" + userCreator_email
					+ ", userCreator_homePhone=" + userCreator_homePhone
					+ ", userCreator_mobilePhone=" + userCreator_mobilePhone
					+ ", carrier_id=" + carrier_id + ", carrier_name="
					+ carrier_name + ", carrier_username=" + carrier_username
					+ ", carrier_address=" + carrier_address
					+ ", carrier_rating=" + carrier_rating
					+ ", carrier_email=" + carrier_email
					+ ", carrier_homePhone=" + carrier_homePhone
					+ ", carrier_mobilePhone=" + carrier_mobilePhone
					+ ", vehicle_id=" + vehicle_id + ", vehicle_categoryId="
					+ vehicle_categoryId + ", vehicle_categoryName="
					+ vehicle_categoryName + ", vehicle_equipmentId="
					+ vehicle_equipmentId + ", vehicle_equipmentName="
					+ vehicle_equipmentName + ", vehicle_manufacturer="
					+ vehicle_manufacturer + ", vehicle_model=" + vehicle_model
					+ ", shipmentRequest_id=" + shipmentRequest_id
					+ ", shipmentRequest_userOwnerId="
					+ shipmentRequest_userOwnerId
					+ ", shipmentRequest_userOwnerUsername="
					+ shipmentRequest_userOwnerUsername
					+ ", shipmentRequest_freightMacroCategoryId="
					+ shipmentRequest_freightMacroCategoryId
					+ ", shipmentRequest_freightMacroCategoryName="
					+ shipmentRequest_freightMacroCategoryName
					+ ", shipmentRequest_freightMacroCategoryCode="
					+ shipmentRequest_freightMacroCategoryCode
					+ ", shipmentRequest_title=" + shipmentRequest_title
					+ ", shipmentRequest_note=" + shipmentRequest_note
					+ ", shipmentRequest_statusId=" + shipmentRequest_statusId
					+ ", shipmentRequest_statusCode="
					+ shipmentRequest_statusCode + ", shipmentRequest_routeKm="
					+ shipmentRequest_routeKm + ", shipmentRequest_totalWeight="
					+ shipmentRequest_totalWeight
					+ ", shipmentRequest_totalVolume="
					+ shipmentRequest_totalVolume
					+ ", shipmentRequest_referencePrice="
					+ shipmentRequest_referencePrice
					+ ", shipmentRequest_recommendedPrice="
					+ shipmentRequest_recommendedPrice
					+ ", shipmentRequest_minimumQuotationPrice="
					+ shipmentRequest_minimumQuotationPrice
					+ ", LL_addressTypeId=" + LL_addressTypeId
					+ ", LL_addressTypeValue=" + LL_addressTypeValue
					+ ", LL_fullAddress=" + LL_fullAddress
					+ ", LL_streetName=" + LL_streetName
					+ ", LL_streetNumber=" + LL_streetNumber + ", LL_zipCode="
					+ LL_zipCode + ", LL_city=" + LL_city + ", LL_province="
					+ LL_province + ", LL_region=" + LL_region
					+ ", LL_country=" + LL_country + ", LL_gpsLatitude="
					+ LL_gpsLatitude + ", LL_gpsLongitude=" + LL_gpsLongitude
					+ ", LL_dateTypeId=" + LL_dateTypeId + ", LL_dateTypeCode="
					+ LL_dateTypeCode + ", LL_dateTypeValue="
					+ LL_dateTypeValue + ", LL_date=" + LL_date
					+ ", LL_secondaryDate=" + LL_secondaryDate
					+ ", LL_isFlexible=" + LL_isFlexible
					+ ", DL_addressTypeId=" + DL_addressTypeId
					+ ", DL_addressTypeValue=" + DL_addressTypeValue
					+ ", DL_fullAddress=" + DL_fullAddress
					+ ", DL_streetName=" + DL_streetName
					+ ", DL_streetNumber=" + DL_streetNumber + ", DL_zipCode="
					+ DL_zipCode + ", DL_city=" + DL_city + ", DL_province="
					+ DL_province + ", DL_region=" + DL_region
					+ ", DL_country=" + DL_country + ", DL_gpsLatitude="
					+ DL_gpsLatitude + ", DL_gpsLongitude=" + DL_gpsLongitude
					+ ", DL_dateTypeId=" + DL_dateTypeId + ", DL_dateTypeCode="
					+ DL_dateTypeCode + ", DL_dateTypeValue="
					+ DL_dateTypeValue + ", DL_date=" + DL_date
					+ ", DL_secondaryDate=" + DL_secondaryDate
					+ ", DL_isFlexible=" + DL_isFlexible + ", itemsType="
					+ itemsType + ", items_itemsType=" + items_itemsType
					+ ", items_isMandatory=" + items_isMandatory
					+ ", items_packageId=" + items_packageId
					+ ", items_packageName=" + items_packageName
					+ ", items_quantity=" + items_quantity + ", items_heightM="
					+ items_heightM + ", items_heightCm=" + items_heightCm
					+ ", items_widthM=" + items_widthM + ", items_widthCm="
					+ items_widthCm + ", items_lengthM=" + items_lengthM
					+ ", items_lengthCm=" + items_lengthCm + ", items_weight="
					+ items_weight + ", items_isTotalWeight="
					+ items_isTotalWeight + ", items_weightUnitMeasureId="
					+ items_weightUnitMeasureId
					+ ", items_weightUnitMeasureName="
					+ items_weightUnitMeasureName + ", items_description="
					+ items_description + ", items_attributes="
					+ items_attributes + ", qa=" + qa + "]";
		}

		/**
		 * Quotation-level values; the request method fills them with optString, so an absent key
		 * shows up as an empty string, not null.
		 */
		String Quotation_id;
		String Quotation_creationDate;
		String Quotation_price;
		String Quotation_note;
		String Quotation_statusCode;
		String Quotation_canBeBooked;
		String Quotation_canLeaveFeedback;
		
		//Date di Partenza Quotazione
		String DepartureDate_TypeId;
		/**
		 * Departure date parts, each required in JSON and so never empty-string defaults when set
		 * by the request method.
		 */
		String DepartureDate_TypeCode;
		String DepartureDate_TypeValue;
		String DepartureDate_date;
		String DepartureDate_secondaryDate;
		String DepartureDate_isFlexible;
		
		//Date di Arrivo Quotazione
		String ArrivalDate_TypeId;
		/**
		 * Arrival date parts, filled under the same required-key rule as departure.
		 */
		String ArrivalDate_TypeCode;
		String ArrivalDate_TypeValue;
		String ArrivalDate_date;
		String ArrivalDate_secondaryDate;
		String ArrivalDate_isFlexible;
		
		
		//UserCreator
		String userCreator_id;
		/**
		 * Shipment creator's identity and contact fields, taken from inside shipmentRequest.
		 */
		String userCreator_username;
		String userCreator_name;
		String userCreator_email;
		String userCreator_homePhone;
		String userCreator_mobilePhone;
		
		//Carrier
		String carrier_id;
		/**
		 * Carrier identity, rating and contact fields; the rating is text and not a number.
		 */
		String carrier_name;
		String carrier_username;
		String carrier_address;
		String carrier_rating;
		String carrier_email;
		String carrier_homePhone;
		String carrier_mobilePhone;
		
		//Vehicle
		String vehicle_id;
		/**
		 * Vehicle identity, category, equipment and make fields, all required in the reply.
		 */
		String vehicle_categoryId;
		String vehicle_categoryName;
		String vehicle_equipmentId;
		String vehicle_equipmentName;
		String vehicle_manufacturer;
		String vehicle_model;
		
		//ShipmentRequest
		String shipmentRequest_id;
		/**
		 * Shipment request fields; the numeric measures and prices are kept as text.
		 */
		String shipmentRequest_userOwnerId;
		String shipmentRequest_userOwnerUsername;
		String shipmentRequest_freightMacroCategoryId;
		String shipmentRequest_freightMacroCategoryName;
		String shipmentRequest_freightMacroCategoryCode;
		String shipmentRequest_title;
		String shipmentRequest_note;
		String shipmentRequest_statusId;
		String shipmentRequest_statusCode;
		String shipmentRequest_routeKm;
		String shipmentRequest_totalWeight;
		String shipmentRequest_totalVolume;
		String shipmentRequest_referencePrice;
		String shipmentRequest_recommendedPrice;
		String shipmentRequest_minimumQuotationPrice;
		
		//loadingLocationAndDate
			String LL_addressTypeId;
			/**
			 * Loading address fields, mirrored one for one by the DL group below.
			 */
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
			
			//LL_DatesInfo
				String LL_dateTypeId;
				/**
				 * Loading date info fields, including the loading side's flexible flag.
				 */
				String LL_dateTypeCode;
				String LL_dateTypeValue;
				String LL_date;
				String LL_secondaryDate;
				String LL_isFlexible;
				
		//deliveryLocationAndDate
			String DL_addressTypeId;
			/**
			 * Delivery address fields, filled from deliveryLocationAndDate.
			 */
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
			
			//DL_DatesInfo
				String DL_dateTypeId;
				/**
				 * Delivery date info fields, including the delivery side's flexible flag.
				 */
				String DL_dateTypeCode;
				String DL_dateTypeValue;
				String DL_date;
				String DL_secondaryDate;
				String DL_isFlexible;
		
		//Package
		String itemsType;
		/**
		 * Package description fields; size is held twice, in separate metre and centimetre fields,
		 * with no conversion between them.
		 */
		String items_itemsType;
		String items_isMandatory;
		String items_packageId;
		String items_packageName;
		String items_quantity;
				
		String items_heightM;
		String items_heightCm;
		String items_widthM;
		String items_widthCm;
		String items_lengthM;
		String items_lengthCm;
		String items_weight;
		String items_isTotalWeight;
		String items_weightUnitMeasureId;
		String items_weightUnitMeasureName;
		String items_description;						
		String items_attributes;
		
		//Domande e risposte (da 0 a più)
		LinkedList<REQUEST_DETAIL.Question> qa;

			/**
			 * The four flexible-flag getters return the flag as text, such as "true" or "false".
			 * The departure and arrival flags come from getString, while the LL and DL flags come
			 * from optString and can be empty.
			 */
			public String getDepartureDate_isFlexible() {
				return DepartureDate_isFlexible;
			}

			public String getArrivalDate_isFlexible() {
				return ArrivalDate_isFlexible;
			}

			public String getLL_isFlexible() {
				return LL_isFlexible;
			}

			public String getDL_isFlexible() {
				return DL_isFlexible;
			}

			/**
			 * Returns the same field as getListQuestions; both names reach one list.
			 */
			public LinkedList<REQUEST_DETAIL.Question> getQa() {
				return qa;
			}

			public void setDepartureDate_isFlexible(String departureDate_isFlexible) {
				DepartureDate_isFlexible = departureDate_isFlexible;
			}

			public void setArrivalDate_isFlexible(String arrivalDate_isFlexible) {
				ArrivalDate_isFlexible = arrivalDate_isFlexible;
			}

			public void setLL_isFlexible(String lL_isFlexible) {
				LL_isFlexible = lL_isFlexible;
			}

			public void setDL_isFlexible(String dL_isFlexible) {
				DL_isFlexible = dL_isFlexible;
			}

			/**
			 * Same effect as setListQuestions; the list is stored by reference, not copied.
			 */
			public void setQa(LinkedList<REQUEST_DETAIL.Question> qa) {
				this.qa = qa;
			}

			/**
			 * Quotation getters return the stored text unchanged, so callers parse prices, dates
			 * and flags themselves.
			 */
			public String getQuotation_id() {
				return Quotation_id;
			}

			public String getQuotation_creationDate() {
				return Quotation_creationDate;
			}

			public String getQuotation_price() {
				return Quotation_price;
			}

			public String getQuotation_note() {
				return Quotation_note;
			}

			public String getQuotation_statusCode() {
				return Quotation_statusCode;
			}

			public String getQuotation_canBeBooked() {
				return Quotation_canBeBooked;
			}

			public String getQuotation_canLeaveFeedback() {
				return Quotation_canLeaveFeedback;
			}

			/**
			 * Departure getters; on objects built by the request method these are never empty
			 * defaults, because missing keys abort parsing.
			 */
			public String getDepartureDate_TypeId() {
				return DepartureDate_TypeId;
			}

			public String getDepartureDate_TypeCode() {
				return DepartureDate_TypeCode;
			}

			public String getDepartureDate_TypeValue() {
				return DepartureDate_TypeValue;
			}

			public String getDepartureDate_date() {
				return DepartureDate_date;
			}

			public String getDepartureDate_secondaryDate() {
				return DepartureDate_secondaryDate;
			}

			public String getArrivalDate_TypeId() {
				return ArrivalDate_TypeId;
			}

			public String getArrivalDate_TypeCode() {
				return ArrivalDate_TypeCode;
			}

			public String getArrivalDate_TypeValue() {
				return ArrivalDate_TypeValue;
			}

			public String getArrivalDate_date() {
				return ArrivalDate_date;
			}

			public String getArrivalDate_secondaryDate() {
				return ArrivalDate_secondaryDate;
			}

			/**
			 * Creator getters return the values read from shipmentRequest.userCreator.
			 */
			public String getUserCreator_id() {
				return userCreator_id;
			}

			public String getUserCreator_username() {
				return userCreator_username;
			}

			public String getUserCreator_name() {
				return userCreator_name;
			}

			public String getUserCreator_email() {
				return userCreator_email;
			}

			public String getUserCreator_homePhone() {
				return userCreator_homePhone;
			}

			public String getUserCreator_mobilePhone() {
				return userCreator_mobilePhone;
			}

			/**
			 * Carrier getters; each value came through getString, so it is present whenever the
			 * object was built by the request method.
			 */
			public String getCarrier_id() {
				return carrier_id;
			}

			public String getCarrier_name() {
				return carrier_name;
			}

			public String getCarrier_username() {
				return carrier_username;
			}

			public String getCarrier_address() {
				return carrier_address;
			}

			public String getCarrier_rating() {
				return carrier_rating;
			}

			public String getCarrier_email() {
				return carrier_email;
			}

			public String getCarrier_homePhone() {
				return carrier_homePhone;
			}

			public String getCarrier_mobilePhone() {
				return carrier_mobilePhone;
			}

			/**
			 * Vehicle getters, same required-field rule as the carrier group.
			 */
			public String getVehicle_id() {
				return vehicle_id;
			}

			public String getVehicle_categoryId() {
				return vehicle_categoryId;
			}

			public String getVehicle_categoryName() {
				return vehicle_categoryName;
			}

			public String getVehicle_equipmentId() {
				return vehicle_equipmentId;
			}

			public String getVehicle_equipmentName() {
				return vehicle_equipmentName;
			}

			public String getVehicle_manufacturer() {
				return vehicle_manufacturer;
			}

			public String getVehicle_model() {
				return vehicle_model;
			}

			/**
			 * Shipment getters return text; an empty string means the key was absent in the reply.
			 */
			public String getShipmentRequest_id() {
				return shipmentRequest_id;
			}

			public String getShipmentRequest_userOwnerId() {
				return shipmentRequest_userOwnerId;
			}

			public String getShipmentRequest_userOwnerUsername() {
				return shipmentRequest_userOwnerUsername;
			}

			public String getShipmentRequest_freightMacroCategoryId() {
				return shipmentRequest_freightMacroCategoryId;
			}

			public String getShipmentRequest_freightMacroCategoryName() {
				return shipmentRequest_freightMacroCategoryName;
			}

			public String getShipmentRequest_freightMacroCategoryCode() {
				return shipmentRequest_freightMacroCategoryCode;
			}

			public String getShipmentRequest_title() {
				return shipmentRequest_title;
			}

			public String getShipmentRequest_note() {
				return shipmentRequest_note;
			}

			public String getShipmentRequest_statusId() {
				return shipmentRequest_statusId;
			}

			public String getShipmentRequest_statusCode() {
				return shipmentRequest_statusCode;
			}

			public String getShipmentRequest_routeKm() {
				return shipmentRequest_routeKm;
			}

			public String getShipmentRequest_totalWeight() {
				return shipmentRequest_totalWeight;
			}

			public String getShipmentRequest_totalVolume() {
				return shipmentRequest_totalVolume;
			}

			public String getShipmentRequest_referencePrice() {
				return shipmentRequest_referencePrice;
			}

			public String getShipmentRequest_recommendedPrice() {
				return shipmentRequest_recommendedPrice;
			}

			public String getShipmentRequest_minimumQuotationPrice() {
				return shipmentRequest_minimumQuotationPrice;
			}

			/**
			 * Loading address getters; a value of "null" means the server sent a JSON null for
			 * that key.
			 */
			public String getLL_addressTypeId() {
				return LL_addressTypeId;
			}

			public String getLL_addressTypeValue() {
				return LL_addressTypeValue;
			}

			public String getLL_fullAddress() {
				return LL_fullAddress;
			}

			public String getLL_streetName() {
				return LL_streetName;
			}

			public String getLL_streetNumber() {
				return LL_streetNumber;
			}

			public String getLL_zipCode() {
				return LL_zipCode;
			}

			public String getLL_city() {
				return LL_city;
			}

			public String getLL_province() {
				return LL_province;
			}

			public String getLL_region() {
				return LL_region;
			}

			public String getLL_country() {
				return LL_country;
			}

			public String getLL_gpsLatitude() {
				return LL_gpsLatitude;
			}

			public String getLL_gpsLongitude() {
				return LL_gpsLongitude;
			}

			/**
			 * Loading date getters, read from dateInfo under loadingLocationAndDate.
			 */
			public String getLL_dateTypeId() {
				return LL_dateTypeId;
			}

			public String getLL_dateTypeCode() {
				return LL_dateTypeCode;
			}

			public String getLL_dateTypeValue() {
				return LL_dateTypeValue;
			}

			public String getLL_date() {
				return LL_date;
			}

			public String getLL_secondaryDate() {
				return LL_secondaryDate;
			}

			/**
			 * Delivery address getters, mirroring the loading ones.
			 */
			public String getDL_addressTypeId() {
				return DL_addressTypeId;
			}

			public String getDL_addressTypeValue() {
				return DL_addressTypeValue;
			}

			public String getDL_fullAddress() {
				return DL_fullAddress;
			}

			public String getDL_streetName() {
				return DL_streetName;
			}

			public String getDL_streetNumber() {
				return DL_streetNumber;
			}

			public String getDL_zipCode() {
				return DL_zipCode;
			}

			public String getDL_city() {
				return DL_city;
			}

			public String getDL_province() {
				return DL_province;
			}

			public String getDL_region() {
				return DL_region;
			}

			public String getDL_country() {
				return DL_country;
			}

			public String getDL_gpsLatitude() {
				return DL_gpsLatitude;
			}

			public String getDL_gpsLongitude() {
				return DL_gpsLongitude;
			}

			/**
			 * Delivery date getters, mirroring the loading ones.
			 */
			public String getDL_dateTypeId() {
				return DL_dateTypeId;
			}

			public String getDL_dateTypeCode() {
				return DL_dateTypeCode;
			}

			public String getDL_dateTypeValue() {
				return DL_dateTypeValue;
			}

			public String getDL_date() {
				return DL_date;
			}

			public String getDL_secondaryDate() {
				return DL_secondaryDate;
			}

			/**
			 * Package getters return the stored text; the metre and centimetre variants are
			 * independent fields.
			 */
			public String getItemsType() {
				return itemsType;
			}

			public String getItems_itemsType() {
				return items_itemsType;
			}

			public String getItems_isMandatory() {
				return items_isMandatory;
			}

			public String getItems_packageId() {
				return items_packageId;
			}

			public String getItems_packageName() {
				return items_packageName;
			}

			public String getItems_quantity() {
				return items_quantity;
			}

			public String getItems_heightM() {
				return items_heightM;
			}

			public String getItems_heightCm() {
				return items_heightCm;
			}

			public String getItems_widthM() {
				return items_widthM;
			}

			public String getItems_widthCm() {
				return items_widthCm;
			}

			public String getItems_lengthM() {
				return items_lengthM;
			}

			public String getItems_lengthCm() {
				return items_lengthCm;
			}

			public String getItems_weight() {
				return items_weight;
			}

			public String getItems_isTotalWeight() {
				return items_isTotalWeight;
			}

			public String getItems_weightUnitMeasureId() {
				return items_weightUnitMeasureId;
			}

			public String getItems_weightUnitMeasureName() {
				return items_weightUnitMeasureName;
			}

			public String getItems_description() {
				return items_description;
			}

			public String getItems_attributes() {
				return items_attributes;
			}

			/**
			 * Returns the question list set for this quotation; it is empty, never null, on
			 * objects built by the request method.
			 */
			public LinkedList<REQUEST_DETAIL.Question> getListQuestions(){
				return qa;
			}

			/**
			 * Setters assign the value as given, with no trimming, parsing or null checks, so
			 * empty strings and "null" text pass straight through.
			 */
			public void setQuotation_id(String quotation_id) {
				Quotation_id = quotation_id;
			}

			public void setQuotation_creationDate(String quotation_creationDate) {
				Quotation_creationDate = quotation_creationDate;
			}

			public void setQuotation_price(String quotation_price) {
				Quotation_price = quotation_price;
			}

			public void setQuotation_note(String quotation_note) {
				Quotation_note = quotation_note;
			}

			public void setQuotation_statusCode(String quotation_statusCode) {
				Quotation_statusCode = quotation_statusCode;
			}

			public void setQuotation_canBeBooked(String quotation_canBeBooked) {
				Quotation_canBeBooked = quotation_canBeBooked;
			}

			public void setQuotation_canLeaveFeedback(String quotation_canLeaveFeedback) {
				Quotation_canLeaveFeedback = quotation_canLeaveFeedback;
			}

			/**
			 * Capitalised fields differ from their lower-case parameters, so these assignments
			 * need no this qualifier.
			 */
			public void setDepartureDate_TypeId(String departureDate_TypeId) {
				DepartureDate_TypeId = departureDate_TypeId;
			}

			public void setDepartureDate_TypeCode(String departureDate_TypeCode) {
				DepartureDate_TypeCode = departureDate_TypeCode;
			}

			public void setDepartureDate_TypeValue(String departureDate_TypeValue) {
				DepartureDate_TypeValue = departureDate_TypeValue;
			}

			public void setDepartureDate_date(String departureDate_date) {
				DepartureDate_date = departureDate_date;
			}

			public void setDepartureDate_secondaryDate(String departureDate_secondaryDate) {
				DepartureDate_secondaryDate = departureDate_secondaryDate;
			}

			public void setArrivalDate_TypeId(String arrivalDate_TypeId) {
				ArrivalDate_TypeId = arrivalDate_TypeId;
			}

			public void setArrivalDate_TypeCode(String arrivalDate_TypeCode) {
				ArrivalDate_TypeCode = arrivalDate_TypeCode;
			}

			public void setArrivalDate_TypeValue(String arrivalDate_TypeValue) {
				ArrivalDate_TypeValue = arrivalDate_TypeValue;
			}

			public void setArrivalDate_date(String arrivalDate_date) {
				ArrivalDate_date = arrivalDate_date;
			}

			public void setArrivalDate_secondaryDate(String arrivalDate_secondaryDate) {
				ArrivalDate_secondaryDate = arrivalDate_secondaryDate;
			}

			/**
			 * Here the parameter has the same name as the field, so this is required; without it
			 * the parameter would be assigned to itself and the field would stay null.
			 */
			public void setUserCreator_id(String userCreator_id) {
				this.userCreator_id = userCreator_id;
			}

			public void setUserCreator_username(String userCreator_username) {
				this.userCreator_username = userCreator_username;
			}

			public void setUserCreator_name(String userCreator_name) {
				this.userCreator_name = userCreator_name;
			}

			public void setUserCreator_email(String userCreator_email) {
				this.userCreator_email = userCreator_email;
			}

			public void setUserCreator_homePhone(String userCreator_homePhone) {
				this.userCreator_homePhone = userCreator_homePhone;
			}

			public void setUserCreator_mobilePhone(String userCreator_mobilePhone) {
				this.userCreator_mobilePhone = userCreator_mobilePhone;
			}

			/**
			 * Carrier setters use the this-qualified form because the parameter and field names
			 * match exactly.
			 */
			public void setCarrier_id(String carrier_id) {
				this.carrier_id = carrier_id;
			}

			public void setCarrier_name(String carrier_name) {
				this.carrier_name = carrier_name;
			}

			public void setCarrier_username(String carrier_username) {
				this.carrier_username = carrier_username;
			}

			public void setCarrier_address(String carrier_address) {
				this.carrier_address = carrier_address;
			}

			public void setCarrier_rating(String carrier_rating) {
				this.carrier_rating = carrier_rating;
			}

			public void setCarrier_email(String carrier_email) {
				this.carrier_email = carrier_email;
			}

			public void setCarrier_homePhone(String carrier_homePhone) {
				this.carrier_homePhone = carrier_homePhone;
			}

			public void setCarrier_mobilePhone(String carrier_mobilePhone) {
				this.carrier_mobilePhone = carrier_mobilePhone;
			}

			public void setVehicle_id(String vehicle_id) {
				this.vehicle_id = vehicle_id;
			}

			public void setVehicle_categoryId(String vehicle_categoryId) {
				this.vehicle_categoryId = vehicle_categoryId;
			}

			public void setVehicle_categoryName(String vehicle_categoryName) {
				this.vehicle_categoryName = vehicle_categoryName;
			}

			public void setVehicle_equipmentId(String vehicle_equipmentId) {
				this.vehicle_equipmentId = vehicle_equipmentId;
			}

			public void setVehicle_equipmentName(String vehicle_equipmentName) {
				this.vehicle_equipmentName = vehicle_equipmentName;
			}

			public void setVehicle_manufacturer(String vehicle_manufacturer) {
				this.vehicle_manufacturer = vehicle_manufacturer;
			}

			public void setVehicle_model(String vehicle_model) {
				this.vehicle_model = vehicle_model;
			}

			/**
			 * Shipment setters, all this-qualified for the same name-shadowing reason.
			 */
			public void setShipmentRequest_id(String shipmentRequest_id) {
				this.shipmentRequest_id = shipmentRequest_id;
			}

			public void setShipmentRequest_userOwnerId(String shipmentRequest_userOwnerId) {
				this.shipmentRequest_userOwnerId = shipmentRequest_userOwnerId;
			}

			public void setShipmentRequest_userOwnerUsername(String shipmentRequest_userOwnerUsername) {
				this.shipmentRequest_userOwnerUsername = shipmentRequest_userOwnerUsername;
			}

			public void setShipmentRequest_freightMacroCategoryId(String shipmentRequest_freightMacroCategoryId) {
				this.shipmentRequest_freightMacroCategoryId = shipmentRequest_freightMacroCategoryId;
			}

			public void setShipmentRequest_freightMacroCategoryName(String shipmentRequest_freightMacroCategoryName) {
				this.shipmentRequest_freightMacroCategoryName = shipmentRequest_freightMacroCategoryName;
			}

			public void setShipmentRequest_freightMacroCategoryCode(String shipmentRequest_freightMacroCategoryCode) {
				this.shipmentRequest_freightMacroCategoryCode = shipmentRequest_freightMacroCategoryCode;
			}

			public void setShipmentRequest_title(String shipmentRequest_title) {
				this.shipmentRequest_title = shipmentRequest_title;
			}

			public void setShipmentRequest_note(String shipmentRequest_note) {
				this.shipmentRequest_note = shipmentRequest_note;
			}

			public void setShipmentRequest_statusId(String shipmentRequest_statusId) {
				this.shipmentRequest_statusId = shipmentRequest_statusId;
			}

			public void setShipmentRequest_statusCode(String shipmentRequest_statusCode) {
				this.shipmentRequest_statusCode = shipmentRequest_statusCode;
			}

			public void setShipmentRequest_routeKm(String shipmentRequest_routeKm) {
				this.shipmentRequest_routeKm = shipmentRequest_routeKm;
			}

			public void setShipmentRequest_totalWeight(String shipmentRequest_totalWeight) {
				this.shipmentRequest_totalWeight = shipmentRequest_totalWeight;
			}

			public void setShipmentRequest_totalVolume(String shipmentRequest_totalVolume) {
				this.shipmentRequest_totalVolume = shipmentRequest_totalVolume;
			}

			public void setShipmentRequest_referencePrice(String shipmentRequest_referencePrice) {
				this.shipmentRequest_referencePrice = shipmentRequest_referencePrice;
			}

			public void setShipmentRequest_recommendedPrice(String shipmentRequest_recommendedPrice) {
				this.shipmentRequest_recommendedPrice = shipmentRequest_recommendedPrice;
			}

			public void setShipmentRequest_minimumQuotationPrice(String shipmentRequest_minimumQuotationPrice) {
				this.shipmentRequest_minimumQuotationPrice = shipmentRequest_minimumQuotationPrice;
			}

			/**
			 * LL setters need no this because the field starts with upper case and the parameter
			 * with lower case.
			 */
			public void setLL_addressTypeId(String lL_addressTypeId) {
				LL_addressTypeId = lL_addressTypeId;
			}

			public void setLL_addressTypeValue(String lL_addressTypeValue) {
				LL_addressTypeValue = lL_addressTypeValue;
			}

			public void setLL_fullAddress(String lL_fullAddress) {
				LL_fullAddress = lL_fullAddress;
			}

			public void setLL_streetName(String lL_streetName) {
				LL_streetName = lL_streetName;
			}

			public void setLL_streetNumber(String lL_streetNumber) {
				LL_streetNumber = lL_streetNumber;
			}

			public void setLL_zipCode(String lL_zipCode) {
				LL_zipCode = lL_zipCode;
			}

			public void setLL_city(String lL_city) {
				LL_city = lL_city;
			}

			public void setLL_province(String lL_province) {
				LL_province = lL_province;
			}

			public void setLL_region(String lL_region) {
				LL_region = lL_region;
			}

			public void setLL_country(String lL_country) {
				LL_country = lL_country;
			}

			public void setLL_gpsLatitude(String lL_gpsLatitude) {
				LL_gpsLatitude = lL_gpsLatitude;
			}

			public void setLL_gpsLongitude(String lL_gpsLongitude) {
				LL_gpsLongitude = lL_gpsLongitude;
			}

			public void setLL_dateTypeId(String lL_dateTypeId) {
				LL_dateTypeId = lL_dateTypeId;
			}

			public void setLL_dateTypeCode(String lL_dateTypeCode) {
				LL_dateTypeCode = lL_dateTypeCode;
			}

			public void setLL_dateTypeValue(String lL_dateTypeValue) {
				LL_dateTypeValue = lL_dateTypeValue;
			}

			public void setLL_date(String lL_date) {
				LL_date = lL_date;
			}

			public void setLL_secondaryDate(String lL_secondaryDate) {
				LL_secondaryDate = lL_secondaryDate;
			}

			/**
			 * DL setters follow the same upper/lower case naming as the LL setters.
			 */
			public void setDL_addressTypeId(String dL_addressTypeId) {
				DL_addressTypeId = dL_addressTypeId;
			}

			public void setDL_addressTypeValue(String dL_addressTypeValue) {
				DL_addressTypeValue = dL_addressTypeValue;
			}

			public void setDL_fullAddress(String dL_fullAddress) {
				DL_fullAddress = dL_fullAddress;
			}

			public void setDL_streetName(String dL_streetName) {
				DL_streetName = dL_streetName;
			}

			public void setDL_streetNumber(String dL_streetNumber) {
				DL_streetNumber = dL_streetNumber;
			}

			public void setDL_zipCode(String dL_zipCode) {
				DL_zipCode = dL_zipCode;
			}

			public void setDL_city(String dL_city) {
				DL_city = dL_city;
			}

			public void setDL_province(String dL_province) {
				DL_province = dL_province;
			}

			public void setDL_region(String dL_region) {
				DL_region = dL_region;
			}

			public void setDL_country(String dL_country) {
				DL_country = dL_country;
			}

			public void setDL_gpsLatitude(String dL_gpsLatitude) {
				DL_gpsLatitude = dL_gpsLatitude;
			}

			public void setDL_gpsLongitude(String dL_gpsLongitude) {
				DL_gpsLongitude = dL_gpsLongitude;
			}

			public void setDL_dateTypeId(String dL_dateTypeId) {
				DL_dateTypeId = dL_dateTypeId;
			}

			public void setDL_dateTypeCode(String dL_dateTypeCode) {
				DL_dateTypeCode = dL_dateTypeCode;
			}

			public void setDL_dateTypeValue(String dL_dateTypeValue) {
				DL_dateTypeValue = dL_dateTypeValue;
			}

			public void setDL_date(String dL_date) {
				DL_date = dL_date;
			}

			public void setDL_secondaryDate(String dL_secondaryDate) {
				DL_secondaryDate = dL_secondaryDate;
			}

			/**
			 * Package setters are this-qualified because parameter and field names match.
			 */
			public void setItemsType(String itemsType) {
				this.itemsType = itemsType;
			}

			public void setItems_itemsType(String items_itemsType) {
				this.items_itemsType = items_itemsType;
			}

			public void setItems_isMandatory(String items_isMandatory) {
				this.items_isMandatory = items_isMandatory;
			}

			public void setItems_packageId(String items_packageId) {
				this.items_packageId = items_packageId;
			}

			public void setItems_packageName(String items_packageName) {
				this.items_packageName = items_packageName;
			}

			public void setItems_quantity(String items_quantity) {
				this.items_quantity = items_quantity;
			}

			public void setItems_heightM(String items_heightM) {
				this.items_heightM = items_heightM;
			}

			public void setItems_heightCm(String items_heightCm) {
				this.items_heightCm = items_heightCm;
			}

			public void setItems_widthM(String items_widthM) {
				this.items_widthM = items_widthM;
			}

			public void setItems_widthCm(String items_widthCm) {
				this.items_widthCm = items_widthCm;
			}

			public void setItems_lengthM(String items_lengthM) {
				this.items_lengthM = items_lengthM;
			}

			public void setItems_lengthCm(String items_lengthCm) {
				this.items_lengthCm = items_lengthCm;
			}

			public void setItems_weight(String items_weight) {
				this.items_weight = items_weight;
			}

			public void setItems_isTotalWeight(String items_isTotalWeight) {
				this.items_isTotalWeight = items_isTotalWeight;
			}

			public void setItems_weightUnitMeasureId(String items_weightUnitMeasureId) {
				this.items_weightUnitMeasureId = items_weightUnitMeasureId;
			}

			public void setItems_weightUnitMeasureName(String items_weightUnitMeasureName) {
				this.items_weightUnitMeasureName = items_weightUnitMeasureName;
			}

			public void setItems_description(String items_description) {
				this.items_description = items_description;
			}

			public void setItems_attributes(String items_attributes) {
				this.items_attributes = items_attributes;
			}

			/**
			 * The list is kept by reference, so later changes through the caller's reference show
			 * up in this quotation.
			 */
			public void setListQuestions(LinkedList<REQUEST_DETAIL.Question> qa){
				this.qa=qa;
			}
			
			
			/**
			 * Fills every field in one call. All parameters are String except the final list, so
			 * passing values in the wrong order compiles and silently stores them in the wrong
			 * fields; the order must follow the parameter list exactly.
			 */
			public CarrierQuotation(String quotation_id,
									String quotation_creationDate, String quotation_price,
									String quotation_note, String quotation_statusCode,
									String quotation_canBeBooked, String quotation_canLeaveFeedback,
									String departureDate_TypeId, String departureDate_TypeCode,
									String departureDate_TypeValue, String departureDate_date,
									String departureDate_secondaryDate, String departureDate_isFlexible,
									String arrivalDate_TypeId, String arrivalDate_TypeCode,
									String arrivalDate_TypeValue, String arrivalDate_date,
									String arrivalDate_secondaryDate, String arrivalDate_isFlexible,
									String userCreator_id,
									String userCreator_username, String userCreator_name,
									String userCreator_email, String userCreator_homePhone,
									String userCreator_mobilePhone, String carrier_id,
									String carrier_name, String carrier_username,
									String carrier_address, String carrier_rating,
									String carrier_email, String carrier_homePhone,
									String carrier_mobilePhone, String vehicle_id,
									String vehicle_categoryId, String vehicle_categoryName,
									String vehicle_equipmentId, String vehicle_equipmentName,
									String vehicle_manufacturer, String vehicle_model,
									String shipmentRequest_id,
									String shipmentRequest_userOwnerId,
									String shipmentRequest_userOwnerUsername,
									String shipmentRequest_freightMacroCategoryId,
									String shipmentRequest_freightMacroCategoryName,
									String shipmentRequest_freightMacroCategoryCode,
									String shipmentRequest_title, String shipmentRequest_note,
									String shipmentRequest_statusId,
									String shipmentRequest_statusCode,
									String shipmentRequest_routeKm,
									String shipmentRequest_totalWeight,
									String shipmentRequest_totalVolume,
									String shipmentRequest_referencePrice,
									String shipmentRequest_recommendedPrice,
									String shipmentRequest_minimumQuotationPrice,
									String lL_addressTypeId, String lL_addressTypeValue,
									String lL_fullAddress, String lL_streetName,
									String lL_streetNumber, String lL_zipCode, String lL_city,
									String lL_province, String lL_region, String lL_country,
									String lL_gpsLatitude, String lL_gpsLongitude,
									String lL_dateTypeId, String lL_dateTypeCode,
									String lL_dateTypeValue, String lL_date,
									String lL_secondaryDate, String lL_isFlexible,
									String dL_addressTypeId, String dL_addressTypeValue,
									String dL_fullAddress, String dL_streetName,
									String dL_streetNumber, String dL_zipCode, String dL_city,
									String dL_province, String dL_region, String dL_country,
									String dL_gpsLatitude, String dL_gpsLongitude,
									String dL_dateTypeId, String dL_dateTypeCode,
									String dL_dateTypeValue, String dL_date,
									String dL_secondaryDate, String dL_isFlexible,
									String itemsType, String items_itemsType,
									String items_isMandatory, String items_packageId,
									String items_packageName, String items_quantity,
									String items_heightM, String items_heightCm,
									String items_widthM, String items_widthCm,
									String items_lengthM, String items_lengthCm,
									String items_weight, String items_isTotalWeight,
									String items_weightUnitMeasureId,
									String items_weightUnitMeasureName,
									String items_description, String items_attributes, LinkedList<REQUEST_DETAIL.Question> qa) {
		
				// Upper-case fields are assigned without this, since their names differ from the
				// lower-case parameters.
				Quotation_id = quotation_id;
				Quotation_creationDate = quotation_creationDate;
				Quotation_price = quotation_price;
				Quotation_note = quotation_note;
				Quotation_statusCode = quotation_statusCode;
				Quotation_canBeBooked = quotation_canBeBooked;
				Quotation_canLeaveFeedback = quotation_canLeaveFeedback;
				DepartureDate_TypeId = departureDate_TypeId;
				DepartureDate_TypeCode = departureDate_TypeCode;
				DepartureDate_TypeValue = departureDate_TypeValue;
				DepartureDate_date = departureDate_date;
				DepartureDate_secondaryDate = departureDate_secondaryDate;
				DepartureDate_isFlexible=departureDate_isFlexible;
				ArrivalDate_TypeId = arrivalDate_TypeId;
				ArrivalDate_TypeCode = arrivalDate_TypeCode;
				ArrivalDate_TypeValue = arrivalDate_TypeValue;
				ArrivalDate_date = arrivalDate_date;
				ArrivalDate_secondaryDate = arrivalDate_secondaryDate;
				ArrivalDate_isFlexible=arrivalDate_isFlexible;
				// From here on the parameters shadow the fields, so each assignment needs this to
				// reach the field.
				this.userCreator_id = userCreator_id;
				this.userCreator_username = userCreator_username;
				this.userCreator_name = userCreator_name;
				this.userCreator_email = userCreator_email;
				this.userCreator_homePhone = userCreator_homePhone;
				this.userCreator_mobilePhone = userCreator_mobilePhone;
				this.carrier_id = carrier_id;
				this.carrier_name = carrier_name;
				this.carrier_username = carrier_username;
				this.carrier_address = carrier_address;
				this.carrier_rating = carrier_rating;
				this.carrier_email = carrier_email;
				this.carrier_homePhone = carrier_homePhone;
				this.carrier_mobilePhone = carrier_mobilePhone;
				this.vehicle_id = vehicle_id;
				this.vehicle_categoryId = vehicle_categoryId;
				this.vehicle_categoryName = vehicle_categoryName;
				this.vehicle_equipmentId = vehicle_equipmentId;
				this.vehicle_equipmentName = vehicle_equipmentName;
				this.vehicle_manufacturer = vehicle_manufacturer;
				this.vehicle_model = vehicle_model;
				this.shipmentRequest_id = shipmentRequest_id;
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
				this.shipmentRequest_recommendedPrice = shipmentRequest_recommendedPrice;
				this.shipmentRequest_minimumQuotationPrice = shipmentRequest_minimumQuotationPrice;
				// Loading and delivery values follow the same case-difference pattern as the
				// quotation fields.
				LL_addressTypeId = lL_addressTypeId;
				LL_addressTypeValue = lL_addressTypeValue;
				LL_fullAddress = lL_fullAddress;
				LL_streetName = lL_streetName;
				LL_streetNumber = lL_streetNumber;
				LL_zipCode = lL_zipCode;
				LL_city = lL_city;
				LL_province = lL_province;
				LL_region = lL_region;
				LL_country = lL_country;
				LL_gpsLatitude = lL_gpsLatitude;
				LL_gpsLongitude = lL_gpsLongitude;
				LL_dateTypeId = lL_dateTypeId;
				LL_dateTypeCode = lL_dateTypeCode;
				LL_dateTypeValue = lL_dateTypeValue;
				LL_date = lL_date;
				LL_secondaryDate = lL_secondaryDate;
				LL_isFlexible=lL_isFlexible;
				DL_addressTypeId = dL_addressTypeId;
				DL_addressTypeValue = dL_addressTypeValue;
				DL_fullAddress = dL_fullAddress;
				DL_streetName = dL_streetName;
				DL_streetNumber = dL_streetNumber;
				DL_zipCode = dL_zipCode;
				DL_city = dL_city;
				DL_province = dL_province;
				DL_region = dL_region;
				DL_country = dL_country;
				DL_gpsLatitude = dL_gpsLatitude;
				DL_gpsLongitude = dL_gpsLongitude;
				DL_dateTypeId = dL_dateTypeId;
				DL_dateTypeCode = dL_dateTypeCode;
				DL_dateTypeValue = dL_dateTypeValue;
				DL_date = dL_date;
				DL_secondaryDate = dL_secondaryDate;
				DL_isFlexible=dL_isFlexible;
				// Package fields are this-qualified because the parameters share their names.
				this.itemsType = itemsType;
				this.items_itemsType = items_itemsType;
				this.items_isMandatory = items_isMandatory;
				this.items_packageId = items_packageId;
				this.items_packageName = items_packageName;
				this.items_quantity = items_quantity;
				this.items_heightM = items_heightM;
				this.items_heightCm = items_heightCm;
				this.items_widthM = items_widthM;
				this.items_widthCm = items_widthCm;
				this.items_lengthM = items_lengthM;
				this.items_lengthCm = items_lengthCm;
				this.items_weight = items_weight;
				this.items_isTotalWeight = items_isTotalWeight;
				this.items_weightUnitMeasureId = items_weightUnitMeasureId;
				this.items_weightUnitMeasureName = items_weightUnitMeasureName;
				this.items_description = items_description;
				this.items_attributes = items_attributes;
				// Stores the caller's list directly, with no defensive copy.
				this.qa = qa;
			}

			/**
			 * The form the request method uses; every field stays null until a setter assigns it.
			 */
			public CarrierQuotation() {
			}
		}
}
