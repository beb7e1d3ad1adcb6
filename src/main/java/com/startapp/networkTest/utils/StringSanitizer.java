package com.startapp.networkTest.utils;

/** Cleans text that came from a server before it is stored. */
public class StringSanitizer {
    /** Null gives an empty string; line breaks, tabs and other control characters are removed. */
    public static String sanitize(String text) {
        if (text == null) {
            return "";
        }
        // \p{Cntrl} covers only ASCII 0 to 31 and 127; other Unicode control characters stay.
        return text.replaceAll("\\p{Cntrl}", "");
    }
}
