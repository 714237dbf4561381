/*
 * Shows one quote conversation, with each question from the other party and its answers, and lets
 * the user type and send new answers. onCreate reads entityType and entityId from the Intent
 * extras, zeroes the conversation's new-message counts in the conversation list XML, and starts
 * LoadMessages. LoadMessages reads the saved detail file or downloads the conversation, then
 * onPostExecute fills the header and builds one view per question inside messaggiPreventivo.
 * Sending an answer appends a row tagged with a running counter kept in preferences under
 * "RisposteAllaDomandaInserite" and queues the answer in the static poolRisposte list, mirrored as
 * JSON under "listaRisposteDaProcessare". It then starts InvioRisposta, which on success marks the
 * matching row as sent and drops its queue entry. Static fields such as conversazione,
 * messaggiList and poolRisposte are the state shared between the activity, its listeners and its
 * tasks.
 */
package velrario.fragments.messaggi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobsandgeeks.ui.TypefaceTextView;
import com.pkmmte.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import velrario.cards.ConversazioneMessaggiAdapter_preventivo;
import velrario.fragment_test.R;
import velrario.fragments.preventivi_inviati.activity_preventivo_inviato_tabs;
import velrario.fragments.richiesta.fragment_richiesta_tabsV3;
import velrario.push.azure.pushAzure_handler;
import velrario.utils.ConversationDetailXML;
import velrario.utils.ConversationXML;
import velrario.utils.CustomProgressWheel;
import velrario.utils.GenericSharedPreference;
import velrario.utils.Utils;
import velrario.webapi.CONVERSAZIONI;
import velrario.webapi.CONVERSAZIONI_MESSAGGI;
import velrario.webapi.CONVERSAZIONI_NUOVA_RISPOSTA;


public class activity_conversazione_preventivo_Scrollview extends FragmentActivity {

