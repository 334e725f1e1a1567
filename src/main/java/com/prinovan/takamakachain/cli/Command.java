package com.prinovan.takamakachain.cli;

/**
 * A command of the shell wallet, run with the words typed after its name.
 */
public interface Command {

    /**
     * @return the name of the command and what it does, one line
     */
    String getHelp();

    /**
     * @return the parameters the command takes
     */
    String[] getParams();

    /**
     * args are the words after the command name; the array is empty when none were typed.
     */
    void run(String[] args);
}
