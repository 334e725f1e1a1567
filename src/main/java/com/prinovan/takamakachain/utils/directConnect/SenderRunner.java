package com.prinovan.takamakachain.utils.directConnect;

import com.prinovan.takamakachain.transactions.TransactionQueryBean;
import com.prinovan.takamakachain.utils.Log;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.logging.Level;

/**
 * Sends one request or answer to another node: a connection that carries the serialized
 * TransactionQueryBean and closes. The other node answers, if at all, on a connection of its own
 * (RecieverRunner).
 */
public class SenderRunner implements Runnable {

    private final TransactionQueryBean tqb;
    private final String host;
    private final int port;

    public SenderRunner(TransactionQueryBean tqb, String host, int port) {
        this.tqb = tqb;
        this.host = host;
        this.port = port;
    }

    @Override
    public void run() {
        // One connection for each message. Resources close in reverse order, the stream before the
        // socket, so the object is flushed before the connection ends.
        try (Socket socket = new Socket(host, port); ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream())) {
            out.writeObject(tqb);
        } catch (IOException ex) {
            // A failed send is only logged; the caller is not told and nothing is retried.
            Log.logStacktrace(Level.SEVERE, ex);
        }
    }
}
