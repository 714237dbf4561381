/*
 * Builds a JSON search filter for shipment requests, posts it over HTTP, and turns the JSON array
 * in the reply into a linked list of shipmentRequest objects, each holding its Item, Attributes
 * and Photos objects. SHIPMENT_REQUESTS_FILTER_REQUESTS is the single entry point: it resets the
 * static ok flag, sends the request, reads the whole body into rispostaSR_filter, then walks the
 * array and appends one shipmentRequest per element to ListSR. Nothing is returned; callers read
 * the outcome afterwards through getSR_list, ok and code. All of these are static, so each call
 * overwrites what the previous call left behind. Keys in the reply are looked up through the TAG_
 * constants. A missing plain field becomes an empty string, while a missing nested object or array
 * ends the parse.
 */
package velrario.webapi;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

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
 * Everything the search uses is static, including its state and its nested model classes, so
 * running a search never needs an instance of this class.
 */
public class SHIPMENT_REQUESTS_FILTER {
    
    //Liste 
    //Lista che contiene il risultato dell'esecuzione della richiesta
    static String rispostaSR_filter = "";
    /**
     * Holds the result of the latest parse: one shipmentRequest per array element, in reply order.
     * It is replaced by a new list on every call that gets past the HTTP stage, and left as it was
     * on an early return.
     */
    static LinkedList<shipmentRequest> ListSR;
    /**
     * Scratch reference used while parsing. Each request gets a fresh list assigned here, and that
     * list is then handed to the request. After a call it therefore points at the last parsed
     * request's items.
     */
    static LinkedList<Item> ListItems;
    /**
     * Scratch reference reassigned to a fresh list for every item while parsing. After a call it
     * points at the attributes of the last item of the last request.
     */
    static LinkedList<Attributes> ListAttributes;
    /**
     * Reassigned to a fresh list for each request, so after a call it holds only the last parsed
     * request's photos. The summary print at the end of the search method lists only these.
     */
    static LinkedList<Photos> ListPhotos;
    /**
     * False from the start of each call until the reply body parses as a JSON array. It stays true
     * even if a later element fails to parse, so true does not mean that every element was read.
     */
    public static boolean ok = false;
    
    //Parametri richiesta
    static String userToken;
    static  int []FreightMacroCategoryIds;
    static  String MaximumKm;
    static  String MaximumKg;
    
    static  String RA_ReferenceAddress;
    static  String RA_GpsLatitude;
    static  String RA_GpsLongitude;
    
    static  String RangeKm;
    static  String RLA_ReferenceLoadingAddress;
    static  String RLA_GpsLatitude;
    static  String RLA_GpsLongitude;
    
    
    static  String RDA_ReferenceDeliveryAddress;
    static  String RDA_GpsLatitude;
    static  String RDA_GpsLongitude;
    
    static  String ToleranceKm;
    static  String ReverseRoute;
    static  String LoadingDateStart;
    static  String LoadingDateEnd;
    static  String PageNumber;
    static  String RecordsPerPage;  
    static JSONObject jsonParams;

    // i getter.
    public static LinkedList<shipmentRequest> getSR_list()
    {
        // Returns the live static list rather than a copy. Changes made by the caller are seen by
        // every later reader until a search call replaces the list.
        return ListSR;
    }
    
    // i setter.
    public static void setSR_list(LinkedList<shipmentRequest> lastRequestCMR_list)
    {
        // Replaces the shared list outright. Any later search call that reaches the parse stage
        // overwrites it again.
        ListSR = lastRequestCMR_list;
    }
 
 
               
