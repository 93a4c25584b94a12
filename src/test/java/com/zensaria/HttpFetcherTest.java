/*
 * Runs HttpFetcher against a MockWebServer rule started and shut down around each test: fetchBytes
 * must return the whole body and throw IOException on any status but 200, and fetchHeaders returns
 * the header map even for an error status.
 */
package com.zensaria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class HttpFetcherTest
{
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Test
    public void fetchBytesReadsWholeBody() throws IOException
    {
        byte[] body = new byte[2500];
        Arrays.fill(body, (byte) 'x');
        // The last byte differs, so a read that drops the tail fails the comparison.
        body[2499] = 'y';
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)));
        assertArrayEquals(body, HttpFetcher.fetchBytes(server.url("/").toString()));
    }

    @Test
    public void fetchBytesThrowsOnNon200()
    {
        // 204 is a success status yet still counts as a failure.
        for (int status : new int[] {204, 404})
        {
            server.enqueue(new MockResponse().setResponseCode(status));
            try
            {
                HttpFetcher.fetchBytes(server.url("/").toString());
                fail(String.valueOf(status));
            }
            catch (IOException expected)
            {
            }
        }
    }

    @Test
    public void fetchHeadersGivesHeaderFields() throws IOException
    {
        server.enqueue(new MockResponse().setResponseCode(404).addHeader("X-Answer", "yes"));
        Map headers = HttpFetcher.fetchHeaders(server.url("/").toString());
        // The null key holds the status line, as with HttpURLConnection's header fields.
        assertEquals(List.of("HTTP/1.1 404 Client Error"), headers.get(null));
        assertEquals(List.of("yes"), headers.get("X-Answer"));
    }
}
