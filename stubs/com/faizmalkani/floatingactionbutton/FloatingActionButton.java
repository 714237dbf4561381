// Stand-in for Faiz Malkani's FloatingActionButton (com.faizmalkani.floatingactionbutton), not served by any registry:
// a round button that slides out of sight while the list it listens to scrolls down and comes back when it scrolls up.
package com.faizmalkani.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

	private boolean nascosto = false;

	public FloatingActionButton(Context context) {
		super(context);
	}

	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void listenTo(AbsListView listView) {
		listView.setOnScrollListener(new DirectionScrollListener(this));
	}

	public void hide(boolean hide) {
		if (nascosto == hide)
			return;
		nascosto = hide;
		// slides just below the bottom edge of its parent, or back to its place
		int spostamento = getParent() instanceof View ? ((View) getParent()).getHeight() - getTop() : getHeight();
		animate().translationY(hide ? spostamento : 0).setDuration(200).start();
	}
}
