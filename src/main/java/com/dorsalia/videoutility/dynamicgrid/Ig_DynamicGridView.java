package com.dorsalia.videoutility.dynamicgrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * A GridView whose items can be reordered by dragging. After startEditMode (called from a long
 * press) a picture of the item follows the finger while its cell stays empty. Moving over another
 * cell reports the move to the drag listener, which reorders the adapter's list, and lifting the
 * finger reports the drop.
 */
public class Ig_DynamicGridView extends GridView {

    public interface OnDropListener {
        void onActionDrop();
    }

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private OnDropListener mDropListener;
    private OnDragListener mDragListener;
    // INVALID_POSITION while not in edit mode.
    private int mDragPosition = INVALID_POSITION;
    private Bitmap mHoverBitmap;
    private int mLastX, mLastY;
    // Where the finger sits inside the dragged item.
    private int mOffsetX, mOffsetY;

    public Ig_DynamicGridView(Context context) {
        super(context);
    }

    public Ig_DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Ig_DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDropListener(OnDropListener listener) {
        mDropListener = listener;
    }

    public void setOnDragListener(OnDragListener listener) {
        mDragListener = listener;
    }

    /**
     * The item must be on screen, as it is when this is called from a long press on it.
     */
    public void startEditMode(int position) {
        View child = getChildAt(position - getFirstVisiblePosition());
        mDragPosition = position;
        mOffsetX = mLastX - child.getLeft();
        mOffsetY = mLastY - child.getTop();
        mHoverBitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(mHoverBitmap));
        child.setVisibility(INVISIBLE);
        getParent().requestDisallowInterceptTouchEvent(true);
        if (mDragListener != null) {
            mDragListener.onDragStarted(position);
        }
        invalidate();
    }

    public void stopEditMode() {
        mDragPosition = INVALID_POSITION;
        mHoverBitmap = null;
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mLastX = (int) event.getX();
        mLastY = (int) event.getY();
        if (mDragPosition != INVALID_POSITION) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    int position = pointToPosition(mLastX, mLastY);
                    // The dragged item's own cell is hidden, so it never counts as a target.
                    if (position != INVALID_POSITION && position != mDragPosition) {
                        if (mDragListener != null) {
                            mDragListener.onDragPositionsChanged(mDragPosition, position);
                        }
                        mDragPosition = position;
                        invalidateViews();
                    }
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mDropListener != null) {
                        mDropListener.onActionDrop();
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Keeps the dragged item's cell empty; every other cell is shown.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getFirstVisiblePosition() + i == mDragPosition ? INVISIBLE : VISIBLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHoverBitmap != null) {
            canvas.drawBitmap(mHoverBitmap, mLastX - mOffsetX, mLastY - mOffsetY, null);
        }
    }
}
