/*
 * Turns a list of TrasportoVenduto items into rows built from one layout resource. getView
 * inflates a layout only when no recycled view is offered. It caches that row's TextViews in a
 * ViewHolder stored as the view's tag and attaches click listeners once, then fills every field
 * from the item at the requested position on each call. Clicking the quote number or the shipment
 * name starts another activity. refill swaps the contents of the list shared with ArrayAdapter and
 * asks the list to redraw.
 */
package velrario.cards;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import velrario.fragment_test.R;
import velrario.fragments.preventivi_inviati.activity_preventivo_inviato_tabs;
import velrario.fragments.richiesta.fragment_richiesta_tabsV3;
import velrario.utils.Utils;

public class TrasportoVendutoAdapter extends ArrayAdapter<TrasportoVenduto>{


	 /**
	  * The layout must contain every id looked up in getView. If one is missing, findViewById
	  * returns null and the next call on that view throws.
	  */
	 private int resource;
	 private LayoutInflater inflater;
	 /**
	  * The same list reference given to the ArrayAdapter superclass, so what refill does to it is
	  * exactly what getItem and getCount see.
	  */
	 List<TrasportoVenduto> spedizione;
	 /**
	  * Used to read string resources during binding and to start activities from the click
	  * handlers.
	  */
	 Context context;
	 
	 public TrasportoVendutoAdapter(Context context, int resourceId, List<TrasportoVenduto> objects) {
	  super(context, resourceId, objects);
	  resource = resourceId;
	  inflater = LayoutInflater.from(context);
	  spedizione = objects;
	  this.context = context;
	 }
	 
