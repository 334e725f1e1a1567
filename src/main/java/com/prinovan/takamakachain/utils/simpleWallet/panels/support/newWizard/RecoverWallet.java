/*
 * Recovers a wallet from typed recovery words in a three-step Swing window, then has the user
 * store the result. Step 0 splits the words and imports them through WalletHelper into the default
 * wallet directory. It then copies the imported file under a name ending in
 * DefaultInitParameters.WALLET_EXTENSION, opens it with a keystore instance for the chosen cipher,
 * and fills the UserWalletBean. Step 1 writes that bean as JSON into a folder the user picks. Step
 * 2 reads the key file back with the same password, writes it as JSON, and stores the bean in the
 * user wallets directory. The fields walletPath and uwb carry state from step 0 into steps 1 and
 * 2, and each step's button is enabled only after the previous step succeeds, so the order cannot
 * be skipped through the UI.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support.newWizard;

import com.prinovan.takamakachain.exceptions.wallet.UnlockWalletException;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.simpleWallet.SWConst;
import com.prinovan.takamakachain.utils.simpleWallet.SWInt;
import com.prinovan.takamakachain.utils.simpleWallet.SWTracker;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.SoftErrorPanel;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.UserWalletBean;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCED25519;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCQTESLAPSSC1;
import com.prinovan.takamakachain.wallet.InstanceWalletKeystoreInterface;
import com.prinovan.takamakachain.wallet.WalletHelper;
import com.prinovan.takamakachain.wallet.beans.KeyBean;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;

import javax.crypto.NoSuchPaddingException;
import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public class RecoverWallet extends JFrame {
    
    
    /**
     * Instance from SWInt.i(), kept for the localized labels built in initComponents and for the
     * status texts the handlers swap in.
     */
    SWInt swi = SWInt.i();
    
    Path wallet = null;
    
    private boolean passwordOk = false;
    
    private javax.swing.JFrame selfRef;
    
    /**
     * Starts as an empty bean and is filled only when step 0 opens the imported wallet. Step 1 and
     * step 2 serialize it as is, which is why their buttons stay disabled until step 0 succeeds.
     */
    UserWalletBean uwb = new UserWalletBean();
    
    private boolean generateWallet, saveWallet, saveWords;
    
    /**
     * Full path of the copied wallet file, set in step 0 and read again by step 2 to decode the
     * key. It is still null before step 0 has run, but the Save words button cannot be reached
     * before then.
     */
    private Path walletPath = null;
    
    public static final Object FLOCK = new Object();
    
    /**
     * Creates new form RecoverWallet
     */
    public RecoverWallet() {
        
        
        // Must run before anything else in the constructor, because every component field used by
        // the handlers is assigned there.
        initComponents();
        selfRef = this;
        
        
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
        jPanelOpenWallet = new javax.swing.JPanel();
        jLabelBeforeProceeding = new javax.swing.JLabel();
        jButtonNext = new javax.swing.JButton();
        jPanelGeneraTeKeys = new javax.swing.JPanel();
        jLabelKeyCration = new javax.swing.JLabel();
        jButtonCreateWalletSecure = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextAreaRecoveryWords = new javax.swing.JTextArea();
        jPanelSaveCypher = new javax.swing.JPanel();
        jLabelCypher = new javax.swing.JLabel();
        jButtonSaveWalletSecure = new javax.swing.JButton();
        jPanelSaveWords = new javax.swing.JPanel();
        jLabelWords = new javax.swing.JLabel();
        jButtonSaveWords = new javax.swing.JButton();
        jButtonAbort = new javax.swing.JButton();
        
        // The window's close control does nothing, so the user leaves through Abort or Next. Both
        // of these bring the wallet list window back before disposing this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setBackground(SWConst.DEFAULT_BG);
        setIconImage(SWInt.i().getIconImage());
        
        jPanel2.setBackground(SWConst.DEFAULT_BG);
        
        jPanelIconTakamaka.setBackground(SWConst.DEFAULT_BG);
        
        // getResource returns null if the image is not on the classpath, and the ImageIcon
        // constructor then fails, so the form cannot be built without this resource.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/TAKAMAKA bianco small.png"))); // NOI18N
        jLabel1.setAlignmentY(0.0F);
        jLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel1.setIconTextGap(0);
        jPanelIconTakamaka.add(jLabel1);
        
        jPanelOpenWallet.setBackground(SWConst.DEFAULT_BG);
        
        jLabelBeforeProceeding.setBackground(SWConst.DEFAULT_BG);
        jLabelBeforeProceeding.setForeground(SWConst.TEXT_FG);
        jLabelBeforeProceeding.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelBeforeProceeding.setText(swi.getMessage("before_proceeding"));
        jLabelBeforeProceeding.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelBeforeProceedingMouseClicked(evt);
            }
        });
        
        jButtonNext.setBackground(SWConst.BUTTONS_BG);
        jButtonNext.setForeground(SWConst.TEXT_FG);
        jButtonNext.setText(SWInt.i().getMessage("next"));
        // Disabled until step 2 has written both files, at the end of
        // jButtonSaveWordsActionPerformed.
        jButtonNext.setEnabled(false);
        jButtonNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });
        jButtonNext.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jButtonNextKeyReleased(evt);
            }
        });
        
        jPanelGeneraTeKeys.setBackground(SWConst.DEFAULT_BG);
        // Step 0 starts with the highlight colour BORDER_HI, marking it as the active step. The
        // handlers later move the highlight with getTitledBorderHI and getTitledBorderDefault.
        jPanelGeneraTeKeys.setBorder(javax.swing.BorderFactory.createTitledBorder(null, swi.getMessage("step_0"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Cantarell", 0, 15), SWConst.BORDER_HI)
        );
        
        jLabelKeyCration.setBackground(SWConst.DEFAULT_BG);
        jLabelKeyCration.setForeground(SWConst.TEXT_FG);
        // The same label is reused as the status line for step 0, where it is replaced by the
        // key_generation_ok or key_generation_fail message.
        jLabelKeyCration.setText(swi.getMessage("recover_words_hint"));
        
        jButtonCreateWalletSecure.setBackground(SWConst.BUTTONS_BG);
        jButtonCreateWalletSecure.setForeground(SWConst.TEXT_FG);
        jButtonCreateWalletSecure.setText(SWInt.i().getMessage("key_gen"));
        jButtonCreateWalletSecure.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCreateWalletSecureActionPerformed(evt);
            }
        });
        jButtonCreateWalletSecure.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jButtonCreateWalletSecureKeyReleased(evt);
            }
        });
        
        // Free text area for the recovery words; the step 0 handler reads its whole text and
        // splits it on whitespace, so line breaks and spacing do not matter.
        jTextAreaRecoveryWords.setColumns(20);
        jTextAreaRecoveryWords.setRows(5);
        jScrollPane1.setViewportView(jTextAreaRecoveryWords);
        
        javax.swing.GroupLayout jPanelGeneraTeKeysLayout = new javax.swing.GroupLayout(jPanelGeneraTeKeys);
        jPanelGeneraTeKeys.setLayout(jPanelGeneraTeKeysLayout);
        // The word area gets a fixed preferred width of 554 pixels, with the import button 18
        // pixels to its right and any spare width absorbed after the button.
        jPanelGeneraTeKeysLayout.setHorizontalGroup(
            jPanelGeneraTeKeysLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelGeneraTeKeysLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelGeneraTeKeysLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelKeyCration, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanelGeneraTeKeysLayout.createSequentialGroup()
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 554, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCreateWalletSecure)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanelGeneraTeKeysLayout.setVerticalGroup(
            jPanelGeneraTeKeysLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelGeneraTeKeysLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelKeyCration)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelGeneraTeKeysLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelGeneraTeKeysLayout.createSequentialGroup()
                        .addGap(0, 70, Short.MAX_VALUE)
                        .addComponent(jButtonCreateWalletSecure))
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        
        jPanelSaveCypher.setBackground(SWConst.DEFAULT_BG);
        // Step 1 starts with the plain TEXT_FG title colour, meaning not yet active; a successful
        // import switches it to the highlighted border.
        jPanelSaveCypher.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), swi.getMessage("step_1"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Cantarell", 0, 15), SWConst.TEXT_FG));
        
        jLabelCypher.setBackground(SWConst.DEFAULT_BG);
        jLabelCypher.setForeground(SWConst.TEXT_FG);
        jLabelCypher.setText(swi.getMessage("key_save"));
        
        jButtonSaveWalletSecure.setBackground(SWConst.BUTTONS_BG);
        jButtonSaveWalletSecure.setForeground(SWConst.TEXT_FG);
        jButtonSaveWalletSecure.setText(SWInt.i().getMessage("key_save_where"));
        // Stays disabled until step 0 has filled uwb and set walletPath.
        jButtonSaveWalletSecure.setEnabled(false);
        jButtonSaveWalletSecure.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSaveWalletSecureActionPerformed(evt);
            }
        });
        jButtonSaveWalletSecure.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jButtonSaveWalletSecureKeyReleased(evt);
            }
        });
        
        javax.swing.GroupLayout jPanelSaveCypherLayout = new javax.swing.GroupLayout(jPanelSaveCypher);
        jPanelSaveCypher.setLayout(jPanelSaveCypherLayout);
        jPanelSaveCypherLayout.setHorizontalGroup(
            jPanelSaveCypherLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSaveCypherLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSaveCypherLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelCypher, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelSaveCypherLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButtonSaveWalletSecure)))
                .addContainerGap())
        );
        jPanelSaveCypherLayout.setVerticalGroup(
            jPanelSaveCypherLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSaveCypherLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelCypher)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonSaveWalletSecure)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        
        jPanelSaveWords.setBackground(SWConst.DEFAULT_BG);
        // Step 2 also starts unhighlighted; it becomes the active step only after step 1 writes
        // its file.
        jPanelSaveWords.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), swi.getMessage("step_2"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Cantarell", 0, 15), SWConst.TEXT_FG));
        
        jLabelWords.setBackground(SWConst.DEFAULT_BG);
        jLabelWords.setForeground(SWConst.TEXT_FG);
        jLabelWords.setText(swi.getMessage("words_save"));
        
        jButtonSaveWords.setBackground(SWConst.BUTTONS_BG);
        jButtonSaveWords.setForeground(SWConst.TEXT_FG);
        jButtonSaveWords.setText(SWInt.i().getMessage("words_save_where"));
        // Enabled only after step 1 succeeds, because step 2 reads the wallet at walletPath and
        // writes uwb into the user wallets directory.
        jButtonSaveWords.setEnabled(false);
        jButtonSaveWords.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSaveWordsActionPerformed(evt);
            }
        });
        jButtonSaveWords.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jButtonSaveWordsKeyReleased(evt);
            }
        });
        
        javax.swing.GroupLayout jPanelSaveWordsLayout = new javax.swing.GroupLayout(jPanelSaveWords);
        jPanelSaveWords.setLayout(jPanelSaveWordsLayout);
        jPanelSaveWordsLayout.setHorizontalGroup(
            jPanelSaveWordsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSaveWordsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSaveWordsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelWords, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelSaveWordsLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButtonSaveWords)))
                .addContainerGap())
        );
        jPanelSaveWordsLayout.setVerticalGroup(
            jPanelSaveWordsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSaveWordsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelWords)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonSaveWords)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        
        jButtonAbort.setBackground(SWConst.BUTTONS_BG);
        jButtonAbort.setForeground(SWConst.TEXT_FG);
        jButtonAbort.setText(SWInt.i().getMessage("abort"));
        jButtonAbort.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAbortActionPerformed(evt);
            }
        });
        jButtonAbort.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jButtonAbortKeyReleased(evt);
            }
        });
        
        javax.swing.GroupLayout jPanelOpenWalletLayout = new javax.swing.GroupLayout(jPanelOpenWallet);
        jPanelOpenWallet.setLayout(jPanelOpenWalletLayout);
        // Stacks the hint label, the three step panels and the Abort/Next row in one column. Abort
        // is pinned left and Next right, with a flexible gap between them.
        jPanelOpenWalletLayout.setHorizontalGroup(
            jPanelOpenWalletLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelOpenWalletLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelOpenWalletLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelBeforeProceeding, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanelOpenWalletLayout.createSequentialGroup()
                        .addComponent(jButtonAbort)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonNext))
                    .addComponent(jPanelSaveWords, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelSaveCypher, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelGeneraTeKeys, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The step 0 panel is the only step panel allowed to grow vertically; steps 1 and 2 keep
        // their preferred height.
        jPanelOpenWalletLayout.setVerticalGroup(
            jPanelOpenWalletLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelOpenWalletLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelBeforeProceeding)
                .addGap(18, 18, 18)
                .addComponent(jPanelGeneraTeKeys, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanelSaveCypher, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jPanelSaveWords, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(jPanelOpenWalletLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonAbort)
                    .addComponent(jButtonNext))
                .addContainerGap())
        );
        
        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelIconTakamaka, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelOpenWallet, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelIconTakamaka, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanelOpenWallet, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(12, 12, 12))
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
        
        // Sizes the frame to the preferred sizes computed by the layouts above; nothing sets an
        // explicit frame size.
        pack();
    }// </editor-fold>//GEN-END:initComponents
    
    private void jLabelBeforeProceedingMouseClicked(java.awt.event.MouseEvent evt) {
    }
    
    private void jButtonNextKeyReleased(java.awt.event.KeyEvent evt) {
    }
    
    private void jButtonAbortKeyReleased(java.awt.event.KeyEvent evt) {
        
    }
    
    /**
     * Abort returns to the wallet list without refreshing it. Any files that step 0 already wrote
     * into the default wallet directory are left where they are.
     */
    private void jButtonAbortActionPerformed(java.awt.event.ActionEvent evt) {
        
        SWTracker.i().getListWallets().setVisible(true);
        // The list window is placed at the position stored in SWTracker, so it reappears where
        // this window was opened from.
        SWTracker.i().getListWallets().setLocation(SWTracker.getwPosition());
        dispose();
    }
                                             
    /**
     * Reachable only after step 2 succeeds. The list is refreshed before it is shown again, unlike
     * on Abort, so it reloads its content after the files written by this window.
     */
    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {
        SWTracker.i().getListWallets().doWalletListRefresh();
        SWTracker.i().getListWallets().setVisible(true);
        SWTracker.i().getListWallets().setLocation(SWTracker.getwPosition());
        
        dispose();
    }
                                             
    /**
     * Step 0 handler. It validates the typed words, imports them for the cipher chosen in
     * SWTracker's new-wallet bean, and copies the result to a file with the wallet extension. It
     * then confirms the copy opens with the password before filling uwb and unlocking step 1.
     */
    private void jButtonCreateWalletSecureActionPerformed(java.awt.event.ActionEvent evt) {
        // Disabled at once so a second click cannot start another import while this one runs. The
        // failure branches below turn it back on so the user can correct the words and retry.
        jButtonCreateWalletSecure.setEnabled(false);
        
        
        String typedWords = jTextAreaRecoveryWords.getText();
        // trimToNull turns empty or whitespace-only text into null, which isNullOrBlank then
        // rejects; for example, input made of just spaces and newlines fails here.
        typedWords = StringUtils.trimToNull(typedWords);
        
        if (TkmTextUtils.isNullOrBlank(typedWords)) {
            jButtonCreateWalletSecure.setEnabled(true);
            jLabelKeyCration.setText(swi.getMessage("key_generation_fail"));
        } else {
            
            // Words are split on any run of spaces or newlines.
            List<String> words = Arrays.asList(typedWords.split("\\s+"));
            
            
            // The epoch milliseconds make the name distinct per attempt; at 123456 ms it would
            // read "LOCKED_PERSONAL_123456.userWallet". This string already contains ".userWallet"
            // before WALLET_EXTENSION is appended further down.
            String internalName = "LOCKED_PERSONAL_" + new Date().getTime() + ".userWallet";
            // The password comes from getNwb(), while the cipher and display name below come from
            // getNewWalletBean(). Step 2 rebuilds the same String from getNwb() to decode the key
            // file.
            String password = new String(SWTracker.i().getNwb().getPassword());
            
            Path importedWalletPath = null;
            
            InstanceWalletKeystoreInterface iwk = null;
            
            // Fewer than 25 words never reach the import; the else branch
            // re-enables the button so the user can edit the words and retry.
            if (words.size() >= 25) {
                
                try {
                    
                    try {
                        
                        // Only the two listed ciphers are imported. For any other cipher the
                        // handler returns here, before any file is written.
                        switch (SWTracker.i().getNewWalletBean().getCypher()) {
                            case BCQTESLA_PS_1:
                            case Ed25519BC:
                                // The import receives the word list, the default wallet directory,
                                // the internal name, the cipher and the password. The Path it
                                // returns is the file that is copied just below.
                                importedWalletPath = WalletHelper.importKeyFromWords(words, FileHelper.getDefaultWalletDirectoryPath(), internalName, SWTracker.i().getNewWalletBean().getCypher(), password);
                                break;
                            default:
                                F.rb("NOT IMPLEMENTED");
                                return;
                        }
                        
                    } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException ex) {
                        Log.logStacktrace(Level.SEVERE, ex);
                        jPanelGeneraTeKeys.setBorder(SWConst.getTitledBorderHI(swi.getMessage("step_0")));
                        jButtonCreateWalletSecure.setEnabled(true);
                        return;
                    }
                    
                    
                    // For example, internal name "LOCKED_PERSONAL_123456.userWallet" becomes that
                    // string with WALLET_EXTENSION appended. That combined name is the one later
                    // stored in the bean and used as the file name in step 2.
                    String currentWalletName = internalName + DefaultInitParameters.WALLET_EXTENSION;
                    Path currentWalletPath = Paths.get(FileHelper.getDefaultWalletDirectoryPath().toString(), currentWalletName);
                    
                    // After this copy, walletPath points at the copied file, and the file contents
                    // read into the bean come from it.
                    FileHelper.copy(importedWalletPath, currentWalletPath);
                    
                    // The keystore is opened by internal name and password for the same cipher
                    // used in the import. Failure to open raises UnlockWalletException, which the
                    // outer catch handles.
                    switch (SWTracker.i().getNewWalletBean().getCypher()) {
                        case BCQTESLA_PS_1:
                            iwk = new InstanceWalletKeyStoreBCQTESLAPSSC1(internalName, password);
                            break;
                        case Ed25519BC:
                            iwk = new InstanceWalletKeyStoreBCED25519(internalName, password);
                            break;
                        default:
                            F.rb("NOT IMPLEMENTED");
                            break;
                    }
                    
                    // Built from the same parts as currentWalletPath, so both name the copied
                    // file. It is kept in a field because step 2 needs it after this handler
                    // returns.
                    walletPath = Paths.get(FileHelper.getDefaultWalletDirectoryPath().toString(), internalName + DefaultInitParameters.WALLET_EXTENSION);
                    
                    
                    // iwk stays null only when the cipher matched neither case of the switch
                    // above. In that case the bean is left unfilled and step 1 stays disabled.
                    if (iwk != null) {// wallet unlocked, fill the bean to be saved
                        F.b(walletPath.toString());
                        // The whole text of the copied wallet file is stored in the bean, so the
                        // JSON written in steps 1 and 2 carries the wallet contents and not just a
                        // reference to the file.
                        String encWallet = FileHelper.readStringFromFile(walletPath);
                        // The wallet's mnemonic field is taken from the name entered in the
                        // new-wallet bean.
                        uwb.setWalletmnemonic(SWTracker.i().getNewWalletBean().getName());
                        uwb.setEncryptedWallet(encWallet);
                        uwb.setCypher(SWTracker.i().getNewWalletBean().getCypher());
                        // This is the name with the extension appended, and step 2 uses it as the
                        // file name inside the user wallets directory.
                        uwb.setInternalName(internalName + DefaultInitParameters.WALLET_EXTENSION);
                        uwb.setValid(true);
                        
                        
                        
                        // Success moves the highlight from step 0 to step 1. The import button
                        // stays disabled, so the same words cannot be imported twice from this
                        // window.
                        jButtonSaveWalletSecure.setEnabled(true);
                        jLabelKeyCration.setText(swi.getMessage("key_generation_ok"));
                        jPanelGeneraTeKeys.setBorder(SWConst.getTitledBorderDefault(swi.getMessage("step_0")));
                        jPanelSaveCypher.setBorder(SWConst.getTitledBorderHI(swi.getMessage("step_1")));
                    } else {
                        
                        jLabelKeyCration.setText(swi.getMessage("key_generation_fail"));
                        
                    }
                    
                } catch (FileNotFoundException | UnlockWalletException ex) {
                    Log.logStacktrace(Level.SEVERE, ex);
                    jPanelGeneraTeKeys.setBorder(SWConst.getTitledBorderHI(swi.getMessage("step_0")));
                    
                    jButtonCreateWalletSecure.setEnabled(true);
                    
                } catch (IOException ex) {
                    Log.logStacktrace(Level.SEVERE, ex);
                    jPanelGeneraTeKeys.setBorder(SWConst.getTitledBorderHI(swi.getMessage("step_0")));
                    
                    jButtonCreateWalletSecure.setEnabled(true);
                }
                
                
            } else {// too few recovery words
                jLabelKeyCration.setText(swi.getMessage("key_generation_fail"));
                jPanelGeneraTeKeys.setBorder(SWConst.getTitledBorderHI(swi.getMessage("step_0")));
                jButtonCreateWalletSecure.setEnabled(true);
            }
            
        }
        
    }
                                                     
    private void jButtonCreateWalletSecureKeyReleased(java.awt.event.KeyEvent evt) {
    }
                                                        
    /**
     * Step 1 handler. It asks for a directory, derives a file name ending in ".userWallet" from
     * the selection, and writes uwb as JSON into the selection's parent folder. Only a completed
     * write unlocks step 2.
     */
    private void jButtonSaveWalletSecureActionPerformed(java.awt.event.ActionEvent evt) {
        boolean writed = false;
        
        JFileChooser jfc = new JFileChooser();
        jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // The chooser's return code is passed only to F.b. Whether the handler goes on is decided
        // by the null check on the selection just below.
        int returnVal = jfc.showSaveDialog(this);
        F.b("" + returnVal);
        
        File selectedFile = jfc.getSelectedFile();
        
        if (selectedFile == null) {// dialog cancelled
            return;
        }
        
        // getExtension takes the text after the last dot. For a chosen directory "/data/backup" it
        // is empty, so the target becomes "/data/backup.userWallet", written into "/data" as
        // "backup.userWallet".
        if (!FilenameUtils.getExtension(selectedFile.getName()).equalsIgnoreCase("userWallet")) {
            selectedFile = new File(selectedFile.toString() + ".userWallet");
        }
        
        // getParent is null when the path has no parent component. That case goes to the else
        // branch, which shows an error panel and writes nothing.
        String parent = selectedFile.getParent();
        
        if (!TkmTextUtils.isNullOrBlank(parent)) {// if we have folder
            
            try {
                // Serialized here, after all step 0 fields were set, so the JSON holds the wallet
                // contents, cipher, internal name and validity flag.
                String uwbJson = TkmTextUtils.toJson(uwb);
                
                FileHelper.writeStringToFile(new File(parent).toPath(), selectedFile.getName(), uwbJson, true);
                
                writed = true;
                
                jLabelCypher.setText(swi.getMessage("key_save_fail"));
                
            } catch (Exception e) {
                Log.logStacktrace(Level.SEVERE, e);
                
                
                // The error panel is created later on the event queue with the exception's
                // localized message, and this handler continues straight to the failure label.
                EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        
                        SoftErrorPanel softErrorPanel = new SoftErrorPanel();
                        softErrorPanel.setMessage(e.getLocalizedMessage());
                        softErrorPanel.setVisible(true);
                        
                    }
                });
                
                
                jLabelCypher.setText(swi.getMessage("key_save_fail"));
                
            }
        } else {
            F.rb("path is not a directory");
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    
                    SoftErrorPanel softErrorPanel = new SoftErrorPanel();
                    softErrorPanel.setMessage("path is not a directory");
                    softErrorPanel.setVisible(true);
                    
                }
            });
            // path is not a directory
            jLabelCypher.setText(swi.getMessage("key_save_fail"));
        }
        
        
        // Only a completed write gets here. It turns off this button, shows the success text, and
        // hands the highlight and the enabled button to step 2.
        if (writed) {
            jButtonSaveWalletSecure.setEnabled(false);
            jLabelCypher.setText(swi.getMessage("key_save_ok"));
            jPanelSaveCypher.setBorder(SWConst.getTitledBorderDefault(swi.getMessage("step_1")));
            jPanelSaveWords.setBorder(SWConst.getTitledBorderHI(swi.getMessage("step_2")));
            jButtonSaveWords.setEnabled(true);
            
        }
        
    }
                                                 
    private void jButtonSaveWalletSecureKeyReleased(java.awt.event.KeyEvent evt) {
    }
                                                    
    
    /**
     * Step 2 handler. It needs walletPath from step 0 and the password from getNwb(). It decodes
     * the key file, writes it as JSON to a ".words.txt" file in the chosen folder, then writes uwb
     * into the user wallets directory. Both writes share one try block: if the second fails, the
     * first file already exists but writed stays false, and the step can be repeated.
     */
    private void jButtonSaveWordsActionPerformed(java.awt.event.ActionEvent evt) {
        boolean writed = false;
        
        
        JFileChooser jfc = new JFileChooser();
        jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int returnVal = jfc.showSaveDialog(this);
        F.b("" + returnVal);
        File selectedFile = jfc.getSelectedFile();
        
        if (selectedFile == null) {// dialog cancelled
            return;
        }
        
        // The whole suffix is compared without case. "keys" becomes "keys.words.txt", while
        // "keys.WORDS.TXT" is kept unchanged.
        if (!StringUtils.endsWithIgnoreCase(selectedFile.getName(), ".words.txt")) {
            selectedFile = new File(selectedFile.toString() + ".words.txt");
        }
        
        String parent = selectedFile.getParent();
        
        if (!TkmTextUtils.isNullOrBlank(parent)) {// if we have folder
            
            try {
                String password = new String(SWTracker.i().getNwb().getPassword());
                // Reads the wallet file written in step 0 with the same password used for the
                // import. A wrong password or a missing file ends up in the catch below, before
                // anything is written.
                KeyBean kb = WalletHelper.readKeyFile(walletPath, password);
                String recoveryJson = TkmTextUtils.toJson(kb);
                
                
                // The KeyBean JSON goes into the parent of the selection, under the adjusted name,
                // just as in step 1.
                FileHelper.writeStringToFile(new File(parent).toPath(), selectedFile.getName(), recoveryJson, true);
                
                String uwbJson = TkmTextUtils.toJson(uwb);
                
                // The file name comes from uwb.getInternalName(), which is the name with the
                // wallet extension set in step 0. This is the only write into the user wallets
                // directory in this window.
                FileHelper.writeStringToFile(FileHelper.getUserWalletsDirectoryPath(), uwb.getInternalName(), uwbJson, false);
                
                writed = true;
                
                jLabelWords.setText(swi.getMessage("words_save_fail"));
                
            } catch (Exception e) {
                Log.logStacktrace(Level.SEVERE, e);
                // As in step 1, the error panel appears later on the event queue, and the label is
                // set to the failure message right away.
                EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        
                        SoftErrorPanel softErrorPanel = new SoftErrorPanel();
                        softErrorPanel.setMessage(e.getLocalizedMessage());
                        softErrorPanel.setVisible(true);
                        
                    }
                });
                
                jLabelWords.setText(swi.getMessage("words_save_fail"));
            }
        } else {
            F.rb("path is not a directory");
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    
                    SoftErrorPanel softErrorPanel = new SoftErrorPanel();
                    softErrorPanel.setMessage("path is not a directory");
                    softErrorPanel.setVisible(true);
                    
                }
            });
            // path is not a directory
            jLabelWords.setText(swi.getMessage("words_save_fail"));
        }
        
        
        
        // On success both save buttons are turned off and Next is enabled, so the only ways out
        // are Next or Abort.
        if (writed) {
            jButtonSaveWalletSecure.setEnabled(false);
            jLabelWords.setText(swi.getMessage("words_save_ok"));
            
            jPanelSaveWords.setBorder(SWConst.getTitledBorderDefault(swi.getMessage("step_2")));
            jButtonSaveWords.setEnabled(false);
            jButtonNext.setEnabled(true);
        }
    }
                                              
    private void jButtonSaveWordsKeyReleased(java.awt.event.KeyEvent evt) {
        
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info
            : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(RecoverWallet.class.getName()).log(java.util.logging.Level.SEVERE, null,
                    ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(RecoverWallet.class.getName()).log(java.util.logging.Level.SEVERE, null,
                    ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(RecoverWallet.class.getName()).log(java.util.logging.Level.SEVERE, null,
                    ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(RecoverWallet.class.getName()).log(java.util.logging.Level.SEVERE, null,
                    ex);
        }
        
        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Run this way, nothing sets up the new-wallet state the handlers read from
                // SWTracker.
                new RecoverWallet().setVisible(true);
            }
        });
    }
    
    private javax.swing.JButton jButtonAbort;
    private javax.swing.JButton jButtonCreateWalletSecure;
    private javax.swing.JButton jButtonNext;
    private javax.swing.JButton jButtonSaveWalletSecure;
    private javax.swing.JButton jButtonSaveWords;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelBeforeProceeding;
    private javax.swing.JLabel jLabelCypher;
    private javax.swing.JLabel jLabelKeyCration;
    private javax.swing.JLabel jLabelWords;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanelGeneraTeKeys;
    private javax.swing.JPanel jPanelIconTakamaka;
    private javax.swing.JPanel jPanelOpenWallet;
    private javax.swing.JPanel jPanelSaveCypher;
    private javax.swing.JPanel jPanelSaveWords;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextAreaRecoveryWords;
    // End of variables declaration//GEN-END:variables
}
