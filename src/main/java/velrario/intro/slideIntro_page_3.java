/*
 * Supplies one intro page: inflates intro_velrario_slide_3 without attaching it, since the
 * fragment manager adds the returned view, and reports layout_slide_3 as root plus three child
 * view ids in fixed order.
 */
package velrario.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import velrario.fragment_test.R;

public class slideIntro_page_3 extends BaseGuideFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.intro_velrario_slide_3, container,
				false);
	}

	@Override
	public int[] getChildViewIds() {

		return new int[] { R.id.testo_2_slide_3, R.id.testo_1_slide_3,
				R.id.icona_3 };
	}

	@Override
	public int getRootViewId() {

		return R.id.layout_slide_3;
	}

}
