/*
 * Performs a password-grant token request against the API's account/token endpoint and blocks the
 * caller until the whole reply is read. LOGIN_REQUEST takes the credentials from the static
 * username and password fields and posts them as a URL-encoded form. It reads the reply into
 * responseLogin and parses it into a Login when it contains an access token. The outcome is kept
 * in static state: autenticazione tells whether parsing succeeded, and login holds the parsed
 * values that getToken and getUserRole read later. Callers must set username and password before
 * the request, and call the getters only after it.
 */
package velrario.webapi;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import velrario.fragment_test.R;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

public class LOGIN {

	/**
	 * Sent by LOGIN_REQUEST as the username and password form fields, so both must be set before
	 * each call.
	 */
	public static String username;
	public static String password;
	/**
	 * Reset to false at the start of each request and set true only when every expected key was
	 * parsed from the reply.
	 */
	public static boolean autenticazione;
	/**
	 * Raw body of the last reply. It is reset to empty before each request, so it stays empty when
	 * the request throws.
	 */
	static String responseLogin="";
	static HashMap<String, String> LoginDataMap = new HashMap<String, String>();
	
//chiavi usate dalle API per la risposta alla login: vedi l'oggetto JSON che viene generato
//da REST
	
	final static String TAG_TOKEN_TYPE = "token_type";
	/**
	 * Keys looked up in the JSON reply. Each is read with getString, so a reply missing any one of
	 * them fails the whole parse.
	 */
	final static String TAG_ACCESS_TOKEN = "access_token";
	final static String TAG_EXPIRES_IN = "expires_in";
	final static String TAG_TOKEN_REFRESH = "refresh_token";
	final static String TAG_CLIENT_ID = "as:client_id";
	final static String TAG_USERNAME = "user_name";
	final static String TAG_USERROLE = "user_role";
	final static String TAG_ISSUED = ".issued";
	final static String TAG_EXPIRES = ".expires";
	
	/**
	 * Replaced with a new object on every call, so it is never null once LOGIN_REQUEST has run.
	 */
	public static Login login;
	
	
	/**
	 * Does blocking network I/O, so it must run off the Android main thread. It always returns a
	 * Login; after a network failure or an unparsed reply, all its fields are null and
	 * autenticazione is false.
	 */
	public static Login LOGIN_REQUEST(Context argContest) {
		
		HttpClient httpclient = new DefaultHttpClient();
		// Gives up after 3 s while connecting or 5 s of silence while reading. A timeout arrives
		// as an IOException, which leaves responseLogin empty.
		HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 3000);
		HttpConnectionParams.setSoTimeout(httpclient.getParams(), 5000);
		// The endpoint path is appended directly to the newURLapi resource, so that base URL is
		// expected to end with '/'.
		HttpPost httppost = new HttpPost(argContest.getResources().getString(R.string.newURLapi)+"account/token");
		// Cleared before the request so that a failed call cannot reuse the previous reply or
		// authentication state.
		responseLogin = "";
		autenticazione = false;


		try {
					// Add your data
					
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
					
					nameValuePairs.add(new BasicNameValuePair("username", username));
					nameValuePairs.add(new BasicNameValuePair("password", password));
					// client_id, client_secret and grant_type are fixed; only username and
					// password change from call to call.
					nameValuePairs.add(new BasicNameValuePair("client_id", "mobileApp"));
					nameValuePairs.add(new BasicNameValuePair("client_secret", "YOUR_CLIENT_SECRET"));
					nameValuePairs.add(new BasicNameValuePair("grant_type", "password"));
					       
							
							httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
							
							HttpResponse response = httpclient.execute(httppost);
							
							InputStream is = response.getEntity().getContent();

							// Legge i dati restituiti dalla API tramite un BufferedInputStream

							BufferedInputStream bis = new BufferedInputStream(is);
							ByteArrayBuffer baf = new ByteArrayBuffer(20);
							int current = 0;
							// Copies the body one byte at a time until end of stream; the buffer
							// grows past its initial 20 bytes as needed.
							while((current = bis.read()) != -1){
							     baf.append((byte)current);
							}
							// Decodes the bytes with the platform default charset.
							responseLogin = new String(baf.toByteArray());//converto l'array (baf) di byte in una stringa e l'assegno a questa

					}
		        	
				catch(ClientProtocolException e)
				{ 
					
				    } catch (IOException e) {   
				    }
			
		
			System.out.println("Risposta dal server grezza:"+responseLogin);
			
			

