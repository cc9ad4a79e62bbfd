/*
 * Checks that HomeActivity's list opens a group's items under it on a tap and closes them on a
 * second tap. The test waits for rows to bind, taps the second row, and checks the two inserted
 * rows and the next group pushed down to position 4. It then taps again and checks the list
 * shrinks back. TestApp.waitFor polls the conditions because binding and adapter changes land
 * asynchronously.
 */
package com.pelrirex.meet.order.ui;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Reads group_order_text from the view holder bound at adapter position i; a position with no
     * bound holder throws NullPointerException, so callers wait for binding first.
     */
    private static String row(RecyclerView list, int i) {
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.group_order_text)).getText().toString();
    }

    /** A tapped group opens its two items under it; tapped again they are gone. */
    @Test
    public void groupOpensAndCloses() throws Exception {
        HomeActivity a = Robolectric.setupActivity(HomeActivity.class);
        RecyclerView list = a.findViewById(R.id.list);
        // Waits until at least three rows are attached before any of them is read.
        TestApp.waitFor(() -> list.getChildCount() > 2);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("点我 就下拉展开1", row(list, 1));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The 10 rows plus the two opened items give 12; position 3 must also be bound, or
        // row(list, 3) would fail.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 12 && list.findViewHolderForAdapterPosition(3) != null);
        assertEquals("11~~~~~~~", row(list, 2));
        assertEquals("11~2~~~~~~", row(list, 3));
        assertEquals("点我 就下拉展开2", row(list, 4));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Waiting for the animation to stop means position 2 is read after the removed rows are
        // gone, when it holds the next group again.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 10 && !list.isAnimating());
        assertEquals("点我 就下拉展开2", row(list, 2));
    }
}
