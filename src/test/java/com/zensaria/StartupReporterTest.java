/*
 * Runs StartupReporter once against RecordingServer and checks that it sends an INFO line and
 * stores the time elapsed since Clock.startTime in the analytics preferences.
 */
package com.zensaria;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupReporterTest
{
    @Test
    public void runSendsAndStoresElapsedTime() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        long before = Timer.now() - Clock.startTime();
        try (RecordingServer server = new RecordingServer())
        {
            new StartupReporter(context).run();
            assertTrue(server.next().startsWith("INFO "));
        }
        long stored = context.getSharedPreferences("analytics", Context.MODE_PRIVATE)
                .getLong("IimVlhZTI5dExuUmhjR052Y21VdWMyUnJMbWx1YzNSaGJHd3VkR2x0WlE9PQ", -1);
        // before is read ahead of run and the upper bound after it, so the stored value must lie
        // between them.
        assertTrue(stored >= before && stored <= Timer.now() - Clock.startTime());
    }
}
