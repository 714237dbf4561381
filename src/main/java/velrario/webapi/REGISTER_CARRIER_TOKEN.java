package velrario.webapi;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import velrario.fragment_test.R;
import velrario.utils.ParametriRegistrazioneCarrier;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

public class REGISTER_CARRIER_TOKEN {

	public static int statusCode;
	// risposta grezza: in caso di errore {"Message":"errore uno; errore due"}
	public static String rispostaRCT = "";

	// registrazione di un nuovo vettore: non serve il token, l'account non esiste ancora
	public static void REGISTER_CARRIER_TOKEN(Context c, ParametriRegistrazioneCarrier parametri) {
		statusCode = 0;
		rispostaRCT = "";
		String urlBase = c.getResources().getString(R.string.newURLapi);
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(urlBase + "account/register");

		try {
			httppost.setEntity(new StringEntity(parametri.serialize(), "utf-8"));
			httppost.setHeader("Content-type", "application/json; charset=utf-8");
			httppost.setHeader("Accept", "application/json");

			HttpResponse risposta = httpclient.execute(httppost);
			statusCode = risposta.getStatusLine().getStatusCode();

			InputStream is = risposta.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(20);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			rispostaRCT = new String(baf.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}

		// senza risposta dal server il messaggio d'errore ha la stessa forma di quelli del server
		if (statusCode != 200 && rispostaRCT.length() == 0) {
			rispostaRCT = "{\"Message\":\"" + c.getResources().getString(R.string.login_connessione_assente) + "\"}";
		}
		System.out.println("Registrazione vettore, risposta dal server:" + statusCode + " " + rispostaRCT);
	}
}
