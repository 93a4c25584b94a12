package com.zensaria;

import static org.junit.Assert.assertNotNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * An in-process remote log server that RemoteLogger points at while it is open.
 */
final class RecordingServer implements AutoCloseable
{
    private final MockWebServer server = new MockWebServer();

    RecordingServer() throws IOException
    {
        ((QueueDispatcher) server.getDispatcher()).setFailFast(new MockResponse());
        // The fail-fast response answers every request with 200 instead of waiting on an empty
        // queue.
        server.start();
        // Points RemoteLogger here; close() clears it.
        RemoteLogger.url = server.url("/").toString();
    }

    /**
     * The next line received, as "level body".
     */
    String next() throws InterruptedException
    {
        // Waits at most 10 seconds; null means no request came, and the test fails.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no line reached the log server", request);
        return request.getHeader("X-Log-Level") + " " + request.getBody().readUtf8();
    }

    int received()
    {
        return server.getRequestCount();
    }

    @Override
    public void close() throws Exception
    {
        // Cleared first, so the flushing send below posts nothing.
        RemoteLogger.url = null;
        // Sends run in order, so this empty one ends after every send still in flight.
        RemoteLogger.send(null, null).get();
        server.shutdown();
    }
}
