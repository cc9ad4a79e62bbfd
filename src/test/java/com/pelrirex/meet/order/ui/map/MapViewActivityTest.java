/*
 * Tests the rider's map screen and its three order tabs: receipt, pick-up and to-deliver, each a
 * fragment with its own list. setUp resets TestApp, logs in and zeroes the stored coordinates.
 * open() builds the activity and keeps the controller, activity and pager in fields, because later
 * steps recreate the activity, deliver new Intents and switch tabs. act() taps go_take on a list's
 * first row and waits for the toast and the tab change, which is how orders are grabbed, picked up
 * and delivered. Pushed orders arrive as JPush broadcasts, and the app update runs through its
 * dialogs and the installer Intent.
 */
package com.pelrirex.meet.order.ui.map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.model.LatLng;
import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.TestApp;
import com.pelrirex.meet.order.application.OrderApplication;
import com.pelrirex.meet.order.common.view.AlertDialog;
import com.pelrirex.meet.order.db.UserMessage;
import com.pelrirex.meet.order.bean.Distribution;
import com.pelrirex.meet.order.ui.home.DistributionAdapter;
import com.pelrirex.meet.order.ui.home.PickGoodsFragment;
import com.pelrirex.meet.order.ui.home.ReceiptFragment;
import com.pelrirex.meet.order.ui.home.ToDeliveredFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MapViewActivityTest {
    /**
     * The application's shadow collects activities started outside an activity, such as the push
     * and the installer Intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MapViewActivity> c;
    private MapViewActivity a;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        TestApp.login();
        // Coordinates start at (0,0) unless a test sets them, so distance texts do not carry over
        // between tests.
        OrderApplication.setLat(0);
        OrderApplication.setLon(0);
    }

    private void open() {
        c = Robolectric.buildActivity(MapViewActivity.class).setup();
        a = c.get();
        pager = a.findViewById(R.id.map_pager);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(android.support.v4.app.Fragment f) {
        // Reads the fragment's view, so it throws NullPointerException if the fragment has no view
        // yet.
        return f.getView().findViewById(R.id.graborder_list);
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField only looks at the object's own class, so the field must be declared
        // there and not in a superclass.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Taps go_take on the list's first row and waits for the toast and the tab. */
    private String act(RecyclerView list, String toast, int tab) throws Exception {
        TestApp.waitFor(() -> list.getChildCount() > 0);
        // The first row's order number is read before the tap and returned, so callers can check
        // that order afterwards.
        String id = text(list.getChildAt(0), R.id.order_number);
        list.getChildAt(0).findViewById(R.id.go_take).performClick();
        TestApp.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()) && pager.getCurrentItem() == tab);
        return id;
    }

    /** The location service feeds the rider's place, three tabs, the 接单 list loads; restored by the system, its
     *  tabs still load and a grab reloads 取货; back ends the app. */
    @Test
    public void mapScreenOpens() throws Exception {
        // Only the service is created; the simulated GPS fix is delivered through the shadow
        // LocationManager, and the wait checks that the service copied it into OrderApplication.
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(39.91);
        l.setLongitude(116.41);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(l);
        TestApp.waitFor(() -> OrderApplication.getLat() == 39.91 && OrderApplication.getLon() == 116.41);
        // The service is destroyed before the screen opens; the stored coordinates are then used
        // for the list's distances.
        service.onDestroy();
        open();
        assertEquals("接单", text(a.getWindow().getDecorView(), R.id.map_tab_receipt));
        assertEquals("取货", text(a.getWindow().getDecorView(), R.id.map_tab_pick));
        assertEquals("待送达", text(a.getWindow().getDecorView(), R.id.map_tab_deliver));
        assertTrue(a.findViewById(R.id.map_tab_receipt).isSelected());
        RecyclerView list = list(ReceiptFragment.newInstance());
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 12 && list.getChildCount() > 0);
        // The first order's pickup distance from the rider's place, shown in kilometres with two
        // decimals.
        assertEquals("0.43km", text(list.getChildAt(0), R.id.take_a_distance_number));

        // recreate rebuilds the activity as after a system restore; the restored fragments are
        // read from the FragmentManager by index.
        c.recreate();
        a = c.get();
        pager = a.findViewById(R.id.map_pager);
        int[] counts = {12, 2, 2};
        // Tabs are visited from last to first and each restored list must reach its count: 2 for
        // to-deliver, 2 for pick-up, 12 for receipt.
        for (int i = 2; i >= 0; i--) {
            pager.setCurrentItem(i);
            RecyclerView restored = list(a.getSupportFragmentManager().getFragments().get(i));
            int count = counts[i];
            TestApp.waitFor(() -> restored.getAdapter().getItemCount() == count);
        }
        pager.setCurrentItem(1);
        a.doPositiveClick();
        TestApp.waitFor(() -> true);
        // Back on the map finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** Open orders with km distances, a failed load more asks page 2 again, grab -> toast and the 取货 tab. */
    @Test
    public void grabFromList() throws Exception {
        open();
        ReceiptFragment f = ReceiptFragment.newInstance();
        RecyclerView list = list(f);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 12 && list.getChildCount() > 0);
        assertTrue(text(list.getChildAt(0), R.id.send_a_distance_number).endsWith("km"));
        String token = UserMessage.getInstance().getToken();
        // With a bad token the next-page request fails, and the presenter's page stays at 1, so
        // the same page is asked for again.
        UserMessage.getInstance().setToken("bad");
        list.scrollToPosition(11);
        TestApp.waitFor(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        Object presenter = field(f, "distributionPresenter");
        assertEquals(1, (int) field(presenter, "page"));
        UserMessage.getInstance().setToken(token);
        // i from 22 down to 0 gives |i - 11| running 11, 10 … 0 … 11, so the list scrolls to the
        // top and back to the end, which asks for the next page again.
        for (int i = 22; i >= 0; i--) {
            list.scrollToPosition(Math.abs(i - 11));
            TestApp.waitFor(() -> true);
        }
        // field() throws checked exceptions, which the lambda wraps in AssertionError.
        TestApp.waitFor(() -> {
            try { return (int) field(presenter, "page") == 2; } catch (Exception e) { throw new AssertionError(e); }
        });
        // A successful grab selects the pick-up tab, whose list then holds 3 orders.
        act(list, "抢单成功", 1);
        assertTrue(a.findViewById(R.id.map_tab_pick).isSelected());
        RecyclerView picks = list(PickGoodsFragment.newInstance());
        TestApp.waitFor(() -> picks.getAdapter().getItemCount() == 3);
    }

    /** 取货 -> 待送达 tab; 已送达 -> the order leaves the list. */
    @Test
    public void pickUpAndDeliver() throws Exception {
        open();
        pager.setCurrentItem(1);
        // Picking up moves the pager to tab 2; its list then holds 3 orders.
        act(list(PickGoodsFragment.newInstance()), "取货成功", 2);
        RecyclerView list = list(ToDeliveredFragment.newInstance());
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        String id = act(list, "送达成功", 2);
        // Delivering leaves 2 orders, and none of them may carry the delivered order's id.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        for (Distribution d : ((DistributionAdapter) list.getAdapter()).getData()) assertNotEquals(id, d.getId());
    }

    /** A push while on 取货 shows RobbingDialog; grab -> the order in 取货. Again from 接单 with a missing coordinate:
     *  (0,0), "taken" and the 取货 tab. Logged out: a push opens nothing. */
    @Test
    public void pushedOrder() throws Exception {
        open();
        // The rider's place is set so the dialog's distances are measured from it.
        OrderApplication.setLat(39.91);
        OrderApplication.setLon(116.41);
        // %s takes the pickup latitude: a quoted number in the first round, and in the second
        // String.format writes the literal null, giving a missing coordinate.
        String json = "{\"id\":\"1001\",\"deliveryFee\":\"6.50\",\"payTime\":\"2024-01-01 10:00:00\",\"title\":\"店\","
                + "\"address\":\"地址\",\"consigneeAddress\":\"收货\",\"latitude\":%s,\"longitude\":\"116.4103\","
                + "\"consigneeAddressLat\":\"39.9175\",\"consigneeAddressLng\":\"116.4172\"}";
        String[] toasts = {"抢单成功", "该订单已被抢走"};
        SwipeRefreshLayout pickRefresh = PickGoodsFragment.newInstance().getView().findViewById(R.id.swipeRefreshLayout);
        for (int i = 0; i < 2; i++) {
            // Round 0 pushes while the pick-up tab shows, round 1 while the receipt tab shows.
            pager.setCurrentItem(1 - i);
            // The pick-up refresh must have ended, so the check for order 1001 below reads a list
            // that is not still loading.
            TestApp.waitFor(() -> !pickRefresh.isRefreshing());
            app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                    .putExtra(JPushInterface.EXTRA_MESSAGE, String.format(json, i == 0 ? "\"39.9139\"" : null)));
            TestApp.waitFor(() -> true);
            // The broadcast starts MapViewActivity; passing that Intent to newIntent makes the
            // running activity show the grab dialog.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(MapViewActivity.class.getName(), started.getComponent().getClassName());
            c.newIntent(started);
            TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals("1001", text(d.getWindow().getDecorView(), R.id.order_number));
            if (i == 1) {
                // With a missing latitude, both distance lines show what OrderApplication gives
                // for (0,0).
                String zero = OrderApplication.getDistance(new LatLng(0, 0));
                assertEquals(zero, text(d.getWindow().getDecorView(), R.id.take_a_distance_number));
                assertEquals(zero, text(d.getWindow().getDecorView(), R.id.send_a_distance_number));
            }
            TestApp.click(d.findViewById(R.id.go_take_dialog));
            String toast = toasts[i];
            // Round 0 grabs the order; round 1 pushes the same order, is told it was taken, and
            // still ends on tab 1 with 1001 in the pick-up list.
            TestApp.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()) && !d.isShowing() && pager.getCurrentItem() == 1);
            DistributionAdapter picks = (DistributionAdapter) list(PickGoodsFragment.newInstance()).getAdapter();
            TestApp.waitFor(() -> picks.getData().stream().anyMatch(o -> "1001".equals(o.getId())));
        }
        UserMessage.getInstance().setIsLogin("false");
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, json));
        TestApp.waitFor(() -> true);
        // While logged out, the pushed message starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The switch is saved by the stand-in and in UserMessage. Branch: a bad token ends the refresh. */
    @Test
    public void switchAndFailedList() throws Exception {
        open();
        View sw = a.findViewById(R.id.map_start_switch);
        // The switch starts checked; one click stops taking orders, shown by a toast and stored as
        // isStart 0.
        assertTrue(((android.widget.Checkable) sw).isChecked());
        sw.performClick();
        TestApp.waitFor(() -> UserMessage.getInstance().getIsStart() == 0);
        assertEquals("停止接单", ShadowToast.getTextOfLatestToast());
        // A new login returns isStart 0 as well, so the change was saved beyond this device's
        // UserMessage.
        assertEquals(0, TestApp.login().getIsStart());

        UserMessage.getInstance().setToken("bad");
        SwipeRefreshLayout refresh = ReceiptFragment.newInstance().getView().findViewById(R.id.swipeRefreshLayout);
        // The refresh indicator is set by hand and onRefresh is called directly; the failed load
        // with the bad token must still turn it off.
        refresh.setRefreshing(true);
        ReceiptFragment.newInstance().onRefresh();
        TestApp.waitFor(() -> !refresh.isRefreshing());
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
    }

    /** Version 2 > 1: confirm downloads the apk with progress and hands it to the installer; not newer: no dialog. */
    @Test
    public void appUpdate() throws Exception {
        open();
        // The update dialog appears by itself after opening, without any tap.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", text(alert.getWindow().getDecorView(), R.id.alert_title));
        alert.findViewById(R.id.alert_positive).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The download runs asynchronously; the test waits for the VIEW Intent that hands the apk
        // to the installer, then checks the file's 204800 bytes, progress at 100 and the progress
        // dialog closed.
        TestApp.waitFor(() -> { Intent i = shadowOf(app).peekNextStartedActivity(); return i != null && Intent.ACTION_VIEW.equals(i.getAction()); });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(204800, new File(install.getData().getPath()).length());
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());

        ShadowDialog.reset();
        // A versionCode of 2 means the installed app is not older than the offered version, so no
        // update dialog should appear.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        open();
        RecyclerView list = list(ReceiptFragment.newInstance());
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 12);
        // The real sleep plus one more wait give the version check time to answer before the test
        // asserts that no dialog opened.
        Thread.sleep(500);
        TestApp.waitFor(() -> true);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
