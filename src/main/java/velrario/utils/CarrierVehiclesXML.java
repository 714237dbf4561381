package velrario.utils;

import android.content.Context;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.webapi.CARRIER_VEHICLES;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Caches the carrier vehicles from the web API in CarrierVehiclesXML.xml, which readVehicleXLM
 * reads back.
 */
public class CarrierVehiclesXML {

	//crea il file XML di veicoli
	public static boolean createCarrierVehiclesXML(Context context) {
		// When offline it returns false and keeps the previous file. The toast is shown on the
		// calling thread, so that must be the UI thread.
		boolean ok = false;
		if (!Utils.isConnectedToInternet(context)) {
			SuperToast.create(context, context.getString(R.string.login_connessione_assente),SuperToast.Duration.MEDIUM, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
			return ok;
		}
		else{
			//richiama la richiesta di veicoli della API WEB
			CARRIER_VEHICLES.CARRIER_VEHICLE_REQUEST(context);
			//memorizza la lista di veicoli restituita dalla API WEB
			LinkedList<CARRIER_VEHICLES.CarrierVehicle> cvList = CARRIER_VEHICLES.getCarrierVehicleList();

			//inizializza il serializzatore per la scrittura del file XML
			Serializer serializer = new Persister();
	        
	        //incapsula la lista di veicoli nel wrapper
	        VehicleWRAPPER_xml vehicleWrapper = new VehicleWRAPPER_xml(cvList);
	        
	        
	        //creo il file xml lista veicoli
	        File resultVehicle = new File(context.getFilesDir()+"/CarrierVehiclesXML.xml");
	        
	        // A failed write is only printed, and ok then stays false.
	        try {
	            serializer.write(vehicleWrapper, resultVehicle); 
	            ok = true;
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
		}
        return ok;
	}
	
	
	//legge il file XML dei veicoli e lo restituisce come lista di veicoli
	public static LinkedList<CARRIER_VEHICLES.CarrierVehicle> readVehicleXLM(Context context) {
		
		//inizializza il deserializzatore per la lettura del file XML
		Serializer Deserializer = new Persister();
		
		//recupera il file XML dei veicoli sulla memoria e lo legge
        File sourceVehicleXML = new File(context.getFilesDir()+"/CarrierVehiclesXML.xml");
        VehicleWRAPPER_xml deserializeVehicleXML = null; 
        
        try {        	
        	deserializeVehicleXML = Deserializer.read(VehicleWRAPPER_xml.class, sourceVehicleXML);        	
        	System.out.println("Lista veicoli letta da XML file:"+deserializeVehicleXML.getcvList());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing or unreadable file gives an empty list, so callers never receive null from
		// here.
		return deserializeVehicleXML != null ? deserializeVehicleXML.getcvList() : new LinkedList<CARRIER_VEHICLES.CarrierVehicle>();
	}

	
	
	
	//classe wrapper per il simpleFramework
	@Root
	public static class VehicleWRAPPER_xml {
		
		/**
		 * The element in the file is named after this field, so a rename makes files written
		 * earlier unreadable.
		 */
		@ElementList
		private LinkedList<CARRIER_VEHICLES.CarrierVehicle> CarrierVehicleList;
		
	
		/**
		 * Persister instantiates the wrapper through this constructor during read.
		 */
		public VehicleWRAPPER_xml(){	}
		
		public VehicleWRAPPER_xml(LinkedList<CARRIER_VEHICLES.CarrierVehicle> CarrierVehicle) {
			CarrierVehicleList = CarrierVehicle;  
		}
		
		public LinkedList<CARRIER_VEHICLES.CarrierVehicle> getcvList() {
			return CarrierVehicleList; 
		}
	}
}
