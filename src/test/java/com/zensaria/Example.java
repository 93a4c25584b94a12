package com.zensaria;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;

/**
 * Starts the library as its host program does and runs each job once; not a test, so Surefire's
 * default includes skip it. With the stand-in log server running:
 * <pre>
 * java stubs/LogServer.java 8765 &amp;
 * mvn -B -q test -Dtest=Example -Dlog.url=http://127.0.0.1:8765/
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
public class Example
{
    @Test
    public void run() throws Exception
    {
        // Prints local log lines to stdout so they show in the console.
        ShadowLog.stream = System.out;
        Clock.debug = true;
        String url = System.getProperty("log.url");
        // Without -Dlog.url this is null and every remote send does nothing.
        RemoteLogger.url = url;
        // Android's runtime always has a default handler; this one stands in for it.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> System.out.println("Default handler: " + thread.getName() + " crashed with " + ex));
        CrashSettings.install();

        Context context = RuntimeEnvironment.getApplication();
        new StartupReporter(context).run();
        // Reads the same preferences file Analytics writes, to show what StartupReporter stored.
        System.out.println("Analytics stored: " + context.getSharedPreferences("analytics", Context.MODE_PRIVATE).getAll());

        AppLogger.infoRemote("info line");
        AppLogger.errorRemote("error line", new IllegalStateException("example error"));
        AppLogger.warnRemote("warn line", new IllegalArgumentException("example warning"));
        AppLogger.debugRemote("debug line");
        AppLogger.severeRemote("severe line");

        for (String text : new String[] {"1500", " -7 ", "no duration here"})
            System.out.println("parseDuration(\"" + text + "\") = " + DurationUtil.parseDuration(text));
        for (long millis : new long[] {1500, 90061500})
            System.out.println("formatDuration(" + millis + ") = " + DurationUtil.formatDuration(millis));
        System.out.println("secondsToMillis(3) = " + DurationUtil.secondsToMillis(3));
        System.out.println("minutesToMillis(3) = " + DurationUtil.minutesToMillis(3));
        System.out.println("KeyFormatter.join(\"a\", 3, \"b\") = " + KeyFormatter.join("a", 3, "b"));
        System.out.println("KeyFormatter.join(\"a\", -3, \"b\") = " + KeyFormatter.join("a", -3, "b"));

        System.out.println("fetchBytes: " + new String(HttpFetcher.fetchBytes(url), StandardCharsets.UTF_8));
        System.out.println("fetchHeaders: " + HttpFetcher.fetchHeaders(url));

        Thread crashing = new Thread(() ->
        {
            throw new IllegalStateException("example crash", new RuntimeException("its cause"));
        }, "example-crash");
        crashing.start();
        // Waits for the handlers to finish, so their output prints before the run ends.
        crashing.join();
    }
}
