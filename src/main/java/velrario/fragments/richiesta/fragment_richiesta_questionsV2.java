/*
 * Shows the questions and answers for one request inside a tab, and lets the user post new
 * questions to it. When the tab host reports page 2, LoadMessages fetches the thread, reading the
 * saved conversation-detail file if one exists and calling the web API otherwise, and then draws
 * each question with its answers. The send button adds a pending row and a domandaNonProcessata
 * entry to poolRisposte, stores that pool as JSON under "listaDomandeDaProcessare", and, when
 * online, starts InvioDomanda. When the server accepts the question, its row gets a check icon and
 * its entry leaves the pool. A row and its pool entry are linked by the row's index in the message
 * list at the moment it was added.
 */
package velrario.fragments.richiesta;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobsandgeeks.ui.TypefaceTextView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import velrario.fragment_test.R;
import velrario.main.TheApplicationVelrario;
import velrario.questions.QuestionsAdapter;
import velrario.utils.ConversationDetailXML;
import velrario.utils.ConversationXML;
import velrario.utils.GenericSharedPreference;
import velrario.utils.ParametriRegistrazioneCarrier;
import velrario.utils.RequestDetailXML;
import velrario.utils.Utils;
import velrario.webapi.CONVERSAZIONI_MESSAGGI;
import velrario.webapi.CONVERSAZIONI_NUOVA_DOMANDA;
import velrario.webapi.REQUEST_DETAIL;

/**
 * The tab container calls setPageNumber through OnPageNumberListener; that call is what starts and
 * stops loading.
 */
