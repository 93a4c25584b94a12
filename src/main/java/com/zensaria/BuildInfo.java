/*
 * Two mutable static flags, read through their getters and set directly, as tests do.
 */
package com.zensaria;

final class BuildInfo
{
    static boolean restricted = false;
    static boolean unlocked = false;

    static boolean isRestricted()
    {
        return restricted;
    }

    static boolean isUnlocked()
    {
        return unlocked;
    }
}
