/*
 * Adapter that turns a list of DrawerItemV3 into drawer rows. Position 0 is always the profile
 * header, inflated from the layout passed to the constructor, with name, description, a
 * Picasso-loaded avatar and a layered background. Every other position becomes a divider when its
 * title is DIVIDER. Otherwise it becomes a menu row: the title uses an OpenSans asset font, the
 * icon text uses the item's own font file, and a badge shows the count. Only the header reuses
 * recycled views, through a ViewHolder tag.
 */
package velrario.drawerV3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pkmmte.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import velrario.fragment_test.R;

public class ProfileBoxAdapter extends ArrayAdapter<DrawerItemV3> {
	
	private LayoutInflater inflater;	
	/**
	 * Layout id for the header row only; the other rows use fixed layouts.
	 */
	private int resource;

	Context context;

	public ProfileBoxAdapter(Context context, int resource, List<DrawerItemV3> objects) {
		super(context, resource, objects);
		this.resource = resource;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		
	}

	/**
	 * Caches the header's and rows' child views; only the header stores it as a view tag.
	 */
	private static class ViewHolder {
		TextView nome;
		TextView descrizione;
		RelativeLayout profileBoxPhoto;
		CircularImageView avatar;
		TextView titolo;
		
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call; for the header it is replaced by the tagged one
		// when a view is recycled.
		ViewHolder holder = new ViewHolder();
        DrawerItemV3 item = getItem(position);
		View view;
		
		if (position == 0) {
			// Item and divider rows never set a tag, so a recycled one reaching position 0 fails
			// this check and a new header is inflated instead of reused.
			if (convertView == null || convertView.getTag() == null) {
				convertView = this.inflater.inflate(resource, parent, false);
			
				holder.nome = (TextView) convertView.findViewById(R.id.userName);
				holder.descrizione = (TextView) convertView.findViewById(R.id.desc);
				holder.avatar = (CircularImageView) convertView.findViewById(R.id.avatar);

				holder.profileBoxPhoto = (RelativeLayout) convertView.findViewById(R.id.profileBox);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.nome.setText(item.getNome());
			
			String url = context.getResources().getString(R.string.URLhome) + item.getAvatarPath();
			// senza un percorso valido si usa l'avatar di risorsa
			String avatarPath = item.getAvatarPath();
			// The literal string null counts as a missing path. Example: a path of my photo.jpg is
			// requested as my%20photo.jpg, while an empty path loads the avatar resource id
			// instead.
			if (avatarPath != null && !avatarPath.equals("null") && avatarPath.length() != 0) {
				// The placeholder shows while loading, the item's avatar resource shows on error,
				// and fit() scales the image to the view's size.
				Picasso.with(context).load(avatarPath.replaceAll(" ", "%20")).placeholder(R.drawable.card_photo_loading).error(item.getAvatar()).fit().into(holder.avatar);
			} else {			
				Picasso.with(context).load(item.getAvatar()).placeholder(R.drawable.card_photo_loading).error(item.getAvatar()).fit().into(holder.avatar);	
			}
			
			holder.descrizione.setText(item.getDescrizione());
			
			// Rebuilt on every header bind, with profile_box_layer drawn over profile_box.
			Drawable[] layers = new Drawable[2];
			layers[0] = context.getResources().getDrawable(R.drawable.profile_box);
			layers[1] = context.getResources().getDrawable(R.drawable.profile_box_layer);
			LayerDrawable layerDrawable = new LayerDrawable(layers);
			holder.profileBoxPhoto.setBackgroundDrawable(layerDrawable);
			
			view = convertView;
			
		} else {
			// Divider and item rows are inflated anew on each call without reusing convertView,
			// and with a null parent, so the layout root's layout params are not applied.
			if (item.getmTitle().equals("DIVIDER"))
				view = inflater.inflate(R.layout.drawer_divider, null);
			else {
				inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.drawer_item, null);
				
				holder.titolo = (TextView) view.findViewById(R.id.title);

				//setto il font d'icona
				Typeface typeDescription = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Semibold.ttf");
				// The icon font file name comes from the item and is looked up under the assets
				// fonts folder.
				Typeface typeIcon = Typeface.createFromAsset(context.getAssets(), "fonts/" + item.getFontPath());
				
				holder.titolo.setTypeface(typeDescription);
				holder.titolo.setText(item.getmTitle());
				
				TextView txtIcon = (TextView) view.findViewById(R.id.icon);
				txtIcon.setTypeface(typeIcon);
				txtIcon.setText(item.getmIcon());
				
				TextView txtCount = (TextView) view.findViewById(R.id.numero_notifiche);

				// Example: a count of 3 shows the badge with text 3, while 0 or a negative count
				// sets GONE so the badge takes no space.
				if (item.getCount() > 0) {
					txtCount.setVisibility(View.VISIBLE);
					txtCount.setText(item.getCount() + "");
				} else {
					txtCount.setVisibility(View.GONE);
				}
			}
		}
		return view;
	}
	

}
