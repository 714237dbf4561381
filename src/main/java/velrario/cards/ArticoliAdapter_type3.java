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

public class ArticoliAdapter_type3 extends ArrayAdapter<Articoli_type3> {
	
	 private LayoutInflater inflater; 
	 private int resource;
	
	

	public ArticoliAdapter_type3(Context context, int resource,
			List<Articoli_type3> objects) {
		super(context, resource, objects);
	
		this.resource = resource;
        inflater = LayoutInflater.from(context); 
		
	}

	public View getView(int position, View view, ViewGroup parent) {
	
			Articoli_type3 current_articolo = getItem(position);
				
			ViewHolder holder;
	        if (view == null) {
	            view = inflater.inflate(resource, parent, false);
	            view.setBackgroundColor(Color.parseColor("#FFFFFF"));
	            holder = new ViewHolder();
	            holder.quantita = (TextView) view.findViewById(R.id.articolo_type3_quantita);
	            holder.tipologia = (TextView) view.findViewById(R.id.articolo_type3_type);
	            holder.elemento = (TextView) view.findViewById(R.id.articolo_type3_elemento);
	            holder.info = (TextView) view.findViewById(R.id.articolo_type3_info);
	            view.setTag(holder);
	  
	        } 
	        else holder = (ViewHolder) view.getTag();
	        holder.quantita.setText(current_articolo.getQuantita());
	        holder.tipologia.setText(current_articolo.getTipologia());
	        holder.elemento.setText(current_articolo.getElemento());
	        holder.info.setText(current_articolo.getInfo());
	     
	        	 
			return view;		
	
	}
	
	 private static class ViewHolder {
	        TextView quantita;
	        TextView tipologia;
	        TextView elemento;
	        TextView info;


	    }
	
	

}