	 @Override
	 public View getView(int position, View v, ViewGroup parent) {
		 final TrasportoVenduto traporto = getItem(position);
		 final ViewHolder spedizioneHolder;

		 // check the existing view being used
		 if (v == null) {
			 // attachToRoot is false because the parent only supplies layout parameters; the list
			 // widget attaches the returned row itself.
			 v = inflater.inflate(resource, parent, false);
			 spedizioneHolder = new ViewHolder();
			 spedizioneHolder.preventivoNumero = (TextView) v.findViewById(R.id.preventivoNumero);
			 // Created once per inflated row and reused after recycling. It reads the holder's
			 // current item at click time instead of capturing an item.
			 spedizioneHolder.preventivoNumero.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						activity_preventivo_inviato_tabs preventivoInviato= new activity_preventivo_inviato_tabs(spedizioneHolder.trasporto.getPreventivoNumero());
				        // The Intent carries only the target class and no extras; the activity is
				        // started from the adapter's context.
				        Intent myIntent = new Intent(context, preventivoInviato.getClass());
				        context.startActivity(myIntent);
					}
				});
			    
			 spedizioneHolder.NomeSpedizione = (TextView) v.findViewById(R.id.NomeSpedizione);
			 spedizioneHolder.NomeSpedizione.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						fragment_richiesta_tabsV3 dettaglioTabs= new fragment_richiesta_tabsV3();
						dettaglioTabs.setId(spedizioneHolder.trasporto.getSpedizioneNumero());
				        Intent myIntent = new Intent(context, dettaglioTabs.getClass());
				        context.startActivity(myIntent);
					}
				});
			    
			 // Layout ids differ from field names here: dataAccettazione goes to dataInserimento,
			 // euro to Prezzo, the destination to ArrivoSpedizione and dataArrivo to DataConsegna.
			 spedizioneHolder.dataAccettazione = (TextView) v.findViewById(R.id.dataInserimento);
			 spedizioneHolder.euro = (TextView) v.findViewById(R.id.Prezzo);
			 spedizioneHolder.veicolo = (TextView) v.findViewById(R.id.veicolo);
			 spedizioneHolder.partenzaSpedizione = (TextView) v.findViewById(R.id.PartenzaSpedizione);
			 spedizioneHolder.destinazioneSpedizione = (TextView) v.findViewById(R.id.ArrivoSpedizione);
			 spedizioneHolder.dataPartenza = (TextView) v.findViewById(R.id.DataPartenza);
			 spedizioneHolder.dataArrivo = (TextView) v.findViewById(R.id.DataConsegna);
			 spedizioneHolder.ClienteNome = (TextView) v.findViewById(R.id.nomeCliente);
			 spedizioneHolder.ClienteNome.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
			 spedizioneHolder.ClienteTel = (TextView) v.findViewById(R.id.telefonoCliente);
			 spedizioneHolder.ClienteEmail = (TextView) v.findViewById(R.id.emailCliente);

			 // The else branch reads the holder back from this tag. Without it, a recycled row
			 // would yield null and the first setText would throw.
			 v.setTag(spedizioneHolder);
		 } else {
			 spedizioneHolder = (ViewHolder) v.getTag();
		 }
		 
		 // the click listeners read the item bound to the (possibly recycled) row
		 spedizioneHolder.trasporto = traporto;
		 // The resource text is joined directly to the number with no separator added, so any
		 // space must be part of the string resource.
		 spedizioneHolder.preventivoNumero.setText(context.getResources().getString(R.string.scheda_preventivi_preventivo_n_v2)+ traporto.getPreventivoNumero());
		 spedizioneHolder.NomeSpedizione.setText(traporto.getNomeSpedizione());
		 // OR-ing keeps the existing paint flags and adds underline. Repeating it on each bind
		 // leaves the flags unchanged.
		 spedizioneHolder.NomeSpedizione.setPaintFlags(spedizioneHolder.NomeSpedizione.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		 spedizioneHolder.dataAccettazione.setText(traporto.getDataAccettazione());
		 // Shows euro minus what Utils.CalculateNetDeposit returns for euro and the two
		 // percentages read from string resources, formatted to two decimals plus the euro sign in
		 // the default locale. For example, euro "150" and a return of 30 give "120.00 €", or
		 // "120,00 €" under a comma-decimal locale. A non-numeric euro or resource string throws
		 // NumberFormatException here.
		 spedizioneHolder.euro.setText(String.format("%.2f \u20ac", Double.parseDouble(traporto.getEuro()) - Utils.CalculateNetDeposit(Double.parseDouble(traporto.getEuro()), Double.parseDouble(context.getResources().getString(R.string.percentualeVelrario)), Double.parseDouble(context.getResources().getString(R.string.percentualeLimiteVelrario)))));
		 // Null parts are printed as the word null, because string concatenation does not throw on
		 // null.
		 spedizioneHolder.veicolo.setText(traporto.getVeicoloMarca() + " " + traporto.getVeicoloModello() + " (" + traporto.getVeicoloTipo() + ")");
		 spedizioneHolder.partenzaSpedizione.setText(traporto.getPartenzaSpedizione());
		 spedizioneHolder.destinazioneSpedizione.setText(traporto.getDestinazioneSpedizione());
		 spedizioneHolder.dataPartenza.setText(traporto.getDataPartenza());
		 spedizioneHolder.dataArrivo.setText(traporto.getDataArrivo());
		 spedizioneHolder.ClienteNome.setText(traporto.getClienteNome());
		 spedizioneHolder.ClienteTel.setText(traporto.getClienteTel());
		 spedizioneHolder.ClienteEmail.setText(traporto.getClienteEmail());
		 

		 return v;
	 }
	 
	 private static class ViewHolder {
		 /**
		  * Reassigned on every bind, since one holder serves different items as rows are recycled.
		  */
		 TrasportoVenduto trasporto;
		 TextView preventivoNumero;
		 TextView NomeSpedizione;
		 TextView dataAccettazione;
		 TextView euro;
		 TextView veicolo;
		 TextView partenzaSpedizione;
		 TextView destinazioneSpedizione;
		 TextView dataPartenza;
		 TextView dataArrivo;
		 TextView ClienteNome;
		 TextView ClienteTel;
		 TextView ClienteEmail;
	 }
	 
	 /**
	  * Clears the shared list, copies every new item in, then notifies observers so visible rows
	  * rebind. The shared list must support clear and addAll, or they throw
	  * UnsupportedOperationException. newRichieste must be a different list from the one held
	  * here, because clear would empty it before it is copied.
	  */
	 public void refill(List<TrasportoVenduto> newRichieste) {
		 spedizione.clear();
		 spedizione.addAll(newRichieste);
		 notifyDataSetChanged();
	 }

	}
