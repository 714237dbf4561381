/*
 * Sends the same password-grant token request as LOGIN, but through a synchronous loopj client
 * whose callbacks run before post returns. LOGIN_REQUEST resets the static state and posts the
 * credentials held in username and password. The response handler then fills login, autenticazione
 * and status. On success it parses the JSON reply into a Login; on failure it records only the
 * status code, so login stays null. getToken and getUserRole read the login left by the latest
 * request.
 */
package velrario.webapi;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import velrario.fragment_test.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LOGIN_v2 {

	public static String username;
	public static String password;
	public static boolean autenticazione;
	/**
	 * HTTP status code passed to the last callback; stays 0 when no callback sets it.
	 */
	public static int status;
	static String responseLogin="";
	static HashMap<String, String> LoginDataMap = new HashMap<String, String>();
	
//chiavi usate dalle API per la risposta alla login: vedi l'oggetto JSON che viene generato
//da REST
	
	final static String TAG_TOKEN_TYPE = "token_type";
	final static String TAG_ACCESS_TOKEN = "access_token";
	final static String TAG_EXPIRES_IN = "expires_in";
	final static String TAG_TOKEN_REFRESH = "refresh_token";
	final static String TAG_CLIENT_ID = "as:client_id";
	final static String TAG_USERNAME = "user_name";
	final static String TAG_USERROLE = "user_role";
	final static String TAG_ISSUED = ".issued";
	final static String TAG_EXPIRES = ".expires";
	
	/**
	 * Unlike in LOGIN, this is cleared to null at the start of each request and filled only in
	 * onSuccess.
	 */
	public static Login login;
	
	
	/**
	 * Returns the parsed Login, or null when the reply went to onFailure. It blocks the calling
	 * thread until the handler finishes.
	 */
	public static Login LOGIN_REQUEST(Context argContest) {
		
		autenticazione = false;
		status = 0;
		login = null;
		// SyncHttpClient runs the handler on this thread inside post, which is why login can be
		// returned right after the call.
		SyncHttpClient httpClient = new SyncHttpClient();
		// Sent as form parameters; only username and password change from call to call.
		RequestParams params=new RequestParams();
		params.put("username", username);
		params.put("password", password);
		params.put("client_id", "mobileApp");
		params.put("client_secret", "YOUR_CLIENT_SECRET");
		params.put("grant_type", "password");
					        
		httpClient.post(argContest, argContest.getResources().getString(R.string.newURLapi)+"account/token",
						
				params,
				
							new JsonHttpResponseHandler() {
							
								
				//risposta dal server OK
								@Override
								public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
									
							    	
									System.out.println("Risposta dal server grezza:"+responseLogin);
									
									login = new Login();
									
									JSONObject jsonObj = response;
									
									
									try {
										// Each getString throws if its key is missing. That leaves
										// autenticazione false, but login non-null with the fields
										// read so far.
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
									
									// Set after parsing, so status holds the success code even
									// when the JSON could not be fully read.
									status = statusCode;
								}
						
						
					//risposta dal server NON OK
					@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						
						// Wrong credentials and any other failed reply land here alike; the status
						// code is the only way to tell them apart.
						autenticazione = false;
						System.out.println("Hai scritto user/password errati oppure c'è stato qualche altro problema:"+statusCode);

						status = statusCode;
						// Hands over to the base handler once the state has been recorded.
						super.onFailure(statusCode, headers, responseString, throwable);
												
					}
					
					
					});
				
				
	 	return login;
	 
		}
	
	
	

	
	/**
	 * Same token holder as in LOGIN but declared separately, so the two Login types cannot be used
	 * in place of each other.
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
	 * Dereferences login, which is null after a failed request, so check autenticazione or the
	 * returned value first.
	 */
	public static String getToken(){
		
		return login.getAccess_token();
	}
	public static String getUserRole(){
		
		return login.getUser_role();
	}
	
	

	
}
