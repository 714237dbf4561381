/*
 * Shows a request's questions and answers as a chat list, and lets the user post a new question
 * (role "Carrier") or answer the latest question (any other role). The list rows in messages are
 * built from detailSped's question list. That question list is also the baseline that
 * UpdateMessages compares against each fresh download. UpdateMessages runs from a repeating Timer,
 * from pull-to-refresh and after every successful send. It appends rows for new questions and then
 * replaces the baseline. SendMessage reads the static newMessage set by sendMessage, and the
 * checkMex flag limits answers to one until a poll sees a changed question count.
 */
package velrario.fragments.richiesta;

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
import java.util.Timer;
import java.util.TimerTask;

import velrario.fragment_test.R;
import velrario.questions.Message;
import velrario.questions.QuestionsAdapter;
import velrario.utils.GenericSharedPreference;
import velrario.utils.RequestDetailXML;
import velrario.utils.SuperToastMessage;
import velrario.webapi.NEW_ANSWER;
import velrario.webapi.NEW_QUESTION;
import velrario.webapi.REQUEST_DETAIL;

public class fragment_richiesta_questions extends Fragment  {

    /**
     * Multiplied by 4000 when the timer is scheduled, so 5 gives a poll period of 5 × 4000 = 20000
     * ms.
     */
    private static int REFRESH_TIME_IN_SECONDS = 5;

    static Random rand = new Random();
    /**
     * Static, so every instance of this fragment shares one reference, which points at the button
     * of the view built most recently.
     */
    static Button send;
    QuestionsAdapter adapter;
    EditText text;
    ListView listView_messaggi;

    /**
     * Static text of the message being sent, written by sendMessage before the task starts and
     * read by SendMessage in both doInBackground and onPostExecute.
     */
    static String newMessage;
    static String sender;
    GenericSharedPreference tinydb;

    /**
     * Rows behind the adapter: each question gives a row flagged false, followed by a row flagged
     * true for its answer when one exists.
     */
    LinkedList<Message> messages;
    LinkedList<REQUEST_DETAIL.Question> messagesRequestDetail;
    /**
     * The request on screen; its question list is the baseline that UpdateMessages diffs against
     * and then overwrites.
     */
    REQUEST_DETAIL.RequestDetail detailSped;
    public SwipeRefreshLayout swipeRefreshLayout;
    public UpdateMessages upmex;

    /**
     * Created with the fragment, normally on the main thread, so runnables posted to it can safely
     * touch the adapter and views.
     */
    private Handler handler = new Handler();
    /**
     * A cancelled Timer cannot schedule again, which is why onDestroyView swaps in a fresh one
     * before onCreateView schedules on it.
     */
    Timer refreshMessages = new Timer();
    LinkedList<REQUEST_DETAIL.Question> MessaggiAttuali;
    /**
     * Last question list downloaded by UpdateMessages, written on its background thread.
     */
    LinkedList<REQUEST_DETAIL.Question> MessaggiRiScaricati;

    /**
     * Cleared after an answer is sent so a second answer is refused; set again when a poll finds a
     * different number of questions.
     */
    boolean checkMex=true;
    boolean firstTime=true;
    /**
     * Used when the system recreates the fragment; detailSped stays null and onCreateView reloads
     * it using the saved id.
     */
    public  fragment_richiesta_questions() {
    }

