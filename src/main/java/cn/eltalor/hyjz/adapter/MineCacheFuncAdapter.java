/*
 * Binds rows on the settings page. Each row shows its name in black when enabled and in gray when
 * disabled. The row whose name matches the clear-cache string also shows the total cache size.
 * That total is recomputed on every bind by summing several directories. A directory whose path
 * lies under one already counted is skipped, so it is not summed twice.
 */
package cn.eltalor.hyjz.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.MineFuncBean;
import cn.eltalor.hyjz.util.Utils;

import java.io.File;
import java.util.List;

public class MineCacheFuncAdapter extends BaseQuickAdapter<MineFuncBean, BaseViewHolder> {

    private Context context;

    public MineCacheFuncAdapter(@NonNull Context context, @LayoutRes int layoutResId, @Nullable List<MineFuncBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Adds the sizes of the Utils data folder, the internal cache dir, Glide's photo cache and the
     * external cache dir. Any exception is printed, and the total reached so far is returned. For
     * instance, a null external cache dir ends the sum after the earlier folders have been
     * counted.
     */
    private long calculateCacheSize() {
        long cacheSize = 0L;
        try {
            cacheSize += Utils.getFolderSize(new File(Utils.dataDir));

            cacheSize += Utils.getFolderSize(new File(HyjzApplication.instance.getCacheDir().getAbsolutePath()));

            if (!Glide.getPhotoCacheDir(context).getAbsolutePath().startsWith(HyjzApplication.instance.getCacheDir().getAbsolutePath())) {
                cacheSize += Utils.getFolderSize(Glide.getPhotoCacheDir(context));
            }

            if (!context.getExternalCacheDir().getAbsolutePath().startsWith(Utils.dataDir)) {
                cacheSize += Utils.getFolderSize(context.getExternalCacheDir());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cacheSize;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineFuncBean item) {

        helper.setText(R.id.tv_name, item.getName());

        // The row is matched by its display name, compared case-insensitively with the localized
        // string. Renaming either the string or the item changes which row shows the size.
        if (context.getString(R.string.settings_clear_cache).equalsIgnoreCase(item.getName())) {
            long cacheSize = calculateCacheSize();
            // A zero total hides the info text entirely rather than showing an empty size.
            if (0L < cacheSize) {
                helper.setText(R.id.tv_info, Utils.formatFileSize(cacheSize));
                helper.setVisible(R.id.tv_info, true);
            } else {
                helper.setGone(R.id.tv_info, false);
            }
        }

        int textColor;
        if (item.isEnable()) {
            // Context.getColor exists only from API 23 (M). Older devices use Resources.getColor
            // instead.
            textColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getColor(R.color.black) : context.getResources().getColor(R.color.black);
        } else {
            textColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getColor(R.color.deep_gray) : context.getResources().getColor(R.color.deep_gray);
        }

        helper.setTextColor(R.id.tv_name, textColor);

    }

}
