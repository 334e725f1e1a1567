/*
 * Fetches and shows the stakes of the wallet's current address. The constructor builds the window
 * and posts the address, as a URL64 public key, to the stake endpoint with this frame as the
 * callback. executeSuccess turns the JSON reply into HTML rows and enables Undo when there is at
 * least one. Undo registers this frame as the one ConfirmAndSubmit returns to, hides it and opens
 * ConfirmAndSubmit at the same center. Back disposes it after placing the wizard's return frame.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

import com.prinovan.takamakachain.api.data.StakeDataBean;
import com.prinovan.takamakachain.exceptions.wallet.WalletException;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.networking.AsyncActionInterface;
import com.prinovan.takamakachain.utils.networking.PostSender;
import com.prinovan.takamakachain.utils.simpleWallet.SWConst;
import com.prinovan.takamakachain.utils.simpleWallet.SWInt;
import com.prinovan.takamakachain.utils.simpleWallet.SWTracker;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Point;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.commons.lang3.StringUtils;

/**
 * The stakes of the current address, as the node's stake route answers them (the address posted,
 * the JSON of a StakeDataBean set): target, amount, date and transaction of each. Undo, enabled
 * when there is a stake, goes to ConfirmAndSubmit with the STAKE_UNDO the wallet window prepared
 * (an undo takes back every stake of the address); back goes to the wallet window.
 */
public class ShowStakeList extends javax.swing.JFrame implements AsyncActionInterface {

    SWInt swi = SWInt.i();

    public ShowStakeList() {
        initComponents();
        try {
            // If the key cannot be derived the error is logged and no request is sent, so the list
            // stays empty and Undo disabled.
            String address = SWTracker.i().getIwk().getPublicKeyAtIndexURL64(SWTracker.i().getCurrentAddressNumber());
            // The address goes in the form field named by the tracker's balance key.
            PostSender.endpointRequest(SWTracker.i().getStakeEndpoint(), address, SWTracker.i().getBalanceKey(), this);
        } catch (WalletException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
        }
    }

    private void initComponents() {
        jPanel2 = new JPanel(new BorderLayout(6, 6));
        // Built with a DefaultListModel, which both callbacks cast to in order to append rows.
        jListStakes = new JList<>(new DefaultListModel<>());
        jButtonBack = new JButton();
        jButtonUndo = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(swi.getMessage("view_stake"));
        setIconImage(swi.getIconImage());

        jPanel2.setBackground(SWConst.DEFAULT_BG);
        jPanel2.setBorder(SWConst.getTitledBorderDefault(swi.getMessage("view_stake")));
        jListStakes.setBackground(SWConst.LIGHT_BG);
        jListStakes.setForeground(SWConst.TEXT_FG);
        JScrollPane jScrollPane1 = new JScrollPane(jListStakes);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(700, 300));
        jPanel2.add(jScrollPane1, BorderLayout.CENTER);

        jButtonBack.setBackground(SWConst.BUTTONS_BG);
        jButtonBack.setForeground(SWConst.TEXT_FG);
        jButtonBack.setText(swi.getMessage("back"));
        jButtonBack.addActionListener(this::jButtonBackActionPerformed);
        jButtonUndo.setBackground(SWConst.BUTTONS_BG);
        jButtonUndo.setForeground(SWConst.TEXT_FG);
        jButtonUndo.setText(swi.getMessage("delete_stake"));
        // Off until a reply with at least one stake is parsed.
        jButtonUndo.setEnabled(false);
        jButtonUndo.addActionListener(this::jButtonUndoActionPerformed);
        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jPanelButtons.setBackground(SWConst.DEFAULT_BG);
        jPanelButtons.add(jButtonBack);
        jPanelButtons.add(jButtonUndo);
        jPanel2.add(jPanelButtons, BorderLayout.SOUTH);

        getContentPane().add(jPanel2);
        pack();
    }

    private void jButtonBackActionPerformed(java.awt.event.ActionEvent evt) {
        Point center = SWTracker.getCenter(this);
        SWTracker.setLocationRecordPosition(center, SWTracker.i().getTransactionWizardReturnJFame());
        dispose();
    }

    private void jButtonUndoActionPerformed(java.awt.event.ActionEvent evt) {
        // Set before ConfirmAndSubmit is created, so it can come back to this frame.
        SWTracker.i().setConfirmAndSubmitReturnJFrame(this);
        Point center = SWTracker.getCenter(this);
        // Hidden, not disposed, so the same frame can be shown again on return.
        setVisible(false);
        // The center is taken before hiding; ConfirmAndSubmit is then created on the event queue
        // and placed there.
        EventQueue.invokeLater(() -> SWTracker.setLocationRecordPosition(center, new ConfirmAndSubmit()));
    }

    /**
     * The node's answer: the stakes listed, or the answer itself when it is not a stake list.
     */
    @Override
    public void executeSuccess(Object o) {
        DefaultListModel<String> model = (DefaultListModel<String>) jListStakes.getModel();
        try {
            // The reply is read as a String holding a JSON stake set.
            for (StakeDataBean sdb : TkmTextUtils.getListSetStakeDataBeanFromJson((String) o)) {
                // Row: bold stake date and amount in TKG, then the target cut to 44 characters
                // plus an ellipsis when longer than 47, then the stake's sith.
                model.addElement("<html><b>" + new Date(sdb.getStakeDate()) + " - " + TkmTextUtils.formattedTK(sdb.getValue()) + " " + swi.getMessage("TKG") + "</b><br>"
                        + swi.getMessage("text_to") + ": " + StringUtils.abbreviate(sdb.getToAddress(), 47) + "<br>" + sdb.getSith() + "</html>");
            }
        } catch (RuntimeException ex) {
            // Rows added before the failure stay; the raw reply is appended after them and the
            // return keeps Undo disabled.
            Log.logStacktrace(Level.WARNING, ex);
            model.addElement(String.valueOf(o));
            return;
        }
        // An empty set shows a placeholder and leaves Undo off.
        if (model.isEmpty()) {
            model.addElement(swi.getMessage("no_stakes"));
        } else {
            jButtonUndo.setEnabled(true);
        }
    }

    /**
     * A failed request appends the message and the failure; Undo stays off.
     */
    @Override
    public void executeFailure(Object o) {
        ((DefaultListModel<String>) jListStakes.getModel()).addElement(swi.getMessage("stakes_fail") + " " + o);
    }

    private JButton jButtonBack;
    private JButton jButtonUndo;
    private JList<String> jListStakes;
    private JPanel jPanel2;
}
