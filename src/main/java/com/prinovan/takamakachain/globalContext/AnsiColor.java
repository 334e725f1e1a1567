/*
 * Holds ANSI terminal escape sequences and prints the program's ASCII-art logo in bold blue to
 * standard output.
 */
package com.prinovan.takamakachain.globalContext;

/**
 * Colored console output.
 */
public class AnsiColor {

    /**
     * Restores the terminal's default attributes; printLogo ends with it so later console output
     * is not left blue.
     */
    public static final String RESET = "\u001b[0m";
    /**
     * Selects a blue foreground (34) in bold (1).
     */
    public static final String BLUE = "\u001b[34;1m";

    /**
     * Prints the program's logo.
     */
    public static void printLogo() {
        System.out.println(BLUE
                + " _____     _                       _         \n"
                + "|_   _|_ _| | ____ _ _ __ ___   __ _| | ____ _ \n"
                + "  | |/ _` | |/ / _` | '_ ` _ \\ / _` | |/ / _` |\n"
                + "  | | (_| |   < (_| | | | | | | (_| |   < (_| |\n"
                + "  |_|\\__,_|_|\\_\\__,_|_| |_| |_|\\__,_|_|\\_\\__,_|\n"
                + RESET);
    }
}
