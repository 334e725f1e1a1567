/*
 * Asks for the alias under which the current address registers as a main and stores it as the
 * message of the shared GUI transaction bean. Review trims the alias and stores null for a blank
 * one. It then records this frame as ConfirmAndSubmit's return frame, hides itself and creates
 * ConfirmAndSubmit on a later event-queue turn. Unlike the text and overflow steps, review never
 * stops on empty input.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Registers the current address as a main node (the REGISTER_MAIN the wallet window prepared):
 * the alias the main is listed with goes into the message. Review goes to ConfirmAndSubmit; abort
 * goes back to the frame that started the wizard.
 */
public class RegisterMain extends javax.swing.JFrame {

    SWInt swi = SWInt.i();

    public RegisterMain() {
        initComponents();
    }

    private void initComponents() {
        jPanel2 = new JPanel(new BorderLayout(6, 6));
        // Forty columns set only the preferred width; the alias length is not limited here.
        jTextFieldAlias = new JTextField(40);
        jButtonAbort = new JButton();
        jButtonReview = new JButton();

        // Closing the window does nothing; only abort or review leave this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(swi.getMessage("new_main"));
        setIconImage(swi.getIconImage());

        jPanel2.setBackground(SWConst.DEFAULT_BG);
        jPanel2.setBorder(SWConst.getTitledBorderDefault(swi.getMessage("new_main")));
        JLabel jLabelAlias = new JLabel(swi.getMessage("alias"));
        jLabelAlias.setForeground(SWConst.TEXT_FG);
        jPanel2.add(jLabelAlias, BorderLayout.WEST);
        jPanel2.add(jTextFieldAlias, BorderLayout.CENTER);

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
        // Trimmed before the blank test, so "  x " is stored as "x".
        String alias = jTextFieldAlias.getText().trim();
        // A blank alias sets the message to null instead of an empty string, and review goes on
        // either way.
        SWTracker.i().getGuiTransactionBean().setMessage(TkmTextUtils.isNullOrBlank(alias) ? null : alias);
        SWTracker.i().setConfirmAndSubmitReturnJFrame(this);
        Point center = SWTracker.getCenter(this);
        // Hidden, not disposed, so this frame and its alias remain as the recorded return frame.
        setVisible(false);
        // The confirm frame is built after this handler ends, placed from the center taken before
        // hiding.
        EventQueue.invokeLater(() -> SWTracker.setLocationRecordPosition(center, new ConfirmAndSubmit()));
    }

    private JButton jButtonAbort;
    private JButton jButtonReview;
    private JPanel jPanel2;
    private JTextField jTextFieldAlias;
}
