/*
 * Fetches the countries of one continent and caches them as an XML file whose name combines the
 * continent code and name, with a reader for the same file. The create method calls
 * GEO_COUNTRIES.GEO_COUNTRIES_REQUEST with only the code, then takes the result from that class's
 * static list getter, so that call must finish first. Each continent gets its own file, serialized
 * through a single root wrapper with Simple XML's Persister. The reader returns an empty list when
 * the file is missing or unreadable.
 */
package velrario.utils;

import android.content.Context;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.webapi.GEO_COUNTRIES;
import velrario.webapi.GEO_COUNTRIES.Country;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class geoCountriesXML {

    /**
     * Creates XML configuration files based o the request information
     * @param context
     * @param continentCode
     * @param continentName
     *
     */

    public static boolean createGeoCountriesXML(Context context, String continentCode, String continentName) {
        boolean ok = false;
        // Offline, a toast is shown and false returned without writing anything.
        if (!Utils.isConnectedToInternet(context)) {
            SuperToast.create(context, context.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM,
                    Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
        } else {
            // The request uses only continentCode; continentName affects only the file name.
            // Because the fetch is outside the try, an exception from it propagates to the caller.
            GEO_COUNTRIES.GEO_COUNTRIES_REQUEST(context, continentCode);
            LinkedList<Country> contryList = GEO_COUNTRIES.getCountriesList();
            Serializer serializer = new Persister();
            CountriesWRAPPER_xml regionWrapper = new CountriesWRAPPER_xml(contryList);
            // For example, code EU and name Europe give geoCountriesXML_EU_Europe.xml. The reader
            // must be passed the same code and name to find the file.
            File resultContry = new File(context.getFilesDir() + "/geoCountriesXML_" + continentCode + "_" + continentName + ".xml");
            try {
                serializer.write(regionWrapper, resultContry);
                ok = true;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return ok;
    }

    @Root
    public static class CountriesWRAPPER_xml {

        /**
         * Serialized as the root's element list; Persister fills it after building the wrapper
         * through the no-arg constructor.
         */
        @ElementList()
        private LinkedList<Country> CountriesList;

        public CountriesWRAPPER_xml() {
            super();
        }

        public CountriesWRAPPER_xml(LinkedList<Country> CountriesList) {
            super();
            this.CountriesList = CountriesList;
        }

        public LinkedList<Country> getGeoCountriesList() {
            return CountriesList;
        }
    }

    /**
     * Read the configuration file in XML format and return a List object
     */

    public static LinkedList<Country> readGeoCountriesXLM(Context context, String continentCode, String continentName) {

        Serializer Deserializer = new Persister();
        File sourceCountryXML;
        CountriesWRAPPER_xml deserializeCountryXML = null;
        // The path is built the same way as in createGeoCountriesXML, so a different name for the
        // same code points to a different file.
        sourceCountryXML = new File(context.getFilesDir() + "/geoCountriesXML_" + continentCode + "_" + continentName + ".xml");
        try {
            deserializeCountryXML = Deserializer.read(CountriesWRAPPER_xml.class, sourceCountryXML);
            System.out.println("Lista paesi letta da XML file:" + deserializeCountryXML.getGeoCountriesList());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If nothing was cached for this pair, or the file cannot be parsed, an empty list is
        // returned instead of null.
        if (deserializeCountryXML == null) {
            return new LinkedList<Country>();
        }
        return deserializeCountryXML.getGeoCountriesList();

    }
}
