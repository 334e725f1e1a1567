package com.prinovan.takamakachain.utils;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * @param text the text to read
     * @return the int in text, or null when text is not an int
     */
    public static Integer tryParse(String text) {
        try {
            // Null, blank, padded, decimal or out-of-range text all end up as null.
            return Integer.parseInt(text);
        } catch (NumberFormatException ex) {
            return null;
        }
    }
}
