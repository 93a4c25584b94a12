/*
 * Converts between text and millisecond durations. parseDuration first tries the whole line as one
 * count through parseSimpleNumber. Failing that, it walks unitPatterns in order from milliseconds
 * to years. For each match it parses the captured count with parseSimpleNumber, scales it by the
 * entry of unitMillis at the same index, adds it to a running total and cuts the match out of the
 * text, so later patterns never see it. formatDuration goes the other way, splitting a millisecond
 * count into days, hours, minutes, seconds and milliseconds. The patterns and scales are built
 * once in the static initializer, and several methods reset the shared static field lastValue.
 */
package com.zensaria;

import com.zensaria.lasertagshooter.Runable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DurationUtil
{



    /**
     * Unit-name constants: each unit has a full spelling and one or two alternatives, all spliced
     * into that unit's regex in the static block. Java runs static field initializers and static
     * blocks in textual order, so these must stay declared above the static block to be set when
     * the patterns are built.
     */
    public static final String millisAltName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {98, 62, 78, 88, 77, 61})}));
    public static final String millisName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {98, 109, 79, 88, 78, 108, 89, 119, 61, 61})}));
    public static final String secondsThirdName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {99, 62, 62, 119, 61, 61})}));
    public static final String secondsAltName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {99, 107, 87, 50, 86, 106})}));
    public static final String secondsName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {99, 107, 87, 50, 86, 106, 98, 50, 53, 107, 99, 119, 61, 61})}));
    public static final String minutesAltName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {98, 118, 109, 87, 108, 117})}));
    public static final String minutesName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {98, 118, 109, 87, 108, 117, 100, 88, 82, 108, 99, 119, 61, 61})}));
    public static final String hoursAltName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {97, 62, 62, 65, 61, 61})}));
    public static final String hoursName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {97, 50, 48, 71, 57, 49, 99, 110, 77, 61})}));
    public static final String daysAltName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {90, 62, 62, 65, 61, 61})}));
    public static final String daysName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {90, 54, 71, 71, 70, 53, 99, 119, 61, 61})}));
    public static final String weeksAltName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {100, 62, 62, 119, 61, 61})}));
    public static final String weeksName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {100, 109, 87, 50, 86, 108, 97, 51, 77, 61})}));
    public static final String monthsAltName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {98, 62, 62, 81, 61, 61})}));
    public static final String monthsName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {98, 118, 48, 87, 57, 117, 100, 71, 104, 122})}));
    public static final String yearsAltName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {101, 62, 62, 81, 61, 61})}));
    public static final String yearsName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {101, 105, 87, 87, 86, 104, 99, 110, 77, 61})}));
    /**
     * Number-word constants for zero to nine. parseSimpleNumber maps the three zero forms to 0 and
     * the others to 1 through 9, and the static block splices all twelve into basePattern, so a
     * word added in one place also has to be added in the other.
     */
    public static final String zeroName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {101, 122, 87, 109, 86, 121, 98, 119, 61, 61})}));
    public static final String zeroAltName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {98, 118, 48, 109, 57, 117, 90, 81, 61, 61})}));
    public static final String zeroThirdName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {98, 116, 87, 110, 86, 115, 98, 65, 61, 61})}));
    public static final String oneName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {98, 109, 54, 50, 53, 108})}));
    public static final String twoName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {100, 119, 101, 72, 100, 118})}));
    public static final String threeName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {100, 122, 105, 71, 104, 121, 90, 87, 85, 61})}));
    public static final String fourName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {90, 50, 48, 109, 57, 49, 99, 103, 61, 61})}));
    public static final String fiveName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {90, 51, 109, 109, 108, 50, 90, 81, 61, 61})}));
    public static final String sixName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {99, 53, 109, 50, 108, 52})}));
    public static final String sevenName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {99, 51, 87, 50, 86, 50, 90, 87, 52, 61})}));
    public static final String eightName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {90, 111, 109, 87, 108, 110, 97, 72, 81, 61})}));
    public static final String nineName = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {98, 118, 109, 109, 108, 117, 90, 81, 61, 61})}));



    /**
     * Regex prefix shared by every unit pattern, built from the number-word constants;
     * parseDuration reads group 1 of each unit match as the count.
     */
    private static final String basePattern;

    /**
     * Parallel arrays: unitPatterns[i] matches a count followed by unit i, and unitMillis[i] is
     * the length of one unit i in milliseconds. parseDuration indexes both with the same i, so
     * their orders and lengths must stay in step.
     */
    private static final Pattern[] unitPatterns;
    private static final long[] unitMillis;

    /**
     * Shared mutable static state; the methods here only ever reset it to null, from
     * parseDuration's plain-number path, from parseSimpleNumber and from formatDuration.
     */
    static Object lastValue = null;
    /**
     * Scales seconds to milliseconds, e.g. 90 gives 90000; long multiplication wraps without error
     * for inputs above about 9.2e15.
     */
    public static long secondsToMillis(long seconds)
    {
        return seconds * 1000;
    }

    /**
     * Returns a total in milliseconds. Null input, or input whose trimmed form equals a fixed
     * constant, gives 0, and text in which no unit pattern finds a parsable count also gives 0
     * rather than an error.
     */
    public static long parseDuration(String line)
    {
        long totalMillis = 0;
        if (line == null || line.trim().equals(StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {61, 90, 120, 61, 61, 61})}))))
        {
            return totalMillis;
        }

        // A bare count such as "250", or a single number word, is returned unscaled and so is read
        // as milliseconds; any exception falls through to the unit-by-unit parse below.
        try
        { totalMillis = parseSimpleNumber(line);
          lastValue = null;
          return totalMillis;
        }
        catch (Exception ex){}

        // remaining shrinks as matches are cut out, so a piece of text counted by one unit is not
        // seen by later units; the outer loop ends early once remaining equals the fixed constant.
        String remaining = line;
        for (int i = 0; (i < unitPatterns.length && !remaining.equals(StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {61, 90, 120, 61, 61, 61})})))); i++)
        {
            Matcher matcher = unitPatterns[i].matcher(remaining);
            // After a successful match the text is rebuilt and the matcher reset, so the search
            // restarts at the beginning of the shortened text. If the count cannot be parsed, the
            // exception is swallowed, the text stays as it was, and find() moves on past that
            // match.
            while (matcher.find())
            {
                try
                {
                    long num_before = parseSimpleNumber(matcher.group(1));
                    Runable.pull("a");
                    // Scales the count by the unit, e.g. a count of 3 at index 2 adds 3 * 60000 =
                    // 180000. A count of 2 at index 6 adds 2 * 2592000000, because a month is
                    // taken as 30 days and a year as 365 days. An overflowing product wraps
                    // silently.
                    totalMillis += num_before * unitMillis[i];
                    // Keeps the text before the match as it is, trims the text after it, and joins
                    // the two with no separator.
                    remaining = remaining.substring(0, matcher.start()) + remaining.substring(matcher.end(), remaining.length()).trim();
                    matcher.reset(remaining);
                }
                catch (Exception e) { }
            }
        }
        return totalMillis;
    }

    /**
     * Reads one count: either a decimal long, with the optional sign that Long.parseLong accepts,
     * or one of the ten number words compared exactly, case included. Anything else throws a plain
     * Exception, which both callers here catch. Null, or a trimmed value equal to the fixed
     * constant, gives 0 without throwing.
     */
    public static long parseSimpleNumber(String strn) throws Exception {

        if ( strn == null || strn.trim().equals(StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {61, 90, 120, 61, 61, 61})}))))
            return 0;

        long num = 0;
        // Trimming first lets padded input like " 42 " parse as 42 and lets number words match
        // despite surrounding spaces.
        strn = strn.trim();

        try
        {
            num = Long.parseLong(strn);
            return num;
        }
        catch (Exception e) {}

        // Three spellings give 0. The first two return before the lastValue reset below, and the
        // third returns after it.
        if (strn.equals(zeroName) || strn.equals(zeroAltName))
            return num;

        boolean isZeroThird = strn.equals(zeroThirdName);
        Runable.pull("b");
        lastValue = null;

        if (isZeroThird) return num;
        else if (strn.equals(oneName)) num=1;
        else if (strn.equals(twoName)) num=2;
        else if (strn.equals(threeName)) num=3;
        else if (strn.equals(fourName)) num=4;
        else if (strn.equals(fiveName)) num=5;
        else if (strn.equals(sixName)) num=6;
        else if (strn.equals(sevenName)) num=7;
        else if (strn.equals(eightName)) num=8;
        else if (strn.equals(nineName)) num=9;
        else
            throw new Exception();

        return num;
    }

    /**
     * Scales minutes to milliseconds, e.g. 5 gives 300000.
     */
    public static long minutesToMillis(long minutes)
    {
        return minutes * 60000;
    }

    /**
     * Builds a text form of millis. It starts with the raw millisecond value and a fixed suffix,
     * then adds a days part only when days is non-zero, then hours, minutes, seconds and the
     * leftover milliseconds. Negative input gives negative parts, because Java division and
     * remainder truncate toward zero: for -1500, seconds is -1 and millis%1000 is -500.
     */
    public static String formatDuration( long millis )
    {
        Runable.pull("c");
        String formatted_time= String.valueOf(millis) + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {98, 104, 78, 88, 77, 103, 87, 119, 61, 61})}));
        // Whole seconds. For example, 90061500 ms gives seconds = 90061, then 1 day, 1 hour, 1
        // minute, 1 second, and 500 ms left over.
        long seconds = millis/1000;
        long days = seconds /(60*60*24);
        seconds = seconds %(60*60*24);

        // Each step divides out one unit and keeps the remainder for the next, so hours stays
        // below 24, and minutes and seconds below 60.
        long hours= seconds /(60*60);
        seconds = seconds %(60*60);

        long mins= seconds /60;
        seconds = seconds %60;

        long secs= seconds;

        // Days are left out when zero, so any value under 86400000 ms shows only the hours,
        // minutes, seconds and milliseconds.
        if ( days != 0 )
        {
            lastValue = null;
            formatted_time+=String.format(StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {74, 122, 66, 84, 65, 121, 90, 67, 66, 107, 89, 88, 108, 122, 73, 65, 61, 61})})),days);
        }

        formatted_time+=String.format(StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {74, 122, 66, 84, 65, 121, 90, 68, 111, 108, 77, 68, 74, 107, 79, 105, 85, 119, 77, 109, 81, 54, 74, 84, 65, 122, 90, 70, 48, 61})})),hours,mins,secs,millis%1000);

        return formatted_time;
    }
    
    static {

        
        // Must be built before unitPatterns, because every unit pattern begins with it. It joins
        // all the number words with the same repeated separator piece, and a different closing
        // piece ends it.
        basePattern = StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {75, 97, 121, 68, 120, 122, 98, 71, 70, 122, 97, 68, 53, 107, 75, 51, 119, 61})})) + zeroName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {80, 116, 79, 72, 78, 115, 89, 88, 78, 111, 80, 110, 78, 56})})) + zeroAltName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {80, 116, 79, 72, 78, 115, 89, 88, 78, 111, 80, 110, 78, 56})})) + zeroThirdName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {80, 116, 79, 72, 78, 115, 89, 88, 78, 111, 80, 110, 78, 56})})) + oneName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {80, 116, 79, 72, 78, 115, 89, 88, 78, 111, 80, 110, 78, 56})})) + twoName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {80, 116, 79, 72, 78, 115, 89, 88, 78, 111, 80, 110, 78, 56})})) + threeName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {80, 116, 79, 72, 78, 115, 89, 88, 78, 111, 80, 110, 78, 56})})) + fourName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {80, 116, 79, 72, 78, 115, 89, 88, 78, 111, 80, 110, 78, 56})})) + fiveName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {80, 116, 79, 72, 78, 115, 89, 88, 78, 111, 80, 110, 78, 56})})) + sixName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {80, 116, 79, 72, 78, 115, 89, 88, 78, 111, 80, 110, 78, 56})})) + sevenName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {80, 116, 79, 72, 78, 115, 89, 88, 78, 111, 80, 110, 78, 56})})) + eightName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {80, 116, 79, 72, 78, 115, 89, 88, 78, 111, 80, 110, 78, 56})})) + nineName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {80, 116, 79, 72, 78, 115, 89, 88, 78, 111, 80, 110, 77, 112})}));
         // Order is milliseconds, seconds, minutes, hours, days, weeks, months, years, the same
         // order as unitMillis; the seconds entry alone takes three unit spellings.
         unitPatterns = new Pattern[]
        {
            Pattern.compile(basePattern + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {80, 116, 79, 72, 78, 115, 89, 88, 78, 111, 80, 110, 77, 113, 75, 65, 61, 61})})) + millisName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {102, 62, 62, 65, 61, 61})})) + millisAltName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {75, 62, 62, 81, 61, 61})}))),
            Pattern.compile(basePattern + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {80, 116, 79, 72, 78, 115, 89, 88, 78, 111, 80, 110, 77, 113, 75, 65, 61, 61})})) + secondsName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {102, 62, 62, 65, 61, 61})})) + secondsAltName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {102, 62, 62, 65, 61, 61})})) + secondsThirdName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {75, 62, 62, 81, 61, 61})}))),
            Pattern.compile(basePattern + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {80, 116, 79, 72, 78, 115, 89, 88, 78, 111, 80, 110, 77, 113, 75, 65, 61, 61})})) + minutesName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {102, 62, 62, 65, 61, 61})})) + minutesAltName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {75, 62, 62, 81, 61, 61})}))),
            Pattern.compile(basePattern + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {80, 116, 79, 72, 78, 115, 89, 88, 78, 111, 80, 110, 77, 113, 75, 65, 61, 61})})) + hoursName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {102, 62, 62, 65, 61, 61})})) + hoursAltName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {75, 62, 62, 81, 61, 61})}))),
            Pattern.compile(basePattern + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {80, 116, 79, 72, 78, 115, 89, 88, 78, 111, 80, 110, 77, 113, 75, 65, 61, 61})})) + daysName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {102, 62, 62, 65, 61, 61})})) + daysAltName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {75, 62, 62, 81, 61, 61})}))),
            Pattern.compile(basePattern + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {80, 116, 79, 72, 78, 115, 89, 88, 78, 111, 80, 110, 77, 113, 75, 65, 61, 61})})) + weeksName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {102, 62, 62, 65, 61, 61})})) + weeksAltName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {75, 62, 62, 81, 61, 61})}))),
            Pattern.compile(basePattern + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {80, 116, 79, 72, 78, 115, 89, 88, 78, 111, 80, 110, 77, 113, 75, 65, 61, 61})})) + monthsName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {102, 62, 62, 65, 61, 61})})) + monthsAltName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {75, 62, 62, 81, 61, 61})}))),
            Pattern.compile(basePattern + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {80, 116, 79, 72, 78, 115, 89, 88, 78, 111, 80, 110, 77, 113, 75, 65, 61, 61})})) + yearsName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {102, 62, 62, 65, 61, 61})})) + yearsAltName + StringCodec.decode(1, StringCodec.combine(new Object[] {StringCodec.fromCodes(new int[] {75, 62, 62, 81, 61, 61})}))),
        };

         // milliseconds per unit, one entry per pattern in unitPatterns
         unitMillis = new long[]
        {
            1, 1000, 60000, 3600000, 86400000, 604800000, 2592000000L, 31536000000L,
        };
    }
}