			login = new Login();
			
			
				// Accepts the reply when the key appears after its first character. A JSON object
				// starts with '{', so a reply like {"access_token":...} gives index 1 and passes.
				if (responseLogin != null && responseLogin.indexOf("access_token")>0) {//se la risposta contiene il token, la scompongo per ottenere i dati di login
					
					try {
						
						// A missing key or malformed JSON throws JSONException, which marks the
						// login as failed while the fields set before it stay in login.
						JSONObject jsonObj = new JSONObject(responseLogin);//da una stringa crea un oggetto json
						login.setToken_type(jsonObj.getString(TAG_TOKEN_TYPE));
						login.setAccess_token(jsonObj.getString(TAG_ACCESS_TOKEN));
						login.setExpires_in(jsonObj.getString(TAG_EXPIRES_IN));
				    	login.setRefresh_token(jsonObj.getString(TAG_TOKEN_REFRESH));
				    	login.setClient_id(jsonObj.getString(TAG_CLIENT_ID));
				    	login.setUser_name(jsonObj.getString(TAG_USERNAME));
				    	login.setUser_role(jsonObj.getString(TAG_USERROLE));
				    	login.setIssued(jsonObj.getString(TAG_ISSUED));
				    	login.setExpires(jsonObj.getString(TAG_EXPIRES));
				    	
				    	System.out.println("Dati di login");
				    	System.out.println(login.toString());
				    	
				    	autenticazione = true;
					} catch (JSONException e) {
						e.printStackTrace();
						autenticazione = false;
					} 
				}

				else if (responseLogin != null && responseLogin.indexOf("error")>0) {
					System.out.println("Hai scritto user/password errati");

					autenticazione = false;
				}


	 	return login;
		}
	
	
	

	
	/**
	 * Holds the token reply values, all kept as the strings they arrive as, including expires_in.
	 */
	public static class Login {
			
		String token_type;
		String access_token;
		String expires_in;
		String refresh_token;
		String client_id;
		String user_name;
		String user_role;
		String issued;
		String expires;
			
		/**
		 * Takes access_token before token_type, the reverse of the field order, so positional
		 * arguments must follow this parameter list.
		 */
		public Login(String access_token, String token_type, String expires_in,
					String refresh_token, String client_id, String user_name, String user_role, String issued, String expires) {
				this.access_token = access_token;
				this.token_type = token_type;
				this.expires_in = expires_in;
				this.refresh_token = refresh_token;
				this.client_id = client_id;
				this.user_name = user_name;
				this.user_role = user_role;
				this.issued = issued;
				this.expires = expires;
			}
			
		public Login(){
				
			}
			
		public String getAccess_token() {
			return access_token;
		}
		public String getToken_type() {
			return token_type;
		}
		public String getExpires_in() {
			return expires_in;
		}
		public String getRefresh_token() {
			return refresh_token;
		}
		public String getClient_id() {
			return client_id;
		}
		public String getUser_name() {
			return user_name;
		}
		public String getUser_role(){
			return user_role;
		}
			
		public String getIssued(){
			return issued;
		}
		public String getExpires(){
			return expires;
		}
			
		public void setAccess_token(String access_token) {
			this.access_token = access_token;
		}
		public void setToken_type(String token_type) {
			this.token_type = token_type;
		}
		public void setExpires_in(String expires_in) {
			this.expires_in = expires_in;
		}
		public void setRefresh_token(String refresh_token) {
			this.refresh_token = refresh_token;
		}
		public void setClient_id(String client_id) {
			this.client_id = client_id;
		}
		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}
			
		public void setUser_role(String user_role){
			this.user_role = user_role;
		}
		public void setIssued(String issued){
			this.issued = issued;
		}
		public void setExpires(String expires){
			this.expires = expires;
		}




		@Override
		public String toString() {
			// Prints every field, including the access and refresh tokens.
			return "Login [\n access_token=" + access_token
					+ ",\n token_type=" + token_type
					+ ",\n expires_in=" + expires_in
					+ ",\n refresh_token=" + refresh_token
					+ ",\n client_id=" + client_id
					+ ",\n user_name=" + user_name
					+ ",\n user_role=" + user_role
					+ ",\n issued=" + issued
					+ ",\n expires=" + expires
					+ "]";
				}	
	}
	
	
	/**
	 * Reads the static login, so it reflects only the most recent LOGIN_REQUEST and needs one to
	 * have run first.
	 */
	public static String getToken(){
		
		return login.getAccess_token();
	}
	public static String getUserRole(){
		
		return login.getUser_role();
	}
	
	

	
}
