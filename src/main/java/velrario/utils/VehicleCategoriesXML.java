/*
 * Downloads the vehicle category list and caches it as VehicleCategoryXML.xml in the app's private
 * files directory, then reads it back on demand. The create method calls
 * VEHICLE_CATEGORIES.VEHICLE_CATEGORIES_REQUEST and only then reads the list from that class's
 * static getter, so the request must finish filling it first. Both directions go through one root
 * wrapper serialized with Simple XML's Persister. The reader returns an empty list instead of
 * failing when the file is missing or unreadable.
 */
package velrario.utils;

import android.content.Context;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.webapi.VEHICLE_CATEGORIES;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class VehicleCategoriesXML {



    /**
     * Creates XML configuration files based o the request information
     * @param context
     *
     */

    public static boolean createVehicleCategoriesXML(Context context) {
        boolean ok = false;
        // Offline, a toast is shown and false returned, and any existing cache file is left as it
        // was.
        if (!Utils.isConnectedToInternet(context)) {
            SuperToast.create(context, context.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM,
                    Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
        } else {
            // The fetch sits outside the try, so an exception it throws reaches the caller instead
            // of becoming a false return; only the write is guarded.
            VEHICLE_CATEGORIES.VEHICLE_CATEGORIES_REQUEST(context);
            LinkedList<VEHICLE_CATEGORIES.VehicleCategory> VehicleCategoryList = VEHICLE_CATEGORIES.getVehicleCategorysList();
            Serializer serializer = new Persister();
            VehicleCategoriesWRAPPER_xml VehicleCategoryWrapper = new VehicleCategoriesWRAPPER_xml(VehicleCategoryList);
            // A fixed file name, so each successful call overwrites the previous cache;
            // readVehicleCategoryXML must use the same name.
            File resultVehicleCategory = new File(context.getFilesDir() + "/VehicleCategoryXML.xml");
            try {
                serializer.write(VehicleCategoryWrapper, resultVehicleCategory);
                ok = true;
            } catch (Exception e){
                e.printStackTrace();
            }

        }
        return ok;
    }

    @Root
    public static class VehicleCategoriesWRAPPER_xml {

        /**
         * Persister writes and reads this field as the root's element list; the no-arg constructor
         * is the one used during deserialization.
         */
        @ElementList()
        private LinkedList<VEHICLE_CATEGORIES.VehicleCategory> VehicleCategoryList;

        public VehicleCategoriesWRAPPER_xml() {
            super();
        }

        public VehicleCategoriesWRAPPER_xml(LinkedList<VEHICLE_CATEGORIES.VehicleCategory> VehicleCategory) {
            super();
            VehicleCategoryList = VehicleCategory;
        }

        public LinkedList<VEHICLE_CATEGORIES.VehicleCategory> getVehicleCategoryList() {
            return VehicleCategoryList;
        }
    }

    /**
     * Read the configuration file in XML format and return a List object
     */

    public static LinkedList<VEHICLE_CATEGORIES.VehicleCategory> readVehicleCategoryXML(Context context) {

        Serializer Deserializer = new Persister();
        File sourceVehicleCategoryXML;
        VehicleCategoriesWRAPPER_xml deserializeVehicleCategoryXML = null;
        sourceVehicleCategoryXML = new File(context.getFilesDir() + "/VehicleCategoryXML.xml");
        // Any failure, including a file that was never created because the device was offline, is
        // printed and leaves the wrapper null.
        try {
            deserializeVehicleCategoryXML = Deserializer.read(VehicleCategoriesWRAPPER_xml.class, sourceVehicleCategoryXML);
            System.out.println("Lista VehicleCategory letta da XML file:" + deserializeVehicleCategoryXML.getVehicleCategoryList());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null wrapper means the read failed, so callers get a fresh empty list from this branch
        // instead of null.
        if (deserializeVehicleCategoryXML == null) {
            return new LinkedList<VEHICLE_CATEGORIES.VehicleCategory>();
        }
        return deserializeVehicleCategoryXML.getVehicleCategoryList();

    }
}
