package velrario.push.azure;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.microsoft.windowsazure.notifications.NotificationsHandler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.UUID;

import velrario.fragment_test.R;
import velrario.fragments.messaggi.activity_conversazione_preventivo_preview;
import velrario.fragments.messaggi.activity_conversazione_richiesta_preview;
import velrario.fragments.messaggi.fragment_conversazioni_listcards;
import velrario.fragments.richiesta.fragment_richiesta_tabsV3;
import velrario.fragments.trasporti_venduti.activity_trasporto_venduto_dettaglio;
import velrario.utils.ConversationDetailXML;
import velrario.utils.ConversationXML;
import velrario.utils.GenericSharedPreference;
import velrario.webapi.CONVERSAZIONI;
import velrario.webapi.CONVERSAZIONI_MESSAGGI;

//Classe contenente metodi e variabili statiche
public class pushAzure_handler extends NotificationsHandler {

    /**
     * Holds the last built Notification; each setNumber call replaces it, and notify posts
     * whatever is here at that moment.
     */
    Notification mBuilder;
    PendingIntent contentIntent;
    private NotificationManager mNotificationManager;
    public static final int NOTIFICATION_ID = 1;
    public static int notificationMessageCounter = 0;
    public static int notificationCounter = 0;
    public static int notificationMessageCounterDomande = 0;
    public static int notificationMessageCounterRisposte = 0;
    public static int notificationCounterPreventiviVenduti=0;
    public static int notificationCounterRichiesteDirette;
    public static int notificationCounterRichiesteRicevute;

    public static String titoloNotifica;
    public static Context contesto;
    public static GenericSharedPreference tinydb;
    public static OnPageNotificationNumberListener pageListener;

    /* FORSE DA TOGLIERE, DI SEGUITO*/
    public static ArrayList<String> listaNotificheMessaggiDomande= new ArrayList<String>();
    public static ArrayList<String> listaNotificheMessaggiRisposte= new ArrayList<String>();
    public static ArrayList<String> listaNotificheRichiesteDirette= new ArrayList<String>();
    public static ArrayList<String> listaNotificheRichieste= new ArrayList<String>();
    public static ArrayList<String> listaNotifichePreventiviVenduti = new ArrayList<String>();
    /*FORSE DA TOGLIERE, DI PRIMA*/

    /*Variabili della singola notifica*/
    public static int notificationId = 0;
    public static String nhId;
    public static String nhType;
    public static String nhTitle;
    public static String entityId;
    public static String entity;
    public static String RichiestaCompleta;
    public static String RichiestaId;
    public static String RichiestaTitolo;
    public static String usernameCliente;
    public static String rispostaOdomanda;
    public static String rispostaOdomanda_date;
    public static String domanda_della_risposta;
    public static String domanda_della_risposta_data;
    public static String PreventivoCosto;

    /*Variabili e metodi per la notifica generica*/
    public interface OnPageNotificationNumberListener{ void setNotificationNumber(int i);}

    @Override
    /*Metodo chiamato alla ricezione di una notifica*/
    public void onReceive(Context context, Bundle bundle) {
        // Every received message overwrites these static fields, and sendNotification and
        // setNumber read them, so they always describe the latest message only.
        contesto = context;
        nhType = bundle.getString("type");
        nhId = bundle.getString("id");
        nhTitle = bundle.getString("text");
        entityId = bundle.getString("entityid");
        entity = bundle.getString("entity");
        RichiestaCompleta = bundle.toString();

        RichiestaId = bundle.getString ("shipmentRequestId");
        RichiestaTitolo = bundle.getString ("shipmentRequestTitle");
        usernameCliente = bundle.getString ("username");
        // "text" is read twice, so nhTitle and rispostaOdomanda always hold the same value.
        rispostaOdomanda = bundle.getString ("text");   // questo contiene il messaggio e' sia per richieste sia per preventivi ma il messaggio per le richieste e' duplicato nel title!
        rispostaOdomanda_date = bundle.getString ("date");
        domanda_della_risposta = bundle.getString ("question");
        domanda_della_risposta_data = bundle.getString ("questionDate");
        PreventivoCosto = bundle.getString ("price");

        // A new preference wrapper is built for each message, bound to the context of that
        // message.
        tinydb =new GenericSharedPreference(contesto);

        sendNotification(nhType, nhId, nhTitle, entity, entityId);

    } //fino a qua onRecive

