/*
 * Asks the Google Distance Matrix service for the driving distance and travel time between two
 * coordinate pairs and returns them as a RouteDistance. The static method formats each point as
 * "lat,lng", sends the request, reads the whole body and walks the JSON from the top-level address
 * arrays down to the first element of the first row. Every value is kept as the string the service
 * sent. Any URI, I/O or JSON failure is printed and turns the result into null, so callers must
 * check for null.
 */
package velrario.webapi;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Recupera la distanza in kilometri e la durata dei tempi 
 * tra due punti passando le coordinate 
 */
public class GEO_COORDINATE_DISTANCE {
static URI website;

	static String rispostaGCD;
	/**
	 * Each call replaces this static field and returns the same reference, so concurrent calls
	 * would share one field.
	 */
	static RouteDistance addressDistance;
	static String lnb_a,	lat_a ,
					lat_b ,
					lng_b ;
	private static final String TAG_distance_destination = "destination_addresses";
	private static final String TAG_distance_origin = "origin_addresses";

	private static final String TAG_distance_rows = "rows";

	private static final String TAG_distance_elements = "elements";

	private static final String TAG_distance_status = "status";

	private static final String TAG_distance_duration = "duration";
	private static final String TAG_distance_duration_text = "text";
	private static final String TAG_distance_duration_value = "value";

	private static final String TAG_distance_distance = "distance";
	private static final String TAG_distance_distance_text = "text";
	private static final String TAG_distance_distance_value = "value";

	/**
	 * Coordinates are concatenated unchanged, so they must already be decimal strings without
	 * spaces; for example lat_a "45.46" and lng_a "9.19" give origins=45.46,9.19, while a space
	 * makes the URI constructor throw and the result null. Blocks the calling thread for the round
	 * trip.
	 */
	public static RouteDistance GEO_COORDINATE_DISTANCE(String lat_a,
			String lng_a, String lat_b, String lng_b) {
		String coordinate_a = lat_a + "," + lng_a;
		String coordinate_b = lat_b + "," + lng_b;
		String url = "http://maps.googleapis.com/maps/api/distancematrix/json?origins="
				+ coordinate_a
				+ "&destinations="
				+ coordinate_b
				+ "&mode=driving%20&sensor=false";
		HttpClient httpclient = new DefaultHttpClient();
		// All parameters are in the query string; no entity is set on the POST, so it carries no
		// body.
		HttpPost request = new HttpPost();
		try {
			URI website = new URI(url);
			request.setURI(website);
			HttpResponse response = httpclient.execute(request);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);
			int current = 0;
			// A read error is printed and the bytes received so far are still parsed.
			try {
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			rispostaGCD = new String(baf.toByteArray());
			System.out.println(rispostaGCD);
			JSONObject json;
			JSONArray distance_array_destination;
			JSONArray distance_array_origin,
					distance_array_rows;
			JSONObject distance_output,
					distance_element_distance,
					distance_element_duration;
			JSONArray distance_elements_attay;
			JSONObject distance_elements;

			// A fresh object is created before parsing, but a failure part way through is not
			// returned: the catch blocks reset the field to null.
			addressDistance = new RouteDistance();
			json = new JSONObject(rispostaGCD);
			distance_array_origin = (JSONArray) json
					.get(TAG_distance_origin);
			// Only the first origin and destination are read, matching the single point sent for
			// each; getString(0) throws JSONException on an empty array, which ends in a null
			// result.
			addressDistance
					.setOrigin_addresses(distance_array_origin
							.getString(0));
			System.out.println("Provenienza:"
					+ distance_array_origin.getString(0));

			distance_array_rows = (JSONArray) json
					.get(TAG_distance_rows);

			distance_array_destination = (JSONArray) json
					.get(TAG_distance_destination);
			addressDistance
					.setDestination_addresses(distance_array_destination
							.getString(0));
			System.out.println("Destinazione:"
					+ distance_array_destination.getString(0));

			// rows[0].elements[0] is the single origin-destination pair; the matrix has one row
			// and one element because one origin and one destination were sent.
			distance_output = distance_array_rows
					.getJSONObject(0);
			distance_elements_attay = (JSONArray) distance_output
					.get(TAG_distance_elements);
			distance_elements = distance_elements_attay
					.getJSONObject(0);
			// The element status is only printed, not checked; if the element has no distance or
			// duration object, getJSONObject throws and the method returns null.
			System.out.println("Status richiesta:"
					+ distance_elements
							.getString(TAG_distance_status));
			/*
			 * distance_element_distance: Contiene l'oggetto: distance nodo
			 * "Distance": { "text": "108 km", "value": 108440 } che fornisce la
			 * distanza in Km :
			 * "text": "518 km",
			 * e la distanza in metri:
			 * "value": 518330
			 */
			distance_element_distance = distance_elements
					.getJSONObject(TAG_distance_distance);
			System.out.println("Distanza in Km:"
					+ distance_element_distance
							.getString(TAG_distance_distance_text));
			System.out.println("Distanza in metri:"
					+ distance_element_distance
							.getString(TAG_distance_distance_value));

			// Both forms are kept as strings: with the example above, text "108 km" and value
			// "108440", the metre count, which callers must parse themselves.
			addressDistance
					.setDistance_distance_text(distance_element_distance
							.getString(TAG_distance_distance_text));
			addressDistance
					.setDistance_distance_value(distance_element_distance
							.getString(TAG_distance_distance_value));

			distance_element_duration = distance_elements
					.getJSONObject(TAG_distance_duration);
			// Durata
			// {"duration": { "text": "1 hour 7 mins", "value": 4003 } })

			System.out.println("Durata in ore:minuti:"
					+ distance_element_duration
							.getString(TAG_distance_duration_text));
			System.out.println("Durata in minuti:"
					+ distance_element_duration
							.getString(TAG_distance_duration_value));

			// Duration is stored the same way, text such as "1 hour 7 mins" and value such as
			// "4003", both as untouched strings.
			addressDistance
					.setDistance_duration_text(distance_element_duration
							.getString(TAG_distance_duration_text));
			addressDistance
					.setDistance_duration_value(distance_element_duration
							.getString(TAG_distance_duration_value));
		} catch (URISyntaxException e) {
			e.printStackTrace();
			addressDistance = null;
		} catch (IOException e) {
			e.printStackTrace();
			addressDistance = null;
		} catch (JSONException e) {
			e.printStackTrace();
			addressDistance = null;
		}
		return addressDistance;
		
	}

