/*
 * Fetches the vehicle equipment list and stores it as VehicleEquipmentsXML.xml in the app's
 * private files directory, with a matching reader that loads it back. Creation first triggers
 * VEHICLE_EQUIPMENTS.VEHICLE_EQUIPMENTS_REQUEST, then takes the result from that class's static
 * list getter, so the order of those two calls matters. Serialization and deserialization both use
 * the same root wrapper through Simple XML's Persister. A missing or unreadable file makes the
 * reader return an empty list.
 */
package velrario.utils;

import android.content.Context;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.webapi.VEHICLE_EQUIPMENTS;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class VehicleEquipmentsXML {



    /**
     * Creates XML configuration files based o the request information
     * @param context
     *
     */

    public static boolean createVehicleEquipmentsXML(Context context) {
        boolean ok = false;
        // Without a connection only a toast appears; the method returns false and does not touch
        // the cached file.
        if (!Utils.isConnectedToInternet(context)) {
            SuperToast.create(context, context.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM,
                    Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
        } else {
            // Only the write below is inside the try, so an exception raised by this fetch
            // propagates to the caller instead of producing false.
            VEHICLE_EQUIPMENTS.VEHICLE_EQUIPMENTS_REQUEST(context);
            LinkedList<VEHICLE_EQUIPMENTS.VehicleEquipments> VehicleEquipmentList = VEHICLE_EQUIPMENTS.getVehicleEquipmentssList();
            Serializer serializer = new Persister();
            VehicleEquipmentsWRAPPER_xml VehicleEquipmentWrapper = new VehicleEquipmentsWRAPPER_xml(VehicleEquipmentList);
            // The name is fixed, so every successful write replaces the last one; the reader opens
            // this same path.
            File resultVehicleEquipment = new File(context.getFilesDir() + "/VehicleEquipmentsXML.xml");
            try {
                serializer.write(VehicleEquipmentWrapper, resultVehicleEquipment);
                ok = true;
            } catch (Exception e){
                e.printStackTrace();
            }

        }
        return ok;
    }

    @Root
    public static class VehicleEquipmentsWRAPPER_xml {

        /**
         * Simple XML maps this field to the element list of the root. Reading relies on the no-arg
         * constructor, then fills this field.
         */
        @ElementList()
        private LinkedList<VEHICLE_EQUIPMENTS.VehicleEquipments> VehicleEquipmentList;

        public VehicleEquipmentsWRAPPER_xml() {
            super();
        }

        public VehicleEquipmentsWRAPPER_xml(LinkedList<VEHICLE_EQUIPMENTS.VehicleEquipments> VehicleEquipment) {
            super();
            VehicleEquipmentList = VehicleEquipment;
        }

        public LinkedList<VEHICLE_EQUIPMENTS.VehicleEquipments> getVehicleEquipmentList() {
            return VehicleEquipmentList;
        }
    }

    /**
     * Read the configuration file in XML format and return a List object
     */

    public static LinkedList<VEHICLE_EQUIPMENTS.VehicleEquipments> readVehicleEquipmentXML(Context context) {

        Serializer Deserializer = new Persister();
        File sourceVehicleEquipmentXML;
        VehicleEquipmentsWRAPPER_xml deserializeVehicleEquipmentXML = null;
        sourceVehicleEquipmentXML = new File(context.getFilesDir() + "/VehicleEquipmentsXML.xml");
        // A missing file or parse error is printed and leaves the wrapper null, which the check
        // below handles.
        try {
            deserializeVehicleEquipmentXML = Deserializer.read(VehicleEquipmentsWRAPPER_xml.class, sourceVehicleEquipmentXML);
            System.out.println("Lista VehicleEquipment letta da XML file:" + deserializeVehicleEquipmentXML.getVehicleEquipmentList());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers receive an empty list here instead of null when reading failed.
        if (deserializeVehicleEquipmentXML == null) {
            return new LinkedList<VEHICLE_EQUIPMENTS.VehicleEquipments>();
        }
        return deserializeVehicleEquipmentXML.getVehicleEquipmentList();

    }
}
