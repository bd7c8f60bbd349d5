/*
 * Five static methods, one per log level, each take a tag and have empty bodies.
 */
package com.seldevex.helpers;

public class PrintData {
     public static void D(String tag) {
     }
    public static void E(String tag) {
    }
    public static void W(String tag) {
    }
    public static void V(String tag) {
    }
    public static void I(String tag) {
    }
}