    /*Metodo chiamato per assegnare il numero alla notifica generica*/
    public void setNumber(int n, ArrayList<String> messagginotifiche){
        // Lines are added in list order; an empty list leaves the expanded view with only its
        // title. contentIntent must already be set, because this overload reads the field.
        NotificationCompat.InboxStyle inboxStyle=new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(contesto.getResources().getString(R.string.notifica_espanse_titolo));
        for(int i=0; i<messagginotifiche.size(); i++){
            inboxStyle.addLine(messagginotifiche.get(i));
        }
        // setDefaults(3) is DEFAULT_SOUND plus DEFAULT_VIBRATE. The light value is a colour
        // followed by 300 ms on and 100 ms off.
        mBuilder =
                new NotificationCompat.Builder(contesto).
                        setDefaults(3).
                        setLights(0x1B8FCC, 300, 100).
                        setContentTitle(titoloNotifica).
                        setContentText(nhTitle).
                        setSmallIcon(R.drawable.ic_notification_icon).
                        setStyle(inboxStyle).
                        setTicker(titoloNotifica).
                        setNumber(n).
                        setContentIntent(contentIntent).
                        build();
        // Auto-cancel removes the notification when the user taps it.
        mBuilder.flags |= Notification.FLAG_AUTO_CANCEL;
    }

    /*Metodo chiamato per assegnare il numero alla notifica singola*/
    public void setNumber(int n, PendingIntent pend){
            // This overload has no expanded style; the text comes from titoloNotifica and nhTitle,
            // so both must be set before the call.
            mBuilder =
                    new NotificationCompat.Builder(contesto).
                            setDefaults(3).
                            setLights(0x1B8FCC, 300, 100).
                            setContentTitle(titoloNotifica).
                            setContentText(nhTitle).
                            setSmallIcon(R.drawable.ic_notification_icon).
                            setTicker(titoloNotifica).
                            setNumber(n).
                            setContentIntent(pend).
                            build();

            mBuilder.flags |= Notification.FLAG_AUTO_CANCEL;
    }

