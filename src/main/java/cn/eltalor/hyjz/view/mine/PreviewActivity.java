/*
 * Shows a photo for the user to rotate and crop. The intent's action picks the source: the camera
 * action decodes a file path extra, reduced to suit the screen, and the photo action passes the
 * intent's data URI and the screen size to ImageCompressor. The result is kept in bitmap and shown
 * in the ClipZoomImageView. The rotate, cancel and confirm buttons get listener objects built with
 * this activity, and rotateBitmap returns a turned copy of a bitmap. An action that matches
 * neither string leaves the view without an image.
 */
package cn.eltalor.hyjz.view.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ImageCompressor;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.view.ClipZoomImageView;

import java.io.File;

public class PreviewActivity extends Activity {
    ClipZoomImageView cropImageView; // 真实图片
    Bitmap bitmap = null; // 真实的位图资源
    int rotation = 0;
    // 旋转变换; with no image there is nothing to turn.
    final Bitmap rotateBitmap(Bitmap source, float angle) {
        if (source == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // setRotate replaces the whole matrix, so the turn is about the origin. createBitmap then
        // shifts the result so the whole image fits; for example, a 400x300 source turned 90
        // degrees comes back as a 300x400 bitmap.
        matrix.reset();
        matrix.setRotate(angle);
        // The filter flag is false, so the turned pixels are not smoothed. The source bitmap
        // itself is not changed.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, false);
    }
    private Button rotateLeftButton; // Left-ROTATE
    private Button rotateRightButton; // Right-ROTATE
    private Button cropCancelButton;
    private Button cropConfirmButton;

    private void showCameraImage() {
        Intent intent = getIntent();
        // The camera flow reads the picture's path from this extra. A path with no file behind it
        // goes to the toast branch and closes the screen.
        String filePath = intent.getStringExtra("camera_picture_key");
        if ((new File(filePath)).exists()) {
            // 先获得屏幕的长宽尺寸
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The size is read first; the photo is then decoded at the largest power-of-two
            // reduction that still covers the screen.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            options.inSampleSize = ImageCompressor.calculateSampleSize(options.outWidth, options.outHeight,
                    displayMetrics.widthPixels, displayMetrics.heightPixels);
            // inJustDecodeBounds has to be cleared first, or the second decode would again only
            // fill outWidth and outHeight and return no bitmap.
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(filePath, options);
            cropImageView.setImageBitmap(bitmap);
        } else {
            ToastHelper.makeToast(this,
                    R.string.file_no_exist, Toast.LENGTH_SHORT).show();
            // finish does not stop onCreate, which goes on to wire the buttons after this call
            // returns.
            finish();
        }
    }

    private void showPhotoImage() {
        // Any exception while reading or compressing is printed and logged, then swallowed,
        // leaving bitmap as it was and the view without a new image.
        try {
            DebugLog.log("PreviewActivity.java initBitmap");
            ImageCompressor compressor = new ImageCompressor();
            ImageCompressor.CompressConfig config = new ImageCompressor.CompressConfig();
            Intent intent = getIntent();
            Uri photoUri = intent.getData();
            config.uri = photoUri;
            // 先获得屏幕的长宽尺寸
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The screen's pixel size is handed to the compressor as the target width and height.
            config.width = displayMetrics.widthPixels;
            config.height = displayMetrics.heightPixels;
            bitmap = compressor.compressImage(this, config);
            cropImageView.setImageBitmap(bitmap);
            DebugLog.log("PreviewActivity.java initBitmap end");
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log("PreviewActivity.java initBitmap exception");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on the status bar is made translucent so the layout can draw under it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.sp_crop_image);

        cropImageView = (ClipZoomImageView) findViewById(R.id.src_pic);
        rotateLeftButton = (Button) findViewById(R.id.btn_left);
        rotateRightButton = (Button) findViewById(R.id.btn_right);

        DebugLog.log("PreviewActivity.java onCreate");
        // Calling equalsIgnoreCase on the literal means a null action just matches neither branch
        // instead of throwing.
        if ("com.eltalor.action.camera".equalsIgnoreCase(getIntent().getAction())) {
            showCameraImage();
        } else if ("com.eltalor.actoin.photo".equalsIgnoreCase(getIntent().getAction())) {
            showPhotoImage();
        }

        rotateLeftButton.setOnClickListener(new PreviewRotateLeftListener(this));
        rotateRightButton.setOnClickListener(new PreviewRotateRightListener(this));

        cropCancelButton = (Button) findViewById(R.id.btn_crop_n);
        cropCancelButton.setOnClickListener(new PreviewCloseListener(this));

        cropConfirmButton = (Button) findViewById(R.id.btn_crop_y);
        cropConfirmButton.setOnClickListener(new PreviewConfirmListener(this));
    }
}
