/*
 * Sends a new quotation to the web API as a JSON POST and keeps the outcome in static fields.
 * Callers first fill the static request fields through the static setters, then call
 * NEW_QUOTATION_REQUEST. That method reads those fields, builds nested departureDate, arrivalDate
 * and vehicle objects, and posts them to the quotation/new path with the stored user token. It
 * leaves the status code in esito and the raw body in rispostaNQ. All of this state is static, so
 * every caller shares it and it stays set between calls, while the nested Quotation class is a
 * separate per-instance holder.
 */
package velrario.webapi;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import velrario.fragment_test.R;
import velrario.utils.GenericSharedPreference;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

public class NEW_QUOTATION {
	/**
	 * HTTP status code of the last request, or 0 after a protocol or I/O failure; a JSON failure
	 * leaves the value from the previous call in place.
	 */
	public static int esito;
	/**
	 * Raw response body of the last request, or null after a protocol or I/O failure.
	 */
	public static String rispostaNQ;
	/**
	 * Replaced by a fresh request on each call to NEW_QUOTATION_REQUEST; being public and static,
	 * it holds the last request built.
	 */
	public static HttpPost httppost;
	/**
	 * Request inputs stored by the setters below and read by NEW_QUOTATION_REQUEST; the date
	 * fields are expected as dd/MM/yyyy text.
	 */
	static String shipmentRequestId;
	static String price;
	static String note;
	static String departureDate_TypeId;
	static String departureDate_TypeCode;
	static String departureDate_date;
	static String departureDate_Secondarydate;
	static String arrivalDate_TypeId;
	static String arrivalDate_TypeCode;
	static String arrivalDate_date;
	static String arrivalDate_SecondaryDate;
	static String vehicle_categoryId;
	static String vehicle_equipmentId;
	static String vehicle_manufacturer;
	static String vehicle_model;
	/**
	 * JSON key names for the body; the departure and arrival keys share the same names because
	 * each set lives inside its own nested object.
	 */
	static final String TAG_shipmentRequestId="shipmentRequestId";
	static final String TAG_price="price";
	static final String TAG_note="note";
	static final String TAG_departureDate="departureDate";
	static final String TAG_arrivalDate="arrivalDate";
	static final String TAG_vehicle="vehicle";
	static final String TAG_departureDate_dateTypeId="dateTypeId";
	static final String TAG_departureDate_dateTypeCode="dateTypeCode";
	static final String TAG_departureDate_date="date";
	static final String TAG_departureDate_Secondarydate="Secondarydate";
	static final String TAG_arrivalDate_dateTypeId="dateTypeId";
	static final String TAG_arrivalDate_dateTypeCode="dateTypeCode";
	static final String TAG_arrivalDate_date="date";
	static final String TAG_arrivalDate_Secondarydate="Secondarydate";
	static final String TAG_vehicle_categoryId="categoryId";
	static final String TAG_vehicle_equipmentId="equipmentId";
	static final String TAG_vehicle_manufacturer="manufacturer";
	static final String TAG_vehicle_model="model";
	
