package com.prinovan.takamakachain.utils.networking;

import com.prinovan.takamakachain.wallet.TransactionBox;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

/**
 * The Swing wallet's requests to the wallet web service: bookmarks and balances.
 * Placeholder, still to be written: ShowAddress and its frames call it, so it must exist for them
 * to compile; every call throws UnsupportedOperationException.
 */
public class PostSender {

    public static void sendAsyncTransactionAsPost(TransactionBox tbox, JButton enableOnSuccess, AsyncActionInterface aai) {
        throw new UnsupportedOperationException("bookmark publishing is not written yet");
    }

    public static void retriveAsyncTransactionAsPost(String url, String hex, JButton enableOnSuccess, JTextArea result, AsyncActionInterface aai) {
        throw new UnsupportedOperationException("bookmark retrieval is not written yet");
    }

    public static void retriveAsyncTransactionAsPost(String apiUrl, String bookmark, JComponent[] enableOnSuccess, JComponent[] showOnSuccess, JComponent[] disableOnFailure, JComponent[] showOnFailure, JComponent[] hideAtEnd, JProgressBar progressBar, JTextArea address, Icon defaultIcon, JLabel identicon) {
        throw new UnsupportedOperationException("bookmark resolution is not written yet");
    }

    public static void endpointRequest(String url, String address, String key, AsyncActionInterface aai) {
        throw new UnsupportedOperationException("balance requests are not written yet");
    }
}
