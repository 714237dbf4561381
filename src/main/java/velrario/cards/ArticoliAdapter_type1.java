package velrario.cards;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import velrario.fragment_test.R;

public class ArticoliAdapter_type1 extends ArrayAdapter<Articoli_type1> {
	
	 private LayoutInflater inflater; 
	 private int resource;
	
	

	public ArticoliAdapter_type1(Context context, int resource,
			List<Articoli_type1> objects) {
		super(context, resource, objects);
	
		this.resource = resource;
        inflater = LayoutInflater.from(context); 
		
	}

	public View getView(int position, View view, ViewGroup parent) {
	
			Articoli_type1 current_articolo = getItem(position);
				
			ViewHolder holder;
	        if (view == null) {
	            view = inflater.inflate(resource, parent, false);
	            view.setBackgroundColor(Color.parseColor("#FFFFFF"));
	            holder = new ViewHolder();
	            holder.quantita = (TextView) view.findViewById(R.id.articoli_quantita);
	            holder.imballaggio = (TextView) view.findViewById(R.id.articolo_marca);
	            holder.descrizione = (TextView) view.findViewById(R.id.articolo_type2_modello);
	            holder.lunghezza = (TextView) view.findViewById(R.id.articoli_lunghezza);
	            holder.larghezza = (TextView) view.findViewById(R.id.articoli_larghezza);
	            holder.altezza = (TextView) view.findViewById(R.id.articoli_altezza);
	            holder.peso = (TextView) view.findViewById(R.id.articoli_peso);
	            holder.peso_totale = (TextView) view.findViewById(R.id.articoli_peso_complessivo);
	            view.setTag(holder);
	  
	        } 
	        else holder = (ViewHolder) view.getTag();
	        holder.quantita.setText(current_articolo.getQuantita());
	        
	        if (current_articolo.getImballaggio().equals("null"))
	        	holder.imballaggio.setText("Nessun imballaggio");
	        else
		        holder.imballaggio.setText(current_articolo.getImballaggio());
	       
	        holder.descrizione.setText(current_articolo.getDescrizione());
	        holder.lunghezza.setText(current_articolo.getLunghezza());
	        holder.larghezza.setText(current_articolo.getLarghezza());
	        holder.altezza.setText(current_articolo.getAltezza());
	        holder.peso.setText(current_articolo.getPeso());
	        holder.peso_totale.setText(current_articolo.getPeso_totale());
	        
	        	 
			return view;		
	
	}
	
	 private static class ViewHolder {
	        TextView quantita;
	        TextView descrizione;
	        TextView imballaggio;
	        TextView lunghezza;
	        TextView larghezza;
	        TextView altezza;
	        TextView peso;
	        TextView peso_totale;


	    }
	
	

}
