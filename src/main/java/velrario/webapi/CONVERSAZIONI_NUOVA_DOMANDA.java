/*
 * Posts a new question about a shipment request and quotation to the web API and reports whether
 * the server accepted it. The JSON body carries the text and both ids. The URL is the base address
 * from string resources followed by "message/newquestion", and the bearer token comes from shared
 * preferences under "User_Token". The response body is kept in a static field, and the method
 * returns true only for HTTP status 200. Any other outcome returns false and shows an error toast
 * on the main thread.
 */
package velrario.webapi;

import android.os.Handler;
import android.content.Context;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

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

public class CONVERSAZIONI_NUOVA_DOMANDA {

	/**
	 * Raw body of the last response that was read; it is static, so every call overwrites it and a
	 * failed request leaves the previous value in place.
	 */
	static String responseQuestion = "";
	static String mex;

	public static Boolean CONVERSAZIONI_NUOVA_DOMANDA_REQUEST(final Context context,
			String Text, String ShipmentRequestId, String QuotationId) {
		Boolean domandaOk = false;
		// Stays empty if the request throws before a status is read, so the 200 check below fails
		// and the error path runs.
		String status = "";
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(context.getResources().getString( R.string.newURLapi ) + "message/newquestion");
		GenericSharedPreference tinydb;
		tinydb = new GenericSharedPreference(context);
		try {
			JSONObject jsonParams = new JSONObject();
			jsonParams.put("text", Text);
			jsonParams.put("shipmentRequestId", ShipmentRequestId);
			jsonParams.put("quotationId", QuotationId);
			// Encodes the body explicitly as UTF-8 so it matches the charset declared in the
			// Content-type header.
			httppost.setEntity(new StringEntity(jsonParams.toString(), "UTF-8"));
			httppost.addHeader("Authorization",
					"Bearer " + tinydb.getString("User_Token"));
			httppost.addHeader("Content-type",
					"application/json; charset=utf-8");
			HttpResponse risposta = httpclient.execute(httppost);
			status = risposta.getStatusLine().getStatusCode() + "";
			InputStream is = risposta.getEntity().getContent();

			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int current = 0;
			// Copies the body one byte at a time until read returns -1; the buffer grows past its
			// initial capacity of 20 as needed.
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			// Decodes the bytes with the platform default charset.
			responseQuestion = new String(baf.toByteArray());
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("Esito :" + status);
		// Only an exact "200" counts as success; for example, a 201 or a 500 both return false and
		// show the toast.
		if ("200".equals(status)) {
			System.out.println("Domanda inserita correttamente");
			domandaOk = true;
		} else {
			// Posts the toast to the main looper so it is shown on the UI thread even when this
			// method runs on a worker thread.
			new Handler(context.getMainLooper()).post(new Runnable() {
                public void run() {
                	SuperToast.create(
							context,
							context.getResources().getString(R.string.messaggi_problema_server), 
							SuperToast.Duration.MEDIUM,
							Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN))
					.show();
                }
			});
			System.out.println("Domanda NON inoltrata correttamente,errore:"
					+ status);
		}
		return domandaOk;
	}
}
