/*
 * Fetches the continent list from the app's web API and keeps it in a static list.
 * GEO_CONTINENTS_REQUEST builds the URL from a string resource, reads the whole HTTP body into
 * bytes, parses it as a JSON array and turns each element into a Continent, then prints every
 * entry. The result is read afterwards through getContinentList. URI, I/O and JSON failures are
 * printed rather than thrown, so the caller sees only whatever list state the request left behind.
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Recupera la lista dei continenti
 */
public class GEO_CONTINENTS {

	static URI website;

	static String rispostaGC;
	/**
	 * Shared result of the most recent request; it is null until a request reaches the parsing
	 * step and is replaced, not merged, on each call that does.
	 */
	public static LinkedList<GEO_CONTINENTS.Continent> ContinentList;

	private static final String TAG_continent_id = "id";
	private static final String TAG_continent_code = "code";
	private static final String TAG_continent_name = "name";

	public static LinkedList<GEO_CONTINENTS.Continent> getContinentList() {
		return ContinentList;
	}

	public GEO_CONTINENTS() {
		super();
	}

	/**
	 * Runs synchronously on the calling thread, blocking for the whole network round trip, and
	 * returns nothing; the outcome is left in ContinentList.
	 */
	public static void GEO_CONTINENTS_REQUEST(Context context) {

		HttpClient httpclient = new DefaultHttpClient();
		HttpGet request = new HttpGet();
		try {
			// The base address comes from the newURLapi resource, with common/continents/ appended
			// to it.
			URI website = new URI(
					context.getResources().getString(
					R.string.newURLapi) + "common/continents/");
			request.setURI(website);
			HttpResponse response = httpclient.execute(request);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);
			int current = 0;
			// A read failure here is only printed, so parsing goes on with the bytes already
			// received.
			try {
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			rispostaGC = new String(baf.toByteArray());
			System.out.println(rispostaGC);

			JSONArray regionArray;
			// The list is replaced before parsing, so a JSON error leaves it empty or holding only
			// the continents parsed before the bad element.
			ContinentList = new LinkedList<Continent>();
			Continent continent;
			JSONObject regionObject;
			regionArray = new JSONArray(rispostaGC);
			for (int i = 0; i < regionArray.length(); i++) {
				continent = new Continent();
				regionObject = regionArray.getJSONObject(i);
				// optString yields an empty string for an absent key, so a continent missing a
				// field is still added rather than skipped.
				continent.setContinent_id(regionObject
						.optString(TAG_continent_id));
				continent.setContinent_code(regionObject
						.optString(TAG_continent_code));
				continent.setContinent_name(regionObject
						.optString(TAG_continent_name));
				ContinentList.add(continent);
			}

		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null here means no call has yet got past the connection; after a network failure on a
		// later call the previous list stays and is printed again.
		if (ContinentList == null) {
			return;
		}
		System.out.println("Numero Continenti:" + ContinentList.size());
		System.out.println("Dettaglio Continenti");
		for (int i = 0; i < ContinentList.size(); i++) {
			System.out.println(ContinentList.get(i).toString());
		}
	}

	public static class Continent {
		String continent_id, continent_code, continent_name;

		@Override
		public String toString() {
			return "Contient [continent_id=" + continent_id + ", continent_code="
					+ continent_code + ", continent_name=" + continent_name
					+ "]";
		}

		public Continent() {
			super();
		}

		public String getContinent_id() {
			return continent_id;
		}

		public String getContinent_code() {
			return continent_code;
		}

		public String getContinent_name() {
			return continent_name;
		}

		public void setContinent_id(String continent_id) {
			this.continent_id = continent_id;
		}

		public void setContinent_code(String continent_code) {
			this.continent_code = continent_code;
		}

		public void setContinent_name(String continent_name) {
			this.continent_name = continent_name;
		}

		public Continent(String continent_id, String continent_code,
				String continent_name) {
			super();
			this.continent_id = continent_id;
			this.continent_code = continent_code;
			this.continent_name = continent_name;
		}

	}
}
