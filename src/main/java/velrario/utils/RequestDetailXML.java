/*
 * Caches a single request detail as an XML file in the app's private files directory, named by
 * entity id, and reads it back. Writing wraps the detail in a one-element list inside a root
 * wrapper and serializes it with Simple XML's Persister. Reading deserializes the same wrapper
 * from the same file name. One writer takes a detail the caller already holds. The other first
 * fetches it through REQUEST_DETAIL and takes the first entry of that class's static list.
 * Instances keep a context and id so that fetch-and-write can be handed to a thread as a Runnable.
 */
package velrario.utils;

import android.content.Context;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.webapi.REQUEST_DETAIL;
import velrario.webapi.REQUEST_DETAIL.RequestDetail;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class RequestDetailXML implements Runnable{

    /**
     * These are the values run() passes on to createRequestDetailXML; entityType is not assigned
     * anywhere in this class.
     */
    Context context;
    String entityId;
    String entityType;

    public RequestDetailXML(Context context, String entityId){
        this.context = context;
        this.entityId = entityId;
    }

    /**
     *easy approach to create the XML
     * @param data
     */
    public static boolean createRequestDetailXML_fast(Context context, RequestDetail data, String id) {
        // Stays false unless serialization finishes; any exception is printed and swallowed, so
        // the boolean is the caller's only failure signal.
        boolean ok = false;
        try {
            LinkedList<RequestDetail> requestDetailList;
            requestDetailList = new LinkedList<RequestDetail>();
            requestDetailList.add(data);
            Serializer serializer = new Persister();
            RequestDetailWRAPPER_xml requestDetailWrapper = new RequestDetailWRAPPER_xml(requestDetailList);
            File resultConversationDetail;
            // The file name embeds the id, e.g. id 42 gives RequestDetailXML_42.xml under
            // getFilesDir(). readRequestDetailXML builds the same name, so the two must change
            // together.
            resultConversationDetail = new File(context.getFilesDir() + "/RequestDetailXML_"+id+".xml");
            serializer.write(requestDetailWrapper,resultConversationDetail);
            ok = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ok;
    }

    /**
     * Creates XML configuration files based o the request information
     */
    public static boolean createRequestDetailXML(Context context, String entityId) {
        boolean ok = false;
        // With no connection a toast is shown and false returned without touching the file, so any
        // earlier cache for this id stays in place.
        if (!Utils.isConnectedToInternet(context)) {
            SuperToast.create(context, context.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM,
                    Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
        } else {
            try {
                // The fetch fills the static REQUEST_DETAIL.RequestDetailList that the next line
                // reads. If that list is empty, get(0) throws, and the catch turns this into a
                // false return with no file written.
                REQUEST_DETAIL.REQUEST_DETAIL_REQUEST(context, entityId);
                RequestDetail requestDetail = REQUEST_DETAIL.RequestDetailList.get(0);
                LinkedList<RequestDetail> requestDetailList;
                requestDetailList = new LinkedList<RequestDetail>();
                requestDetailList.add(requestDetail);
                Serializer serializer = new Persister();
                RequestDetailWRAPPER_xml requestDetailWrapper = new RequestDetailWRAPPER_xml(requestDetailList);
                File resultConversationDetail;
                resultConversationDetail = new File(context.getFilesDir() + "/RequestDetailXML_" + entityId + ".xml");
                serializer.write(requestDetailWrapper, resultConversationDetail);
                ok = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ok;
    }



    /**
     * Root element of every cached request file. Persister uses the no-arg constructor when
     * reading, and the annotated list field becomes the element list.
     */
    @Root
    public static class RequestDetailWRAPPER_xml {

        @ElementList()
        private LinkedList<RequestDetail> requestDetail;

        public RequestDetailWRAPPER_xml() {
            super();
        }

        public RequestDetailWRAPPER_xml(LinkedList<RequestDetail> requestDetailList) {
            super();
            this.requestDetail = requestDetailList;
        }

        public LinkedList<RequestDetail> getRequestDetail() {
            return requestDetail;
        }
    }

    /**
     * Read the configuration file in XML format and return the list of request details
     */

    public static LinkedList<RequestDetail> readRequestDetailXML(Context context, String  entityId) {

        // A missing or unparsable file leaves the wrapper null, and the method returns a new empty
        // list instead of throwing.
        Serializer Deserializer = new Persister();
        File sourceRequestDetailXML;
        RequestDetailWRAPPER_xml deserializeRequestDetailXML = null;
        sourceRequestDetailXML = new File(context.getFilesDir() + "/RequestDetailXML_"+entityId+".xml");
        try {
            deserializeRequestDetailXML = Deserializer.read(RequestDetailWRAPPER_xml.class, sourceRequestDetailXML);
            System.out.println("richiesta letta da XML file:" + deserializeRequestDetailXML.getRequestDetail());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (deserializeRequestDetailXML == null) {
            return new LinkedList<RequestDetail>();
        }
        return deserializeRequestDetailXML.getRequestDetail();

    }


    /**
     * Runs the network fetch and the file write synchronously on whichever thread calls run(); the
     * boolean result is dropped.
     */
    @Override
    public void run() {
        createRequestDetailXML(context,entityId);
    }
}
