/*
 * Shows the detail of one sold quotation on an Android screen. onCreate builds a map from
 * date-type codes to names out of DateXML, hides the content layout and takes the quotation id
 * from the launching intent. If Utils.ping returns nonzero it starts a PreventivoVendutoRequest;
 * otherwise it only shows a toast. The task fetches the detail into the static preventivoVenduto
 * in the background, then on the UI thread swaps the loading view for the content and fills every
 * text view, formatting dates as day/month/year. Back navigation cancels a pending task.
 */
package velrario.fragments.trasporti_venduti;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import velrario.cards.TrasportoVenduto;
import velrario.drawerV3.FragmentNavigationDrawerV3;
import velrario.fragment_test.R;
import velrario.fragments.richiesta.fragment_richiesta_tabsV3;
import velrario.main.LoginActivity;
import velrario.main.TheApplicationVelrario;
import velrario.push.azure.pushAzure_handler;
import velrario.utils.DateXML;
import velrario.utils.Utils;
import velrario.webapi.DATE_TYPES;
import velrario.webapi.QUOTATION_DETAIL;

public class activity_trasporto_venduto_dettaglio extends FragmentActivity
{
	
	/**
	 * Sets the static id shared by every instance; onCreate replaces it whenever the launching
	 * intent has extras.
	 */
	public activity_trasporto_venduto_dettaglio(String id) 
	{
		super();
		this.id=id;
	}

	public activity_trasporto_venduto_dettaglio() 
	{
		super();
	}


	/**
	 * Static, so a value from an earlier screen survives until onCreate overwrites it from the
	 * "id" extra; passed to the request as the quotation id.
	 */
	public static String id;
	
	PreventivoVendutoRequest pvr;

	TrasportoVenduto trasporto;

	// date type code -> date type name
	public static LinkedHashMap<String, String> dateMap;

	/**
	 * Filled by DateXML.readDateTypeXML in onCreate and used there only to build dateMap.
	 */
	LinkedList<DATE_TYPES.DateType> date;

	TextView preventivoNumero;
		
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so no views are
		// filled after the user leaves.
		if (pvr != null)
			pvr.cancel(true);
		
		// With LoginActivity.drawer null, the drawer activity is started and this one finished
		// before the default back handling runs.
		if(LoginActivity.drawer ==null)
		{
		Intent intent = new Intent(this, FragmentNavigationDrawerV3.class);
		this.startActivity(intent);
		this.finish();	
		}
	
