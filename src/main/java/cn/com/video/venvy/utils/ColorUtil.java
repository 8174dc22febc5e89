/*
 * Strips a # or 0x prefix, doubles each digit of a three-digit shorthand, and returns the digits
 * behind one #; other lengths pass through as they are.
 */
package cn.com.video.venvy.utils;

public class ColorUtil {

    /**
     * "fff", "#fff", "0xffffff" or "ffffff" all become "#ffffff"; 8 digits keep their alpha.
     */
    public static String toColorString(String color) {
        String digits = color.trim();
        if (digits.startsWith("#")) {
            digits = digits.substring(1);
        } else if (digits.startsWith("0x") || digits.startsWith("0X")) {
            digits = digits.substring(2);
        }
        if (digits.length() == 3) {
            // For example, "f0a" becomes "ff00aa".
            digits = "" + digits.charAt(0) + digits.charAt(0) + digits.charAt(1) + digits.charAt(1) + digits.charAt(2) + digits.charAt(2);
        }
        return "#" + digits;
    }
}
