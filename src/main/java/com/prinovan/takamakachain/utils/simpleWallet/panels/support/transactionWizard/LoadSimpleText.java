/*
 * Collects a text and optional keywords, turns them into a JSON message on the shared GUI
 * transaction bean and moves on to ConfirmAndSubmit. Review checks the text, builds the JSON,
 * records this frame as ConfirmAndSubmit's return frame and hides itself. It then creates the
 * confirm frame on a later event-queue turn. On review the frame is hidden, not disposed, so it
 * stays alive with its typed text as the recorded return frame; abort disposes it.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prinovan.takamakachain.utils.simpleWallet.SWConst;
import com.prinovan.takamakachain.utils.simpleWallet.SWInt;
import com.prinovan.takamakachain.utils.simpleWallet.SWTracker;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Signs a typed text into the BLOB the wallet window prepared, as LoadFile does a file: the
 * message is the JSON {"type": "text", "mime": "text/plain", "data": the text, "tags": the search
 * keywords, comma separated, trimmed, blanks dropped}. Review, with a text typed, goes to
 * ConfirmAndSubmit; abort goes back to the frame that started the wizard.
 */
public class LoadSimpleText extends javax.swing.JFrame {

    SWInt swi = SWInt.i();

    public LoadSimpleText() {
        initComponents();
    }

    private void initComponents() {
        jPanel2 = new JPanel(new BorderLayout(6, 6));
        jTextAreaText = new JTextArea(12, 60);
        jTextAreaKeywords = new JTextArea(3, 60);
        jButtonAbort = new JButton();
        jButtonReview = new JButton();

        // Closing the window does nothing; only abort or review leave this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(swi.getMessage("load_text"));
        setIconImage(swi.getIconImage());

        jPanel2.setBackground(SWConst.DEFAULT_BG);
        jTextAreaText.setLineWrap(true);
        JScrollPane jScrollPaneText = new JScrollPane(jTextAreaText);
        jScrollPaneText.setBorder(SWConst.getTitledBorderDefault(swi.getMessage("message")));
        jPanel2.add(jScrollPaneText, BorderLayout.NORTH);
        jTextAreaKeywords.setLineWrap(true);
        JScrollPane jScrollPaneKeywords = new JScrollPane(jTextAreaKeywords);
        jScrollPaneKeywords.setBorder(SWConst.getTitledBorderDefault(swi.getMessage("search_keywords")));
        jPanel2.add(jScrollPaneKeywords, BorderLayout.CENTER);

        jButtonAbort.setBackground(SWConst.BUTTONS_BG);
        jButtonAbort.setForeground(SWConst.TEXT_FG);
        jButtonAbort.setText(swi.getMessage("abort"));
        jButtonAbort.addActionListener(this::jButtonAbortActionPerformed);
        jButtonReview.setBackground(SWConst.BUTTONS_BG);
        jButtonReview.setForeground(SWConst.TEXT_FG);
        jButtonReview.setText(swi.getMessage("transaction_preview"));
        jButtonReview.addActionListener(this::jButtonReviewActionPerformed);
        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jPanelButtons.setBackground(SWConst.DEFAULT_BG);
        jPanelButtons.add(jButtonAbort);
        jPanelButtons.add(jButtonReview);
        jPanel2.add(jPanelButtons, BorderLayout.SOUTH);

        getContentPane().add(jPanel2);
        pack();
    }

    private void jButtonAbortActionPerformed(java.awt.event.ActionEvent evt) {
        Point center = SWTracker.getCenter(this);
        SWTracker.setLocationRecordPosition(center, SWTracker.i().getTransactionWizardReturnJFame());
        dispose();
    }

    private void jButtonReviewActionPerformed(java.awt.event.ActionEvent evt) {
        // A blank text stops here silently: no bean change, no message, the frame stays open.
        if (TkmTextUtils.isNullOrBlank(jTextAreaText.getText())) {
            return;
        }
        JsonObject jsMessage = new JsonObject();
        jsMessage.addProperty("type", "text");
        jsMessage.addProperty("mime", "text/plain");
        // The text goes in untrimmed; only its blankness was checked above.
        jsMessage.addProperty("data", jTextAreaText.getText());
        JsonArray tags = new JsonArray();
        // Example: " a, ,b ," splits into " a", " " and "b " (split drops the trailing empty
        // string). The blank one is skipped, giving tags ["a","b"]. An empty keyword area yields
        // one blank piece and so no tags.
        for (String tag : jTextAreaKeywords.getText().split(",")) {
            if (!TkmTextUtils.isNullOrBlank(tag)) {
                tags.add(tag.trim());
            }
        }
        // With no keywords the tags key is left out rather than written as an empty array.
        if (!tags.isEmpty()) {
            jsMessage.add("tags", tags);
        }
        // Replaces any earlier message on the bean, so reviewing again overwrites the previous
        // JSON.
        SWTracker.i().getGuiTransactionBean().setMessage(jsMessage.toString());
        // Set before the confirm frame is created on the event queue.
        SWTracker.i().setConfirmAndSubmitReturnJFrame(this);
        Point center = SWTracker.getCenter(this);
        setVisible(false);
        // Runs after this handler returns; the center was taken before the frame was hidden.
        EventQueue.invokeLater(() -> SWTracker.setLocationRecordPosition(center, new ConfirmAndSubmit()));
    }

    private JButton jButtonAbort;
    private JButton jButtonReview;
    private JPanel jPanel2;
    private JTextArea jTextAreaKeywords;
    private JTextArea jTextAreaText;
}
