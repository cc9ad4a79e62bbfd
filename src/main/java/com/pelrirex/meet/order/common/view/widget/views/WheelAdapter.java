package com.pelrirex.meet.order.common.view.widget.views;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Returns the text of the item at the given index.
     */
    public String getItem(int index);

    public int getMaximumLength();
}