    CircularImageView fotoOwner;
    /**
     * Loading wheel shown while LoadMessages runs; onPostExecute hides it only when messages were
     * obtained.
     */
    CustomProgressWheel progressDialog;
    /**
     * Kept in a field so onBackPressed can cancel the load if the user leaves early.
     */
    LoadMessages loadmessages;
    TextView nomeOwner,numeroPreventivo,titoloRichiesta;
    RelativeLayout intestazioneLayout;
    View nuovaRisposta;
    /**
     * Filled in LoadMessages.doInBackground; onPostExecute uses a null value here to decide that
     * nothing can be shown.
     */
    public static LinkedList<CONVERSAZIONI_MESSAGGI.Conversation.Question> messaggiList;
    /*questa variabile detta se è da aggiornare la lista delle conversazioni in modo da eliminare le conversazioni lette*/
    boolean  daAggiornare=false;
    boolean  pressed=false;
    /**
     * Taken from the Intent extras; together they name the conversation in file names and
     * preference keys, and they stay null when no extras are passed.
     */
    String entityType,entityId;
    Context context;
    LinearLayout LinearRispostaInflate;
    /**
     * Set by LoadMessages before any view is built, then read by the header click listeners, the
     * send listener and LoadConversationDetailXML.
     */
    public static CONVERSAZIONI_MESSAGGI.Conversation conversazione;
    ConversazioneMessaggiAdapter_preventivo cma_preventivo;
    /**
     * Preference wrapper recreated in every onCreate; static so the inner tasks and listeners
     * reach the same instance.
     */
    static GenericSharedPreference tinydb;
    ScrollView scrollViewRisposte;
    int risposteTotali;
    /**
     * rispostaView always points at the answer row inflated most recently, because both the loader
     * and the send listener reassign it before filling it.
     */
    public static LinearLayout rispostaView,messaggiPreventivo;
    LinearLayout listaRisposteLinearLayout;
    LinkedList<View> rispostePresenti;
    /**
     * Answers queued for sending; InvioRisposta.onPreExecute replaces this list with the copy
     * parsed from the saved JSON.
     */
    public static LinkedList<rispostaNonProcessata> poolRisposte;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow acts exactly like the back key; any other item is left to the
        // superclass.
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;

    }


    @Override
    public void onBackPressed() {
        // The parent handles the back press first, then the load task is cancelled so its
        // onPostExecute will not build views for a finishing activity.
        super.onBackPressed();
        loadmessages.cancel(true);
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        // Resets the running answer counter so the row tags start again from 1 on the next visit.
        tinydb.putInt("RisposteAllaDomandaInserite", 0);

        // daAggiornare becomes true only after InvioRisposta gets a successful reply, so the
        // detail file is rebuilt only when an answer was actually sent.
        if(this.daAggiornare) //aggiorno la conversazione_xml se ho appena letto dei nuovi messaggi
        {
            new LoadConversationDetailXML().execute();
        }
        finish();
    }

    @Override
    public View onCreateView(String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Background task that hands the loaded conversation's type and id to
     * ConversationDetailXML.createConversationDetailXML; it reads the static conversazione, so it
     * needs LoadMessages to have set that field first.
     */
    private class LoadConversationDetailXML extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected Void doInBackground(Void... voids) {
            ConversationDetailXML.createConversationDetailXML(activity_conversazione_preventivo_Scrollview.this, activity_conversazione_preventivo_Scrollview.conversazione.getEntityType(), activity_conversazione_preventivo_Scrollview.conversazione.getEntityId());
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_conversazione_messaggi_preventivo_list_v2);
        // Keeps the keyboard closed when the screen opens, even though the layout contains answer
        // input fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        context=this;

        tinydb=new GenericSharedPreference(activity_conversazione_preventivo_Scrollview.this);

        // The counter starts at 0, so the first answer row built gets tag 1.
        tinydb.putInt("RisposteAllaDomandaInserite",0);
        poolRisposte=new LinkedList<rispostaNonProcessata>();
        scrollViewRisposte=(ScrollView)activity_conversazione_preventivo_Scrollview.this.findViewById(R.id.scrollViewRisposte);
        nuovaRisposta=LayoutInflater.from(activity_conversazione_preventivo_Scrollview.this).inflate(R.layout.fragment_conversazione_messaggi_preventivo_list_v2_2,null);
        // The header is hidden until onPostExecute has the owner name, photo and titles to show in
        // it.
        intestazioneLayout=(RelativeLayout) activity_conversazione_preventivo_Scrollview.this.findViewById(R.id.top_conversazioneRelative);

        /*l'intestazione resta nascosta finché i messaggi non sono caricati*/
        intestazioneLayout.setVisibility(View.GONE);

        rispostePresenti= new LinkedList<View>();
        progressDialog=(CustomProgressWheel) findViewById(R.id.dialogPreLoading);

        /*settaggi componenti grafiche della RELATIVE LAYOUT*/
        fotoOwner=(CircularImageView) findViewById(R.id.image_owner);
        nomeOwner=(TextView) findViewById(R.id.cliente_del_messaggio);
        numeroPreventivo=(TextView) findViewById(R.id.nomePreventivo_Messaggio);

        // Creates a activity_preventivo_inviato_tabs object only to obtain its class for the
        // Intent; it reads the static conversazione, which LoadMessages sets.
        numeroPreventivo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity_preventivo_inviato_tabs preventivoInviato=new activity_preventivo_inviato_tabs(conversazione.getEntityId());
                Intent myIntent = new Intent(activity_conversazione_preventivo_Scrollview.this, preventivoInviato.getClass());
                activity_conversazione_preventivo_Scrollview.this.startActivity(myIntent);
            }
        });
        titoloRichiesta=(TextView) findViewById(R.id.nomeRichiesta_Messaggio);
        // Opens the request details screen for the request linked to this conversation, using the
        // same class-only Intent pattern as the quote number.
        titoloRichiesta.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                fragment_richiesta_tabsV3 dettaglioTabs = new fragment_richiesta_tabsV3();
                dettaglioTabs.setId(conversazione.getShipmentRequestId());
                Intent myIntent = new Intent(activity_conversazione_preventivo_Scrollview.this, dettaglioTabs.getClass());
                activity_conversazione_preventivo_Scrollview.this.startActivity(myIntent);
            }
        });
        messaggiPreventivo=(LinearLayout)findViewById(R.id.linearListaRispostePreventivo);

        // Without extras, entityType and entityId stay null and the file names and preference keys
        // built from them contain the text "null".
        if(getIntent().getExtras()!=null)
        {
            entityType=getIntent().getExtras().getString("entityType");
            entityId=getIntent().getExtras().getString("entityId");
        }

        // Must run after the extras are read, because it matches the conversation by entityId and
        // entityType.
        resetNewCounter_manuale();
        loadmessages=new LoadMessages();
        loadmessages.execute();
    }

    /**
     * One holder exists per question item; testoCorriere and dataMessaggioCorriere are reassigned
     * for every answer row, so they refer to the last row built.
     */
    public class ViewHolderRisposta {

        EditText inputTestoCorriere;
        TextView testoCorriere;
        TextView dataMessaggioCorriere;
        TextView testoMittente;
        TextView dataMessaggioMittente;
        Button inviaMessaggo;
        ToggleButton attivaRisposta;
        LinearLayout LinearRisposta;
        LinearLayout noTextInput;
        LinearLayout withTextInput;
    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network gives false.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }



    //metodo che si occupa di scaricare i risultati della richiesta al server tramite thread
    public class LoadMessages extends AsyncTask<Void, Void, String> {

        /**
         * Chooses where the messages come from. When the detail file exists and the unread flag is
         * false, the first conversation is read from the file; otherwise the conversation is
         * downloaded, the flag is cleared, and it is written out. The result string is always
         * null, so onPostExecute checks messaggiList instead.
         */
        @Override
        protected String doInBackground(Void... voids) {
            // Debug print of the unread flag for this conversation.
            System.out.println("Le nuove risposte per ConversationDetailXML_" + entityType + "_" + entityId + ".xml" + " sono:" + tinydb.getBoolean("daLeggere_"+entityType+"_"+entityId));
            String messaggio = null;
            // For type T and id 7, this checks <filesDir>/ConversationDetailXML_T_7.xml and the
            // preference key daLeggere_T_7.
            if (   (new File(getFilesDir() + "/" + "ConversationDetailXML_"+ entityType+"_"+entityId + ".xml").exists()) && (!tinydb.getBoolean("daLeggere_"+entityType+"_"+entityId)) )    //se la conversazione è già salvata in locale e non ci sono risposte da leggere ...
            {
                    /*... leggiamo i messaggi salvati nel file usando ConversationDetailXML e fare il parsing dei risultati*/
                    conversazione=     ConversationDetailXML.readConversationDetailXML(activity_conversazione_preventivo_Scrollview.this, entityType, entityId).get(0);
                    messaggiList=conversazione.getMessageList();

            }
            else                        //altrimenti scarico i messaggi ...
            {
                /*... e creo il file"ConversationDetailXML" provando a scaricarli da web */
                conversazione = CONVERSAZIONI_MESSAGGI.CONVERSAZIONI_MESSAGGI_REQUEST(activity_conversazione_preventivo_Scrollview.this, entityType, entityId);
                messaggiList = conversazione.getMessageList();
                // Clearing the flag lets the next visit use the local file instead of downloading
                // again.
                tinydb.putBoolean("daLeggere_"+entityType+"_"+entityId,false);


                LinkedList<CONVERSAZIONI_MESSAGGI.Conversation> conversazioneList=new LinkedList<CONVERSAZIONI_MESSAGGI.Conversation>();
                conversazioneList.add(conversazione);

                // run() is called directly, so the file write happens on this background thread
                // before onPostExecute starts.
                new ConversationDetailXML(activity_conversazione_preventivo_Scrollview.this, conversazioneList).run();

            }


            return messaggio;
        }

        /**
         * Breadth-first walk that returns v followed by all its descendants level by level, using
         * remove(0) on a list as the queue; a group with children A and B, where A holds C, gives
         * [group, A, B, C].
         */
        private List<View> getAllChildrenBFS(View v) {
            List<View> visited = new ArrayList<View>();
            List<View> unvisited = new ArrayList<View>();
            unvisited.add(v);
            while (!unvisited.isEmpty()) {
                View child = unvisited.remove(0);
                visited.add(child);
                if (!(child instanceof ViewGroup)) continue;
                ViewGroup group = (ViewGroup) child;
                final int childCount = group.getChildCount();
                for (int i=0; i<childCount; i++) unvisited.add(group.getChildAt(i));
            }
            return visited;
        }

        /**
         * Builds the scroll view content. For each question it inflates an item, fills in the
         * question text and date, wires the answer toggle and the send button, and adds one tagged
         * row per existing answer. It then appends the item to messaggiPreventivo and finally
         * scrolls to the bottom.
         */
        private void caricaConversazioneNellaScrollView(LinkedList<CONVERSAZIONI_MESSAGGI.Conversation.Question> messaggiList)
        {
            // Reads the running counter, which is 0 here after onCreate reset it.
            risposteTotali=tinydb.getInt("RisposteAllaDomandaInserite");
            /*CARICO TUTTE LE DOMANDE (con le relative risposte) E LE INSERISCO NELLA SCROLLVIEW*/
            for(int i=0;i<messaggiList.size();i++)
            {
                /*variabile che prende in considerazione la domanda alla volta della lista di domanda che ho scaricato*/
                final CONVERSAZIONI_MESSAGGI.Conversation.Question domandaCliente = messaggiList.get(i);
                /*inflate del layout generale della domanda che contiene all'interno la LinearLayout per la risposta*/
                final LinearLayout item=(LinearLayout) View.inflate(activity_conversazione_preventivo_Scrollview.this,R.layout.fragment_conversazione_messaggi_list_item_preventivo_test_v2, null);
                /*oggetto che subisce un'inflate con n'elementi pari alle risposte alla domanda e sarà aggiunto all'interno della linearLayout */
                listaRisposteLinearLayout=(LinearLayout) item.findViewById(R.id.LinearRisposteCorriere);
                rispostaView = (LinearLayout) View.inflate(activity_conversazione_preventivo_Scrollview.this,R.layout.fragment_conversazione_messaggi_list_item_preventivo_test_v2_risposta, null);

                /*inizializzo il singolo elemento dell'arraylist di tipo viewHolder (contiene tutti i riferimenti ad un messaggio)*/
                final ViewHolderRisposta holder = new ViewHolderRisposta();

                /*inizializzo le componenti di quando viene visualizzata la domanda per la prima volta*/
                holder.testoMittente = (TextView) item.findViewById(R.id.testoMessaggioMittente);
                holder.dataMessaggioMittente = (TextView) item.findViewById(R.id.dataOraMessaggioMittente);

                /*inizializzo il tasto di attivazione della risposta correlata alla domanda*/
                holder.attivaRisposta=( ToggleButton) item.findViewById(R.id.attivaRisposta);
                holder.inputTestoCorriere=(EditText) item.findViewById(R.id.inputTestoMessaggioCorriere);
                holder.inviaMessaggo=(Button)item.findViewById(R.id.inviaMessaggioChat);
                /*Inizializzo il tasto di invio della relativa*/
                holder.inviaMessaggo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(isOnline(activity_conversazione_preventivo_Scrollview.this)) {
                            if (holder.inputTestoCorriere.getText().length() != 0) {
                                rispostaView = (LinearLayout) View.inflate(activity_conversazione_preventivo_Scrollview.this, R.layout.fragment_conversazione_messaggi_list_item_preventivo_test_v2_risposta, null);
                                Calendar calendar = Calendar.getInstance();
                                int year = calendar.get(Calendar.YEAR);
                                // Calendar months count from 0, so the third month gives 2 + 1 =
                                // 3; the date is written day/month/year with no zero padding.
                                int month = calendar.get(Calendar.MONTH) + 1;
                                int day = calendar.get(Calendar.DAY_OF_MONTH);
                                holder.testoCorriere = (TextView) rispostaView.findViewById(R.id.testoMessaggioCorriere);
                                holder.dataMessaggioCorriere = (TextView) rispostaView.findViewById(R.id.dataOraMessaggioCorriere);
                                holder.testoCorriere.setText(holder.inputTestoCorriere.getText().toString());
                                holder.dataMessaggioCorriere.setText(day + "/" + month + "/" + year);
                                Type typelistaRisposte = new TypeToken<LinkedList<rispostaNonProcessata>>() {
                                }.getType();
                                Gson gson=new Gson();

                                // Climbs three parents from the send button to the group whose
                                // first child is the ScrollView holding this question's answer
                                // rows; the casts below depend on that exact layout nesting.
                                ViewGroup questa = (ViewGroup) holder.inviaMessaggo.getParent().getParent().getParent();

                                /*appendo la LinearLayout "rispostaView" al layout della risposta presente in "item"*/
                                ( (LinearLayout)((ScrollView) questa.getChildAt(0)).getChildAt(0)).addView(rispostaView);

                                // Incremented before the queue entry and the tag are made, so the
                                // new row's tag equals the number of rows added since onCreate;
                                // with three answers already loaded, the first sent answer gets
                                // tag 4.
                                tinydb.putInt("RisposteAllaDomandaInserite", tinydb.getInt("RisposteAllaDomandaInserite") + 1);

                                /*memorizzo l'id della domanda in modo da poterla ritrovare*/
                                poolRisposte.add(new rispostaNonProcessata(holder.inputTestoCorriere.getText().toString(), domandaCliente.getQuestion_id(), conversazione.getEntityType(), false, tinydb.getInt("RisposteAllaDomandaInserite")));

                                rispostaView.setTag(tinydb.getInt("RisposteAllaDomandaInserite"));
                                // The queue is saved as JSON before the task starts, because
                                // InvioRisposta.onPreExecute replaces poolRisposte with the list
                                // parsed from this string.
                                String  stringRisposteDaProcessare = gson.toJson(poolRisposte, typelistaRisposte);

                                /*memorizzo nelle shared preferences poolRisposte*/
                                tinydb.putString("listaRisposteDaProcessare", stringRisposteDaProcessare);
                                // The question id and tag come from the last queue entry, the one
                                // added just above; startMyTask lets several sends run at the same
                                // time.
                                startMyTask(new InvioRisposta(holder.inputTestoCorriere.getText().toString(), poolRisposte.getLast().getId(), poolRisposte.getLast().getTag()));
                                // Cleared only after the text has been copied into the row, the
                                // queue entry and the task.
                                holder.inputTestoCorriere.setText("");
                                System.out.println("numero domande inserite NUOVE:" + listaRisposteLinearLayout.getChildCount());
                                ((TypefaceTextView) rispostaView.findViewById(R.id.inviatoNONinviato)).setText(getResources().getString(R.string.icon_clock));
                                ((TypefaceTextView) rispostaView.findViewById(R.id.inviatoNONinviato)).setTextColor(getResources().getColor(R.color.White));
                                tinydb.putInt("ViewRisposte_inserite", messaggiPreventivo.getChildCount());
                            }
                        }
                        else if(holder.inputTestoCorriere.getText().length()!=0)
                            SuperToast.create(context, getResources().getString(R.string.messaggi_problema_connessione), SuperToast.Duration.MEDIUM,  Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
                    }
                });


                /*inizializzo la LinearLayout dell'inputMessaggioRisposta*/
                holder.LinearRisposta=(LinearLayout) item.findViewById(R.id.layout_Risposta);

                /*SEZIONE CHE SI OCCUPA DELL'INIZIALIZZAZIONE DEL TOGGLEBUTTON "RISPONDI ALLA DOMANDA*/
                holder.attivaRisposta.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // Unchecked hides the answer input and uses the green style; checked uses
                        // the grey style, shows the input and scrolls to the question.
                        if(!holder.attivaRisposta.isChecked())
                        {
                            holder.LinearRisposta.setVisibility(View.GONE);
                            holder.attivaRisposta.setTextColor(getResources().getColor(R.color.White));
                            holder.attivaRisposta.setBackground(getResources().getDrawable(R.drawable.bottone_flat_verde));
                        }
                        else{

                            holder.attivaRisposta.setTextColor(getResources().getColor(R.color.velrario_card_text_light));
                            holder.attivaRisposta.setBackground(getResources().getDrawable(R.drawable.bottone_flat_grigio));
                            holder.LinearRisposta.setVisibility(View.VISIBLE);

                            // Two parents up from the answer input is the question's layout, whose
                            // top is used as the scroll target.
                            final LinearLayout vistaDomanda=(LinearLayout) holder.LinearRisposta.getParent().getParent();
                            ViewTreeObserver viewTreeObserver = vistaDomanda.getViewTreeObserver();
                            if (viewTreeObserver.isAlive()) {
                                // This listener removes itself on its first layout callback and
                                // does nothing else.
                                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @SuppressWarnings("deprecation")
                                    @Override
                                    public void onGlobalLayout() {

                                        vistaDomanda.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                });
                            }
                            // Scrolling is posted so it runs after the layout change from showing
                            // the input; a question with answers scrolls 170 pixels further down
                            // than its top.
                            if(domandaCliente.getListaRisposte().size()==0)
                                scrollViewRisposte.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollViewRisposte.smoothScrollTo(0, vistaDomanda.getTop());
                                    }
                                });
                            else
                                scrollViewRisposte.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        System.out.println("altezza:" + vistaDomanda.getHeight());

                                        scrollViewRisposte.smoothScrollTo(0, vistaDomanda.getTop() + 170);
                                    }
                                });
                        }
                    }
                });

            /*Inizializzo i valori del testo della domanda associata al cliente*/
                holder.testoMittente.setText(domandaCliente.getQuestion_text());
                holder.dataMessaggioMittente.setText(domandaCliente.getQuestion_date());

                /*formatto in formato italiano la data del messaggio*/
                int anno = Utils.parseDate(messaggiList.get(i).getQuestion_date()).get(Calendar.YEAR);
                int mese = Utils.parseDate(messaggiList.get(i).getQuestion_date()).get(Calendar.MONTH) + 1;
                int giorno = Utils.parseDate(messaggiList.get(i).getQuestion_date()).get(Calendar.DAY_OF_MONTH);
                holder.dataMessaggioMittente.setText(giorno + "/" + mese + "/" + anno);

                /*devo sapere ogni domanda quante risposte ha*/
                for (int j = 0; j < domandaCliente.getListaRisposte().size(); j++) {
                    rispostaView = (LinearLayout) View.inflate(activity_conversazione_preventivo_Scrollview.this, R.layout.fragment_conversazione_messaggi_list_item_preventivo_test_v2_risposta, null);
                    holder.testoCorriere = (TextView) rispostaView.findViewById(R.id.testoMessaggioCorriere);
                    holder.dataMessaggioCorriere = (TextView) rispostaView.findViewById(R.id.dataOraMessaggioCorriere);

                    if (domandaCliente.getListaRisposte().size() != 0) {
                        holder.testoCorriere.setText(domandaCliente.getListaRisposte().get(j).getAnswer_text());
                        anno = Utils.parseDate(domandaCliente.getListaRisposte().get(j).getAnswer_date()).get(Calendar.YEAR);
                        mese = Utils.parseDate(domandaCliente.getListaRisposte().get(j).getAnswer_date()).get(Calendar.MONTH) + 1;
                        giorno = Utils.parseDate(domandaCliente.getListaRisposte().get(j).getAnswer_date()).get(Calendar.DAY_OF_MONTH);
                        holder.dataMessaggioCorriere.setText(giorno + "/" + mese + "/" + anno);

                        // Each loaded answer row is tagged with the running count; two questions
                        // with 2 and 1 answers give tags 1 and 2, then 3.
                        listaRisposteLinearLayout.addView(rispostaView);
                        /*incremento il valore delle risposte inserite nella scrollview*/
                        tinydb.putInt("RisposteAllaDomandaInserite", tinydb.getInt("RisposteAllaDomandaInserite") + 1);
                        /*setto il tag dell'oggetto "rispostaView" coerentemente al suo numero di aggiunta nella lista*/
                        rispostaView.setTag(tinydb.getInt("RisposteAllaDomandaInserite"));
                    }
                }
             /*aggiungo al layout principale la domanda con le relative risposte*/
                messaggiPreventivo.addView(item);
            }
            // Posted so the scroll to the bottom happens after the newly added items have been
            // laid out.
            scrollViewRisposte.post(new Runnable() {
                @Override
                public void run() {
                    scrollViewRisposte.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }

        /**
         * When messaggiList is null nothing is shown and the wheel stays visible. Otherwise the
         * header is filled from the first question, so at least one question is expected, and then
         * the list is built.
         */
        @Override
        protected void onPostExecute(String result) {
            /*se i messaggi sono stati caricati mostro la conversazione e salvo il file ConversationDetailXML*/
            if (messaggiList != null) {
                titoloRichiesta.setText(getResources().getString(R.string.scheda_messaggi_richiesta)+conversazione.getShipmentRequestTitle());
                numeroPreventivo.setText(getResources().getString(R.string.scheda_preventivi_preventivo_n_v2) + conversazione.getEntityId());
                nomeOwner.setText(messaggiList.get(0).getQuestion_fromProfileInfo_username());
                // Spaces in the photo path are encoded as %20 before loading; the loading drawable
                // shows meanwhile and the user icon is shown on error.
                Picasso.with(activity_conversazione_preventivo_Scrollview.this).load(messaggiList.get(0).getQuestion_fromProfileInfo_photoProfile_filePath().replaceAll(" ","%20")).placeholder(R.drawable.card_photo_loading).error(R.drawable.user_icon).fit().centerCrop().into(fotoOwner);
                progressDialog.setVisibility(View.GONE);
                intestazioneLayout.setVisibility(View.VISIBLE);
                caricaConversazioneNellaScrollView(messaggiList);
                LinkedList<CONVERSAZIONI_MESSAGGI.Conversation> conversazioneList=new LinkedList<CONVERSAZIONI_MESSAGGI.Conversation>();
                conversazioneList.add(conversazione);
                // Writes the detail file only if it does not exist yet; see
                // CreateXMLconversationsDetail_fast.
                CreateXMLconversationsDetail_fast(conversazioneList);
            }
        }
    }

    //metodo per impostare a 0 il counter dei messaggi nuovi di quella determinata conversazione
    public void resetNewCounter_manuale()
    {
        // For the matching conversation, sets the push counter to the stored
        // User_NumberNotification minus this conversation's new-answers count (5 − 2 = 3, for
        // example) and zeroes both new counts. The whole list is then written back even when
        // nothing matched, and a count that is not numeric makes parseInt throw.
        LinkedList<CONVERSAZIONI.Conversation> conversazioni=ConversationXML.readConversationXML(activity_conversazione_preventivo_Scrollview.this);
        for(int i=0;i<conversazioni.size();i++)
        {
            if( conversazioni.get(i).getEntityId().equals(entityId) && conversazioni.get(i).getEntityType().equals(entityType))
            {
                pushAzure_handler.notificationMessageCounter=(tinydb.getInt("User_NumberNotification")-Integer.parseInt(conversazioni.get(i).getNewAnswersCount()));
                conversazioni.get(i).setNewQuestionsCount("0");
                conversazioni.get(i).setNewAnswersCount("0");
            }
        }
        ConversationXML.createConversationXML(activity_conversazione_preventivo_Scrollview.this,conversazioni);

    }

    public void CreateXMLconversationsDetail_fast(LinkedList<CONVERSAZIONI_MESSAGGI.Conversation> list)
    {

        // Math.max keeps the pool size at least 1, because newFixedThreadPool throws
        // IllegalArgumentException for 0 threads when no conversations are saved.
        ExecutorService executor= Executors.newFixedThreadPool(Math.max(1, ConversationXML.readConversationXML(activity_conversazione_preventivo_Scrollview.this).size()));

        // Only a missing detail file leads to a background write; an existing file just produces a
        // log line.
        if(!(new File(getFilesDir()+"/" + "ConversationDetailXML_"+ entityType+"_"+entityId + ".xml").exists()))
        {
            executor.execute(new ConversationDetailXML(activity_conversazione_preventivo_Scrollview.this,list));
            System.out.println("File ConversationDetailXML_"+ entityType+"_" + entityId + ".xml" + " creato!");
        }
        else
            System.out.println("File ConversationDetailXML_"+ entityType+"_" + entityId + ".xml" + " già presente!");
    }

    /**
     * Same check as CreateXMLconversationsDetail_fast, but it builds the writer from a type and
     * id, and these parameters shadow the fields of the same names.
     */
    public void CreateXMLconversationsDetail(String entityType,String entityId)
    {

        ExecutorService executor= Executors.newFixedThreadPool(Math.max(1, ConversationXML.readConversationXML(activity_conversazione_preventivo_Scrollview.this).size()));

        if(!(new File(getFilesDir()+"/" + "ConversationDetailXML_"+ entityType+"_"+entityId + ".xml").exists()))
        {
            executor.execute(new ConversationDetailXML(activity_conversazione_preventivo_Scrollview.this,entityType,entityId));
            System.out.println("File ConversationDetailXML_"+ entityType+"_" + entityId + ".xml" + " creato!");
        }
        else
            System.out.println("File ConversationDetailXML_"+ entityType+"_" + entityId + ".xml" + " già presente!");
    }

    void startMyTask(AsyncTask asyncTask) {
        // From Honeycomb on, plain execute() runs tasks one after another, so the thread pool
        // executor is used to let several answer sends run at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        else
            asyncTask.execute();
    }


    /**
     * A queued answer: its text, question id, entity type, sent flag and the tag shared with its
     * row view. Gson stores it under "listaRisposteDaProcessare" using these field names.
     */
    public class rispostaNonProcessata
    {
        String testo;
        String id;
        String type;
        int tag;
        boolean inviato;
        public rispostaNonProcessata(String testo,String id,String type,boolean inviato,int tag)
        {
            this.testo=testo;
            this.id=id;
            this.type=type;
            this.tag=tag;
            this.inviato=inviato;
        }

        public String getId(){
            return id;
        }
        public int getTag(){
            return tag;
        }
        public boolean isInviato(){
            return inviato;
        }
        public String getType(){
            return type;
        }
        public String getTesto(){
            return testo;
        }
        public void setInviato(boolean inviato)
        {
            this.inviato=inviato;
        }
    }

    /**
     * Sends one answer in the background. onPreExecute reloads the queue from preferences,
     * doInBackground posts the text, and onPostExecute, on success, ticks the row with the
     * matching tag and removes that tag from the queue.
     */
    public class InvioRisposta extends AsyncTask<Void,Boolean,Boolean>
    {
        ProgressDialog dialog;
        String testo , id;
        int tag;
        boolean invioOk=false;
        public InvioRisposta(String testoDomanda,String idDomanda,int tag)
        {
            this.testo=testoDomanda;
            this.id=idDomanda;
            this.tag=tag;
        }

        @Override
        protected void onPreExecute() {
            // A null or empty text cancels the task before doInBackground runs.
            if(testo==null || testo.length()==0)
                cancel(true);
            else
            {
                Type selezionePreventivibin=new TypeToken<LinkedList<rispostaNonProcessata>>(){}.getType();
                // Every task shares this static list, so each onPreExecute overwrites it with the
                // latest saved JSON.
                poolRisposte=(  (new Gson()).fromJson(tinydb.getString("listaRisposteDaProcessare"), selezionePreventivibin));
            }
        }


        @Override
        protected Boolean doInBackground(Void... voids) {
            // The request's Boolean result drives onPostExecute; null or false leaves the clock
            // icon and the queue entry in place.
            return CONVERSAZIONI_NUOVA_RISPOSTA.CONVERSAZIONI_NUOVA_RISPOSTA_REQUEST(activity_conversazione_preventivo_Scrollview.this,id,testo);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Boolean.TRUE.equals treats a null reply the same as false.
            if(!Boolean.TRUE.equals(aBoolean))
                return;
            // Marks that an answer was sent, so onBackPressed rebuilds the detail file.
            daAggiornare=true;
            for(int p=0;p<poolRisposte.size();p++)
            {
                if(poolRisposte.get(p).getTag()==(Integer.parseInt(""+tag)))
                {

                    poolRisposte.get(p).setInviato(true);
                    }
            }

            // Both loops stop as soon as the queue is empty.
            for(int domanda=0;domanda<messaggiPreventivo.getChildCount() && poolRisposte.size()>0;domanda++ ) {

                // Path from each question item to its answer rows: child 1, then its ScrollView at
                // child 0, then the LinearLayout at child 0; it mirrors the nesting the send
                // listener climbs.
                for(int risposta=0;risposta<  ((LinearLayout)((ScrollView)((LinearLayout)((LinearLayout)messaggiPreventivo.getChildAt(domanda)).getChildAt(1)).getChildAt(0)).getChildAt(0)).getChildCount() && poolRisposte.size()>0 ; risposta++)
                {

                    LinearLayout tv=(LinearLayout) ((LinearLayout)((ScrollView)((LinearLayout)((LinearLayout)messaggiPreventivo.getChildAt(domanda)).getChildAt(1)).getChildAt(0)).getChildAt(0)).getChildAt(risposta);
                    // Row tags are the Integers set when the rows were built, so their string form
                    // parses back to the same number as this task's tag.
                    if(
                            (   (tag==Integer.parseInt(""+tv.getTag())))
                            ){
                        TypefaceTextView inv=(TypefaceTextView)tv.findViewById(R.id.inviatoNONinviato);
                        inv.setText(getResources().getString(R.string.icon_spunta_V));
                        inv.setTextColor(getResources().getColor(R.color.White));
                        // Removes every entry carrying this tag; p-- checks again the index that
                        // the removal shifted.
                        for(int p=0;p<poolRisposte.size();p++) if(poolRisposte.get(p).getTag()==tag) poolRisposte.remove(p--);
                        Type typelistaRisposte=new TypeToken<LinkedList<rispostaNonProcessata>>(){}.getType();
                        Gson gson=new Gson();
                        // Saved again so the next task's onPreExecute parses a queue without the
                        // answer that was just sent.
                        String  stringRisposteDaProcessare = gson.toJson(poolRisposte, typelistaRisposte);

                                    /*memorizzo nelle shared preferences poolRisposte*/
                        tinydb.putString("listaRisposteDaProcessare", stringRisposteDaProcessare);
                    }
                }

            }
        }
    }
}
