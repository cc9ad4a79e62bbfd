/*
 * Shared setup for Robolectric tests. reset stops any previous ApiServer, starts a new one on a
 * free port, and points the app's API root at it through a system property. It also re-enables
 * ButterKnife's click flag and nulls or empties the app's static singletons and maps, so no state
 * carries over between tests. login, get, click and waitFor then drive HTTP requests and the main
 * looper against that server. reset must run first, since server is null until then.
 */
package com.pelrirex.meet.order;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrirex.meet.order.api.ApiManager;
import com.pelrirex.meet.order.application.OrderApplication;
import com.pelrirex.meet.order.bean.UserInfo;
import com.pelrirex.meet.order.db.UserMessage;
import com.pelrirex.meet.order.ui.home.PickGoodsFragment;
import com.pelrirex.meet.order.ui.home.ReceiptFragment;
import com.pelrirex.meet.order.ui.home.ToDeliveredFragment;
import com.pelrirex.meet.order.ui.user.UserInfoActivity;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubs.api.ApiServer;

/** Test helper: a fresh API stand-in and cleared app singletons for each test. */
public final class TestApp {
    /**
     * The mobile number login signs in with; it matches TextUtils.isMobileNumber.
     */
    public static final String RIDER = "13800000001";
    private static ApiServer server;

    public static void reset() throws Exception {
        if (server != null) server.stop();
        // Port 0 lets the server take any free port; root() gives its base URL.
        server = ApiServer.start(0);
        // The property carries the new server's base URL to ApiManager.ROOT_PROPERTY's readers.
        System.setProperty(ApiManager.ROOT_PROPERTY, server.root());
        // If ButterKnife has no static field named "enabled", getDeclaredField throws
        // NoSuchFieldException.
        Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true); // a click's re-enable post is lost when a test ends
        // Each name must match the private static field exactly, or NoSuchFieldException is
        // thrown.
        clear(ApiManager.class, "apiManager");
        clear(UserMessage.class, "userMessage");
        clear(ReceiptFragment.class, "receiptFragment");
        clear(PickGoodsFragment.class, "pickGoodsFragment");
        clear(ToDeliveredFragment.class, "toDeliveredFragment");
        // These static collections are emptied in place rather than replaced.
        UserInfoActivity.mDataList.clear();
        OrderApplication.dataMap.clear();
        OrderApplication.destoryMap.clear();
    }

    public static ApiServer server() {
        return server;
    }

    /** Logs the approved rider in through the stand-in and keeps it as the app does. */
    public static UserInfo login() throws Exception {
        get("graborder/passport/getSmsVerifyCode?mobile=" + RIDER);
        JsonObject data = get("graborder/passport/distributorLogin?deviceId=test&mobile=" + RIDER
                + "&code=" + server.smsCode(RIDER)).getAsJsonObject("data");
        // The rider is stored in UserMessage from the "distributor" object inside "data".
        UserInfo user = new Gson().fromJson(data.get("distributor"), UserInfo.class);
        UserMessage.getInstance().setUserInfo(user);
        return user;
    }

    public static JsonObject get(String path) throws Exception {
        // openStream throws on a failed request; the try block closes the reader either way.
        try (InputStreamReader in = new InputStreamReader(new URL(server.root() + path).openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    /** Clicks as a user does: ButterKnife ignores a click until the previous one's main-looper post has run. */
    public static void click(android.view.View view) {
        // Running pending posts first lets the previous click's re-enable post run, so this click
        // is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms give about 10 s. The condition is tested after each idle, and once
        // more in the assertion after the loop.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The receiver argument is null because the field is static.
        field.set(null, null);
    }
}
