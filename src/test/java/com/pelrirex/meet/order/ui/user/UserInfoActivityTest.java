/*
 * Robolectric tests for the rider registration screen and the login screen's agreement link. The
 * main test walks a full registration: a camera capture, a gallery pick through the bucket and
 * image choosers, a zoom preview, the upload and the submit. The other tests check the order in
 * which the form rejects empty fields, the read-only form after login, and the agreement text. The
 * nested provider sits under the MediaStore authority and records every path it is handed, so the
 * gallery screens list exactly the files the test wrote there.
 */
package com.pelrirex.meet.order.ui.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.View;
import android.widget.*;

import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.TestApp;
import com.pelrirex.meet.order.cardview.view.*;
import com.pelrirex.meet.order.db.UserMessage;
import com.pelrirex.meet.order.ui.login.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private static final String PHONE = "13900000009";

    /** Media store; scan_file adds a path. */
    public static class Media extends ContentProvider {
        /**
         * Static, so the test reads the same list the provider fills; onCreate clears it, and
         * onCreate runs when setUp builds the provider.
         */
        static final List<String> paths = new ArrayList<>();
        @Override public boolean onCreate() { paths.clear(); return true; }
        @Override public Bundle call(String method, String path, Bundle extras) {
            paths.add(path);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/" + paths.size()));
            return out;
        }
        /**
         * Uri, selection and sort order are ignored. Each row is 0, the path and its parent
         * folder's name, so cols must name exactly three columns or addRow throws
         * IllegalArgumentException.
         */
        @Override public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(cols);
            for (String p : paths) c.addRow(new Object[]{0, p, new File(p).getParentFile().getName()});
            return c;
        }
        /**
         * Type lookup, insert, delete and update do nothing here.
         */
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        // create runs onCreate, so every test starts with an empty path list.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
    }

    /**
     * Idling the main looper runs the work the click posted, such as dialogs, toasts and started
     * activities, before anything is asserted.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setup takes the activity through create, start, resume and visible, with the given intent,
     * which may be null.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registersWithCameraAndGallery() throws Exception {
        UserMessage.getInstance().setPhone(PHONE);
        ActivityController<UserInfoActivity> ctl = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity a = ctl.get();
        a.username.setText("王五");
        click(a.f);
        GridView grid = a.mGridView;

        // Grid item 0 opens the picture-source dialog, and its camera entry starts an
        // ACTION_IMAGE_CAPTURE intent.
        grid.performItemClick(null, 0, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_camera));
        Intent cam = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        // sdk 35 turns a targetSdk 22 file:// output into a media uri
        assertEquals(Uri.parse("content://media/1"), cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Media.paths.get(0) is the camera output path recorded by the provider. A second path in
        // the same folder makes the gallery list two pictures under one bucket.
        Media.paths.add(new File(Media.paths.get(0)).getParent() + "/gallery.jpg");
        // Writes a real 64x48 JPEG to each path so both files exist and decode when the screens
        // load them.
        for (String p : Media.paths) ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(p));
        // The result carries no data intent, so the picture has to come from the output file
        // written above.
        shadowOf(a).receiveResult(cam, Activity.RESULT_OK, null);

        grid.performItemClick(null, 1, 1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo));
        // Pausing and stopping mimics the chooser covering the screen; restart and resume bring it
        // back once the choosers finish.
        ctl.pause().stop();
        Activity buckets = open(ImageBucketChooseActivity.class, shadowOf(a).getNextStartedActivity());
        ((ListView) buckets.findViewById(R.id.image_bucket_list)).performItemClick(null, 0, 0);
        ImageChooseActivity choose = open(ImageChooseActivity.class, shadowOf(buckets).getNextStartedActivity());
        assertEquals("YmYImage", text(choose, R.id.title_text));
        GridView images = (GridView) choose.findViewById(R.id.image_choose_grid);
        images.performItemClick(null, 1, 1);
        // With one picture already chosen, the second pick is refused with the limit toast and the
        // counter stays at one.
        images.performItemClick(null, 0, 0);
        assertEquals("最多选择1张图片", toast());
        assertEquals("完成(1)", text(choose, R.id.title_right));
        // Confirming must finish both the image chooser and the bucket chooser under it.
        click(choose.titleRight);
        assertTrue(buckets.isFinishing() && choose.isFinishing());
        ctl.restart().resume();
        assertEquals(View.VISIBLE, a.upload.getVisibility());

        // Item 1 now holds the gallery picture, so the click opens the zoom screen at position 1
        // instead of the source dialog.
        grid.performItemClick(null, 1, 1);
        Intent zoom = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(1, zoom.getIntExtra("current_img_position", -1));
        assertEquals("2/2", text(open(ImageZoomActivity.class, zoom), R.id.title_right));

        click(a.upload);
        // Polls until both pictures are counted as uploaded; only then is the upload toast read.
        TestApp.waitFor(() -> a.getFileSize() == 2);
        assertEquals("身份证上传成功！请继续提交其他信息！", toast());
        click(a.submitAudit);
        // Submitting finishes the screen once the request returns, so the toast is read after the
        // wait.
        TestApp.waitFor(a::isFinishing);
        assertEquals("提交成功，请耐心等待审核！", toast());
    }

    @Test
    public void checksFormAndShowsReadOnly() throws Exception {
        // Without login, each submit click shows a toast for the first empty field: name first,
        // then phone, then the ID photos.
        UserInfoActivity a = open(UserInfoActivity.class, null);
        click(a.submitAudit);
        assertEquals("请输入姓名", toast());
        a.username.setText("王五");
        click(a.submitAudit);
        assertEquals("手机号不能为空", toast());
        a.phone.setText(PHONE);
        click(a.submitAudit);
        assertEquals("请先上传身份证正反面照片", toast());

        TestApp.login();
        // A new instance after login shows a read-only form: submit hidden, name disabled, and the
        // phone filled with the test rider's number.
        a = open(UserInfoActivity.class, null);
        assertEquals(View.GONE, a.submitAudit.getVisibility());
        assertFalse(a.username.isEnabled());
        assertEquals(TestApp.RIDER, a.phone.getText().toString());
    }

    @Test
    public void loginOpensTheAgreement() {
        Activity login = open(LoginActivity.class, null);
        click(login.findViewById(R.id.user_agreement));
        // The agreement link must start AgreementActivity; its started intent is reused to open
        // that screen.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
        Activity agreement = open(AgreementActivity.class, intent);
        assertEquals("用户协议", text(agreement, R.id.title_text));
        assertTrue(text(agreement, R.id.agreement_text).contains("配送员"));
    }
}
