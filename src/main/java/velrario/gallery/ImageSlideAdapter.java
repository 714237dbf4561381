package velrario.gallery;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import velrario.fragment_test.R;

// Le foto della galleria, una pagina per ogni link
public class ImageSlideAdapter extends PagerAdapter {

	ArrayList<String> linkFoto;
	activity_gallery activity;

	public ImageSlideAdapter(ArrayList<String> linkFoto, activity_gallery activity) {
		this.linkFoto = linkFoto != null ? linkFoto : new ArrayList<String>();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return linkFoto.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView foto = new ImageView(activity);
		foto.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Picasso.with(activity).load(linkFoto.get(position).replaceAll(" ", "%20")).placeholder(R.drawable.card_photo_loading).error(R.drawable.card_photo_no_image).into(foto);
		container.addView(foto, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return foto;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
