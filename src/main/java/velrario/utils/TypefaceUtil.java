package velrario.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public class TypefaceUtil {

	// Sostituisce un carattere predefinito di Typeface (es. "SERIF") con un font degli assets,
	// così i testi che usano quel carattere (android:typeface="serif") prendono il font scelto
	public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
		try {
			Typeface customFont = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
			Field campo = Typeface.class.getDeclaredField(defaultFontNameToOverride);
			campo.setAccessible(true);
			campo.set(null, customFont);
		} catch (Exception e) {
			Log.e("TypefaceUtil", "Impossibile sostituire il font " + defaultFontNameToOverride + " con " + customFontFileNameInAssets, e);
		}
	}
}