       //PRENDO I PARAMETRI PER L'ESECUZIONE DELLA CHIAMATA!!
     public static void SHIPMENT_REQUESTS_FILTER_REQUESTS(String _SearchType, String _SearchZone,String _OrderType,int[] _FreightMacroCategoryIds, String _MaximumKm,String _MaximumKg,
      String _RA_ReferenceAddress,String _RA_GpsLatitude,String _RA_GpsLongitude,String _RangeKm,
      String _RLA_ReferenceLoadingAddress,String _RLA_GpsLatitude,String _RLA_GpsLongitude,
      String _RDA_ReferenceDeliveryAddress,String _RDA_GpsLatitude,String _RDA_GpsLongitude,
      String _ToleranceKm,String _ReverseRoute,String _LoadingDateStart,
      String _LoadingDateEnd,String _PageNumber,String _RecordsPerPage,String carrierUsername)
     {
         
       //1-->SHIPMENT REQUEST FILTER
       //CONFIGURAZIONE CHIAMATA HTTP
       //HttpPost
        ok = false;
        // The body is cleared first so a failed HTTP stage leaves an empty string behind. The
        // parse below then throws JSONException on it, and the call ends with ok false and ListSR
        // as a new empty list.
        rispostaSR_filter = "";
        // A fresh client is created on every call, so no connection state is carried from one
        // search to the next.
        HttpClient httpclient = new DefaultHttpClient();
        try 
        {
            // The request goes into the static httppost field, so it is shared and replaced on
            // each call. url is the fixed endpoint declared at the bottom of the class.
            httppost = new HttpPost(url);
            
            // This is a local object; the static field with the same name is left untouched by
            // this method.
            JSONObject jsonParams = new JSONObject();

            // A JSONException while building stops adding keys at that point, but the partial
            // object is still sent because the catch only prints.
            try {
                
                // org.json drops a key whose value is null. A null argument here, or in the puts
                // below, therefore leaves that key out of the body instead of sending a JSON null.
                jsonParams.put("SearchType", _SearchType);
                // SearchZone is sent unchanged whichever branch runs.
                if(_SearchZone !="Route") jsonParams.put("SearchZone", _SearchZone);
                else  jsonParams.put("SearchZone", _SearchZone);
                jsonParams.put("OrderType", _OrderType);
                // The array is created even when no ids are given, so the key below always has an
                // array value.
                JSONArray FreightMacroCategoryIds_json = new JSONArray();
                // For null or empty input the loop is skipped and the array stays empty.
                if((_FreightMacroCategoryIds != null) && (_FreightMacroCategoryIds.length != 0)) 
                {
                for(int i=0;i<_FreightMacroCategoryIds.length;i++)
                {
               
                // Zero ids are skipped while the others keep their order. For example, {3, 0, 7}
                // becomes [3,7] and {0, 0} becomes [].
                if(_FreightMacroCategoryIds[i] != 0) FreightMacroCategoryIds_json.put(_FreightMacroCategoryIds[i]);
                }
                
                } // Caso in cui non specifico alcun Id di categorie
                else jsonParams.put("FreightMacroCategoryIds", FreightMacroCategoryIds_json);

                // The key is put on every call, so the body always carries
                // FreightMacroCategoryIds, possibly as an empty array.
                jsonParams.put("FreightMacroCategoryIds", FreightMacroCategoryIds_json);
                // Distance and weight limits are passed through as the caller's strings, with no
                // parsing or range check here.
                jsonParams.put("MaximumKm", _MaximumKm);
                jsonParams.put("MaximumKg", _MaximumKg );
               
                // The three address strings must not be null, because length() is called on them
                // and a NullPointerException is not caught by this method. An empty address leaves
                // out the whole ReferenceAddress object, dropping its latitude and longitude even
                // if they were given.
                if(_RA_ReferenceAddress.length() != 0) 
                {  
                JSONObject ReferenceAddress = new JSONObject();  
                ReferenceAddress.put("Address", _RA_ReferenceAddress);
                ReferenceAddress.put("GpsLatitude", _RA_GpsLatitude);
                ReferenceAddress.put("GpsLongitude", _RA_GpsLongitude);
                jsonParams.put("ReferenceAddress",ReferenceAddress);
                }

                
               // RangeKm is sent whether or not ReferenceAddress was included.
               jsonParams.put("RangeKm", _RangeKm);

               
               // Same rule as for the reference address: an empty loading address leaves out the
               // nested object together with its GPS values.
               if(_RLA_ReferenceLoadingAddress.length() != 0) {
               JSONObject ReferenceLoadingAddress = new JSONObject(); 
               ReferenceLoadingAddress.put("Address", _RLA_ReferenceLoadingAddress);
               ReferenceLoadingAddress.put("GpsLatitude", _RLA_GpsLatitude);
               ReferenceLoadingAddress.put("GpsLongitude", _RLA_GpsLongitude);
               jsonParams.put("ReferenceLoadingAddress", ReferenceLoadingAddress);
               }

               
               // Same rule again for the delivery address, so any of the three nested address
               // objects can be absent independently of the others.
               if(_RDA_ReferenceDeliveryAddress.length() != 0)
               {
               JSONObject ReferenceDeliveryAddress = new JSONObject();
               ReferenceDeliveryAddress.put("Address", _RDA_ReferenceDeliveryAddress);
               ReferenceDeliveryAddress.put("GpsLatitude", _RDA_GpsLatitude);
               ReferenceDeliveryAddress.put("GpsLongitude", _RDA_GpsLongitude);
               jsonParams.put("ReferenceDeliveryAddress", ReferenceDeliveryAddress );
               }
               
               
              // Tolerance, the reverse-route flag, the loading dates and the paging values all go
              // out verbatim as strings, in whatever format the caller supplies.
              jsonParams.put("ToleranceKm", _ToleranceKm );
               
              jsonParams.put("ReverseRoute", _ReverseRoute );
              jsonParams.put("LoadingDateStart", _LoadingDateStart);
              jsonParams.put("LoadingDateEnd", _LoadingDateEnd );
              jsonParams.put("PageNumber", _PageNumber );
              jsonParams.put("RecordsPerPage", _RecordsPerPage );
              jsonParams.put("CarrierUsername",carrierUsername);
                
            } catch (JSONException e) {
                // Only printed. The request is still built and sent with the keys that were put
                // before the failure.
                e.printStackTrace();
            }

            // The complete request body, including the carrier username, is written to standard
            // output on every call.
            System.out.println("Parametri JSON:"+jsonParams.toString());
            //set the jsonObject as an entity to be sent to the server
            StringEntity entity = new StringEntity(jsonParams.toString(),"utf-8");
            // The entity was built with an explicit utf-8 charset, which matches the charset in
            // the Content-type header set next. That constructor can throw
            // UnsupportedEncodingException, which is caught at the end of this try block.
            httppost.setEntity(entity);
            
            
            // Preparing the content-type to JSON
            httppost.setHeader("Content-type", "application/json; charset=utf-8");
            // JSON is requested because the parse below accepts nothing else.
            httppost.setHeader("Accept", "application/json");

            //Execute the request
            HttpResponse risposta = httpclient.execute(httppost);
            // The whole body is read before the status is checked, so error replies are buffered
            // and logged in the same way as successful ones.
            InputStream is = risposta.getEntity().getContent();
            BufferedInputStream bis = new BufferedInputStream(is);
            // The buffer starts at 20 bytes and grows as bytes are appended, so a reply of any
            // length fits.
            ByteArrayBuffer baf = new ByteArrayBuffer(20);
            int current = 0;
            // Reads one byte at a time through the buffered stream until read() returns -1. An
            // IOException part-way through keeps the bytes read so far, and that partial text goes
            // on to the parse.
            try {
                while ((current = bis.read()) != -1) {
                 baf.append((byte) current);
                }
            } catch (IOException e) {
             e.printStackTrace();
            }

            // new String(byte[]) decodes with the platform default charset, so non-ASCII text in
            // the reply depends on that setting rather than on the UTF-8 named in the request
            // headers.
            rispostaSR_filter=new String(baf.toByteArray());
            // The status code and the raw body are logged on every call, before any branch on the
            // status.
            System.out.println("Status line:"+ risposta.getStatusLine().getStatusCode());
          
            System.out.println("rispostaSR_filter:"+ rispostaSR_filter);
            
            if( risposta.getStatusLine().getStatusCode() == 200 && rispostaSR_filter == "[]")
            {
            System.out.println("Nessuna richiesta trovata!");
            return;
            }
            else
            if( risposta.getStatusLine().getStatusCode() == 500)
            {
            //qualche problema!
            code = risposta.getStatusLine().getStatusCode();
            // On status 500 the status is kept in the static code field and the method returns
            // before ListSR is replaced, so getSR_list still gives the previous call's list. Any
            // other status, such as 400 or 404, falls through and its body is parsed as if it were
            // a result.
            ok=false;
            return;
            }
        }
       catch (UnsupportedEncodingException e)
       {
       // Encoding, protocol and I/O failures are only printed. Control then reaches the parse with
       // whatever body was read, which is the empty string if none was.
       e.printStackTrace();
       } 
       catch (ClientProtocolException e) 
       {
           e.printStackTrace();
       } 
       catch (IOException e) 
       {
           // Catches connection failures from execute and stream errors outside the read loop. If
           // no body was read, rispostaSR_filter is still empty and the parse below fails
           // immediately.
           e.printStackTrace();
       }
        
        // Finita l'esecuzione della richiesta http nel body presente in rispostaSR_filter abbiamo nel formato json il risultato dell'esecuzione
        // della chiamata!
        ListSR = new LinkedList<shipmentRequest>();
        // ListSR was replaced just above, before parsing starts. Even a failed parse therefore
        // leaves a new list that holds only the elements completed before the failure.
        try
        {
            /*
             * Procedo con la decodifica formato json della response!
             */ 
       JSONArray jsonArray = new JSONArray(rispostaSR_filter);
       // ok is set as soon as the top level parses, before any element has been read.
       ok = true;
       //FOR SULL'ELEMENTO SHIPMENT REQUEST!
       for(int i = 0; i<jsonArray.length();i++)
       {
       // Each array element becomes one shipmentRequest. It is appended to ListSR only after all
       // its nested parts have been read, so a failure part-way through drops that element
       // entirely and stops the loop.
       shipmentRequest lastRequest = new shipmentRequest();
       // getJSONObject throws if an element is not an object, which ends the whole loop rather
       // than skipping that element.
       JSONObject LastRequestObject = jsonArray.getJSONObject(i);
       //setto
       lastRequest.setNumberOfItems(LastRequestObject.optString(TAG_numberOfItems));
       lastRequest.setNumberOfQuotations(LastRequestObject.optString(TAG_numberOfQuotations));
       lastRequest.setMinimumQuotationPrice(LastRequestObject.optString(TAG_minimumQuotationPrice));        
       lastRequest.setNewQuotationsFromLastAccess(LastRequestObject.optString(TAG_newQuotationsFromLastAccess));
       lastRequest.setMinimumQuotationCarrierId(LastRequestObject.optString(TAG_minimumQuotationCarrierId));
       lastRequest.setCurrentCarrierMinimumPrice(LastRequestObject.optString(TAG_currentCarrierMinimumPrice));
       lastRequest.setCurrentCarrierQuotationStatus( LastRequestObject.optString(TAG_currentCarrierQuotationStatus));
       lastRequest.setCurrentCarrierMinimumQuotationId(LastRequestObject.optString(TAG_currentCarrierMinimumQuotationId));
       lastRequest.setId( LastRequestObject.optString(TAG_id));
       lastRequest.setReceiverCarrierId(LastRequestObject.optString(TAG_receiverCarrierId));
       lastRequest.setReceiverCarrierUsername(LastRequestObject.optString(TAG_receiverCarrierUsername));
       lastRequest.setUserOwnerId(LastRequestObject.optString(TAG_userOwnerId));
       lastRequest.setUserOwnerUsername(LastRequestObject.optString(TAG_userOwnerUsername));
       lastRequest.setFreightMacroCategoryId(LastRequestObject.optString(TAG_freightMacroCategoryId));
       lastRequest.setFreightMacroCategoryName(LastRequestObject.optString(TAG_freightMacroCategoryName));
       lastRequest.setFreightMacroCategoryCode(LastRequestObject.optString(TAG_freightMacroCategoryCode));
       lastRequest.setTitle(LastRequestObject.optString(TAG_title));
       lastRequest.setNote(LastRequestObject.optString(TAG_note));
       lastRequest.setStatusId(LastRequestObject.optString(TAG_statusId));
       lastRequest.setStatusCode(LastRequestObject.optString(TAG_statusCode));
       lastRequest.setRouteKm(LastRequestObject.optString(TAG_routeKm));
       lastRequest.setTotalWeight(LastRequestObject.optString(TAG_totalWeight));
       lastRequest.setTotalVolume(LastRequestObject.optString(TAG_totalVolume));
       lastRequest.setReferencePrice(LastRequestObject.optString(TAG_referencePrice));
       lastRequest.setCreationElapsed(LastRequestObject.optString(TAG_creationElapsed));
       lastRequest.setCanLeaveFeedback(LastRequestObject.optString(TAG_canLeaveFeedback));
       /*
        * TAG_LL
        */ 
       JSONObject loadingLocationAndDate = LastRequestObject.getJSONObject(TAG_loadingLocationAndDate);
       JSONObject LL_addressInfo = loadingLocationAndDate.getJSONObject(TAG_LL_addressInfo);
       // The LL_ tags hold the same key names as the DL_ tags. They resolve to different values
       // only because they are looked up inside different parent objects.
       lastRequest.setLL_addressTypeId(LL_addressInfo.optString(TAG_LL_addressTypeId));
       lastRequest.setLL_addressTypeValue(LL_addressInfo.optString(TAG_LL_addressTypeValue));
       lastRequest.setLL_fullAddress(LL_addressInfo.optString(TAG_LL_fullAddress));
       lastRequest.setLL_streetName(LL_addressInfo.optString(TAG_LL_streetName));
       lastRequest.setLL_streetNumber(LL_addressInfo.optString(TAG_LL_streetNumber));
       lastRequest.setLL_zipCode(LL_addressInfo.optString(TAG_LL_zipCode));
       lastRequest.setLL_city(LL_addressInfo.optString(TAG_LL_city));
       lastRequest.setLL_province(LL_addressInfo.optString(TAG_LL_province));
       lastRequest.setLL_region(LL_addressInfo.optString(TAG_LL_region));
       lastRequest.setLL_country(LL_addressInfo.optString(TAG_LL_country));
       lastRequest.setLL_gpsLatitude(LL_addressInfo.optString(TAG_LL_gpsLatitude));
       lastRequest.setLL_gpsLongitude(LL_addressInfo.optString(TAG_LL_gpsLongitude));
           /*
            *   data inclusa nelle loadingLocationAndDate
            * 
            */
       //PARTE DateInfo
       JSONObject LL_dateInfo = loadingLocationAndDate.getJSONObject(TAG_LL_dateInfo);
       lastRequest.setLL_dateTypeId(LL_dateInfo.optString(TAG_LL_dateTypeId));
       lastRequest.setLL_dateTypeValue(LL_dateInfo.optString(TAG_LL_dateTypeValue));
       lastRequest.setLL_dateTypeCode(LL_dateInfo.optString(TAG_LL_dateTypeCode));
       lastRequest.setLL_date(LL_dateInfo.optString(TAG_LL_date));
       lastRequest.setLL_secondaryDate(LL_dateInfo.optString(TAG_LL_secondaryDate));
       /*
        * DELIVERY AND LOCATION
        * //PARTE AddressInfo
        */
       JSONObject deliveryLocationAndDate = LastRequestObject.getJSONObject(TAG_deliveryLocationAndDate);
       JSONObject DL_addressInfo = deliveryLocationAndDate.getJSONObject(TAG_DL_addressInfo);
       lastRequest.setDL_addressTypeId(DL_addressInfo.optString(TAG_DL_addressTypeId));
       lastRequest.setDL_addressTypeValue(DL_addressInfo.optString(TAG_DL_addressTypeValue));
       lastRequest.setDL_fullAddress(DL_addressInfo.optString(TAG_DL_fullAddress));
       lastRequest.setDL_streetName(DL_addressInfo.optString(TAG_DL_streetName));
       lastRequest.setDL_streetNumber(DL_addressInfo.optString(TAG_DL_streetNumber));
       lastRequest.setDL_zipCode(DL_addressInfo.optString(TAG_DL_zipCode));
       lastRequest.setDL_city(DL_addressInfo.optString(TAG_DL_city));
       lastRequest.setDL_province(DL_addressInfo.optString(TAG_DL_province));
       lastRequest.setDL_region(DL_addressInfo.optString(TAG_DL_region));
       lastRequest.setDL_country(DL_addressInfo.optString(TAG_DL_country));
       lastRequest.setDL_gpsLatitude(DL_addressInfo.optString(TAG_DL_gpsLatitude));
       lastRequest.setDL_gpsLongitude(DL_addressInfo.optString(TAG_DL_gpsLongitude));
           /*
            *   data inclusa nelle deliveryLocationAndDate
            * 
            */
           //PARTE DateInfo
       JSONObject DL_dateInfo = deliveryLocationAndDate.getJSONObject(TAG_DL_dateInfo);
       lastRequest.setDL_dateTypeId(DL_dateInfo.optString(TAG_DL_dateTypeId));
       lastRequest.setDL_dateTypeValue(DL_dateInfo.optString(TAG_DL_dateTypeValue));
       lastRequest.setDL_dateTypeCode(DL_dateInfo.optString(TAG_DL_dateTypeCode));
       lastRequest.setDL_date(DL_dateInfo.optString(TAG_DL_date));
       lastRequest.setDL_secondaryDate(DL_dateInfo.optString(TAG_DL_secondaryDate));

       // setto il valore itemsType (deve essere un intero)
       Integer.parseInt(LastRequestObject.optString(TAG_itemsType));
       // The value is stored as the original string, not as the parsed int.
       lastRequest.setItemsType(LastRequestObject.optString(TAG_itemsType));
       
       //Recupero lista di: Items(occhio!!Non items_)
       JSONArray items = LastRequestObject.getJSONArray(TAG_items);
     //Lista di articoli da inserire nella shipment request
      ListItems = new LinkedList<Item>();
      
           // The items array read just above is mandatory: a missing key or a non-array value
           // throws JSONException. Each of its objects becomes one Item, and an empty array gives
           // the request an empty item list.
           for( int q=0; q<items.length();q++)
           {
             // Creo la mia struttura dati Item
             Item articolo = new Item();
             // getJSONObject throws if an items entry is not an object, which aborts the whole
             // parse.
             JSONObject details = items.getJSONObject(q);
            
              // Item fields are copied as strings through optString, so a missing size or weight
              // becomes an empty string rather than zero.
              articolo.setItemsType(details.optString(TAG_items_itemsType));
              articolo.setIsMandatory(details.optString(TAG_items_isMandatory));
              articolo.setPackageId(details.optString(TAG_items_packageId));
              articolo.setPackageName(details.optString(TAG_items_packageName));
              articolo.setQuantity(details.optString(TAG_items_quantity));  
              
              //Altezza
              articolo.setHeightM(details.optString(TAG_items_heightM));
              // The metre and centimetre forms of each dimension are kept side by side as sent,
              // and neither is converted to the other here. The width and length pairs below
              // follow the same pattern.
              articolo.setHeightCm(details.optString(TAG_items_heightCm));  
              //Larghezza
              articolo.setWidthM(details.optString(TAG_items_widthM));
              articolo.setWidthCm(details.optString(TAG_items_widthCm));
              //lunghezza
              articolo.setLengthM(details.optString(TAG_items_lengthM));
              articolo.setLengthCm(details.optString(TAG_items_lengthCm));                  
              //Peso!
              articolo.setWeight(details.optString(TAG_items_weight));
              // The weight, the isTotalWeight flag and the unit id and name are stored separately,
              // as text. No unit conversion or arithmetic takes place at this point.
              articolo.setIsTotalWeight(details.optString(TAG_items_isTotalWeight));
              articolo.setWeightUnitMeasureId (details.optString(TAG_items_weightUnitMeasureId));
              articolo.setWeightUnitMeasureName(details.optString(TAG_items_weightUnitMeasureName));
                  
              //Descrizione
              articolo.setDescription(details.optString(TAG_items_description));
              
              //AGGIUNTA ARTICOLO SINGOLO!
                  
              ListItems.add(articolo);
                  
              //RECUPERO LISTA ATTRIBUTI DI UN GENERICO PACCHETTO!
              JSONArray Attributi = (JSONArray) details.get(TAG_items_attributes);
                  
              // The attributes array read just above must exist, because get throws JSONException
              // on a missing key. A value that is not an array fails the cast with
              // ClassCastException, which none of the catches in this method handle. The count and
              // a separator line are logged for each item.
              System.out.println("Numero di attributi presenti"+Attributi.length());
                  
              System.out.println("<<<<<<<<<<<<<<<<<<FINE ELEMENTO>>>>>>>>>>>>>>>>>>");
                  
               // A fresh attribute list is made for each item and attached to it after the loop.
               // The item is already in ListItems, but that list holds a reference to it, so the
               // attributes show up there too.
               ListAttributes = new LinkedList<Attributes>();
                   for (int z=0; z<Attributi.length();z++)
                   {
                     Attributes attributi = new Attributes();
                     JSONObject AttributoDetail = Attributi.getJSONObject(z); 
                     // Attribute keys are written as literals rather than TAG_ constants.
                     // isMandatory reuses the item-level tag because the key text is the same.
                     attributi.setName(AttributoDetail.optString("name"));
                     attributi.setLocalizedName(AttributoDetail.optString("localizedName"));
                     attributi.setValue(AttributoDetail.optString("value"));
                     attributi.setType(AttributoDetail.optString("type"));
                     attributi.setRelationshipKey(AttributoDetail.optString("relationshipKey"));
                     attributi.setIsMandatory(AttributoDetail.optString(TAG_items_isMandatory));
                   //Aggiorno la lista di attributi
                    ListAttributes.add(attributi);
                   }
                  // Attaching the list after the loop means an attribute entry that fails to parse
                  // leaves this item without attributes. The failure also aborts the rest of the
                  // parse.
                  articolo.setListAttributes(ListAttributes);
               }
       //AGGIUNGO LA LISTA DI ITEMS ALLA SHIPMENT REQUEST
       lastRequest.setItems(ListItems);
       
       // Photos
       JSONArray Photos1 = (JSONArray) LastRequestObject.get(TAG_photos); 
       // photos must be present and must be an array, under the same rules as attributes. Its
       // length is logged before expansion.
       System.out.println("Numero di foto inserite"+Photos1.length());
       // A new photo list is made for each request, so requests never share Photos objects.
       ListPhotos = new LinkedList<Photos>();
       for(int x=0;x<Photos1.length();x++)  
       {
           
              // Each photo entry must hold all five size objects. If any one is missing,
              // getJSONObject throws and the parse ends.
              JSONObject PhotoDetail = Photos1.getJSONObject(x); 
              // Each entry expands into five Photos objects in a fixed order: smallThumbnailPhoto,
              // thumbnailPhoto, principalPhoto, largePhoto, previewPhoto. With 2 entries the list
              // gets 10 objects, and entry k's principal photo sits at index 5k+2, so index 7 for
              // k = 1.
              JSONObject smallThumbnailPhoto = PhotoDetail.getJSONObject("smallThumbnailPhoto");
              Photos smallPhotoThumbnail = new Photos();
              // The type is not read from the reply; it is the key name under which this object
              // was found.
              smallPhotoThumbnail.setType("smallThumbnailPhoto");
              smallPhotoThumbnail.setId(smallThumbnailPhoto.optString("id"));
              smallPhotoThumbnail.setFilePath(smallThumbnailPhoto.optString("filePath"));
              smallPhotoThumbnail.setContentType(smallThumbnailPhoto.optString("contentType"));
              ListPhotos.add(smallPhotoThumbnail);
 
              JSONObject ThumbnailPhoto = PhotoDetail.getJSONObject("thumbnailPhoto");
              Photos PhotoThumbnail = new Photos();
              PhotoThumbnail.setType("thumbnailPhoto");
              PhotoThumbnail.setId(ThumbnailPhoto.optString("id"));
              PhotoThumbnail.setFilePath(ThumbnailPhoto.optString("filePath"));
              PhotoThumbnail.setContentType(ThumbnailPhoto.optString("contentType"));
              ListPhotos.add(PhotoThumbnail);
          
              JSONObject principalPhoto = PhotoDetail.getJSONObject("principalPhoto");
              Photos principal = new Photos();
              principal.setType("principalPhoto");
              principal.setId(principalPhoto.optString("id"));
              principal.setFilePath(principalPhoto.optString("filePath"));
              principal.setContentType(principalPhoto.optString("contentType"));
              ListPhotos.add(principal); 
           
              JSONObject largePhoto = PhotoDetail.getJSONObject("largePhoto");
              Photos large = new Photos();
              large.setType("largePhoto");
              large.setId(largePhoto.optString("id"));
              large.setFilePath(largePhoto.optString("filePath"));
              large.setContentType(largePhoto.optString("contentType"));
              ListPhotos.add(large);
           
              JSONObject previewPhoto = PhotoDetail.getJSONObject("previewPhoto");
              Photos preview = new Photos();
              preview.setType("previewPhoto");
              preview.setId(previewPhoto.optString("id"));
              preview.setFilePath(previewPhoto.optString("filePath"));
              preview.setContentType(previewPhoto.optString("contentType"));
              ListPhotos.add(preview);    
       }
       
       //LA FOTO SALVATA IN UN ELEMENTO DI QUESTA LISTA!
       lastRequest.setPhotos(ListPhotos);
       //Aggiungo questo elemento alla lista
       ListSR.addLast(lastRequest); 
       }
        }
        catch(NumberFormatException e )
        {
        // A non-integer itemsType lands here. Requests added before it stay in ListSR, and ok
        // remains true.
        e.printStackTrace();
        }
        catch(JSONException e )
        {
        // Any JSON structure error ends up here, including a non-array body or a missing nested
        // object. Only this fixed message is printed, not the exception.
        System.out.println("C'è stato qualche problema!Ma che comportazione è questa??");
        }
       
        // The summary is printed after every parse attempt, including failed ones.
        System.out.println("Numero di richieste:"+ListSR.size());
        // ListPhotos is non-null inside this block, because it is assigned for each request before
        // that request is added to ListSR.
        if( ListSR.size() != 0)
        {
        System.out.println("Dettaglio Richieste");
        for(int i=0; i < ListSR.size(); i++)
        System.out.println(ListSR.get(i).toString());
        // Only the last parsed request's photos are printed, since ListPhotos is reassigned for
        // each request.
        System.out.println("Numero di photo:"+ListPhotos.size());
        for(int i=0 ; i<ListPhotos.size(); i++)
        System.out.println(ListPhotos.get(i).toString());
        }
     }
     