	/**
	 * Plain holder of the six strings taken from the response; every field stays null until its
	 * setter is called, and nothing is converted to numbers.
	 */
	public static class RouteDistance {
		String destination_addresses,
				origin_addresses,
				distance_distance_text,
		distance_distance_value,

		distance_duration_text,

		distance_duration_value;

		@Override
		public String toString() {
			return "RouteDistance [destination_addresses="
					+ destination_addresses + ", origin_addresses="
					+ origin_addresses + ", distance_distance_text="
					+ distance_distance_text + ", distance_distance_value="
					+ distance_distance_value + ", distance_duration_text="
					+ distance_duration_text + ", distance_duration_value="
					+ distance_duration_value + "]";
		}

		public String getDestination_addresses() {
			return destination_addresses;
		}

		public String getOrigin_addresses() {
			return origin_addresses;
		}

		public String getDistance_distance_text() {
			return distance_distance_text;
		}

		public String getDistance_distance_value() {
			return distance_distance_value;
		}

		public String getDistance_duration_text() {
			return distance_duration_text;
		}

		public String getDistance_duration_value() {
			return distance_duration_value;
		}

		public void setDestination_addresses(String destination_addresses) {
			this.destination_addresses = destination_addresses;
		}

		public void setOrigin_addresses(String origin_addresses) {
			this.origin_addresses = origin_addresses;
		}

		public void setDistance_distance_text(String distance_distance_text) {
			this.distance_distance_text = distance_distance_text;
		}

		public void setDistance_distance_value(String distance_distance_value) {
			this.distance_distance_value = distance_distance_value;
		}

		public void setDistance_duration_text(String distance_duration_text) {
			this.distance_duration_text = distance_duration_text;
		}

		public void setDistance_duration_value(String distance_duration_value) {
			this.distance_duration_value = distance_duration_value;
		}

	}
}
