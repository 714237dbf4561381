package velrario.utils;

import android.content.Context;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.webapi.CARRIER_FEATURES;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Caches carrier features from the web API in CarrierFeaturesXML.xml under the app's files
 * directory.
 */
public class CarrierFeaturesXML {

	//crea il file CarrierFeatures XML
	public static boolean carrierFeaturesXML(Context context) {
		boolean ok = false;
		
		// When offline it shows the toast directly, so it expects the UI thread, and returns false
		// without touching the file.
		if (!Utils.isConnectedToInternet(context)) {
			SuperToast.create(context, context.getString(R.string.login_connessione_assente),SuperToast.Duration.MEDIUM, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
			return ok;
		}
		else{
			//chiama la richiesta CarrierFeatures della API WEB
			CARRIER_FEATURES.CARRIER_FEATURES_REQUEST(context);
			
			//memorizza la lista di feature restituita dalla API WEB
			LinkedList<CARRIER_FEATURES.Feature> featuresList = CARRIER_FEATURES.getFeaturesList();
			//inizializza il serializzatore per la scrittura del file XML

			Serializer serializer = new Persister();
			//recupera la lista di feature
			FeatureTypeWRAPPER_xml featuresWrapper = new FeatureTypeWRAPPER_xml(featuresList);
	        
	        //scrive la lista di feature su un file XML
	        File resultFeatureType = new File(context.getFilesDir()+"/CarrierFeaturesXML.xml");
	        // The file is fully overwritten. Any exception is printed and leaves ok false.
	        try {
	            serializer.write(featuresWrapper, resultFeatureType);	
	            ok = true;
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
        }
        return ok;
	}
	
	
	//legge il file CarrierFeatures XML e lo restituisce come lista di feature
	public static LinkedList<CARRIER_FEATURES.Feature> readFeatureTypeXML(Context context) {
		//inizializza il deserializzatore per la lettura del file XML
		Serializer Deserializer = new Persister();
		//recupera la lista di feature dal file
        File sourceFeatureTypeXML = new File(context.getFilesDir()+"/CarrierFeaturesXML.xml");
        FeatureTypeWRAPPER_xml deserializeFeaturesTypeXML = null;
        
        try {
        	
        	deserializeFeaturesTypeXML = Deserializer.read(FeatureTypeWRAPPER_xml.class, sourceFeatureTypeXML);
        	
        	System.out.println("Lista FeatureType letta da XML file:"+deserializeFeaturesTypeXML.getFeatureTypesList());


		} catch (Exception e) {
			e.printStackTrace();
			// Any read or parse failure, including a missing file, yields an empty list and never
			// null.
			return new LinkedList<CARRIER_FEATURES.Feature>();
		}
		return deserializeFeaturesTypeXML.getFeatureTypesList();
	}
	

	//classe wrapper per il simpleFramework
	@Root
	public static class FeatureTypeWRAPPER_xml {
		
		/**
		 * The field name is the XML element name, so renaming it breaks reading files already
		 * written.
		 */
		@ElementList
		private LinkedList<CARRIER_FEATURES.Feature> FeatureTypesList;
		
	
		/**
		 * Persister needs this constructor to instantiate the wrapper when reading.
		 */
		public FeatureTypeWRAPPER_xml(){	}
		
		public FeatureTypeWRAPPER_xml(LinkedList<CARRIER_FEATURES.Feature> FeatureType) {
			FeatureTypesList = FeatureType;  
		}
		
		public LinkedList<CARRIER_FEATURES.Feature> getFeatureTypesList() {
			return FeatureTypesList; 
		}
	}
}
