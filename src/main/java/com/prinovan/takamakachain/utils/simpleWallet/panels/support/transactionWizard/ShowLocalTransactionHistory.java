/*
 * Lists the locally recorded sent transactions in a read-only window. The constructor reads every
 * entry from SWTransactionHistoryQueue and renders each one with describe. The result is an HTML
 * string that JList displays as formatted text. The constructor fills the list model with these
 * strings, or with a single placeholder line when there is nothing. Back places the frame that
 * started the wizard at this window's center and disposes this one.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

import com.prinovan.takamakachain.transactions.InternalTransactionBean;
import com.prinovan.takamakachain.utils.simpleWallet.SWConst;
import com.prinovan.takamakachain.utils.simpleWallet.SWInt;
import com.prinovan.takamakachain.utils.simpleWallet.SWTracker;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.SWTransactionHistoryQueue;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.TransactionHistoryBean;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Point;
import java.math.BigInteger;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.commons.lang3.StringUtils;

/**
 * The transactions this wallet program sent and the endpoints accepted (SWTransactionHistoryQueue,
 * kept in the settings folder), newest first: time, type, hash, recipient, amounts and the network
 * they were sent to.
 */
public class ShowLocalTransactionHistory extends javax.swing.JFrame {

    SWInt swi = SWInt.i();

    public ShowLocalTransactionHistory() {
        initComponents();
        // Read once; entries added later appear only when the window is opened again.
        TransactionHistoryBean[] all = SWTransactionHistoryQueue.i().listAll();
        DefaultListModel<String> model = new DefaultListModel<>();
        // Walks the array from its last element to its first: with three entries the rows are
        // all[2], all[1], all[0].
        for (int i = all.length - 1; i >= 0; i--) {
            model.addElement(describe(all[i]));
        }
        // Placeholder so the list never shows blank.
        if (model.isEmpty()) {
            model.addElement(swi.getMessage("no_transactions"));
        }
        jListHistory.setModel(model);
    }

    /**
     * @return the HTML label of the entry
     */
    private String describe(TransactionHistoryBean thb) {
        // The label has up to five lines: bold time and type, sith, recipient when there is one,
        // green and red amounts, italic network and endpoint.
        InternalTransactionBean itb = thb.getTbox().getItb();
        StringBuilder sb = new StringBuilder("<html>");
        // The entry's time is taken as milliseconds since the epoch and printed in Date's default
        // format.
        sb.append("<b>").append(new Date(thb.getTime())).append(" - ").append(swi.getTransactionTypeTag(itb.getTransactionType())).append("</b><br>");
        sb.append(thb.getSith()).append("<br>");
        // Transactions with a null or blank recipient get no recipient line.
        if (!TkmTextUtils.isNullOrBlank(itb.getTo())) {
            // Addresses longer than 47 characters are cut to their first 44 plus an ellipsis,
            // keeping rows narrow.
            sb.append(swi.getMessage("text_to")).append(": ").append(StringUtils.abbreviate(itb.getTo(), 47)).append("<br>");
        }
        sb.append(swi.getMessage("TKG")).append(" ").append(tk(itb.getGreenValue())).append(" ")
                .append(swi.getMessage("TKR")).append(" ").append(tk(itb.getRedValue())).append("<br>");
        sb.append("<i>").append(thb.getNetworkDescription()).append(" (").append(thb.getEndpoint()).append(")</i></html>");
        return sb.toString();
    }

    /**
     * A null amount prints as 0 instead of reaching the formatter.
     */
    private static String tk(BigInteger value) {
        return value == null ? "0" : TkmTextUtils.formattedTK(value);
    }

    private void initComponents() {
        jPanel2 = new JPanel(new BorderLayout(6, 6));
        jListHistory = new JList<>();
        jButtonBack = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(swi.getMessage("show_last_transactions"));
        setIconImage(swi.getIconImage());

        jPanel2.setBackground(SWConst.DEFAULT_BG);
        jPanel2.setBorder(SWConst.getTitledBorderDefault(swi.getMessage("show_last_transactions")));
        jListHistory.setBackground(SWConst.LIGHT_BG);
        jListHistory.setForeground(SWConst.TEXT_FG);
        JScrollPane jScrollPane1 = new JScrollPane(jListHistory);
        // Fixed preferred size of the list area; pack sizes the frame around it.
        jScrollPane1.setPreferredSize(new java.awt.Dimension(700, 420));
        jPanel2.add(jScrollPane1, BorderLayout.CENTER);

        jButtonBack.setBackground(SWConst.BUTTONS_BG);
        jButtonBack.setForeground(SWConst.TEXT_FG);
        jButtonBack.setText(swi.getMessage("back"));
        jButtonBack.addActionListener(this::jButtonBackActionPerformed);
        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jPanelButtons.setBackground(SWConst.DEFAULT_BG);
        jPanelButtons.add(jButtonBack);
        jPanel2.add(jPanelButtons, BorderLayout.SOUTH);

        getContentPane().add(jPanel2);
        pack();
    }

    private void jButtonBackActionPerformed(java.awt.event.ActionEvent evt) {
        // Same return as the other wizard windows: the return frame takes this window's center.
        Point locationOnScreen = SWTracker.getCenter(this);
        SWTracker.setLocationRecordPosition(locationOnScreen, SWTracker.i().getTransactionWizardReturnJFame());
        dispose();
    }

    private JButton jButtonBack;
    private JList<String> jListHistory;
    private JPanel jPanel2;
}
