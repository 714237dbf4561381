/*
 * Fetches the shipment requests a carrier has received from a web API and turns the JSON reply
 * into nested objects held in static fields. SHIPMENT_REQUESTS_DIRECT_REQUEST posts the order type
 * and paging values with a bearer token and reads the whole body into rispostaSR_filter. It then
 * walks the JSON array into shipmentRequest objects, each carrying Item objects (each with its
 * Attributes) and Photos. Parsed requests go into the static ListSR, read through getSR_list.
 * ListItems, ListAttributes and ListPhotos are replaced during parsing and end up holding the last
 * lists built. A non-200 reply stores its status in code and leaves ListSR empty. Until the
 * request method or setSR_list runs, getSR_list returns null.
 */
package velrario.webapi;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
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
 * Every field the request method touches is static, so all callers share one result set. Two
 * overlapping calls write the same ListSR, code, httppost and rispostaSR_filter, and whichever
 * finishes last decides what getSR_list returns. The nested static classes hold the parsed data
 * and need no enclosing instance.
 */
public class SHIPMENT_REQUESTS_DIRECT {

	
	static String url_dev_velrario = "http://dev.freight-portal.example/";		//prefisso anteposto ai percorsi delle foto
	/**
	 * Holds the HTTP status of the most recent reply that was not 200. A 200 reply does not reset
	 * it, so after a success it still shows the last failure, or 0 if no call has failed yet. For
	 * example, a 401 followed by a 200 leaves code at 401.
	 */
	public static int code=0;
	

	/**
	 * Replaced with a new HttpPost on each call to the request method. Because it is public and
	 * static, it always points at the most recently built request.
	 */
	public static HttpPost httppost; // oggetto httppost
    static String userToken;		// token dell'utente
    
	/**
	 * Reset to "[]" at the start of every call and overwritten with the decoded body once the body
	 * has been read. If an exception stops the call before that assignment, parsing runs on "[]"
	 * and yields an empty ListSR.
	 */
	static String rispostaSR_filter;		//conterrà in formato Stringa (impaginata in formato Json) la risposta ottenuta dal server
    
    /**
     * Starts as null and is replaced by a new list on every call, except when that call ends in an
     * exception outside both catch blocks. A reference taken earlier from getSR_list keeps showing
     * the previous results.
     */
    static LinkedList<shipmentRequest> ListSR;	// definiamo la lista richieste		
	/**
	 * Reassigned for each parsed request, so after a call it holds the Photos of the last request
	 * that reached the photos step, not of all requests.
	 */
	static LinkedList<Photos> ListPhotos;	// definiamo la lista delle foto
	/**
	 * Reassigned for each parsed request. The same list object is handed to that request through
	 * setItems, so later changes to this field's list would show up in that request.
	 */
	static LinkedList<Item> ListItems;	// definiamo la lista degli articoli
	/**
	 * Reassigned for each item, and the new list is handed to that item. After parsing it refers
	 * to the attributes of the last item read.
	 */
	static LinkedList<Attributes> ListAttributes;	// definiamo la lista degli attributi

	
	static String LoadingDateStart;
	static String LoadingDateEnd;
	static String MaximumKg;
	static String MaximumKm;
	static String ToleranceKm;
	static String RangeKm;
	
	static String RA_ReferenceAddress;
	static String RA_GpsLatitude;
	static String RA_GpsLongitude;
	
	static String RLA_ReferenceLoadingAddress;
	static String RLA_GpsLatitude;
	static String RLA_GpsLongitude;
	
	static String RDA_ReferenceDeliveryAddress;
	static String RDA_GpsLatitude;
	static String RDA_GpsLongitude;
	
	static int[] FreightMacroCategoryIds;
	
	static String ReverseRoute;
	
	static String PageNumber;
	static String RecordsPerPage;
	
	
	
	/**************************Definizione parametri di richiesta********/
	public String SearchZone;
	public String SearchType;

	public String OrderType;
	

	/**
	 * Returns the shared list itself, not a copy. Callers that change it change what every other
	 * reader sees until the next request call replaces it.
	 */
	public static LinkedList<shipmentRequest> getSR_list() {
		return ListSR;
	}

	/**
	 * Replaces the shared list with the caller's list object. The next call to the request method
	 * discards it in favour of a fresh list.
	 */
	public static void setSR_list(LinkedList<shipmentRequest> lastRequestCMR_list) {
		SHIPMENT_REQUESTS_DIRECT.ListSR= lastRequestCMR_list;
	}
	
	
	
	
	
