/*
 * Runnable that clears Glide's disk cache for the given context.
 */
package cn.eltalor.hyjz.util;

import android.content.Context;

final class ClearMemoryTask implements Runnable {
    final Context context;

    ClearMemoryTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Glide requires this call off the main thread, so submit this task to a background
        // executor.
        com.bumptech.glide.Glide.get(context).clearDiskCache();
    }
}
