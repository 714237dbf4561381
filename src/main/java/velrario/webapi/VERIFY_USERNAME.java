/*
 * Checks a username against the API's "account/validusername/" endpoint, appending the argument
 * and a slash to the address. The method returns true only when the body reads exactly "true". ok
 * is a static flag cleared to false on each call, so any URI or I/O failure makes the method
 * return false.
 */
package velrario.webapi;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import velrario.main.TheMainVelrario;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

public class VERIFY_USERNAME {


	static URI website;
	static String rispostaAT;
	public static boolean ok=false;


	/**
	 * Fixed at class initialisation from TheMainVelrario.urlAPI, so a later change to that value
	 * has no effect here.
	 */
	static String url = TheMainVelrario.urlAPI + "account/validusername/";

	// VERIFY_USERNAME request
	@SuppressWarnings("resource")
	public static Boolean VERIFY_USERNAME_REQUEST(String username) {

		// declare http
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet request = new HttpGet();
		
		request.addHeader("Content-type", "application/json; charset=utf-8");
		ok=false;

		// The username is appended as is. A space or other character not allowed in a URI triggers
		// URISyntaxException, and the result is false.
		try {

			// set uri
			URI website = new URI(url+username+"/");
			request.setURI(website);

			InputStream is = (httpclient.execute(request)).getEntity()
					.getContent();
			
			BufferedInputStream bis = new BufferedInputStream(is);

			// answer buffer
			ByteArrayBuffer baf = new ByteArrayBuffer(20);

			int current = 0;

			try {
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
			} catch (IOException e1) {

				e1.printStackTrace();
			}

			rispostaAT = new String(baf.toByteArray());

			System.out.println(rispostaAT);

			// The body must match "true" exactly. Trailing whitespace, different case or JSON
			// quoting all count as false.
			if (rispostaAT.equals("true"))
				ok=true;
			else
				ok=false;

		} catch (URISyntaxException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return ok;
	}


}
