/*
 * Covers the avatar through the album and the camera, PreviewActivity's decoding, rotation and
 * zoom limits, and the hidden server switch on UserInfoEditActivity. The activity chain is driven
 * by hand: each intent the edit screen starts is taken from its shadow, the next activity is
 * opened with it, and that activity's result is fed back with receiveResult, so the steps follow
 * the order in which the app starts them. The upload test points the upload host at the local test
 * server through a system property and compares the saved head.jpg with the bytes the server
 * stored. The switch test taps the title until a password dialog appears and checks the base URL,
 * the session and the Retrofit client after each answer.
 */
package cn.eltalor.hyjz.view.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.ScaleGestureDetector;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.util.AppFlavor;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.view.ClipZoomImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Issue 8, jobs 7 and 8: the avatar (album or camera, preview, Qiniu upload) and the hidden server switch. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAvatarTest {
    @Rule
    public final AppUnderTest app = new AppUnderTest().loggedInAs("13800138000");

    /** Job 7: album -> PreviewActivity (rotate, confirm) -> head.jpg -> /user/uptoken, Qiniu upload to the stand-in, profile saved. */
    @Test
    public void albumAvatarIsUploadedAndSaved() throws Exception {
        // The property carries the local test server's host and port and is set before the edit
        // screen opens.
        System.setProperty("hyjz.qiniuHost", "127.0.0.1:" + app.server().port());
        UserInfoEditActivity a = app.open(UserInfoEditActivity.class);
        // Row 0 opens the avatar sheet; btn_to_2 leads to the album pick and btn_to_1 to the
        // camera, as the actions asserted in each test show.
        TestSupport.functionRow(a, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_to_2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // A real 400 by 300 red PNG is written as the picked file so the preview has something it
        // can decode.
        File picture = new File(a.getCacheDir(), "picked.png");
        Bitmap colour = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        colour.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            colour.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick result carries the file's Uri as its data, and the edit screen answers by
        // starting the preview for a result, which is fetched next.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult preview = shadowOf(a).getNextStartedActivityForResult();
        ActivityController<PreviewActivity> pc = app.openController(PreviewActivity.class, preview.intent);
        // btn_right turns the picture, then btn_crop_y confirms with RESULT_OK; that result intent
        // is then handed back to the edit screen by hand.
        pc.get().findViewById(R.id.btn_right).performClick();
        pc.get().findViewById(R.id.btn_crop_y).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pc.get()).getResultCode());
        shadowOf(a).receiveResult(preview.intent, Activity.RESULT_OK, shadowOf(pc.get()).getResultIntent());
        pc.pause().stop().destroy();
        // Utils.dataDir is joined to the file name by plain string concatenation, so it must end
        // with a path separator for head.jpg to land inside it.
        File head = new File(Utils.dataDir + "head.jpg");
        assertTrue(head.exists());

        // The screen must finish and show the success toast, so the wait on isFinishing covers the
        // whole save.
        a.findViewById(R.id.btn_submiss).performClick();
        TestSupport.waitUntil(a::isFinishing);
        assertEquals("修改成功", TestSupport.latestToast());
        String url = HyjzApplication.instance.getCurrentUser().getHeadImg();
        // The URL is passed as the assertion message so a failure shows the actual address; the
        // object key is expected to start with 138.
        assertTrue(url, url.startsWith("http://public.cdn.example/138"));
        // The key is the URL with its CDN prefix removed, and the bytes the server stored under it
        // must equal head.jpg exactly.
        assertArrayEquals(Files.readAllBytes(head.toPath()), app.server().uploadedFile(url.substring("http://public.cdn.example/".length())));
    }

    /** Job 7, camera: the capture gets a FileProvider address for temp.jpg, and its answer opens the preview on that file. */
    @Test
    public void cameraGoesThroughFileProviderToPreview() {
        UserInfoEditActivity a = app.open(UserInfoEditActivity.class);
        TestSupport.functionRow(a, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_to_1).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture target is a content Uri under the app's fileProvider authority and app_data
        // path, not a file Uri.
        assertEquals("content://cn.eltalor.hyjz.fileProvider/app_data/cn.eltalor.hyjz/temp.jpg", output.toString());
        // The capture result has no data intent; the photo is found at the output path, and the
        // preview is started with a plain startActivity carrying that path as an extra.
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals("com.eltalor.action.camera", preview.getAction());
        assertEquals(UserInfoEditActivity.TEMP_IMAGE_PATH, preview.getStringExtra("camera_picture_key"));
    }

    /** A pinch of this factor on the preview, as the scale gesture reports it. */
    private static void pinch(ClipZoomImageView view, float factor) {
        // The detector subclass fixes the factor and puts the focus at the view's centre, and is
        // passed straight to the view's onScale.
        view.onScale(new ScaleGestureDetector(view.getContext(), view) {
            @Override public float getScaleFactor() { return factor; }
            @Override public float getFocusX() { return view.getWidth() / 2f; }
            @Override public float getFocusY() { return view.getHeight() / 2f; }
        });
    }

    /**
     * Job 7, camera: a photo four times the screen is decoded at a quarter, which still covers the
     * screen; pinching keeps the picture between its fitted size and the largest zoom.
     */
    @Test
    public void cameraPhotoIsDecodedForTheScreenAndZoomsWithinItsLimits() throws Exception {
        // The photo is four times the screen in each dimension, so a 480 by 800 screen gives 1920
        // by 3200, and a quarter of that is the 480 by 800 bitmap asserted below.
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        File photo = new File(UserInfoEditActivity.TEMP_IMAGE_PATH);
        photo.getParentFile().mkdirs();
        // An all-black JPEG is enough, since only its dimensions matter.
        ImageIO.write(new BufferedImage(screen.widthPixels * 4, screen.heightPixels * 4, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        PreviewActivity preview = app.open(PreviewActivity.class, TestSupport.intent(PreviewActivity.class)
                .setAction("com.eltalor.action.camera").putExtra("camera_picture_key", photo.getPath()));
        assertEquals(screen.widthPixels, preview.bitmap.getWidth());
        assertEquals(screen.heightPixels, preview.bitmap.getHeight());

        ClipZoomImageView view = preview.findViewById(R.id.src_pic);
        // Idling lets the view lay out and settle its fitted scale before that scale is read.
        shadowOf(Looper.getMainLooper()).idle();
        float fitted = view.getScale();
        // Ten halvings would shrink the picture to 1/1024 without a limit; the scale must stop at
        // the fitted value, and ten doublings must stop at maxScale.
        for (int i = 0; i < 10; i++) {
            pinch(view, 0.5f);
        }
        assertEquals(fitted, view.getScale(), 0.001f);
        for (int i = 0; i < 10; i++) {
            pinch(view, 2f);
        }
        assertEquals(ClipZoomImageView.maxScale, view.getScale(), 0.001f);
    }

    /** Job 7, album: a pick the app can't read leaves the preview empty, and turning it turns nothing. */
    @Test
    public void unreadablePickLeavesNothingToTurn() {
        // The media Uri has nothing behind it in the test, so the preview cannot decode a picture.
        PreviewActivity preview = app.open(PreviewActivity.class, TestSupport.intent(PreviewActivity.class)
                .setAction("com.eltalor.actoin.photo").setData(Uri.parse("content://media/external/images/media/7")));
        preview.findViewById(R.id.btn_left).performClick();
        preview.findViewById(R.id.btn_right).performClick();
        // Both turns leave bitmap null, and the activity stays open.
        assertNull(preview.bitmap);
        assertFalse(preview.isFinishing());
    }

    private static void tapTitle(UserInfoEditActivity a, int times) {
        for (int i = 0; i < times; i++) {
            // Each tap is a down and an up at the same point, so tapTitle(a, 4) sends eight touch
            // events.
            a.titleView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            a.titleView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        }
    }

    private static AlertDialog answerPassword(UserInfoEditActivity a, String password) {
        // The dialog seen before is kept so the loop keeps tapping until a new one appears, at
        // most ten taps.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < 10 && ShadowAlertDialog.getLatestAlertDialog() == before; i++) {
            tapTitle(a, 1);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the toast and the switch's effects run before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Job 8: ten touch events on the title ask a password; a wrong one says so, the right one switches the server and ends the session. */
    @Test
    public void hiddenServerSwitch() {
        UserInfoEditActivity a = app.open(UserInfoEditActivity.class);
        assertEquals("修改个人信息(测试)", a.titleView.getText().toString());
        // Eight touch events are not enough, so no dialog exists yet.
        tapTitle(a, 4);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AlertDialog first = answerPassword(a, "guess");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(app.server().baseUrl(), AppFlavor.getBaseUrl());
        assertTrue(Utils.isLoggedIn(a));

        // The second answer must come from a new dialog, not the one shown for the wrong password.
        assertFalse(first == answerPassword(a, "<debug-password>"));
        assertEquals("https://api.production.example/", AppFlavor.getBaseUrl());
        assertFalse(Utils.isLoggedIn(a));
        assertNull(Utils.getLoginUser(a));
        // The host of a freshly built request shows that the Retrofit client now uses the switched
        // server, with nothing sent.
        assertEquals("api.production.example", RetrofitClient.getApi().getRecommendData().request().url().host());
    }
}
