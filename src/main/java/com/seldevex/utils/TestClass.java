/*
 * Keeps one static boolean, language_ar, shared process-wide and read or set through static
 * accessors.
 */
package com.seldevex.utils;

public class TestClass {


    static boolean language_ar;
    public static boolean isLanguage_ar() {
        return language_ar;
    }

    public static void setLanguage_ar(boolean language_ar) {
        TestClass.language_ar = language_ar;
    }
}