		super.onBackPressed();		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_trasporto_venduto_dettaglio);

		// Opening this screen resets the push notification counter to zero.
		pushAzure_handler.notificationCounter = 0;

		trasporto  = new TrasportoVenduto();
		
		dateMap = new LinkedHashMap<String, String>();
		
  	    date = DateXML.readDateTypeXML(this);

		// LinkedHashMap keeps the XML order; a repeated code keeps the name read last.
		for (int i = 0; i < date.size(); i++)
			  dateMap.put(date.get(i).getDateType_code().toString(),
				date.get(i).getDateType_name().toString());
		
		trasportoVendutoLayout = findViewById(R.id.trasportoVendutoLinearLayout);
		
		// Stays hidden until onPostExecute has data to show; the preLoading view is visible
		// meanwhile.
		trasportoVendutoLayout.setVisibility(View.GONE);
		
		preLoading= findViewById(R.id.dialogPreLoading);

		// Without extras the previous static id is reused; with extras but no "id" key,
		// Bundle.getString gives null.
		if (getIntent().getExtras() != null)
			id=(getIntent().getExtras().getString("id"));	

        // A zero ping result skips the request entirely, so the loading view stays on screen and
        // only the toast appears.
        if (Utils.ping(TheApplicationVelrario.contesto)!=0)
         {
         	
        	pvr = new PreventivoVendutoRequest(id);
        	pvr.execute();

         }
         else

      	 SuperToast.create(this, getResources().getString(R.string.login_connessione_assente),SuperToast.Duration.EXTRA_LONG
					, Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
	}



	private class PreventivoVendutoRequest extends AsyncTask<Void, Void, Void>
	{

		String idPreventivo;

		public PreventivoVendutoRequest(String idPreventivo)
		{
			this.idPreventivo = idPreventivo;
		}

		
		@Override
		protected void onCancelled()
		{

			try
			{
				// Any exception from abort is swallowed so cancellation always reaches
				// super.onCancelled.
				QUOTATION_DETAIL.request.abort();
			}
			catch (Exception exc)
			{
			}
			super.onCancelled();
		}

		
		@Override
		protected Void doInBackground(Void... params)
		{
		
			// Stored in the static field so onPostExecute and the NomeSpedizione click listener
			// can read it later.
			preventivoVenduto = QUOTATION_DETAIL.QUOTATION_DETAIL_REQUESTS(activity_trasporto_venduto_dettaglio.this,idPreventivo);
						
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			
			// Runs on the UI thread once doInBackground has returned, so views can be touched
			// here.
			preLoading.setVisibility(View.GONE);
			trasportoVendutoLayout.setVisibility(View.VISIBLE);
			
			
			preventivoNumero = (TextView)findViewById(R.id.preventivoNumero);
			
			preventivoNumero.setOnClickListener(
		            new View.OnClickListener()
		            { 
		                @Override
		                public void onClick(View view) 
		                {
		                }
		            }
		        );
			
			
			NomeSpedizione = (TextView)findViewById(R.id.NomeSpedizione);
			
			NomeSpedizione.setOnClickListener(
		            new View.OnClickListener()
		            { 
		                @Override
		                public void onClick(View view) 
		                {
			                        fragment_richiesta_tabsV3 dettaglioTabs = new fragment_richiesta_tabsV3();
		                        // setId receives the shipment request id; the intent is built only
		                        // from the instance's class and adds no extras.
		                        dettaglioTabs.setId(preventivoVenduto.getShipmentRequest_id());
		                        
		                        Intent myIntent = new Intent(activity_trasporto_venduto_dettaglio.this, dettaglioTabs.getClass());
		                        startActivity(myIntent);
		                }
		            }
		        );
			
			dataAccettazione = (TextView) findViewById(R.id.dataInserimento);
			euro = (TextView) findViewById(R.id.Prezzo);
			veicolo = (TextView) findViewById(R.id.veicolo);
			partenzaSpedizione= (TextView) findViewById(R.id.PartenzaSpedizione);
			destinazioneSpedizione = (TextView) findViewById(R.id.ArrivoSpedizione);
			dataPartenza= (TextView) findViewById(R.id.DataPartenza);
			dataArrivo = (TextView) findViewById(R.id.DataConsegna);
			ClienteNome = (TextView) findViewById(R.id.nomeCliente);
			
			ClienteNome.setOnClickListener(
		            new View.OnClickListener()
		            { 
		                @Override
		                public void onClick(View view) 
		                {
		                	
		                }
		            }
		        );
			
			ClienteTel = (TextView) findViewById(R.id.telefonoCliente);
			ClienteEmail = (TextView) findViewById(R.id.emailCliente);
			
			
			// Label text is the localized prefix, a space, then the quotation id.
			preventivoNumero.setText(getResources().getString(R.string.scheda_preventivi_preventivo_n_v2) + " " + preventivoVenduto.getQuotation_id());
			NomeSpedizione.setText(preventivoVenduto.getShipmentRequest_title());
			// Adds the underline flag while keeping the flags already set, marking the title as
			// the link handled above.
			NomeSpedizione.setPaintFlags(NomeSpedizione.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

Calendar cal;

int subyear ;

int submonth ;

int subday ;

		// Calendar.MONTH is zero-based, hence the +1: a parsed day 5 with MONTH 2 becomes "5/3/"
		// followed by the year, with no zero padding.
		int year = Utils.parseDate(
				preventivoVenduto.getQuotation_creationDate()).get(
				Calendar.YEAR);
		cal = Utils.parseDate(
				preventivoVenduto.getQuotation_creationDate());
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);

		trasporto.dataAccettazione = day + "/" + month + "/"
				+ year;
		
		dataAccettazione.setText(trasporto.dataAccettazione);
		
		euro.setText(preventivoVenduto.getQuotation_price()+"€");
		
		
		veicolo.setText(preventivoVenduto.getVehicle_manufacturer()+" "+preventivoVenduto.getVehicle_model()+" ("+preventivoVenduto.getVehicle_categoryName()+")");
		
		
		partenzaSpedizione.setText(preventivoVenduto.getLL_city());
		destinazioneSpedizione.setText(preventivoVenduto.getDL_city());
		
		// DT_102 is a date range: show both the start and the secondary date
		if (preventivoVenduto.getDL_dateTypeValue().equals(
				dateMap.get("DT_102"))) {
			// The delivery date type is compared by its display name against the name mapped to
			// DT_102, not by code.
			year = Utils.parseDate(
					preventivoVenduto.getDL_date()).get(
					Calendar.YEAR);

			month = Utils.parseDate(
					preventivoVenduto.getDL_date()).get(
					Calendar.MONTH) + 1;
			day = Utils.parseDate(
					preventivoVenduto.getDL_date()).get(
					Calendar.DAY_OF_MONTH);
			
			subyear = Utils.parseDate(
					preventivoVenduto.getDL_secondaryDate()).get(
					Calendar.YEAR);

			submonth = Utils.parseDate(
					preventivoVenduto.getDL_secondaryDate()).get(
					Calendar.MONTH) + 1;
			subday = Utils.parseDate(
					preventivoVenduto.getDL_secondaryDate()).get(
					Calendar.DAY_OF_MONTH);
		

			String traIl = day + "/" + month + "/" + year;

			String eIl = subday + "/" + submonth + "/" + subyear;
		
			// Two-line text, e.g. start 3/4/Y and secondary 7/4/Y give the DT_102 name, " 3/4/Y",
			// a line break, then "E il 7/4/Y".
			trasporto.dataArrivo = dateMap.get("DT_102") +" "+traIl+ "\nE il " + eIl;
		
		}

		// The negated test of the same comparison, so exactly one of the two delivery branches
		// sets dataArrivo.
		if (!preventivoVenduto.getDL_dateTypeValue().equals(
				dateMap.get("DT_102"))) {
			 year = Utils.parseDate(
					preventivoVenduto.getDL_date()).get(
					Calendar.YEAR);
			 month = Utils.parseDate(
					preventivoVenduto.getDL_date()).get(
					Calendar.MONTH) + 1;
			 day = Utils.parseDate(
					preventivoVenduto.getDL_date()).get(
					Calendar.DAY_OF_MONTH);
			
			// Here the label is looked up by the delivery date type code, unlike the DT_102
			// branch, which compares names.
			trasporto.dataArrivo = dateMap.get(preventivoVenduto.getDL_dateTypeCode())+" "+day + "/" + month + "/" + year;
		}

		
		// Same range logic as the delivery block, applied to the loading location's dates to build
		// dataPartenza.
		if (preventivoVenduto.getLL_dateTypeValue().equals(
				dateMap.get("DT_102"))) {
			
			year = Utils.parseDate(
					preventivoVenduto.getLL_date()).get(
					Calendar.YEAR);

			month = Utils.parseDate(
					preventivoVenduto.getLL_date()).get(
					Calendar.MONTH) + 1;
			day = Utils.parseDate(
					preventivoVenduto.getLL_date()).get(
					Calendar.DAY_OF_MONTH);

			
			subyear = Utils.parseDate(
					preventivoVenduto.getLL_secondaryDate()).get(
					Calendar.YEAR);

			submonth = Utils.parseDate(
					preventivoVenduto.getLL_secondaryDate()).get(
					Calendar.MONTH) + 1;
			subday = Utils.parseDate(
					preventivoVenduto.getLL_secondaryDate()).get(
					Calendar.DAY_OF_MONTH);


			String traIl = day + "/" + month + "/" + year;

			String eIl = subday + "/" + submonth + "/" + subyear;
		
			trasporto.dataPartenza = dateMap.get("DT_102")+" "+traIl+"\nE il " + eIl;
		
		}

	
		// Single-date case for loading, labelled by looking up its date type code in dateMap.
		if (!preventivoVenduto.getLL_dateTypeValue().equals(
				dateMap.get("DT_102"))) {
			year = Utils.parseDate(
					preventivoVenduto.getLL_date()).get(
					Calendar.YEAR);

			month = Utils.parseDate(
					preventivoVenduto.getLL_date()).get(
					Calendar.MONTH) + 1;
			day = Utils.parseDate(
					preventivoVenduto.getLL_date()).get(
					Calendar.DAY_OF_MONTH);

			trasporto.dataPartenza = dateMap.get(preventivoVenduto.getLL_dateTypeCode())+" "+day + "/" + month + "/" + year;
		
		}
		
		
		// Both texts are set only after each pair of branches has chosen a format.
		dataPartenza.setText(trasporto.dataPartenza);
		dataArrivo.setText(trasporto.dataArrivo);
		
		
		ClienteNome.setText(preventivoVenduto.getUserCreator_name());
		
		// Fallback order: mobile phone unless it equals the text "null", then home phone under the
		// same test, else the fixed message.
		if (!"null".equals(preventivoVenduto.getUserCreator_mobilePhone()))
			ClienteTel.setText(preventivoVenduto.getUserCreator_mobilePhone());
		else 
			if (!"null".equals(preventivoVenduto.getUserCreator_homePhone()))
				ClienteTel.setText(preventivoVenduto.getUserCreator_homePhone());
			else
				ClienteTel.setText("Numero non presente");
			
		
		ClienteEmail.setText(preventivoVenduto.getUserCreator_email());

		}
	
	}
	
	
	
    /**
     * Hidden in onCreate and shown in onPostExecute.
     */
    View trasportoVendutoLayout;
	
 /**
  * The loading indicator, hidden once the detail has arrived.
  */
 View preLoading;
	
	 /**
	  * Static and shared between instances; written on the background thread and read on the UI
	  * thread after the task ends.
	  */
	 public static QUOTATION_DETAIL.QuotationDetail preventivoVenduto;
	
	 public static View view;
	
	 TextView dataAccettazione,euro,veicolo,partenzaSpedizione,destinazioneSpedizione,dataPartenza,dataArrivo,ClienteNome,ClienteTel,ClienteEmail,NomeSpedizione;


}
