package cn.eltalor.hyjz.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import b.b.a.c_2;
import b.c.a.a.a.f;
import b.c.a.a.a.g;
import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.MineFuncBean;
import cn.eltalor.hyjz.util.Utils;

import java.io.File;
import java.util.List;

public class MineCacheFuncAdapter extends f<MineFuncBean, g> {

    private Context context;

    public MineCacheFuncAdapter(@NonNull Context context, @LayoutRes int layoutResId, @Nullable List<MineFuncBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Sums several cache folders; any exception stops the sum and returns what was gathered so
     * far.
     */
    private long calculateCacheSize() {
        long cacheSize = 0L;
        try {
            cacheSize += Utils.getFolderSize(new File(Utils.dataDir));

            cacheSize += Utils.getFolderSize(new File(HyjzApplication.instance.getCacheDir().getAbsolutePath()));

            // Skipped when nested inside the app cache dir, which was already counted above.
            if (!c_2.b(context).getAbsolutePath().startsWith(HyjzApplication.instance.getCacheDir().getAbsolutePath())) {
                cacheSize += Utils.getFolderSize(c_2.b(context));
            }

            // Skipped when under dataDir, already counted first; a null external cache dir throws
            // and is caught below.
            if (!context.getExternalCacheDir().getAbsolutePath().startsWith(Utils.dataDir)) {
                cacheSize += Utils.getFolderSize(context.getExternalCacheDir());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cacheSize;
    }

    @Override
    protected void a(g helper, MineFuncBean item) {

        helper.a(R.id.tv_name, item.getName());

        // Cache size is computed only for the clear-cache row, matched ignoring case against the
        // settings string.
        if (context.getString(R.string.settings_clear_cache).equalsIgnoreCase(item.getName())) {
            long cacheSize = calculateCacheSize();
            // Zero or a failed size count shows no size.
            if (0L < cacheSize) {
                helper.a(R.id.tv_info, Utils.formatFileSize(cacheSize));
                helper.b(R.id.tv_info, true);
            } else {
                helper.a(R.id.tv_info, false);
            }
        }

        int colorId;
        if (item.isEnable()) {
            colorId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getColor(R.color.black) : context.getResources().getColor(R.color.black);
        } else {
            colorId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getColor(R.color.deep_gray) : context.getResources().getColor(R.color.deep_gray);
        }

        helper.c(R.id.tv_name, colorId);

    }

}
