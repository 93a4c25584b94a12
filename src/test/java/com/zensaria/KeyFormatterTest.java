/*
 * Parts are joined with single dashes; a negative number keeps its minus, giving a double dash.
 */
package com.zensaria;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KeyFormatterTest
{
    @Test
    public void joinsWithDashes()
    {
        assertEquals("a-3-b", KeyFormatter.join("a", 3, "b"));
        assertEquals("a--3-b", KeyFormatter.join("a", -3, "b"));
    }
}
