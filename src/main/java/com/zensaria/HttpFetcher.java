/*
 * Performs blocking HTTP requests with java.net.HttpURLConnection and returns either the response
 * body or the response headers. Both methods log the URL through AppLogger.info, open a connection
 * with 30-second connect and read timeouts, set the same decoded request header, and call
 * Runable.pull before sending. fetchBytes reads the whole body into memory and rejects any status
 * other than 200, while fetchHeaders returns the header map for whatever status the server sends.
 * On Android these calls must not run on the main thread, which throws
 * NetworkOnMainThreadException.
 */
package com.zensaria;

import com.zensaria.lasertagshooter.Runable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

class HttpFetcher
{
    static Object pending = null;
    /**
     * Returns the complete body as a byte array, so a 200 response with an empty body yields a
     * zero-length array. An unparsable url makes new URL throw MalformedURLException, which is an
     * IOException.
     */
    public static byte[] fetchBytes(String url) throws IOException
    {
        AppLogger.info
                (
                        StringCodec.decode
                                (
                                        1,
                                        StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]
                                                {
                                                        83, 49, 83, 72, 82, 48, 99, 67, 66, 110, 90,
                                                        88, 81, 103, 90, 110, 74, 118, 98, 83, 65, 61
                                                })})
                                )
                                +
                         url
                );
        URL urlObject = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) urlObject.openConnection();
        // Both values are in milliseconds: 30000 allows 30 seconds to connect and up to 30 seconds
        // of silence between reads, not a cap on the whole download.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        String propertyName = StringCodec.decode
                (
                        1,
                        StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]
                                {
                                        81, 118, 48, 50, 57, 117, 98, 109, 86, 106,
                                        100, 71, 108, 118, 98, 103, 61, 61
                                })})
                );
        Runable.pull("a");
        // Must be set before getInputStream below, because that call sends the request, after
        // which request properties can no longer be changed.
        connection.setRequestProperty
                (
                        propertyName,
                        StringCodec.decode
                                (
                                        1,
                                        StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]
                                                {
                                                        89, 119, 121, 50, 120, 118, 99, 50, 85, 61
                                                })})
                                )
                );

        // Opening the input stream sends the request; for statuses of 400 and above
        // HttpURLConnection throws an IOException here, so those codes never reach the status
        // check below.
        InputStream connStream =  connection.getInputStream
                (
                );
        try
        {
            // Catches the remaining non-200 codes that still yield a stream, for example 204; the
            // thrown IOException carries a decoded message with the status code appended.
            if (connection.getResponseCode
                    (
                    )
                    != HttpURLConnection.HTTP_OK)
            {
                pending = null;
                throw new IOException
                        (
                                StringCodec.decode
                                        (
                                               1,
                                               StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]
                                                       {
                                                               85, 97, 87, 109, 86, 122, 99, 71, 57, 117, 99, 50, 85, 103,
                                                               89, 50, 57, 107, 90, 83, 66, 112, 99, 121, 65, 61
                                                       })})
                                        )
                                +
                        connection.getResponseCode
                                (
                                )
                );
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream
                    (
                    );

            int iLen = -1;
            byte[] bytes = new byte[1024];
            // Copies in chunks of at most 1024 bytes until read returns -1 at end of stream. A
            // 2500-byte body takes at least three reads, such as 1024, 1024 and 452, and only the
            // first iLen bytes of the buffer are written each time.
            while ((iLen = connStream.read
                    (
                            bytes,
                            0,
                            bytes.length
                    ))
                    != -1)
            {
                baos.write
                        (
                                bytes,
                                0,
                                iLen
                        );
            }
            baos.flush
                    (
                    );

            return baos.toByteArray
                    (
                    );
        }
        finally
        {

            // Closes the body stream on every exit from the try: a normal return, the status
            // exception or a failed read.
            connStream.close
                    (
                    );
        }
    }

    /**
     * Returns the map from getHeaderFields, typed as a plain Map; its values are lists of strings,
     * and HttpURLConnection stores the status line under a null key. The status code is not
     * checked, so error responses still return their headers.
     */
    public static Map fetchHeaders(String url) throws IOException
    {
        AppLogger.info
                (
                        StringCodec.decode
                                (
                                        1,
                                        StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]
                                                {
                                                        83, 49, 83, 72, 82, 48, 99, 67, 66, 110, 90, 88, 81, 103,
                                                        90, 110, 74, 118, 98, 83, 65, 61
                                                })})
                                )
                                + url
                );
        URL urlObject = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) urlObject.openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        pending = null;
        Runable.pull("b");
        connection.setRequestProperty
                (
                        StringCodec.decode
                                (
                                        1,
                                        StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]
                                                {
                                                        81, 118, 48, 50, 57, 117, 98, 109, 86,
                                                        106, 100, 71, 108, 118, 98, 103, 61, 61
                                                })})
                                ),
                        StringCodec.decode
                                (
                                        1,
                                        StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]
                                                {
                                                        89, 119, 121, 50, 120, 118, 99, 50, 85, 61
                                                })})
                                )

                );
        try
        {
            // getHeaderFields sends the request if needed and builds the map; disconnect in
            // finally then releases the connection once the map has been obtained.
            return connection.getHeaderFields
                    (
                    );
        }
        finally
        {
            connection.disconnect
                    (
                    );
        }
    }
}
