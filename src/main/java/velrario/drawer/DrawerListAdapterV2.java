package velrario.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import velrario.fragment_test.R;

public class DrawerListAdapterV2 extends BaseAdapter {

	Context mContext;
	ArrayList<DrawerItemV2> mNavItems;

	public DrawerListAdapterV2(Context context, ArrayList<DrawerItemV2> navItems) {
		mContext = context;
		mNavItems = navItems;
	}

	@Override
	public int getCount() {
		return mNavItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mNavItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null)
			view = LayoutInflater.from(mContext).inflate(R.layout.drawer_item_v2, parent, false);

		DrawerItemV2 item = mNavItems.get(position);
		((TextView) view.findViewById(R.id.title)).setText(item.mTitle);
		TextView sottotitolo = (TextView) view.findViewById(R.id.subTitle);
		sottotitolo.setText(item.mSubtitle);
		sottotitolo.setVisibility(item.mSubtitle.length() > 0 ? View.VISIBLE : View.GONE);
		((ImageView) view.findViewById(R.id.icon)).setImageResource(item.mIcon);
		TextView contatore = (TextView) view.findViewById(R.id.numero_notifiche);
		contatore.setText(item.count);
		contatore.setVisibility(item.isCounterVisible ? View.VISIBLE : View.GONE);
		return view;
	}
}
