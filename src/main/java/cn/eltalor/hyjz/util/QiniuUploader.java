package cn.eltalor.hyjz.util;

public class QiniuUploader {

    private static String token;
    private static com.qiniu.android.storage.Configuration config;

    /**
     * The token is replaced on every call, but the configuration is built only on the first. Call this
     * before upload().
     */
    public static void setToken(String token) {
        QiniuUploader.token = token;
        if (config == null) {
            // The setting hyjz.qiniuHost ("host:port") sends uploads over http to that host; without
            // it the SDK's own zone is used.
            com.qiniu.android.storage.Configuration.Builder builder = new com.qiniu.android.storage.Configuration.Builder();
            String host = System.getProperty("hyjz.qiniuHost");
            if (host != null && host.length() > 0) {
                builder.zone(new com.qiniu.android.common.FixedZone(new String[]{host})).useHttps(false);
            }
            config = builder.build();
        }
    }

    /**
     * Uses the token set last. If starting the upload throws, the error is printed and the callback
     * hears of the failure, with no response info.
     */
    public static void upload(String name, String filePath, UploadCallback callback) {
        try {
            new com.qiniu.android.storage.UploadManager(config).put(name, filePath, token, new QiniuResultHandler(callback), null);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) callback.onFailure(name, null);
        }
    }

    public interface UploadCallback {

        void onSuccess(String name);

        void onFailure(String name, com.qiniu.android.http.ResponseInfo info);

    }

}
