/*
 * Static helpers shared across the app: sizing views from display metrics, Glide image loading and
 * cache clearing, starting screens through intents, file size and deletion helpers, and time
 * formatting. Login state lives in two places: the in-memory current user on
 * HyjzApplication.instance, which isLoggedIn and getToken read, and a serialized copy under the
 * disk-cache key "login". postLoginSuccessful writes both and clearUserSession wipes both. Most
 * other save/load pairs store Gson JSON strings in the same CacheDiskUtils instance under a key
 * built from a fixed prefix or suffix plus an id, so a load must use the same id as its save. The
 * learning-progress and comment thumbs-up requests go out asynchronously through RetrofitClient
 * and answer through callback objects.
 */
package cn.eltalor.hyjz.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.model.ToggleState;
import cn.eltalor.hyjz.network.bean.ArticleDetailBean;
import cn.eltalor.hyjz.network.bean.ArticleListBean;
import cn.eltalor.hyjz.network.bean.CommentThumbsupBean;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.network.bean.EvaluateDetailBean;
import cn.eltalor.hyjz.network.bean.EvaluateRecordBean;
import cn.eltalor.hyjz.network.bean.HomePageItemBean;
import cn.eltalor.hyjz.network.bean.LearningProcessBean;
import cn.eltalor.hyjz.network.bean.MusicBean;
import cn.eltalor.hyjz.network.bean.PraticeBean;
import cn.eltalor.hyjz.network.bean.SceneBean;
import cn.eltalor.hyjz.network.bean.SceneLessonBean;
import cn.eltalor.hyjz.network.bean.SceneLessonSubjectBean;
import cn.eltalor.hyjz.network.bean.User;
import cn.eltalor.hyjz.view.FreeCourseListActivity;
import cn.eltalor.hyjz.view.LoginActivity;
import cn.eltalor.hyjz.view.mine.AboutActivity;
import cn.eltalor.hyjz.view.mine.UserInfoEditActivity;
import cn.eltalor.hyjz.view.scene.SceneLessonListActivity;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Utils {

    /**
     * Receives a decoded bitmap from loadBitmap and loadImageInto, through the Glide target that
     * each of them creates.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Outcome callback for thumbsUpComment, handed on to the Retrofit callback that the request is
     * enqueued with.
     */
    public interface RequestCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Directory under external storage named after the app package, ending in a separator so file
     * names can be appended directly; it is computed once, when the class is loaded.
     */
    public static final String dataDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
            "Android" + File.separator + "data" + File.separator + "cn.eltalor.hyjz" + File.separator;

    /**
     * Scales by display density and adds 0.5 before the int cast to round to nearest for positive
     * values; for example 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static void smoothScrollTo(final NestedScrollView scrollView, int left, int top) {
        // Each single-value ObjectAnimator starts from the view's current scrollX or scrollY and
        // drives it through setScrollX or setScrollY, so both axes move together over 1000 ms.
        ObjectAnimator animatorX = ObjectAnimator.ofInt(scrollView, "scrollX", left);
        ObjectAnimator animatorY = ObjectAnimator.ofInt(scrollView, "scrollY", top);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.addListener(new ScrollAnimationListener());
        animatorSet.start();
    }

    public static void loadBitmap(Context context, String url, final BitmapCallback callback) {
        // Glide is asked for a Bitmap rather than a Drawable, and the result goes to
        // BitmapResourceTarget, which holds the callback; the method returns at once while loading
        // runs asynchronously.
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        builder.load(url);
        builder.into(new BitmapResourceTarget(callback));
    }

    public static void loadImageInto(Context context, ImageView imageView, String url, final BitmapCallback callback) {
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        builder.load(url);
        // The same bitmap request as loadBitmap, but delivered to ImageViewBitmapTarget, which
        // receives the image view as well as the callback.
        builder.into(new ImageViewBitmapTarget(imageView, imageView, callback));
    }

    /**
     * extras may be null. No flags are set, so the context should be an Activity; starting from
     * any other kind of context requires FLAG_ACTIVITY_NEW_TASK.
     */
    public static void openActivity(Context context, Class<?> clz, Bundle extras) {
        Intent intent = new Intent(context, clz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Always JPEG at quality 100, whatever extension the path has; the finally block
                // closes the stream even if compressing or flushing throws, before true is
                // returned.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when opening or writing the file threw an IOException; the stack trace is
        // printed and false signals the failure.
        return false;
    }

    public static void clearImageMemoryCache(Context context) {
        try {
            // Glide's memory cache may be cleared only on the main thread, so calls from any other
            // thread return without doing anything.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return;
            } else {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearImageDiskCache(Context context) {
        try {
            // Glide's disk cache must be cleared off the main thread, so a main-thread call starts
            // a new thread running ClearMemoryTask, while a background call clears the disk cache
            // directly.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new ClearMemoryTask(context)).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveUser(Context context, User user) {
        // Stores the whole serialized User under "login"; this is the disk copy that
        // clearUserSession wipes, separate from the in-memory user that isLoggedIn checks.
        CacheDiskUtils.getInstance().put("login", user);
    }

    public static User getLoginUser(Context context) {
        // Cast back to User; this is null when nothing has been stored under the key.
        return (User) CacheDiskUtils.getInstance().getSerializable("login");
    }

    public static boolean isLoggedIn(Context context) {
        // Reads only the in-memory current user, not the disk copy, and needs a non-empty token;
        // once handleLoginExpired blanks the token this returns false even though the user object
        // remains.
        if (HyjzApplication.instance.getCurrentUser() != null && !TextUtils.isEmpty(HyjzApplication.instance.getCurrentUser().token)) {
            return true;
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no active network at all.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return false;
        } else {
            // Both checks must agree: a network that reports connected but has any detailed state
            // other than CONNECTED counts as offline.
            return ni.isConnected() && NetworkInfo.DetailedState.CONNECTED == ni.getDetailedState();
        }
    }

    /**
     * The width is the screen width minus the horizontal margin on both sides, scaled by
     * select_s_course_width_ratio percent, and the height is that width scaled by
     * select_s_course_cover_ratio percent. For example a 1080 px screen with a 48 px margin and
     * ratios 40 and 75 gives 984 × 40 / 100 = 393.6 and 393.6 × 75 / 100 = 295.2, so 393 × 295.
     */
    public static void adjustCoverSize(Activity activity, ImageView iv) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // getDimension returns pixels as a float, truncated here before being taken off each side.
        int padding = (int) activity.getResources().getDimension(R.dimen.activity_horizontal_margin);
        float widthMax = dm.widthPixels - padding * 2;
        float width = widthMax * activity.getResources().getInteger(R.integer.select_s_course_width_ratio) / 100;
        float height = width * activity.getResources().getInteger(R.integer.select_s_course_cover_ratio) / 100;
        // These are LinearLayout params, so the image view is expected to sit in a LinearLayout;
        // the float sizes are truncated, not rounded.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) width, (int) height);
        iv.setLayoutParams(params);
    }

    public static void adjustWideLayout(Activity activity, View view, boolean needPadding, boolean needMargin) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int padding = (int) activity.getResources().getDimension(R.dimen.activity_horizontal_margin);
        int widthMax = dm.widthPixels;
        if (needPadding) {
            widthMax -= padding * 2;
        }
        // wide_ratio is width over height times 100, so the height is width × 100 / ratio; for
        // example 984 px at ratio 200 gives 492 px. The 100.0f keeps the division in floating
        // point.
        float height = widthMax * 100.0f / activity.getResources().getInteger(R.integer.wide_ratio);
        // Width stays MATCH_PARENT and only the height is fixed; with needMargin the top margin
        // equals the same horizontal margin dimension.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (needMargin) {
            params.topMargin = padding;
        }
        params.height = (int) height;
        view.setLayoutParams(params);
    }

    public static void adjustBannerLayout(Activity activity, View view, boolean needPadding, boolean needMargin) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int padding = (int) activity.getResources().getDimension(R.dimen.activity_horizontal_margin);
        int widthMax = dm.widthPixels;
        if (needPadding) {
            widthMax -= padding * 2;
        }
        // The same calculation as adjustWideLayout but with banner_ratio, so a banner keeps its
        // own aspect ratio at any screen width.
        float height = widthMax * 100.0f / activity.getResources().getInteger(R.integer.banner_ratio);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (needMargin) {
            params.topMargin = padding;
        }
        params.height = (int) height;
        view.setLayoutParams(params);
    }

    public static void clearUserSession(Context context) {
        // clear() empties the whole disk cache, so the cached lists, pages, articles and current
        // music saved by this class go along with the login user, not just the session entry.
        CacheDiskUtils.getInstance().clear();
        HyjzApplication.instance.setUser(null);
    }

    public static void enterFullscreen(AppCompatActivity activity) {
        // On Lollipop and later the content is laid out behind a transparent status bar that stays
        // visible; on older versions the status bar is hidden in immersive sticky mode, so a swipe
        // shows it only for a moment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        // Either action bar getter may return null, so each is checked before hiding; this covers
        // activities that use the framework bar as well as those that use the support bar.
        ActionBar actionBar = activity.getActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }
        android.support.v7.app.ActionBar supportActionBar = activity.getSupportActionBar();
        if (null != supportActionBar) {
            supportActionBar.hide();
        }
    }

    public static Dialog createShareDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        View layout = View.inflate(context, R.layout.dialog_share, null);
        window.setContentView(layout);
        // The size is set after setContentView so the dialog spans the full width at the bottom
        // and is only as tall as its content; back presses and taps outside cancel it, and callers
        // still have to show it.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public static long getFolderSize(java.io.File file){
        long size = 0;
        if (file == null || !file.exists()) {
            return size;
        }
        try{
            // If listFiles returns null or any call throws, the exception is caught and the total
            // reached so far is returned; a null or missing root gives 0.
            java.io.File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    // Subdirectories recurse, so nested files all count, while directory entries
                    // themselves add nothing.
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String formatFileSize(long size) {
        // Below 100 bytes the raw count is shown; from 100 upward the value is converted at least
        // once, so 100 bytes becomes 0.0977 and prints as "0.1 KB".
        if (size < 100) {
            return Long.toString(size) + " B";
        }

        double sizeFloat = size;
        String orderTxt = "KB";
        sizeFloat /= 1024;
        // Each step divides again only when strictly above 1024, so exactly 1,048,576 bytes stays
        // "1024.0 KB" rather than "1.0 MB".
        if (sizeFloat > 1024) {
            orderTxt = "MB";
            sizeFloat /= 1024;
        }
        if (sizeFloat > 1024) {
            orderTxt = "GB";
            sizeFloat /= 1024;
        }
        if (sizeFloat > 1024) {
            orderTxt = "TB";
            sizeFloat /= 1024;
        }
        // Adding 0.005 and truncating to two decimals rounds half up: 1536 bytes gives 1.5 KB.
        // Double.toString prints as few digits as needed, so this shows "1.5" and a whole 2 shows
        // "2.0".
        sizeFloat = ((long) ((sizeFloat + 0.005) * 100)) / 100.0;
        if (sizeFloat == 0) {
            return "0 " + orderTxt;
        }
        return Double.toString(sizeFloat) + " " + orderTxt;
    }

    /**
     * When deleteRoot is false, the root itself is kept and only its contents are removed. A directory
     * is deleted only if it is empty after its children have been processed.
     */
    public static void deleteFileRecursively(String filenpath, boolean deleteRoot) {
        // Null or empty paths return immediately; a path naming a plain file is deleted only when
        // deleteRoot is true.
        if (TextUtils.isEmpty(filenpath)) {
            return;
        }
        try {
            File temp = new File(filenpath);
            // Children are always passed deleteRoot true, so everything beneath the root is
            // removed depth first before the root itself is considered.
            if (temp.isDirectory()) {
                File[] arr = temp.listFiles();
                for (File f : arr) {
                    deleteFileRecursively(f.getAbsolutePath(), true);
                }
            }
            if (deleteRoot) {
                if (!temp.isDirectory()) {
                    temp.delete();
                } else {
                    // A directory with a child that could not be deleted stays in place; listFiles
                    // returning null for an unreadable path ends in the catch below.
                    if (temp.listFiles().length == 0) {
                        temp.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openLoginPage(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void openAboutPage(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    public static void openUserInfoEdit(Context context) {
        Intent intent = new Intent(context, UserInfoEditActivity.class);
        // NEW_TASK lets this start from a non-Activity context, and CLEAR_TOP finishes any
        // activities above an existing UserInfoEditActivity in the task instead of stacking a
        // second copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void handleLoginExpired(Context context) {
        // Shows a fixed short toast asking the user to log in again, then blanks only the
        // in-memory token so isLoggedIn and getToken treat the user as logged out; the disk copy
        // under "login" is left unchanged before the login page opens.
        ToastHelper.makeToast(context, "登录信息已过期，请重新登录", Toast.LENGTH_SHORT).show();
        if (HyjzApplication.instance.getCurrentUser() != null) {
            HyjzApplication.instance.getCurrentUser().token = "";
        }
        Utils.openLoginPage(context);
    }

    public static String getToken(Context context) {
        // Never returns null: a missing user or an empty token yields an empty string.
        if (isLoggedIn(context)) {
            return HyjzApplication.instance.getCurrentUser().token;
        }
        return "";
    }

    public static void startSceneLessonList(Context context, SceneLessonBean sceneLesson) {
        Intent intent = new Intent(context, SceneLessonListActivity.class);
        // The bean goes in under the key "sceneLesson", which the list activity has to read with
        // the same key.
        intent.putExtra("sceneLesson", sceneLesson);
        context.startActivity(intent);
    }

    public static void startFreeCourseList(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FreeCourseListActivity.class);
        // A null bundle starts the list with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void saveSceneLessonSubjects(Context context, String sceneId, List<SceneLessonSubjectBean> subjectArrayList) {
        // The list is stored as a JSON string, replacing any earlier value for the same sceneId.
        CacheDiskUtils.getInstance().put(sceneId + "sceneLessonSubjects", new Gson().toJson(subjectArrayList));
    }

    /**
     * The key is sceneId followed by "sceneLessonSubjects", so each scene has its own entry. On
     * JsonSyntaxException an empty list is returned instead of null.
     */
    public static List<SceneLessonSubjectBean> loadSceneLessonSubjects(Context context, String sceneId) {
        List<SceneLessonSubjectBean> subjects;
        try {
            String json = CacheDiskUtils.getInstance().getString(sceneId + "sceneLessonSubjects");
            // The type token carries the generic element type, which Gson needs to build
            // SceneLessonSubjectBean items. With no stored entry the string is null and Gson
            // returns null, so the empty-list fallback covers only malformed JSON.
            Type token = new SceneLessonSubjectListTypeToken().getType();
            subjects = new Gson().fromJson(json, token);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            subjects = new ArrayList<>();
        }
        return subjects;
    }

    public static void saveSceneLessons(Context context, String sceneId, SceneBean scene) {
        CacheDiskUtils.getInstance().put(sceneId + "sceneLessons", new Gson().toJson(scene));
    }

    /**
     * Returns null on JsonSyntaxException. Unlike the list loaders, callers must handle null.
     */
    public static SceneBean loadSceneLessons(Context context, String sceneId) {
        SceneBean scene = null;
        // The key differs from the subjects key only in its suffix, so both can be cached for one
        // scene at once; a missing entry also gives null.
        String json = CacheDiskUtils.getInstance().getString(sceneId + "sceneLessons");
        Type token = new SceneTypeToken().getType();
        try {
            scene = new Gson().fromJson(json, token);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return scene;
    }

    public static void saveEvaluateRecords(Context context, String sceneId, List<EvaluateRecordBean> evaluateArrayList) {
        // Stored per scene under sceneId plus "evaluateResultList" as a JSON array.
        CacheDiskUtils.getInstance().put(sceneId + "evaluateResultList", new Gson().toJson(evaluateArrayList));
    }

    /**
     * Returns null rather than an empty list on JsonSyntaxException.
     */
    public static List<EvaluateRecordBean> loadEvaluateRecords(Context context, String sceneId) {
        // A missing key also yields null, since Gson returns null for a null string.
        List<EvaluateRecordBean> records = null;
        String json = CacheDiskUtils.getInstance().getString(sceneId + "evaluateResultList");
        Type token = new EvaluateRecordListTypeToken().getType();
        try {
            records = new Gson().fromJson(json, token);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return records;
    }

    public static void saveEvaluateDetail(Context context, String sceneId, EvaluateDetailBean evaluateDetail) {
        CacheDiskUtils.getInstance().put(sceneId + "evaluateDetailBean", new Gson().toJson(evaluateDetail));
    }

    public static EvaluateDetailBean loadEvaluateDetail(Context context, String sceneId) {
        EvaluateDetailBean evaluate = null;
        // Missing entries and malformed JSON both leave the result null.
        String json = CacheDiskUtils.getInstance().getString(sceneId + "evaluateDetailBean");
        Type token = new EvaluateDetailTypeToken().getType();
        try {
            evaluate = new Gson().fromJson(json, token);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return evaluate;
    }

    public static void savePratice(Context context, String sceneId, PraticeBean praticeArticle) {
        // One practice bean per sceneId, overwritten on each save.
        CacheDiskUtils.getInstance().put(sceneId + "praticeBean", new Gson().toJson(praticeArticle));
    }

    public static PraticeBean loadPratice(Context context, String sceneId) {
        PraticeBean pratice = null;
        String json = CacheDiskUtils.getInstance().getString(sceneId + "praticeBean");
        Type token = new PraticeTypeToken().getType();
        try {
            pratice = new Gson().fromJson(json, token);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return pratice;
    }

    public static void saveArticleDetail(int articleId, ArticleDetailBean articleDetailBean) {
        // Here the prefix comes first, followed by the numeric articleId, so each article has its
        // own entry.
        CacheDiskUtils.getInstance().put("keyArticleDetailBean" + articleId, new Gson().toJson(articleDetailBean));
    }

    public static ArticleDetailBean loadArticleDetail(int articleId) {
        // Null when this article was never saved or its JSON is malformed.
        ArticleDetailBean articleDetail = null;
        String json = CacheDiskUtils.getInstance().getString("keyArticleDetailBean" + articleId);
        Type token = new ArticleDetailTypeToken().getType();
        try {
            articleDetail = new Gson().fromJson(json, token);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return articleDetail;
    }

    public static void saveSelectArticleList(String courseId, ArticleListBean articleListBean) {
        // The select and free article list keys share the courseId but differ in prefix, so one
        // course can hold both lists.
        CacheDiskUtils.getInstance().put("keySelectArticleBean" + courseId, new Gson().toJson(articleListBean));
    }

    public static ArticleListBean loadSelectArticleList(String courseId) {
        ArticleListBean articleBean = null;
        try {
            String json = CacheDiskUtils.getInstance().getString("keySelectArticleBean" + courseId);
            // Returns null when nothing is cached or the JSON is malformed.
            Type token = new ArticleListAltTypeToken().getType();
            articleBean = new Gson().fromJson(json, token);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return articleBean;
    }

    public static void saveFreeArticleList(String courseId, ArticleListBean articleListBean) {
        CacheDiskUtils.getInstance().put("keyFreeArticleBean" + courseId, new Gson().toJson(articleListBean));
    }

    public static ArticleListBean loadFreeArticleList(String courseId) {
        // Same pattern as loadSelectArticleList with the free prefix, and the same null results.
        ArticleListBean articleBean = null;
        try {
            String json = CacheDiskUtils.getInstance().getString("keyFreeArticleBean" + courseId);
            Type token = new ArticleListTypeToken().getType();
            articleBean = new Gson().fromJson(json, token);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return articleBean;
    }

    public static String formatDuration(long millis) {
        Date date = new Date(millis);
        // An hour or more shows its hours. UTC keeps the local zone's offset out of a length of time.
        SimpleDateFormat formatter = new SimpleDateFormat(millis >= DateUtils.HOUR_IN_MILLIS ? "H:mm:ss" : "mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // For example 65,000 ms formats as "01:05" and 3,725,000 ms as "1:02:05".
        return formatter.format(date);
    }

    public static void saveHomePage(Context context, HomePageItemBean homePageItem) {
        // A single fixed key, so only the latest home page is kept.
        CacheDiskUtils.getInstance().put("keyHomePage", new Gson().toJson(homePageItem));
    }

    /**
     * On JsonSyntaxException, an empty HomePageItemBean is returned so that callers never receive null from
     * this path.
     */
    public static HomePageItemBean loadHomePage(Context context) {
        HomePageItemBean homePageItemBean;
        try {
            String json = CacheDiskUtils.getInstance().getString("keyHomePage");
            Type token = new HomePageItemTypeToken().getType();
            // With nothing cached Gson returns null, so callers still receive null in that case.
            homePageItemBean = new Gson().fromJson(json, token);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            homePageItemBean = new HomePageItemBean();
        }
        return homePageItemBean;
    }

    public static void saveMyCourses(List<CourseBean> courseArrayList) {
        // The my, free and select course lists use separate keys; the select lists are further
        // split by courseType.
        CacheDiskUtils.getInstance().put("keyMyCourse", new Gson().toJson(courseArrayList));
    }

    public static List<CourseBean> loadMyCourses() {
        List<CourseBean> courseArrayList;
        try {
            String json = CacheDiskUtils.getInstance().getString("keyMyCourse");
            Type token = new CourseListTypeToken().getType();
            // All three course loaders fall back to an empty list on malformed JSON but give null
            // when nothing is cached.
            courseArrayList = new Gson().fromJson(json, token);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            courseArrayList = new ArrayList<>();
        }
        return courseArrayList;
    }

    public static void saveFreeCourses(List<CourseBean> courseArrayList) {
        CacheDiskUtils.getInstance().put("keyFreeCourse", new Gson().toJson(courseArrayList));
    }

    public static List<CourseBean> loadFreeCourses() {
        List<CourseBean> courseArrayList;
        try {
            String json = CacheDiskUtils.getInstance().getString("keyFreeCourse");
            Type token = new CourseListOtherTypeToken().getType();
            courseArrayList = new Gson().fromJson(json, token);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            courseArrayList = new ArrayList<>();
        }
        return courseArrayList;
    }

    public static void saveSelectCourses(int courseType, List<CourseBean> courseArrayList) {
        // courseType becomes part of the key, so each type keeps its own cached list.
        CacheDiskUtils.getInstance().put("keySelectCourse" + courseType, new Gson().toJson(courseArrayList));
    }

    public static List<CourseBean> loadSelectCourses(int courseType) {
        // Reads the list saved by saveSelectCourses for the same courseType.
        List<CourseBean> courseArrayList;
        try {
            String json = CacheDiskUtils.getInstance().getString("keySelectCourse" + courseType);
            Type token = new CourseListAltTypeToken().getType();
            courseArrayList = new Gson().fromJson(json, token);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            courseArrayList = new ArrayList<>();
        }
        return courseArrayList;
    }

    public static String wrapHtml(Context context, String content) {
        StringBuilder builder = new StringBuilder();
        builder.append("<html><head>");
        // The viewport fits the page to the device width and allows pinch zoom between 0.5 and
        // 2.0; the styles cap images and the body at full width, with image height scaling to keep
        // proportions.
        builder.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" />");
        builder.append("<style>img{max-width:100% !important;height:auto !important;}</style>");
        builder.append("<style>body{max-width:100% !important;}</style>");
        builder.append("</head><body>");
        // Null or blank content is replaced by the app name so the page is never empty; any other
        // content is inserted as-is, without escaping.
        if (content == null || content.trim().isEmpty()) {
            content = context.getResources().getString(R.string.app_name);
        }
        builder.append(content);
        builder.append("</body></html>");
        return builder.toString();
    }

    public static void saveCurrentMusic(Context context, MusicBean music) {
        // Only one current track is kept, under a fixed key.
        CacheDiskUtils.getInstance().put("currentMusic", new Gson().toJson(music));
    }

    public static MusicBean loadCurrentMusic(Context context) {
        // Null when nothing is stored or the JSON is malformed.
        MusicBean music = null;
        try {
            String json = CacheDiskUtils.getInstance().getString("currentMusic");
            Type token = new MusicTypeToken().getType();
            music = new Gson().fromJson(json, token);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return music;
    }

    public static String formatFileTimestamp(long time) {
        // Fixed-width pattern in the device's default time zone, so names built from it sort in
        // time order as plain strings.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date(time);
        return formatter.format(date);
    }

    public static void installApk(Context context, File file) {
        DebugLog.log("Utils.java installApk file: " + file.getAbsolutePath());
        Intent install = new Intent(Intent.ACTION_VIEW);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces all flags, so each branch carries only its own: read permission on
            // N and later, NEW_TASK on older versions.
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = FileProvider.getUriForFile(context, "cn.eltalor.hyjz.fileProvider", file);
        } else {
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            data = Uri.fromFile(file);
        }
        // The APK MIME type makes the system route this intent to the package installer.
        install.setDataAndType(data, "application/vnd.android.package-archive");
        context.startActivity(install);
    }

    public static void postLoginSuccessful(Context context, User user) {
        DebugLog.log("Utils postLoginSuccessful, getUserName: " + user.getUserName() + ", getNickName: " + user.getNickName());
        // The in-memory user is set and saved before the event is posted, so subscribers reacting
        // to the ToggleState already see the logged-in user.
        HyjzApplication.instance.setUser(user);
        saveUser(context, user);
        ToggleState state = new ToggleState();
        state.setEnabled(true);
        // Posted on the default EventBus; subscribers decide what the enabled state means.
        org.greenrobot.eventbus.EventBus.getDefault().post(state);
    }

    /**
     * progress is sent as given, with no range check here.
     */
    public static void reportLearningProgress(Context context, final int articleId, final int progress, String progressStr) {
        DebugLog.log("Utils sendProgress, articleId: " + articleId + ", progress: " + progress);
        LearningProcessBean bean = new LearningProcessBean();
        // The API bean takes the article id as a string, built by concatenation.
        bean.setArticleId("" + articleId);
        bean.setProgress(progress);

        // enqueue sends the request asynchronously and returns at once; the response goes to
        // ProgressReportCallback, not to the caller.
        RetrofitClient.getApi().postLearningProgress(bean).enqueue(new ProgressReportCallback(context));
    }

    public static void thumbsUpComment(Context context, final int commentId, final RequestCallback callback) {
        DebugLog.log("Utils sendCommentThumbsup, commentId: " + commentId);
        CommentThumbsupBean bean = new CommentThumbsupBean();
        bean.commentId = commentId;

        // Asynchronous like reportLearningProgress; the caller's RequestCallback is handed to
        // CommentThumbsupCallback, which receives the response.
        RetrofitClient.getApi().postCommentThumbsup(bean).enqueue(new CommentThumbsupCallback(callback, context));
    }
}
