/*
 * Lets the user pick one saved address bookmark and copy it into the shared GUI transaction bean
 * as the recipient. The constructor fills a single-selection list from SWTracker's bookmark map,
 * and the use button stays disabled until the selection listener sees a chosen entry. Both buttons
 * end in the abort handler. It hands this frame's center and the two-argument transaction frame to
 * SWTracker and disposes this one. Use first writes the address and type into the bean and
 * refreshes that frame's recipient field.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

import com.prinovan.takamakachain.utils.simpleWallet.SWConst;
import com.prinovan.takamakachain.utils.simpleWallet.SWInt;
import com.prinovan.takamakachain.utils.simpleWallet.SWTracker;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.FavouriteToBookmark;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Picks the recipient from the address book (SWTracker's bookmarks to addresses, each shown by
 * its HTML label). "Use this" makes the chosen address, with its type, the recipient of the
 * transaction and goes back to the transaction frame; abort goes back unchanged.
 */
public class ChooseToBookmark extends javax.swing.JFrame {

    /**
     * Message lookup for every caption; as a field initializer it is set before the constructor
     * calls initComponents, which reads it.
     */
    SWInt swi = SWInt.i();

    public ChooseToBookmark() {
        initComponents();
        // The list shows the map's values in the map's iteration order; an empty map gives an
        // empty list, so use can never be enabled.
        jListBookmarks.setListData(SWTracker.i().getBookmarksToAddresses().values().toArray(new FavouriteToBookmark[0]));
        // Starts disabled because the list opens with nothing selected, and the use handler reads
        // the selected value directly.
        jButtonUse.setEnabled(false);
    }

    private void initComponents() {
        jPanel2 = new JPanel(new BorderLayout(6, 6));
        jListBookmarks = new JList<>();
        jButtonAbort = new JButton();
        jButtonUse = new JButton();

        // Closing the window does nothing, so the frame is left only through abort or use.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(swi.getMessage("select_address_bookmark"));
        setIconImage(swi.getIconImage());

        jPanel2.setBackground(SWConst.DEFAULT_BG);
        jPanel2.setBorder(SWConst.getTitledBorderDefault(swi.getMessage("select_address_bookmark")));
        jListBookmarks.setBackground(SWConst.LIGHT_BG);
        jListBookmarks.setForeground(SWConst.TEXT_FG);
        jListBookmarks.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Keeps use enabled exactly while an entry is selected, and disables it again when the
        // selection is cleared.
        jListBookmarks.addListSelectionListener(e -> jButtonUse.setEnabled(jListBookmarks.getSelectedValue() != null));
        JScrollPane jScrollPane1 = new JScrollPane(jListBookmarks);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(700, 360));
        jPanel2.add(jScrollPane1, BorderLayout.CENTER);

        jButtonAbort.setBackground(SWConst.BUTTONS_BG);
        jButtonAbort.setForeground(SWConst.TEXT_FG);
        jButtonAbort.setText(swi.getMessage("abort"));
        jButtonAbort.addActionListener(this::jButtonAbortActionPerformed);
        jButtonUse.setBackground(SWConst.BUTTONS_BG);
        jButtonUse.setForeground(SWConst.TEXT_FG);
        jButtonUse.setText(swi.getMessage("use_this"));
        jButtonUse.addActionListener(this::jButtonUseActionPerformed);
        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jPanelButtons.setBackground(SWConst.DEFAULT_BG);
        jPanelButtons.add(jButtonAbort);
        jPanelButtons.add(jButtonUse);
        jPanel2.add(jPanelButtons, BorderLayout.SOUTH);

        getContentPane().add(jPanel2);
        pack();
    }

    private void jButtonAbortActionPerformed(java.awt.event.ActionEvent evt) {
        // The center is taken while this frame still has its bounds, before dispose below.
        Point center = SWTracker.getCenter(this);
        SWTracker.setLocationRecordPosition(center, SWTracker.getTwoArgumentsTransactionReturnJFrame());
        dispose();
    }

    private void jButtonUseActionPerformed(java.awt.event.ActionEvent evt) {
        FavouriteToBookmark favourite = jListBookmarks.getSelectedValue();
        // Address and type are written before the refresh below, so the recipient field is updated
        // only after the bean holds the chosen bookmark.
        SWTracker.i().getGuiTransactionBean().setToAddress(favourite.getAddress());
        SWTracker.i().getGuiTransactionBean().setType(favourite.getType());
        SWTracker.getTwoArgumentsTransactionReturnJFrame().updateToAddressField();
        // Reuses abort to go back to the transaction frame and dispose this one, so both exits end
        // the same way.
        jButtonAbortActionPerformed(evt);
    }

    private JButton jButtonAbort;
    private JButton jButtonUse;
    private JList<FavouriteToBookmark> jListBookmarks;
    private JPanel jPanel2;
}
