package velrario.wizard.pager.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import velrario.fragment_test.R;

/**
 * Striscia in cima al wizard: una barra per passo, quella del passo corrente evidenziata.
 */
public class StepPagerStrip extends View {
    private int mPageCount;
    private int mCurrentPage;

    private Paint mPaintFatto = new Paint();
    private Paint mPaintCorrente = new Paint();
    private Paint mPaintDaFare = new Paint();
    private float mAltezzaBarra;
    private float mSpazioBarre;

    public StepPagerStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaintFatto.setColor(getResources().getColor(R.color.wizard_step_fatto));
        mPaintCorrente.setColor(getResources().getColor(R.color.velrario_color));
        mPaintDaFare.setColor(getResources().getColor(R.color.GrayLight));
        mAltezzaBarra = getResources().getDimension(R.dimen.wizard_step_altezza);
        mSpazioBarre = getResources().getDimension(R.dimen.wizard_step_spazio);
    }

    public void setPageCount(int count) {
        mPageCount = count;
        invalidate();
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) mAltezzaBarra + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPageCount == 0) {
            return;
        }

        float larghezzaBarra = (getWidth() - getPaddingLeft() - getPaddingRight() - (mPageCount - 1) * mSpazioBarre) / mPageCount;
        float top = getPaddingTop();
        for (int i = 0; i < mPageCount; i++) {
            float left = getPaddingLeft() + i * (larghezzaBarra + mSpazioBarre);
            Paint paint = i < mCurrentPage ? mPaintFatto : (i == mCurrentPage ? mPaintCorrente : mPaintDaFare);
            canvas.drawRect(left, top, left + larghezzaBarra, top + mAltezzaBarra, paint);
        }
    }
}
