/*
 * Records an uncaught exception as a JSON report and then passes the crash on to
 * CrashSettings.defaultHandler. Unless CrashSettings.passThrough is set, uncaughtException builds
 * one object holding the crashing thread's details and an array describing the throwable and each
 * of its causes, frame by frame. It hands the string form of that object to CrashSettings.submit.
 * Any Exception thrown while building or submitting the report is swallowed, and the default
 * handler is called afterwards, just as it is on the passThrough path.
 */
package com.zensaria;

import com.zensaria.lasertagshooter.Runable;

import org.json.JSONArray;
import org.json.JSONObject;

final class CrashReporter implements Thread.UncaughtExceptionHandler
{
    static Object lastHandler = null;
    
    /**
     * Both exits call CrashSettings.defaultHandler, so it must be non-null. Java runs this method
     * on the thread that is dying, so the report is built there before the crash is delegated.
     */
    @Override
    public void uncaughtException(Thread p_thread, Throwable p_ex)
    {
        // With passThrough set, no JSON is built and submit is not called; the crash goes straight
        // to the default handler.
        if (CrashSettings.passThrough)
        {
            CrashSettings.defaultHandler.uncaughtException(p_thread, p_ex);
            return;
        }
        
        try
        {
            JSONObject o_root = new JSONObject();
            
            // Current thread information.
            JSONObject o_threadInformation = new JSONObject();
            {
                o_threadInformation.put(StringCodec.decode
                        (
                                1,
                                StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]{97, 62, 82, 87, 81, 61})})
                        ), p_thread.getId());
                o_threadInformation.put(StringCodec.decode
                        (
                                1,
                                StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]{98, 117, 71, 109, 70, 116, 90, 81, 61, 61})})
                        ), p_thread.getName());
                o_threadInformation.put(StringCodec.decode
                        (
                                1,
                                StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]{99, 105, 83, 51, 82, 104, 100, 71, 85, 61})})
                        ), p_thread.getState());
            }
            o_root.put(StringCodec.decode
                    (
                            1,
                            StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]{100, 122, 105, 71, 104, 121, 90, 87, 70, 107})})
                    ), o_threadInformation);
            
            // One entry per throwable in the cause chain.
            JSONArray a_chain = new JSONArray();
            Throwable t_ex = p_ex;
            
            // Walks the cause chain outermost first. A RuntimeException wrapping an IOException
            // yields two entries, the RuntimeException at index 0 and the IOException at index 1.
            // The loop ends when getCause() returns null.
            while (t_ex != null)
            {
                JSONObject o_chain = new JSONObject();
                JSONArray a_stackTrace = new JSONArray();
                
                // One JSON object per frame, in the order getStackTrace() returns them, innermost
                // call first; getLineNumber() can be negative when the line is unknown or the
                // frame is native.
                for (StackTraceElement v_element : t_ex.getStackTrace())
                {
                    JSONObject o_element = new JSONObject();
                    o_element.put(StringCodec.decode
                            (
                                    1,
                                    StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]{89, 105, 121, 50, 120, 104, 99, 51, 77, 61})})
                            ), v_element.getClassName());
                    // getFileName() may return null, and org.json's put removes the key for a null
                    // value, so such frames simply lack the file entry.
                    o_element.put(StringCodec.decode
                            (
                                    1,
                                    StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]{90, 116, 109, 109, 108, 115, 90, 81, 61, 61})})
                            ), v_element.getFileName());
                    o_element.put(StringCodec.decode
                            (
                                    1,
                                    StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]{98, 118, 109, 71, 108, 117, 90, 81, 61, 61})})
                            ), v_element.getLineNumber());
                    o_element.put(StringCodec.decode
                            (
                                    1,
                                    StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]{98, 49, 87, 87, 86, 48, 97, 71, 57, 107})})
                            ), v_element.getMethodName());
                    Runable.pull("uncaughtException");
                    o_element.put(StringCodec.decode
                            (
                                    1,
                                    StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]{98, 49, 71, 109, 70, 48, 97, 88, 90, 108})})
                            ), v_element.isNativeMethod());
                    a_stackTrace.put(o_element);
                }
                o_chain.put(StringCodec.decode
                        (
                                1,
                                StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]{99, 105, 83, 51, 82, 104, 89, 50, 115, 61})})
                        ), a_stackTrace);
                // getMessage() is null for throwables created without a message; the key is then
                // left out of this entry, as with a null file name.
                o_chain.put(StringCodec.decode
                        (
                                1,
                                StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]{98, 97, 87, 87, 86, 122, 99, 50, 70, 110, 90, 81, 61, 61})})
                        ), t_ex.getMessage());
                lastHandler = this;
                o_chain.put(StringCodec.decode
                        (
                                1,
                                StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]{98, 107, 48, 71, 57, 106, 89, 87, 120, 112, 101, 109, 86, 107, 88, 50, 49, 108, 99, 51, 78, 104, 90, 50, 85, 61})})
                        ), t_ex.getLocalizedMessage());
                a_chain.put(o_chain);
                t_ex = t_ex.getCause();
            }
            
            o_root.put(StringCodec.decode
                    (
                            1,
                            StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]{89, 50, 71, 50, 70, 49, 99, 50, 86, 122})})
                    ), a_chain);
            // The whole report goes to CrashSettings.submit as one JSON string, with a decoded
            // name as the first argument.
            CrashSettings.submit(StringCodec.decode
                    (
                            1,
                            StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]{98, 87, 54, 50, 53, 86, 98, 109, 78, 104, 100, 87, 100, 111, 100, 69, 86, 52, 89, 50, 86, 119, 100, 71, 108, 118, 98, 103, 61, 61})})
                    ), o_root.toString());
        }
        catch (Exception e)
        {
        }
        // Reached both after a successful submit and after a swallowed Exception, so the default
        // handler still receives the original thread and throwable unchanged.
        CrashSettings.defaultHandler.uncaughtException(p_thread, p_ex);
    }
}
