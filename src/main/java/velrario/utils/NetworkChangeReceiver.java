/*
 * Re-sends questions and replies that earlier failed to reach the server, whenever a connectivity
 * broadcast reports a mobile or Wi-Fi connection. onReceive reads two JSON queues from
 * GenericSharedPreference, decodes them with Gson and starts one AsyncTask per entry on the thread
 * pool. Each task reloads its queue before running, posts the text in the background, and on
 * success drops the entries carrying its tag, writes the queue back and marks the matching
 * on-screen row with a tick. The tasks use the static preference store and the receiver's list
 * fields, so onReceive must set them before any task runs.
 */
package velrario.utils;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobsandgeeks.ui.TypefaceTextView;

import java.lang.reflect.Type;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.fragments.messaggi.activity_conversazione_preventivo_Scrollview;
import velrario.fragments.messaggi.activity_conversazione_richiesta_ScrollView;
import velrario.fragments.richiesta.fragment_richiesta_questionsV2;
import velrario.webapi.CONVERSAZIONI_NUOVA_DOMANDA;
import velrario.webapi.CONVERSAZIONI_NUOVA_RISPOSTA;

public class NetworkChangeReceiver extends BroadcastReceiver {

	/**
	 * Static and replaced on every broadcast; the tasks below read and write the queues through
	 * whichever instance was set last.
	 */
	static GenericSharedPreference tinydb;
	
	public Context contesto;
	TelephonyManager TelephonManager;

	myPhoneStateListener pslistener;

	/**
	 * The tasks reassign these lists when they start, so concurrent tasks of the same kind share
	 * and overwrite one field.
	 */
	public LinkedList<activity_conversazione_richiesta_ScrollView.domandaNonProcessata> listaDomandeDaProcessare; //lista di domande che non sono riuscite ad arrivare al server
	public LinkedList<activity_conversazione_preventivo_Scrollview.rispostaNonProcessata> listaRisposteDaProcessare; //lista di risposte che non sono riuscite ad arrivare al server
	public ScrollView scrollViewDomande;
	
	@Override
	public void onReceive(Context context, Intent intent) {

		// Set before anything else because the inner tasks depend on this store.
		tinydb = new GenericSharedPreference(context);
		
		contesto = context;
		int status = NetworkUtil.getConnectivityStatus(context);

		// Only these two statuses start a resend; any other status, apart from the logged
		// disconnect, does nothing.
		if (status == NetworkUtil.TYPE_MOBILE
				|| status == NetworkUtil.TYPE_WIFI) {
			pslistener = new myPhoneStateListener();
			TelephonManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Registering the listener asks for signal-strength callbacks; the field is read on
			// the next line and starts at 0.
			TelephonManager.listen(pslistener,
					PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

			// Values are in dBm, so -50 or lower (e.g. -73) skips both resends.
			if (pslistener.SignalStrength > -50) { // se segnale adatto
				int i;
				// -50 invio
				if (tinydb.getString("listaDomandeDaProcessare") != null) {
					// A TypeToken keeps the generic element type so Gson builds a LinkedList of
					// the right objects.
					Type type = new TypeToken<LinkedList<activity_conversazione_richiesta_ScrollView.domandaNonProcessata>>() {
					}.getType();
					listaDomandeDaProcessare = new Gson().fromJson(
							(tinydb.getString("listaDomandeDaProcessare")), type);
					// Gson returns null for a null or empty JSON string, so this guard covers an
					// empty store.
					if (listaDomandeDaProcessare != null) {
						for (i = 0; i < listaDomandeDaProcessare.size(); i++) {
							System.out.println("daProcessare:"
									+ listaDomandeDaProcessare.get(i).getId() + " "
									+ listaDomandeDaProcessare.get(i).getTesto());
							// One task per queued entry; the tag is what later identifies the
							// entry to remove and the row to update.
							startMyTask(new InvioDomanda(context, listaDomandeDaProcessare.get(i).getTesto(), listaDomandeDaProcessare.get(i).getId(), listaDomandeDaProcessare.get(i).getType(), listaDomandeDaProcessare.get(i).getTag()));
						}
					}

				}
				
				
				if (tinydb.getString("listaRisposteDaProcessare") != null) {
					Type type = new TypeToken<LinkedList<activity_conversazione_preventivo_Scrollview.rispostaNonProcessata>>() {
					}.getType();
					
					listaRisposteDaProcessare = new Gson().fromJson(
							(tinydb.getString("listaRisposteDaProcessare")), type);
					if (listaRisposteDaProcessare != null) {
						for (i = 0; i < listaRisposteDaProcessare.size(); i++) {
							System.out.println("daProcessare:"
									+ listaRisposteDaProcessare.get(i).getId() + " "
									+ listaRisposteDaProcessare.get(i).getTesto());
							startMyTask(new InvioRisposta(context, listaRisposteDaProcessare.get(i).getTesto(), listaRisposteDaProcessare.get(i).getId(), listaRisposteDaProcessare.get(i).getType(), listaRisposteDaProcessare.get(i).getTag()));
						}
					}

				}
				
			}

		} else if (status == NetworkUtil.TYPE_NOT_CONNECTED) {

			System.out.println("Connessione persa!");
		}

	}

	/**
	 * Since Honeycomb a plain execute() runs tasks one at a time, so the pool executor lets the
	 * queued messages be sent in parallel.
	 */
	void startMyTask(AsyncTask asyncTask) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
		else
			asyncTask.execute();
	}
	
	
	class myPhoneStateListener extends PhoneStateListener {

