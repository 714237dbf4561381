package velrario.maps;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.List;

// Disegna più immagini come una sola (l'icona di un cluster): una occupa tutto, due affiancate,
// tre con la prima a sinistra e due a destra, quattro in una griglia 2x2
public class MultiDrawable extends Drawable {

	private final List<Drawable> drawables;

	public MultiDrawable(List<Drawable> drawables) {
		this.drawables = drawables;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		int n = Math.min(4, drawables.size());
		int midX = b.left + b.width() / 2, midY = b.top + b.height() / 2;
		for (int i = 0; i < n; i++) {
			Rect cella = new Rect(b);
			if (n > 1) {
				// colonna: le pari (e la prima su tre) a sinistra
				boolean sinistra = n == 3 ? i == 0 : i % 2 == 0;
				if (sinistra) cella.right = midX; else cella.left = midX;
				// riga: su tre la prima prende tutta l'altezza
				if (n == 4 || (n == 3 && i > 0)) {
					boolean sopra = n == 4 ? i < 2 : i == 1;
					if (sopra) cella.bottom = midY; else cella.top = midY;
				}
			}
			Drawable d = drawables.get(i);
			canvas.save();
			canvas.clipRect(cella);
			// l'immagine resta quadrata, centrata nella sua cella
			int lato = Math.max(cella.width(), cella.height());
			int x = cella.centerX() - lato / 2, y = cella.centerY() - lato / 2;
			d.setBounds(x, y, x + lato, y + lato);
			d.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public void setAlpha(int alpha) {
		for (Drawable d : drawables)
			d.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		for (Drawable d : drawables)
			d.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
