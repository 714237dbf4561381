/*
 * Shows the summary of one quotation on the details page: number, creation date, carrier, price,
 * pickup and delivery places and dates, vehicle, request title, photo and rating. The quotation
 * comes in through the constructor the pager adapter uses; with the no-argument constructor it
 * stays null, and the views are bound but left empty. The button calls the activity's static
 * vaiMessaggi to jump to the conversation page. Tapping the request title starts
 * fragment_richiesta_tabsV3 as an activity.
 */
package velrario.fragments.preventivi_inviati;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.Calendar;

import velrario.fragment_test.R;
import velrario.fragments.richiesta.fragment_richiesta_tabsV3;
import velrario.utils.Utils;
import velrario.webapi.QUOTATION_DETAIL;

public class fragment_preventivo_inviato extends Fragment {

	Button vaiMessaggi;
	/**
	 * Set only through the constructor, not through fragment arguments.
	 */
	QUOTATION_DETAIL.QuotationDetail quotation;
	
	//Fragment dettaglio del corriere
	TextView numeroPreventivo;
	TextView dataPreventivo;
	TextView corriere;
	TextView prezzoPreventivo;
	TextView ritiro;
	TextView consegna;
	TextView mezzo;
	TextView dataRitiro;
	TextView dataConsegna;
	TextView richiestaTitolo;
	ImageView fotoCorriere;
	RatingBar votoCorriere;
	
	public fragment_preventivo_inviato(QUOTATION_DETAIL.QuotationDetail quote) {
		quotation=quote;
	}
	/**
	 * Leaves quotation null, so onCreateView returns the layout without filling it.
	 */
	public fragment_preventivo_inviato() {
		super();
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater,final ViewGroup container,final Bundle savedInstanceState) {
		// Aggancio l'interfaccia utente
		
		View view = null;
	    // a container view is required.
	    if (container == null) {
	    	// With no container nothing is inflated, and null means the fragment has no view.
	    	return null; 
	    }
	    //Se il contenitore non è uguale allora Aggancio Il layout
	    else {
	    	view = (LinearLayout) inflater.inflate(R.layout.fragment_preventivo,
					container, false);
	    	// Retaining the instance keeps this object, and the quotation held in its field,
	    	// across configuration changes.
	    	this.setRetainInstance(true);
	    	
	    	//Aggancia la configurazione del pulsante per andare alla chat

	    	this.vaiMessaggi = (Button) view.findViewById(R.id.vaiMessaggi);
	    	this.vaiMessaggi.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Works only while the activity's static pager is set.
					activity_preventivo_inviato_tabs.vaiMessaggi();
				}
			});
	    	
	    	
			this.numeroPreventivo = (TextView) view.findViewById(R.id.preventivoNumero);
			
			this.dataPreventivo = (TextView) view.findViewById(R.id.creatoIl);
			this.corriere = (TextView) view.findViewById(R.id.nomeCarrier);
			this.prezzoPreventivo = (TextView) view.findViewById(R.id.Prezzo);
			this.ritiro = (TextView) view.findViewById(R.id.localita_ritiro);
			this.consegna = (TextView) view.findViewById(R.id.localita_consegna);
			this.dataRitiro = (TextView) view.findViewById(R.id.DataPartenza);
			this.dataConsegna = (TextView) view.findViewById(R.id.DataConsegna);
			this.mezzo = (TextView) view.findViewById(R.id.mezzoCorriere);
			this.richiestaTitolo = (TextView) view.findViewById(R.id.titoloRichiesta);
			this.fotoCorriere = (ImageView) view.findViewById(R.id.carrier_image);
			this.votoCorriere = (RatingBar) view.findViewById(R.id.carrier_ratingbar);
			
			
			// Views are already bound, so an empty layout is shown rather than none.
			if (this.quotation == null) {
				return view;
			}
			
			//Compila la scheda rapida del preventivo
			this.numeroPreventivo.setText(getResources().getString(R.string.scheda_preventivi_preventivo_n)+this.quotation.getQuotation_id());
			
			//Visualizza quando è stato creato il preventivo
			int year3 =  Utils.parseDate(quotation.getQuotation_creationDate()).get(Calendar.YEAR);
			// Calendar.MONTH counts from zero, so 1 is added to give 1 to 12; the day and month
			// are printed without zero padding.
			int month3 = Utils.parseDate(quotation.getQuotation_creationDate()).get(Calendar.MONTH)+1; 
			int day3 =  Utils.parseDate(quotation.getQuotation_creationDate()).get(Calendar.DAY_OF_MONTH);
		
			this.dataPreventivo.setText(getResources().getString(R.string.scheda_preventivi_creato_il)+day3 + "/"+month3+"/"+year3);
			
			
			//aggiungi Nome Corriere
			this.corriere.setText(this.quotation.getCarrier_username());
			
			
			//Visualizza il prezzo del preventivo
			this.prezzoPreventivo.setText(this.quotation.getQuotation_price().replace('.', ',') + "0 €");
			
			//Visualizza la provienza e la destinazione
			this.ritiro.setText(this.quotation.getLL_city());
		
			this.consegna.setText(this.quotation.getDL_city()); 
			
			//Visualizza la data del ritiro e della consegna 
			int year = Utils.parseDate(quotation.getLL_date()).get(Calendar.YEAR);
			// Each date string is parsed once for each of the three fields.
			int month = Utils.parseDate(quotation.getLL_date()).get(Calendar.MONTH)+1; 
			int day =  Utils.parseDate(quotation.getLL_date()).get(Calendar.DAY_OF_MONTH);
			
			
			this.dataRitiro.setText(day + "/"+month+"/"+year);
			
			int year2 =  Utils.parseDate(quotation.getDL_date()).get(Calendar.YEAR);
			int month2 = Utils.parseDate(quotation.getDL_date()).get(Calendar.MONTH)+1; 
			int day2 =  Utils.parseDate(quotation.getDL_date()).get(Calendar.DAY_OF_MONTH);
		
			// Same day/month/year format as the pickup date, with no leading zeros.
			this.dataConsegna.setText(day2 + "/"+month2+"/"+year2); 
			
			//Visualizza il tipo di mezzo utilizzato per la spedizione
			this.mezzo.setText(quotation.getVehicle_manufacturer().replace("null", "")+ "("+quotation.getVehicle_categoryName()+")");  
			
			// The title opens the full shipment request when tapped.
			this.richiestaTitolo.setText(quotation.getShipmentRequest_title());
			this.richiestaTitolo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					fragment_richiesta_tabsV3 dettaglioTabs = new fragment_richiesta_tabsV3();
					// The intent names only the class of dettaglioTabs, so the request id is
					// passed only through setId on this instance.
					dettaglioTabs.setId(quotation.getShipmentRequest_id());
					final Intent myIntent = new Intent(getActivity(), dettaglioTabs.getClass());
					getActivity().startActivity(myIntent);
					
				}
			});
			//Carica la foto del corriere
			Picasso.with(getActivity()).load( R.drawable.card_user_grey).placeholder(R.drawable.card_photo_loading)
			.error(R.drawable.card_photo_no_image).fit().centerCrop().into(fotoCorriere);
			
			//imposta il Rating del Corriere
			votoCorriere.setRating((Integer.parseInt(quotation.getCarrier_rating())/20));
			
			
	    }
	    
	    

			// Returns the filled layout, or the bare layout when there is no quotation.
			return view;
	}



}
