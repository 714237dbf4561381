// Stand-in for Faiz Malkani's DirectionScrollListener (com.faizmalkani.floatingactionbutton), not served by any registry:
// watches a list's scroll direction and hides its FloatingActionButton going down, shows it going up.
package com.faizmalkani.floatingactionbutton;

import android.view.View;
import android.widget.AbsListView;

public class DirectionScrollListener implements AbsListView.OnScrollListener {

	private final FloatingActionButton button;
	private int primaRiga = 0;
	private int primaCima = 0;

	public DirectionScrollListener(FloatingActionButton button) {
		this.button = button;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		View primo = view.getChildAt(0);
		int cima = primo == null ? 0 : primo.getTop();
		if (firstVisibleItem != primaRiga)
			button.hide(firstVisibleItem > primaRiga);
		else if (cima != primaCima)
			button.hide(cima < primaCima);
		primaRiga = firstVisibleItem;
		primaCima = cima;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
