/*
 * Downloads the freight macro categories from the web API with an unauthenticated GET and keeps
 * them in the static FMCList. FREIGHT_MACRO_CATEGORIES_REQUEST reads the whole reply, expects a
 * top-level JSON array of objects with id, code and name, and adds one FMC per object in server
 * order. Callers read the result through getFMCList once a request has run; it is null before
 * that.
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

public class FREIGHT_MACRO_CATEGORIES {

	/**
	 * One category entry; id, code and name are stored as raw JSON strings.
	 */
	public static class FMC {

		String FMC_id;
		String FMC_code;
		String FMC_name;

		@Override
		public String toString() {
			return "FMC [FMC_id=" + FMC_id
					+ ", FMC_code=" + FMC_code
					+ ", FMC_name=" + FMC_name + "]";
		}

		public String getFMC_id() {
			return FMC_id;
		}

		public String getFMC_code() {
			return FMC_code;
		}

		public String getFMC_name() {
			return FMC_name;
		}

		public void setFMC_id(String FMC_id) {
			this.FMC_id = FMC_id;
		}

		public void setFMC_code(String FMC_code) {
			this.FMC_code = FMC_code;
		}

		public void setFMC_name(String FMC_name) {
			this.FMC_name = FMC_name;
		}

		public FMC() {

		}

		public FMC(String FMC_id, String FMC_code,
				String FMC_name) {
			super();
			this.FMC_id = FMC_id;
			this.FMC_code = FMC_code;
			this.FMC_name = FMC_name;

		}

	}

	/**
	 * Each call that receives a body replaces this with a new list; earlier references keep the
	 * old list.
	 */
	static LinkedList<FMC> FMCList;
	static String rispostaFMC;
	
	static URI website;
	private static final String TAG_FMC_id = "id";
	private static final String TAG_FMC_code = "code";
	private static final String TAG_FMC_name = "name";

	public static LinkedList<FMC> getFMCList() {
		return FMCList;
	}

	public static void setFMCList(
			LinkedList<FMC> FMCList) {
		FREIGHT_MACRO_CATEGORIES.FMCList = FMCList;
	}
	
	/**
	 * Blocking GET on the calling thread with no auth header; the result is left in FMCList and
	 * nothing is returned.
	 */
	public static void FREIGHT_MACRO_CATEGORIES_REQUEST(Context context) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet request = new HttpGet();
		try {
			// URL del servizio web a cui connettersi
			URI website = new URI(context.getResources().getString( R.string.newURLapi ) + "common/FreightMacroCategories");
			request.setURI(website);
			// No status check follows, so an error reply is parsed like any other body.
			HttpResponse risposta = httpclient.execute(request);
			InputStream is = risposta.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			try {
				int current = 0;
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			rispostaFMC = new String(baf.toByteArray());
			System.out.println(rispostaFMC);
			// Recreated before parsing, so a malformed reply leaves an empty or partial list
			// instead of the previous one.
			FMCList = new LinkedList<FMC>();

			// A bare JSON array is required; any other top-level shape throws JSONException, which
			// is printed below.
			JSONArray regionArray = new JSONArray(rispostaFMC);
			for (int i = 0; i < regionArray.length(); i++) {
				FMC FMC = new FMC();
				JSONObject FMCObject = regionArray.getJSONObject(i);
				FMC
						.setFMC_id(FMCObject.optString(TAG_FMC_id));
				FMC.setFMC_code(FMCObject
						.optString(TAG_FMC_code));
				FMC.setFMC_name(FMCObject.optString(TAG_FMC_name));
				FMCList.add(FMC);
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null only while no call has got past the network step, since exceptions thrown earlier
		// leave the old list untouched.
		if (FMCList == null)
			return;
		System.out.println("Numero tipi di Macro Categorie:"
				+ FMCList.size());
		System.out.println("Dettaglio tipi di Macro Categorie");
		for (int i = 0; i < FMCList.size(); i++) {
			System.out.println(FMCList.get(i).toString());
		}
	}

}
