/*
 * Lists the user wallets stored as UserWalletBean JSON files, unlocks the chosen one with its
 * password and hands over to the next frame. The constructor builds the form, registers this frame
 * in SWTracker, sets up the project folders and then fills the combo through doWalletListRefresh.
 * Opening picks the keystore class from the bean's cypher, stores the bean and keystore in
 * SWTracker, hides this frame and builds ShowAddress on the event thread, centred where this frame
 * stood. The new-wallet button resets the wizard bean and does the same with ChooseName. main
 * tries to set the Nimbus look and feel, then creates and shows this frame on the event thread.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support;

import com.prinovan.takamakachain.exceptions.wallet.UnlockWalletException;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.simpleWallet.SWConst;
import com.prinovan.takamakachain.utils.simpleWallet.SWInt;
import com.prinovan.takamakachain.utils.simpleWallet.SWTracker;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.address.ShowAddress;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.newWizard.ChooseName;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCED25519;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCQTESLAPSSC1;
import com.prinovan.takamakachain.wallet.InstanceWalletKeystoreInterface;

import java.awt.EventQueue;
import java.awt.Point;
import java.io.File;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Level;

import org.apache.commons.lang3.StringUtils;

/**
 * The start of the Swing wallet: the registered user wallets (the UserWalletBean files of the
 * user wallets folder), by name. A wallet is opened with its password into ShowAddress; "new
 * wallet" starts the new-wallet wizard. Every wizard ends back here.
 */
public class ListWallets extends javax.swing.JFrame {

    /**
     * Field initializers run before the constructor body, so this is set before initComponents
     * reads its texts through it.
     */
    SWInt swi = SWInt.i();

    /**
     * The registered wallets by their file name in the user wallets folder.
     */
    private final ConcurrentSkipListMap<String, UserWalletBean> wallets = new ConcurrentSkipListMap<>();

