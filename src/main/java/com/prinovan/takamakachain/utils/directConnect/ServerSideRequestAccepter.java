package com.prinovan.takamakachain.utils.directConnect;

import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.logging.Level;

/**
 * Accepts the connections of other nodes on DC_HOST:DC_PORT (DefaultInitParameters): each
 * connection goes to a RecieverRunner of its own.
 */
public class ServerSideRequestAccepter {

    private ServerSideRequestAccepter() {
    }

    private static class SA {

        public static final ServerSideRequestAccepter T = new ServerSideRequestAccepter();
    }

    /**
     * @return the singleton instance
     */
    public static ServerSideRequestAccepter i() {
        return SA.T;
    }

    /**
     * Opens the server socket and accepts connections on a thread of its own, so the caller goes
     * on; an error opening the socket is logged.
     */
    public void acceptConnections() {
        try {
            // Bound only to the address of DC_HOST, with up to 50 connections waiting to be
            // accepted.
            ServerSocket serverSocket = new ServerSocket(DefaultInitParameters.DC_PORT, 50, InetAddress.getByName(DefaultInitParameters.DC_HOST));
            Thread accepter = new Thread(() -> {
                // Ends only when the server socket is closed; an accept error is logged and the
                // loop goes on.
                while (!serverSocket.isClosed()) {
                    try {
                        // Each connection gets a RecieverRunner of its own and accept goes on to
                        // the next.
                        new RecieverRunner(serverSocket.accept()).start();
                    } catch (IOException ex) {
                        Log.logStacktrace(Level.SEVERE, ex);
                    }
                }
            }, "direct-connect-accepter");
            // Daemon, so this thread does not keep the JVM alive on its own.
            accepter.setDaemon(true);
            accepter.start();
            // Reached only once the socket is bound.
            F.g("accepting other nodes on " + DefaultInitParameters.DC_HOST + ":" + DefaultInitParameters.DC_PORT);
        } catch (IOException ex) {
            // A failure to bind, such as a port in use, leaves the node accepting nothing; it is
            // only logged.
            Log.logStacktrace(Level.SEVERE, ex);
        }
    }
}
