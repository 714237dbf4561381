/*
 * Shows a chat-style list of questions and answers for one request detail. Typed text becomes a
 * local message followed by a simulated reply, and a pull-down gesture refreshes the list from the
 * server. The list is built from detailSped's questions: each question is added as a Message
 * flagged false, followed by its answer flagged true when the answer text is not the string
 * "null". A swipe waits REFRESH_TIME_IN_SECONDS, then UpgradeMessages re-fetches the detail
 * through REQUEST_DETAIL, works out which questions are new, replaces detailSped's list and
 * appends the new messages. messages is changed only in main-thread callbacks: click,
 * onProgressUpdate and onPostExecute.
 */
package velrario.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.LinkedList;
import java.util.Random;

import velrario.fragment_test.R;
import velrario.questions.Message;
import velrario.questions.MessaggiRandom;
import velrario.questions.QuestionsAdapter;
import velrario.webapi.REQUEST_DETAIL;

public class fragment_richiesta_questions_nonusato extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Static, so every instance shares the send button and the sender name.
	 */
	static Button send;
	static String sender;
	/**
	 * Delay in seconds, multiplied by 1000 in onRefresh, so 5 gives a 5000 ms wait.
	 */
	private static int REFRESH_TIME_IN_SECONDS = 5;
	static Random rand = new Random();
	QuestionsAdapter adapter;
	ListView listView_messaggi;
	EditText text;
	LinkedList<Message> messages;
	public SwipeRefreshLayout swipeRefreshLayout;
	LinkedList<REQUEST_DETAIL.Question> messagesRequestDetail;
	LinkedList<REQUEST_DETAIL.Question> MessaggiRiScaricati;
	REQUEST_DETAIL.RequestDetail detailSped;

	public fragment_richiesta_questions_nonusato(REQUEST_DETAIL.RequestDetail detailSped){
		this.detailSped=detailSped;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.fragment_questions_main, container, false);
		// Keeps this fragment instance, including messages and detailSped, across configuration
		// changes.
		setRetainInstance(true);
		swipeRefreshLayout = (SwipeRefreshLayout) rl.findViewById(R.id.lySwipeRefresh);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorScheme(R.color.holo_blue_light, R.color.holo_green_light,
				R.color.holo_orange_light, R.color.holo_purple);

		listView_messaggi = (ListView) rl.findViewById(R.id.messageList);

		listView_messaggi.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Refresh is enabled only at the very top of the list: the first item is visible
				// and its top edge is not above the list (getTop() >= 0). An empty list counts as
				// the top, because firstVisibleRow stays 0.
				int firstVisibleRow = 0;
				if (listView_messaggi != null && listView_messaggi.getChildCount() != 0)
					firstVisibleRow = listView_messaggi.getChildAt(0).getTop();
				swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && firstVisibleRow >= 0);
			}
		});

		text = (EditText) rl.findViewById(R.id.testoMessaggio);
		send = (Button) rl.findViewById(R.id.sendButton);
		final View fragmentView = rl;
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendMessage(fragmentView);
			}
		});

		// The first name in MessaggiRandom.sender is used in the simulated "sta scrivendo" status
		// text.
		sender = MessaggiRandom.sender[0];
		messages = new LinkedList<Message>();
		for (int i = 0; i < detailSped.getListQuestions().size(); i++) {
			messages.add(new Message(detailSped.getListQuestions().get(i).getQuestion_text(), false));
			// A missing answer is expected as the literal text "null". A Java null answer is not
			// equal to "null", so it would be added as a message.
			if (!"null".equals(detailSped.getListQuestions().get(i).getAnswer_text())){
				messages.add(new Message(detailSped.getListQuestions().get(i).getAnswer_text(), true));
			}
		}

		// aggiungo un adapter di messaggi nuovi

		adapter = new QuestionsAdapter(getActivity(), messages);
		listView_messaggi.setAdapter(adapter);


		return rl;
	}

	@Override
	public void onRefresh() {
		// The indicator stays visible for the whole delay. It is then hidden right after
		// UpgradeMessages starts, not when the task finishes.
		new Handler().postDelayed(new Runnable() {
			@Override public void run() {
				new UpgradeMessages().execute();
				// metodo hide
				stopSwipeRefresh();
			}
		}, REFRESH_TIME_IN_SECONDS * 1000);
	}

	private void stopSwipeRefresh() {
		swipeRefreshLayout.setRefreshing(false);
	}


	public void sendMessage(View v) {
		// Text is trimmed, so input made only of whitespace is ignored and the field is left as
		// typed.
		String newMessage = text.getText().toString().trim();
		if (newMessage.length() > 0) {
			text.setText("");
			addNewMessageClient(new Message(newMessage, true));

			// SendMessage receives no text; it only produces the status message and a reply.
			new SendMessage().execute();
		}
	}

	// metodo per la modifica lista locale
	void addNewMessageClient(Message m) {
		messages.add(m);
		adapter.notifyDataSetChanged();
		listView_messaggi.setSelection(messages.size() - 1);

	}

	// aggiorna la lista dopo i messaggi scaricati dal server
	void addNewMessageServer(Message m) {
		// The caller has already appended to messages, so this only refreshes the adapter and
		// scrolls to the last row; the argument is not read.
		adapter.notifyDataSetChanged();
		listView_messaggi.setSelection(messages.size() - 1);

	}

	// task asincrono che simula una risposta: mostra "sta scrivendo" e poi un messaggio random

	private class SendMessage extends AsyncTask<Void, String, String> {

		@Override
		protected String doInBackground(Void... params) {
			// dopo due secondi mostro il messaggio di "sta scrivendo" simulato

			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// publishProgress hands the status text to onProgressUpdate on the main thread while
			// this background thread keeps sleeping.
			this.publishProgress(String.format("%s sta scrivendo", sender));

			// secondo progresso è il messaggio random
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return MessaggiRandom.messages[rand.nextInt(MessaggiRandom.messages.length-1)];

		}

		@Override
		public void onProgressUpdate(String... v) {

			// se l'ultimo è uno status message lo aggiorna con "sta scrivendo",
			// altrimenti aggiunge un nuovo status message

			if (messages.get(messages.size() - 1).isStatusMessage) {
				messages.get(messages.size() - 1).setMessage(v[0]);
				adapter.notifyDataSetChanged();
				listView_messaggi.setSelection(messages.size() - 1);
			}
			else {
				addNewMessageClient(new Message(true, v[0]));
			}
		}


		@Override
		protected void onPostExecute(String text) {

			// all'onpost executer, controllo se ultimo messaggio è uno status message o no
			// visto che si va ad aggiungere un nuovo messaggio, nel caso sia status message
			// aggiorna semplicemente la view dopo aver cancellato lo status message

			if (messages.get(messages.size() - 1).isStatusMessage) {
				messages.remove(messages.size() - 1);
			}


			addNewMessageClient(new Message(text, false));
		}
	}

	private class UpgradeMessages extends AsyncTask<Void, Void, Void> {
		/**
		 * Filled on the background thread and read in onPostExecute; each task instance starts
		 * with an empty list.
		 */
		LinkedList<Message> nuovi = new LinkedList<Message>();


		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			messages.addAll(nuovi);
			// New messages are appended first, so a trailing status message is removed only when
			// nuovi is empty; otherwise an existing status message stays where it was.
			if (!messages.isEmpty() && messages.get(messages.size() - 1).isStatusMessage) {
				messages.remove(messages.size() - 1);
			}
			addNewMessageServer(messages.peekLast());

		}
		/**
		 * Compares the lists index by index over the length of the current list, collecting each
		 * re-downloaded question whose id differs at the same position, then adds every
		 * re-downloaded question beyond that length. Example: current ids [1,2] and re-downloaded
		 * [1,2,3,4] give [3,4]; current [1,2] and re-downloaded [1,5,6] give [5,6]. The
		 * re-downloaded list is indexed up to the current size, so it must be at least as long.
		 */
		public LinkedList newMessages(LinkedList<REQUEST_DETAIL.Question> MessaggiRiScaricati, LinkedList<REQUEST_DETAIL.Question> MessaggiAttuali) {
			LinkedList<REQUEST_DETAIL.Question> messaggidifferenza = new LinkedList<REQUEST_DETAIL.Question>();
			int i=0;
			for (i =0; i<MessaggiAttuali.size();i++){

				if (!MessaggiRiScaricati.get(i).getQuestion_id().equals(MessaggiAttuali.get(i).getQuestion_id())) {
					messaggidifferenza.addLast(MessaggiRiScaricati.get(i));
				}

			}

			for(i = MessaggiAttuali.size();i<MessaggiRiScaricati.size();i++)
			{
				messaggidifferenza.addLast(MessaggiRiScaricati.get(i));
			}

			System.out.println("Messaggi attuali:"+ MessaggiAttuali.size()+" Messaggi riscaricati"+ MessaggiRiScaricati.size()+" Messaggi nuovi" + messaggidifferenza.size()+" messaggidifferenza:" +messaggidifferenza.toString());

			return (messaggidifferenza);
		}

		@Override
		protected Void doInBackground(Void... params) {


			// The result is read from the first entry of the static
			// REQUEST_DETAIL.RequestDetailList right after the call returns.
			REQUEST_DETAIL.REQUEST_DETAIL_REQUEST(getActivity(), detailSped.getId());
			MessaggiRiScaricati = REQUEST_DETAIL.RequestDetailList.get(0).getListQuestions();
			// Only a change in the number of questions triggers an update; a list of the same
			// length with new answers leaves the messages unchanged.
			if (MessaggiRiScaricati.size()!=detailSped.getListQuestions().size())
			{
				LinkedList<REQUEST_DETAIL.Question> MessaggiNuovi = newMessages(MessaggiRiScaricati ,detailSped.getListQuestions());
				// newMessages runs before detailSped's list is cleared and refilled, because it
				// reads that list as the current state.
				detailSped.getListQuestions().clear();
				detailSped.getListQuestions().addAll(MessaggiRiScaricati);
				for (int i = 0;i<MessaggiNuovi.size();i++) {
					nuovi.add(new Message(MessaggiNuovi.get(i).getQuestion_text(), false));
					if (!"null".equals(MessaggiNuovi.get(i).getAnswer_text())) {
						nuovi.add(new Message(MessaggiNuovi.get(i).getAnswer_text(), true));
					}
				}
			}
			return null;
		}
	}
}