		int SignalStrength = 0;

		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);

			// Converts the GSM ASU reading to dBm: ASU 20 gives 2*20-113 = -73 dBm.
			SignalStrength = signalStrength.getGsmSignalStrength();
			SignalStrength = (2 * SignalStrength) - 113; // -> dBm
		}
	};

	/**
	 * Sends one queued question; it is removed from the stored queue only after the server call
	 * reports success.
	 */
	public class InvioDomanda extends AsyncTask<Void, Boolean, Boolean> {
		String testo, id,type;
		int tag;

		Context contesto;

		public InvioDomanda(Context contesto, String testo, String id,String type,
				int tag) {
			this.testo = testo;
			this.id = id;
			this.tag = tag;
			this.contesto=contesto;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// An empty or null text cancels the task, so doInBackground is not run and
			// onPostExecute is replaced by onCancelled.
			if (testo == null || testo.length() == 0) {

				cancel(true);
			} else {
				Type type = new TypeToken<LinkedList<activity_conversazione_richiesta_ScrollView.domandaNonProcessata>>() {
				}.getType();
				
				// Reloads the queue from storage so removal works on the latest saved list,
				// including entries added since onReceive.
				listaDomandeDaProcessare = new Gson().fromJson((tinydb.getString("listaDomandeDaProcessare")), type);
			}
		}

		@Override
		protected Boolean doInBackground(Void... param) {
			return CONVERSAZIONI_NUOVA_DOMANDA.CONVERSAZIONI_NUOVA_DOMANDA_REQUEST(contesto, testo, id, null);
		}
		


		@Override
		protected void onPostExecute(Boolean isNumChatOk) {
			// A false or null result leaves the entry stored for the next connectivity broadcast.
			if (!Boolean.TRUE.equals(isNumChatOk))
				return; //non arrivata: resta in coda
			// Every entry with the same tag is removed; remove(i--) steps back so the element
			// shifted into slot i is checked too.
			for (int i = 0; i < listaDomandeDaProcessare.size(); i++) {
				if (listaDomandeDaProcessare.get(i).getTag() == Integer.parseInt("" + tag)) {
					listaDomandeDaProcessare.remove(i--); //inviata: esce dalla coda
				}
			}
			Type listOfTestObject = new TypeToken<LinkedList<activity_conversazione_richiesta_ScrollView.domandaNonProcessata>>() {	}.getType();
			Gson gson = new Gson();
			String json = gson.toJson(listaDomandeDaProcessare, listOfTestObject);
			tinydb.putString("listaDomandeDaProcessare", json);

			// indicando il tag di riferimento rintraccio la domanda dove la sua conversazione e' sullo schermo (la scheda Domande della richiesta o la conversazione)
			View domande = fragment_richiesta_questionsV2.view != null && fragment_richiesta_questionsV2.view.isShown() ? fragment_richiesta_questionsV2.view.findViewById(R.id.messageList) : activity_conversazione_richiesta_ScrollView.LinearLayoutDomandeRisposte;
			// Rows are found by the tag given when they were added; if neither container is shown
			// the stored update still happens without a UI change.
			View tv = domande != null && domande.isShown() ? domande.findViewWithTag(tag) : null;
			if (tv != null) {
				TypefaceTextView inv = (TypefaceTextView) tv.findViewById(R.id.inviatoNONinviato);
				inv.setText(contesto.getResources().getString(R.string.icon_spunta_V));
				inv.setTextColor(contesto.getResources().getColor(R.color.velrario_drawer_listItem_selected));
			}

		}
	}

	
	
	
	/**
	 * Same flow as InvioDomanda for replies, using the reply queue, the reply request and the
	 * quote conversation layout.
	 */
	public class InvioRisposta extends AsyncTask<Void, Boolean, Boolean> {
		String testo, id,type;
		boolean invioOk = false;
		int tag;

		ProgressDialog dialog;
Context contesto;
		public InvioRisposta(Context contesto, String testo, String id,String type,
				int tag) {
			this.testo = testo;
			this.id = id;
			this.tag = tag;
			this.type = type;
			this.contesto=contesto;
		}

		@Override
		protected void onPreExecute() {

			if (testo == null || testo.length() == 0) {

				cancel(true);
			}else{
				Type type = new TypeToken<LinkedList<activity_conversazione_preventivo_Scrollview.rispostaNonProcessata>>() {
				}.getType();
				
				// Reloads the stored reply queue so the removal below works on current data.
				listaRisposteDaProcessare = new Gson().fromJson((tinydb.getString("listaRisposteDaProcessare")), type);
			}
		}

		@Override
		protected Boolean doInBackground(Void... param) {
			// Note the argument order here is id before text, unlike the question request.
			return CONVERSAZIONI_NUOVA_RISPOSTA.CONVERSAZIONI_NUOVA_RISPOSTA_REQUEST(contesto, id, testo);
		}

		@Override
		protected void onPostExecute(Boolean isNumChatOk) {
				if (!Boolean.TRUE.equals(isNumChatOk))
					return; //non arrivata: resta in coda
				 // Drops each saved reply with this tag; the index is stepped back after each
				 // removal.
				 for (int i = 0; i < listaRisposteDaProcessare.size(); i++) {
						if (listaRisposteDaProcessare.get(i).getTag() == Integer.parseInt("" + tag)) {
							listaRisposteDaProcessare.remove(i--); //inviata: esce dalla coda
						}
					}
					Type listOfTestObject = new TypeToken<LinkedList<activity_conversazione_preventivo_Scrollview.rispostaNonProcessata>>() {	}.getType();
					Gson gson = new Gson();
					String json = gson.toJson(listaRisposteDaProcessare, listOfTestObject);
					tinydb.putString("listaRisposteDaProcessare", json);

					// indicando il tag di riferimento rintraccio la risposta, se la sua conversazione e' sullo schermo
					LinearLayout risposte = activity_conversazione_preventivo_Scrollview.messaggiPreventivo;
					// The row is updated only while the conversation layout is displayed.
					View tv1 = risposte != null && risposte.isShown() ? risposte.findViewWithTag(tag) : null;
					if (tv1 != null) {
						TypefaceTextView inv = (TypefaceTextView) tv1.findViewById(R.id.inviatoNONinviato);
						inv.setText(contesto.getResources().getString(R.string.icon_spunta_V));
						// The tick is drawn in white here, while sent questions use the selected
						// drawer item colour.
						inv.setTextColor(contesto.getResources().getColor(R.color.White));
					}
			
		}
	}
	
}