	/**
	 * Each setter only stores its value in the shared static field; nothing is checked until the
	 * request is built.
	 */
	public static void setShipmentRequestId(String shipmentRequestId) {
		NEW_QUOTATION.shipmentRequestId = shipmentRequestId;
	}
	public static void setPrice(String price) {
		NEW_QUOTATION.price = price;
	}
	public static void setNote(String note) {
		NEW_QUOTATION.note = note;
	}
	public static void setDepartureDate_TypeId(String departureDate_TypeId) {
		NEW_QUOTATION.departureDate_TypeId = departureDate_TypeId;
	}
	public static void setDepartureDate_TypeCode(String departureDate_TypeCode) {
		NEW_QUOTATION.departureDate_TypeCode = departureDate_TypeCode;
	}
	public static void setDepartureDate_date(String departureDate_date) {
		NEW_QUOTATION.departureDate_date = departureDate_date;
	
	}
	public static void setDepartureDate_SecondaryDate(String departureDate_Secondarydate) {
		NEW_QUOTATION.departureDate_Secondarydate = departureDate_Secondarydate;
	
	}
	public static void setArrivalDate_TypeId(String arrivalDate_TypeId) {
		NEW_QUOTATION.arrivalDate_TypeId = arrivalDate_TypeId;
	}
	public static void setArrivalDate_SecondaryDate(String arrivalDate_SecondaryDate) {
		NEW_QUOTATION.arrivalDate_SecondaryDate = arrivalDate_SecondaryDate;
	}
	public static void setArrivalDate_TypeCode(String arrivalDate_TypeCode) {
		NEW_QUOTATION.arrivalDate_TypeCode = arrivalDate_TypeCode;
	}
	public static void setArrivalDate_date(String arrivalDate_date) {
		NEW_QUOTATION.arrivalDate_date = arrivalDate_date;
	}
	public static void setVehicle_categoryId(String vehicle_categoryId) {
		NEW_QUOTATION.vehicle_categoryId = vehicle_categoryId;
	}
	public static void setVehicle_equipmentId(String vehicle_equipmentId) {
		NEW_QUOTATION.vehicle_equipmentId = vehicle_equipmentId;
	}
	public static void setVehicle_manufacturer(String vehicle_manufacturer) {
		NEW_QUOTATION.vehicle_manufacturer = vehicle_manufacturer;
	}
	public static void setVehicle_model(String vehicle_model) {
		NEW_QUOTATION.vehicle_model = vehicle_model;
	}
	/**
	 * Blocks on the network call, so on Android it has to run off the main thread. Every static
	 * input should be set first, and the two type codes must be non-null because equals is called
	 * on them.
	 */
	@SuppressLint("SimpleDateFormat")
	public static void NEW_QUOTATION_REQUEST(Context context){
		
		HttpClient httpclient = new DefaultHttpClient();
		// The URL is the base API address from the string resource with quotation/new appended
		// directly, so the resource value needs its own trailing separator.
		httppost = new HttpPost(context.getResources().getString(R.string.newURLapi)+"quotation/new");
		HttpResponse risposta;
 		GenericSharedPreference tinydb=new GenericSharedPreference(context);
 		// Token read from the shared preferences key User_Token; the log line below prints only
 		// whether it is null, never its value.
 		String token=tinydb.getString("User_Token");
 		System.out.println("Token proveniente dalla Login:"+(token==null?"null":"***"));
 		InputStream is;
 	
				try {
					JSONObject json = new JSONObject();
					// Android's JSONObject.put drops a key whose value is null, so any input left
					// unset is simply missing from the body.
					json.put(TAG_shipmentRequestId, shipmentRequestId);
					json.put(TAG_price, price);
					json.put(TAG_note,note);
					JSONObject departureDate=new JSONObject();
			 		departureDate.put(TAG_departureDate_dateTypeId, departureDate_TypeId);
			 		departureDate.put(TAG_departureDate_dateTypeCode, departureDate_TypeCode);
			 		// Each dd/MM/yyyy string is parsed as midnight in the device time zone and
			 		// sent as toGMTString text. In a zone one hour ahead of GMT, the time sent is
			 		// therefore 23:00 GMT on the previous day.
			 		SimpleDateFormat departureDay_format = new SimpleDateFormat("dd/MM/yyyy");
			 		SimpleDateFormat departureDay_format_Secondary = new SimpleDateFormat("dd/MM/yyyy");
			 		// DT_102 sends both dates, each only when non-empty; the secondary one goes
			 		// under the literal key SecondaryDate rather than the Secondarydate constant.
			 		if (departureDate_TypeCode.equals("DT_102")){
			 			try {
			 				if (departureDate_date.length()>0){
			 				departureDate.put(TAG_departureDate_date,departureDay_format.parse(departureDate_date).toGMTString());
			 				}
			 			} catch (ParseException e) {
							// A date that fails to parse only drops that key; the request is still
							// built and sent.
							e.printStackTrace();
						}
			 			try {
			 				if (departureDate_Secondarydate.length()>0){
			 				departureDate.put("SecondaryDate",departureDay_format_Secondary.parse(departureDate_Secondarydate).toGMTString());
			 				}
			 			} catch (ParseException e) {
							e.printStackTrace();
						}
			 			}else if (departureDate_TypeCode.equals("DT_101")){
			 				// For DT_101 the secondary date string is the one parsed, and it is
			 				// sent under the ordinary date key; an empty string fails to parse, so
			 				// date is left out.
			 				try {
			 					departureDate.put(TAG_departureDate_date,departureDay_format.parse(departureDate_Secondarydate).toGMTString());
			 				} catch (ParseException e) {
								e.printStackTrace();
							}
			 			}
			 			else
			 			{
			 				try {
								// Any other type code sends only the primary date. Here an empty
								// string throws ParseException, which is caught, so date is
								// omitted.
								departureDate.put(TAG_departureDate_date,departureDay_format.parse(departureDate_date).toGMTString());
			 				} catch (ParseException e) {
			 					e.printStackTrace();
			 				}
			 			}
					json.put(TAG_departureDate,departureDate);
					// The arrival object follows the same three type-code rules as departure,
					// applied to the arrival fields.
					JSONObject arrivalDate=new JSONObject();
					arrivalDate.put(TAG_arrivalDate_dateTypeId, arrivalDate_TypeId);
					arrivalDate.put(TAG_arrivalDate_dateTypeCode, arrivalDate_TypeCode);
					SimpleDateFormat arrivalDay_format = new SimpleDateFormat("dd/MM/yyyy");
					SimpleDateFormat arrivalDay_format_Secondary = new SimpleDateFormat("dd/MM/yyyy");
					if (arrivalDate_TypeCode.equals("DT_102")){
						try {
							if (arrivalDate_date.length()>0){
							arrivalDate.put(TAG_departureDate_date,arrivalDay_format.parse(arrivalDate_date).toGMTString());
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
						try {
							if (arrivalDate_SecondaryDate.length()>0){
							arrivalDate.put("SecondaryDate",arrivalDay_format_Secondary.parse(arrivalDate_SecondaryDate).toGMTString());
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}else if (arrivalDate_TypeCode.equals("DT_101")){
						try {
							arrivalDate.put(TAG_departureDate_date,arrivalDay_format.parse(arrivalDate_SecondaryDate).toGMTString());
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					else
					{
						try {
							arrivalDate.put(TAG_departureDate_date,arrivalDay_format.parse(arrivalDate_date).toGMTString());
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					json.put(TAG_arrivalDate,arrivalDate);
					JSONObject vehicle=new JSONObject();
					vehicle.put(TAG_vehicle_categoryId,vehicle_categoryId);
					vehicle.put(TAG_vehicle_equipmentId,vehicle_equipmentId);
					vehicle.put(TAG_vehicle_manufacturer,vehicle_manufacturer);
					vehicle.put(TAG_vehicle_model,vehicle_model);
					json.put(TAG_vehicle,vehicle);
					// Body is encoded as UTF-8, matching the charset declared in the Content-type
					// header.
					StringEntity parametri = new StringEntity(json.toString(),"utf-8");
					httppost.setEntity(parametri);	
					httppost.setHeader("Content-type", "application/json; charset=utf-8");
					httppost.setHeader("Accept", "application/json");
					 httppost.addHeader("Authorization","Bearer "+token);
					// Blocks until the server answers; any status, error codes included, lands in
					// esito, and the body is read either way.
					risposta = httpclient.execute(httppost);
					esito=risposta.getStatusLine().getStatusCode();
					is=risposta.getEntity().getContent();
					BufferedInputStream bis=new BufferedInputStream(is);
				    //converto la risposta in String
					ByteArrayBuffer baf=new ByteArrayBuffer(20);
					int current=0;
					while((current=bis.read()) !=-1){
						baf.append((byte)current);	
					}
					// Bytes are decoded with the platform default charset.
					rispostaNQ= new String(baf.toByteArray());
				} catch (JSONException e) {
					// JSON errors are only printed, so esito and rispostaNQ keep whatever the
					// previous call left.
					e.printStackTrace();			
				}  catch (ClientProtocolException e) {
					e.printStackTrace();
					// Network failures set status 0 and a null body, so a caller can tell them
					// apart from any real server reply.
					esito=0;
					rispostaNQ=null;
				} catch (IOException e) {
					e.printStackTrace();
					esito=0;
					rispostaNQ=null;
				}
				System.out.println("Risposta dal server grezza:"+rispostaNQ);
				System.out.println("Status line:"+esito);
				System.out.println(rispostaNQ);
	}
	/**
	 * Holder for one quotation with getters, setters and a multi-line toString; unlike the static
	 * request fields, it has no secondary dates.
	 */
	public static class Quotation extends Object{
		String shipmentRequestId;
		String price;
		String note;
		String departureDate_TypeId;
		String departureDate_TypeCode;
		String departureDate_date;
		String arrivalDate_TypeId;
		String arrivalDate_TypeCode;
		String arrivalDate_date;
		String vehicle_categoryId;
		String vehicle_equipmentId;
		String vehicle_manufacturer;
		String vehicle_model;
		public String getShipmentRequestId() {
			return shipmentRequestId;
		}
		public String getPrice() {
			return price;
		}
		public String getNote() {
			return note;
		}
		public String getDepartureDate_TypeId() {
			return departureDate_TypeId;
		}
		public String getDepartureDate_TypeCode() {
			return departureDate_TypeCode;
		}
		public String getDepartureDate_date() {
			return departureDate_date;
		}
		public String getArrivalDate_TypeId() {
			return arrivalDate_TypeId;
		}
		public String getArrivalDate_TypeCode() {
			return arrivalDate_TypeCode;
		}
		public String getArrivalDate_date() {
			return arrivalDate_date;
		}
		public String getVehicle_categoryId() {
			return vehicle_categoryId;
		}
		public String getVehicle_equipmentId() {
			return vehicle_equipmentId;
		}
		public String getVehicle_manufacturer() {
			return vehicle_manufacturer;
		}
		public String getVehicle_model() {
			return vehicle_model;
		}
		public void setShipmentRequestId(String shipmentRequestId) {
			this.shipmentRequestId = shipmentRequestId;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public void setNote(String note) {
			this.note = note;
		}
		public void setDepartureDate_TypeId(String departureDate_TypeId) {
			this.departureDate_TypeId = departureDate_TypeId;
		}
		public void setDepartureDate_TypeCode(String departureDate_TypeCode) {
			this.departureDate_TypeCode = departureDate_TypeCode;
		}
		public void setDepartureDate_date(String departureDate_date) {
			this.departureDate_date = departureDate_date;
		}
		public void setArrivalDate_TypeId(String arrivalDate_TypeId) {
			this.arrivalDate_TypeId = arrivalDate_TypeId;
		}
		public void setArrivalDate_TypeCode(String arrivaDate_TypeCode) {
			this.arrivalDate_TypeCode = arrivaDate_TypeCode;
		}
		public void setArrivalDate_date(String arrivalDate_date) {
			this.arrivalDate_date = arrivalDate_date;
		}
		public void setVehicle_categoryId(String vehicle_categoryId) {
			this.vehicle_categoryId = vehicle_categoryId;
		}
		public void setVehicle_equipmentId(String vehicle_equipmentId) {
			this.vehicle_equipmentId = vehicle_equipmentId;
		}
		public void setVehicle_manufacturer(String vehicle_manufacturer) {
			this.vehicle_manufacturer = vehicle_manufacturer;
		}
		public void setVehicle_model(String vehicle_model) {
			this.vehicle_model = vehicle_model;
		}
		/**
		 * Puts each field on its own line except note, which shares a line with price.
		 */
		@Override
		public String toString() {
			return "Quotation [\n shipmentRequestId=" + shipmentRequestId
					+ ",\n price=" + price + ", note=" + note
					+ ",\n departureDate_TypeId=" + departureDate_TypeId
					+ ",\n departureDate_TypeCode=" + departureDate_TypeCode
					+ ",\n departureDate_date=" + departureDate_date
					+ ",\n arrivalDate_TypeId=" + arrivalDate_TypeId
					+ ",\n arrivaDate_TypeCode=" + arrivalDate_TypeCode
					+ ",\n arrivalDate_date=" + arrivalDate_date
					+ ",\n vehicle_categoryId=" + vehicle_categoryId
					+ ",\n vehicle_equipmentId=" + vehicle_equipmentId
					+ ",\n vehicle_manufacturer=" + vehicle_manufacturer
					+ ",\n vehicle_model=" + vehicle_model + "]";
		}
		/**
		 * Stores all thirteen values in declaration order; the arrival type code arrives through
		 * the parameter arrivaDate_TypeCode.
		 */
		public Quotation(String shipmentRequestId, String price, String note,
				String departureDate_TypeId, String departureDate_TypeCode,
				String departureDate_date, String arrivalDate_TypeId,
				String arrivaDate_TypeCode, String arrivalDate_date,
				String vehicle_categoryId, String vehicle_equipmentId,
				String vehicle_manufacturer, String vehicle_model) {
			super();
			this.shipmentRequestId = shipmentRequestId;
			this.price = price;
			this.note = note;
			this.departureDate_TypeId = departureDate_TypeId;
			this.departureDate_TypeCode = departureDate_TypeCode;
			this.departureDate_date = departureDate_date;
			this.arrivalDate_TypeId = arrivalDate_TypeId;
			this.arrivalDate_TypeCode = arrivaDate_TypeCode;
			this.arrivalDate_date = arrivalDate_date;
			this.vehicle_categoryId = vehicle_categoryId;
			this.vehicle_equipmentId = vehicle_equipmentId;
			this.vehicle_manufacturer = vehicle_manufacturer;
			this.vehicle_model = vehicle_model;
		}
		
	}
}
