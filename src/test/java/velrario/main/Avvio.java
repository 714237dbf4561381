package velrario.main;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import velrarioserver.VelrarioServer;

/**
 * Avvia l'app come Android avvia il launcher (README): mvn -q test -Dtest=Avvio
 * Con il server sostitutivo avviato prima, segue le activity avviate, stampa quella mostrata e i suoi testi visibili
 * e ne salva una schermata in target/avvio.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Avvio {

	@Test
	public void avvia() throws Exception {
		VelrarioServer server = VelrarioServer.start();
		try {
			Context app = RuntimeEnvironment.getApplication();
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity activity = null;
			while (intent != null) {
				activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
				ShadowLooper.idleMainLooper();
				intent = shadowOf(activity).getNextStartedActivity();
			}
			View radice = activity.getWindow().getDecorView();
			System.out.println("Activity mostrata: " + activity.getClass().getName());
			stampaTesti(radice);

			Bitmap schermata = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			radice.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			radice.layout(0, 0, 480, 800);
			radice.draw(new Canvas(schermata));
			File png = new File("target/avvio.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				schermata.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Schermata: " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	private static void stampaTesti(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				stampaTesti(((ViewGroup) v).getChildAt(i));
	}
}
