package com.zensaria;

final class Timer
{
    /**
     * Wall-clock time in milliseconds.
     */
    static long now()
    {
        // Wall-clock, so a clock change shifts times measured against Clock.startTime().
        return System.currentTimeMillis();
    }
}
