package velrario.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

// Invita a votare l'app dopo un certo numero di giorni e di accessi (contati nelle sue preferenze)
public class AppRater {

	private Context context;
	private SharedPreferences prefs;
	private int giorniPrimaDellInvito, accessiPrimaDellInvito;
	private String targetUri;
	private String titolo, spiegazione, ora, dopo, mai;

	public AppRater(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences("AppRater", Context.MODE_PRIVATE);
	}

	public void setDaysBeforePrompt(int giorni) {
		giorniPrimaDellInvito = giorni;
	}

	public void setLaunchesBeforePrompt(int accessi) {
		accessiPrimaDellInvito = accessi;
	}

	public void setTargetUri(String uri) {
		targetUri = uri;
	}

	public void setPhrases(String titolo, String spiegazione, String ora, String dopo, String mai) {
		this.titolo = titolo;
		this.spiegazione = spiegazione;
		this.ora = ora;
		this.dopo = dopo;
		this.mai = mai;
	}

	// Conta l'accesso e, passati giorni e accessi richiesti, mostra l'invito
	public void show() {
		if (prefs.getBoolean("mai_piu", false))
			return;
		long primoAccesso = prefs.getLong("primo_accesso", 0);
		if (primoAccesso == 0) {
			primoAccesso = System.currentTimeMillis();
		}
		int accessi = prefs.getInt("accessi", 0) + 1;
		prefs.edit().putLong("primo_accesso", primoAccesso).putInt("accessi", accessi).apply();

		if (accessi >= accessiPrimaDellInvito
				&& System.currentTimeMillis() >= primoAccesso + giorniPrimaDellInvito * 24L * 60 * 60 * 1000) {
			new AlertDialog.Builder(context).setTitle(titolo).setMessage(spiegazione)
					.setPositiveButton(ora, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							prefs.edit().putBoolean("mai_piu", true).apply();
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetUri)));
						}
					}).setNeutralButton(dopo, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							prefs.edit().remove("primo_accesso").remove("accessi").apply();
						}
					}).setNegativeButton(mai, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							prefs.edit().putBoolean("mai_piu", true).apply();
						}
					}).show();
		}
	}
}
