package com.prinovan.takamakachain.utils;

import com.prinovan.takamakachain.transactions.InternalTransactionBean;
import com.prinovan.takamakachain.utils.directConnect.LRBean;

/**
 * Colored console printer.
 */
public class F {

    /**
     * Printed after every line so the color of one line does not carry over into the next console
     * output.
     */
    private static final String RESET = "\u001b[0m";

    private static void print(String color, String text) {
        // Each call prints one whole line, color codes included, to standard output.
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

    /**
     * Trace line of a node to node request, tagged with the node that started it (the state
     * pointer's from).
     */
    public static void rs(InternalTransactionBean statePointer, String text) {
        // A null state pointer gives the text with no tag.
        rs((statePointer == null ? "" : statePointer.getFrom() + " ") + text);
    }

    /**
     * Trace line of a block search, tagged with its left and right limits; a search without a
     * limit pointer (null) has none.
     */
    public static void rs(LRBean lr, String text) {
        // Example: left epoch 0 slot 0 and right epoch 5 slot 12 put "E0S0-E5S12 " before the
        // text.
        rs((lr == null ? "" : "E" + lr.getLeftEpoch() + "S" + lr.getLeftSlot() + "-E" + lr.getRightEpoch() + "S" + lr.getRightSlot() + " ") + text);
    }
}