     /**
      * Flat holder for one search result, with every value kept as a string. It groups the
      * top-level fields, the loading (LL_) and delivery (DL_) address and date fields, the items
      * type, and the lists of items and photos.
      */
     public static class shipmentRequest{
       
       /**
        * Counts and prices hold the text produced by optString, for example "3", or "" when the
        * key was absent. Callers must parse them before doing any arithmetic.
        */
       String numberOfItems; 
       String numberOfQuotations;
       String minimumQuotationPrice; 
       String newQuotationsFromLastAccess;   
       
       /**
        * Returns the items_ field, which the parser in this class never sets. Per-item data for
        * parsed requests lives in the Item objects of items.
        */
       public String getItems_itemsType() {
		return items_itemsType;
	}

	String id;
       String minimumQuotationCarrierId;
       String currentCarrierMinimumPrice;
       String currentCarrierQuotationStatus;
       String currentCarrierMinimumQuotationId;
       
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
     
       //info carico dei pacchi
       String LL_addressInfo;
       /**
        * The parser fills the LL_ address and date fields from loadingLocationAndDate.
        * LL_addressInfo and LL_dateInfo have no parse step and stay null unless set directly.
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
   
       //info carico
       String LL_dateInfo;
       String LL_dateTypeId;
       String LL_dateTypeValue;
       String LL_dateTypeCode;
       String LL_date;
       String LL_secondaryDate;
        
       // info Consegna dei pacchi
       String DL_addressInfo;
       /**
        * The DL_ fields are filled from deliveryLocationAndDate in the same way. DL_addressInfo
        * and DL_dateInfo likewise stay null on parsed requests.
        */
       String DL_addressTypeId;
       String DL_addressTypeValue;
       
