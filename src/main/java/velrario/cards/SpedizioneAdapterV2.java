/*
 * Binds each shipment request to a card row in a list and lets the carrier re-send a quote for it
 * from a small dialog. getView reuses rows through a ViewHolder stored as the view tag, fills the
 * texts, picks which quote controls to show from the offer count and the carrier's own minimum
 * price, and loads the picture with Picasso. The quick re-bid button opens a dialog with a
 * validated price field, then copies the first matching saved quotation into the static
 * NEW_QUOTATION fields through createNewQuotation and setNote. InviaPreventivoRapido then sends
 * that static request off the main thread, so those fields must be set before it runs. Tapping a
 * row opens the details screen through vewDetailsNew, and refill replaces the list content in
 * place.
 */
package velrario.cards;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.andreabaccega.widget.FormEditText;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.mobsandgeeks.ui.TypefaceTextView;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;

import velrario.fragment_test.R;
import velrario.fragments.richiesta.fragment_richiesta_tabsV3;
import velrario.main.TheApplicationVelrario;
import velrario.utils.QuotationsListXML;
import velrario.utils.Utils;
import velrario.utils.Validator_Prezzo;
import velrario.webapi.CARRIER_QUOTATION;
import velrario.webapi.NEW_QUOTATION;

public class SpedizioneAdapterV2 extends ArrayAdapter<SpedizioneInfo>
{
	private LayoutInflater inflater;
	/**
	 * Same list object handed to the ArrayAdapter constructor, so changing it here changes what
	 * the adapter shows.
	 */
	List<SpedizioneInfo> spedizione;
	private int resource;
	Context context;
	/**
	 * Spans and builders are fields that getView recreates on every call, so they only ever hold
	 * the state of the row bound last.
	 */
	StyleSpan boldSpanMigliorePreventivo,boldSpanMioPreventivo;
	SpannableStringBuilder builderCompleta,builderMigliorPrezzo,builderMioPrezzo;
	SpedizioneAdapterV2 spedizioneAdapter;
	/**
	 * Rebuilt each time a re-bid button is tapped; the cancel button and the running send task
	 * both act on whichever dialog was stored here last.
	 */
	Dialog alertDialog;
	{
		spedizioneAdapter = this;
	}
	
	
	public SpedizioneAdapterV2(Context ctx, int listaSpedizioniCollapsed,List<SpedizioneInfo> objects)
	{
		
		// The layout id goes both to the superclass and into resource, which getView inflates for
		// new rows.
		super(ctx, listaSpedizioniCollapsed, objects);
		resource = listaSpedizioniCollapsed;
		inflater = LayoutInflater.from(ctx);		
		spedizione = objects;
		context = ctx;
	}
	@Override
	public View getView(int position, View v, ViewGroup parent)
	{		
		// A recycled row already carries its holder as its tag, so the child views are looked up
		// only when a row is first inflated.
		ViewHolder spedizioneHolder;
		SpedizioneInfo spedizione = getItem(position);
		//null, quindi bisogna creare la riga
		if(v == null)
		{
			// Inflating with attachToRoot false lets the ListView add the row itself while still
			// using the parent's layout params.
			v= inflater.inflate(resource, parent, false);
			spedizioneHolder = new ViewHolder();
			
			spedizioneHolder.preventivi = (TextView) v.findViewById(R.id.preventivi);
			spedizioneHolder.mioPreventivo = (TextView) v.findViewById(R.id.tuoPreventivo);
			spedizioneHolder.iconaPreventivo = (TypefaceTextView) v.findViewById(R.id.preventivoSuperatoNonSuperato);
			spedizioneHolder.prezzo_minimo = (TextView) v.findViewById(R.id.Offerta);
			spedizioneHolder.nome_Spedizione = (TextView) v.findViewById(R.id.nomespedizione);
			spedizioneHolder.categoria_Spedizione = (TextView) v.findViewById(R.id.Categoria);
			spedizioneHolder.peso =(TextView) v.findViewById(R.id.PesoSpedizione);
			spedizioneHolder.dataArrivo =(TextView) v.findViewById(R.id.DataConsegna);
			spedizioneHolder.dataPartenza =(TextView) v.findViewById(R.id.DataPartenza);
			spedizioneHolder.luogoArrivo = (TextView) v.findViewById(R.id.ArrivoSpedizione);
			spedizioneHolder.luogoPartenza =(TextView) v.findViewById(R.id.PartenzaSpedizione);
			spedizioneHolder.imageView = (ImageView) v.findViewById(R.id.Immagine);
			spedizioneHolder.distanza = (TextView) v.findViewById(R.id.DistanzaSpedizione);
			spedizioneHolder.dataCreazione = (TextView) v.findViewById(R.id.DataPubblicazione);
			
			v.setTag(spedizioneHolder);
		}
		else
		{
			spedizioneHolder = (ViewHolder) v.getTag();
		}	
		
		//imposta lo stile del font
		boldSpanMigliorePreventivo = new StyleSpan(android.graphics.Typeface.BOLD);
		boldSpanMioPreventivo = new StyleSpan(android.graphics.Typeface.BOLD);
		builderCompleta = new SpannableStringBuilder();
		 builderMigliorPrezzo = new SpannableStringBuilder();
		 builderMioPrezzo = new SpannableStringBuilder();
		 
		 
		 // The offer count arrives as a string; a value that is not an integer makes parseInt
		 // throw NumberFormatException. With zero offers the card shows only the "no quotes" text
		 // and hides every quote and re-bid control.
		 if (Integer.parseInt(spedizione.getNumeroOfferte()) == 0 )
		 {
			 spedizioneHolder.preventivi.setText(context.getResources().getString
						(R.string.scheda_richiesta_preventivi_no_preventivi));
			 v.findViewById(R.id.inviaPreventivo).setVisibility(View.GONE);
			 v.findViewById(R.id.preventivoSuperatoNonSuperato).setVisibility(View.GONE);
			 v.findViewById(R.id.tuoPreventivo).setVisibility(View.GONE);
			 v.findViewById(R.id.rippleEffect).setVisibility(View.GONE);
		 }
		 else if(!"null".equals(spedizione.getCurrentCarrierMinimumPrice()))
		 {
			 //non visualizza l'onda nel punto in cui stata fatta
			 v.findViewById(R.id.rippleEffect).setVisibility(View.GONE);
			 // Reached when there is at least one offer and the carrier's own minimum price is not
			 // the literal string "null", meaning this carrier has a quote here, so the status
			 // icon, its own price and the re-bid button are shown.
			 v.findViewById(R.id.preventivoSuperatoNonSuperato).setVisibility(View.VISIBLE);
			 v.findViewById(R.id.tuoPreventivo).setVisibility(View.VISIBLE);
			 v.findViewById(R.id.inviaPreventivo).setVisibility(View.VISIBLE);
			 v.findViewById(R.id.inviaPreventivo).setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v)
					{
								alertDialog = new Dialog(context);
								alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								
								// The cast requires the adapter to be built with an Activity
								// context; any other Context throws ClassCastException when the
								// button is tapped.
								View rilancioDialog = ((Activity)context).getLayoutInflater().inflate(R.layout.rilancio_rapido_dialog, null);
								//prendo la referenza al fromedittext
								final FormEditText tuoPrezzo = (FormEditText)rilancioDialog.findViewById(R.id.tuoPrezzo);
								final Button rilancia = (Button)rilancioDialog.findViewById(R.id.okRilancio);
								Button annulla = (Button)rilancioDialog.findViewById(R.id.annullaRilancio);
								// The send button below acts only after testValidity passes this
								// validator, so an invalid price leaves the dialog as it is with
								// the field's error shown.
								tuoPrezzo.addValidator(new Validator_Prezzo(context.getResources().getString(R.string.test_error_price)));
								rilancia.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v)
									{
										if(tuoPrezzo.testValidity())
										{
											//questo andrà a fare la richiesta web api
											//la lista salvata (aggiornata a ogni preventivo inviato), dal più recente: si rilancia l'ultimo su questa richiesta
											LinkedList<CARRIER_QUOTATION.CarrierQuotation> quotationListXML = QuotationsListXML.readQuotationsListXML(context);
											// The loop stops at the first entry whose shipment
											// request id matches this card, and only that entry's
											// dates, vehicle and note are reused with the new
											// price.
											boolean trovato = false;
											for(int i = 0; i<quotationListXML.size(); i++)
											{
												if(spedizione.getId().equals(quotationListXML.get(i).getShipmentRequest_id()))
												{
													//le date salvate sono quelle del server (yyyy-MM-ddTHH:mm:ss), NEW_QUOTATION le legge come dd/MM/yyyy
													//e per "Prima del" (DT_101) prende la data dalla seconda
													String partenza = Utils.revertDate(quotationListXML.get(i).getDepartureDate_date());
													String arrivo = Utils.revertDate(quotationListXML.get(i).getArrivalDate_date());
													// For a date of type DT_101 the secondary date is
													// filled with the primary one; any other type
													// converts its own stored secondary date.
													createNewQuotation(
															spedizione.getId(),
															tuoPrezzo.getText().toString(),
															quotationListXML.get(i).getDepartureDate_TypeId(),
															quotationListXML.get(i).getDepartureDate_TypeCode(),
															partenza,
															quotationListXML.get(i).getDepartureDate_TypeCode().equals("DT_101") ? partenza : Utils.revertDate(quotationListXML.get(i).getDepartureDate_secondaryDate()),
															quotationListXML.get(i).getArrivalDate_TypeId(),
															quotationListXML.get(i).getArrivalDate_TypeCode(),
															arrivo,
															quotationListXML.get(i).getArrivalDate_TypeCode().equals("DT_101") ? arrivo : Utils.revertDate(quotationListXML.get(i).getArrivalDate_secondaryDate()),
															quotationListXML.get(i).getVehicle_categoryId(), 
															quotationListXML.get(i).getVehicle_equipmentId(),
															quotationListXML.get(i).getVehicle_manufacturer(),
															quotationListXML.get(i).getVehicle_model());
													// Must run after createNewQuotation, which never
													// sets the note; a stored note equal to the string
													// "null" is sent as an empty note.
													NEW_QUOTATION.setNote("null".equals(quotationListXML.get(i).getQuotation_note()) ? "" : quotationListXML.get(i).getQuotation_note());
													trovato = true;
													break;
												}
											}
											// With no saved quotation for this request nothing is
											// sent and the dialog stays open with an error toast.
											if(trovato)
											{
												rilancia.setTextColor(Color.parseColor("grey"));
												rilancia.setText(context.getResources().getString(R.string.preventivo_invio_in_corso).toUpperCase());
												rilancia.setEnabled(false);
												// A view's findViewById returns the view itself when
												// its own id matches, so this disables the price
												// field while the send is in progress.
												tuoPrezzo.findViewById(R.id.tuoPrezzo).setEnabled(false);
												// The dialog is passed so the task can restore its
												// controls and close it; the static request fields
												// have already been filled above.
												new InviaPreventivoRapido(alertDialog).execute();
											}
											else
												SuperToast.create(context,context.getString(R.string.dialog_titolo_preventivo_errore),SuperToast.Duration.MEDIUM,
														Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
										}
									}
								});
								annulla.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v)
									{
										alertDialog.dismiss();
									}
								});
								alertDialog.setContentView(rilancioDialog);
								alertDialog.show();
					
					}
			});
				 
			 	// Builds the offers line, for example count "3" followed by the best-offer label
			 	// and the bold best price.
			 	builderCompleta.append(spedizione.getNumeroOfferte());
			 	builderCompleta.append(context.getResources().getString(R.string.scheda_richiesta_preventivi_offerta_migliore));
				// The price string has its dot replaced by a comma and a "0" and the euro sign
				// appended: "12.5" becomes "12,50 €". The bold span covers the whole price text.
				String preventivoMigliore = spedizione.getOffertaMigliore().replace('.', ',')+"0"+" \u20AC";				
				builderMigliorPrezzo.append(preventivoMigliore);
				builderMigliorPrezzo.setSpan(boldSpanMigliorePreventivo, 0, preventivoMigliore.length(), 0);
			 	builderCompleta.append(builderMigliorPrezzo);
			 	spedizioneHolder.preventivi.setText(builderCompleta);
			 	
			 	// The status is matched against four string resources in turn; each match sets its
			 	// own icon glyph and colour and rewrites the "your quote" line.
			 	if(spedizione.getCurrentCarrierQuotationStatus().equals(context.getResources().getString(R.string.preventivo_migliore)))
				{

					spedizioneHolder.iconaPreventivo.setText(context.getResources().getString(R.string.icon_card_preventivo_migliore));
					spedizioneHolder.iconaPreventivo.setTextColor(context.getResources().getColor(R.color.velrario_preventivo_migliore));
					
					
					// Clearing lets the same builder be reused for the second line, holding the
					// label and then the carrier's own price in bold.
					builderCompleta.clear();
					
					builderCompleta.append(context.getResources().getString(R.string.scheda_richiesta_preventivi_tuo_preventivo)+" ");
					// The carrier's price is formatted as the best offer is, with a leading space:
					// "15.5" becomes " 15,50 €".
					String mioPreventivo = " "+spedizione.getCurrentCarrierMinimumPrice().replace('.', ',')+"0"+" \u20AC";
					builderMioPrezzo.append(mioPreventivo);
					builderMioPrezzo.setSpan(boldSpanMioPreventivo, 0, mioPreventivo.length(), 0);
				 	builderCompleta.append(builderMioPrezzo);
				 	spedizioneHolder.mioPreventivo.setText(builderCompleta);
				}
				if(spedizione.getCurrentCarrierQuotationStatus().equals(context.getResources().getString(R.string.preventivo_eguagliato)))
				{
					
					spedizioneHolder.iconaPreventivo.setText(context.getResources().getString(R.string.icon_card_preventivo_eguagliato));
					spedizioneHolder.iconaPreventivo.setTextColor(context.getResources().getColor(R.color.velrario_preventivo_eguagliato));
					
					builderCompleta.clear();
					builderCompleta.append(context.getResources().getString(R.string.scheda_richiesta_preventivi_tuo_preventivo)+" ");
					String mioPreventivo = " "+spedizione.getCurrentCarrierMinimumPrice().replace('.', ',')+"0"+" \u20AC";
					builderMioPrezzo.append(mioPreventivo);
					builderMioPrezzo.setSpan(boldSpanMioPreventivo, 0, mioPreventivo.length(), 0);
				 	builderCompleta.append(builderMioPrezzo);
				 	spedizioneHolder.mioPreventivo.setText(builderCompleta);
				}
				if (spedizione.getCurrentCarrierQuotationStatus().equals(context.getResources().getString(R.string.preventivo_superato))) 
				{
					
					spedizioneHolder.iconaPreventivo.setText(context.getResources().getString(R.string.icon_card_preventivo_superato));
					spedizioneHolder.iconaPreventivo.setTextColor(context.getResources().getColor(R.color.velrario_preventivo_superato));
					
					builderCompleta.clear();
					builderCompleta.append(context.getResources().getString(R.string.scheda_richiesta_preventivi_tuo_preventivo)+" ");
					String mioPreventivo = " "+spedizione.getCurrentCarrierMinimumPrice().replace('.', ',')+"0"+" \u20AC";
					builderMioPrezzo.append(mioPreventivo);
					builderMioPrezzo.setSpan(boldSpanMioPreventivo, 0, mioPreventivo.length(), 0);
				 	builderCompleta.append(builderMioPrezzo);
				 	spedizioneHolder.mioPreventivo.setText(builderCompleta);
				}
				if (spedizione.getCurrentCarrierQuotationStatus().equals(context.getResources().getString(R.string.preventivo_rifiutato))) 
				{
					
					spedizioneHolder.iconaPreventivo.setText(context.getResources().getString(R.string.icon_card_preventivo_rifiutato));
					spedizioneHolder.iconaPreventivo.setTextColor(context.getResources().getColor(R.color.velrario_preventivo_rifiutato));
										
					builderCompleta.clear();
					builderCompleta.append(context.getResources().getString(R.string.scheda_richiesta_preventivi_tuo_preventivo)+" ");
					String mioPreventivo =  " "+spedizione.getCurrentCarrierMinimumPrice().replace('.', ',')+"0"+" \u20AC";
					builderMioPrezzo.append(mioPreventivo);
					builderMioPrezzo.setSpan(boldSpanMioPreventivo, 0, mioPreventivo.length(), 0);
				 	builderCompleta.append(builderMioPrezzo);
				 	spedizioneHolder.mioPreventivo.setText(builderCompleta);
				}
		 }
		 else
		 {
			 //nascondo scrittesuperato e tuo preventivo
			 v.findViewById(R.id.inviaPreventivo).setVisibility(View.GONE);
			 // Reached when there are offers but the carrier's own minimum price is the literal
			 // string "null": only the offer count and best price are shown, with no re-bid
			 // button.
			 v.findViewById(R.id.preventivoSuperatoNonSuperato).setVisibility(View.GONE);
			 v.findViewById(R.id.tuoPreventivo).setVisibility(View.GONE);
			 //nascondo l'onda che esce dai bordi
			 v.findViewById(R.id.rippleEffect).setVisibility(View.GONE);
			 //se non ci sono preventivi per te, allora ritorna il numero di preventivi e l'offerta migliore
			 builderCompleta.append(spedizione.getNumeroOfferte());
			 // Same formatting as the other branch: "9.5" becomes "9,50 €" in bold after the count
			 // and label.
			 builderCompleta.append(context.getResources().getString(R.string.scheda_richiesta_preventivi_offerta_migliore));
			 String preventivoMigliore = spedizione.getOffertaMigliore().replace('.', ',')+"0"+" \u20AC";				
			 builderMigliorPrezzo.append(preventivoMigliore);
			 builderMigliorPrezzo.setSpan(boldSpanMigliorePreventivo, 0, preventivoMigliore.length(), 0);
			 builderCompleta.append(builderMigliorPrezzo);
			 spedizioneHolder.preventivi.setText(builderCompleta);
		 }
		   
					
    spedizioneHolder.nome_Spedizione.setText(spedizione.getNomeSpedizione());
    spedizioneHolder.categoria_Spedizione.setText(spedizione.getCategoria());
    
    // A weight equal to the "not defined" string hides the weight text together with the
    // markerPartenza view; any other value shows both.
    if(!spedizione.getPeso().equals(context.getResources().getString(R.string.scheda_richiesta_peso_non_definito)))
    {
    	spedizioneHolder.peso.setVisibility(View.VISIBLE);
    	v.findViewById(R.id.markerPartenza).setVisibility(View.VISIBLE);
    	spedizioneHolder.peso.setText(spedizione.getPeso());
    }
    else
    {
    	spedizioneHolder.peso.setVisibility(View.GONE);
    	v.findViewById(R.id.markerPartenza).setVisibility(View.GONE);
    }
    spedizioneHolder.dataArrivo.setText(spedizione.getDataArrivo());
    spedizioneHolder.dataPartenza.setText(spedizione.getDataPartenza());
    spedizioneHolder.luogoPartenza.setText(spedizione.getPartenzaSpedizione());
    spedizioneHolder.luogoArrivo.setText(spedizione.getDestinazioneSpedizione());
    spedizioneHolder.distanza.setText(spedizione.getDistanza());
    spedizioneHolder.dataCreazione.setText(spedizione.getDataCreazione());
    	//se l'url non contiene http che significa non si trova il file, l'immagine viene caricata dal drawable 
    	if(!spedizione.imageURL.contains("http://"))
    		{
				spedizioneHolder.imageView.setPadding(30, 30, 30, 30);
				Picasso.with(context)
					.load(getCategoryIcon((spedizione.imageURL)))
					.placeholder(R.drawable.card_photo_loading)
					.error(R.drawable.card_photo_no_image)
					.fit()
					.centerCrop()
					.into(spedizioneHolder.imageView);
    		}
		else
		{
			//mi cancella il padding dell'immagine
			spedizioneHolder.imageView.setPadding(0, 0, 0, 0);
			// Spaces are encoded so a file named "my car.jpg" is requested as "my%20car.jpg"; if
			// loading fails, the icon for the category code is shown instead.
			Picasso.with(context).load(spedizione.imageURL.replaceAll(" ", "%20"))
			.placeholder(R.drawable.placeholder)
			.error(getCategoryIcon(spedizione.getCategoriaCode()))
			.fit()
			.centerCrop()
			.into(spedizioneHolder.imageView);
		}
    //seteliamo il click listener sulla view perch e' comune a tutta la view		
		v.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				// When Utils.ping returns 0 a toast is shown and the details screen is not opened.
				if(Utils.ping(TheApplicationVelrario.contesto)==0)
				{
					SuperToast.create(context, context.getString(R.string.login_connessione_assente), 
									SuperToast.Duration.EXTRA_LONG, 
									Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN))
									.show();
				}
				else
					vewDetailsNew(spedizione.getId());
			}
		});
    
		return v;		
	}
		/**
		 * Gives the id to a fresh fragment_richiesta_tabsV3 instance, then starts an Intent built
		 * from that instance's class using the adapter's context.
		 */
		public void vewDetailsNew(String id)
		{
			fragment_richiesta_tabsV3 dettaglioTabs = new fragment_richiesta_tabsV3();
			dettaglioTabs.setId(id);
			Intent myIntent = new Intent(getContext(), dettaglioTabs.getClass());
			getContext().startActivity(myIntent);
			
		}
	//l'id della risorsa dell'icona
	public int getCategoryIcon(String categoria)
	{
		String prefisso = "icons_";
		String categoriaParam = categoria.toLowerCase();
		String iconName = prefisso + categoriaParam;
		//resID e' l'identificatore della risorsa
		int resID = context.getResources().getIdentifier(iconName , "drawable", context.getPackageName());
		return resID;
	}
	/**
	 * Caches the row's child views, found once when the row is inflated and kept as the row's tag.
	 */
	private static class ViewHolder
	{
		TextView nome_Spedizione,categoria_Spedizione,peso,
		luogoPartenza,luogoArrivo,dataPartenza,dataArrivo,distanza,id;
		String imageURL;	
		
		TextView dataCreazione;
		ImageView imageView;
		TextView preventivi,mioPreventivo,prezzo_minimo;
		TypefaceTextView iconaPreventivo;
	}
	
	/**
	 * Clears and refills the backing list in place, then notifies the ListView to redraw.
	 * newRichieste must be a different list object, since clear runs first and would otherwise
	 * empty it before addAll.
	 */
	public void refill(List<SpedizioneInfo> newRichieste)
	{
		spedizione.clear();
		spedizione.addAll(newRichieste);
		notifyDataSetChanged();
	}
	/**
	 * Sends the static NEW_QUOTATION request in the background and reports the outcome in the
	 * dialog that started it; the back key cancels it.
	 */
	private class InviaPreventivoRapido extends AsyncTask<Void, Boolean, Boolean>
	{
		Dialog dialog;
		public InviaPreventivoRapido(Dialog alertDialog)
		{
			dialog = alertDialog;
			// While the task runs, the back key cancels it with interruption and closes the
			// dialog; other keys are left to their default handling.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event)
				{
					boolean handled = false;
					if (keyCode == KeyEvent.KEYCODE_BACK)
					{
						cancel(true);
						dialog.dismiss();
						handled = true;
					}
					return handled;
				}
			});
		}
		
		@Override
		protected void onCancelled()
		{
			try
			{
				// Aborting the pending HTTP post stops a send already in progress; any exception
				// from the abort is swallowed so cancellation still reaches super.onCancelled.
				NEW_QUOTATION.httppost.abort();
			}
			
			catch(Exception e)
			{
				
			}
			super.onCancelled();
		}
		@Override
		protected void onPreExecute()
		{
			
			// Without connectivity the task cancels itself before sending, so onPostExecute is
			// skipped; the button, its text and the price field are restored here so the user can
			// retry.
			if(Utils.ping(TheApplicationVelrario.contesto)==0)
			{
				cancel(true);
				((Button)dialog.findViewById(R.id.okRilancio)).setTextColor(context.getResources().getColor(R.color.velrario_color));
				((Button)dialog.findViewById(R.id.okRilancio)).setEnabled(true);
				((Button)dialog.findViewById(R.id.okRilancio)).setText(R.string.rilancio_rapido_rilancia);
				((EditText)dialog.findViewById(R.id.tuoPrezzo)).setEnabled(true);
				SuperToast.create(context, context.getString(R.string.login_connessione_assente), SuperToast.Duration.MEDIUM,
						Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
			}
		}
		@Override
		protected Boolean doInBackground(Void... params)
		{

			// NEW_QUOTATION_REQUEST uses the fields set by createNewQuotation and setNote, and
			// stores the HTTP status in esito, which is read right after.
			NEW_QUOTATION.NEW_QUOTATION_REQUEST(context);
			
				// Only a status of exactly 200 counts as sent; any other status returns false.
				if(NEW_QUOTATION.esito == 200)
				{
				//la lista salvata dei preventivi si aggiorna: il prossimo rilancio parte da questo
				QuotationsListXML.createQuotationsListXML(context, "1", "10", "1", "6");
				return true;
				}
				else
				 return false;
		}
		
		/**
		 * Runs on the main thread after a send that was not cancelled; the button and price field
		 * are re-enabled in both outcomes.
		 */
		@Override
		protected void onPostExecute(Boolean result)
		{
			((Button)dialog.findViewById(R.id.okRilancio)).setTextColor(context.getResources().getColor(R.color.velrario_color));
			((Button)dialog.findViewById(R.id.okRilancio)).setEnabled(true);
			((EditText)dialog.findViewById(R.id.tuoPrezzo)).setEnabled(true);
			if(result)
			{
				// On success the dialog closes and the send is tracked; on failure it stays open
				// with the entered price so the user can try again.
				dialog.dismiss();
				Utils.trackingAnalitycs(context.getResources().getString(R.string.tracciamentoPreventivoInviato_rilancio));
				SuperToast.create(context,context.getString(R.string.scheda_preventivi_inviato_correttamente),SuperToast.Duration.MEDIUM,
						Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
			}
			else
			{
				SuperToast.create(context,context.getString(R.string.dialog_titolo_preventivo_errore),SuperToast.Duration.MEDIUM,
						Style.getStyle(Style.BLUE, SuperToast.Animations.FLYIN)).show();
			}
		}
	}
	
			/**
			 * Copies every argument into the matching static NEW_QUOTATION setter. The values live
			 * in shared static state, so a later call overwrites them, and the note must be set
			 * separately after this call.
			 */
			public void createNewQuotation(String shipmentRequestId,
					String price,
					String departureDate_TypeId,
					String departureDate_TypeCode,
					String departureDate_date,
					String departureDate_secondaryDate,
					String arrivalDate_TypeId,
					String arrivalDate_TypeCode,
					String arrivalDate_date,
					String arrivalDate_secondaryDate,
					String vehicle_categoryId,
					String vehicle_equipmentId,
					String vehicle_manufacturer,
					String vehicle_model)
			{
				NEW_QUOTATION.setShipmentRequestId(shipmentRequestId);
				NEW_QUOTATION.setPrice(price);

				NEW_QUOTATION.setDepartureDate_TypeCode(departureDate_TypeCode);
				NEW_QUOTATION.setDepartureDate_date(departureDate_date);
				NEW_QUOTATION.setDepartureDate_TypeId(departureDate_TypeId);
				
				NEW_QUOTATION.setDepartureDate_SecondaryDate(departureDate_secondaryDate);
				NEW_QUOTATION.setArrivalDate_TypeCode(arrivalDate_TypeCode);
				NEW_QUOTATION.setArrivalDate_date(arrivalDate_date);
				NEW_QUOTATION.setArrivalDate_SecondaryDate(arrivalDate_secondaryDate);
				NEW_QUOTATION.setArrivalDate_TypeId(arrivalDate_TypeId);
				
				NEW_QUOTATION.setVehicle_categoryId(vehicle_categoryId);
				NEW_QUOTATION.setVehicle_equipmentId(vehicle_equipmentId);
				NEW_QUOTATION.setVehicle_manufacturer(vehicle_manufacturer);
				NEW_QUOTATION.setVehicle_model(vehicle_model);
			}
}
