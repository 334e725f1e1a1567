/*
 * Takes the overflow node's address from a text area, typed or filled through the paste button,
 * and sets it as the recipient of the shared GUI transaction bean. Review trims the address and
 * stops on a blank one. Otherwise it records this frame as ConfirmAndSubmit's return frame, hides
 * itself and creates ConfirmAndSubmit on a later event-queue turn. Abort disposes the frame and
 * returns to the wizard's starting frame.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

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
 * Assigns an overflow to the current address, a main (the ASSIGN_OVERFLOW the wallet window
 * prepared): the address of the overflow node, typed or pasted, becomes the recipient. Review,
 * with an address given, goes to ConfirmAndSubmit; abort goes back to the frame that started the
 * wizard.
 */
public class SelectOverflow extends javax.swing.JFrame {

    SWInt swi = SWInt.i();

    public SelectOverflow() {
        initComponents();
    }

    private void initComponents() {
        jPanel2 = new JPanel(new BorderLayout(6, 6));
        // Six wrapped rows leave room for a long address; the text is used as given, with no
        // format check here.
        jTextAreaAddress = new JTextArea(6, 60);
        jButtonPaste = new JButton();
        jButtonAbort = new JButton();
        jButtonReview = new JButton();

        // Closing the window does nothing; only abort or review leave this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(swi.getMessage("assign_overflow"));
        setIconImage(swi.getIconImage());

        jPanel2.setBackground(SWConst.DEFAULT_BG);
        jPanel2.setBorder(SWConst.getTitledBorderDefault(swi.getMessage("assign_overflow")));
        jTextAreaAddress.setLineWrap(true);
        jPanel2.add(new JScrollPane(jTextAreaAddress), BorderLayout.CENTER);

        // The three buttons share colours in one loop, so a style change is made in one place.
        for (JButton b : new JButton[]{jButtonPaste, jButtonAbort, jButtonReview}) {
            b.setBackground(SWConst.BUTTONS_BG);
            b.setForeground(SWConst.TEXT_FG);
        }
        jButtonPaste.setText(swi.getMessage("paste"));
        // Passes the text area to SWTracker.pasteStringToClipboard; review later reads whatever
        // the area holds.
        jButtonPaste.addActionListener(evt -> SWTracker.i().pasteStringToClipboard(jTextAreaAddress));
        jButtonAbort.setText(swi.getMessage("abort"));
        jButtonAbort.addActionListener(this::jButtonAbortActionPerformed);
        jButtonReview.setText(swi.getMessage("transaction_preview"));
        jButtonReview.addActionListener(this::jButtonReviewActionPerformed);
        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jPanelButtons.setBackground(SWConst.DEFAULT_BG);
        jPanelButtons.add(jButtonPaste);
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
        // Trimmed, so spaces or newlines around a pasted address do not reach the bean.
        String overflow = jTextAreaAddress.getText().trim();
        // A blank address leaves the bean unchanged and the frame open.
        if (TkmTextUtils.isNullOrBlank(overflow)) {
            return;
        }
        // Replaces any recipient the bean held before.
        SWTracker.i().getGuiTransactionBean().setToAddress(overflow);
        SWTracker.i().setConfirmAndSubmitReturnJFrame(this);
        Point center = SWTracker.getCenter(this);
        // Hidden, not disposed, so the typed address survives while this frame is the recorded
        // return frame.
        setVisible(false);
        EventQueue.invokeLater(() -> SWTracker.setLocationRecordPosition(center, new ConfirmAndSubmit()));
    }

    private JButton jButtonAbort;
    private JButton jButtonPaste;
    private JButton jButtonReview;
    private JPanel jPanel2;
    private JTextArea jTextAreaAddress;
}
