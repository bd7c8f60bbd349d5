/*
 * The main view slides left through setTranslationX to expose the layer behind it. A translation
 * of 0 means closed, and minus the layer's width means open. The touch path works like this:
 * ACTION_DOWN records where the gesture started; each move checks for a mainly horizontal drag
 * past the touch slop. Once a drag starts, the gesture is taken from the children and the parent,
 * and the main view follows the finger within its allowed range. On release, the view settles open
 * or closed. open and close move the main view and report to the SwipeListener, which
 * ViewBinderHelper sets.
 */
package com.seldevex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row with two children: the first is the layer behind (aligned to the right edge), the second
 * the main view on top. Dragging the main view to the left reveals the layer; releasing past half
 * of the layer's width leaves it open, otherwise it closes.
 */
public class SwipeRevealLayout extends ViewGroup {

    interface SwipeListener {
        void onOpened(SwipeRevealLayout view);

        void onClosed(SwipeRevealLayout view);
    }

    /**
     * The distance, in pixels, a finger must travel before a move counts as a drag rather than a
     * tap.
     */
    private final int touchSlop;
    private View secondaryView;
    private View mainView;
    private boolean isOpen;
    private boolean dragging;
    private float downX;
    private float downY;
    /**
     * The main view's translation when the finger went down, so a drag that starts on an open row
     * continues from minus the layer's width.
     */
    private float startTranslation;
    private SwipeListener swipeListener;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Exactly two children are expected, in this order; the row's behaviour depends on index 0
        // being the layer and index 1 being the main view.
        secondaryView = getChildAt(0);
        mainView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The main view is measured first, and its size becomes the row's size. The layer then
        // gets at most that width and exactly that height. For example, in a 480 by 120 row, a
        // layer can be up to 480 pixels wide but is always 120 pixels high.
        measureChild(mainView, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(mainView.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(mainView.getMeasuredHeight(), heightMeasureSpec);
        measureChild(secondaryView, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        mainView.layout(0, 0, mainView.getMeasuredWidth(), mainView.getMeasuredHeight());
        // The layer is pinned to the right edge: a 200-pixel layer in a 480-pixel row spans pixels
        // 280 to 480.
        secondaryView.layout(width - secondaryView.getMeasuredWidth(), 0, width, secondaryView.getMeasuredHeight());
        // While a finger is dragging, a relayout must not snap the main view back to its resting
        // position.
        if (!dragging) {
            mainView.setTranslationX(isOpen ? -secondaryView.getWidth() : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startGesture(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkDrag(ev);
        }
        // Returning false lets the children keep the events, so clicks inside the main view still
        // work. Once a drag begins, returning true sends the rest of the gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev);
                if (dragging) {
                    // For example, with a 200-pixel layer and a start translation of -200 (open),
                    // moving the finger 50 pixels right gives -150. The clamp keeps the value
                    // between -200 and 0.
                    float x = startTranslation + ev.getX() - downX;
                    mainView.setTranslationX(Math.max(-secondaryView.getWidth(), Math.min(0, x)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Half of the layer's width is the threshold. With a 200-pixel layer, a
                    // translation of -120 ends open, while -80 ends closed.
                    if (mainView.getTranslationX() < -secondaryView.getWidth() / 2f) {
                        open(true);
                    } else {
                        close(true);
                    }
                }
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the following moves and the release
        // coming to this view.
        return true;
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        startTranslation = mainView.getTranslationX();
        dragging = false;
    }

    private void checkDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // The drag must be wider than the slop and wider than it is tall, so vertical scrolling
        // still reaches a parent list.
        if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            // Stops a running settle animation so the finger takes over from its current position.
            mainView.animate().cancel();
            // Keeps the parent, such as a scrolling list, from taking over the rest of this
            // gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    void open(boolean animate) {
        isOpen = true;
        // The listener is notified even if the row was already open.
        moveTo(-secondaryView.getWidth(), animate);
        if (swipeListener != null) {
            swipeListener.onOpened(this);
        }
    }

    public void close(boolean animate) {
        isOpen = false;
        moveTo(0, animate);
        if (swipeListener != null) {
            swipeListener.onClosed(this);
        }
    }

    private void moveTo(float x, boolean animate) {
        // A running animation is cancelled first, so a new target cannot be overridden by an older
        // animation. The animated move lasts 200 ms.
        mainView.animate().cancel();
        if (animate) {
            mainView.animate().translationX(x).setDuration(200);
        } else {
            mainView.setTranslationX(x);
        }
    }

    void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }
}
