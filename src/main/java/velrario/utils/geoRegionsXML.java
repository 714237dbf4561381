/*
 * Saves the list of regions fetched by GEO_REGIONS for country code "IT" to an XML file in the
 * app's private files directory, and reads it back. Simple XML serializes a wrapper that holds the
 * list. createGeoRegionsXML checks connectivity, triggers the request and then writes whatever
 * list GEO_REGIONS holds. readGeoRegionsXLM deserializes the same path, so it only yields data
 * after a successful write.
 */
package velrario.utils;

import android.content.Context;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.webapi.GEO_REGIONS;
import velrario.webapi.GEO_REGIONS.Region;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class geoRegionsXML {

	
	/**
	 * 
	 * Metodo per la creazione di un file XML
	 * contenente la lista delle regioni italiane
	 * @return boolean->success
	 */
	
	public static boolean createGeoRegionsXML(Context appcontext){
		
		boolean output =false;
		
		// With no connection only a toast is shown and false is returned; no request is made and
		// any existing file is left as it was.
		if (!Utils.isConnectedToInternet(appcontext))
		{
			SuperToast.create(appcontext,appcontext.getString(R.string.login_connessione_assente),SuperToast.Duration.MEDIUM, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)) .show();
		}
		else
		{
	
		GEO_REGIONS.GEO_REGIONS_REQUEST(appcontext, "IT");
		
		// Read right after the request call returns, so the file holds whatever GEO_REGIONS has at
		// that moment.
		LinkedList<Region> regionList =GEO_REGIONS.getRegionList();
			
		Serializer serializer = new Persister();
		RegionWRAPPER_xml regionWrapper = new RegionWRAPPER_xml(regionList);
				
		// Same path as readGeoRegionsXLM; a later successful write replaces the file's contents.
		File resultRegion = new File(appcontext.getFilesDir()+"/geoRegionsXML.xml");
        			
		try {
        			
        	serializer.write(regionWrapper, resultRegion);
        			
        	// Reached only when the write completes without throwing, so true means the file was
        	// written.
        	output=true;
        			
        } catch (Exception e) {
        			
        	e.printStackTrace();
        			
        }
		}
        		
		return output;
  	
	}
	
	
	/**
	 * 
	 * Metodo per la lettura di un file XML
	 * contenente la lista delle regioni italiane
	 * @return LinkedList<Region>
	 */
	public static LinkedList<Region> readGeoRegionsXLM(Context appcontext){
		
		Serializer Deserializer = new Persister();
		File sourceRegionXML = new File(appcontext.getFilesDir()+"/geoRegionsXML.xml");
        
		RegionWRAPPER_xml deserializeRegionXML = null;
		
        try {
        	
			deserializeRegionXML = Deserializer.read(RegionWRAPPER_xml.class,sourceRegionXML);
			
			System.out.println("Lista continenti letta da XML file:"+deserializeRegionXML.getGeoRegionsList());
			
		} catch (Exception e) {
	
			e.printStackTrace();
			
		}
		
        // Null when the file is missing or cannot be parsed, because the caught exception leaves
        // the wrapper null.
        return deserializeRegionXML != null ? deserializeRegionXML.getGeoRegionsList() : null;
        
	}
	
	/**
	 * Root element that Simple maps to and from the file; Persister needs the no-argument
	 * constructor to build it when reading.
	 */
	@Root
	public static class RegionWRAPPER_xml {

        @ElementList
        private LinkedList<Region> RegionsList;

        public RegionWRAPPER_xml() {
        }

        public RegionWRAPPER_xml(LinkedList<Region> RegionsList) {
            super();
            this.RegionsList = RegionsList;
        }
        
        public LinkedList<Region> getGeoRegionsList(){
    		return RegionsList;
    	}
}
}
