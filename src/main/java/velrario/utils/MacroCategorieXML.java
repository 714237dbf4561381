/*
 * Fetches the freight macro-category list through FREIGHT_MACRO_CATEGORIES, stores it as an XML
 * file in the app's private files directory, and reads that file back into a list. The write path
 * needs a network connection and reads getFMCList() right after issuing the request. The nested
 * wrapper gives Simple XML a root element that holds the list. Both methods build the same file
 * path, so the file written by one is the one the other reads.
 */
package velrario.utils;

import android.content.Context;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.webapi.FREIGHT_MACRO_CATEGORIES;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class MacroCategorieXML {


    /*
	 * Crea il file XML con le macrocategorie. 
	 * 	 	 
	 * ritorna true se la creazione e' andata a buon fine.
	 */
	public static boolean createMacroCategorieXML(Context ctx){
		boolean ok = false;
		// With no connection, a toast is shown and false is returned without touching any file
		// already on disk.
		if(!Utils.isConnectedToInternet(ctx)){
			SuperToast.create(ctx, ctx.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM,
	        		Style.getStyle(Style.BLUE,SuperToast.Animations.FLYIN)).show();
		}else{
			// getFMCList() is read right after this call, so the file holds whatever list the
			// request left in FREIGHT_MACRO_CATEGORIES.
			FREIGHT_MACRO_CATEGORIES.FREIGHT_MACRO_CATEGORIES_REQUEST(ctx);
			LinkedList<FREIGHT_MACRO_CATEGORIES.FMC> MacroCategorieList = FREIGHT_MACRO_CATEGORIES.getFMCList();
			
			Serializer serializer = new Persister();		
			MacroCategorieWRAPPER_xml MacroCategorieWrapper = new MacroCategorieWRAPPER_xml(MacroCategorieList);			
			// This file name must match the one used in readMacroCategorieXML.
			File resultMacroCategorie = new File(ctx.getFilesDir() + "/MacroCategorieXML.xml");
			try {
				serializer.write(MacroCategorieWrapper, resultMacroCategorie);
				// Set only when write returns without throwing, so any serialization or I/O
				// failure yields false.
				ok = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ok;
	}	
	
	/*
	 * Legge il file XML delle Macro Categorie e ritorna la LinkedList delle Macro Categorie
	 * 
	 */
	public static LinkedList<FREIGHT_MACRO_CATEGORIES.FMC> readMacroCategorieXML(Context ctx){
		Serializer deserializer = new Persister();
		File sourceMacroCategorieXML = new File(ctx.getFilesDir() + "/MacroCategorieXML.xml");		
		MacroCategorieWRAPPER_xml deserializeMacroCategorieXML = null;
		try {
			deserializeMacroCategorieXML = deserializer.read(MacroCategorieWRAPPER_xml.class,sourceMacroCategorieXML);
			System.out.println("Lista MacroCategorie letta da XML file:" + deserializeMacroCategorieXML.getMacroCategoriesList());
		} catch (Exception e) {
			e.printStackTrace();
		}	
		// The result is null only when read threw, for example on a missing file. Callers then get
		// an empty list instead of null.
		if (deserializeMacroCategorieXML == null) {
			return new LinkedList<FREIGHT_MACRO_CATEGORIES.FMC>();
		}
		return deserializeMacroCategorieXML.getMacroCategoriesList();
	}
	
	/*
	 * Classe per la conversione della LinkedList delle Macro Categorie in XML
	 */
	@Root
	public static class MacroCategorieWRAPPER_xml
	{
		@ElementList
		private LinkedList<FREIGHT_MACRO_CATEGORIES.FMC> MacroCategoriesList;

		/**
		 * Persister needs this no-argument constructor to create the wrapper when reading.
		 */
		public MacroCategorieWRAPPER_xml() {}
		public MacroCategorieWRAPPER_xml(LinkedList<FREIGHT_MACRO_CATEGORIES.FMC> MacroCategorie)
		{
			this.MacroCategoriesList = MacroCategorie;
		}
		public LinkedList<FREIGHT_MACRO_CATEGORIES.FMC> getMacroCategoriesList(){
			return MacroCategoriesList;
		}
	}
}
