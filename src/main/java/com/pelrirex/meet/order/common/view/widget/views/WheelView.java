/*
 * Touch drags and the Scroller both end in scrollByPixels, which moves offset and steps
 * currentItem each time offset passes half an item. computeScroll feeds in the scroller's progress
 * each frame; when the scroller stops, it either snaps to the nearest item or finishes. Changing
 * listeners hear of item changes, scrolling listeners of scroll start and end, and clicking
 * listeners of taps that were not drags. An observer on the adapter keeps currentItem within its
 * count. setViewAdapter has to come before setCurrentItem, which ignores every index while there
 * are no items.
 */
package com.pelrirex.meet.order.common.view.widget.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;
import android.widget.TextView;

import com.pelrirex.meet.order.common.view.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel. The current item is drawn in the middle between two lines, with
 * visibleItems / 2 items above and below. The text of an item is taken from the TextView the
 * adapter returns. Drag and fling scroll the wheel; when the scroll ends it snaps to an item.
 */
public class WheelView extends View {
    private WheelViewAdapter viewAdapter;
    /**
     * With 5, two items show on each side of the current one.
     */
    private final int visibleItems = 5;
    private int currentItem;

    /**
     * Set to 2.2 times the text size: 18 sp at density 2.0 is 36 px, so an item is 79 px tall.
     */
    private final int itemHeight;
    /** Pixels the wheel is scrolled past the current item; positive shows later items. */
    private float offset;
    private final Scroller scroller;
    /**
     * The Scroller reports positions from its start, so the last one is kept to turn them into
     * per-frame deltas.
     */
    private int lastScrollerY;
    /**
     * True between the onScrollingStarted and onScrollingFinished notifications.
     */
    private boolean scrolling;
    /**
     * True while the running animation is a snap or a programmatic scroll; when it ends the wheel
     * finishes instead of snapping again.
     */
    private boolean snapping;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private float downY;
    /**
     * Set once a move passes the touch slop, or at once when the finger lands on a wheel that is
     * already scrolling.
     */
    private boolean dragging;
    private final int touchSlop;
    private final int minFling;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * A single item view passed back to every getItem call; only its text is read.
     */
    private View cachedItem;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Keeps the current item inside a list that became shorter.
            int count = getCount();
            // An empty list leaves currentItem unchanged.
            if (count > 0 && currentItem >= count) {
                changeCurrent(count - 1);
            }
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        // The lines are at least 1 px wide, or one dp on denser screens.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        itemHeight = (int) (textSize * 2.2f);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        // Dropped so a view from the previous adapter is not handed to the new one.
        cachedItem = null;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Run once directly, so the current item is checked against the new adapter's count
        // straight away.
        dataObserver.onChanged();
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * An index outside the items is ignored. When animated, the wheel scrolls there and the
     * current item follows the scroll.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getCount();
        if (index < 0 || index >= count) {
            return;
        }
        if (animated) {
            // Measured from where the wheel is drawn now. Going from item 3 to item 5 with offset
            // 10 and 79 px items scrolls 2*79-10 = 148 px. currentItem follows as the animation
            // passes each half item.
            int distance = (index - currentItem) * itemHeight - Math.round(offset);
            startScroll(distance);
        } else {
            // A running scroll is dropped and the wheel jumps to the item.
            scroller.forceFinished(true);
            offset = 0;
            changeCurrent(index);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private int getCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrent(int index) {
        int old = currentItem;
        currentItem = index;
        if (old != index) {
            // Iterates over a copy, so a listener can add listeners during the call.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    /** Moves the wheel by dy pixels; the current item changes once the offset passes half an item. */
    private void scrollByPixels(float dy) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        offset += dy;
        // With 79 px items, an offset of 30 plus dy of 20 gives 50, and 50/79 rounds to 1, so
        // offset becomes -29 and the next item becomes current. A large dy can step several items
        // at once; the index is clamped to the list.
        int shift = Math.round(offset / itemHeight);
        if (shift != 0) {
            offset -= shift * itemHeight;
            changeCurrent(Math.max(0, Math.min(count - 1, currentItem + shift)));
        }
        if ((currentItem == 0 && offset < 0) || (currentItem == count - 1 && offset > 0)) {
            // Hit an end: stop there, so a fling does not keep running against it.
            offset = 0;
            scroller.forceFinished(true);
        }
        invalidate();
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        offset = 0;
        snapping = false;
        invalidate();
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    private void startScroll(int distance) {
        // lastScrollerY restarts at 0 because startScroll begins at y 0; the animation lasts 300
        // ms.
        startScrolling();
        scroller.forceFinished(true);
        lastScrollerY = 0;
        snapping = true;
        scroller.startScroll(0, 0, 0, distance, 300);
        invalidate();
    }

    /** Scrolls back to the nearest item, or ends at once when already on it. */
    private void snap() {
        // An offset of -29 gives a 29 px scroll back onto the item.
        int distance = -Math.round(offset);
        if (distance == 0) {
            finishScrolling();
        } else {
            startScroll(distance);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame adds the scroller's movement since the last frame and asks for another frame.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollByPixels(y - lastScrollerY);
            lastScrollerY = y;
            postInvalidateOnAnimation();
        } else if (scrolling && !dragging) {
            if (snapping) {
                finishScrolling();
            } else {
                snap();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for a disabled or empty wheel lets the touch go elsewhere.
        if (!isEnabled() || getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching stops a running fling or snap where it is. dragging starts true if the
                // wheel was moving, so the user can catch it without passing the slop.
                scroller.forceFinished(true);
                snapping = false;
                downY = y;
                lastTouchY = y;
                dragging = scrolling;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    startScrolling();
                }
                if (dragging) {
                    // Moving the finger up gives a positive dy, which shows later items.
                    scrollByPixels(lastTouchY - y);
                }
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Velocity is in pixels per second. It is negated for the scroller because a
                    // finger moving down should bring earlier items, which is a negative offset.
                    // The ±100000 bounds leave stopping at the list ends to scrollByPixels.
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFling) {
                        lastScrollerY = 0;
                        scroller.fling(0, 0, 0, -velocity, 0, 0, -100000, 100000);
                        invalidate();
                    } else {
                        snap();
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // The tapped row comes from its distance to the center. With a height of 395
                    // the center is 197.5; a tap at y 300 gives 102.5/79, which rounds to 1, so
                    // the item after the current one. A cancel without a drag reports nothing.
                    int clicked = currentItem + Math.round((y - getHeight() / 2f) / itemHeight);
                    if (clicked >= 0 && clicked < getCount()) {
                        for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
                            listener.onItemClicked(this, clicked);
                        }
                    }
                }
                // The tracker is released after each gesture and obtained again on the next touch.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Returning true keeps the rest of the gesture's events coming here.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minWidth = (int) (textPaint.getTextSize() * 4);
        // Asks for a width of at least 4 text sizes and a height of exactly visibleItems items, as
        // far as the parent's spec allows.
        setMeasuredDimension(resolveSize(Math.max(minWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float center = getHeight() / 2f;
        float half = itemHeight / 2f;
        // The two lines frame the current item's slot, one item height around the center.
        canvas.drawLine(0, center - half, getWidth(), center - half, linePaint);
        canvas.drawLine(0, center + half, getWidth(), center + half, linePaint);
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so the text's ascent and descent are centered on y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // One item more than visible on each side, so rows sliding in from an edge are drawn while
        // offset moves them.
        int range = visibleItems / 2 + 1;
        for (int i = -range; i <= range; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Rows move up by offset, so a positive offset shows later items.
            float y = center + i * itemHeight - offset;
            canvas.drawText(getItemText(index), getWidth() / 2f, y + baseline, textPaint);
        }
    }

    private String getItemText(int index) {
        // The adapter may fill the cached view or return a new one; either is kept for the next
        // call, and its text is what gets drawn.
        cachedItem = viewAdapter.getItem(index, cachedItem, null);
        if (cachedItem instanceof TextView) {
            return String.valueOf(((TextView) cachedItem).getText());
        }
        return "";
    }
}
