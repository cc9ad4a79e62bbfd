/*
 * Tests LoginActivity: where it starts, the checks and countdown on the get-code button, and what
 * each kind of phone gets on login. Each test resets TestApp, and open() must run before the
 * helpers, because type, text and login all read the activity field it sets. login() acts as a
 * user does: it asks for a code, reads the code issued for that phone from TestApp.server(), ticks
 * the agreement if asked, then presses sign in. The answer comes asynchronously, so callers wait
 * for a toast, dialog or started activity.
 */
package com.pelrirex.meet.order.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.TestApp;
import com.pelrirex.meet.order.common.view.AlertDialog;
import com.pelrirex.meet.order.db.UserMessage;
import com.pelrirex.meet.order.ui.map.LocationService;
import com.pelrirex.meet.order.ui.map.MapViewActivity;
import com.pelrirex.meet.order.ui.user.UserInfoActivity;
import com.pelrirex.meet.order.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    private LoginActivity open() {
        // Stores the new activity in the field the helpers read, as well as returning it.
        return activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Asks for a code as the user does, then logs in with it. */
    private void login(String phone, boolean agree) throws Exception {
        // Toasts are cleared first so the wait below matches the toast for this request and not an
        // earlier one.
        ShadowToast.reset();
        type(R.id.name, phone);
        TestApp.click(activity.findViewById(R.id.get_code));
        TestApp.waitFor(() -> "已发送，请稍等！".equals(ShadowToast.getTextOfLatestToast()));
        // Uses the code issued for the phone, so the login is sent with a valid code.
        type(R.id.password, TestApp.server().smsCode(phone));
        // The box is only tapped when unchecked, because a tap toggles it.
        if (agree && !((android.widget.CheckBox) activity.findViewById(R.id.agreement)).isChecked()) {
            TestApp.click(activity.findViewById(R.id.agreement));
        }
        // Cleared again so callers see only toasts raised by the sign-in.
        ShadowToast.reset();
        TestApp.click(activity.findViewById(R.id.sign_in_button));
    }

    private void waitToast() throws Exception {
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void startsOnLoginWithLastPhoneOrOnMapWhenLoggedIn() throws Exception {
        UserMessage.getInstance().setPhone("13800000009");
        open();
        assertEquals("13800000009", text(R.id.name));
        // Opening also starts LocationService, and the stored phone fills the name field.
        assertEquals(LocationService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        TestApp.login();
        open();
        // Once logged in, opening goes straight to the map and finishes the login screen.
        assertEquals(MapViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void getCodeChecksPhoneThenCountsDown() throws Exception {
        open();
        TestApp.click(activity.findViewById(R.id.get_code));
        // An empty phone is refused locally with the string resource's message.
        assertEquals(CommonUtil.getString(R.string.error_field_required), ShadowToast.getTextOfLatestToast());
        type(R.id.name, "12345");
        TestApp.click(activity.findViewById(R.id.get_code));
        assertEquals(CommonUtil.getString(R.string.error_field_format), ShadowToast.getTextOfLatestToast());
        // A malformed phone is never sent, so no code exists for it.
        assertNull(TestApp.server().smsCode("12345"));

        type(R.id.name, TestApp.RIDER);
        TestApp.click(activity.findViewById(R.id.get_code));
        // After the code is sent, the button counts down in seconds.
        TestApp.waitFor(() -> text(R.id.get_code).endsWith("秒"));
        assertTrue(TestApp.server().smsCode(TestApp.RIDER).matches("\\d{6}"));
        // Advancing the main looper by 1.5 seconds shows 59 seconds left; 60 more seconds end the
        // countdown and reset the label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("59秒", text(R.id.get_code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新验证", text(R.id.get_code));
    }

    @Test
    public void approvedRiderLogsInAndOpensMap() throws Exception {
        open();
        login(TestApp.RIDER, false);
        // Without the agreement ticked, sign-in stops at a toast.
        assertEquals("请阅读用户协议，同意后才能登录！", ShadowToast.getTextOfLatestToast());
        TestApp.click(activity.findViewById(R.id.agreement));
        type(R.id.password, "");
        ShadowToast.reset();
        TestApp.click(activity.findViewById(R.id.sign_in_button));
        // An empty code is refused locally; 000000 is then sent and refused with the wrong-code
        // toast.
        assertEquals(CommonUtil.getString(R.string.error_invalid_password), ShadowToast.getTextOfLatestToast());
        type(R.id.password, "000000");
        ShadowToast.reset();
        TestApp.click(activity.findViewById(R.id.sign_in_button));
        waitToast();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        login(TestApp.RIDER, true);
        // Success finishes the screen, opens the map, and stores the login flag, user name and a
        // non-empty token.
        TestApp.waitFor(() -> activity.isFinishing());
        assertEquals(MapViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", UserMessage.getInstance().getIsLogin());
        assertEquals("张三", UserMessage.getInstance().getUserName());
        assertTrue(UserMessage.getInstance().getToken().length() > 0);
    }

    @Test
    public void loginCodesOneTwoAndFive() throws Exception {
        open();
        login("13800000003", true);
        waitToast();
        // This phone gets the under-review toast and no login.
        assertEquals("您的资料正在审核中，请耐心等待", ShadowToast.getTextOfLatestToast());

        login("13800000002", true);
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // This phone gets a rejection dialog with the reason; its positive button opens
        // UserInfoActivity and the login flag stays false.
        assertEquals("失败原因：身份证照片不清晰", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_body)).getText().toString());
        TestApp.click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
        assertEquals(UserInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("false", UserMessage.getInstance().getIsLogin());

        login("13900000000", true);
        waitToast();
        // After two other accounts have tried this device in the same test, this phone gets the
        // device-limit toast; in a fresh test the same phone goes to registration instead.
        assertEquals("该设备的帐号超过2个", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownPhoneGoesToRegistrationWithPhoneKept() throws Exception {
        open();
        login("13900000000", true);
        // peek waits without removing the Intent; getNextStartedActivity then takes it.
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The phone is stored in UserMessage, so the registration screen can reuse it.
        assertEquals("13900000000", UserMessage.getInstance().getPhone());
    }
}
