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

public class ArticoliAdapter_type2 extends ArrayAdapter<Articoli_type2> {
	
	 private LayoutInflater inflater; 
	 private int resource;
	
	

	public ArticoliAdapter_type2(Context context, int resource,
			List<Articoli_type2> objects) {
		super(context, resource, objects);
	
		this.resource = resource;
        inflater = LayoutInflater.from(context); 
		
	}

	public View getView(int position, View view, ViewGroup parent) {
	
			Articoli_type2 current_articolo = getItem(position);
				
			ViewHolder holder;
	        if (view == null) {
	            view = inflater.inflate(resource, parent, false);
	            view.setBackgroundColor(Color.parseColor("#FFFFFF"));
	            holder = new ViewHolder();
	            holder.quantita = (TextView) view.findViewById(R.id.articolo_type2_quantita);
	            holder.marca = (TextView) view.findViewById(R.id.articolo_type2_marca);
	            holder.descrizione = (TextView) view.findViewById(R.id.articolo_type2_descrizione);
	            holder.modello = (TextView) view.findViewById(R.id.articolo_type2_modello);
	            holder.dettagli = (TextView) view.findViewById(R.id.articolo_type2_dettagli);
	            view.setTag(holder);
	  
	        } 
	        else holder = (ViewHolder) view.getTag();
	        holder.quantita.setText(current_articolo.getQuantita());
	        holder.marca.setText(current_articolo.getMarca());
	        holder.descrizione.setText(current_articolo.getDescrizione());
	        holder.modello.setText(current_articolo.getModello());
	        holder.dettagli.setText(current_articolo.getDettagli());
	        	 
			return view;		
	
	}
	
	 private static class ViewHolder {
	        TextView quantita;
	        TextView marca;
	        TextView descrizione;
	        TextView modello;
	        TextView dettagli;

	    }
	
	

}
