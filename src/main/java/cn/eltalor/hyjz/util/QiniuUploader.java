package cn.eltalor.hyjz.util;

public class QiniuUploader {

    private static String token;
    private static b.h.a.d.b_2 uploader;

    /**
     * The token is replaced on every call, but the uploader is built only on the first. Call this
     * before upload().
     */
    public static void setToken(String token) {
        QiniuUploader.token = token;
        if (uploader == null) {
            uploader = new b.h.a.d.b_2.a_2().a();
        }
    }

    /**
     * Uses the token set last. If starting the upload throws, the error is only printed and the
     * callback never runs.
     */
    public static void upload(String name, String filePath, UploadCallback callback) {
        try {
            new b.h.a.d.w(uploader).a(name, filePath, token, new QiniuResultHandler(callback), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface UploadCallback {

        void onSuccess(String name);

        void onFailure(String name, b.h.a.c.s info);

    }

}
