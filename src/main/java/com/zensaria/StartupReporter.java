/*
 * A Runnable that, when run, takes Timer.now() minus Clock.startTime() as an elapsed value. It
 * sends a fixed remote info log and stores that value under a fixed key through the Analytics
 * instance for the given Context.
 */
package com.zensaria;

import android.content.Context;

import com.zensaria.lasertagshooter.Runable;

final class StartupReporter implements Runnable {
    final Context context;
    static Object lastTask = null;
    StartupReporter(Context ctx) {
        this.context = ctx;
    }
    @Override
    public void run() {
        long start = Clock.startTime();
        long duration = Timer.now() - start;

        // The static field keeps a reference to the last instance that ran, and so also to its
        // Context, until it is overwritten.
        lastTask = this;
        AppLogger.infoRemote(StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {86, 117, 54, 87, 53, 116, 100, 88, 82, 108, 73, 72, 100, 112, 100, 71, 103, 103, 90, 50, 120, 118, 89, 109, 70, 115, 73, 71, 108, 117, 99, 51, 82, 104, 98, 71, 119, 103, 100, 71, 108, 116, 90, 81, 61, 61})})));
        Runable.pull("run");
        Analytics.getInstance(context).putLong("IimVlhZTI5dExuUmhjR052Y21VdWMyUnJMbWx1YzNSaGJHd3VkR2x0WlE9PQ", duration);
    }
}
