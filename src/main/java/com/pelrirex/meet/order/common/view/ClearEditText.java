/*
 * Keeps the clear icon as the right compound drawable. updateClearIcon adds or removes it after
 * text, focus or enabled changes. onTouchEvent treats a release over that right area as a tap on
 * the icon.
 */
package com.pelrirex.meet.order.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An edit text with a clear icon at its right end. The icon shows while the field is enabled,
 * focused and not empty; tapping it empties the field.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearIcon = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        // The icon's side is 1.2 times the text size, for example 48 px for 40 px text.
        int size = (int) (getTextSize() * 1.2f);
        clearIcon.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // The TextView constructor sets the text before init has run.
        if (clearIcon == null) {
            return;
        }
        boolean visible = isEnabled() && hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right drawable. Drawables are replaced only when the shown state differs,
        // so typing does not reset them on each keystroke; the left, top and bottom drawables are
        // kept.
        if ((drawables[2] == clearIcon) != visible) {
            setCompoundDrawables(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clearIcon != null
                && getCompoundDrawables()[2] == clearIcon
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            // Clearing the text goes through onTextChanged, which hides the icon. The release is
            // consumed and not passed on to the normal handling.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
