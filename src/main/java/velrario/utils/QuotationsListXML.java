/*
 * Stores a page of carrier quotations as an XML file in the app's internal files directory and
 * reads it back, using the Simple XML Persister with the nested wrapper class as the root element.
 * createQuotationsListXML fetches the list through CARRIER_QUOTATION with page, records, type and
 * order when Utils.ping does not return 0, while createQuotationsListXML_fast writes a list the
 * caller already has. Both write to one fixed path, and readQuotationsListXML reads that same
 * path. Instances hold the request arguments so run() can perform the download as a Runnable.
 */
package velrario.utils;

import android.content.Context;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.main.TheApplicationVelrario;
import velrario.webapi.CARRIER_QUOTATION;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class QuotationsListXML  implements Runnable
{
	Context context;
	
	/**
	 * The paging and filter arguments are stored only so that run() can forward them unchanged to
	 * createQuotationsListXML.
	 */
	String page;
	String records;
	String type;
	String order;

	public QuotationsListXML(Context context,String page,String records,String type, String order)
	{
		this.context=context;
		this.page=page;
		this.records=records;
		this.type=type;
		this.order=order;
		
	}
	
	//Metodo FAST: serializza una lista di preventivi gia' ricevuta, senza richieste web
	public static boolean createQuotationsListXML_fast(Context context,LinkedList<CARRIER_QUOTATION.CarrierQuotation> quotationList)
	{boolean ritorno=false;
	
	try {
				
				Serializer serializer = new Persister();
				
				//Creo l'oggetto wrapper con dentro tutta la lista di preventivi corriere
				QuotationsListWRAPPER_xml  QuotationDetailWrapper= new QuotationsListWRAPPER_xml(quotationList);
				
				
				
				// The file name contains no page, type or order, so every call writes the same
				// path. readQuotationsListXML therefore cannot tell which request produced the
				// stored list.
				File QuotationsList = new File(context.getFilesDir()+"/QuotationsListXML.xml");
			
				serializer.write(QuotationDetailWrapper,QuotationsList );
				
				ritorno=true;
	           
	        } catch (Exception e)
	        {
	            // Errors are only printed. ritorno stays false and the caller gets false.
	            e.printStackTrace();
	           
	        }
	
		
		return ritorno;
	}
	
	
		//Scarica la lista dei preventivi e la salva nella cartella files interna dell'app
		public static boolean createQuotationsListXML(Context context,String page,String records,String type, String order)
		{boolean ritorno=false;
		
		// A ping result of 0 counts as offline: a toast is shown and false is returned without a
		// request or a write.
		if (Utils.ping(TheApplicationVelrario.contesto) == 0)
		{
			SuperToast superToast1 = SuperToast.create(context, context.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN));
			superToast1.show();
		} 
		else//Connessione attiva
		{
		
		try {
            
        	// The download sits inside the try, so a failed request is caught and nothing is
        	// written for this call.
        	LinkedList<CARRIER_QUOTATION.CarrierQuotation> quotationList= CARRIER_QUOTATION.CARRIER_QUOTATION_REQUEST(context,page,records,type,order);
            
	        //creo un wrapper x serializzare
			
			Serializer serializer = new Persister();
			
			//Creo l'oggetto wrapper con dentro tutta la lista di preventivi corriere letti da web
			QuotationsListWRAPPER_xml  QuotationDetailWrapper= new QuotationsListWRAPPER_xml(quotationList);
			
			
			
			File resultQuotationsList = new File(context.getFilesDir()+"/QuotationsListXML.xml");
		
			serializer.write(QuotationDetailWrapper,resultQuotationsList );
			
			ritorno=true;
           
        } catch (Exception e)
        {
            e.printStackTrace();
           
        }
    }
			return ritorno;
			
		
		}
		
		//Legge la lista dei preventivi dalla cartella files interna dell'app
		public static  LinkedList<CARRIER_QUOTATION.CarrierQuotation> readQuotationsListXML(Context context)
		{
		
			Serializer Deserializer = new Persister();
			File sourceQuotationListXML = new File (context.getFilesDir()+"/QuotationsListXML.xml");
			QuotationsListWRAPPER_xml deserializeQuotationDetailXML = null; 
			
			try
			{
			    // If the file was never written or cannot be parsed, the exception is printed and
			    // the wrapper stays null.
			    deserializeQuotationDetailXML = Deserializer.read(QuotationsListWRAPPER_xml.class, sourceQuotationListXML);
			    System.out.println("Lista preventivi corriere letta da XML file:"+deserializeQuotationDetailXML.getQuotationDetail());
			}
			catch (Exception e)
			{
			    e.printStackTrace();
			}
			
			
			
			// Returning an empty list instead of null lets callers treat a missing or unreadable
			// file as simply having no quotations.
			if (deserializeQuotationDetailXML == null)
				return new LinkedList<CARRIER_QUOTATION.CarrierQuotation>();
			return deserializeQuotationDetailXML.getQuotationDetail();
				
		
		}

		@Override
		public void run() {
			// The boolean outcome is lost because run() is void. Only a later
			// readQuotationsListXML call reveals whether the write worked.
			createQuotationsListXML(context,page,records,type,order);
		}
		
		//***					 	FILE XML							***					

		@Root   public static class QuotationsListWRAPPER_xml
		{
		    @ElementList
		    private LinkedList<CARRIER_QUOTATION.CarrierQuotation> quotationsList;
		    
		    /**
		     * The empty constructor is what Persister uses to instantiate the wrapper when reading
		     * the file back.
		     */
		    public QuotationsListWRAPPER_xml() {
		    }
		    
		    public QuotationsListWRAPPER_xml( LinkedList<CARRIER_QUOTATION.CarrierQuotation> quotationsList) {
		        this.quotationsList = quotationsList;
		    }
		    
		    
		    public  LinkedList<CARRIER_QUOTATION.CarrierQuotation> getQuotationDetail()
		    {
		    	return quotationsList;
		    }
		    
		}

}
