package com.zensaria.lasertagshooter;

/**
 * Keeps the last tag that a step of the library passed through.
 */
public class Runable
{
    static String lastTag = null;

    public static void pull(String tag)
    {
        // A null tag is stored as given.
        lastTag = tag;
    }
}
