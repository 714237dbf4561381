/*
 * Fetches the list of vehicle categories from the web API and keeps it in a static list that every
 * caller shares. VEHICLE_CATEGORIES_REQUEST builds the address from the newURLapi string resource
 * plus "Common/VehicleCategories", runs a blocking GET, reads the whole body, parses it as a JSON
 * array and fills VehicleCategoriesList with one VehicleCategory per element.
 * getVehicleCategorysList returns whatever the most recent request left behind. Before any request
 * has built a list, it returns null.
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

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VEHICLE_CATEGORIES {

	static URI website;
	/**
	 * Raw text of the most recent response body, kept after the call returns.
	 */
	static String rispostaVC;

	// JSON Node names
	private static final String TAG_VehicleCategory_id = "id";
	/**
	 * Keys read from each array element. A missing key yields an empty string, not an error.
	 */
	private static final String TAG_VehicleCategory_code = "code";
	private static final String TAG_VehicleCategory_name = "name";

	// parsed list
	static LinkedList<VehicleCategory> VehicleCategoriesList;

	public VEHICLE_CATEGORIES() {
		super();
	}

	// get and set vehicle categories list
	public static LinkedList<VehicleCategory> getVehicleCategorysList() {
		return VehicleCategoriesList;
	}

	public static void setVehicleCategorysList(
			LinkedList<VehicleCategory> VehicleCategorysList) {
	}

	// VehicleCategory request
	@SuppressWarnings("resource")
	public static void VEHICLE_CATEGORIES_REQUEST(Context context) {

		// declare http
		HttpClient httpclient = new DefaultHttpClient();
		// A new client and request are made on every call, so nothing carries over between calls
		// except the static fields.
		HttpGet request = new HttpGet();

		try {

			// set uri
			URI website = new URI(context.getResources().getString(R.string.newURLapi)+"Common/VehicleCategories");
			request.setURI(website);

			// execute blocks the calling thread until the server answers. The status code is not
			// checked, so any body that comes back, including an error page, goes on to JSON
			// parsing.
			InputStream is = (httpclient.execute(request)).getEntity()
					.getContent();

			BufferedInputStream bis = new BufferedInputStream(is);

			// answer buffer
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int current = 0;

			try {
				// read() returns one byte as 0 to 255, or -1 at end of stream. The buffer grows
				// past its initial capacity of 20 as bytes are appended.
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
			} catch (IOException e1) {

				// If reading fails midway, the bytes read so far are still turned into a string,
				// and that string usually fails JSON parsing below.
				e1.printStackTrace();
			}

			// Decodes the bytes with the platform default charset.
			rispostaVC = new String(baf.toByteArray());

			System.out.println(rispostaVC);

			// The list is replaced before parsing. A parse error therefore leaves an empty or
			// partly filled list instead of the previous one. For example, with three elements
			// where the second is not an object, getJSONObject throws and the list keeps only the
			// first entry.
			VehicleCategoriesList = new LinkedList<VehicleCategory>();

			// Throws JSONException if the body is not a JSON array, for example an object or an
			// empty string.
			JSONArray regionArray = new JSONArray(rispostaVC);

			for (int i = 0; i < regionArray.length(); i++) {
				VehicleCategory VehicleCategory1 = new VehicleCategory();
				JSONObject VehicleCategoryObject = regionArray.getJSONObject(i);

				// optString converts numeric ids to their text form, so the id is always stored as
				// a string.
				VehicleCategory1.setVehicleCategory_id(VehicleCategoryObject
						.optString(TAG_VehicleCategory_id));
				VehicleCategory1
						.setVehicleCategory_code(VehicleCategoryObject
								.optString(TAG_VehicleCategory_code));
				VehicleCategory1
						.setVehicleCategory_name(VehicleCategoryObject
								.optString(TAG_VehicleCategory_name));

				VehicleCategoriesList.add(VehicleCategory1);
			}

		} catch (URISyntaxException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (JSONException e) {

			e.printStackTrace();
		}

		// request failed before any list was built
		if (VehicleCategoriesList == null) {
			return;
		}

		// Reached after a successful parse, or after a later failure when an earlier list already
		// exists, so the printout may show stale or partial data.
		System.out.println("Numero tipi di categorie veicoli:"
				+ VehicleCategoriesList.size());
		System.out.println("Dettaglio tipi di categorie veicoli");
		for (int i = 0; i < VehicleCategoriesList.size(); i++) {
			System.out.println(VehicleCategoriesList.get(i).toString());
		}
	}

	/**
	 * One category exactly as received. All three fields stay null when built with the no-argument
	 * constructor and no setter is called.
	 */
	public static class VehicleCategory {

		String VehicleCategory_id;
		String VehicleCategory_code;
		String VehicleCategory_name;

		@Override
		public String toString() {
			return "VehicleCategory [VehicleCategory_id="
					+ VehicleCategory_id + ", VehicleCategory_code="
					+ VehicleCategory_code + ", VehicleCategory_name="
					+ VehicleCategory_name + "]";
		}

		public String getVehicleCategory_id() {
			return VehicleCategory_id;
		}

		public String getVehicleCategory_code() {
			return VehicleCategory_code;
		}

		public String getVehicleCategory_name() {
			return VehicleCategory_name;
		}

		public void setVehicleCategory_id(String VehicleCategory_id) {
			this.VehicleCategory_id = VehicleCategory_id;
		}

		public void setVehicleCategory_code(String VehicleCategory_code) {
			this.VehicleCategory_code = VehicleCategory_code;
		}

		public void setVehicleCategory_name(String VehicleCategory_name) {
			this.VehicleCategory_name = VehicleCategory_name;
		}

		public VehicleCategory() {
			super();
		}

		public VehicleCategory(String VehicleCategory_id,
				String VehicleCategory_code, String VehicleCategory_name) {
			super();
			this.VehicleCategory_id = VehicleCategory_id;
			this.VehicleCategory_code = VehicleCategory_code;
			this.VehicleCategory_name = VehicleCategory_name;
		}

	}

}