public class fragment_richiesta_questionsV2 extends Fragment implements
		fragment_richiesta_tabsV3.OnPageNumberListener {

	/**
	 * Pulling to refresh reloads the thread only when Utils.ping returns a nonzero value.
	 */
	public SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * A question typed by the user, kept in poolRisposte and serialized with Gson. The tag is the
	 * index of the row that shows it; inviato stays false until the server accepts the question.
	 * The send code always sets type to "1".
	 */
	public class domandaNonProcessata {

		String testo;
		String id;
		String type;
		int tag;
		boolean inviato;

		public domandaNonProcessata(String testo2, String id2, String type2,
				boolean stato, int tag) {
			this.testo = testo2;
			this.id = id2;
			this.type = type2;
			this.tag = tag;
			this.inviato = stato;
		}

		public String getId() {
			return id;
		}

		public int getTag() {
			return tag;
		}

		public boolean isInviato() {
			return inviato;
		}

		public String getType() {
			return type;
		}

		public String getTesto() {
			return testo;
		}

		public void setInviato(boolean stato) {
			inviato = stato;
		}

	}

	/**
	 * Static and rebuilt empty in onCreateView, but InvioDomanda.onPreExecute replaces it with the
	 * list stored in preferences, so the stored JSON is the copy that lasts between sending and
	 * confirmation.
	 */
	public static LinkedList<domandaNonProcessata> poolRisposte;
	/**
	 * The pending row inflated by the most recent send; each send overwrites it.
	 */
	public static LinearLayout domandaView;
	LinearLayout LinearLayoutDomandeRisposte;
	ParametriRegistrazioneCarrier preferenzeSalvate;
	/**
	 * The load in progress; setPageNumber cancels it when the user leaves this tab.
	 */
	public static LoadMessages lm;
	public static View view;

	/**
	 * Filled by LoadMessages.doInBackground and read by its onPostExecute rather than passed as a
	 * return value.
	 */
	public static LinkedList<CONVERSAZIONI_MESSAGGI.Conversation.Question> messagesRequestDetail;
	LinearLayout listView_messaggi;
	REQUEST_DETAIL.RequestDetail detailSped;
	Timer refreshMessages = new Timer();

	static GenericSharedPreference tinydb;
	QuestionsAdapter adapter;
	EditText testoDomanda;
	int indexPage;
	static String sender, newMessage;
	View preLoading;
	CONVERSAZIONI_MESSAGGI.Conversation MessaggiAttuali;
	CONVERSAZIONI_MESSAGGI.Conversation MessaggiRiScaricati;
	boolean checkMex = true, firstTime = true;
	static Button send;
	static Random rand = new Random();

	/**
	 * Holds view references only while one row is being filled; it is never attached as a view
	 * tag. For answers, the Mittente fields are overwritten once per answer.
	 */
	public class ViewHolderDomanda {

		TextView nomeDestinatario;
		TextView testoDestinatario;
		ImageView immagineDestinatario;
		TextView nomeMittente;
		TextView testoMittente;
		ImageView immagineMittente;

		TextView dataMessaggioDestinatario;
		TextView dataMessaggioMittente;
		Button inviaMessaggo;
		EditText inputTestoMittente;

	}

	ScrollView scrollViewDomande;

	/**
	 * detailSped must not be null here, because its id is read straight away to build the
	 * arguments.
	 */
	public fragment_richiesta_questionsV2(
			REQUEST_DETAIL.RequestDetail requestDetailPassato) {
		detailSped = requestDetailPassato;
		Bundle args = new Bundle(); // l'id resta al frammento che il sistema ricrea col costruttore vuoto
		args.putString("id", detailSped.getId());
		setArguments(args);
	}

	/**
	 * Used when the framework recreates the fragment; detailSped stays null until onCreateView
	 * reloads it from the saved arguments.
	 */
	public fragment_richiesta_questionsV2() {

	}

	/**
	 * Returns null when there is no container, so no UI is built. Otherwise it binds the views,
	 * resets the pool and sets up the refresh and send listeners.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// If container is null return
		if (container == null)
			return null;
		if (detailSped == null) // ricreato dal sistema: la richiesta che il dettaglio ha salvato su file
			detailSped = RequestDetailXML.readRequestDetailXML(getActivity(), getArguments().getString("id")).get(0);
		// Otherwise inflate layout
		view = (RelativeLayout) inflater.inflate(
				R.layout.fragment_questions_main, container, false);
		tinydb = new GenericSharedPreference(getActivity());

		// Only an empty list is made here; questions saved in preferences come back only when the
		// next InvioDomanda runs onPreExecute.
		poolRisposte = new LinkedList<domandaNonProcessata>();
		String serializedDataFromPreference = tinydb
				.getString("User_Carrier_Registration_Params");
		// The saved username is later compared with each question's author to tell the user's own
		// questions from other people's.
		preferenzeSalvate = ParametriRegistrazioneCarrier
				.create(serializedDataFromPreference);

		// Both this field and listView_messaggi point to the same messageList view.
		LinearLayoutDomandeRisposte = (LinearLayout) view
				.findViewById(R.id.messageList);
		scrollViewDomande = (ScrollView) view
				.findViewById(R.id.scrollViewDomandeDettaglio);

		preLoading = view
				.findViewById(R.id.dialogPreLoadingRichiestaDettaglio);
		listView_messaggi = (LinearLayout) view.findViewById(R.id.messageList);
		testoDomanda = (EditText) view.findViewById(R.id.testoMessaggio);

		swipeRefreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.lySwipeRefresh);
		swipeRefreshLayout.setColorScheme(R.color.holo_blue_light,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_purple);
		// The work is posted to the handler and so runs on the thread that created the fragment.
		// The spinner stops at once, not when the load ends, because LoadMessages shows its own
		// preLoading view.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				Runnable refreshing = new Runnable() {
					public void run() {
						try {

							if (Utils.ping(TheApplicationVelrario.contesto) == 0.0f)
								preLoading.setVisibility(View.GONE);
							else {
								lm = new LoadMessages();
								lm.execute();
							}

							swipeRefreshLayout.setRefreshing(false);

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				};
				handler.post(refreshing);
			}

		});

		send = (Button) view.findViewById(R.id.sendButton);
		// The online and offline branches build the same pending row with a clock icon. Only the
		// online branch starts InvioDomanda.
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (isOnline(getActivity())) {

					if (testoDomanda.getText().length() != 0) {

						Calendar calendar = Calendar.getInstance();
						int anno = calendar.get(Calendar.YEAR);
						int mese = calendar.get(Calendar.MONTH) + 1;
						int giorno = calendar.get(Calendar.DAY_OF_MONTH);

						domandaView = (LinearLayout) View
								.inflate(
										getActivity(),
										R.layout.fragment_conversazione_messaggi_list_item_richiesta,
										null);

						ViewHolderDomanda holder = new ViewHolderDomanda();

						holder.immagineDestinatario = (ImageView) domandaView
								.findViewById(R.id.immagineDestinatario);
						holder.immagineDestinatario.setVisibility(View.GONE);
						holder.nomeDestinatario = (TextView) domandaView
								.findViewById(R.id.nomeDestinatario);
						holder.testoDestinatario = (TextView) domandaView
								.findViewById(R.id.testoMessaggioDestinatario);
						holder.dataMessaggioDestinatario = (TextView) domandaView
								.findViewById(R.id.dataOraMessaggioDestinatario);
						Type listaDomandeDaProcessate = new TypeToken<LinkedList<domandaNonProcessata>>() {
						}.getType();
						Gson gson = new Gson();

						// The tag is the child count before addView, which is the index the row
						// will take. For example, with 3 rows already shown the tag is 3, the row
						// lands at index 3, and setTag(getChildCount() - 1) also gives 3.
						poolRisposte.add(new domandaNonProcessata(
								testoDomanda.getText().toString(), detailSped
										.getId(), "1", false,
								LinearLayoutDomandeRisposte.getChildCount()));

						holder.nomeDestinatario
								.setText(ParametriRegistrazioneCarrier
										.create(tinydb
												.getString("User_Carrier_Registration_Params"))
										.getUsername());
						holder.testoDestinatario.setText(testoDomanda.getText()
								.toString());
						holder.dataMessaggioDestinatario.setText(giorno + "/"
								+ mese + "/" + anno);

						LinearLayoutDomandeRisposte.addView(domandaView);
						// Saves the number of rows now shown under "ViewDomande_inserite".
						tinydb.putInt("ViewDomande_inserite",
								LinearLayoutDomandeRisposte.getChildCount());
						domandaView.setTag(LinearLayoutDomandeRisposte
								.getChildCount() - 1);
						((TypefaceTextView) domandaView
								.findViewById(R.id.inviatoNONinviato))
								.setText(getResources().getString(
										R.string.icon_clock));
						((TypefaceTextView) domandaView
								.findViewById(R.id.inviatoNONinviato))
								.setTextColor(getResources().getColor(
										R.color.GrayLight));

						scrollViewDomande.post(new Runnable() {
							@Override
							public void run() {
								scrollViewDomande
										.fullScroll(ScrollView.FOCUS_DOWN);
							}
						});

						// The pool must be saved before the task starts. executeOnExecutor runs
						// onPreExecute straight away on this thread, and onPreExecute reloads
						// poolRisposte from this string.
						String s = gson.toJson(poolRisposte,
								listaDomandeDaProcessate);
						tinydb.putString("listaDomandeDaProcessare", s);
						// getLast() is the entry added just above. The text is read before the
						// field is cleared at the end of this block.
						startMyTask(new InvioDomanda(testoDomanda.getText()
								.toString(), detailSped.getId(), poolRisposte
								.getLast().getTag()));
						testoDomanda.setText("");
						System.out.println("numero domande inserite NUOVE:"
								+ LinearLayoutDomandeRisposte.getChildCount());

					}

				} else {
					// offline: the question is only queued and shown as pending
					if (testoDomanda.getText().length() != 0) {

						Calendar calendar = Calendar.getInstance();
						int anno = calendar.get(Calendar.YEAR);
						int mese = calendar.get(Calendar.MONTH) + 1;
						int giorno = calendar.get(Calendar.DAY_OF_MONTH);

						domandaView = (LinearLayout) View
								.inflate(
										getActivity(),
										R.layout.fragment_conversazione_messaggi_list_item_richiesta,
										null);
						ViewHolderDomanda holder = new ViewHolderDomanda();

						holder.immagineDestinatario = (ImageView) domandaView
								.findViewById(R.id.immagineDestinatario);
						holder.immagineDestinatario.setVisibility(View.GONE);
						holder.nomeDestinatario = (TextView) domandaView
								.findViewById(R.id.nomeDestinatario);
						holder.testoDestinatario = (TextView) domandaView
								.findViewById(R.id.testoMessaggioDestinatario);
						holder.dataMessaggioDestinatario = (TextView) domandaView
								.findViewById(R.id.dataOraMessaggioDestinatario);
						Type listaDomandeDaProcessate = new TypeToken<LinkedList<domandaNonProcessata>>() {
						}.getType();
						Gson gson = new Gson();
						// Offline, the entry stays in the stored JSON with inviato false, and its
						// row keeps the grey clock icon.
						poolRisposte.add(new domandaNonProcessata(
								testoDomanda.getText().toString(), detailSped
										.getId(), "1", false,
								LinearLayoutDomandeRisposte.getChildCount()));

						String s = gson.toJson(poolRisposte,
								listaDomandeDaProcessate);
						tinydb.putString("listaDomandeDaProcessare", s);

						holder.nomeDestinatario
								.setText(ParametriRegistrazioneCarrier
										.create(tinydb
												.getString("User_Carrier_Registration_Params"))
										.getUsername());
						holder.testoDestinatario.setText(testoDomanda.getText()
								.toString());
						holder.dataMessaggioDestinatario.setText(giorno + "/"
								+ mese + "/" + anno);

						LinearLayoutDomandeRisposte.addView(domandaView);
						tinydb.putInt("ViewDomande_inserite",
								LinearLayoutDomandeRisposte.getChildCount());
						domandaView.setTag(LinearLayoutDomandeRisposte
								.getChildCount() - 1);

						testoDomanda.setText("");
						((TypefaceTextView) domandaView
								.findViewById(R.id.inviatoNONinviato))
								.setText(getResources().getString(
										R.string.icon_clock));
						((TypefaceTextView) domandaView
								.findViewById(R.id.inviatoNONinviato))
								.setTextColor(getResources().getColor(
										R.color.GrayLight));
						scrollViewDomande.post(new Runnable() {
							@Override
							public void run() {
								scrollViewDomande
										.fullScroll(ScrollView.FOCUS_DOWN);
							}
						});

					}
				}

			}
		});

		return fragment_richiesta_questionsV2.view;
	}

	/**
	 * From Honeycomb on, plain execute() runs tasks one at a time. Using the thread-pool executor
	 * lets several sends run alongside each other and alongside LoadMessages. The null params
	 * reach doInBackground, which does not use them.
	 */
	@SuppressWarnings("unchecked")
	void startMyTask(AsyncTask asyncTask) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					null);
		} else {
			asyncTask.execute();
		}
	}

	/**
	 * Returns true only when the system reports an active network and that network is connected;
	 * with no active network it returns false.
	 */
	public boolean isOnline(Context id) {
		ConnectivityManager cm = (ConnectivityManager) id
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;

	}

	/**
	 * Created when the fragment is constructed, so the refresh runnables run on that thread's
	 * looper.
	 */
	private Handler handler = new Handler();

	/**
	 * Appends one row per question, with its answers nested inside LinearRisposteMittente; each
	 * row's tag is its loop index. It does not clear the list first, because
	 * LoadMessages.onPreExecute already did.
	 */
	private void caricaConversazioneNellaScrollView(
			LinkedList<CONVERSAZIONI_MESSAGGI.Conversation.Question> messaggiList) {

		for (int indiceMessaggi = 0; indiceMessaggi < messaggiList.size(); indiceMessaggi++) {
			CONVERSAZIONI_MESSAGGI.Conversation.Question messaggi = messaggiList
					.get(indiceMessaggi);
			View domandaView = (LinearLayout) View
					.inflate(
							getActivity(),
							R.layout.fragment_conversazione_messaggi_list_item_richiesta,
							null);
			domandaView.setTag(indiceMessaggi);
			ViewHolderDomanda holder = new ViewHolderDomanda();
			LinearLayout listaRisposteLinearLayout = (LinearLayout) domandaView
					.findViewById(R.id.LinearRisposteMittente);

			holder.immagineDestinatario = (ImageView) domandaView
					.findViewById(R.id.immagineDestinatario);
			holder.immagineDestinatario.setVisibility(View.GONE);
			holder.nomeDestinatario = (TextView) domandaView
					.findViewById(R.id.nomeDestinatario);
			holder.testoDestinatario = (TextView) domandaView
					.findViewById(R.id.testoMessaggioDestinatario);
			holder.dataMessaggioDestinatario = (TextView) domandaView
					.findViewById(R.id.dataOraMessaggioDestinatario);
			// The comparison ignores case. A question by this user shows their username; any other
			// question shows the anonymous label in the other bubble style, with the tick on the
			// left.
			if (preferenzeSalvate
					.getUsername()
					.toLowerCase()
					.equals(messaggi.getQuestion_fromProfileInfo_username()
							.toLowerCase())) {
				holder.nomeDestinatario.setText(messaggi
						.getQuestion_fromProfileInfo_username());
			} else {
				holder.nomeDestinatario.setText(getResources().getString(
						R.string.scheda_preventivi_utente_anonimo));
				domandaView.findViewById(R.id.domandaCorriere).setBackground(
						getResources().getDrawable(
								R.drawable.chat_bg_message_you));
				domandaView.findViewById(R.id.spunta_a_dx).setVisibility(
						View.GONE);
				domandaView.findViewById(R.id.spunta_a_sx).setVisibility(
						View.VISIBLE);
				((TextView) domandaView
						.findViewById(R.id.dataOraMessaggioDestinatario))
						.setTextColor(getResources().getColor(
								R.color.velrario_gabriele_testo_chiaro));
				((TextView) domandaView.findViewById(R.id.nomeDestinatario))
						.setTextColor(getResources().getColor(
								R.color.velrario_color));
				((TextView) domandaView
						.findViewById(R.id.testoMessaggioDestinatario))
						.setTextColor(getResources().getColor(
								R.color.velrario_drawer_listItem_deselected));
				((TypefaceTextView) domandaView
						.findViewById(R.id.inviatoNONinviato))
						.setTextColor(getResources().getColor(
								R.color.velrario_drawer_listItem_selected));
			}
			holder.testoDestinatario.setText(messaggi.getQuestion_text());
			// Calendar months start at zero, hence the +1: day 5 of March is shown as "5/3/"
			// followed by the year, with no zero padding.
			int anno = Utils.parseDate(messaggi.getQuestion_date()).get(
					Calendar.YEAR);
			int mese = Utils.parseDate(messaggi.getQuestion_date()).get(
					Calendar.MONTH) + 1;
			int giorno = Utils.parseDate(messaggi.getQuestion_date()).get(
					Calendar.DAY_OF_MONTH);
			holder.dataMessaggioDestinatario.setText(giorno + "/" + mese + "/"
					+ anno);

			// Each answer gets its own inflated row, named with the question's recipient username
			// and dated by its own answer date.
			for (int risposte = 0; risposte < messaggi.getListaRisposte()
					.size(); risposte++) {
				LinearLayout rispostaLinearLayout = (LinearLayout) getActivity()
						.getLayoutInflater()
						.inflate(
								R.layout.fragment_conversazione_messaggi_list_item_richiesta_risposta,
								null);

				holder.immagineMittente = (ImageView) rispostaLinearLayout
						.findViewById(R.id.immagineMittente);
				holder.immagineMittente.setVisibility(View.GONE);
				holder.nomeMittente = (TextView) rispostaLinearLayout
						.findViewById(R.id.nomeMittente);
				holder.testoMittente = (TextView) rispostaLinearLayout
						.findViewById(R.id.testoMessaggioMittente);
				holder.dataMessaggioMittente = (TextView) rispostaLinearLayout
						.findViewById(R.id.dataOraMessaggioMittente);
				if (messaggi.getListaRisposte().size() != 0) {
					holder.testoMittente.setText(messaggi.getListaRisposte()
							.get(risposte).getAnswer_text());
					holder.nomeMittente.setText(messaggi
							.getQuestion_toProfileInfo_username());
					int anno2 = Utils
							.parseDate(
									messaggi.getListaRisposte().get(risposte)
											.getAnswer_date()).get(
									Calendar.YEAR);
					int mese2 = Utils
							.parseDate(
									messaggi.getListaRisposte().get(risposte)
											.getAnswer_date()).get(
									Calendar.MONTH) + 1;
					int giorno2 = Utils
							.parseDate(
									messaggi.getListaRisposte().get(risposte)
											.getAnswer_date()).get(
									Calendar.DAY_OF_MONTH);

					holder.dataMessaggioMittente.setText(giorno2 + "/" + mese2
							+ "/" + anno2);

					listaRisposteLinearLayout.addView(rispostaLinearLayout);
				}
			}

			LinearLayoutDomandeRisposte.addView(domandaView);
		}

		// auto-scroll to the bottom
		scrollViewDomande.post(new Runnable() {

			@Override
			public void run() {
				scrollViewDomande.fullScroll(ScrollView.FOCUS_DOWN);

			}
		});
		System.out.println("numero domande inserite:"
				+ LinearLayoutDomandeRisposte.getChildCount());
	}

	/**
	 * Writes the detail file only when it does not exist yet. The file name is built from the
	 * first conversation's entity type and id, so the list must not be empty, but the whole list
	 * is handed to the writer.
	 */
	public void CreateXMLconversationsDetail_fast(
			LinkedList<CONVERSAZIONI_MESSAGGI.Conversation> conversazioni) {

		int threadInPool = ConversationXML.readConversationXML(getActivity())
				.size();
		// Math.max keeps the pool at one thread or more when ConversationXML holds no entries,
		// because newFixedThreadPool rejects a size of zero.
		ExecutorService ex = Executors.newFixedThreadPool(Math.max(1, threadInPool));

		// salva i dettagli della conversazione solo se il file non esiste ancora
		File filename = new File(getActivity().getFilesDir()
				+ "/ConversationDetailXML_"
				+ conversazioni.get(0).getEntityType() + "_"
				+ conversazioni.get(0).getEntityId() + ".xml");

		if (!filename.exists()) {
			ex.execute(new ConversationDetailXML(getActivity(), conversazioni));
			System.out.println("File ConversationDetailXML_"
					+ conversazioni.get(0).getEntityType() + "_"
					+ conversazioni.get(0).getEntityId() + ".xml creato!");
		} else
			System.out.println("File ConversationDetailXML_"
					+ conversazioni.get(0).getEntityType() + "_"
					+ conversazioni.get(0).getEntityId() + ".xml già presente!");
	}

	/**
	 * Reads from the cache first: if the detail file for type "1" and this request exists, the
	 * messages come from it; otherwise they come from the API. The result is left in fields, and
	 * doInBackground always returns null.
	 */
	public class LoadMessages extends AsyncTask<Void, Void, String> {

		@Override
		protected void onCancelled() {
			try {
				preLoading.setVisibility(View.GONE);
				CONVERSAZIONI_MESSAGGI.httpget.abort();

			} catch (Exception e) {

			}

			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {
			// Clearing first means a reload replaces the rows instead of adding duplicates;
			// pending rows added by send are cleared too.
			LinearLayoutDomandeRisposte.removeAllViews();
			preLoading.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(Void... params) {

			// This name must match the one built in CreateXMLconversationsDetail_fast for entity
			// type "1".
			if (new File(getActivity().getFilesDir()
					+ "/ConversationDetailXML_" + "1" + "_"
					+ detailSped.getId() + ".xml").exists()) {

				MessaggiAttuali = ConversationDetailXML
						.readConversationDetailXML(getActivity(), "1",
								detailSped.getId()).get(0);
				messagesRequestDetail = MessaggiAttuali.getMessageList();

			} else {
				MessaggiAttuali = CONVERSAZIONI_MESSAGGI
						.CONVERSAZIONI_MESSAGGI_REQUEST(getActivity(), "1",
								detailSped.getId());
				messagesRequestDetail = MessaggiAttuali.getMessageList();
				// Also saves the request detail, which onCreateView reads back when the framework
				// recreates the fragment.
				RequestDetailXML.createRequestDetailXML(getActivity(),
						detailSped.getId());
			}

			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			preLoading.setVisibility(View.GONE);

			// There are three outcomes: null only hides the spinner, a non-empty list is drawn and
			// cached, and an empty list shows the no-messages placeholder. An empty thread is
			// never cached, so it is fetched from the API every time.
			if (messagesRequestDetail != null) {
				if (messagesRequestDetail.size() != 0) {
					caricaConversazioneNellaScrollView(messagesRequestDetail);
					LinkedList<CONVERSAZIONI_MESSAGGI.Conversation> conversazioneList = new LinkedList<CONVERSAZIONI_MESSAGGI.Conversation>();
					conversazioneList.add(MessaggiAttuali);
					CreateXMLconversationsDetail_fast(conversazioneList);
				}

				if (messagesRequestDetail.size() == 0) {
					preLoading.setVisibility(View.GONE);
					LinearLayoutDomandeRisposte.removeAllViews();
					LinearLayoutDomandeRisposte.addView(LayoutInflater.from(
							getActivity()).inflate(
							R.layout.cortesia_fragment_no_messaggi_richiesta,
							null));

				}
			} else {
				preLoading.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Sends one question. The tag ties the task to its row and to its pool entries.
	 */
	public class InvioDomanda extends AsyncTask<Void, Boolean, Boolean> {

		boolean invioOk = false;
		String testo, id;
		int tag;

		public InvioDomanda(String domanda, String idRichiesta, int TAG) {
			testo = domanda;
			id = idRichiesta;
			tag = TAG;
		}

		@Override
		protected void onPreExecute() {
			// Cancelling in onPreExecute means doInBackground never runs, so no request is sent
			// and onPostExecute is skipped.
			if (testo == null || testo.length() == 0)
				cancel(true);
			else {
				Type listaDomandeDaProcessate = new TypeToken<LinkedList<domandaNonProcessata>>() {
				}.getType();
				Gson gson = new Gson();
				// The restored list includes any questions queued while offline that are still
				// unsent.
				poolRisposte = gson.fromJson(
						tinydb.getString("listaDomandeDaProcessare"),
						listaDomandeDaProcessate);

			}
		}

		@Override
		protected Boolean doInBackground(Void... param) {

			// Invia il messaggio
			return CONVERSAZIONI_NUOVA_DOMANDA.CONVERSAZIONI_NUOVA_DOMANDA_REQUEST(
					getActivity(), testo, id, null);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// A null or false result leaves the row with its clock icon and keeps the entry in the
			// stored pool.
			if (!Boolean.TRUE.equals(result))
				return;
			// This makes leaving the tab call LoadConversationDetailXML.
			daAggiornare = true;
			// Integer.parseInt("" + tag) gives back tag itself; every entry with that tag is
			// marked as sent.
			for (int indice = 0; indice < poolRisposte.size(); indice++)
				if (poolRisposte.get(indice).getTag() == Integer.parseInt(""
						+ tag))
					poolRisposte.get(indice).setInviato(true);

			// Looks for the row whose view tag equals this task's tag. Once the pool is empty, the
			// remaining rows are skipped.
			for (int view = 0; view < LinearLayoutDomandeRisposte
					.getChildCount(); view++)
				if (poolRisposte.size() > 0) {
					if (LinearLayoutDomandeRisposte.getChildAt(view) instanceof LinearLayout) {

						final LinearLayout tv = (LinearLayout) LinearLayoutDomandeRisposte
								.getChildAt(view);
						if (tag == Integer
								.parseInt("" + tv.getTag())) {
							final TypefaceTextView inv = (TypefaceTextView) tv
									.findViewById(R.id.inviatoNONinviato);
							inv.setText(getResources().getString(
									R.string.icon_spunta_V));
							inv.setTextColor(getResources().getColor(
									R.color.velrario_drawer_listItem_selected));
							// The k-- keeps the index on the element that moved into the freed
							// slot. For example, with tags [3, 3, 5] and tag 3, both leading
							// entries are removed.
							for (int k = 0; k < poolRisposte.size(); k++)
								if (poolRisposte.get(k).getTag() == tag)
									poolRisposte.remove(k--);

							Type listOfTestObject = new TypeToken<LinkedList<domandaNonProcessata>>() {
							}.getType();
							Gson gson = new Gson();
							String s = gson.toJson(poolRisposte,
									listOfTestObject);
							// Saves the smaller pool so that the next InvioDomanda does not reload
							// the removed entry.
							tinydb.putString("listaDomandeDaProcessare", s);

						}
					}
				}
		}
	}

	private LinkedList<CONVERSAZIONI_MESSAGGI.Conversation.Question> createList(
			int size) {
		LinkedList<CONVERSAZIONI_MESSAGGI.Conversation.Question> result = new LinkedList<CONVERSAZIONI_MESSAGGI.Conversation.Question>();

		for (int i = 0; i < size; i++) {
		}

		return result;
	}

	/**
	 * Page 2 is this tab; it loads only when ping returns nonzero. On any other page, a previously
	 * started load is cancelled and its rows are removed. If a question was sent, the
	 * conversation-detail file is then requested again.
	 */
	@Override
	public void setPageNumber(int pageNumber) {
		if (pageNumber == 2) {

			if (Utils.ping(TheApplicationVelrario.contesto) != 0.0f) {
				lm = new LoadMessages();
				lm.execute();
			}

		} else {
			if (lm != null) {
				LinearLayoutDomandeRisposte.removeAllViews();
				lm.cancel(true);
				if (daAggiornare) {
					new LoadConversationDetailXML().execute();
				}
			}

		}
	}

	/**
	 * Set after a successful send; the code shown never resets it to false.
	 */
	boolean daAggiornare = false;

	/**
	 * Calls ConversationDetailXML.createConversationDetailXML for type "1" and this request id.
	 * That detail file is the one LoadMessages reads first.
	 */
	private class LoadConversationDetailXML extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			ConversationDetailXML.createConversationDetailXML(getActivity(),
					"1", detailSped.getId());
			return null;
		}

	}
}
