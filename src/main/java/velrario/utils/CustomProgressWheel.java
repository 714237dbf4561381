package velrario.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

// Rotella di caricamento indeterminata: un arco che gira finche' la view e' visibile
public class CustomProgressWheel extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF cerchio = new RectF();
	private float angolo = 0;

	public CustomProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
		paint.setColor(0xFF2196F3);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float bordo = paint.getStrokeWidth();
		float lato = Math.min(getWidth(), getHeight()) - bordo;
		cerchio.set((getWidth() - lato) / 2, (getHeight() - lato) / 2, (getWidth() + lato) / 2, (getHeight() + lato) / 2);
		canvas.drawArc(cerchio, angolo, 270, false, paint);
		angolo = (angolo + 10) % 360;
		if (getVisibility() == VISIBLE) {
			postInvalidateDelayed(16);
		}
	}
}
