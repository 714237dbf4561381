package velrario.cards;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import java.util.LinkedList;

// passa lo scroll della lista a tutti i listener registrati (una ListView ne accetta uno solo)
public class CompositeScrollListener implements OnScrollListener {

	private LinkedList<OnScrollListener> listeners = new LinkedList<OnScrollListener>();

	public void registerListener(OnScrollListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		for (OnScrollListener listener : listeners)
			listener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		for (OnScrollListener listener : listeners)
			listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
