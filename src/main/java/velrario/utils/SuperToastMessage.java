/*
 * Shows a long-lasting blue SuperActivityToast with white text, tied to the given Activity, which
 * the user can dismiss by touching it. The static method shares the class name, so callers write
 * SuperToastMessage.SuperToastMessage(activity, text).
 */
package velrario.utils;

import android.app.Activity;
import android.graphics.Color;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;

public class SuperToastMessage {

    public static void SuperToastMessage(Activity ac, String message){

        SuperActivityToast superActivityToast = new SuperActivityToast(ac);
        superActivityToast.setText(message);
        superActivityToast.setDuration(SuperToast.Duration.LONG);
        superActivityToast.setBackground(SuperToast.Background.BLUE);
        superActivityToast.setTextColor(Color.WHITE);
        superActivityToast.setTouchToDismiss(true);
        superActivityToast.show();
    }
}
