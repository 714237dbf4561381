/*
 * Fetches the vehicle list from the web API path vehicle/list, sending the bearer token stored
 * under User_Token, and parses the JSON array into CarrierVehicle objects. The result is kept in
 * the static CarrierVehicleList and read back through getCarrierVehicleList, so
 * CARRIER_VEHICLE_REQUEST has to run before the getter returns anything but null. Each vehicle
 * carries two photo lists, logbook photos and general photos. Both are built by turning every
 * photo entry into four Photos records. All state is static, so every caller and every call shares
 * the same fields.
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
import velrario.utils.GenericSharedPreference;
import velrario.webapi.SHIPMENT_REQUESTS_FILTER.Photos;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CARRIER_VEHICLES {
	
	/**
	 * Holds the vehicles from the most recent request that got as far as parsing; null until then.
	 */
	static LinkedList<CarrierVehicle> CarrierVehicleList;	
	/**
	 * Rebuilt for each vehicle while parsing; afterwards it points to the last vehicle's logbook
	 * list, the same object that vehicle holds.
	 */
	static LinkedList<Photos> LogBookListPhotos;
	/**
	 * Rebuilt for each vehicle like the logbook list; afterwards it points to the last vehicle's
	 * general photo list.
	 */
	static LinkedList<Photos> ListPhotos;
	
	/**
	 * JSON keys of one vehicle object; the scalar ones are read with optString, while the two
	 * photo keys must hold arrays.
	 */
	private final static String TAG_Vehicle_id = "id";
	private final static String TAG_Vehicle_categoryId = "categoryId";
	private final static String TAG_Vehicle_categoryCode = "categoryCode";
	private final static String TAG_Vehicle_categoryName = "categoryName";
	private final static String TAG_Vehicle_equipmentId = "equipmentId";
	private final static String TAG_Vehicle_equipmentCode = "equipmentCode";
	private final static String TAG_Vehicle_equipmentName = "equipmentName";
	private final static String TAG_Vehicle_manufacturer = "manufacturer";
	private final static String TAG_Vehicle_model = "model";
	private final static String TAG_Vehicle_numberPlate = "numberPlate";
	private final static String TAG_Vehicle_yearRegistration = "yearRegistration";
	private final static String TAG_Vehicle_lastRevision = "lastRevision";
	private final static String TAG_Vehicle_numberOfKm = "numberOfKm";
	private final static String TAG_Vehicle_logBookPhotos = "logBookPhotos";
	private final static String TAG_Vehicle_photos = "photos";
	
	
	  /**
	   * Raw response body of the last request, kept after the call returns.
	   */
	  static String rispostaCV;
	  static URI website;
	  
	/**
	 * Returns the stored list itself, not a copy. A later request assigns a new list instead of
	 * clearing this one, so a reference taken earlier keeps the older vehicles.
	 */
	public static LinkedList<CarrierVehicle> getCarrierVehicleList(){
			return CarrierVehicleList;}
	
	/**
	 * Replaces the stored list; the next request that reaches parsing overwrites it again.
	 */
	public static void setCarrierVehicleList(LinkedList<CarrierVehicle> carrierVehicleList) {
			CarrierVehicleList = carrierVehicleList;	}
		
	
  
  
  /**
   * Runs a blocking GET and fills CarrierVehicleList; nothing is returned, and URI, I/O and JSON
   * errors are only printed. It then prints the vehicle count and each vehicle.
   */
  public static void CARRIER_VEHICLE_REQUEST(final Context context){
	    

	    HttpClient httpclient = new DefaultHttpClient();
	    
	    HttpGet request = new HttpGet();
	    
	    GenericSharedPreference tinydb = new GenericSharedPreference(context);
	    
	    request.addHeader( "Authorization", "Bearer " +tinydb.getString("User_Token"));;
	  
	    try {
	      // Declares a local that shadows the static website field. The base URL from the
	      // newURLapi resource is joined by plain concatenation, so it must end with a slash for
	      // the path to come out right.
	      URI website = new URI(context.getResources().getString(R.string.newURLapi)+"vehicle/list");
	      request.setURI(website);
	      
	      HttpResponse response = httpclient.execute(request);
	      InputStream is = response.getEntity().getContent();
	      BufferedInputStream bis = new BufferedInputStream(is);
	      // The buffer starts at 20 bytes and grows as the body is copied in one byte at a time
	      // through the buffered stream.
	      ByteArrayBuffer baf = new ByteArrayBuffer(20);
	      int current = 0;
	      // A read failure is only printed, and whatever bytes arrived so far still go to the JSON
	      // parser below.
	      try {
	        while ((current = bis.read()) != -1) {
	          baf.append((byte) current);
	        }
	      } catch (IOException e) {
	        e.printStackTrace();
	      }
	      // Decoded with the platform default charset. The status code is not checked, so any body
	      // reaches the parser, and one that is not a JSON array throws JSONException there.
	      rispostaCV = new String(baf.toByteArray());
	      System.out.println(rispostaCV);
	      
        // The list is created before parsing. A JSON failure therefore leaves it empty or holding
        // the vehicles parsed before the failing element. A URI or I/O failure before this point
        // leaves the previous list in place.
        CarrierVehicleList = new LinkedList<CarrierVehicle>();
	      
        JSONArray CarrierVehicleJSONArray = new JSONArray(rispostaCV);
        
        for (int i = 0; i < CarrierVehicleJSONArray.length(); i++)
        {
        	
        	CarrierVehicle Vehicle = new CarrierVehicle();
        	
          JSONObject DataTypeObject = CarrierVehicleJSONArray.getJSONObject(i);

          
          // optString yields an empty string for a missing key, so these fields are never null
          // after parsing; numbers arrive in their string form.
          Vehicle.setId(DataTypeObject.optString(TAG_Vehicle_id));
          Vehicle.setCategoryId(DataTypeObject.optString(TAG_Vehicle_categoryId));
          Vehicle.setCategoryCode(DataTypeObject.optString(TAG_Vehicle_categoryCode));
          Vehicle.setCategoryName(DataTypeObject.optString(TAG_Vehicle_categoryName));
          Vehicle.setEquipmentId(DataTypeObject.optString(TAG_Vehicle_equipmentId));
          Vehicle.setEquipmentCode(DataTypeObject.optString(TAG_Vehicle_equipmentCode));
          Vehicle.setEquipmentName(DataTypeObject.optString(TAG_Vehicle_equipmentName));
          Vehicle.setManufacturer(DataTypeObject.optString(TAG_Vehicle_manufacturer));
          Vehicle.setModel(DataTypeObject.optString(TAG_Vehicle_model));
          Vehicle.setNumberPlate(DataTypeObject.optString(TAG_Vehicle_numberPlate));
          Vehicle.setYearRegistration(DataTypeObject.optString(TAG_Vehicle_yearRegistration));
          Vehicle.setLastRevision(DataTypeObject.optString(TAG_Vehicle_lastRevision));
          Vehicle.setNumberOfKm(DataTypeObject.optString(TAG_Vehicle_numberOfKm));
          
          
          // Unlike the scalars, get throws JSONException when logBookPhotos is absent, which ends
          // parsing for this vehicle and all later ones.
          JSONArray BookPhotos=(JSONArray) DataTypeObject.get(TAG_Vehicle_logBookPhotos);//array della foto libbretto
          System.out.println("Numero di foto libbretto inserite"+BookPhotos.length());
          // A fresh list for each vehicle keeps vehicles from sharing photo lists.
          LogBookListPhotos= new LinkedList<SHIPMENT_REQUESTS_FILTER.Photos>(); 
          
          // Every entry must contain all four size objects, and four records are appended per
          // entry in the order small, thumbnail, principal, large. Example: with 2 entries the
          // list gets 8 records, and index 4 is the second entry's smallThumbnailPhoto.
          for(int x=0;x<BookPhotos.length();x++)
          {
        	 
				JSONObject LogBookPhotoDetail= BookPhotos.getJSONObject(x);
				JSONObject smallThumbnailPhoto= LogBookPhotoDetail.getJSONObject("smallThumbnailPhoto");
				
				Photos smallPhotoThumbnail= new Photos();
				
				smallPhotoThumbnail.setType("smallThumbnailPhoto");
				smallPhotoThumbnail.setId(smallThumbnailPhoto.optString("id"));
				smallPhotoThumbnail.setFilePath(smallThumbnailPhoto.optString("filePath"));
				smallPhotoThumbnail.setContentType(smallThumbnailPhoto.optString("contentType"));
				
				LogBookListPhotos.add(smallPhotoThumbnail);
				
				JSONObject ThumbnailPhoto= LogBookPhotoDetail.getJSONObject("thumbnailPhoto");
				
				Photos PhotoThumbnail= new Photos();
				
				PhotoThumbnail.setType("thumbnailPhoto");
				PhotoThumbnail.setId(ThumbnailPhoto.optString("id"));
				PhotoThumbnail.setFilePath(ThumbnailPhoto.optString("filePath"));
				PhotoThumbnail.setContentType(ThumbnailPhoto.optString("contentType"));
				
				LogBookListPhotos.add(PhotoThumbnail);
				
				JSONObject principalPhoto= LogBookPhotoDetail.getJSONObject("principalPhoto");
				Photos principal= new Photos();
				
				principal.setType("principalPhoto");
				principal.setId(principalPhoto.optString("id"));
				principal.setFilePath(principalPhoto.optString("filePath"));
				principal.setContentType(principalPhoto.optString("contentType"));
				
				// largePhoto is looked up before principal is added, so a missing largePhoto
				// throws before principal enters the list.
				JSONObject largePhoto= LogBookPhotoDetail.getJSONObject("largePhoto");
				
				LogBookListPhotos.add(principal);
				
				Photos large= new Photos();
				
				large.setType("largePhoto");
				large.setId(largePhoto.optString("id"));
				large.setFilePath(largePhoto.optString("filePath"));
				large.setContentType(largePhoto.optString("contentType"));
				
				LogBookListPhotos.add(large);
          }
              
          // The vehicle keeps a reference to this list, and the static field points to it too
          // until the next vehicle starts.
          Vehicle.setLogBookPhotos(LogBookListPhotos);
          
          // Parsed with the same four-records-per-entry layout and the same requirements as the
          // logbook photos.
          JSONArray Photos1=(JSONArray) DataTypeObject.get(TAG_Vehicle_photos);//array delle foto
          System.out.println("Numero di foto inserite"+Photos1.length());
          ListPhotos= new LinkedList<SHIPMENT_REQUESTS_FILTER.Photos>(); 
          
          for(int x=0;x<Photos1.length();x++)
          {
        	 
				JSONObject PhotoDetail= Photos1.getJSONObject(x);
				JSONObject smallThumbnailPhoto= PhotoDetail.getJSONObject("smallThumbnailPhoto");
				
				Photos smallPhotoThumbnail= new Photos();
				
				smallPhotoThumbnail.setType("smallThumbnailPhoto");
				smallPhotoThumbnail.setId(smallThumbnailPhoto.optString("id"));
				smallPhotoThumbnail.setFilePath(smallThumbnailPhoto.optString("filePath"));
				smallPhotoThumbnail.setContentType(smallThumbnailPhoto.optString("contentType"));
				
				ListPhotos.add(smallPhotoThumbnail);
				
				JSONObject ThumbnailPhoto= PhotoDetail.getJSONObject("thumbnailPhoto");
				
				Photos PhotoThumbnail= new Photos();
				
				PhotoThumbnail.setType("thumbnailPhoto");
				PhotoThumbnail.setId(ThumbnailPhoto.optString("id"));
				PhotoThumbnail.setFilePath(ThumbnailPhoto.optString("filePath"));
				PhotoThumbnail.setContentType(ThumbnailPhoto.optString("contentType"));
				
				ListPhotos.add(PhotoThumbnail);
				
				JSONObject principalPhoto= PhotoDetail.getJSONObject("principalPhoto");
				Photos principal= new Photos();
				
				principal.setType("principalPhoto");
				principal.setId(principalPhoto.optString("id"));
				principal.setFilePath(principalPhoto.optString("filePath"));
				principal.setContentType(principalPhoto.optString("contentType"));
				
				JSONObject largePhoto= PhotoDetail.getJSONObject("largePhoto");
				
				ListPhotos.add(principal);
				
				Photos large= new Photos();
				
				large.setType("largePhoto");
				large.setId(largePhoto.optString("id"));
				large.setFilePath(largePhoto.optString("filePath"));
				large.setContentType(largePhoto.optString("contentType"));
				
				ListPhotos.add(large);
          }
              
          Vehicle.setPhotos(ListPhotos);
          
          // Vehicles are appended in the order of the response array.
          CarrierVehicleList.add(Vehicle);
          

        }// for CarrierVehicleJSONArray.lenght                      
      
    } catch (URISyntaxException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    

    // If the list was never created because the first request failed early, size throws
    // NullPointerException, which the catch below discards, so nothing is printed.
    try {
    System.out.println("Numero tipi di dati:"+ CarrierVehicleList.size());
    
    
    
    System.out.println("Dettaglio tipi di dati");
    for (int i = 0; i < CarrierVehicleList.size();i++){
      System.out.println((CarrierVehicleList.get(i).toString()));
    }
      	
    }
    catch(Exception e)
    {
    	
    	
    }
  }
  
	/**
	 * Plain holder for one vehicle, with every scalar value kept as a string. Each photo list
	 * holds four records per photo entry, in the order built by the request parser.
	 */
	public static class CarrierVehicle{
	
	  String id;
	  String categoryId;
	  String categoryCode;
	  String categoryName;
	  String equipmentId;
	  String equipmentCode;
	  String equipmentName;
	  String manufacturer;
	  String model;
	  String numberPlate;
	  String yearRegistration;
	  String lastRevision;
	  String numberOfKm;
	  LinkedList<Photos> logBookPhotos;
	  LinkedList<Photos> photos;
	
	  public String getId() {
	    return id;
	}
	
	public String getCategoryId() {
		return categoryId;
	}
	
	public String getCategoryCode() {
		return categoryCode;
	}
	
	public String getCategoryName() {
		return categoryName;
	}
	
	public String getEquipmentId() {
		return equipmentId;
	}

	public String getEquipmentCode() {
		return equipmentCode;
	}
	
	public String getEquipmentName() {
		return equipmentName;
	}
	
	public String getManufacturer() {
		return manufacturer;
	}

	public String getModel() {
		return model;
	}
	
	public String getNumberPlate() {
		return numberPlate;
	}
	
	public String getYearRegistration() {
		return yearRegistration;
	}
	
	public String getLastRevision() {
		return lastRevision;
	}
	
	public String getNumberOfKm() {
	    return numberOfKm;
	}
	
	public LinkedList<Photos> getLogBookPhotos() {
	    return logBookPhotos;
	}
	
	public LinkedList<Photos> getPhotos() {
	    return photos;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	
	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}
	
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
		
	public void setEquipmentId(String equipmentId) {
		this.equipmentId = equipmentId;
	}
	
	public void setEquipmentCode(String equipmentCode) {
		this.equipmentCode = equipmentCode;
	}

	public void setEquipmentName(String equipmentName) {
	this.equipmentName = equipmentName;
	}
	
	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	 }
	
	public void setModel(String model) {
	this.model = model;
	}

	public void setNumberPlate(String numberPlate) {
		this.numberPlate = numberPlate;
	}
	
	public void setYearRegistration(String yearRegistration) {
	this.yearRegistration = yearRegistration;
	 }
	
	public void setLastRevision(String lastRevision) {
		this.lastRevision = lastRevision;
	}
	
	public void setNumberOfKm(String numberOfKm) {
		   this.numberOfKm = numberOfKm;
		}
	
	public void setLogBookPhotos(LinkedList<Photos>logBookListPhotos) {
	    logBookPhotos = logBookListPhotos;
	}
	
	public void setPhotos(LinkedList<Photos>listPhotos) {
		 photos = listPhotos;
	}
	
	/**
	 * Multi-line text for the debug dump; the photo lists are rendered through their own toString.
	 */
	@Override
	  public String toString(){
	    return "CarrierVehicle [\n id=" + id + ",\n categoryId=" + categoryId + 
			",\n categoryCode=" + categoryCode + ",\n categoryName=" + categoryName + 
			",\n equipmentId=" + equipmentId + ",\n equipmentCode=" + equipmentCode +
	    	",\n equipmentName=" + equipmentName +",\n manufacturer=" + manufacturer + 
	    	",\n model=" + model + ",\n numberPlate=" + numberPlate + 
	    	",\n yearRegistration=" + yearRegistration + ",\n lastRevision=" + lastRevision +
	    	",\n numberOfKm=" + numberOfKm  + ",\n logBookPhotos=" + logBookPhotos  +  ",\n photos=" + photos  + "]";
	  }

	/**
	 * Sets every field at once; the two lists are stored by reference.
	 */
	public CarrierVehicle(String id, String categoryId, String categoryCode,
			String categoryName, String equipmentId, String equipmentCode,
			String equipmentName, String manufacturer, String model, String numberPlate,
			String yearRegistration, String lastRevision, String numberOfKm,LinkedList<Photos> logBookPhotos,
			LinkedList<Photos> photos) {
		super();
		this.id = id;
		this.categoryId = categoryId;
		this.categoryCode = categoryCode;
		this.categoryName = categoryName;
		this.equipmentId = equipmentId;
		this.equipmentCode = equipmentCode;
		this.equipmentName = equipmentName;
		this.manufacturer = manufacturer;
		this.model = model;
		this.numberPlate = numberPlate;
		this.yearRegistration = yearRegistration;
		this.lastRevision = lastRevision;
		this.numberOfKm = numberOfKm;
		this.logBookPhotos = logBookPhotos;
		this.photos = photos;
	}

	/**
	 * Used by the parser, which then fills the fields through setters; any field not set stays
	 * null.
	 */
	public CarrierVehicle() {
		super();
	}

	
	
	}

}
