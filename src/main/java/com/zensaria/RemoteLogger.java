package com.zensaria;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Sends log lines to the remote log server, one HTTP POST each, on a worker thread and in order.
 * Nothing is sent while url is unset.
 */
final class RemoteLogger
{
    /**
     * The remote log server's http URL, set by the caller.
     */
    static String url = null;

    /**
     * One daemon thread, so sends run in submission order and a pending send never keeps the JVM
     * alive.
     */
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(task ->
    {
        Thread thread = new Thread(task, "RemoteLogger");
        thread.setDaemon(true);
        return thread;
    });

    static void info(String message)
    {
        send("INFO", message);
    }

    static void warn(String message)
    {
        send("WARN", message);
    }

    static void error(String message)
    {
        send("ERROR", message);
    }

    /**
     * Queues one POST of text under the level; the Future ends when the send has ended.
     */
    static Future<?> send(String level, String text)
    {
        // Read once at call time. A later change to url doesn't redirect this send, and null makes
        // the task a no-op whose Future still completes.
        final String target = url;
        return SENDER.submit(() ->
        {
            if (target == null)
                return;
            try
            {
                HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("X-Log-Level", level);
                connection.setDoOutput(true);
                try (OutputStream body = connection.getOutputStream())
                {
                    // A null text throws here and is caught below as a failed send.
                    body.write(text.getBytes(StandardCharsets.UTF_8));
                }
                // Waits for the response; only 200 counts as sent, so 201 or 204 are logged as
                // failures.
                int status = connection.getResponseCode();
                connection.disconnect();
                if (status != HttpURLConnection.HTTP_OK)
                    throw new IOException("HTTP " + status + " from " + target);
            }
            catch (Exception e)
            {
                // Only logged locally, never rethrown, so the Future always completes normally.
                AppLogger.warn("Remote log send failed", e);
            }
        });
    }
}
