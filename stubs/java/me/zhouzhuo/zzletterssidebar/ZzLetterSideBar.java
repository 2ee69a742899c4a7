// Stand-in for ZzLettersSideBar (me.zhouzhuo.zzletterssidebar), which no registry serves: own code.
package me.zhouzhuo.zzletterssidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import me.zhouzhuo.zzletterssidebar.adapter.BaseSortListViewAdapter;
import me.zhouzhuo.zzletterssidebar.interf.OnLetterTouchListener;

/** Column of letters A-Z and #: touching one shows it in the dialog view and scrolls the list to it. */
public class ZzLetterSideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView mListView;
    private BaseSortListViewAdapter mAdapter;
    private TextView mDialog;
    private OnLetterTouchListener mListener;
    private int mChoose = -1;

    public ZzLetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetterTouchListener(ListView listView, BaseSortListViewAdapter adapter, TextView dialog,
                                       OnLetterTouchListener listener) {
        mListView = listView;
        mAdapter = adapter;
        mDialog = dialog;
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length;
        mPaint.setTextSize(Math.min(cell * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? 0xFF3399FF : 0xFF666666);
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.8f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() / getHeight() * LETTERS.length)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mDialog != null) {
                    mDialog.setVisibility(INVISIBLE);
                }
                if (mListener != null) {
                    mListener.onActionUp();
                }
                break;
            default:
                if (index != mChoose) {
                    mChoose = index;
                    touchLetter(LETTERS[index]);
                }
        }
        invalidate();
        return true;
    }

    private void touchLetter(String letter) {
        if (mDialog != null) {
            mDialog.setText(letter);
            mDialog.setVisibility(VISIBLE);
        }
        int position = mAdapter == null ? -1 : mAdapter.getPositionForLetter(letter);
        if (position >= 0) {
            mListView.setSelection(position + mListView.getHeaderViewsCount());
        }
        if (mListener != null) {
            mListener.onLetterTouch(letter, position);
        }
    }
}
