package velrario.questions;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import velrario.fragment_test.R;

// Le bolle della chat di una richiesta: i miei messaggi a destra, quelli dell'altro a sinistra,
// i messaggi di stato al centro in corsivo
public class QuestionsAdapter extends BaseAdapter {

	private Context mContext;
	private List<Message> mMessages;

	public QuestionsAdapter(Context context, List<Message> messages) {
		super();
		this.mContext = context;
		this.mMessages = messages;
	}

	@Override
	public int getCount() {
		return mMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return mMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Message message = (Message) this.getItem(position);

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.questions_item_message, parent, false);
			holder = new ViewHolder();
			holder.message = (TextView) convertView.findViewById(R.id.message_text);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.message.setText(message.getMessage());

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.message.getLayoutParams();
		if (message.isStatusMessage) {
			holder.message.setBackgroundResource(0);
			holder.message.setTypeface(null, Typeface.ITALIC);
			holder.message.setTextColor(mContext.getResources().getColor(R.color.velrario_gabriele_testo_chiaro));
			lp.gravity = Gravity.CENTER_HORIZONTAL;
		} else if (message.isMine()) {
			holder.message.setBackgroundResource(R.color.velrario_drawer_listItem_selected);
			holder.message.setTypeface(null, Typeface.NORMAL);
			holder.message.setTextColor(mContext.getResources().getColor(R.color.velrario_color));
			lp.gravity = Gravity.RIGHT;
		} else {
			holder.message.setBackgroundResource(R.drawable.chat_bg_message_you);
			holder.message.setTypeface(null, Typeface.NORMAL);
			holder.message.setTextColor(mContext.getResources().getColor(R.color.velrario_color));
			lp.gravity = Gravity.LEFT;
		}
		holder.message.setLayoutParams(lp);

		return convertView;
	}

	private static class ViewHolder {
		TextView message;
	}
}
