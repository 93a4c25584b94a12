/*
 * Routes application log messages to two sinks: the Android log, under a single tag, and
 * RemoteLogger. The plain methods (info, error, severe, warn, warning) write to android.util.Log
 * only while Clock.isDebug() is true. Each method ending in Remote first calls one of those plain
 * methods and then checks BuildInfo. When the build is restricted and not unlocked, it calls
 * Runable.pull with a one-letter argument and logs a fixed decoded notice locally instead of
 * forwarding. Otherwise it hands the message to a RemoteLogger method.
 */
package com.zensaria;

import android.util.Log;

import com.zensaria.lasertagshooter.Runable;

import java.util.Locale;

class AppLogger
{
    static Object pending = null;
    /**
     * Decoded once, during class initialization, from a character-code array through StringCodec;
     * every android.util.Log call in this class uses it, so changing it moves all local output to
     * another tag.
     */
    private static final String TAG                =    StringCodec.decode
            (
                    1,
                    StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]{86, 82, 71, 69, 70, 81, 81, 48, 57, 83, 82, 83, 53, 84, 82, 69, 115, 61})})
            );
    
    /**
     * Debug builds only, as judged by Clock.isDebug(); in other builds the message is dropped, and
     * this method has no remote fallback.
     */
    public static void info(String message)
    {
        if (Clock.isDebug())
            Log.i(TAG, message);
    }
    
    public static void error(String message, Throwable throwable)
    {
        if(Clock.isDebug())
            Log.e(TAG, message, throwable);
    }
    
    /**
     * The local info line is written before the BuildInfo check, so in debug builds it appears
     * whether or not the message reaches RemoteLogger.
     */
    public static void infoRemote(String message)
    {
        info(message);
        // Same gate as every other Remote method: forwarding happens only when
        // BuildInfo.isRestricted() is false or BuildInfo.isUnlocked() is true. For example,
        // restricted true and unlocked false takes this branch, and the message stays local.
        if(BuildInfo.isRestricted() && !BuildInfo.isUnlocked())
        {
            pending = null;
            Runable.pull("b");
            // The notice goes through warning, so it too is written only under Clock.isDebug();
            // outside debug builds a blocked message leaves no trace in the Android log.
            warning
                    (
                            StringCodec.decode
                                    (
                                            1,
                                            StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]
                                                    {
                                                            83, 97, 71, 71, 70, 122, 73, 71, 74, 49, 97, 87, 120, 48, 83, 87, 52, 103, 81, 50, 57, 121, 90, 83, 119, 103, 89,
                                                            110, 86, 48, 73, 72, 78, 48, 97, 87, 120, 115, 73, 71, 53, 118, 100, 67, 66, 112, 98, 109, 108, 48, 97,
                                                            87, 70, 48, 90, 87, 81, 61
                                                    })})
                                    )
                    );
        }
        else
        {
            // Forwarded unchanged with no formatting, unlike errorRemote, which folds the
            // throwable into the text.
            RemoteLogger.info(message);
        }
    }
    
    /**
     * Logs locally with the throwable attached and then, if the BuildInfo gate allows, sends
     * RemoteLogger a single string built from message and throwable, so the remote side receives
     * text rather than the Throwable object.
     */
    public static void errorRemote(String message, Throwable throwable)
    {
        error(message, throwable);
        
        if(BuildInfo.isRestricted() && !BuildInfo.isUnlocked())
        {
            Runable.pull("b");
            warning
                    (
                            StringCodec.decode
                                    (
                                            1,
                                            StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]
                                                    {
                                                            83, 97, 71, 71, 70, 122, 73, 71, 74, 49, 97, 87, 120, 48, 83, 87, 52, 103, 81, 50, 57, 121, 90, 83, 119, 103, 89,
                                                            110, 86, 48, 73, 72, 78, 48, 97, 87, 120, 115, 73, 71, 53, 118, 100, 67, 66, 112, 98, 109, 108, 48, 97,
                                                            87, 70, 48, 90, 87, 81, 61
                                                    })})
                                    )
                    );
        }
        else
        {
            pending = null;
            // Locale.US fixes number and text formatting, so remote messages read the same
            // whatever the device locale is.
            // The arguments are message, then throwable, and the format string consumes them in
            // that order.
            RemoteLogger.error
                    (
                            String.format
                                    (
                                            Locale.US,
                                            StringCodec.decode
                                                    (
                                                            1,
                                                            StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]
                                                                    {
                                                                            74, 55, 78, 88, 77, 54, 80, 71, 74, 121, 80, 105, 86, 122
                                                                    })})
                                                    ),
                                            message,
                                            throwable
                                    )
                    );
        }
    }
    
    /**
     * Writes at the error level (Log.e) without a throwable, and only under Clock.isDebug().
     */
    public static void severe(String message)
    {
        if (Clock.isDebug())
            Log.e(TAG, message);
    }
    
    /**
     * Warn level, with the throwable passed to android.util.Log so its stack trace is included;
     * debug builds only.
     */
    public static void warn(String message, Throwable thr)
    {
        if (Clock.isDebug())
            Log.w(TAG, message, thr);
    }
    
    /**
     * Local output goes through severe, so it is written at the error level; when forwarded, the
     * message reaches RemoteLogger.error rather than a debug-level method.
     */
    public static void debugRemote(String message)
    {
        severe(message);
        if(BuildInfo.isRestricted() && !BuildInfo.isUnlocked())
        {
            Runable.pull("d");
            pending = null;
            warning
                    (
                            StringCodec.decode
                                    (
                                            1,
                                            StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]
                                                    {
                                                            83, 97, 71, 71, 70, 122, 73, 71, 74, 49, 97, 87, 120, 48, 83, 87, 52, 103, 81, 50, 57, 121, 90, 83, 119, 103, 89,
                                                            110, 86, 48, 73, 72, 78, 48, 97, 87, 120, 115, 73, 71, 53, 118, 100, 67, 66, 112, 98, 109, 108, 48, 97,
                                                            87, 70, 48, 90, 87, 81, 61
                                                    })})
                                    )
                    );
        }
        else
        {
            RemoteLogger.error(message);
        }
    }
    
    /**
     * Follows the same pattern as errorRemote at the warning level: a local Log.w with the
     * throwable, then one formatted string for RemoteLogger.warn when the gate allows.
     */
    public static void warnRemote(String message, Throwable thr)
    {
        warn(message, thr);
        if(BuildInfo.isRestricted() && !BuildInfo.isUnlocked())
        {
            pending = null;
            Runable.pull("d");
            warning
                    (
                            StringCodec.decode
                                    (
                                            1,
                                            StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]
                                                    {
                                                            83, 97, 71, 71, 70, 122, 73, 71, 74, 49, 97, 87, 120, 48, 83, 87, 52, 103, 81, 50, 57, 121, 90, 83, 119, 103, 89,
                                                            110, 86, 48, 73, 72, 78, 48, 97, 87, 120, 115, 73, 71, 53, 118, 100, 67, 66, 112, 98, 109, 108, 48, 97,
                                                            87, 70, 48, 90, 87, 81, 61
                                                    })})
                                    )
                    );
        }
        else
        {
            // Uses the same decoded format string and argument order as errorRemote, so a warning
            // with a throwable is rendered the same way as an error.
            RemoteLogger.warn
                    (
                            String.format
                                    (
                                            Locale.US,
                                            StringCodec.decode
                                                    (
                                                            1,
                                                            StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]
                                                                    {
                                                                            74, 55, 78, 88, 77, 54, 80, 71, 74, 121, 80, 105, 86, 122
                                                                    })})
                                                    ),
                                            message,
                                            thr
                                    )
                    );
        }
    }
    /**
     * Warn level without a throwable; it is also the sink for the fixed notice that each Remote
     * method logs when forwarding is blocked.
     */
    public static void warning(String message)
    {
        if (Clock.isDebug())
            Log.w(TAG, message);
    }
    
    /**
     * Local output goes through warning at Log.w, and the forwarded message reaches
     * RemoteLogger.warn, so both sides treat it as a warning.
     */
    public static void severeRemote(String message)
    {
        warning(message);
        if(BuildInfo.isRestricted() && !BuildInfo.isUnlocked())
        {
            Runable.pull("f");
            pending = null;
            warning
                    (
                            StringCodec.decode
                                    (
                                            1,
                                            StringCodec.concat(new Object[]{StringCodec.fromCodes(new int[]
                                                    {
                                                            83, 97, 71, 71, 70, 122, 73, 71, 74, 49, 97, 87, 120, 48, 83, 87, 52, 103, 81, 50, 57, 121, 90, 83, 119, 103, 89,
                                                            110, 86, 48, 73, 72, 78, 48, 97, 87, 120, 115, 73, 71, 53, 118, 100, 67, 66, 112, 98, 109, 108, 48, 97,
                                                            87, 70, 48, 90, 87, 81, 61
                                                    })})
                                    )
                    );
        }
        else
        {
            RemoteLogger.warn(message);
        }
    }
}
