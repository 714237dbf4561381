/*
 * Fetches the list of vehicle equipment types from the web API and keeps it in a static list
 * shared by all callers. VEHICLE_EQUIPMENTS_REQUEST builds the address from the newURLapi string
 * resource plus "Common/VehicleEquipments", issues a blocking GET, collects the body byte by byte,
 * parses it as a JSON array and stores one VehicleEquipments per element in VehicleEquipmentsList.
 * getVehicleEquipmentssList returns the result of the most recent request. It returns null until
 * some request has built a list.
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

public class VEHICLE_EQUIPMENTS {

	static URI website;
	/**
	 * Raw text of the latest response body, kept after the request finishes.
	 */
	static String rispostaVE;

	// JSON Node names
	private static final String TAG_VehicleEquipments_id = "id";
	/**
	 * Keys looked up in each array element. optString turns an absent key into an empty string.
	 */
	private static final String TAG_VehicleEquipments_code = "code";
	private static final String TAG_VehicleEquipments_name = "name";

	// parsed list
	static LinkedList<VehicleEquipments> VehicleEquipmentsList;

	public VEHICLE_EQUIPMENTS() {
		super();
	}

	// get and set vehicle equipments list
	public static LinkedList<VehicleEquipments> getVehicleEquipmentssList() {
		return VehicleEquipmentsList;
	}

	public static void setVehicleEquipmentssList(
			LinkedList<VehicleEquipments> VehicleEquipmentssList) {
	}
	
	// VehicleEquipments request
	@SuppressWarnings("resource")
	public static void VEHICLE_EQUIPMENTS_REQUEST(Context context) {

		// declare http
		HttpClient httpclient = new DefaultHttpClient();
		// Each call makes its own client and request. Only the static fields connect one call to
		// the next.
		HttpGet request = new HttpGet();

		try {

			// set uri
			URI website = new URI(context.getResources().getString(R.string.newURLapi)+"Common/VehicleEquipments");
			request.setURI(website);

			// Blocks until the server replies. The HTTP status is not inspected, so an error
			// response body is parsed like any other.
			InputStream is = (httpclient.execute(request)).getEntity()
					.getContent();

			BufferedInputStream bis = new BufferedInputStream(is);

			// answer buffer
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int current = 0;

			try {
				// Copies the stream one byte at a time until read() returns -1. The buffer expands
				// beyond its starting capacity of 20 as needed.
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
			} catch (IOException e1) {

				// A read failure keeps the bytes gathered so far. The truncated text normally
				// makes the JSON parse below throw.
				e1.printStackTrace();
			}

			// Uses the platform default charset to turn the bytes into text.
			rispostaVE = new String(baf.toByteArray());

			System.out.println(rispostaVE);

			// The old list is discarded before parsing starts. If element 3 of 5 is not a JSON
			// object, the list ends up holding just the first two entries.
			VehicleEquipmentsList = new LinkedList<VehicleEquipments>();

			// A body that is not a JSON array raises JSONException here.
			JSONArray regionArray = new JSONArray(rispostaVE);

			for (int i = 0; i < regionArray.length(); i++) {
				VehicleEquipments VehicleEquipments1 = new VehicleEquipments();
				JSONObject VehicleEquipmentsObject = regionArray.getJSONObject(i);

				// Numbers in the JSON are stored as their text, because optString always returns a
				// string.
				VehicleEquipments1.setVehicleEquipments_id(VehicleEquipmentsObject
						.optString(TAG_VehicleEquipments_id));
				VehicleEquipments1
						.setVehicleEquipments_code(VehicleEquipmentsObject
								.optString(TAG_VehicleEquipments_code));
				VehicleEquipments1
						.setVehicleEquipments_name(VehicleEquipmentsObject
								.optString(TAG_VehicleEquipments_name));

				VehicleEquipmentsList.add(VehicleEquipments1);
			}

		} catch (URISyntaxException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (JSONException e) {

			e.printStackTrace();
		}

		// request failed before any list was built
		if (VehicleEquipmentsList == null) {
			return;
		}

		// Also reached when this call failed but an earlier call had set the list, so the printout
		// can show the older or partial list.
		System.out.println("Numero tipi di equipaggiamenti veicoli:"
				+ VehicleEquipmentsList.size());
		System.out.println("Dettaglio tipi di equipaggiamenti veicoli");
		for (int i = 0; i < VehicleEquipmentsList.size(); i++) {
			System.out.println(VehicleEquipmentsList.get(i).toString());
		}
	}

	/**
	 * A single equipment type holding id, code and name as strings taken from the response.
	 */
	public static class VehicleEquipments {

		String VehicleEquipments_id;
		String VehicleEquipments_code;
		String VehicleEquipments_name;

		@Override
		public String toString() {
			return "VehicleEquipments [VehicleEquipments_id="
					+ VehicleEquipments_id + ", VehicleEquipments_code="
					+ VehicleEquipments_code + ", VehicleEquipments_name="
					+ VehicleEquipments_name + "]";
		}

		public String getVehicleEquipments_id() {
			return VehicleEquipments_id;
		}

		public String getVehicleEquipments_code() {
			return VehicleEquipments_code;
		}

		public String getVehicleEquipments_name() {
			return VehicleEquipments_name;
		}

		public void setVehicleEquipments_id(String VehicleEquipments_id) {
			this.VehicleEquipments_id = VehicleEquipments_id;
		}

		public void setVehicleEquipments_code(String VehicleEquipments_code) {
			this.VehicleEquipments_code = VehicleEquipments_code;
		}

		public void setVehicleEquipments_name(String VehicleEquipments_name) {
			this.VehicleEquipments_name = VehicleEquipments_name;
		}

		public VehicleEquipments() {
			super();
		}

		public VehicleEquipments(String VehicleEquipments_id,
				String VehicleEquipments_code, String VehicleEquipments_name) {
			super();
			this.VehicleEquipments_id = VehicleEquipments_id;
			this.VehicleEquipments_code = VehicleEquipments_code;
			this.VehicleEquipments_name = VehicleEquipments_name;
		}

	}

}