	/*************************************************************************/
	// richiede le richieste di spedizione ricevute dal vettore e le salva in ListSR
	public static void SHIPMENT_REQUESTS_DIRECT_REQUEST(Context context,String OrderType,String PageNumber, String RecordsPerPage) {
		
		// A new client is built on every call, so no connection or cookie state carries over
		// between calls. execute below blocks the calling thread until the reply arrives, so on
		// Android this method has to run off the main thread.
		HttpClient httpclient = new DefaultHttpClient();		//metodo che permette di creare una connessione HTTP
		// Used only to read the stored token for the Authorization header. Building it needs the
		// same Context the caller passes in.
		GenericSharedPreference tinydb = new GenericSharedPreference(context);
	     
		
		try {                                                   // l'URL di base si trova nelle resources
           // Gives the parser a valid empty array to fall back on when the network part fails
           // before any body has been read.
           rispostaSR_filter = "[]";
           // The endpoint path is appended directly to the resource string with no separator. The
           // newURLapi resource must therefore end with a slash for the path to form correctly.
           httppost = new HttpPost(context.getResources().getString(R.string.newURLapi)+"carrier/receivedshipmentrequests");
            
            // The three parameters are put in exactly as given, as JSON strings. A page number of
            // "2" is sent as the string "2", not the number 2. A null value passed to put removes
            // the key instead of sending it.
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("OrderType", OrderType);
            jsonParams.put("PageNumber", PageNumber);
            jsonParams.put("RecordsPerPage",RecordsPerPage);
             
             // Logs the exact JSON body before it is sent, which helps match requests with server
             // replies when debugging.
             System.out.println("Parametri JSON:"+jsonParams.toString());
            			
				
            // The token is read through tinydb.getString under the key User_Token on every call,
            // so a token stored after login is picked up by the next request without other
            // changes.
            httppost.addHeader("Authorization","Bearer " + tinydb.getString("User_Token"));
           	httppost.addHeader("Content-type","application/json; charset=utf-8");
           	// The body is the serialized jsonParams. The header set just above tells the server to
           	// treat it as UTF-8 JSON.
           	httppost.setEntity( new StringEntity( jsonParams.toString() ) ); //scrive i parametri della richiesta sotto forma di stringa

        	 // Sends the POST and waits for the reply. A transport failure throws
        	 // ClientProtocolException or IOException, which skips to the catch blocks below. In
        	 // that case rispostaSR_filter keeps "[]".
        	 HttpResponse risposta = (HttpResponse) httpclient.execute(httppost);
    	   
        	 InputStream is = risposta.getEntity().getContent();
             BufferedInputStream bis =  new BufferedInputStream(is);
             
             int current=0;   
             
             
             // 20 is only the starting capacity. ByteArrayBuffer grows as bytes are appended, so
             // bodies of any length fit.
             ByteArrayBuffer baf =  new ByteArrayBuffer(20); 
             
             // A read error is caught here rather than by the outer catches. The bytes read so far
             // are kept, and the method goes on to decode and parse a possibly cut-off body.
             try {               
 				
             	 		// Reads one byte at a time until read returns -1 at the end of the stream.
             	 		// The BufferedInputStream keeps these single-byte reads from hitting the
             	 		// network stream each time.
             	 		while((current=bis.read())!=-1)
             		 {
             						 
             			 baf.append((byte) current);      }
             		 
 				     
				}
             	 catch (IOException e)
             {   e.printStackTrace();
              }
 			
            		
             
             
             // Decodes the collected bytes with the platform default charset. The result replaces
             // the "[]" placeholder.
             rispostaSR_filter= new String (baf.toByteArray());
           
     	
     	 
     	 // Logs the status and raw body before any checks, so both appear even when the reply is
     	 // rejected below.
     	 System.out.println("Status line:"+risposta.getStatusLine().getStatusCode());
    	 System.out.println("rispostaSR_filter:"+rispostaSR_filter);
    	 
    	 
    	// Any status other than 200 stops the method before parsing. A 404 or 500 therefore never
    	// reaches the JSON parser, even if its body is valid JSON.
    	if(risposta.getStatusLine().getStatusCode()!= 200)
         {
           // Stores the failing status so callers can tell an error from a successful reply that
           // had no requests.
           code=risposta.getStatusLine().getStatusCode();
           // Replaces the old results with an empty list before returning, so callers see no stale
           // requests after a failed call.
           ListSR = new LinkedList<shipmentRequest>();
           return;
         }				
 
        if(risposta.getStatusLine().getStatusCode()==200 &&  rispostaSR_filter=="[]")
	        {
        	System.out.println("Nessuna richiesta trovata!");
        	return;
	        }
 	      
        
    } // fine primo TRY 
  
    
    catch (UnsupportedEncodingException UEE)
     {
		// UnsupportedEncodingException and ClientProtocolException are both subclasses of
		// IOException, so Java requires their catch blocks to come before the IOException one.
		// Each handler only prints the trace, and execution then falls through to the parsing
		// section below.
		UEE.printStackTrace();
	   }
    
    catch (ClientProtocolException CPE) {
		CPE.printStackTrace();
	  } 
   catch (IOException IOE) {
			// After an IOException raised before the body was read, rispostaSR_filter still holds
			// "[]". Parsing then produces an empty ListSR and code is left unchanged.
			IOE.printStackTrace();
	   }
   
   catch (JSONException JSONE) {
		// This catch is needed because JSONObject.put declares JSONException. It covers failures
		// while the request parameters are being built.
		JSONE.printStackTrace();
	   }        
 /**************************************************************************************************************/        
        
    //Instantiate arrayList of shipments request

    ListSR = new LinkedList<shipmentRequest>();
  //Parsing Json Object 
    
    try{
  	  // The whole body must be a JSON array. A JSON object or non-JSON text throws JSONException,
  	  // which goes to the catch at the end, and ListSR stays empty.
  	  JSONArray LastrequestArray = new JSONArray(rispostaSR_filter); //array delle richieste ottenuto dalla risposta in formato Stringa

 	 // Processes one element per pass. If an element throws, the loop ends: requests already added
 	 // stay in ListSR, while the failing one and every later one are dropped. For example, with
 	 // three elements where the second lacks deliveryLocationAndDate, ListSR ends with one entry.
 	 for(int i=0; i<LastrequestArray.length();i++)
 	  {
 			
 		// Built with the no-argument constructor and then filled through setters. Fields the
 		// parser never sets stay null.
 		shipmentRequest lastRequest=new shipmentRequest();
 		JSONObject LastRequestObject=LastrequestArray.getJSONObject(i);
 		
 		    // optString returns a default instead of throwing when a key is missing. None of these
 		    // top-level scalar fields can stop parsing, and numbers or booleans are stored in
 		    // their string form.
 		    lastRequest.setNumberOfItems(LastRequestObject.optString("numberOfItems"));
 			lastRequest.setNumberOfQuotations((LastRequestObject.optString("numberOfQuotations")));
 			lastRequest.setMinimumQuotationPrice((LastRequestObject.optString("minimumQuotationPrice")));
 			lastRequest.setNewQuotationsFromLastAccess((LastRequestObject.optString("newQuotationsFromLastAccess")));
 			lastRequest.setId((LastRequestObject.optString("id")));
 			lastRequest.setReceiverCarrierId((LastRequestObject.optString("receiverCarrierId")));
 			lastRequest.setReceiverCarrierUsername((LastRequestObject.optString("receiverCarrierUsername")));
 			
 		
 			lastRequest.setUserOwnerId((LastRequestObject.optString("userOwnerId")));
 			lastRequest.setUserOwnerUsername((LastRequestObject.optString("userOwnerUsername")));
 			lastRequest.setFreightMacroCategoryId((LastRequestObject.optString("freightMacroCategoryId")));
 			lastRequest.setFreightMacroCategoryName((LastRequestObject.optString("freightMacroCategoryName")));	
 			
 			
 			lastRequest.setFreightMacroCategoryCode((LastRequestObject.optString("freightMacroCategoryCode")));
 			lastRequest.setTitle((LastRequestObject.optString("title")));
 			lastRequest.setNote((LastRequestObject.optString("note")));
 			lastRequest.setStatusId((LastRequestObject.optString("statusId")));
 			lastRequest.setStatusCode((LastRequestObject.optString("statusCode")));
 			lastRequest.setRouteKm((LastRequestObject.optString("routeKm")));
 			lastRequest.setTotalWeight((LastRequestObject.optString("totalWeight")));
 			lastRequest.setTotalVolume((LastRequestObject.optString("totalVolume")));
 			
 			lastRequest.setReferencePrice((LastRequestObject.optString("referencePrice")));
 			lastRequest.setCreationElapsed((LastRequestObject.optString("creationElapsed")));
 			lastRequest.setCanLeaveFeedback((LastRequestObject.optString("canLeaveFeedback")));
 			// These two fields are assigned directly because the class has getters but no setters
 			// for them. The package-private access of the nested class allows this.
 			lastRequest.currentCarrierMinimumPrice = LastRequestObject.optString("currentCarrierMinimumPrice");
 			lastRequest.currentCarrierQuotationStatus = LastRequestObject.optString("currentCarrierQuotationStatus");
 				//Oggetto loadingLocationAndDate all'interno dell'oggetto LastRequestObject
 			JSONObject loadingLocationAndDateObject=LastRequestObject.getJSONObject("loadingLocationAndDate");
 			
 				// The loadingLocationAndDate object and its addressInfo are fetched with
 				// getJSONObject, so both are required. If either is missing or not an object,
 				// JSONException ends the whole parsing loop.
 				JSONObject LL_addressInfoObject=loadingLocationAndDateObject.getJSONObject("addressInfo");
 							
 				// Loading-address values go into the LL_ fields. Missing keys fall back to
 				// optString's default rather than failing.
 				lastRequest.setLL_addressTypeId(LL_addressInfoObject.optString("addressTypeId"));		
 				lastRequest.setLL_addressTypeValue(LL_addressInfoObject.optString("addressTypeValue"));			
 				lastRequest.setLL_fullAddress(LL_addressInfoObject.optString("fullAddress"));		
 				lastRequest.setLL_streetName(LL_addressInfoObject.optString("streetName"));		
 				lastRequest.setLL_streetNumber(LL_addressInfoObject.optString("streetNumber"));
 				lastRequest.setLL_zipCode(LL_addressInfoObject.optString("zipCode"));
 				lastRequest.setLL_city(LL_addressInfoObject.optString("city"));
 				lastRequest.setLL_province(LL_addressInfoObject.optString("province"));
 				lastRequest.setLL_region(LL_addressInfoObject.optString("region"));	
 				lastRequest.setLL_country(LL_addressInfoObject.optString("country"));	
 				
 				// The coordinates are kept as strings. Any numeric use has to parse them, and a
 				// missing or non-numeric value would make that parse fail.
 				lastRequest.setLL_gpsLatitude((LL_addressInfoObject.optString("gpsLatitude")));	
 				lastRequest.setLL_gpsLongitude((LL_addressInfoObject.optString("gpsLongitude")));	
 				
 				// dateInfo is required in the same way as addressInfo. It supplies the LL_ date
 				// fields, including dateTypeCode and secondaryDate.
 				JSONObject LL_dateInfoObject=loadingLocationAndDateObject.getJSONObject("dateInfo");
 				
 				lastRequest.setLL_dateTypeId(LL_dateInfoObject.optString("dateTypeId"));		
 				lastRequest.setLL_dateTypeValue(LL_dateInfoObject.optString("dateTypeValue"));
 				lastRequest.setLL_dateTypeCode(LL_dateInfoObject.optString("dateTypeCode"));
 				lastRequest.setLL_date(LL_dateInfoObject.optString("date"));
 				lastRequest.setLL_secondaryDate(LL_dateInfoObject.optString("secondaryDate"));
 				
 				//deliveryLocationAndDate
 				JSONObject deliveryLocationAndDateObject=LastRequestObject.getJSONObject("deliveryLocationAndDate");
 				
 				// The delivery block has the same shape as the loading one and fills the DL_
 				// fields. Both deliveryLocationAndDate and its addressInfo are required objects.
 				JSONObject DL_addressInfoObject=deliveryLocationAndDateObject.getJSONObject("addressInfo");
					
 				lastRequest.setDL_addressTypeId(DL_addressInfoObject.optString("addressTypeId"));		
 				lastRequest.setDL_addressTypeValue(DL_addressInfoObject.optString("addressTypeValue"));
 				lastRequest.setDL_fullAddress(DL_addressInfoObject.optString("fullAddress"));	
 				lastRequest.setDL_streetName(DL_addressInfoObject.optString("streetName"));		
 				lastRequest.setDL_streetNumber(DL_addressInfoObject.optString("streetNumber"));
 				lastRequest.setDL_zipCode(DL_addressInfoObject.optString("zipCode"));
 				lastRequest.setDL_city(DL_addressInfoObject.optString("city"));
 				lastRequest.setDL_province(DL_addressInfoObject.optString("province"));
 				lastRequest.setDL_region(DL_addressInfoObject.optString("region"));
 				lastRequest.setDL_country(DL_addressInfoObject.optString("country"));	
 				lastRequest.setDL_gpsLatitude(DL_addressInfoObject.optString("gpsLatitude"));	
 				lastRequest.setDL_gpsLongitude(DL_addressInfoObject.optString("gpsLongitude"));	
 				
 				// The delivery dateInfo is required, and a missing one ends parsing just like the
 				// loading side.
 				JSONObject DL_dateInfoObject=deliveryLocationAndDateObject.getJSONObject("dateInfo");
 				
 				lastRequest.setDL_dateTypeId(DL_dateInfoObject.optString("dateTypeId"));		
 				lastRequest.setDL_dateTypeValue(DL_dateInfoObject.optString("dateTypeValue"));
 				lastRequest.setDL_dateTypeCode(DL_dateInfoObject.optString("dateTypeCode"));
 				lastRequest.setDL_date(DL_dateInfoObject.optString("date"));
 				lastRequest.setDL_secondaryDate(DL_dateInfoObject.optString("secondaryDate"));
 				
 			// The result is discarded; the call serves only as a check. An itemsType that does not
 			// parse as an integer throws NumberFormatException, which the catch at the end
 			// handles, and parsing stops at this request. For example, "2" passes but "2.5" stops
 			// the loop.
 			Integer.parseInt(LastRequestObject.optString("itemsType"));   
 			
 				// Stored as the original string, not the parsed integer, so a value like "02" is
 				// kept with its leading zero.
 				lastRequest.setItemsType((LastRequestObject.optString("itemsType")));
 
 				// items must be present and be an array. An empty array gives the request an empty
 				// item list.
 				JSONArray ItemsArray = LastRequestObject.getJSONArray("items");	
 				
 				 // A fresh list for each request keeps one request's items from being mixed into
 				 // another's.
 				 ListItems = new LinkedList<Item>();
 				 for(int q=0; q<ItemsArray.length();q++)
 				   { 
 					// Each Item is filled from one element of the items array, with the same
 					// optString fallback used for the scalar fields.
 					Item articolo=new Item();
 	                 JSONObject ItemObjectDetail = ItemsArray.getJSONObject(q);   //ItemObjectDetail contiene l'articolo estratto dall'array
 					
 				    articolo.setItemsType(ItemObjectDetail.optString("itemsType"));
 		            
 				    articolo.setIsMandatory(ItemObjectDetail.optString("isMandatory"));
 				    articolo.setPackageId(ItemObjectDetail.optString("packageId"));
 				    articolo.setPackageName(ItemObjectDetail.optString("packageName"));
 				    articolo.setQuantity(ItemObjectDetail.optString("quantity"));
 				    
 				    articolo.setHeightM(ItemObjectDetail.optString("heightM"));
 				    articolo.setHeightCm(ItemObjectDetail.optString("heightCm"));
 				    articolo.setWidthM(ItemObjectDetail.optString("widthM"));
 				    articolo.setWidthCm(ItemObjectDetail.optString("widthCm"));
 				    
 				    articolo.setLengthM(ItemObjectDetail.optString("lengthM"));
 				    articolo.setLengthCm(ItemObjectDetail.optString("lengthCm"));
 					
 				   
 				    articolo.setWeight(ItemObjectDetail.optString("weight"));
 				    articolo.setIsTotalWeight(ItemObjectDetail.optString("isTotalWeight"));
 				    articolo.setWeightUnitMeasureId(ItemObjectDetail.optString("weightUnitMeasureId"));
 				    articolo.setWeightUnitMeasureName(ItemObjectDetail.optString("weightUnitMeasureName"));
 				    	
 				    // Description is the last scalar field read. The item's attribute list is
 				    // attached further down.
 				    articolo.setDescription(ItemObjectDetail.optString("description")); //oggetto Item
 				
 	                  
 				     // The item is added to the list before its attributes are parsed. This works
 				     // because the list holds the same object that setListAttributes updates
 				     // later, and a failure in between leaves the item without attributes.
 				     ListItems.add(articolo);
 				   
	
 	     	    // get throws JSONException if attributes is missing. The cast requires a JSON
 	     	    // array; any other type throws ClassCastException, which neither catch below
 	     	    // handles, so it leaves the method.
 	     	    JSONArray Attributi = (JSONArray)ItemObjectDetail.get("attributes");
				// Logs the attribute count for each item, followed by an end-of-element marker.
				System.out.println("Numero di attributi presenti"+Attributi.length());
				
								
					 System.out.println("<<<<<<<<<<<<<<<<<<FINE ELEMENTO>>>>>>>>>>>>>>>>>>");
					 
				// A new list per item, so each Item keeps its own attributes even though the
				// static field is overwritten.
				ListAttributes = new LinkedList<Attributes>();
	     	   for(int z=0; z<Attributi.length();z++)
	    	   {
	     		      // Each attribute is copied field by field; missing keys fall back to
	     		      // optString's default.
	     		      Attributes attributi=new Attributes();
	 				 JSONObject AttributoDetail = Attributi.getJSONObject(z);   //AttributoDetail contiene l'attributo estratto dall'array
	 				
       		 			   attributi.setName(AttributoDetail.optString("name"));
       		 	  
       		 			   attributi.setLocalizedName(AttributoDetail.optString("localizedName"));
       		 	
       		 			   attributi.setValue(AttributoDetail.optString("value"));
       		 			   attributi.setType(AttributoDetail.optString("type"));
       		 			   attributi.setRelationshipKey(AttributoDetail.optString("relationshipKey"));
       		 			   attributi.setIsMandatory(AttributoDetail.optString("isMandatory"));
   				  		ListAttributes.add(attributi);
				  	   }
			
	   	 		// Attaches the list just built to the current item. The next item gets a different
	   	 		// list.
	   	 		articolo.setListAttributes(ListAttributes);
			
				  	   }
	    			 
	    				 
				              
				    
 				  // Hands the request its item list. This is the same object as the static
 				  // ListItems until the next request replaces that field.
 				  lastRequest.setItems(ListItems);
 				     
 				 // photos must be present and be a JSON array, with the same JSONException and
 				 // cast rules as attributes.
 				 JSONArray PhotosArray = (JSONArray) LastRequestObject.get("photos");	
 				 
 				System.out.println("Numero di foto inserite"+PhotosArray.length());
 			
 				 // A new list per request. A request with n photo entries gets 4n Photos objects;
 				 // two entries give eight.
 				 ListPhotos = new LinkedList<Photos>();
 				 for(int x=0; x<PhotosArray.length();x++)
 				   {
                      // Each photo entry must contain smallThumbnailPhoto, thumbnailPhoto,
                      // principalPhoto and largePhoto objects. They are added in that order, and
                      // each is tagged with its key name through setType.
                      JSONObject PhotoDetail = PhotosArray.getJSONObject(x);   //PhotoDetail contiene la foto estratta dall'array
                      
                      

                      
 				     // Required. A missing smallThumbnailPhoto throws before anything from this
 				     // entry is added.
 				     JSONObject smallThumbnailPhotoObject=PhotoDetail.getJSONObject("smallThumbnailPhoto");  
 					 //creo l'Oggetto Photos
 				     Photos smallPhotoThumbnail = new Photos();  
 				     // The type label equals the JSON key it came from, so consumers can pick a
 				     // size by comparing getType with that key.
 				     smallPhotoThumbnail.setType("smallThumbnailPhoto");
 				     
 				     smallPhotoThumbnail.setId(smallThumbnailPhotoObject.optString("id"));
 				     // setFilePath prefixes the stored path with the base URL, so getFilePath
 				     // returns a full URL, not the raw path.
 				     smallPhotoThumbnail.setFilePath(smallThumbnailPhotoObject.optString("filePath"));	
 				     smallPhotoThumbnail.setContentType(smallThumbnailPhotoObject.optString("contentType"));
 					 	
 	                    ListPhotos.add(smallPhotoThumbnail);
 				 	 					
 					///Creo il thumbnail Photo 	 
                     JSONObject ThumbnailPhotoObject=PhotoDetail.getJSONObject("thumbnailPhoto");  
                     // The second object of each entry. If thumbnailPhoto is missing, only the
                     // small thumbnail of this entry has been added before the exception.
                     Photos PhotoThumbnail = new Photos();  
                     	PhotoThumbnail.setType("thumbnailPhoto");
                    

                     	PhotoThumbnail.setId(ThumbnailPhotoObject.optString("id"));
                     	PhotoThumbnail.setFilePath(ThumbnailPhotoObject.optString("filePath"));	
                     	PhotoThumbnail.setContentType(ThumbnailPhotoObject.optString("contentType"));
 					    	
               //inserisco Thumbnail Photo all'interno della lista di Photos
 					 
                     ListPhotos.add(PhotoThumbnail);
                 	 
                     // The principal object is built here but added to the list only after
                     // largePhoto has been fetched.
                     JSONObject principalPhotoObject=PhotoDetail.getJSONObject("principalPhoto");  
 					 
                     Photos principal = new Photos();  
 					 
                     principal.setType("principalPhoto");
                     principal.setId(principalPhotoObject.optString("id"));
                     
                     principal.setFilePath(principalPhotoObject.optString("filePath"));	
                     principal.setContentType(principalPhotoObject.optString("contentType"));
                     
                     
                     
 					 
 				     // Fetched before principal is added. A missing largePhoto therefore leaves
 				     // this entry with only its two thumbnails in the list when the exception ends
 				     // parsing.
 				     JSONObject largePhotoObject=PhotoDetail.getJSONObject("largePhoto");  
 					 	
                     // Adding principal here keeps the order small, thumbnail, principal, large
                     // within each group of four.
                     ListPhotos.add(principal);
 					 
 					 Photos large = new Photos();  
 					 large.setType("largePhoto");
 					 large.setId(largePhotoObject.optString("id"));     
 					 large.setFilePath(largePhotoObject.optString("filePath"));	
 					 large.setContentType(largePhotoObject.optString("contentType"));
 					    					 
 					 
 					  // Completes the group of four for this entry.
 					  ListPhotos.add(large);
 
                      
 					}
 				 
 				
 				
 				// Hands the request its photo list. It is the same object as ListPhotos until the
 				// next request reassigns that field.
 				lastRequest.setPhotos(ListPhotos);  //setto la lista di photos
 				
 				
 				
 				// The request is appended only after every required nested object has been read.
 				// Any earlier exception in this pass leaves it out of ListSR.
 				ListSR.addLast(lastRequest);
 				   
 		}
 				       
 	 }
   catch(NumberFormatException NFE)
    {
 	   // Comes from the itemsType check. Requests parsed before the failing one remain in ListSR.
 	   NFE.printStackTrace();
    }
   catch(JSONException JE)
    {
 	   // Catches JSONException from any required key or from a non-array body, prints a fixed
 	   // message, and keeps whatever requests were parsed before the failure.
 	   System.out.println("C'\u00e8 stato qualche problema!Ma che comportazione \u00e8 questa??");
    }  
 
 	
     // Logs how many requests survived parsing, which can be fewer than the array length when a
     // later element failed.
     System.out.println("Numero di richieste:"+ListSR.size());
     
	// When no request was parsed, the method returns here, and ListPhotos may still be null or
	// hold lists from an earlier call.
	if(ListSR.size()==0)
		 return;
	else
	{
		System.out.println("Dettaglio Richieste");
		// Prints each request through its toString for debugging. The method returns nothing;
		// callers read results through getSR_list.
		for(int i=0;i<ListSR.size();i++)
		 {
		
		System.out.println(ListSR.get(i).toString());
			
		 }
	// At this point ListSR holds at least one request, so ListPhotos has been assigned during this
	// call. It lists only the photos of the last request parsed.
	System.out.println("Numero di photo:"+ListPhotos.size());
	for(int i=0;i<ListPhotos.size();i++)
	 {
	System.out.println(ListPhotos.get(i).toString());
	 }
	
		
	return ;
	}

	}
	
	
	/**
	 * Flat holder for one parsed request. Scalar values are stored as strings, loading fields
	 * carry the LL_ prefix, delivery fields carry the DL_ prefix, and items and photos are held as
	 * lists.
	 */
	public static class shipmentRequest {
		
		
		 
