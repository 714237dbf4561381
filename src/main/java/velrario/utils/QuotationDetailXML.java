/*
 * Saves a quotation detail as an XML file in the app's internal files directory and reads it back,
 * using the Simple XML Persister with the nested wrapper class as the root element.
 * createQuotationDetailXML downloads the detail through QUOTATION_DETAIL when Utils.ping does not
 * return 0, while createQuotationDetailXML_fast takes a detail the caller already has. Both wrap
 * it in a one-item list and write it to a path built from entityId. readQuotationDetailXML reads
 * that same path, so it returns data for an entityId only after a write for it has succeeded. As a
 * Runnable, an instance keeps context and entityId so the download can be handed to a thread or
 * executor.
 */
package velrario.utils;

import android.content.Context;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;
import java.util.LinkedList;

import velrario.fragment_test.R;
import velrario.main.TheApplicationVelrario;
import velrario.webapi.QUOTATION_DETAIL;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class QuotationDetailXML  implements Runnable
{
	/**
	 * Held only for run(), which passes both values unchanged to createQuotationDetailXML.
	 */
	Context context;
	String entityId;
	
	public QuotationDetailXML(Context context,String entityId)
	{
		this.context=context;
		this.entityId=entityId;
		
	}
	//Metodo FAST: serializza un dettaglio preventivo gia' ricevuto, senza richieste web
	public static boolean createQuotationDetailXML_fast(Context context,QUOTATION_DETAIL.QuotationDetail quotation_detailRequests,String entityId)
	{boolean ritorno=false;
	
	try {
        
        // A one-item list gives the fast and downloading paths the same wrapper shape, so
        // readQuotationDetailXML can read the output of either.
        LinkedList<QUOTATION_DETAIL.QuotationDetail> quotationDetailList = new LinkedList<QUOTATION_DETAIL.QuotationDetail>();
        
        quotationDetailList.add(quotation_detailRequests);
		
		Serializer serializer = new Persister();
		
		//Creo l'oggetto wrapper con dentro il dettaglio del preventivo
		QuotationDetailWRAPPER_xml  QuotationDetailWrapper= new QuotationDetailWRAPPER_xml(quotationDetailList);
		
		
		
		// The path embeds entityId, giving one file per quotation. For entityId "42" it is the
		// files directory plus "/QuotationDetailXML_42.xml". This pattern is repeated in all three
		// methods and must stay identical in each.
		File QuotationConversationDetail = new File(context.getFilesDir()+"/QuotationDetailXML_"+entityId+".xml");
		
		serializer.write(QuotationDetailWrapper,QuotationConversationDetail );
		
		ritorno=true;
       
    } catch (Exception e)
    {
        // Any failure is only printed. ritorno stays false, so the caller gets false.
        e.printStackTrace();
       
    }

	
	return ritorno;
	}
	
	
		//Scarica il dettaglio del preventivo e lo salva nella cartella files interna dell'app
		public static boolean createQuotationDetailXML(Context context,String entityId)
		{boolean ritorno=false;
		
		// A result of 0 is treated as no connection: a toast is shown, nothing is requested or
		// written, and the method returns false.
		if (Utils.ping(TheApplicationVelrario.contesto) == 0)
		{
			SuperToast superToast1 = SuperToast.create(context, context.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN));
			superToast1.show();
		} 
		else//Connessione attiva
		{
		
		try {
            
            LinkedList<QUOTATION_DETAIL.QuotationDetail> quotationDetailList = new LinkedList<QUOTATION_DETAIL.QuotationDetail>();
            // The web request runs inside the try, so a failed request is caught like a write
            // error and no file is written for this call.
            QUOTATION_DETAIL.QuotationDetail quotation_detailRequests= QUOTATION_DETAIL.QUOTATION_DETAIL_REQUESTS(context,entityId);
            
            quotationDetailList.add(quotation_detailRequests);
	        //creo un wrapper x serializzare
			
			Serializer serializer = new Persister();
			
			//Creo l'oggetto wrapper con dentro il dettaglio del preventivo
			QuotationDetailWRAPPER_xml  QuotationDetailWrapper= new QuotationDetailWRAPPER_xml(quotationDetailList);
			
			
			
			File resultQuotationDetail = new File(context.getFilesDir()+"/QuotationDetailXML_"+entityId+".xml");
			
			serializer.write(QuotationDetailWrapper,resultQuotationDetail );
			
			ritorno=true;
           
        } catch (Exception e)
        {
            e.printStackTrace();
           
        }
    }
			return ritorno;
			
		
		}
		
		//Legge il dettaglio del preventivo dalla cartella files interna dell'app
		public static  LinkedList<QUOTATION_DETAIL.QuotationDetail> readQuotationDetailXML(Context context,String entityId)
		{
		
			Serializer Deserializer = new Persister();
			File sourceQuotationDetailXML = new File (context.getFilesDir()+"/QuotationDetailXML_"+entityId+".xml");
			QuotationDetailWRAPPER_xml deserializeQuotationDetailXML = null; 
			
			try
			{
			    // A missing or unparseable file throws here. The exception is printed and the
			    // wrapper stays null.
			    deserializeQuotationDetailXML = Deserializer.read(QuotationDetailWRAPPER_xml.class, sourceQuotationDetailXML);
			    System.out.println("preventivo letta da XML file:"+deserializeQuotationDetailXML.getQuotationDetail());
			}
			catch (Exception e)
			{
			    e.printStackTrace();
			}
			
			
			
			// An empty list rather than null is returned when nothing could be read, so callers
			// can iterate without a null check.
			if (deserializeQuotationDetailXML == null)
			{
				return new LinkedList<QUOTATION_DETAIL.QuotationDetail>();
			}
			return deserializeQuotationDetailXML.getQuotationDetail();
				
		
		}

		@Override
		public void run() {
			// The boolean result is dropped because run() returns void. A later
			// readQuotationDetailXML call shows whether the write succeeded.
			createQuotationDetailXML(context,entityId);
		}
		
		//***					 	FILE XML							***					

		@Root   public static class QuotationDetailWRAPPER_xml
		{
		    @ElementList
		    private LinkedList<QUOTATION_DETAIL.QuotationDetail> quotationDetail;
		    
		    /**
		     * The empty constructor lets Persister create the wrapper before it fills the
		     * annotated list during a read.
		     */
		    public QuotationDetailWRAPPER_xml() {
		    }
		    
		    public QuotationDetailWRAPPER_xml( LinkedList<QUOTATION_DETAIL.QuotationDetail> quotationDetail) {
		        this.quotationDetail = quotationDetail;
		    }
		    
		    
		    public  LinkedList<QUOTATION_DETAIL.QuotationDetail> getQuotationDetail()
		    {
		    	return quotationDetail;
		    }
		    
		}

}
