package com.zensaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest
{
    private RecordingServer server;
    /** What the previous default handler received, and how many reports had arrived by then. */
    private final List<Object> previous = new ArrayList<>();

    @Before
    public void installReporter() throws Exception
    {
        // Made first, so RemoteLogger.url points at it before any crash.
        server = new RecordingServer();
        // Android's runtime has a default handler; Robolectric has none, so one stands in for it.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> previous.addAll(List.of(thread, ex, server.received())));
        CrashSettings.install();
    }

    @After
    public void restore() throws Exception
    {
        // Removes CrashReporter as default handler so it outlives no test.
        Thread.setDefaultUncaughtExceptionHandler(null);
        CrashSettings.passThrough = false;
        server.close();
    }

    private static Thread crash(RuntimeException ex) throws InterruptedException
    {
        Thread thread = new Thread(() -> { throw ex; }, "crasher");
        thread.start();
        // The uncaught-exception handler runs on the crashing thread, so join returns only after
        // reporting and hand-on.
        thread.join();
        return thread;
    }

    /**
     * Collects values only, so the checks don't depend on the report's key names.
     */
    private static List<Object> values(JSONObject object) throws JSONException
    {
        List<Object> values = new ArrayList<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); )
            values.add(object.get(keys.next()));
        return values;
    }

    @Test
    public void uncaughtExceptionIsReportedThenHandedOn() throws Exception
    {
        RuntimeException ex = new RuntimeException("outer", new IllegalStateException("inner"));
        Thread thread = crash(ex);
        assertEquals(List.of(thread, ex, 1), previous);

        String line = server.next();
        // Drops the level and its space, e.g. "ERROR {..}" becomes "{..}".
        JSONObject report = new JSONObject(line.substring(line.indexOf(' ') + 1));
        List<String> threadInfo = null;
        JSONArray chain = null;
        for (Object part : values(report))
        {
            // A JSONObject value is taken as thread info and any other value as the cause chain
            // array.
            if (part instanceof JSONObject)
                threadInfo = values((JSONObject) part).stream().map(String::valueOf).collect(Collectors.toList());
            else
                chain = (JSONArray) part;
        }
        assertTrue(threadInfo.containsAll(List.of("crasher", String.valueOf(thread.getId()))));
        // Outer exception first, then its cause.
        assertEquals(2, chain.length());
        assertTrue(values(chain.getJSONObject(0)).contains("outer"));
        assertTrue(values(chain.getJSONObject(1)).contains("inner"));
    }

    @Test
    public void passThroughOnlyHandsOn() throws Exception
    {
        CrashSettings.passThrough = true;
        RuntimeException ex = new RuntimeException("ignored");
        Thread thread = crash(ex);
        // A count of 0: nothing was sent.
        assertEquals(List.of(thread, ex, 0), previous);
    }
}
