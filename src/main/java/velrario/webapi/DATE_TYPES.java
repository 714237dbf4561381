/*
 * Downloads the list of date types from the web API with an unauthenticated GET and keeps it in
 * the static DateTypesList. DATE_TYPES_REQUEST reads the entire reply, expects a top-level JSON
 * array of objects with id, code and name, and turns each object into a DateType in server order.
 * Callers read the result afterwards through getDateTypesList, which returns null until a request
 * has got past the network step at least once.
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

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DATE_TYPES {

	/**
	 * Plain holder for one entry; all three values are kept as the strings found in the JSON.
	 */
	public static class DateType {

		String DateType_id;
		String DateType_code;
		String DateType_name;

		@Override
		public String toString() {
			return "DateType [DateType_id=" + DateType_id
					+ ", DateType_code=" + DateType_code
					+ ", DateType_name=" + DateType_name + "]";
		}

		public String getDateType_id() {
			return DateType_id;
		}

		public String getDateType_code() {
			return DateType_code;
		}

		public String getDateType_name() {
			return DateType_name;
		}

		public void setDateType_id(String DateType_id) {
			this.DateType_id = DateType_id;
		}

		public void setDateType_code(String DateType_code) {
			this.DateType_code = DateType_code;
		}

		public void setDateType_name(String DateType_name) {
			this.DateType_name = DateType_name;
		}

		public DateType() {

		}

		public DateType(String DateType_id, String DateType_code,
				String DateType_name) {
			super();
			this.DateType_id = DateType_id;
			this.DateType_code = DateType_code;
			this.DateType_name = DateType_name;

		}

	}

	/**
	 * A new list is created for each call that gets a reply body, so callers holding the old list
	 * do not see the new entries.
	 */
	static LinkedList<DateType> DateTypesList;
	static String rispostaDT;
	
	static URI website;
	private static final String TAG_DateType_id = "id";
	private static final String TAG_DateType_code = "code";
	private static final String TAG_DateType_name = "name";

	public static LinkedList<DateType> getDateTypesList() {
		return DateTypesList;
	}

	public static void setDateTypesList(
			LinkedList<DateType> DateTypesList) {
		DATE_TYPES.DateTypesList = DateTypesList;
	}
	
	/**
	 * Blocking: it runs the GET on the calling thread and returns nothing, leaving the result in
	 * DateTypesList.
	 */
	public static void DATE_TYPES_REQUEST(Context context) {
		HttpClient httpclient = new DefaultHttpClient();
		// No headers are added, so the request carries no user token.
		HttpGet request = new HttpGet();
		try {
			// URL del servizio web a cui connettersi
			URI website = new URI(context.getResources().getString( R.string.newURLapi ) + "common/datetypes");
			request.setURI(website);
			// The status code is not checked; any body that parses as a JSON array is accepted.
			HttpResponse risposta = httpclient.execute(request);
			InputStream is = risposta.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			// A read error is printed and swallowed, so the partial body still reaches the JSON
			// parser.
			try {
				int current = 0;
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			rispostaDT = new String(baf.toByteArray());
			System.out.println(rispostaDT);
			// Replaced before parsing, so a parse failure below leaves an empty or partial list
			// rather than the previous one.
			DateTypesList = new LinkedList<DateType>();

			// The reply must be a bare JSON array; an object at the top level throws
			// JSONException, caught below.
			JSONArray regionArray = new JSONArray(rispostaDT);
			for (int i = 0; i < regionArray.length(); i++) {
				DateType DateType = new DateType();
				JSONObject DateTypeObject = regionArray.getJSONObject(i);
				// optString gives an empty string for any missing key, so an entry lacking code
				// still gets added.
				DateType
						.setDateType_id(DateTypeObject.optString(TAG_DateType_id));
				DateType.setDateType_code(DateTypeObject
						.optString(TAG_DateType_code));
				DateType.setDateType_name(DateTypeObject.optString(TAG_DateType_name));
				DateTypesList.add(DateType);
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null only when no call has ever got past the network step, because an exception before
		// the list is created leaves the old value.
		if (DateTypesList == null) {
			return;
		}
		System.out.println("Numero tipi di date:"
				+ DateTypesList.size());
		System.out.println("Dettaglio tipi di date");
		for (int i = 0; i < DateTypesList.size(); i++) {
			System.out.println(DateTypesList.get(i).toString());
		}
	}

}
