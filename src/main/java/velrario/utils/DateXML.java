package velrario.utils;

import android.content.Context;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.webapi.DATE_TYPES;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Keeps the date type list in an XML file in the app's private files directory. Both methods use
 * the same file name, so renaming it in one place breaks the other.
 */
public class DateXML {


	/*
	 * Crea il file XML con le informazioni sui Date Types
	 * ritorna true se la creazione e' andata a buon fine.
	 */
	public static boolean createDateTypeXML(Context ctx){
		boolean ok = false;
		// With no connection, a toast is shown, false is returned and any existing file is left
		// unchanged.
		if(!Utils.isConnectedToInternet(ctx)){
			SuperToast.create(ctx, ctx.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM,
	        		Style.getStyle(Style.BLUE,SuperToast.Animations.FLYIN)).show();
		}else{
			DATE_TYPES.DATE_TYPES_REQUEST(ctx);
			// The list is read right after the request call and written exactly as returned.
			LinkedList<DATE_TYPES.DateType> dateTypeList = DATE_TYPES.getDateTypesList(); 
			
			Serializer serializer = new Persister();		
			DateTypeWRAPPER_xml dateTypeWrapper = new DateTypeWRAPPER_xml(dateTypeList);			
			File resultDateType = new File(ctx.getFilesDir() + "/dateTypeXML.xml");
			try {
				serializer.write(dateTypeWrapper, resultDateType);
				// Set only when the write completes without an exception.
				ok = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ok;
	}	
	
	/*
	 * Legge il file XML dei Date Types e ritorna la LinkedList dei Date types.
	 * 
	 */
	public static LinkedList<DATE_TYPES.DateType> readDateTypeXML(Context ctx){
		Serializer deserializer = new Persister();
		File sourceDateTypeXML = new File(ctx.getFilesDir() + "/dateTypeXML.xml");		
		DateTypeWRAPPER_xml deserializeDateTypeXML = null;
		try {
			deserializeDateTypeXML = deserializer.read(DateTypeWRAPPER_xml.class,sourceDateTypeXML);
			System.out.println("Lista dateType letta da XML file:" + deserializeDateTypeXML.getDateTypesList());
		} catch (Exception e) {
			e.printStackTrace();
		}	
		// A missing or unreadable file gives an empty list instead of null.
		if (deserializeDateTypeXML == null) {
			return new LinkedList<DATE_TYPES.DateType>();
		}
		return deserializeDateTypeXML.getDateTypesList();
	}
	
	/*
	 * Classe per la generazione di file XML contenenti la lista dei Date Types.
	 */
	@Root
	public static class DateTypeWRAPPER_xml
	{
		/**
		 * The element name defaults to the field name, so renaming the field changes the XML and
		 * files already written no longer match.
		 */
		@ElementList
		private LinkedList<DATE_TYPES.DateType> dateTypesList;

		/**
		 * Persister needs this no-argument constructor to rebuild the wrapper when reading.
		 */
		public DateTypeWRAPPER_xml() {}

		public DateTypeWRAPPER_xml(LinkedList<DATE_TYPES.DateType> dateType)
		{
			this.dateTypesList = dateType;
		}
		public LinkedList<DATE_TYPES.DateType> getDateTypesList(){
			return dateTypesList;
		}
	}
}
