package velrario.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import velrario.fragment_test.R;

public class PreventivoAdapterV2 extends ArrayAdapter<PreventivoV2> {

	 private LayoutInflater inflater;
	 private int resource;

	public PreventivoAdapterV2(Context context, int resource,
			List<PreventivoV2> objects) {
		super(context, resource, objects);

		this.resource = resource;
        inflater = LayoutInflater.from(context);

	}

	public View getView(int position, View view, ViewGroup parent) {

			PreventivoV2 current_preventivo = getItem(position);

			ViewHolder holder;
	        if (view == null) {
	            view = inflater.inflate(resource, parent, false);
	            holder = new ViewHolder();
	            holder.nome = (TextView) view.findViewById(R.id.preventivo_nome);
	            holder.importo = (TextView) view.findViewById(R.id.preventivo_importo);
	            holder.rating = (RatingBar) view.findViewById(R.id.carrier_ratingbar);
	            holder.verified = (ImageView) view.findViewById(R.id.verified_carrier);
	            view.setTag(holder);

	        }
	        else holder = (ViewHolder) view.getTag();
	        holder.nome.setText(current_preventivo.getNome());
	        holder.importo.setText(current_preventivo.getImporto());
	        holder.rating.setRating(current_preventivo.getRating());
	        holder.verified.setImageResource(current_preventivo.isVerified() ? R.drawable.carrier_verified : R.drawable.carrier_not_verified);

			return view;

	}

	 private static class ViewHolder {
	        TextView nome;
	        TextView importo;
	        RatingBar rating;
	        ImageView verified;
	    }

}
