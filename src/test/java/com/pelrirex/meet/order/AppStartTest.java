/*
 * A Robolectric test of the app's entry screen. It resolves the package's launcher intent, asserts
 * that it targets LoginActivity, builds that activity on a 360x640dp xhdpi screen, and checks that
 * the five login-form views exist. It then prints the visible text of the view tree and renders
 * the window into target/screens/start.png. When the start.phone system property is set, it also
 * drives an SMS login against the local ApiServer that TestApp starts, and prints the outcome
 * along with the stored UserMessage fields.
 */
package com.pelrirex.meet.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrirex.meet.order.db.UserMessage;
import com.pelrirex.meet.order.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The README's start command: the manifest's launcher activity as the phone shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        // Gives each run a fresh server and cleared app singletons.
        TestApp.reset();
    }

    @Test
    public void launcherOpensLoginScreen() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // launch is null if the manifest declares no launcher activity, which fails the test on
        // the next line.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so the views are laid out
        // before they are drawn.
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        for (int id : new int[]{R.id.name, R.id.password, R.id.get_code, R.id.agreement, R.id.sign_in_button}) {
            assertNotNull(activity.findViewById(id));
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (API stand-in at " + TestApp.server().root() + ")");
        print(activity.getWindow().getDecorView());
        File png = new File("target/screens/start.png");
        // The folder is created relative to the working directory of the test run.
        png.getParentFile().mkdirs();
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this depends on the layout pass.
        // NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved to " + png.getAbsolutePath());

        // The login walkthrough runs only when the property is given, for example
        // -Dstart.phone=13800000001.
        String phone = System.getProperty("start.phone");
        if (phone != null) {
            ((TextView) activity.findViewById(R.id.name)).setText(phone);
            activity.findViewById(R.id.get_code).performClick();
            // The code request goes over the network, so the test runs the main looper until the
            // server has recorded a code for this number.
            TestApp.waitFor(() -> TestApp.server().smsCode(phone) != null);
            ((TextView) activity.findViewById(R.id.password)).setText(TestApp.server().smsCode(phone));
            activity.findViewById(R.id.agreement).performClick();
            activity.findViewById(R.id.sign_in_button).performClick();
            // The wait ends on either outcome: a started activity or a toast.
            TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                    || org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
            // Unlike peek, get consumes the intent. It is null when only a toast appeared.
            Intent next = shadowOf(activity).getNextStartedActivity();
            System.out.println("== login: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                    + (next == null ? "" : ", opens " + next.getComponent().getShortClassName())
                    + ", UserMessage: islogin=" + UserMessage.getInstance().getIsLogin()
                    + " name=" + UserMessage.getInstance().getUserName() + " token=" + UserMessage.getInstance().getToken());
        }
    }

    /**
     * Walks the tree depth first and skips any view that is not VISIBLE, along with everything
     * under it.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in brackets, for example "[password]". When both text
            // and hint are empty, the result is "[null]", which is not printed.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!"[null]".equals(shown)) System.out.println(shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