    /**
     * Creates new form ListWallets and makes it the tracker's wallet list.
     */
    public ListWallets() {
        // Has to come first: doWalletListRefresh fills the combo box, the Open button and the hint
        // label, which are null until the form is built.
        initComponents();
        // If this is the first call to SWTracker.i(), the tracker is built here, reading the
        // endpoints file and the address book.
        SWTracker.i().setListWallets(this);
        try {
            // When the folders cannot be set up, the error is logged and a CriticalErrorPanel is
            // queued; its OK or close button ends the program with status 1, while this
            // constructor carries on and still refreshes the list.
            FileHelper.initProjectFiles();
        } catch (java.io.IOException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
            // invokeLater posts the panel to run after the current event-thread work, so this
            // constructor finishes first. The anonymous class can use ex because the catch
            // parameter is effectively final.
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    CriticalErrorPanel criticalErrorPanel = new CriticalErrorPanel();
                    criticalErrorPanel.setMessage(ex.toString());
                    criticalErrorPanel.setVisible(true);
                }
            });
        }
        // Runs on every construction, including after a failed folder setup.
        doWalletListRefresh();
        // A null reference centres the frame on the screen; main records this spot as the first
        // window position.
        setLocationRelativeTo(null);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jPanelIconTakamaka = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanelWallets = new javax.swing.JPanel();
        jComboBoxWallets = new javax.swing.JComboBox<>();
        jLabelPassword = new javax.swing.JLabel();
        jPasswordFieldWallet = new javax.swing.JPasswordField();
        jLabelHint = new javax.swing.JLabel();
        jButtonNewWallet = new javax.swing.JButton();
        jButtonOpenWallet = new javax.swing.JButton();

        // Closing this window ends the whole program, not just the frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle(swi.getMessage("wallets_list"));
        setBackground(SWConst.DEFAULT_BG);
        setIconImage(SWInt.i().getIconImage());

        jPanel2.setBackground(SWConst.DEFAULT_BG);

        jPanelIconTakamaka.setBackground(SWConst.DEFAULT_BG);

        // The same image resource that SWInt loads as the windows' icon.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/TAKAMAKA bianco small.png"))); // NOI18N
        jLabel1.setAlignmentY(0.0F);
        jLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel1.setIconTextGap(0);
        jPanelIconTakamaka.add(jLabel1);

        jPanelWallets.setBackground(SWConst.DEFAULT_BG);
        jPanelWallets.setBorder(SWConst.getTitledBorderDefault(swi.getMessage("wallets_list")));

        jLabelPassword.setBackground(SWConst.DEFAULT_BG);
        jLabelPassword.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        jLabelPassword.setForeground(SWConst.TEXT_FG);
        jLabelPassword.setText(swi.getMessage("wallet_password"));

        // Enter in the password field acts as a click on Open.
        jPasswordFieldWallet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jPasswordFieldWalletActionPerformed(evt);
            }
        });

        jLabelHint.setBackground(SWConst.DEFAULT_BG);
        jLabelHint.setForeground(SWConst.TEXT_FG);
        // A single space rather than an empty text gives the label a line's height in the layout,
        // so the form does not grow when a hint appears.
        jLabelHint.setText(" ");

        jButtonNewWallet.setBackground(SWConst.BUTTONS_BG);
        jButtonNewWallet.setForeground(SWConst.TEXT_FG);
        jButtonNewWallet.setText(swi.getMessage("new_wallet")); // NOI18N
        jButtonNewWallet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNewWalletActionPerformed(evt);
            }
        });

        jButtonOpenWallet.setBackground(SWConst.BUTTONS_BG);
        jButtonOpenWallet.setForeground(SWConst.TEXT_FG);
        jButtonOpenWallet.setText(swi.getMessage("open_wallet")); // NOI18N
        jButtonOpenWallet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOpenWalletActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelWalletsLayout = new javax.swing.GroupLayout(jPanelWallets);
        jPanelWallets.setLayout(jPanelWalletsLayout);
        // The combo box may shrink to 0, prefers 409 pixels and may grow without limit; the other
        // rows stretch with the panel.
        jPanelWalletsLayout.setHorizontalGroup(
            jPanelWalletsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelWalletsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelWalletsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jComboBoxWallets, 0, 409, Short.MAX_VALUE)
                    .addComponent(jLabelPassword)
                    .addComponent(jPasswordFieldWallet)
                    .addComponent(jLabelHint, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanelWalletsLayout.createSequentialGroup()
                        .addComponent(jButtonNewWallet)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonOpenWallet)))
                .addContainerGap())
        );
        jPanelWalletsLayout.setVerticalGroup(
            jPanelWalletsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelWalletsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jComboBoxWallets, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabelPassword)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPasswordFieldWallet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelHint)
                .addGap(18, 18, 18)
                .addGroup(jPanelWalletsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonNewWallet)
                    .addComponent(jButtonOpenWallet))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelWallets, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelIconTakamaka, javax.swing.GroupLayout.DEFAULT_SIZE, 433, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelIconTakamaka, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelWallets, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the frame to its components' preferred sizes, which setLocationRelativeTo and
        // getCenter then use.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Reads the user wallets folder again and lists its wallets, oldest first (the file names
     * carry the creation time). A file that is not a UserWalletBean is logged and left out.
     */
    public void doWalletListRefresh() {
        // Emptied first so a wallet file removed from the folder also leaves the list.
        wallets.clear();
        File[] files = FileHelper.getFolderContent(FileHelper.getUserWalletsDirectoryPath());
        for (File file : files) {
            try {
                // A parse failure throws and is logged below. A null result is skipped without a
                // log entry.
                UserWalletBean uwb = TkmTextUtils.getUserWalletBeanFromJson(FileHelper.readStringFromFile(file.toPath()));
                if (uwb != null) {
                    wallets.put(file.getName(), uwb);
                }
            } catch (Exception ex) {
                Log.logStacktrace(Level.WARNING, ex);
            }
        }
        // The combo box is rebuilt from the map, in the map's key order, after the map has been
        // filled.
        jComboBoxWallets.removeAllItems();
        // The open handler looks the bean up with the item's getwInternal(), so that value has to
        // match the file-name key used in wallets.
        wallets.forEach((fileName, uwb) -> jComboBoxWallets.addItem(new ComboItem(uwb.getWalletmnemonic(), fileName)));
        // Open stays disabled while no wallet is listed.
        jButtonOpenWallet.setEnabled(!wallets.isEmpty());
        // Clears any earlier wrong-password hint, keeping the one-space height.
        jLabelHint.setText(" ");
    }

    /**
     * Starts the new-wallet wizard, with empty choices, where this window stands.
     */
    private void jButtonNewWalletActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNewWalletActionPerformed
        // Without the reset, choices from an earlier run of the wizard would carry over into the
        // new one.
        SWTracker.resetNewWalletBean();
        // The centre is taken before hiding, and the new frame is centred on it;
        // setLocationRecordPosition clamps it to the screen's top-left.
        Point locationOnScreen = SWTracker.getCenter(this);
        setVisible(false);
        // The wizard frame is built in a later event, after this handler has returned.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                ChooseName chooseName = new ChooseName();
                SWTracker.setLocationRecordPosition(locationOnScreen, chooseName);
            }
        });
    }//GEN-LAST:event_jButtonNewWalletActionPerformed

    /**
     * Opens the chosen wallet with the typed password: the keystore is named by the wallet's
     * internal name without the wallet extension. On success the wallet and its keystore go to
     * the tracker and ShowAddress opens; a wrong password leaves this window with a hint.
     */
    private void jButtonOpenWalletActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOpenWalletActionPerformed
        // Null when the combo box holds no wallet.
        ComboItem item = (ComboItem) jComboBoxWallets.getSelectedItem();
        if (item == null) {
            return;
        }
        UserWalletBean uwb = wallets.get(item.getwInternal());
        // The keystore name is the internal name with WALLET_EXTENSION cut off its end: a name
        // made of a base plus that extension becomes the base. A name that does not end with the
        // extension is used unchanged.
        String walletName = StringUtils.removeEnd(uwb.getInternalName(), DefaultInitParameters.WALLET_EXTENSION);
        // getPassword returns a char array, turned into the String that both keystore constructors
        // take.
        String password = new String(jPasswordFieldWallet.getPassword());
        InstanceWalletKeystoreInterface iwk;
        try {
            // Only BCQTESLA_PS_1 opens the qTESLA keystore; every other cypher value opens the
            // ED25519 one. A null cypher throws NullPointerException from the switch.
            switch (uwb.getCypher()) {
                case BCQTESLA_PS_1:
                    iwk = new InstanceWalletKeyStoreBCQTESLAPSSC1(walletName, password);
                    break;
                default:
                    iwk = new InstanceWalletKeyStoreBCED25519(walletName, password);
                    break;
            }
        } catch (UnlockWalletException ex) {
            Log.logStacktrace(Level.INFO, ex);
            jLabelHint.setText(swi.getMessage("wrong_password"));
            return;
        }
        // Clears the field and hint so this frame is blank when a later frame shows it again.
        jPasswordFieldWallet.setText("");
        jLabelHint.setText(" ");
        // Both values are stored before ShowAddress is queued, so they are in place when it is
        // built.
        SWTracker.i().setSelectedUWB(uwb);
        SWTracker.i().setIwk(iwk);

        // Same hand-over as the new-wallet button: take the centre, hide this frame, then build
        // the next frame on a later event.
        Point locationOnScreen = SWTracker.getCenter(this);
        setVisible(false);
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                ShowAddress showAddress = new ShowAddress();
                SWTracker.setLocationRecordPosition(locationOnScreen, showAddress);
            }
        });
    }//GEN-LAST:event_jButtonOpenWalletActionPerformed

    private void jPasswordFieldWalletActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jPasswordFieldWalletActionPerformed
        // doClick runs the open handler exactly as a mouse click would.
        jButtonOpenWallet.doClick();
    }//GEN-LAST:event_jPasswordFieldWalletActionPerformed

    /**
     * The Swing wallet's start.
     *
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Nimbus is matched by its display name; if it is not installed, the loop ends and the
            // default look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each failure to load Nimbus is logged at SEVERE, and startup carries on with the
            // default look and feel.
            java.util.logging.Logger.getLogger(ListWallets.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(ListWallets.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(ListWallets.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(ListWallets.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Built only after the look and feel is set, so every component of the frame takes
                // it.
                ListWallets listWallets = new ListWallets();
                listWallets.setVisible(true);
                // Stores the first window's top-left corner, which SWTracker.getwPosition returns
                // until another frame is recorded.
                SWTracker.recordWindowPosition(listWallets);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonNewWallet;
    private javax.swing.JButton jButtonOpenWallet;
    /**
     * Each item shows the wallet's mnemonic name and carries the file name that keys the wallets
     * map.
     */
    private javax.swing.JComboBox<ComboItem> jComboBoxWallets;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelHint;
    private javax.swing.JLabel jLabelPassword;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanelIconTakamaka;
    private javax.swing.JPanel jPanelWallets;
    private javax.swing.JPasswordField jPasswordFieldWallet;
    // End of variables declaration//GEN-END:variables
}