		 String numberOfItems;
		 String numberOfQuotations;
		 String minimumQuotationPrice;
		 String newQuotationsFromLastAccess;
		 String id;
		 String receiverCarrierId;
		 String receiverCarrierUsername;
		 String userOwnerId;
		 String userOwnerUsername;
		 String freightMacroCategoryId;
		 String freightMacroCategoryName;
		 String freightMacroCategoryCode;
		 String title;
		 String note;
		 String statusId;
		 String statusCode;
		 String routeKm;
		 String totalWeight;
		 String totalVolume;
		 String referencePrice;
		 String creationElapsed;
		 String canLeaveFeedback;
		 String currentCarrierMinimumPrice;
		 /**
		  * Filled by direct assignment in the parser. They have getters but no setters and are
		  * left out of toString.
		  */
		 String currentCarrierQuotationStatus;
		 
		public String getNumberOfItems() {
			return numberOfItems;
		}
		public String getNumberOfQuotations() {
			return numberOfQuotations;
		}
		public String getMinimumQuotationPrice() {
			return minimumQuotationPrice;
		}
		public String getNewQuotationsFromLastAccess() {
			return newQuotationsFromLastAccess;
		}
		public String getId() {
			return id;
		}
		public String getReceiverCarrierId() {
			return receiverCarrierId;
		}
		public String getReceiverCarrierUsername() {
			return receiverCarrierUsername;
		}
		public String getUserOwnerId() {
			return userOwnerId;
		}
		public String getUserOwnerUsername() {
			return userOwnerUsername;
		}
		public String getFreightMacroCategoryId() {
			return freightMacroCategoryId;
		}
		public String getFreightMacroCategoryName() {
			return freightMacroCategoryName;
		}
		public String getFreightMacroCategoryCode() {
			return freightMacroCategoryCode;
		}
		public String getTitle() {
			return title;
		}
		public String getNote() {
			return note;
		}
		public String getStatusId() {
			return statusId;
		}
		public String getStatusCode() {
			return statusCode;
		}
		public String getRouteKm() {
			return routeKm;
		}
		public String getTotalWeight() {
			return totalWeight;
		}
		public String getTotalVolume() {
			return totalVolume;
		}
		public String getReferencePrice() {
			return referencePrice;
		}
		public String getCreationElapsed() {
			return creationElapsed;
		}
		public String getCanLeaveFeedback() {
			return canLeaveFeedback;
		}
		public String getCurrentCarrierMinimumPrice() {
			return currentCarrierMinimumPrice;
		}
		public String getCurrentCarrierQuotationStatus() {
			return currentCarrierQuotationStatus;
		}
		/**
		 * The parser in this file never sets LL_addressInfo, so parsed requests return null here.
		 * The same holds for the other *_addressInfo and *_dateInfo fields.
		 */
		public String getLL_addressInfo() {
			return LL_addressInfo;
		}
		public String getLL_addressTypeId() {
			return LL_addressTypeId;
		}
		public String getLL_addressTypeValue() {
			return LL_addressTypeValue;
		}
		/**
		 * dateTypeCode is read from the dateInfo object of each side and stored separately for
		 * loading and delivery.
		 */
		public String getLL_dateTypeCode() {
			return LL_dateTypeCode;
		}
		
		
		
