/*
 * Builds a hyphen-joined key, e.g. join("a", 3, "b") gives "a-3-b".
 */
package com.zensaria;

class KeyFormatter {
    public static String join(String prefix, int number, String suffix) {
        return prefix + "-" + number + "-" + suffix;
    }
}
