package com.zensaria;

final class Clock
{
    /**
     * Off until a caller turns local logging on.
     */
    static boolean debug = false;

    /**
     * Taken once, when the library is first loaded in this process.
     */
    private static final long START_TIME = Timer.now();

    static boolean isDebug()
    {
        return debug;
    }

    /**
     * Elapsed milliseconds since load are Timer.now() minus this.
     */
    static long startTime()
    {
        return START_TIME;
    }
}
