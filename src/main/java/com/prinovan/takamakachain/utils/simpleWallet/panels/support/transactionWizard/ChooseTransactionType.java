/*
 * Shows the transaction kinds in a combo box built by ComboBoxTransactionChoiceHelper and starts
 * the wizard for the one picked. Next reads the selected index and hides this frame. On a later
 * turn of the event queue, it asks the helper to prepare the bean and build the first wizard
 * frame, then hands that frame and this frame's old center to SWTracker. Abort returns to the
 * frame SWTracker keeps as the wizard's return frame.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

import com.prinovan.takamakachain.utils.simpleWallet.SWConst;
import com.prinovan.takamakachain.utils.simpleWallet.SWInt;
import com.prinovan.takamakachain.utils.simpleWallet.SWTracker;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Picks the type of a new transaction (ComboBoxTransactionChoiceHelper's choices); next starts its
 * wizard as the wallet window's button would, abort goes back to the wallet window.
 */
public class ChooseTransactionType extends javax.swing.JFrame {

    SWInt swi = SWInt.i();
    /**
     * One helper serves both the combo model and start, so entry i in the list matches case i in
     * start.
     */
    ComboBoxTransactionChoiceHelper cbtHelper = new ComboBoxTransactionChoiceHelper();

    public ChooseTransactionType() {
        initComponents();
    }

    private void initComponents() {
        jPanel2 = new JPanel(new BorderLayout(6, 6));
        jComboBoxType = new JComboBox<>(cbtHelper.getModel());
        jButtonAbort = new JButton();
        jButtonNext = new JButton();

        // Closing the window does nothing; only abort or next leave this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(swi.getMessage("new_transaction"));
        setIconImage(swi.getIconImage());

        jPanel2.setBackground(SWConst.DEFAULT_BG);
        jPanel2.setBorder(SWConst.getTitledBorderDefault(swi.getMessage("transaction_type")));
        jPanel2.add(jComboBoxType, BorderLayout.CENTER);
        jButtonAbort.setBackground(SWConst.BUTTONS_BG);
        jButtonAbort.setForeground(SWConst.TEXT_FG);
        jButtonAbort.setText(swi.getMessage("abort"));
        jButtonAbort.addActionListener(this::jButtonAbortActionPerformed);
        jButtonNext.setBackground(SWConst.BUTTONS_BG);
        jButtonNext.setForeground(SWConst.TEXT_FG);
        jButtonNext.setText(swi.getMessage("next"));
        jButtonNext.addActionListener(this::jButtonNextActionPerformed);
        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jPanelButtons.setBackground(SWConst.DEFAULT_BG);
        jPanelButtons.add(jButtonAbort);
        jPanelButtons.add(jButtonNext);
        jPanel2.add(jPanelButtons, BorderLayout.SOUTH);

        getContentPane().add(jPanel2);
        pack();
    }

    private void jButtonAbortActionPerformed(java.awt.event.ActionEvent evt) {
        Point center = SWTracker.getCenter(this);
        SWTracker.setLocationRecordPosition(center, SWTracker.i().getTransactionWizardReturnJFame());
        dispose();
    }

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {
        // Read before dispose; a DefaultComboBoxModel built from a non-empty array selects its
        // first entry, so the index starts at 0.
        int index = jComboBoxType.getSelectedIndex();
        Point center = SWTracker.getCenter(this);
        setVisible(false);
        // The lambda captures only index and center, not the frame's widgets, so it still works
        // after dispose below; the next wizard frame is built after this handler ends.
        EventQueue.invokeLater(() -> SWTracker.setLocationRecordPosition(center, cbtHelper.start(index)));
        dispose();
    }

    private JButton jButtonAbort;
    private JButton jButtonNext;
    private JComboBox<String> jComboBoxType;
    private JPanel jPanel2;
}
