/*
 * Fragment base whose subclasses name their root view and child views.
 */
package velrario.intro;

import android.support.v4.app.Fragment;

public abstract class BaseGuideFragment extends Fragment {
  public abstract int[] getChildViewIds();
  public abstract int getRootViewId();
}
