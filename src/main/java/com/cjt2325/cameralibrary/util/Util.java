package com.cjt2325.cameralibrary.util;

public class Util {

    /**
     * Full-width to half-width (DBC case): the ideographic space becomes a space and the
     * full-width forms of ASCII (U+FF01 to U+FF5E) become ASCII, e.g. "ＡＢ，１" gives "AB,1".
     * Null stays null.
     */
    public static String ToDBC(String input) {
        if (input == null) return null;
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
                c[i] = (char) (c[i] - 0xFEE0);
            }
        }
        return new String(c);
    }
}
