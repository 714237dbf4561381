/*
 * Shows a full-screen pager of images whose links come from the intent's "image_bundle" string
 * list, with a circle indicator bound to the pager. The exit text view and the back key finish
 * with zoom transitions. In onTouch, ACTION_DOWN saves the finger Y, layout height and layout Y in
 * fields, and each ACTION_MOVE shifts or resizes the layout by the finger delta. A drag past a
 * threshold calls a close method, which animates the layout off screen and then finishes.
 */
package velrario.gallery;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;

import velrario.fragment_test.R;

public class activity_gallery extends FragmentActivity implements View.OnTouchListener {
	TextView esci;
	ViewPager viewPager;
	PageIndicator pageIndicator;
	ArrayList<String> linkFoto;
	ImageSlideAdapter myPagerAdapter;
	/**
	 * Raw screen Y at the last processed event; each move's delta is Y minus this value.
	 */
	private int previousFingerPosition = 0;
	private int defaultViewHeight;
	/**
	 * Layout Y at ACTION_DOWN; both close thresholds measure displacement from here.
	 */
	private int galleryLayoutPosition = 0;
	/**
	 * Set once a close animation starts, so later ACTION_MOVE events are ignored.
	 */
	private boolean isClosing = false;
	private boolean isScrollingUp = false;
	private boolean isScrollingDown = false;
	RelativeLayout galleryLayout;

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.zoom_exit, R.anim.zoom_enter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			ArrayList<String> datas = extras
					.getStringArrayList("image_bundle");

			if (datas != null) {
				// linkFoto stays null when there are no extras or no such list.
				linkFoto = datas;
			}

		}

		setContentView(R.layout.activity_gallery);

		myPagerAdapter = new ImageSlideAdapter(linkFoto, this);

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(myPagerAdapter);
		esci = (TextView) findViewById(R.id.esci);
		esci.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}
		});
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		pageIndicator.setViewPager(viewPager);

		galleryLayout = (RelativeLayout) findViewById(R.id.galleryLayout);

		galleryLayout.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int Y = (int) event.getRawY();

		viewPager.requestDisallowInterceptTouchEvent(true);

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			defaultViewHeight = galleryLayout.getHeight();
			previousFingerPosition = Y;

			galleryLayoutPosition = (int) galleryLayout.getY();
			break;

		case MotionEvent.ACTION_UP:

			// On release the layout snaps to Y 0, not to the Y saved at ACTION_DOWN; a downward
			// drag also gets its saved height back.
			if (isScrollingUp) {
				galleryLayout.setY(0);
				isScrollingUp = false;
			}

			if (isScrollingDown) {
				galleryLayout.setY(0);
				galleryLayout.getLayoutParams().height = defaultViewHeight;
				galleryLayout.requestLayout();
				isScrollingDown = false;
			}

			break;

		case MotionEvent.ACTION_MOVE:
			if (!isClosing) {
				int currentYPosition = (int) galleryLayout.getY();

				// Finger moved up; an unchanged Y falls to the else branch with a zero delta.
				if (previousFingerPosition > Y) {
					if (!isScrollingUp) {
						isScrollingUp = true;
					}

					// While the layout is shorter than at touch-down, Y - previousFingerPosition
					// is negative, so subtracting it makes the layout taller.
					if (galleryLayout.getHeight() < defaultViewHeight) {
						galleryLayout.getLayoutParams().height = galleryLayout
								.getHeight()
								- (Y - previousFingerPosition);
						galleryLayout.requestLayout();
					} else {
						// Example: with a 1200 px default height the quarter is 300, so a layout
						// that started at 0 closes upward at Y -301; break leaves the switch
						// without updating the finger position.
						if ((galleryLayoutPosition - currentYPosition) > defaultViewHeight / 4) {
							closeUpAndDismissDialog(currentYPosition);
							break;
						}
					}

					galleryLayout.setY(galleryLayout.getY()
							+ (Y - previousFingerPosition));

				} else {
					if (!isScrollingDown) {
						isScrollingDown = true;
					}

					// Half the default height, e.g. 600 of 1200, in either direction from the
					// start closes downward.
					if (Math.abs(galleryLayoutPosition - currentYPosition) > defaultViewHeight / 2) {
						closeDownAndDismissDialog(currentYPosition);
						break;
					}

					galleryLayout.setY(galleryLayout.getY()
							+ (Y - previousFingerPosition));
					// Moving down by the delta and shrinking by the same amount keeps the bottom
					// edge fixed.
					galleryLayout.getLayoutParams().height = galleryLayout
							.getHeight()
							- (Y - previousFingerPosition);
					galleryLayout.requestLayout();
				}

				previousFingerPosition = Y;
			}
			break;
		}
		// Consuming every event keeps the later ACTION_MOVE and ACTION_UP events coming to this
		// listener.
		return true;
	}

	public void closeUpAndDismissDialog(int currentPosition) {
		isClosing = true;
		// Animates y from its current value to minus its height, fully above the top, over 300 ms,
		// then finishes.
		ObjectAnimator positionAnimator = ObjectAnimator.ofFloat(galleryLayout,
				"y", currentPosition, -galleryLayout.getHeight());

		positionAnimator.setDuration(300);
		positionAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				finish();
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationStart(Animator animation) {

			}
		});
		positionAnimator.start();
	}

	public void closeDownAndDismissDialog(int currentPosition) {
		isClosing = true;
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int screenHeight = size.y;

		// Target is the display height plus the layout height, past the bottom edge.
		ObjectAnimator positionAnimator = ObjectAnimator.ofFloat(galleryLayout,
				"y", currentPosition, screenHeight + galleryLayout.getHeight());

		positionAnimator.setDuration(300);
		positionAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				finish();
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationStart(Animator animation) {

			}
		});
		positionAnimator.start();
	}
}