    public  fragment_richiesta_questions(REQUEST_DETAIL.RequestDetail d) {
        detailSped = d;
        Bundle args = new Bundle(); // l'id resta al frammento che il sistema ricrea col costruttore vuoto
        args.putString("id", d.getId());
        setArguments(args);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Without a container there is nowhere to attach the view, so nothing is built and polling
        // is not started.
        if(container == null){
            return null;
        }
        if (detailSped == null) // ricreato dal sistema: la richiesta che il dettaglio ha salvato su file
            detailSped = RequestDetailXML.readRequestDetailXML(getActivity(), getArguments().getString("id")).get(0);

        final RelativeLayout view = (RelativeLayout)inflater.inflate(R.layout.fragment_questions_main, container, false);
        tinydb= new GenericSharedPreference(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.lySwipeRefresh);

        swipeRefreshLayout.setColorScheme(R.color.holo_blue_light, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_purple);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is switched off right after the task is started, without waiting for
                // the download to finish.
                Runnable refreshing = new Runnable() {
                    public void run() {
                        try {
                            upmex = new UpdateMessages();
                            upmex.execute();
                            swipeRefreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                handler.post(refreshing);

            }
        });

        // Enable pull-to-refresh only when the ListView is at the very top. Otherwise, disable it.
        listView_messaggi = (ListView) view.findViewById(R.id.messageList);
        listView_messaggi.setOnScrollListener(new ListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Offset of the first child: 0 for an empty list, negative once that row is partly
                // scrolled off. Example: a row 12 px above the top gives -12, so refresh stays
                // disabled even though firstVisibleItem is 0.
                int topRowVerticalPosition =
                        (listView_messaggi== null || listView_messaggi.getChildCount() == 0) ?
                                0 : listView_messaggi.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });
        
        
        text = (EditText) view.findViewById(R.id.testoMessaggio);
        send = (Button) view.findViewById(R.id.sendButton);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role stored in shared preferences chooses the flow: "Carrier" posts a new
                // question, any other value answers the last question.
                sendMessage(view,tinydb.getString("User_Role").equals("Carrier"));

            }
        });

        //messaggi nella listview
        messages = new LinkedList<Message>();
        for (int i = 0; i < detailSped.getListQuestions().size(); i++)
        {
            messages.add(new Message(detailSped.getListQuestions().get(i).getQuestion_text(), false));
            // A missing answer is carried as the literal text "null", so only real answers get
            // their own row.
            if (!"null".equals(detailSped.getListQuestions().get(i).getAnswer_text()))
            {
                messages.add(new Message(detailSped.getListQuestions().get(i).getAnswer_text(), true));
            }
        }

        adapter = new QuestionsAdapter(getActivity(), messages);
        listView_messaggi.setAdapter(adapter);
        //metodo che aggiorna i messaggi se ricevo una risposta
        refreshMessages.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
               upmex = new UpdateMessages();
               upmex.execute();}},
                0, REFRESH_TIME_IN_SECONDS*4000);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops polling once the view is gone.
        refreshMessages.cancel();
        refreshMessages = new Timer();
    }

    public void sendMessage(View v,boolean isCarrier)
    {
        // A non-carrier whose request has no questions yet has nothing to answer, so nothing is
        // sent.
        if (detailSped.getListQuestions().size()==0&&isCarrier==false)
            SuperToastMessage.SuperToastMessage(getActivity(), "Non hai domande a cui rispondere!");
        else
        {String mexTest= text.getText().toString().trim();
         newMessage = mexTest;
         mexTest.replaceAll("\\s+","");
          // Text that is empty after trimming, for example "   ", is refused with a toast.
          if (mexTest.length() > 0) {//condizione che non mi permette di avere dei messaggi vuoti
              SendMessage sm = new SendMessage(isCarrier);
              sm.execute();
          } else {
              SuperToastMessage.SuperToastMessage(getActivity(), "Stai inviando un messaggio vuoto!");
          }
        }

    }

    /**
     * Appends a locally created row, refreshes the list and scrolls to the end; must run on the
     * main thread.
     */
    void addNewMessage(Message m) {
        messages.add(m);
        adapter.notifyDataSetChanged();
        listView_messaggi.setSelection(messages.size() - 1);
    }

    /**
     * Ignores its argument: it only refreshes the list and scrolls to the last row, for rows that
     * were already added elsewhere.
     */
    void addNewMessageServer(Message m) {
        adapter.notifyDataSetChanged();
        listView_messaggi.setSelection(messages.size() - 1);
    }

    //classe che si occupa della trasmissione del messaggio
    private class SendMessage extends AsyncTask<Void, String, Boolean> {
        boolean isCarrier;

        public SendMessage(boolean isCarrier2) {
            isCarrier=isCarrier2;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Input and button stay disabled until onPostExecute, so only one send at a time runs
            // from this view.
            text.setEnabled(false);
            send.setEnabled(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean mexOk=false;

            // An answer always goes to the last question in the cached list, and only if that
            // question still reads "null" and checkMex allows it.
            if(isCarrier==false) {
                System.out.println("invio del messaggio:" + newMessage + " alla domanda:" + Integer.parseInt(detailSped.getListQuestions().getLast().getQuestion_id()));
                String l = detailSped.getListQuestions().getLast().getAnswer_text();
                System.out.println("lunghezza mex:" + newMessage.length() + " last:" + l);
                if ("null".equals(l) && checkMex == true)
                {
                    NEW_ANSWER.NEW_ANSWER(getActivity(), newMessage, detailSped.getListQuestions().getLast().getQuestion_id() + "");
                    SuperToastMessage.SuperToastMessage(getActivity(), "Messaggio inviato!");
                    mexOk = true;
                    checkMex = false;
                }
                else
                {
                    SuperToastMessage.SuperToastMessage(getActivity(), "Hai già risposto all'ultima domanda!");
                    mexOk = false;
                }
            }
            else if(isCarrier==true) {
                // NEW_QUESTION's boolean result decides success; its toasts are posted to the UI
                // thread.
                if (NEW_QUESTION.NEW_QUESTION(getActivity(), newMessage, detailSped.getId())) {
                    mexOk = true;
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            SuperToastMessage.SuperToastMessage(getActivity(), "Messaggio inviato!");
                        }
                    });

                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            SuperToastMessage.SuperToastMessage(getActivity(), "Problema nell'invio del messaggio!");
                        }
                    });

                }
            }

            return mexOk;
        }

        @Override
        protected void onPostExecute(Boolean messaggioOk) {
            if(isCarrier==false) {
                // A trailing status row, the placeholder waiting for a reply, is removed before
                // the result is shown.
                if (messages.get(messages.size() - 1).isStatusMessage) {
                    messages.remove(messages.size() - 1);            //rimuovo l'ultimo messaggio di attesa di risposta
                }
            }
            text.setEnabled(true);
            send.setEnabled(true);
            text.setText("");
            // On success the sent text appears at once as a row flagged true, and a poll is
            // started so the server's list becomes the new baseline.
            if (messaggioOk)                                         //condizione che mi fa proseguire l'invio del messaggio
            {
                addNewMessage(new Message(newMessage, true));
                upmex = new UpdateMessages();                          //serve cosi il messaggio inviato viene subito salvato dai messaggi precedenti
                upmex.execute();
            }
        }
    }


    //classe che aggiorna i messagi
    private class UpdateMessages extends AsyncTask<Void, String, Boolean> {

        @Override
        public void onProgressUpdate(String... v) {
        }

        /**
         * False means at least one of the two lists had questions, so the list is refreshed and
         * scrolled to the end; true, when both are empty, leaves it alone.
         */
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (!result)
            addNewMessageServer(messages.get(messages.size() - 1));
        }

        /**
         * Walks the cached length and keeps each downloaded question whose id differs at that
         * index, then adds every downloaded item past the last cached index. Example: cached ids
         * [1,2] and downloaded [1,2,3] give [3]. An empty cached list returns the download
         * unchanged.
         */
        public LinkedList newMessages(LinkedList<REQUEST_DETAIL.Question> MessaggiRiScaricati, LinkedList<REQUEST_DETAIL.Question> MessaggiAttuali) {
            LinkedList<REQUEST_DETAIL.Question> messaggiDifferenza = new LinkedList();
            int index = 0;

            if (MessaggiAttuali.size() != 0) {
                int i;
                for (i = 0; i < MessaggiAttuali.size(); i++) {
                    if (!MessaggiRiScaricati.get(i).getQuestion_id().equals(MessaggiAttuali.get(i).getQuestion_id()))
                        messaggiDifferenza.addLast(MessaggiRiScaricati.get(i));
                    index = i;
                }
                for (i = index + 1; i < MessaggiRiScaricati.size(); i++)
                    messaggiDifferenza.addLast(MessaggiRiScaricati.get(i));
                System.out.println("Messaggi attuali:" + MessaggiAttuali.size() + " Messaggi riscaricati" + MessaggiRiScaricati.size() + " Messaggi nuovi" + messaggiDifferenza.size() + " messaggidifferenza:" + messaggiDifferenza.toString());
                MessaggiRiScaricati = messaggiDifferenza;
                return MessaggiRiScaricati;
            }
            return MessaggiRiScaricati;
        }


        @Override
        protected Boolean doInBackground(Void... params) {
            boolean vuota = false;
            int i;
            // The fresh copy is read back from the static RequestDetailList, first entry.
            REQUEST_DETAIL.REQUEST_DETAIL_REQUEST(getActivity(), detailSped.getId());
            MessaggiRiScaricati = REQUEST_DETAIL.RequestDetailList.get(0).getListQuestions();
            // Only a change in the number of questions counts as new data; with equal counts the
            // cached list is kept as it is.
            if (MessaggiRiScaricati.size() != detailSped.getListQuestions().size()) {
                checkMex = true;
                vuota = false;
                final LinkedList<REQUEST_DETAIL.Question> messaggiNuovi = newMessages(MessaggiRiScaricati,detailSped.getListQuestions());
                // New question rows, and their answer rows, are added through the handler so the
                // adapter's list only changes on the main thread.
                handler.post(new Runnable() {
                    public void run() {
                        for (int i = 0; i < messaggiNuovi.size(); i++) {
                            messages.add(new Message(messaggiNuovi.get(i).getQuestion_text(), false));
                            if (!"null".equals(messaggiNuovi.get(i).getAnswer_text())) {
                                messages.add(new Message(messaggiNuovi.get(i).getAnswer_text(), true));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                // The download becomes the baseline for the next poll.
                detailSped.setListQuestions(MessaggiRiScaricati);
            } else if (MessaggiRiScaricati.size() == 0 && detailSped.getListQuestions().size() == 0) {
                System.out.println("Lista di domande vuote!");
                vuota = true;
            }
            System.out.println("UpdateMessages doInBackground");
            return vuota;
        }
    }


}
