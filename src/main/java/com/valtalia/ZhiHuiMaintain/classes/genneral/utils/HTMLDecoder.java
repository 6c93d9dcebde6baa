/*
 * Decodes HTML entities in one left-to-right pass. decode finds each '&...;' and asks entity for
 * its text, and copies the characters unchanged when entity gives null.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

/**
 * Turns the HTML entities of escaped rich text back into markup before it is loaded in a
 * WebView.
 */
public class HTMLDecoder {

    public static String decode(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(str.length());
        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);
            if (c == '&') {
                int semi = str.indexOf(';', i);
                // At most 10 characters from '&' to ';', so a stray '&' far from any ';' is copied
                // as it is.
                if (semi > i && semi - i <= 10) {
                    String entity = str.substring(i + 1, semi);
                    String value = entity(entity);
                    if (value != null) {
                        sb.append(value);
                        // Jumping past the ';' means decoded text is not scanned again: "&amp;lt;"
                        // becomes "&lt;", not "<".
                        i = semi + 1;
                        continue;
                    }
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    private static String entity(String e) {
        switch (e) {
            case "lt":
                return "<";
            case "gt":
                return ">";
            case "amp":
                return "&";
            case "quot":
                return "\"";
            case "apos":
                return "'";
            case "nbsp":
                return "\u00A0";
            default:
                break;
        }
        try {
            if (e.startsWith("#x") || e.startsWith("#X")) {
                // Hex and decimal forms each give one char: "#x41" and "#65" both give "A".
                return String.valueOf((char) Integer.parseInt(e.substring(2), 16));
            }
            if (e.startsWith("#")) {
                return String.valueOf((char) Integer.parseInt(e.substring(1)));
            }
        } catch (NumberFormatException ignored) {
        }
        // Unknown names and unreadable numbers give null.
        return null;
    }
}