       /**
        * Declared apart from the other DL_ date fields, but filled from the delivery dateInfo just
        * like them.
        */
       String DL_dateTypeCode;
       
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
       
       //info Data
       String DL_dateInfo;
       String DL_dateTypeId;
       String DL_dateTypeValue;
       String DL_date;
       String DL_secondaryDate;
       
       //Tipo degli items
       String itemsType;

       /**
        * The items_ fields mirror Item's fields for a single item. The parser stores items as Item
        * objects in items instead, so these stay null on parsed requests unless the long
        * constructor or the setters fill them.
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
        * Also unset by the parser; each Item carries its own attribute list.
        */
       LinkedList<Attributes> items_attributes;
       /**
        * photos and items hold the list references built during parsing, not copies of them.
        */
       LinkedList<Photos> photos; 
       LinkedList<Item> items;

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
        * Builds the multi-line dump that the search method logs. Nested items and photos print
        * through the toString of Item, Attributes and Photos. userOwnerId, userOwnerUsername and
        * the items_ fields are not included in the output.
        */
       @Override
       public String toString() {
           return "shipmentRequest [numberOfItems=" + numberOfItems
                   + ", numberOfQuotations=" + numberOfQuotations
                   + ", minimumQuotationPrice=" + minimumQuotationPrice
                   + ", newQuotationsFromLastAccess="
                   + newQuotationsFromLastAccess
                   + ", minimumQuotationCarrierId=" + minimumQuotationCarrierId
                   + ", currentCarrierMinimumPrice="
                   + currentCarrierMinimumPrice
                   + ", currentCarrierQuotationStatus="
                   + currentCarrierQuotationStatus
                   + ", currentCarrierMinimumQuotationId="
                   + currentCarrierMinimumQuotationId + ", id=" + id
                   + "\n receiverCarrierId=" + receiverCarrierId
                   + ",\n receiverCarrierUsername=" + receiverCarrierUsername
                   + "\n freightMacroCategoryId=" + freightMacroCategoryId
                   + "\n freightMacroCategoryName=" + freightMacroCategoryName
                   + "\n freightMacroCategoryCode=" + freightMacroCategoryCode
                   + "\n title=" + title + "\n note=" + note + "\n"
                   + " statusId=" + statusId + "\n statusCode="
                   + statusCode + "\n routeKm=" + routeKm + "\n totalWeight="
                   + totalWeight + "\n totalVolume=" + totalVolume
                   + "\n referencePrice=" + referencePrice
                   + "\n creationElapsed=" + creationElapsed + "\n canLeaveFeedback="
                   + canLeaveFeedback + "\n LL_addressInfo=" + LL_addressInfo 
                   +"\n LL_addressTypeId="+ LL_addressTypeId
                   +"\n LL_addressTypeValue="+ LL_addressTypeValue //addressTypeValue
                   +"\n LL_fullAddress="+ LL_fullAddress //fullAddress
                   +"\n LL_streetName="+ LL_streetName //streetName
                   +"\n LL_streetNumber="+ LL_streetNumber //streetNumber
                   +"\n LL_zipCode="+ LL_zipCode //zipCode
                   +"\n LL_city="+ LL_city //city
                   +"\n LL_province="+ LL_province //province
                   +"\n LL_region="+ LL_region //region
                   +"\n LL_country="+ LL_country // country
                   +"\n LL_gpsLatitude="+ LL_gpsLatitude //gpsLatitude
                   +"\n LL_gpsLongitude="+ LL_gpsLongitude //gpsLongitude
                   +"\n LL_dateInfo="+ LL_dateInfo
                   +"\n LL_dateTypeId="+ LL_dateTypeId  
                   +"\n LL_dateTypeValue="+ LL_dateTypeValue  
                   +"\n LL_dateTypeCode="+ LL_dateTypeCode  
                   +"\n LL_date="+ LL_date  
                   +"\n LL_secondaryDate="+LL_secondaryDate
                   +"\n DL_addressInfo="+ DL_addressInfo
                   +"\n DL_addressTypeId="+ DL_addressTypeId //addressTypeId
                   +"\n DL_addressTypeValue="+ DL_addressTypeValue //addressTypeValue
                   +"\n DL_dateTypeCode="+ DL_dateTypeCode //datetypecode
                   +"\n DL_fullAddress="+ DL_fullAddress //fullAddress
                   +"\n DL_streetName="+ DL_streetName //streetName
                   +"\n DL_streetNumber="+ DL_streetNumber //streetNumber
                   +"\n DL_zipCode="+ DL_zipCode //zipCode
                   +"\n DL_city="+ DL_city //city
                   +"\n DL_province="+ DL_province //province
                   +"\n DL_region="+ DL_region //region
                   +"\n DL_country="+ DL_country // country
                   +"\n DL_gpsLatitude="+ DL_gpsLatitude //gpsLatitude
                   +"\n DL_gpsLongitude="+ DL_gpsLongitude //gpsLongitude
                   +"\n DL_dateInfo="+ DL_dateInfo
                   +"\n DL_dateTypeId="+ DL_dateTypeId  
                   +"\n DL_dateTypeValue="+ DL_dateTypeValue  
                   +"\n DL_date="+ DL_date  
                   +"\n DL_secondaryDate="+DL_secondaryDate
                   +"\n itemsType="+ itemsType
                   +"\n items="+items
                   +"\n photos="+photos+"]";               
       }
           // BLOCCO I GETTER   
       public String getNumberOfItems() {
           // The getters below return the stored string, which is "" rather than null for any
           // field that was read through optString.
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
       public String getMinimumQuotationCarrierId() {
           return minimumQuotationCarrierId;
       }
       public String getCurrentCarrierMinimumPrice() {
           return currentCarrierMinimumPrice;
       }
       public String getCurrentCarrierQuotationStatus() {
           return currentCarrierQuotationStatus;
       }
       public String getCurrentCarrierMinimumQuotationId() {
           return currentCarrierMinimumQuotationId;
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
       /**
        * Null on parsed requests, since no parse step sets it; the same holds for getLL_dateInfo,
        * getDL_addressInfo and getDL_dateInfo.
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
       public String getItemsType() {
        return itemsType;
    }

	/**
	 * Returns the list reference itself, so callers that add or remove items change what toString
	 * and later readers see.
	 */
	public LinkedList<Item> getItems() {
         return items;
     }
	
       /**
        * Returns the list reference itself. On a parsed request its size is always five times the
        * number of photo entries in the reply.
        */
       public LinkedList<Photos> getPhotos() {
           return photos;
       }

       /**
        * Setters store the argument as it is, with no parsing or null check.
        */
       public void setNumberOfItems(String numberOfItems) {
           this.numberOfItems = numberOfItems;
       }
       public void setNumberOfQuotations(String numberOfQuotations) {
           this.numberOfQuotations = numberOfQuotations;
       }
       public void setMinimumQuotationPrice(String minimumQuotationPrice) {
           this.minimumQuotationPrice = minimumQuotationPrice;
       }
       public void setNewQuotationsFromLastAccess(
               String newQuotationsFromLastAccess) {
           this.newQuotationsFromLastAccess = newQuotationsFromLastAccess;
       }
       public void setMinimumQuotationCarrierId(String minimumQuotationCarrierId) {
           this.minimumQuotationCarrierId = minimumQuotationCarrierId;
       }
       public void setCurrentCarrierMinimumPrice(String currentCarrierMinimumPrice) {
           this.currentCarrierMinimumPrice = currentCarrierMinimumPrice;
       }
       public void setCurrentCarrierQuotationStatus(
               String currentCarrierQuotationStatus) {
           this.currentCarrierQuotationStatus = currentCarrierQuotationStatus;
       }
       public void setCurrentCarrierMinimumQuotationId(
               String currentCarrierMinimumQuotationId) {
           this.currentCarrierMinimumQuotationId = currentCarrierMinimumQuotationId;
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
        * The LL_ and DL_ setters assign the field directly. Their parameters start with a
        * lowercase letter, so the names do not shadow the fields.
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
       public void setLL_dateTypeCode(String lL_dateTypeCode) {
		LL_dateTypeCode = lL_dateTypeCode;
	}
       public void setDL_dateTypeCode(String dL_dateTypeCode) {
           DL_dateTypeCode = dL_dateTypeCode;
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
       public void setItemsType(String itemsType) {
        this.itemsType = itemsType;
    }
       /**
        * Stores the reference passed in. The parser passes the list it has just built for this
        * request alone.
        */
       public void setItems(LinkedList<Item> listItems) {
           items = listItems;
       }

       public void setPhotos(LinkedList<Photos> photos) {
           this.photos = photos;
       }
       
       /**
        * Positional all-fields constructor that the parse above does not use. Argument order
        * differs from field order in places: id comes after currentCarrierMinimumQuotationId, and
        * the items list sits between itemsType and items_itemsType. A swapped pair of string
        * arguments would still compile.
        */
       public shipmentRequest(String numberOfItems, String numberOfQuotations,
               String minimumQuotationPrice, String newQuotationsFromLastAccess,
               String minimumQuotationCarrierId,
               String currentCarrierMinimumPrice,
               String currentCarrierQuotationStatus,
               String currentCarrierMinimumQuotationId, String id,
               String receiverCarrierId, String receiverCarrierUsername,
               String userOwnerId, String userOwnerUsername,
               String freightMacroCategoryId,
               String freightMacroCategoryName, String freightMacroCategoryCode,
               String title, String note, String statusId, String statusCode,
               String routeKm, String totalWeight, String totalVolume,
               String referencePrice, String creationElapsed,
               String canLeaveFeedback, String lL_addressInfo,
               String lL_addressTypeId, String lL_addressTypeValue,
               String lL_fullAddress, String lL_streetName,
               String lL_streetNumber, String lL_zipCode, String lL_city,
               String lL_province, String lL_region, String lL_country,
               String lL_gpsLatitude, String lL_gpsLongitude,
               String lL_dateInfo, String lL_dateTypeId,
               String lL_dateTypeValue, String lL_dateTypeCode,String lL_date,
               String lL_secondaryDate, String dL_addressInfo,
               String dL_addressTypeId, String dL_addressTypeValue,
               String dL_dateTypeCode,String dL_fullAddress,
               String dL_streetName, 
               String dL_streetNumber, String dL_zipCode, String dL_city,
               String dL_province, String dL_region, String dL_country,
               String dL_gpsLatitude, String dL_gpsLongitude,
               String dL_dateInfo, String dL_dateTypeId,
               String dL_dateTypeValue, String dL_date,
               String dL_secondaryDate, String itemsType,
               LinkedList<Item> items,
               String items_itemsType, String items_isMandatory,
               String items_packageId, String items_packageName,
               String items_quantity, String items_heightM,
               String items_heightCm, String items_widthM,
               String items_widthCm, String items_lengthM,
               String items_lengthCm, String items_weight,
               String items_isTotalWeight, String items_weightUnitMeasureId,
               String items_weightUnitMeasureName, String items_description,
               LinkedList<Attributes> items_attributes,
               LinkedList<Photos> photos) {
           this.numberOfItems = numberOfItems;
           this.numberOfQuotations = numberOfQuotations;
           this.minimumQuotationPrice = minimumQuotationPrice;
           this.newQuotationsFromLastAccess = newQuotationsFromLastAccess;
           this.id = id;
           this.minimumQuotationCarrierId = minimumQuotationCarrierId;
           this.currentCarrierMinimumPrice = currentCarrierMinimumPrice;
           this.currentCarrierQuotationStatus = currentCarrierQuotationStatus;
           this.currentCarrierMinimumQuotationId = currentCarrierMinimumQuotationId;
           this.receiverCarrierId = receiverCarrierId;
           this.receiverCarrierUsername = receiverCarrierUsername;
           this.userOwnerId = userOwnerId;
           this.userOwnerUsername = userOwnerUsername;
           this.freightMacroCategoryId = freightMacroCategoryId;
           this.freightMacroCategoryName = freightMacroCategoryName;
           this.freightMacroCategoryCode = freightMacroCategoryCode;
           this.title = title;
           this.note = note;
           this.statusId = statusId;
           this.statusCode = statusCode;
           this.routeKm = routeKm;
           this.totalWeight = totalWeight;
           this.totalVolume = totalVolume;
           this.referencePrice = referencePrice;
           this.creationElapsed = creationElapsed;
           this.canLeaveFeedback = canLeaveFeedback;
           LL_addressInfo = lL_addressInfo;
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
           LL_dateInfo = lL_dateInfo;
           LL_dateTypeId = lL_dateTypeId;
           LL_dateTypeValue = lL_dateTypeValue;
           LL_dateTypeCode = lL_dateTypeCode;
           LL_date = lL_date;
           LL_secondaryDate = lL_secondaryDate;
           DL_addressInfo = dL_addressInfo;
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
           DL_dateInfo = dL_dateInfo;
           DL_dateTypeId = dL_dateTypeId;
           DL_dateTypeValue = dL_dateTypeValue;
           DL_dateTypeCode = 	dL_dateTypeCode;
           DL_date = dL_date;
           DL_secondaryDate = dL_secondaryDate;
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
           this.photos = photos;
           this.items = items;
       }
       /**
        * Used by the parser, which fills the fields through setters. Every field starts as null.
        */
       public shipmentRequest()
       {
       }
    }
    
        /*
             * TAG_LL
             */  
            private static final String TAG_loadingLocationAndDate="loadingLocationAndDate";
            /**
             * Key inside loadingLocationAndDate. The DL_ tags below reuse the same key names
             * inside deliveryLocationAndDate.
             */
            private static final String TAG_LL_addressInfo="addressInfo"; //addressInfo
            private static final String TAG_LL_addressTypeId="addressTypeId"; //addressTypeId
            private static final String TAG_LL_addressTypeValue="addressTypeValue"; //addressTypeValue
            private static final String TAG_LL_fullAddress="fullAddress"; //fullAddress
            private static final String TAG_LL_streetName="streetName"; //streetName
            private static final String TAG_LL_streetNumber="streetNumber"; //streetNumber
            private static final String TAG_LL_zipCode="zipCode"; //zipCode
            private static final String TAG_LL_city="city"; //city
            private static final String TAG_LL_province="province"; //province
            private static final String TAG_LL_region="region"; //region
            private static final String TAG_LL_country="country"; // country
            private static final String TAG_LL_gpsLatitude="gpsLatitude"; //gpsLatitude
            private static final String TAG_LL_gpsLongitude="gpsLongitude"; //gpsLongitude
            /*
             * indico la data di carico
             */
            private static final String TAG_LL_dateInfo="dateInfo";
            /**
             * These date keys are read inside loadingLocationAndDate.dateInfo, and each missing
             * one becomes "".
             */
            private static final String TAG_LL_dateTypeId="dateTypeId";
            private static final String TAG_LL_dateTypeValue="dateTypeValue";
            private static final String TAG_LL_dateTypeCode="dateTypeCode";
            private static final String TAG_LL_date="date";
            private static final String TAG_LL_secondaryDate="secondaryDate";
            /**
             * TAG_LL fine
             */
            
            /*
             * DELIVERY AND LOCATION
             * //PARTE AddressInfo----DL
             */
            private static final String TAG_deliveryLocationAndDate="deliveryLocationAndDate";
            /**
             * Same key strings as the LL_ set, read from a different parent object.
             */
            private static final String TAG_DL_addressInfo="addressInfo"; //addressInfo
            private static final String TAG_DL_addressTypeId="addressTypeId"; //addressTypeId
            private static final String TAG_DL_addressTypeValue="addressTypeValue"; //addressTypeValue
            private static final String TAG_DL_fullAddress="fullAddress"; //fullAddress
            private static final String TAG_DL_streetName="streetName"; //streetName
            private static final String TAG_DL_streetNumber="streetNumber"; //streetNumber
            private static final String TAG_DL_zipCode="zipCode"; //zipCode
            private static final String TAG_DL_city="city"; //city
            private static final String TAG_DL_province="province"; //province
            private static final String TAG_DL_region="region"; //region
            private static final String TAG_DL_country="country"; // country
            private static final String TAG_DL_gpsLatitude="gpsLatitude"; //gpsLatitude
            private static final String TAG_DL_gpsLongitude="gpsLongitude"; //gpsLongitude
            /*
             * DATE DL
             */
            private static final String TAG_DL_dateInfo="dateInfo"; 
            private static final String TAG_DL_dateTypeId="dateTypeId";
            private static final String TAG_DL_dateTypeValue="dateTypeValue";
            private static final String TAG_DL_dateTypeCode="dateTypeCode";
            private static final String TAG_DL_date="date";
            private static final String TAG_DL_secondaryDate="secondaryDate";
            
            /*
             * date di partenza e arrivo
             */
            private static final String TAG_departureDate="date";
            private static final String TAG_departureDateTypeCode="dateTypeCode";
            private static final String TAG_departureDateTypeId="dateTypeId";
            private static final String TAG_departureSecondaryDate="date";
            private static final String TAG_departureEquipmentId="equipmentId";
            private static final String TAG_departureManufacturer="manufacturer";
            private static final String TAG_departureModel="model";
            private static final String TAG_arrivalDate="date";
            private static final String TAG_arrivalDateTypeCode="dateTypeCode";
            private static final String TAG_arrivalDateTypeId="dateTypeId";
            private static final String TAG_arrivalSecondaryDate="date";
            private static final String TAG_vehicleCatId="categoryId";
            
            /*
             * recupero la lista di items
             */
            private static final String TAG_items = "items";
            /**
             * Read from the request object itself. TAG_items_itemsType has the same text but is
             * read from each entry of items.
             */
            private static final String TAG_itemsType = "itemsType";
            
            /**
             * The item tags are package-visible rather than private. isMandatory is also used for
             * attribute entries.
             */
            static final String TAG_items_itemsType = "itemsType";
            static final String TAG_items_isMandatory = "isMandatory";
            static final String TAG_items_packageName = "packageName";
            static final String TAG_items_quantity = "quantity";
            
            static final String TAG_items_heightM = "heightM";
            static final String TAG_items_heightCm = "heightCm";
            
            static final String TAG_items_widthM = "widthM";
            static final String TAG_items_widthCm = "widthCm";
            
            static final String TAG_items_lengthM = "lengthM";
            static final String TAG_items_lengthCm = "lengthCm";
            
            static final String TAG_items_weight = "weight";
            static final String TAG_items_isTotalWeight = "isTotalWeight";
            static final String TAG_items_weightUnitMeasureId = "weightUnitMeasureId";
            static final String TAG_items_weightUnitMeasureName = "weightUnitMeasureName";
            
            static final String TAG_items_description = "description";
            static final String TAG_items_packageId = "packageId";
            static final String TAG_items_attributes = "attributes";
            
            /**
             * Key for the per-request photo array; each of its entries must hold the five size
             * objects read in the parse loop.
             */
            private static final String TAG_photos = "photos";
            
            private static final String TAG_id = "id";
            private static final String TAG_receiverCarrierId="receiverCarrierId";
            private static final String TAG_receiverCarrierUsername="receiverCarrierUsername";
            private static final String TAG_userOwnerId="userOwnerId";
            private static final String TAG_userOwnerUsername="userOwnerUsername";
            private static final String TAG_freightMacroCategoryId="freightMacroCategoryId";
            private static final String TAG_freightMacroCategoryName="freightMacroCategoryName";
            private static final String TAG_freightMacroCategoryCode="freightMacroCategoryCode";
            private static final String TAG_title="title";
            private static final String TAG_note="note";
            private static final String TAG_statusId="statusId";
            private static final String TAG_statusCode="statusCode";
            private static final String TAG_routeKm="routeKm";
            private static final String TAG_totalWeight="totalWeight";
            private static final String TAG_totalVolume="totalVolume";
            private static final String TAG_referencePrice="referencePrice";
            private static final String TAG_creationElapsed="creationElapsed";
            private static final String TAG_canLeaveFeedback="canLeaveFeedback";
            private static final String TAG_minimumQuotationCarrierId="minimumQuotationCarrierId";
            private static final String TAG_currentCarrierMinimumPrice="currentCarrierMinimumPrice";
            private static final String TAG_currentCarrierQuotationStatus="currentCarrierQuotationStatus";
            private static final String TAG_currentCarrierMinimumQuotationId="currentCarrierMinimumQuotationId";
            
            /**
             * Top-level keys of each request object, all read with optString, so none of them can
             * fail the parse.
             */
            private static final String TAG_numberOfItems = "numberOfItems";
            private static final String TAG_numberOfQuotations = "numberOfQuotations";
            private static final String TAG_minimumQuotationPrice = "minimumQuotationPrice";
            private static final String TAG_newQuotationsFromLastAccess = "newQuotationsFromLastAccess";
    
    
    /**
     * Receives the HTTP status only when it is 500. It is not reset at the start of a call, so
     * after a later call that gets a different status it still reads 500.
     */
    public static int code;
    
   
    
  /**
     *  Modello Sottostante di ogni singolo articolo che potrà essere presente in richiesta
     */
    public static class Item{
           
            /**
             * One entry of a request's items array, with every measurement kept as the string the
             * reply held.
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
            String description;
            
            String packageId;
          
           // Attributi dell'articolo
           LinkedList <Attributes> ListAttributes;

            /**
             * Prints every field, including the attribute list through Attributes.toString. The
             * request dump relies on this for its items section.
             */
            @Override
            public String toString() {
                return "Item [itemsType=" + itemsType + ", isMandatory="
                        + isMandatory + ", packageName=" + packageName 
                        + ", packageId="+packageId
                        + ", quantity=" + quantity + ", heightM="
                        + heightM + ", heightCm=" + heightCm + ", widthM="
                        + widthM + ", widthCm=" + widthCm + ", lengthM="
                        + lengthM + ", lengthCm=" + lengthCm + ", weight="
                        + weight + ", isTotalWeight=" + isTotalWeight
                        + ", weightUnitMeasureId=" + weightUnitMeasureId
                        + ", weightUnitMeasureName=" + weightUnitMeasureName
                        + ", description=" + description
                        + ", ListAttributes=" + ListAttributes + "]";
            }
            
            //Getter
            public String getItemsType() {
                return itemsType;
            }
            public String getIsMandatory() {
                return isMandatory;
            }
            public String getPackageName() {
                return packageName;
            }
            public String getPackageId()
            {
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
             * Returns the attached list reference, or null for an Item built without attributes.
             */
            public LinkedList<Attributes> getListAttributes() {
                return ListAttributes;
            }
            
            //SETTERS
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
            public void setListAttributes(LinkedList<Attributes> listAttributes) {
                ListAttributes = listAttributes;
            }
            
            /**
             * packageId is the third argument even though the field is declared last. Callers must
             * follow the parameter order, not the field order.
             */
            public Item(String itemsType, String isMandatory, String packageId , String packageName, 
                   String quantity, String heightM, String heightCm, String widthM, String widthCm, 
                   String lengthM, String lengthCm, String weight, String isTotalWeight, 
                   String weightUnitMeasureId, String weightUnitMeasureName, String description,
                   LinkedList <Attributes> listAttributes) 
            {
                this.itemsType = itemsType;
                this.isMandatory = isMandatory;
                this.packageName = packageName;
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
                this.packageId=packageId;
                ListAttributes = listAttributes;
            }

            /**
             * Used by the parser, which fills every field through setters.
             */
            public Item()
            {
            }
    }
          
            // Classe Attributi
         public static class Attributes{
           
            /**
             * One entry of an item's attributes array. It is read with the literal keys name,
             * localizedName, value, type and relationshipKey, plus the shared isMandatory tag.
             */
            String name;
            String localizedName;
            String value;
            String type;
            String relationshipKey; // la chiave che mette in relazioni gli attributi!
            String isMandatory;
            
          
    
            //getter e setter 
          
            @Override
            public String toString() {
                // Used inside Item.toString, so it appears nested in the request dump.
                return "Attributes [name=" + name + ", localizedName="
                        + localizedName + ", value=" + value + ", type=" + type
                        + ", relationshipKey=" + relationshipKey
                        + ", isMandatory=" + isMandatory + "]";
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
            
            
            //SETTERS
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
    
    
            /**
             * Arguments follow the field order; the parser does not call this constructor.
             */
            public Attributes(String name, String localizedName, String value,
                        String type, String relationshipKey, String isMandatory) {
                this.name = name;
                this.localizedName = localizedName;
                this.value = value;
                this.type = type;
                this.relationshipKey = relationshipKey;
                this.isMandatory = isMandatory;
            }
    
            public Attributes()
            {
            }
       }
    
         /**
          * Modello Sottostante di ogni singola foto che potrà essere presente in richiesta
          *
          */
        public static class Photos{
               
                    /**
                     * Set by the parser to the key name the object was found under, for example
                     * largePhoto. The other three fields come from the reply through optString.
                     */
                    String type;//inserito a mano
                    String id;
                    String filePath;
                    String contentType;
                  
                    //getter e setter 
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
                  
                   
                    //SETTERS
                    public void setType(String type) {
                        this.type = type;
                    }
                    
                    public void setId(String id) {
                        this.id = id;
                    }
                
                    public void setFilePath(String filePath) {
                        this.filePath = filePath;
                    }
                    public void setContentType(String contentType) {
                        this.contentType = contentType;
                    }
                    
                    /**
                     * type comes first here, matching the order in which the parser sets the
                     * fields.
                     */
                    public Photos(String type, String id,
                              String filePath, String contentType) {
                        this.type = type;
                        this.id = id;
                        this.filePath = filePath;
                        this.contentType = contentType;
                    }

                    public Photos()
                    {
                    }
 
                    @Override
                    public String toString() {
                        // Printed once per photo in the summary at the end of the search method.
                        return "Photos [type=" + type + ", id=" + id
                                + ", filePath=" + filePath
                                + ", contentType=" + contentType + "]";
                    }
                    
           }
    
    
    /**
     * Public and static, and reassigned on each search call. It holds the last request built,
     * including its entity and headers.
     */
    public static HttpPost httppost;
    /**
     * Every search call posts to this endpoint; it is fixed here and not taken from any parameter.
     */
    static String url = "http://api.shipments.example/search/shipmentrequests";
    
           public String SearchType;
           public String SearchZone;
           public String OrderType ;
}
