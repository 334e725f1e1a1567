package com.prinovan.takamakachain.utils;

/**
 * Colored console printer.
 */
public class F {

    private static final String RESET = "\u001b[0m";

    private static void print(String color, String text) {
        System.out.println(color + text + RESET);
    }

    /**
     * Blue.
     */
    public static void b(String text) {
        print("\u001b[34m", text);
    }

    /**
     * Green.
     */
    public static void g(String text) {
        print("\u001b[32m", text);
    }

    /**
     * Black on a green background.
     */
    public static void gbg(String text) {
        print("\u001b[30;42m", text);
    }

    /**
     * Red.
     */
    public static void r(String text) {
        print("\u001b[31m", text);
    }

    /**
     * Bold red.
     */
    public static void rb(String text) {
        print("\u001b[31;1m", text);
    }

    /**
     * Yellow.
     */
    public static void y(String text) {
        print("\u001b[33m", text);
    }

    /**
     * Trace line of a node to node request.
     */
    public static void rs(String text) {
        print("\u001b[36m", "[request] " + text);
    }
}
