/*
 * Single-method callback that hands one string to its implementer.
 */
package velrario.fragments.interfaces;

public interface OnButtonPressListener {
   public void onButtonPressed(String s);
}
