package com.prinovan.takamakachain.utils.directConnect;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The threads that send the requests and answers of this node to other nodes (SenderRunner).
 */
public class RunnerTP {

    /**
     * A cached pool starts a thread when none is idle, so queued sends never wait for each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private RunnerTP() {
    }

    /**
     * Holder class: the instance and its pool are made on the first i() call, thread safely
     * through class initialization.
     */
    private static class RT {

        public static final RunnerTP T = new RunnerTP();
    }

    /**
     * @return the singleton instance
     */
    public static RunnerTP i() {
        return RT.T;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
