/*
 * Downloads the continent list and caches it as geoContinentsXML.xml in the app's private files
 * directory, with a reader that loads it back. The create method calls
 * GEO_CONTINENTS.GEO_CONTINENTS_REQUEST and then reads the static list through
 * GEO_CONTINENTS.getContinentList, so the request must have filled that list first. One root
 * wrapper class is used both ways with Simple XML's Persister. When the file is missing or cannot
 * be parsed, the reader returns an empty list.
 */
package velrario.utils;

import android.content.Context;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.webapi.GEO_CONTINENTS;
import velrario.webapi.GEO_CONTINENTS.Continent;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class geoContinentsXML {



    /**
     * Creates XML configuration files based o the request information
     * @param context
     *
     */

    public static boolean createGeoContinentsXML(Context context) {
        boolean ok = false;
        // Offline, a toast is shown and false returned, and no file is written.
        if (!Utils.isConnectedToInternet(context)) {
            SuperToast.create(context, context.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM,
                    Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
        } else {
            // Outside the try, so an exception from the fetch reaches the caller instead of
            // turning into false.
            GEO_CONTINENTS.GEO_CONTINENTS_REQUEST(context);
            LinkedList<Continent> continentList = GEO_CONTINENTS.getContinentList();
            Serializer serializer = new Persister();
            ContinentWRAPPER_xml continentWrapper = new ContinentWRAPPER_xml(continentList);
            // A fixed file name: each successful call replaces the previous cache, and
            // readContinentXLM opens the same path.
            File resultContinent = new File(context.getFilesDir() + "/geoContinentsXML.xml");
            try {
                serializer.write(continentWrapper, resultContinent);
                ok = true;
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return ok;
    }

    @Root
    public static class ContinentWRAPPER_xml {

        /**
         * The continent list is the wrapper's only field. Persister writes it as the element list
         * and fills it after building the wrapper through the no-arg constructor.
         */
        @ElementList()
        private LinkedList<Continent> ContinentList;

        public ContinentWRAPPER_xml() {
            super();
        }

        public ContinentWRAPPER_xml(LinkedList<Continent> ContinentList) {
            super();
            this.ContinentList = ContinentList;
        }

        public LinkedList<Continent> getContinentList() {
            return ContinentList;
        }
    }

    /**
     * Read the configuration file in XML format and return a List object
     */

    public static LinkedList<Continent> readContinentXLM(Context context) {

        Serializer Deserializer = new Persister();
        File sourceContinentXML;
        ContinentWRAPPER_xml deserializeContinentXML = null;
        sourceContinentXML = new File(context.getFilesDir() + "/geoContinentsXML.xml");
        // A read or parse failure is printed and leaves the wrapper null.
        try {
            deserializeContinentXML = Deserializer.read(ContinentWRAPPER_xml.class, sourceContinentXML);
            System.out.println("Lista continenti letta da XML file:" + deserializeContinentXML.getContinentList());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Failed reads give a fresh empty list here instead of null.
        if (deserializeContinentXML == null) {
            return new LinkedList<Continent>();
        }
        return deserializeContinentXML.getContinentList();

    }
}
