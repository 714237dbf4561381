package velrario.utils;

import android.content.Context;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.webapi.ADDRESS_TYPES;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Caches the address types from the web API in an XML file under the app's files directory.
 */
public class AddressTypeXML {

	//crea il file AddressType XML
	public static boolean createAddressTypeXML(Context context) {
		boolean ok = false;
		
		// When offline it shows a toast and returns false, leaving any existing file as it was.
		// The toast is shown directly, so this path expects the UI thread.
		if (!Utils.isConnectedToInternet(context)) {
			SuperToast.create(context, context.getString(R.string.login_connessione_assente),SuperToast.Duration.MEDIUM, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
			return ok;
		}
		else{
			//chiama la richiesta AddressType della API WEB
			ADDRESS_TYPES.ADDRESS_TYPES_REQUEST(context);
			
			//memorizza la lista di addressType restituita dalla API WEB
			LinkedList<ADDRESS_TYPES.AddressType> addressTypeList = ADDRESS_TYPES.getAddressTypesList();
			//inizializza il serializzatore per la scrittura del file XML

			Serializer serializer = new Persister();
			//recupera la lista di addressType
			AddressTypeWRAPPER_xml addressTypeWrapper = new AddressTypeWRAPPER_xml(addressTypeList);
	        
	        //scrive la lista di addressType su un file XML
	        File resultAddressType = new File(context.getFilesDir()+"/addressTypeXML.xml");
	        // write replaces the whole file. On failure the exception is printed and false is
	        // returned.
	        try {
	            serializer.write(addressTypeWrapper, resultAddressType);	
	            ok = true;
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
        }
        return ok;
	}
	
	//legge il file AddressType XML e lo restituisce come lista di addressType
	public static LinkedList<ADDRESS_TYPES.AddressType> readDateTypeXML(Context context) {
		//inizializza il deserializzatore per la lettura del file XML
		Serializer Deserializer = new Persister();
		//recupera la lista di addressType dal file
        File sourceAddressTypeXML = new File(context.getFilesDir()+"/addressTypeXML.xml");
        AddressTypeWRAPPER_xml deserializeAddressTypeXML = null;
        // A missing or unparsable file yields an empty list rather than null.
        try {
        	
        	deserializeAddressTypeXML = Deserializer.read(AddressTypeWRAPPER_xml.class, sourceAddressTypeXML);
        	
        	System.out.println("Lista addressType letta da XML file:"+deserializeAddressTypeXML.getAddressTypesList());


		} catch (Exception e) {
			e.printStackTrace();
		}
		if (deserializeAddressTypeXML == null) {
			return new LinkedList<ADDRESS_TYPES.AddressType>();
		}
		return deserializeAddressTypeXML.getAddressTypesList();
	}
	
	//classe wrapper per il simpleFramework
	@Root
	public static class AddressTypeWRAPPER_xml {
		
		/**
		 * Simple uses the field name as the element name, so renaming the field stops existing
		 * files from being read.
		 */
		@ElementList
		private LinkedList<ADDRESS_TYPES.AddressType> addressTypesList;
		
	
		/**
		 * Persister creates the wrapper through this constructor before it fills the field.
		 */
		public AddressTypeWRAPPER_xml(){	}
		
		public AddressTypeWRAPPER_xml(LinkedList<ADDRESS_TYPES.AddressType> addressType) {
			addressTypesList = addressType;  
		}
		
		public LinkedList<ADDRESS_TYPES.AddressType> getAddressTypesList() {
			return addressTypesList; 
		}
	}
}
