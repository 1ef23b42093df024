package cn.eltalor.hyjz.util;

import cn.eltalor.hyjz.api.RetrofitClient;

/**
 * Values that differ between the app's builds: the flavor, the server's base URL and the action
 * of the broadcast that MusicService sends when a track has played to its end.
 * The base URL comes from the setting hyjz.baseUrl (a system property) when it is given.
 */
public class AppFlavor {
    public static final String MUSIC_ACTION_COMPLETE = "cn.eltalor.hyjz.action.music_complete";
    public static final String broadcastAction = MUSIC_ACTION_COMPLETE;

    private static String baseUrl = System.getProperty("hyjz.baseUrl", "https://api.production.example/");

    public static boolean isHyjz() {
        return true;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
        RetrofitClient.updateBaseUrl(url);
    }
}
