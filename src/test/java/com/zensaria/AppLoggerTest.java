/*
 * Robolectric tests of AppLogger, checked through ShadowLog and RecordingServer: local methods
 * write only under Clock.debug, each remote method sends its own level, a restricted build sends
 * nothing but writes one notice per call, and a failed send is logged, not thrown.
 */
package com.zensaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest
{
    @Before
    public void clearRobolectricsOwnLines()
    {
        // Starts each test with an empty ShadowLog, so isEmpty and get(0) see only this test's
        // lines.
        ShadowLog.clear();
    }

    /**
     * The flags are static; resetting them keeps one test's debug or restricted setting out of the
     * next.
     */
    @After
    public void reset()
    {
        Clock.debug = false;
        BuildInfo.restricted = false;
    }

    private static List<String> logs()
    {
        // Renders each entry as its numeric priority and message, e.g. Log.INFO (4) and "i" give
        // "4 i".
        return ShadowLog.getLogs().stream().map(entry -> entry.type + " " + entry.msg).collect(Collectors.toList());
    }

    @Test
    public void localMethodsWriteLogcatOnlyInDebug()
    {
        AppLogger.info("hidden");
        assertTrue(ShadowLog.getLogs().isEmpty());

        Clock.debug = true;
        AppLogger.info("i");
        AppLogger.error("e", new RuntimeException());
        AppLogger.warn("w", new RuntimeException());
        AppLogger.severe("s");
        AppLogger.warning("g");
        // severe writes at ERROR priority and warning at WARN.
        assertEquals(List.of(Log.INFO + " i", Log.ERROR + " e", Log.WARN + " w", Log.ERROR + " s", Log.WARN + " g"), logs());
        assertEquals(1, ShadowLog.getLogs().stream().map(entry -> entry.tag).distinct().count());
    }

    @Test
    public void remoteMethodsSendTheirLevel() throws Exception
    {
        try (RecordingServer server = new RecordingServer())
        {
            AppLogger.infoRemote("started");
            AppLogger.debugRemote("detail");
            AppLogger.severeRemote("serious");
            AppLogger.errorRemote("failed", new IllegalStateException("cause"));
            AppLogger.warnRemote("odd", new IllegalStateException("cause"));
            assertEquals("INFO started", server.next());
            // debugRemote arrives as ERROR and severeRemote as WARN.
            assertEquals("ERROR detail", server.next());
            assertEquals("WARN serious", server.next());
            assertTrue(server.next().startsWith("ERROR "));
            assertTrue(server.next().startsWith("WARN "));
        }
    }

    @Test
    public void restrictedBuildWritesNoticeAndSendsNothing() throws Exception
    {
        Clock.debug = true;
        try (RecordingServer server = new RecordingServer())
        {
            BuildInfo.restricted = true;
            AppLogger.infoRemote("a");
            AppLogger.errorRemote("b", null);
            AppLogger.debugRemote("c");
            AppLogger.warnRemote("d", null);
            AppLogger.severeRemote("e");
            BuildInfo.restricted = false;
            AppLogger.infoRemote("after");
            // Being the first line received, "after" shows that none of the five restricted calls
            // sent anything.
            assertEquals("INFO after", server.next());
        }
        // Keeps WARN lines except the texts "d" and "e", leaving only the notices.
        List<String> notices = logs().stream()
                .filter(line -> line.startsWith(Log.WARN + " ") && !line.equals(Log.WARN + " d") && !line.equals(Log.WARN + " e"))
                .collect(Collectors.toList());
        assertEquals(5, notices.size());
        assertEquals(1, notices.stream().distinct().count());
    }

    @Test
    public void failedSendIsLoggedAndNotThrown() throws Exception
    {
        Clock.debug = true;
        // Nothing is expected to listen on port 1, so the connection fails.
        RemoteLogger.url = "http://127.0.0.1:1/";
        try
        {
            // get() returns normally, because send catches the failure inside its task.
            RemoteLogger.send("INFO", "lost").get();
        }
        finally
        {
            RemoteLogger.url = null;
        }
        assertEquals(Log.WARN, ShadowLog.getLogs().get(0).type);
        assertTrue(ShadowLog.getLogs().get(0).throwable instanceof java.io.IOException);
    }
}