    /*Metodo chiamato per avviare una notifica */
    @SuppressLint("NewApi")
    private void sendNotification(String msgType, String msgId, String msgTitle, String entity, String entityId) {

        // The checks below are independent ifs, not else-ifs, so a type that matches several
        // string resources runs every matching branch. A null msgType matches none and posts
        // nothing. Routing depends on those string resources, so changing one changes which branch
        // fires.
        mNotificationManager = (NotificationManager) contesto.getSystemService(Context.NOTIFICATION_SERVICE);

        /* ********************************************************************************************** */
        /* PREVENTIVI VENDUTI */
        /* ********************************************************************************************** */
        if(contesto.getString(R.string.notifica_preventivo_venduto).equals(msgType)) {
            titoloNotifica =contesto.getString(R.string.notifica_nuovo_preventivo_venduto);

            //return a chiamare l'activity
            activity_trasporto_venduto_dettaglio dettaglioPreventivo  = new activity_trasporto_venduto_dettaglio();

            //salvati su intent msgId
            Intent myIntent = new Intent(contesto, dettaglioPreventivo.getClass());
            myIntent.putExtra("id", msgId);

            // A random action makes every Intent distinct for PendingIntent matching, so each
            // notification gets its own PendingIntent with its own extras instead of reusing one
            // made for an earlier notification.
            myIntent.setAction(UUID.randomUUID()+"");
            // With FLAG_UPDATE_CURRENT, a matching existing PendingIntent gets its extras replaced
            // by these.
            contentIntent = PendingIntent.getActivity(contesto, (int) Math.random() * 100, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // assegno alla notifica l'intent
            setNumber(0, contentIntent);
            // A fresh id on each post keeps earlier notifications of this kind visible instead of
            // replacing them; the counter is static, so it keeps growing across handler instances.
            mNotificationManager.notify(++notificationId, mBuilder);
        }

        /* ********************************************************************************************** */
        /* RICHIESTE RICEVUTE */
        /* ********************************************************************************************** */
        if (contesto.getString(R.string.notifica_richiesta_interessante).equals(msgType)) {
            titoloNotifica =contesto.getString(R.string.notifica_nuova_richiesta);

            //return a chiamare l'activity
            fragment_richiesta_tabsV3 dettaglioTabs = new fragment_richiesta_tabsV3();

            Intent myIntent = new Intent(contesto, dettaglioTabs.getClass());
            myIntent.putExtra("id", msgId);

            // per sicurezza
            if (RichiestaCompleta.contains("Bundle[{\"")){
                myIntent.putExtra("richiesta", RichiestaCompleta);
            }

            myIntent.putExtra("fromNotification", true);
            myIntent.setAction(UUID.randomUUID()+"");
            contentIntent = PendingIntent.getActivity(contesto, (int) Math.random() * 100, myIntent, 0);

            // assegno alla notifica l'intent
            setNumber(0, contentIntent);
            mNotificationManager.notify(++notificationId, mBuilder);
        }

        /* ********************************************************************************************** */
        /* RICHIESTE DIRETTE */
        /* ********************************************************************************************** */
        if (contesto.getString(R.string.notifica_richiesta_diretta).equals(msgType)) {
            titoloNotifica =contesto.getString(R.string.notifica_nuova_richiesta_diretta);

            //return a chiamare l'activity
            fragment_richiesta_tabsV3 dettaglioTabs = new fragment_richiesta_tabsV3();

            //salvati su intent msgId
            Intent myIntent = new Intent(contesto, dettaglioTabs.getClass());
            myIntent.putExtra("id", msgId);
            myIntent.setAction(UUID.randomUUID() + "");
            contentIntent = PendingIntent.getActivity(contesto, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // assegno alla notifica l'intent
            setNumber(0, contentIntent);
            mNotificationManager.notify(++notificationId, mBuilder);
        }


        /* ********************************************************************************************** */
        /* DOMANDE */
        /* ********************************************************************************************** */
        if(contesto.getString(R.string.notifica_domanda_ricevuta).equals(msgType) && contesto.getString(R.string.notifica_preventivo).equals(entity)) {
            titoloNotifica =contesto.getString(R.string.notifica_nuova_domanda);

            // One static counter counts both questions and answers, and nothing here resets it.
            notificationMessageCounter++;
            // pageListener stays null until onRegistered runs, so the count is only pushed to a
            // page after registration.
            if (pageListener != null) {pageListener.setNotificationNumber(notificationMessageCounter);}

            System.out.println("Messaggio della notifica:"+msgType+" "+msgId+" "+msgTitle);

            Intent Intent1 = new Intent().setClass(contesto, new activity_conversazione_preventivo_preview().getClass());
            // "2" must stay equal to tipo below and to the type passed for new preventivo
            // messages, since it builds the preference key and the conversation lookup.
            Intent1.putExtra("entityType","2");   // tipo 2 = preventivo
            Intent1.putExtra("entityId", entityId);   // entityid
            Intent1.putExtra("fromNotification", true);
            Intent1.putExtra("msgId", msgId);   // id del messaggio
            Intent1.putExtra("msgQuestion", rispostaOdomanda);   // la domanda in questo caso
            Intent1.putExtra("msgQuestionDate", rispostaOdomanda_date);
            Intent1.putExtra("msgShipmentRequestId", RichiestaId);
            Intent1.putExtra("msgShipmentRequestTitle", RichiestaTitolo);
            Intent1.putExtra("msgClienteUsername", usernameCliente);
            Intent1.putExtra("msgPreventivoCosto", PreventivoCosto);

            // NEW_TASK opens the preview in its own task; TASK_ON_HOME takes effect only together
            // with NEW_TASK and sends Back to the home screen.
            Intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            Intent1.setAction(UUID.randomUUID() + "");
            contentIntent = PendingIntent.getActivity(contesto, (int) Math.random() * 100, Intent1, 0);

            // assegno alla notifica l'intent
            setNumber(0, contentIntent);

            final String tipo = "2";

            // Example of the key set after this call: entityId "57" gives "daLeggere_2_57" set to
            // true.
            fragment_conversazioni_listcards.notifyAdapterForNotification(tipo, entityId); // serve per aggiornare in automatico la listView delle conversazioni

            // accendo il pallino rosso
            tinydb.putBoolean("daLeggere_"+tipo+"_"+entityId,true);
            // A random UUID tag makes each tag and id pair distinct, so a new question
            // notification is added beside earlier ones rather than replacing them.
            mNotificationManager.notify(UUID.randomUUID() + "", (int) Math.random() * 100 , mBuilder);

            // aggiorno le conversazioni
            aggiornaConversazioni(entityId, tipo);

        }
        /* ********************************************************************************************** */
        /* RISPOSTE */
        /* ********************************************************************************************** */
        if(contesto.getString(R.string.notifica_risposta_ricevuta).equals(msgType) && contesto.getString(R.string.notifica_richiesta).equals(entity)){
            notificationMessageCounter++;

            if (pageListener != null) {pageListener.setNotificationNumber(notificationMessageCounter);}
            //msgId = id del messaggio
            //msgTitle = testo della notifica

            System.out.println("Messaggio della notifica:"+msgType+" "+msgId+" "+msgTitle);
            titoloNotifica =contesto.getString(R.string.notifica_nuova_risposta);

            Intent myIntent = new Intent().setClass(contesto, new activity_conversazione_richiesta_preview().getClass());
            // "1" must stay equal to tipo below and to the type passed for new richiesta messages.
            myIntent.putExtra("entityType","1");   // tipo 1 = richiesta
            myIntent.putExtra("entityId",entityId);   // entityid
            myIntent.putExtra("fromNotification",true);
            myIntent.putExtra("msgAnswer", rispostaOdomanda);     // la risposta in questo caso
            myIntent.putExtra("msgAnswerDate",rispostaOdomanda_date);
            myIntent.putExtra("msgId", msgId );   // id stesso
            myIntent.putExtra("msgQuestion",domanda_della_risposta);  // la domanda
            myIntent.putExtra("msgQuestionDate",domanda_della_risposta_data);
            myIntent.putExtra("msgShipmentRequestTitle",RichiestaTitolo);
            myIntent.putExtra("msgClienteUsername",usernameCliente);
            myIntent.setAction(UUID.randomUUID() + "");
            contentIntent = PendingIntent.getActivity(contesto, (int) Math.random() * 100, myIntent, 0);
            setNumber(0, contentIntent);

            final String tipo = "1";

            // aggiorno list view
            fragment_conversazioni_listcards.notifyAdapterForNotification(tipo, entityId); // serve per aggiornare in automatico la listView delle conversazioni

            // accendo il pallino rosso
            tinydb.putBoolean("daLeggere_"+tipo+"_"+entityId,true);
            mNotificationManager.notify(UUID.randomUUID() + "", (int) Math.random() * 100 , mBuilder);

            // aggiorno le conversazioni
            aggiornaConversazioni(entityId, tipo);

        }
        /* ********************************************************************************************** */
        /* MESSAGGI 2 = preventivo*/
        /* ********************************************************************************************** */
        if(contesto.getString(R.string.notifica_messaggio_nuovo_preventivo).equals(msgType)) {
            // New messages only refresh the stored conversation detail; no notification is posted
            // for them.
            ConversationDetailXML.createConversationDetailXML(contesto, "2", entityId);
        }

        /* ********************************************************************************************** */
        /* MESSAGGI 1 = richiesta*/
        /* ********************************************************************************************** */
        if(contesto.getString(R.string.notifica_messaggio_nuovo_richiesta).equals(msgType)) {
            ConversationDetailXML.createConversationDetailXML(contesto, "1", entityId);
        }



       /* ********************************************************************************************** */
       /* FINE NOTIFICHE */
       /* ********************************************************************************************** */

    }

    // ricarica le conversazioni e incrementa il contatore delle nuove risposte della conversazione indicata
    public void aggiornaConversazioni(String entityId, String entityType){

        // Both resource strings must parse as integers, or parseInt throws NumberFormatException
        // before anything is counted. The XML is reloaded first so the read below sees fresh data.
        ConversationXML.createConversationXML(contesto, Integer.parseInt(contesto.getResources().getString(R.string.pageConversazione)), Integer.parseInt(contesto.getResources().getString(R.string.AllRecordsConversazioni)));
        // The counters are bumped only when fragment_conversazioni_listcards.ca is null.
        if(fragment_conversazioni_listcards.ca == null){
            LinkedList<CONVERSAZIONI.Conversation> conversazioni = ConversationXML.readConversationXML(contesto);

            for (int i=0; i<conversazioni.size();i++){
                // A match needs both the id and the type, because ids of the two entity types are
                // compared separately.
                if(conversazioni.get(i).getEntityId().equals(entityId) && conversazioni.get(i).getEntityType().equals(entityType)){

                    if(entityType.equals("1")) {
                        // The count is stored as a string, for example "3" becomes "4"; a
                        // non-numeric count throws NumberFormatException.
                        conversazioni.get(i).setNewAnswersCount("" + (Integer.parseInt(conversazioni.get(i).getNewAnswersCount()) + 1));
                    }

                    if(entityType.equals("2")) {
                        conversazioni.get(i).setNewAnswersCount("" + (Integer.parseInt(conversazioni.get(i).getNewAnswersCount()) + 1));
                    }
                }
            }
        }
    }

    public void aggiungiDomanda(String type, String entityId, String msgTitle){
        // get(0) and getLast throw if the stored conversation or its message list is empty. The
        // last stored message is reused as the template for the added entry, and its fields are
        // overwritten below.
        LinkedList<CONVERSAZIONI_MESSAGGI.Conversation.Question> conversazione = ConversationDetailXML.readConversationDetailXML(contesto, type, entityId).get(0).getMessageList();
        CONVERSAZIONI_MESSAGGI.Conversation.Question nuovaQuestion = conversazione.getLast();
        nuovaQuestion.setQuestion_fromProfileInfo_username("from");
        nuovaQuestion.setQuestion_toProfileInfo_username("to");
        nuovaQuestion.setQuestion_text(msgTitle);
        nuovaQuestion.setQuestion_fromProfileInfo_photoProfile_filePath("");
        nuovaQuestion.setQuestion_toProfileInfo_photoProfile_filePath("");
        ConversationDetailXML.aggiungiDomandaRispostaXML(contesto,type,entityId,nuovaQuestion);
    }

    public void aggiungiRisposta(String type, String entityId, String msgTitle){
        // Same steps as aggiungiDomanda: the last stored message is overwritten with placeholder
        // users, empty photo paths and msgTitle, then added.
        LinkedList<CONVERSAZIONI_MESSAGGI.Conversation.Question> conversazione = ConversationDetailXML.readConversationDetailXML(contesto, type, entityId).get(0).getMessageList();
        CONVERSAZIONI_MESSAGGI.Conversation.Question nuovaQuestion = conversazione.getLast();
        nuovaQuestion.setQuestion_fromProfileInfo_username("from");
        nuovaQuestion.setQuestion_toProfileInfo_username("to");
        nuovaQuestion.setQuestion_text(msgTitle);
        nuovaQuestion.setQuestion_fromProfileInfo_photoProfile_filePath("");
        nuovaQuestion.setQuestion_toProfileInfo_photoProfile_filePath("");
        ConversationDetailXML.aggiungiDomandaRispostaXML(contesto,type,entityId,nuovaQuestion);
    }


    @Override
    public void onRegistered(final Context context, final String gcmRegistrationId) {
        super.onRegistered(context, gcmRegistrationId);
        // When the registering context implements the listener, it receives the counts; otherwise
        // a no-op listener is installed and the counts are dropped.
        if ((Activity) context instanceof OnPageNotificationNumberListener) {
            pageListener = (OnPageNotificationNumberListener) context;
        } else {
            pageListener = new OnPageNotificationNumberListener() {
                @Override
                public void setNotificationNumber(int i) {
                }
            };
        }
    }


}
