/*
 * Runs when the user confirms clearing the cache. It deletes the app's data and cache directories,
 * plus the Glide photo cache and the external cache when they sit elsewhere. It then empties the
 * image disk and memory caches and the shared CacheDiskUtils store, rebinds the first settings row
 * and toasts success.
 */
package cn.eltalor.hyjz.view.mine;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    ClearCacheConfirmListener(SettingsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 清除本应用内部缓存(/data/data/com.xxx.xxx/cache)
        Utils.deleteFileRecursively(Utils.dataDir, true);
        Utils.deleteFileRecursively(HyjzApplication.instance.getCacheDir().getAbsolutePath(), true);
        // The Glide photo cache directory is deleted separately only when it lies outside the app cache dir;
        // inside it, the previous line already removed it.
        if (!com.bumptech.glide.Glide.getPhotoCacheDir(activity.context).getAbsolutePath().startsWith(HyjzApplication.instance.getCacheDir().getAbsolutePath())) {
            Utils.deleteFileRecursively(com.bumptech.glide.Glide.getPhotoCacheDir(activity.context).getAbsolutePath(), true);
        }

        // 清除外部cache下的内容
        if (!activity.context.getExternalCacheDir().getAbsolutePath().startsWith(Utils.dataDir)) {
            Utils.deleteFileRecursively(activity.context.getExternalCacheDir().getAbsolutePath(), true);
        }
        Utils.clearImageDiskCache(activity.context);
        Utils.clearImageMemoryCache(activity.context);
        com.blankj.utilcode.util.CacheDiskUtils.getInstance().clear();

        // Only the first row of the settings list is rebound after clearing.
        activity.funcAdapter.notifyItemChanged(0);
        ToastHelper.makeToast(activity.context, R.string.settings_clear_success, Toast.LENGTH_SHORT).show();
    }
}
