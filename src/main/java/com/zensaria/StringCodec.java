package com.zensaria;

/**
 * Holds the library's texts as char code arrays. decode() hands its text back as it is given.
 */
final class StringCodec
{
    /**
     * Each int is cast to char, so only its low 16 bits are kept.
     */
    static String fromCodes(int[] codes)
    {
        StringBuilder text = new StringBuilder(codes.length);
        for (int code : codes)
            text.append((char) code);
        return text.toString();
    }

    static String concat(Object[] parts)
    {
        StringBuilder text = new StringBuilder();
        for (Object part : parts)
            text.append(part);
        return text.toString();
    }

    static String combine(Object[] parts)
    {
        return concat(parts);
    }

    /**
     * mode is ignored.
     */
    static String decode(int mode, String text)
    {
        return text;
    }
}
