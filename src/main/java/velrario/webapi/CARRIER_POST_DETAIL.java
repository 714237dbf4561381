/*
 * Sends an edited carrier profile to the server's carrier/edit endpoint and reports whether the
 * server accepted it. The single static method builds a JSON body from the profile's getters and
 * posts it with the bearer token kept in shared preferences under "User_Token". It reads the whole
 * reply into the shared static responsePostDetail and returns true only when the HTTP status is
 * 200. The network I/O blocks the calling thread.
 */
package velrario.webapi;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import velrario.fragment_test.R;
import velrario.utils.GenericSharedPreference;

import org.apache.http.HttpEntity;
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

public class CARRIER_POST_DETAIL {

	/**
	 * Holds the raw body of the latest reply. A call that fails before reading a body leaves the
	 * previous value here, so the log line after the try block can print an older response.
	 */
	public static String responsePostDetail = "";
	static String mex;
	public static Boolean CARRIER_POST_DETAIL_REQUEST(Context c,CARRIER_GET_DETAIL.CarrierProfile carrier){
		// Stays empty if the request throws, which makes the status check below fail and the
		// method return false.
		String statusCode = "";
		Boolean Edit_Detail_OK=false;
		String urlBase=c.getResources().getString(R.string.newURLapi);		
		HttpClient httpclient = new DefaultHttpClient();	
		HttpPost httppost = new HttpPost(urlBase+"carrier/edit");

		GenericSharedPreference tinydb = new GenericSharedPreference(c);
		try {		
			JSONObject json = new JSONObject();
			// Each optional text field is sent only when it is non-null and non-empty, so a blank
			// field is left out of the body rather than sent as "".
			if(carrier.getCarrier_id()!=null && carrier.getCarrier_id().length() > 0)
			json.put("id",carrier.getCarrier_id());			
			if(carrier.getCarrier_email()!=null && carrier.getCarrier_email().length() > 0)
			json.put("email",carrier.getCarrier_email());
			if(carrier.getCarrier_name()!=null && carrier.getCarrier_name().length() > 0)
			json.put("name", carrier.getCarrier_name());
			if(carrier.getCarrier_phone()!=null && carrier.getCarrier_phone().length() > 0)
			json.put("phone",carrier.getCarrier_phone());
			if(carrier.getCarrier_mobilePhone()!=null && carrier.getCarrier_mobilePhone().length() > 0)
			json.put("mobilePhone", carrier.getCarrier_mobilePhone());
			if(carrier.getCarrier_yearStartingActivity()!=null && carrier.getCarrier_yearStartingActivity().length() > 0)
			json.put("yearStartingActivity", carrier.getCarrier_yearStartingActivity());
			if(carrier.getCarrier_fiscalCode()!=null && carrier.getCarrier_fiscalCode().length() > 0)
			json.put("fiscalCode", carrier.getCarrier_fiscalCode());
			if(carrier.getCarrier_thirdPartRoadTransportRegisterCode()!=null && carrier.getCarrier_thirdPartRoadTransportRegisterCode().length() > 0)
			json.put("thirdPartRoadTransportRegisterCode",carrier.getCarrier_thirdPartRoadTransportRegisterCode() );
			if(carrier.getCarrier_vatNumber()!=null && carrier.getCarrier_vatNumber().length() > 0)
			json.put("vatNumber",carrier.getCarrier_vatNumber() );
			if(carrier.getCarrier_description()!=null && carrier.getCarrier_description().length() > 0)
			json.put("description", carrier.getCarrier_description());
			if(carrier.getCarrier_webSite()!=null && carrier.getCarrier_webSite().length() > 0)
			json.put("webSite",carrier.getCarrier_webSite() );
			
			// Only the exact string "true" turns notifications on; "TRUE", "1" or any other value
			// sends false.
			if(carrier.getCarrier_emailNotification().equals("true"))
			 json.put("emailNotification",true);
			else
			 json.put("emailNotification",false);
			
			// The address object is always attached, unlike the optional text fields above.
			JSONObject json_address = new JSONObject();
			json_address.put("fullAddress",carrier.getAddress_fullAddress() );
			json_address.put("gpsLatitude",carrier.getAddress_gpsLatitude());			
			json_address.put("gpsLongitude",carrier.getAddress_gpsLongitude());
			
			json.put("address",json_address);
			JSONArray PaymentMethodsArray = new JSONArray();			
			// A list with no entries adds no key at all, so the server receives no paymentMethods
			// rather than an empty array. The same holds for paymentTerms and services below.
			if(carrier.getPaymentMethodsList().size()>0){				
				for(int q=0;q<carrier.getPaymentMethodsList().size();q++){
					JSONObject json_paymentMethods = new JSONObject();					
					// Ids are held as strings and sent as numbers. A non-numeric id throws
					// NumberFormatException, which none of the catch clauses handle, so it
					// propagates to the caller.
					json_paymentMethods.put("id",Integer.parseInt(carrier.getPaymentMethodsList().get(q).getId()));
					json_paymentMethods.put("code",carrier.getPaymentMethodsList().get(q).getCode());
					json_paymentMethods.put("name",carrier.getPaymentMethodsList().get(q).getName());
					PaymentMethodsArray.put(json_paymentMethods);				
				}
				json.put("paymentMethods",PaymentMethodsArray);					
			}
			JSONArray PaymentTermsArray = new JSONArray();			
			if(carrier.getPaymentTermsList().size()>0){				
					for(int q=0;q<carrier.getPaymentTermsList().size();q++){
					JSONObject json_PaymentTerms = new JSONObject();					
					json_PaymentTerms.put("id",Integer.parseInt(carrier.getPaymentTermsList().get(q).getId()));
					json_PaymentTerms.put("code",carrier.getPaymentTermsList().get(q).getCode());
					json_PaymentTerms.put("name",carrier.getPaymentTermsList().get(q).getName());
					PaymentTermsArray.put(json_PaymentTerms);				
				}
				json.put("paymentTerms",PaymentTermsArray);					
			}
			JSONArray ServicesArray = new JSONArray();			
			if(carrier.getServicesList().size()>0){				
					for(int q=0;q<carrier.getServicesList().size();q++){
					JSONObject json_Services = new JSONObject();					
					json_Services.put("id",Integer.parseInt(carrier.getServicesList().get(q).getId()));
					json_Services.put("code",carrier.getServicesList().get(q).getCode());
					json_Services.put("name",carrier.getServicesList().get(q).getName());
					ServicesArray.put(json_Services);				
				}
				json.put("services",ServicesArray);					
			}
			
			// The body is encoded as UTF-8 to match the charset named in the Content-type header.
			StringEntity cc = new StringEntity(json.toString(),"utf-8");
			httppost.setEntity(cc);			
			httppost.setHeader("Content-type", "application/json; charset=utf-8");
			httppost.setHeader("Accept", "application/json");			
			httppost.setHeader("Authorization", "Bearer "+tinydb.getString("User_Token"));

			HttpResponse risposta = httpclient.execute(httppost);
			statusCode =  String.valueOf( risposta.getStatusLine().getStatusCode());	
			HttpEntity entity = risposta.getEntity();

			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			// 20 is only the starting capacity; the buffer grows as each byte read is appended.
			ByteArrayBuffer baf = new ByteArrayBuffer(20);		
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}

			// Decodes the collected bytes with the platform default charset.
			responsePostDetail = new String(baf.toByteArray());
		} catch (ClientProtocolException e) {
		} catch (IOException e) {			
		} catch (JSONException e) {e.printStackTrace();
		}
		System.out.println("Risposta dal server grezza:"+responsePostDetail);
		// Only exactly 200 counts as success. A 201 or 204, or the empty status left after an
		// exception, returns false.
		if ("200".equals(statusCode)) {
			Edit_Detail_OK = true;
			System.out.println("Dettagli modificati correttamente");

		} else {
			System.out.println("Dettagli NON modificati correttamente:"+responsePostDetail+" errore:"+statusCode);
		}
		return Edit_Detail_OK;
	}

}
