/*
 * Plain JUnit tests of DurationUtil's parsing, conversion and formatting.
 */
package com.zensaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class DurationUtilTest
{
    @Test
    public void parsesPlainNumbers() throws Exception
    {
        assertEquals(1500, DurationUtil.parseDuration("1500"));
        // parseSimpleNumber trims surrounding spaces and accepts a sign.
        assertEquals(-7, DurationUtil.parseSimpleNumber(" -7 "));
    }

    @Test
    public void unparsableInputGivesZeroOrThrows()
    {
        // parseDuration gives 0 for null or text with no number, where parseSimpleNumber throws.
        assertEquals(0, DurationUtil.parseDuration(null));
        assertEquals(0, DurationUtil.parseDuration("no duration here"));
        try
        {
            DurationUtil.parseSimpleNumber("ten");
            fail();
        }
        catch (Exception expected)
        {
        }
    }

    @Test
    public void formatsAndConverts()
    {
        assertEquals(3000, DurationUtil.secondsToMillis(3));
        assertEquals(180000, DurationUtil.minutesToMillis(3));
        // 90061500 ms is 1 d 1 h 1 min 1.5 s; 3661500 is the same without the day.
        String withDays = DurationUtil.formatDuration(90061500);
        String withoutDays = DurationUtil.formatDuration(3661500);
        assertTrue(withDays.startsWith("90061500"));
        // Both strings begin with the raw millis; the check below subtracts those 8 and 7 digits
        // to compare the rest.
        assertTrue(withoutDays.startsWith("3661500"));
        // Only a non-zero day count adds the day part.
        assertTrue(withDays.length() - 8 > withoutDays.length() - 7);
    }
}
