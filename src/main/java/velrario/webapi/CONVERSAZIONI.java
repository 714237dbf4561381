/*
 * Fetches one page of message conversations from the web API and keeps the outcome in static
 * fields that every caller shares. CONVERSAZIONI_REQUEST sends the page number and page size as
 * JSON, along with the stored user token. It reads the whole reply into a string, builds
 * ConversationsList from the "entities" array, and totals the new-question and new-answer counts
 * into messaggiNuovi. Callers read the results afterwards through getConversationsList,
 * messaggiNuovi and code, so these values only mean something once a request has run, and each
 * later call may replace them.
 */
package velrario.webapi;

import android.content.Context;
import android.os.StrictMode;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.utils.GenericSharedPreference;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CONVERSAZIONI {

	/**
	 * Each call to CONVERSAZIONI_REQUEST replaces this with a new HttpPost, so it only ever refers
	 * to the most recent request.
	 */
	public static HttpPost httpPost;
	/**
	 * Set only when the server answers with a status other than 200; a successful call does not
	 * reset it, so it can still hold an earlier failure's status.
	 */
	public static int code;
	/**
	 * Total of new questions plus new answers over the entries of the last parsed page; it is
	 * reset to 0 just before parsing and grows per entry.
	 */
	public static int messaggiNuovi = 0;
	/**
	 * One conversation entry; every field keeps the raw JSON string, counters included, so numeric
	 * use needs parsing.
	 */
	public static class Conversation {
		String entityType;
		String entityId;
		String freightMacroCategoryCode;
		String shipmentRequestTitle;
		String lastMessageDate;
		String newQuestionsCount;
		String newAnswersCount;
		String owner_name;
		String owner_photo;

		public Conversation(String entities, String entityType,
				String entityId, String freightMacroCategoryCode,
				String shipmentRequestTitle, String lastMessageDate,
				String newQuestionsCount, String newAnswersCount,
				String owner_name, String owner_photo) {
			super();
			this.entityType = entityType;
			this.entityId = entityId;
			this.freightMacroCategoryCode = freightMacroCategoryCode;
			this.shipmentRequestTitle = shipmentRequestTitle;
			this.lastMessageDate = lastMessageDate;
			this.newQuestionsCount = newQuestionsCount;
			this.newAnswersCount = newAnswersCount;
			this.owner_name = owner_name;
			this.owner_photo = owner_photo;
		}

		public Conversation() {
			super();
		}

		@Override
		public String toString() {
			return "Conversation [entityType=" + entityType + ", entityId="
					+ entityId + ", freightMacroCategoryCode="
					+ freightMacroCategoryCode + ", shipmentRequestTitle="
					+ shipmentRequestTitle + ", lastMessageDate="
					+ lastMessageDate + ", newQuestionsCount="
					+ newQuestionsCount + ", owner_name=" + owner_name
					+ ", owner_photo=" + owner_photo + ", newAnswersCount="
					+ newAnswersCount + "]";
		}

		public String getOwner_name() {
			return owner_name;
		}

		public String getOwner_photo() {
			return owner_photo;
		}

		public void setOwner_name(String owner_name) {
			this.owner_name = owner_name;
		}

		public void setOwner_photo(String owner_photo) {
			this.owner_photo = owner_photo;
		}

		public String getEntityType() {
			return entityType;
		}

		public String getEntityId() {
			return entityId;
		}

		public String getFreightMacroCategoryCode() {
			return freightMacroCategoryCode;
		}

		public String getShipmentRequestTitle() {
			return shipmentRequestTitle;
		}

		public String getLastMessageDate() {
			return lastMessageDate;
		}

		public String getNewQuestionsCount() {
			return newQuestionsCount;
		}

		public String getNewAnswersCount() {
			return newAnswersCount;
		}

		public void setEntityType(String entityType) {
			this.entityType = entityType;
		}

		public void setEntityId(String entityId) {
			this.entityId = entityId;
		}

		public void setFreightMacroCategoryCode(String freightMacroCategoryCode) {
			this.freightMacroCategoryCode = freightMacroCategoryCode;
		}

		public void setShipmentRequestTitle(String shipmentRequestTitle) {
			this.shipmentRequestTitle = shipmentRequestTitle;
		}

		public void setLastMessageDate(String lastMessageDate) {
			this.lastMessageDate = lastMessageDate;
		}

		public void setNewQuestionsCount(String newQuestionsCount) {
			this.newQuestionsCount = newQuestionsCount;
		}

		public void setNewAnswersCount(String newAnswersCount) {
			this.newAnswersCount = newAnswersCount;
		}

	}

	/**
	 * Keys read from each entry of the reply; TAG_entities names the array inside the root object.
	 */
	static final String TAG_entityType = "entityType";
	static final String TAG_entityId = "entityId";
	static final String TAG_freightMacroCategoryCode = "freightMacroCategoryCode";
	static final String TAG_shipmentRequestTitle = "shipmentRequestTitle";
	static final String TAG_lastMessageDate = "lastMessageDate";
	static final String TAG_newQuestionsCount = "newQuestionsCount";
	static final String TAG_newAnswersCount = "newAnswersCount";
	static final String TAG_entities = "entities";

	/**
	 * Null until a reply with status 200 is first parsed; afterwards it holds the most recent page
	 * only, never an accumulation of pages.
	 */
	static LinkedList<Conversation> ConversationsList;
	static String rispostaConversations;
	static URI website;

	public static LinkedList<Conversation> getConversationsList() {
		return ConversationsList;
	}

	public static void setConversationsList(
			LinkedList<Conversation> conversationsList) {
		ConversationsList = conversationsList;
	}

	/**
	 * Runs synchronously on the calling thread and returns nothing, leaving results in the static
	 * fields; for example pagina 2 and record 10 post a body with PageNumber 2 and RecordsPerPage
	 * 10.
	 */
	public static void CONVERSAZIONI_REQUEST(Context context, int pagina, int record) {
		
		// Installs a thread policy that permits everything, so the blocking network call below
		// does not trip StrictMode's checks when this runs on the UI thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		HttpClient httpclient;
		httpclient = new DefaultHttpClient();
		httpPost = new HttpPost();

		GenericSharedPreference tinydb;
		tinydb = new GenericSharedPreference(context);

		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("PageNumber", pagina);
			jsonParams.put("RecordsPerPage", record);
			// If building the body fails, the error is only printed and the request is still sent.
			httpPost.setEntity(new StringEntity(jsonParams.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The token stored under User_Token goes out as a Bearer credential on every call.
		httpPost.addHeader("Authorization",
				"Bearer " + tinydb.getString("User_Token"));
		httpPost.addHeader("Content-type", "application/json; charset=utf-8");

		try {
			// URL del servizio web a cui connettersi
			URI website = new URI(context.getResources().getString( R.string.newURLapi ) + "message/entities");
			httpPost.setURI(website);
			HttpResponse response = httpclient.execute(httpPost);

			// A non-200 reply records its status in code and returns early, leaving
			// ConversationsList and messaggiNuovi as the previous call left them.
			if (response.getStatusLine().getStatusCode() != 200) {
				code = response.getStatusLine().getStatusCode();

				return;
			}

			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream is = response.getEntity().getContent();

				BufferedInputStream bis = new BufferedInputStream(is);
				// 20 is only the starting capacity; the buffer grows as bytes are appended one at
				// a time until read returns -1 at end of stream.
				ByteArrayBuffer baf = new ByteArrayBuffer(20);

				// A read error partway through is printed and swallowed, so the bytes received so
				// far are still decoded and handed to the JSON parser below.
				try {
					int current = 0;
					while ((current = bis.read()) != -1) {
						baf.append((byte) current);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Decoded with the platform default charset.
				rispostaConversations = new String(baf.toByteArray());
				System.out.println("Risposta grezza del server:"
						+ rispostaConversations);
				// List and counter are reset only after a 200 reply has been read, so a parse
				// error below leaves an empty or partial list and a partial total.
				ConversationsList = new LinkedList<Conversation>();
				messaggiNuovi = 0;

				JSONObject root = new JSONObject(rispostaConversations);
				// The root must be an object holding an entities array; a missing key throws
				// JSONException, caught below after the list was already emptied.
				JSONArray conversazionI = root.getJSONArray(TAG_entities);
				for (int i = 0; i < conversazionI.length(); i++) {
					Conversation conversazione = new Conversation();
					JSONObject conversazioneObject = conversazionI
							.getJSONObject(i);
					// optString returns an empty string for a missing key instead of throwing.
					conversazione
							.setEntityType(conversazioneObject
									.optString(TAG_entityType));
					conversazione
							.setEntityId(conversazioneObject
									.optString(TAG_entityId));
					conversazione
							.setFreightMacroCategoryCode(conversazioneObject
									.optString(TAG_freightMacroCategoryCode));
					conversazione
							.setShipmentRequestTitle(conversazioneObject
									.optString(TAG_shipmentRequestTitle));
					conversazione.setLastMessageDate(conversazioneObject
							.optString(TAG_lastMessageDate));
					// Besides being stored as strings, both counts are parsed with parseInt and
					// added to messaggiNuovi, so both must be integer strings; newQuestionsCount
					// "2" with newAnswersCount "3" adds 5.
					conversazione.setNewQuestionsCount(conversazioneObject
							.optString(TAG_newQuestionsCount));
					conversazione.setNewAnswersCount(conversazioneObject
							.optString(TAG_newAnswersCount));
					// somma i messaggi nuovi
					messaggiNuovi = messaggiNuovi
							+ Integer.parseInt(conversazioneObject
									.optString(TAG_newQuestionsCount))
							+ Integer.parseInt(conversazioneObject
									.optString(TAG_newAnswersCount));
					// Entries keep the server's order.
					ConversationsList.add(conversazione);

				}
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null here only while no 200 reply has ever reached the parsing step, such as when the
		// very first call failed on the network.
		if (ConversationsList == null) {
			return;
		}
		System.out.println("Numero  di conversazioni:"
				+ ConversationsList.size());
		System.out.println("Dettaglio conversazioni");
		// After an exception this logs whatever list is current, which may be the one from an
		// earlier call.
		for (int i = 0; i < ConversationsList.size(); i++) {
			System.out.println(ConversationsList.get(i).toString());
		}
	}
}