		public String getDL_dateTypeCode() {
			return DL_dateTypeCode;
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
		public String getLL_dateInfo() {
			return LL_dateInfo;
		}
		public String getLL_dateTypeId() {
			return LL_dateTypeId;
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
		//Getter della sezione DeliveryLocationInfo //
		
		public String getDL_addressInfo() {
			return DL_addressInfo;
		}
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
		public String getDL_dateInfo() {
			return DL_dateInfo;
		}
		public String getDL_dateTypeId() {
			return DL_dateTypeId;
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
		
		 public String getItemsType()
		 {
			 return itemsType;
		 }
		 /**
		  * Returns the stored list itself. For a parsed request, this is the list that was in
		  * ListItems while that request was being read.
		  */
		 public LinkedList<Item> getItems()
		 {
			 return items;
		 }
		 public LinkedList<Photos> getPhotos()
		 {
			 return photos;
		 }
		
		
		 /**
		  * Loading-side fields, filled from loadingLocationAndDate.addressInfo and
		  * loadingLocationAndDate.dateInfo.
		  */
		 String LL_addressInfo;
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
		 String LL_dateInfo;
		 String LL_dateTypeId;
		 String LL_dateTypeValue;
		 String LL_dateTypeCode;
		 
		 
		 String LL_date;
		 String LL_secondaryDate;
		 
		 
		 /**
		  * Delivery-side fields, filled from deliveryLocationAndDate with the same key names as
		  * the loading side.
		  */
		 String DL_addressInfo;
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
		 String DL_dateInfo;
		 String DL_dateTypeId;
		 String DL_dateTypeValue;
		 String DL_dateTypeCode;
		 String DL_date;
		 String DL_secondaryDate;
		 /**
		  * Kept as the string read from JSON after the parser has checked that it parses as an
		  * integer.
		  */
		 String itemsType; 
		 /**
		  * The parser in this file stores item data in the items list, not in these per-request
		  * items_ fields. For parsed requests they stay null unless a caller sets them.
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
		 
		 /**
		  * items_attributes is set only through the full constructor or its setter. photos and
		  * items are set by the parser.
		  */
		 LinkedList<Attributes> items_attributes;
		 LinkedList<Photos> photos;
		 LinkedList<Item> items;
		
		 
		 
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
		public LinkedList<Attributes> getItems_attributes() {
			return items_attributes;
		}
		
		/***********************************************/
		
		
		
		/*****************Setter Item***************/
		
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
		public void setItems_attributes(LinkedList<Attributes> items_attributes) {
			this.items_attributes = items_attributes;
		}
		
		

	
		
		/**
		 * The string covers most fields but leaves out userOwnerId, userOwnerUsername, the two
		 * currentCarrier fields and the items_ fields. Nested items and photos are printed through
		 * their own toString.
		 */
		@Override
		public String toString() {
			return "shipmentRequest [numberOfItems=" + numberOfItems + ", numberOfQuotations=" + numberOfQuotations
					+ ", minimumQuotationPrice=" + minimumQuotationPrice + ", newQuotationsFromLastAccess="
					+ newQuotationsFromLastAccess + ", id=" + id + "\n" + " receiverCarrierId=" + receiverCarrierId
					+ ",\n receiverCarrierUsername=" + receiverCarrierUsername
					+ "\n freightMacroCategoryId=" + freightMacroCategoryId
					+ "\n freightMacroCategoryName=" + freightMacroCategoryName
					+ "\n freightMacroCategoryCode=" + freightMacroCategoryCode + "\n title=" + title + "\n note="
					+ note + "\n statusId=" + statusId + "\n statusCode=" + statusCode + "\n routeKm=" + routeKm
					+ "\n totalWeight=" + totalWeight + "\n totalVolume=" + totalVolume + "\n referencePrice="
					+ referencePrice + "\n creationElapsed=" + creationElapsed + "\n canLeaveFeedback="
					+ canLeaveFeedback + "\n LL_addressInfo=" + LL_addressInfo + "\n LL_addressTypeId="
					+ LL_addressTypeId + "\n LL_addressTypeValue=" + LL_addressTypeValue + "\n LL_fullAddress="
					+ LL_fullAddress + "\n LL_streetName=" + LL_streetName + "\n LL_streetNumber=" + LL_streetNumber
					+ "\n LL_zipCode=" + LL_zipCode + "\n LL_city=" + LL_city + "\n LL_province=" + LL_province
					+ "\n LL_region=" + LL_region + "\n LL_country=" + LL_country + "\n LL_gpsLatitude="
					+ LL_gpsLatitude + "\n LL_gpsLongitude=" + LL_gpsLongitude + "\n LL_dateInfo=" + LL_dateInfo
					+ "\n LL_dateTypeId=" + LL_dateTypeId + "\n LL_dateTypeValue=" + LL_dateTypeValue+ "\n LL_dateTypeCode=" + LL_dateTypeCode
					+ "\n LL_date=" + LL_date+ "\n LL_secondaryDate="
					+ LL_secondaryDate + "\n DL_addressInfo=" + DL_addressInfo + "\n DL_addressTypeId="
					+ DL_addressTypeId + "\n DL_addressTypeValue=" + DL_addressTypeValue+ "\n DL_dateTypeCode=" + DL_dateTypeCode + "\n DL_fullAddress="
					+ DL_fullAddress + "\n DL_streetName=" + DL_streetName + "\n DL_streetNumber=" + DL_streetNumber
					+ "\n DL_zipCode=" + DL_zipCode + "\n DL_city=" + DL_city + "\n DL_province=" + DL_province
					+ "\n DL_region=" + DL_region + "\n DL_country=" + DL_country + "\n DL_gpsLatitude="
					+ DL_gpsLatitude + "\n DL_gpsLongitude=" + DL_gpsLongitude + "\n DL_dateInfo=" + DL_dateInfo
					+ "\n DL_dateTypeId=" + DL_dateTypeId + "\n DL_dateTypeValue=" + DL_dateTypeValue+ "\n DL_date=" + DL_date
					+ "\n DL_secondaryDate=" + DL_secondaryDate + "\n itemsType=" + itemsType +"\n items=" + items + "\n photos=" + photos + "]";
		}
		public void setNumberOfItems(String numberOfItems) {
			this.numberOfItems = numberOfItems;
		}
		public void setNumberOfQuotations(String numberOfQuotations) {
			this.numberOfQuotations = numberOfQuotations;
		}
		public void setMinimumQuotationPrice(String minimumQuotationPrice) {
			this.minimumQuotationPrice = minimumQuotationPrice;
		}
		public void setNewQuotationsFromLastAccess(String newQuotationsFromLastAccess) {
			this.newQuotationsFromLastAccess = newQuotationsFromLastAccess;
		}
		public void setId(String id) {
			this.id = id;
		}
		public void setReceiverCarrierId(String receiverCarrierId) {
			this.receiverCarrierId = receiverCarrierId;
		}
		public void setReceiverCarrierUsername(String receiverCarrierUsername) {
			this.receiverCarrierUsername = receiverCarrierUsername;
		}
		public void setUserOwnerId(String userOwnerId) {
			this.userOwnerId = userOwnerId;
		}
		public void setUserOwnerUsername(String userOwnerUsername) {
			this.userOwnerUsername = userOwnerUsername;
		}
		public void setFreightMacroCategoryId(String freightMacroCategoryId) {
			this.freightMacroCategoryId = freightMacroCategoryId;
		}
		public void setFreightMacroCategoryName(String freightMacroCategoryName) {
			this.freightMacroCategoryName = freightMacroCategoryName;
		}
		public void setFreightMacroCategoryCode(String freightMacroCategoryCode) {
			this.freightMacroCategoryCode = freightMacroCategoryCode;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public void setNote(String note) {
			this.note = note;
		}
		public void setStatusId(String statusId) {
			this.statusId = statusId;
		}
		public void setStatusCode(String statusCode) {
			this.statusCode = statusCode;
		}
		
		public void setRouteKm(String routeKm) {
			this.routeKm = routeKm;
		}
		public void setTotalWeight(String totalWeight) {
			this.totalWeight = totalWeight;
		}
		public void setTotalVolume(String totalVolume) {
			this.totalVolume = totalVolume;
		}
		public void setReferencePrice(String referencePrice) {
			this.referencePrice = referencePrice;
		}
		public void setCreationElapsed(String creationElapsed) {
			this.creationElapsed = creationElapsed;
		}
		public void setCanLeaveFeedback(String canLeaveFeedback) {
			this.canLeaveFeedback = canLeaveFeedback;
		}
		/**
		 * These setters assign without this. because the parameter names start with a lowercase
		 * letter and so do not shadow the fields.
		 */
		public void setLL_addressInfo(String lL_addressInfo) {
			LL_addressInfo = lL_addressInfo;
		}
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
		public void setLL_dateInfo(String lL_dateInfo) {
			LL_dateInfo = lL_dateInfo;
		}
		public void setLL_dateTypeId(String lL_dateTypeId) {
			LL_dateTypeId = lL_dateTypeId;
		}
		public void setLL_dateTypeValue(String lL_dateTypeValue) {
			LL_dateTypeValue = lL_dateTypeValue;
		}
		
		 /**
		  * Here the parameter has the same name as the field, so this. is needed; without it the
		  * parameter would be assigned to itself and the field would stay unchanged.
		  */
		 public void setLL_dateTypeCode(String LL_dateTypeCode)
		 {
		 this.LL_dateTypeCode=LL_dateTypeCode;
		 }
		 public void setDL_dateTypeCode(String DL_dateTypeCode)
		 {
		 this.DL_dateTypeCode=DL_dateTypeCode;
		 }
		public void setLL_date(String lL_date) {
			LL_date = lL_date;
		}
		public void setLL_secondaryDate(String lL_secondaryDate) {
			LL_secondaryDate = lL_secondaryDate;
		}
		public void setDL_addressInfo(String dL_addressInfo) {
			DL_addressInfo = dL_addressInfo;
		}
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
		public void setDL_dateInfo(String dL_dateInfo) {
			DL_dateInfo = dL_dateInfo;
		}
		public void setDL_dateTypeId(String dL_dateTypeId) {
			DL_dateTypeId = dL_dateTypeId;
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
		
		public void setItemsType(String itemsType)
		 {
			 this.itemsType=itemsType ;
		 }
		 
				 
		 
		 /**
		  * Stores the caller's list object. Later changes to that list show up in this request.
		  */
		 public void setItems(LinkedList<Item> listItems)
		 {
			 this.items=listItems;
		 }
		 public void setPhotos(LinkedList<Photos> photos)
		 {
			 this.photos=photos ;
		 }
		 
		
		/**
		 * Arguments are positional and almost all are strings, so a wrong order compiles silently.
		 * On the loading side dateTypeCode comes after dateTypeValue, while on the delivery side
		 * DL_dateTypeCode comes right after dL_addressTypeValue. Callers must follow this exact
		 * order.
		 */
		public shipmentRequest(String numberOfItems, String numberOfQuotations, String minimumQuotationPrice,
				String newQuotationsFromLastAccess, String id, String receiverCarrierId,
				String receiverCarrierUsername, String userOwnerId, String userOwnerUsername,
				String freightMacroCategoryId, String freightMacroCategoryName, String freightMacroCategoryCode,
				String title, String note, String statusId, String statusCode, String routeKm, String totalWeight,
				String totalVolume, String referencePrice, String creationElapsed, String canLeaveFeedback,
				/*************************Inizio Sezione 1**************************************************************/
				String lL_addressInfo, String lL_addressTypeId, String lL_addressTypeValue, String lL_fullAddress,
				String lL_streetName, String lL_streetNumber, String lL_zipCode, String lL_city, String lL_province,
			   String lL_region, String lL_country, String lL_gpsLatitude, String lL_gpsLongitude, String lL_dateInfo,
				String lL_dateTypeId, String lL_dateTypeValue,String LL_dateTypeCode, String lL_date, String lL_secondaryDate,
			/************************Inizio Sezione 2 ************************************************/	
				String dL_addressInfo, String dL_addressTypeId, String dL_addressTypeValue, String DL_dateTypeCode,String dL_fullAddress,
				String dL_streetName, String dL_streetNumber, String dL_zipCode, String dL_city, String dL_province,
				String dL_region, String dL_country, String dL_gpsLatitude, String dL_gpsLongitude, String dL_dateInfo,
				String dL_dateTypeId, String dL_dateTypeValue, String dL_date, String dL_secondaryDate,
				/************************************************************************************************/
				String itemsType, LinkedList<Item> items,
				
					String items_itemsType,String items_isMandatory, String items_packageId, String items_packageName, String items_quantity,
					String items_heightM, String items_heightCm, String items_widthM, String items_widthCm, String items_lengthM,
					String items_lengthCm, String items_weight, String items_isTotalWeight, String items_weightUnitMeasureId,
					String items_weightUnitMeasureName,String items_description, LinkedList<Attributes>items_attributes,
					LinkedList<Photos> photos)
		{
			super();
			
			this.numberOfItems = numberOfItems;
			this.numberOfQuotations=numberOfQuotations;
			this.minimumQuotationPrice=minimumQuotationPrice;
			this.newQuotationsFromLastAccess=newQuotationsFromLastAccess;
			this.id=id;
			this.receiverCarrierId=receiverCarrierId;
			this.receiverCarrierUsername=receiverCarrierUsername;
			
			this.userOwnerId=userOwnerId;
			this.userOwnerUsername=userOwnerUsername;
			this.freightMacroCategoryId=freightMacroCategoryId;
			this.freightMacroCategoryName=freightMacroCategoryName;
			
			this.freightMacroCategoryCode=freightMacroCategoryCode;
			this.title=title;
			this.note=note;
			this.statusId=statusId;
			this.statusCode=statusCode;
			this.routeKm=routeKm;
			this.totalWeight=totalWeight;
			this.totalVolume=totalVolume;
			this.referencePrice=referencePrice;
			this.creationElapsed=creationElapsed;
			this.canLeaveFeedback=canLeaveFeedback;
			
			
			 // No this. is needed where the parameter's lowercase first letter keeps it distinct
			 // from the field.
			 LL_addressInfo=lL_addressInfo;
			 LL_addressTypeId=lL_addressTypeId;
			 LL_addressTypeValue=lL_addressTypeValue;
			 LL_fullAddress=lL_fullAddress;
			 LL_streetName=lL_streetName;
			 LL_streetNumber=lL_streetNumber; 
			 LL_zipCode=lL_zipCode;
			 LL_city=lL_city;
			 LL_province=lL_province;
			 LL_region=lL_region;
			 LL_country=lL_country;
			 LL_gpsLatitude=lL_gpsLatitude;
			 LL_gpsLongitude=lL_gpsLongitude;
			 LL_dateInfo=lL_dateInfo;
			 LL_dateTypeId=lL_dateTypeId;
			 LL_dateTypeValue=lL_dateTypeValue;
			 // The parameter has the same name as the field, so this. is required for the field to
			 // be set.
			 this.LL_dateTypeCode=LL_dateTypeCode;
			 
			 LL_date=lL_date;
			 LL_secondaryDate=lL_secondaryDate;
			 
			 /***************Instanzio la seconda sezione*****************/
			 
			 DL_addressInfo=dL_addressInfo;
			 DL_addressTypeId=dL_addressTypeId;
			 DL_addressTypeValue=dL_addressTypeValue;
			 // Same shadowing as LL_dateTypeCode: without this. the delivery dateTypeCode would
			 // not be stored.
			 this.DL_dateTypeCode=DL_dateTypeCode;
			 
			 DL_fullAddress=dL_fullAddress;
			 DL_streetName=dL_streetName;
			 DL_streetNumber=dL_streetNumber;
			 DL_zipCode=dL_zipCode;
			 DL_city=dL_city;
			 DL_province=dL_province;
			 DL_region=dL_region;
			 DL_country=dL_country;
			 DL_gpsLatitude=dL_gpsLatitude;
			 DL_gpsLongitude=dL_gpsLongitude;
			 DL_dateInfo=dL_dateInfo;
			 DL_dateTypeId=dL_dateTypeId;
			 DL_dateTypeValue=dL_dateTypeValue;
			 DL_date=dL_date;
			 DL_secondaryDate=dL_secondaryDate;
			 
			 
			

			
				 // itemsType and the items list are stored alongside the flat items_ fields. The
				 // constructor does not check that they agree.
				 this.itemsType= itemsType;
			 this.items_itemsType = items_itemsType;
			 
		
   			 this.items_isMandatory = items_isMandatory;
   			 this.items_packageId=items_packageId;
   			
   			 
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
			 this.items_attributes=items_attributes;
			 
			 this.photos=photos ;
			 this.items=items;
		
		
		}
		/**************************************************************/
		
		
		public shipmentRequest() {
			// Used by the parser, which fills fields one at a time through setters and direct
			// assignment.
			super();
		}
	
		}

	
	/**
	 * One attribute of an item. All values, including isMandatory, are kept as the strings read
	 * from JSON.
	 */
	public static class Attributes
{
	
	String name;
	String localizedName;
	String value;
	String type;
	String relationshipKey;
	
	@Override
	public String toString() {
		return "Attributes [name=" + name + ", localizedName=" + localizedName + ", value=" + value + ", type=" + type
				+ ", relationshipKey=" + relationshipKey + ", isMandatory=" + isMandatory + "]";
	}
	/**
	 * Declared after toString, which Java allows. toString still prints it.
	 */
	String isMandatory;
	
	/**
	 * Parameter order is name, localizedName, value, type, relationshipKey, isMandatory; all are
	 * strings, so a swap compiles without warning.
	 */
	public Attributes(String name, String localizedName, String value, String type, String relationshipKey,
			String isMandatory) {
		super();
		this.name = name;
		this.localizedName = localizedName;
		this.value = value;
		this.type = type;
		this.relationshipKey = relationshipKey;
		this.isMandatory = isMandatory;
	}
	
	
	/**
	 * The parser builds attributes with this constructor and then calls the setters.
	 */
	public Attributes() {
		super();
	}
	public String getName() {
		return name;
	}
	public String getLocalizedName() {
		return localizedName;
	}
	public String getValue() {
		return value;
	}
	public String getType() {
		return type;
	}
	public String getRelationshipKey() {
		return relationshipKey;
	}
	public String getIsMandatory() {
		return isMandatory;
	}
	

	
	public void setName(String name) {
		this.name = name;
	}
	public void setLocalizedName(String localizedName) {
		this.localizedName = localizedName;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setRelationshipKey(String relationshipKey) {
		this.relationshipKey = relationshipKey;
	}
	public void setIsMandatory(String isMandatory) {
		this.isMandatory = isMandatory;
	}
	
}


	
	
//items di tipo item
	
public static class Item
{
	/**
	 * Fields of one item. The remaining fields (description, packageId, ListAttributes) are
	 * declared further down.
	 */
	String itemsType;
	String isMandatory;
	String packageName;

	
	String quantity;
	String heightM;
	String heightCm;
	String widthM;
	String widthCm;
	String lengthM;
	String lengthCm;
	String weight;
	String isTotalWeight;
	String weightUnitMeasureId;
	String weightUnitMeasureName;
	
	/**
	 * Prints every field, including packageId and the nested attribute list through
	 * Attributes.toString.
	 */
	@Override
	public String toString() {
		return "Item [itemsType=" + itemsType + ", isMandatory=" + isMandatory + ", packageName=" + packageName
				+ ", packageId="+packageId+", quantity=" + quantity + ", heightM=" + heightM + ", heightCm=" + heightCm + ", widthM=" + widthM
				+ ", widthCm=" + widthCm + ", lengthM=" + lengthM + ", lengthCm=" + lengthCm + ", weight=" + weight
				+ ", isTotalWeight=" + isTotalWeight + ", weightUnitMeasureId=" + weightUnitMeasureId
				+ ", weightUnitMeasureName=" + weightUnitMeasureName + ", description=" + description
				+ ", ListAttributes=" + ListAttributes + "]";
	}
	public String getItemsType() {
		return itemsType;
	}
	public String getIsMandatory() {
		return isMandatory;
	}
	public String getPackageName() {
		return packageName;
	}
	
	
	
	/**
	 * packageId is declared near the end of the class but read here like any other field.
	 */
	public String getPackageId() {
		return packageId;
	}
	public String getQuantity() {
		return quantity;
	}
	public String getHeightM() {
		return heightM;
	}
	public String getHeightCm() {
		return heightCm;
	}
	public String getWidthM() {
		return widthM;
	}
	public String getWidthCm() {
		return widthCm;
	}
	public String getLengthM() {
		return lengthM;
	}
	public String getLengthCm() {
		return lengthCm;
	}
	public String getWeight() {
		return weight;
	}
	public String getIsTotalWeight() {
		return isTotalWeight;
	}
	public String getWeightUnitMeasureId() {
		return weightUnitMeasureId;
	}
	public String getWeightUnitMeasureName() {
		return weightUnitMeasureName;
	}
	public String getDescription() {
		return description;
	}
	/**
	 * Returns the stored list itself, the one built for this item during parsing.
	 */
	public LinkedList<Attributes> getListAttributes() {
		return ListAttributes;
	}
	
	
	
	public void setItemsType(String itemsType) {
		this.itemsType = itemsType;
	}
	public void setIsMandatory(String isMandatory) {
		this.isMandatory = isMandatory;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public void setHeightM(String heightM) {
		this.heightM = heightM;
	}
	public void setHeightCm(String heightCm) {
		this.heightCm = heightCm;
	}
	public void setWidthM(String widthM) {
		this.widthM = widthM;
	}
	public void setWidthCm(String widthCm) {
		this.widthCm = widthCm;
	}
	public void setLengthM(String lengthM) {
		this.lengthM = lengthM;
	}
	public void setLengthCm(String lengthCm) {
		this.lengthCm = lengthCm;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public void setIsTotalWeight(String isTotalWeight) {
		this.isTotalWeight = isTotalWeight;
	}
	public void setWeightUnitMeasureId(String weightUnitMeasureId) {
		this.weightUnitMeasureId = weightUnitMeasureId;
	}
	public void setWeightUnitMeasureName(String weightUnitMeasureName) {
		this.weightUnitMeasureName = weightUnitMeasureName;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * The parameter name differs in case from the field, so the field is set without this.
	 */
	public void setListAttributes(LinkedList<Attributes> listAttributes) {
		ListAttributes = listAttributes;
	}
	/**
	 * Declared after the methods that use them; Java resolves fields regardless of where they
	 * appear in the class.
	 */
	String description;
	String packageId;
	LinkedList<Attributes> ListAttributes;
	
	
	/**
	 * packageId is the third parameter, just before packageName, even though the constructor body
	 * assigns it near the end.
	 */
	public Item(String itemsType, String isMandatory,String packageId,String packageName, String quantity, String heightM, String heightCm,
			String widthM, String widthCm, String lengthM, String lengthCm, String weight, String isTotalWeight,
			String weightUnitMeasureId, String weightUnitMeasureName, String description, LinkedList<Attributes> listAttributes) {

		
		super();
		 this.itemsType = itemsType;
		 this.isMandatory = isMandatory;
		 this.packageName=packageName;
		 this.quantity = quantity;
		 this.heightM = heightM;
		 this.heightCm = heightCm;
		 this.widthM = widthM;
		 this.widthCm = widthCm;
		 this.lengthM = lengthM;
		 this.lengthCm = lengthCm;
		 this.weight = weight;
		 this.isTotalWeight = isTotalWeight;
		 this.weightUnitMeasureId = weightUnitMeasureId;
		 this.weightUnitMeasureName = weightUnitMeasureName;
		 this.description = description;
		 this.packageId = packageId;
		 this.ListAttributes = listAttributes;
	}
	
	
	
	/**
	 * The parser uses this constructor and then fills the item through its setters.
	 */
	public Item() {
		super();
	}
	
	
	
	
}


/**
 * One image variant of a photo entry. type records which JSON key it came from, and filePath holds
 * the full URL.
 */
public static class Photos
{
	
	/**
	 * One of smallThumbnailPhoto, thumbnailPhoto, principalPhoto or largePhoto when built by the
	 * parser.
	 */
	String type;
	String id;
	String filePath;
	String contentType;
	
	
	public String getType() {
		return type;
	}
	public String getId() {
		return id;
	}
	public String getFilePath() {
		return filePath;
	}
	public String getContentType() {
		return contentType;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	public void setId(String id) {
		this.id = id;
		
	}
	/**
	 * Prefixes the value with url_dev_velrario. For example, a path "img/a.jpg" is stored as the
	 * base URL followed by "img/a.jpg". Passing a value that already starts with the base URL adds
	 * the prefix a second time.
	 */
	public void setFilePath(String filePath) {
		this.filePath = url_dev_velrario+filePath;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	
	
	
	
	/**
	 * Applies the same prefix as setFilePath. A null filePath is concatenated as the text "null"
	 * after the base URL.
	 */
	public Photos(String type, String id, String filePath, String contentType) {
		super();
		this.type = type;
		this.id = id;
		this.filePath = url_dev_velrario+filePath;
		this.contentType = contentType;
	}
	
	
	
	/**
	 * Prints filePath with its prefix already applied.
	 */
	@Override
	public String toString() {
		return "Photos [type=" + type + ", id=" + id + ", filePath=" + filePath + ", contentType=" + contentType + "]";
	}
	/**
	 * The parser uses this constructor and then the setters, so the prefix is applied through
	 * setFilePath.
	 */
	public Photos() {
		super();
	}
	
	
	
	
}


/*************************/
//SEZIONE TAG PER SINGOLO DETTAGLIO DI RICHIESTA

	private static final String TAG_title = "title";
   /**
    * JSON keys of a single request object; each string matches a literal that the parser passes to
    * optString or getJSONObject.
    */
   private static final String TAG_numberOfItems = "numberOfItems";
   private static final String TAG_numberOfQuotations = "numberOfQuotations";
   private static final String TAG_minimumQuotationPrice = "minimumQuotationPrice";
   private static final String TAG_newQuotationsFromLastAccess = "newQuotationsFromLastAccess";
   private static final String TAG_id = "id";
   private static final String TAG_receiverCarrierId = "receiverCarrierId";
   private static final String TAG_receiverCarrierUsername = "receiverCarrierUsername";
   private static final String TAG_userOwnerId = "userOwnerId";
   private static final String TAG_userOwnerUsername = "userOwnerUsername";
   private static final String TAG_freightMacroCategoryId = "freightMacroCategoryId";
   private static final String TAG_freightMacroCategoryName = "freightMacroCategoryName";
   private static final String TAG_freightMacroCategoryCode = "freightMacroCategoryCode";
   private static final String TAG_note = "note";
   private static final String TAG_statusId = "statusId";
   private static final String TAG_statusCode = "statusCode";
   
   private static final String TAG_routeKm = "routeKm";
   private static final String TAG_totalWeight = "totalWeight";
   private static final String TAG_totalVolume = "totalVolume";
   private static final String TAG_referencePrice = "referencePrice";
   private static final String TAG_creationElapsed = "creationElapsed";
   
   private static final String TAG_canLeaveFeedback = "canLeaveFeedback";
   
   
 //TAG Loading location  and Date
   private static final String TAG_loadingLocationAndDate= "loadingLocationAndDate";		//TAG Loading location  and Date
   		/**
   		 * Keys inside loadingLocationAndDate. The address and date keys are identical to those of
   		 * the delivery block because both blocks share one shape.
   		 */
   		private static final String TAG_LL_addressInfo= "addressInfo";
   		
   		private static final String TAG_LL_addressTypeId= "addressTypeId";
   		private static final String TAG_LL_addressTypeValue= "addressTypeValue";
   		private static final String TAG_LL_fullAddress= "fullAddress";
   		private static final String TAG_LL_streetName= "streetName";
   		private static final String TAG_LL_streetNumber= "streetNumber";
   		private static final String TAG_LL_zipCode= "zipCode";
   		private static final String TAG_LL_city= "city";
   		private static final String TAG_LL_province= "province";
   		private static final String TAG_LL_region= "region";
   		private static final String TAG_LL_country= "country";
   		private static final String TAG_LL_gpsLatitude= "gpsLatitude";
   		private static final String TAG_LL_gpsLongitude= "gpsLongitude";
   		
   		private static final String TAG_LL_dateInfo= "dateInfo";
   		
   		private static final String TAG_LL_dateTypeId= "dateTypeId";
   		private static final String TAG_LL_dateTypeValue= "dateTypeValue";
   		
   		
   		/**
   		 * TAG_LL_dateTypeCode and TAG_DL_dateTypeCode hold the same key; which side a value
   		 * belongs to depends only on the parent object it is read from.
   		 */
   		private static final String TAG_LL_dateTypeCode = "dateTypeCode";
   		
   		private static final String TAG_LL_date= "date";
   		private static final String TAG_LL_secondaryDate= "secondaryDate";
   		
   		private static final String TAG_DL_dateTypeCode = "dateTypeCode";
   		
   		//Delivery Location and Date
   		
   		private static final String TAG_deliveryLocationAndDate= "deliveryLocationAndDate";		//TAG Delivery location  and Date
   		/**
   		 * Keys inside deliveryLocationAndDate, with the same strings as the loading side.
   		 */
   		private static final String TAG_DL_addressInfo= "addressInfo";
   		
   		private static final String TAG_DL_addressTypeId= "addressTypeId";
   		private static final String TAG_DL_addressTypeValue= "addressTypeValue";
   		private static final String TAG_DL_fullAddress= "fullAddress";
   		private static final String TAG_DL_streetName= "streetName";
   		private static final String TAG_DL_streetNumber= "streetNumber";
   		private static final String TAG_DL_zipCode= "zipCode";
   		private static final String TAG_DL_city= "city";
   		private static final String TAG_DL_province= "province";
   		private static final String TAG_DL_region= "region";
   		private static final String TAG_DL_country= "country";
   		
   		private static final String TAG_DL_gpsLatitude= "gpsLatitude";
   		private static final String TAG_DL_gpsLongitude= "gpsLongitude";
   		
   		private static final String TAG_DL_dateInfo= "dateInfo";
   		
   		private static final String TAG_DL_dateTypeId= "dateTypeId";
   		private static final String TAG_DL_dateTypeValue= "dateTypeValue";
   		
   		private static final String TAG_DL_date= "date";
   		private static final String TAG_DL_secondaryDate= "secondaryDate";
   		//Fine sezione delivery Code
   		
   		private static final String TAG_items= "items";
   		
   			/**
   			 * Key of the itemsType value that the parser checks with Integer.parseInt.
   			 */
   			private static final String TAG_itemsType ="itemsType";
   				
   					 private static final String TAG_photos ="photos";
   				
   				/********************************************************************************/	 
  
	     // TAG dei campi degli items

	   	 
	     static final String TAG_items_itemsType = "itemsType";
	     /**
	      * Keys read from each element of the items array, matching the literals used in the item
	      * loop.
	      */
	     static final String TAG_items_isMandatory= "isMandatory";
	     static final String TAG_items_packageId= "packageId";
	     static final String TAG_items_packageName= "packageName";
	     static final String TAG_items_quantity= "quantity";
	     static final String TAG_items_heightM= "heightM";
		 static final String TAG_items_heightCm= "heightCm";
		 static final String TAG_items_widthM= "widthM";
	     static final String TAG_items_widthCm= "widthCm";
	     static final String TAG_items_lengthM= "lengthM";
	     static final String TAG_items_lengthCm= "lengthCm";
	     
	     static final String TAG_items_weight= "weight";
	     static final String TAG_items_isTotalWeight= "isTotalWeight";
	     static final String TAG_items_weightUnitMeasureId= "weightUnitMeasureId";
	     static final String TAG_items_weightUnitMeasureName= "weightUnitMeasureName";
	     static final String TAG_items_description= "description";
	    /**
	     * Key of the array of attribute objects inside each item.
	     */
	    static final String TAG_items_attributes= "attributes";
	
	     
/******************************************************************************************************/
	
}
