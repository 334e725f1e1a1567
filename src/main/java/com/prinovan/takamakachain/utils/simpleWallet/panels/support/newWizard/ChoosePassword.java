/*
 * Collects the password for a new wallet in two fields, checks it and stores it in the new-wallet
 * bean held by SWTracker, then hands off to the cipher-choice screen. Each key release in the
 * first field checks that the entry has at least 8 characters and records the result in
 * passwordOk. Each key release in the second field compares both fields; if they match and
 * passwordOk is true, it saves the password and enables Next and Recover together. Next and
 * Recover both open ChooseCypher and differ only in the recover flag they set on the bean. Abort
 * shows the wallet list again and disposes this frame.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support.newWizard;

import com.prinovan.takamakachain.utils.simpleWallet.SWConst;
import com.prinovan.takamakachain.utils.simpleWallet.SWInt;
import com.prinovan.takamakachain.utils.simpleWallet.SWTracker;

import java.awt.Color;
import java.awt.Point;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * Questa schermata serve a scegliere la password e chiede di rinserirla
 */
public class ChoosePassword extends javax.swing.JFrame {

    // In questo panel popoliamo SWTracker.i().getNewWalletBean().getPassword()
    SWInt swi = SWInt.i();

    Path wallet = null;
    
    /**
     * Written only by the first-field key handler and read only by the second-field handler, so
     * the second field can enable the buttons only after the first field has passed the
     * 8-character check on its latest key release.
     */
    private boolean passwordOk  = false; // fa solo per ricordare se la password rispetta prima le condizioni necessarie allo status verde
    
    /**
     * Creates new form ChoosePassword
     */
    public ChoosePassword() {
        // Builds and lays out every component; Next and Recover come out of here disabled, so the
        // frame can be shown before any password is typed.
        initComponents();
    }
    public static final Object FLOCK = new Object();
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
        jLabelChoosePassword = new javax.swing.JLabel();
        jButtonAbort = new javax.swing.JButton();
        jButtonNext = new javax.swing.JButton();
        jPasswordFieldSecond = new javax.swing.JPasswordField();
        jLabelRetypePassword = new javax.swing.JLabel();
        jPasswordFieldFirst = new javax.swing.JPasswordField();
        jPanel1 = new javax.swing.JPanel();
        jLabelPasswordHint = new javax.swing.JLabel();
        jButtonRecover = new javax.swing.JButton();

        // With DO_NOTHING_ON_CLOSE the window's close button has no effect, so this frame is
        // closed only through the dispose calls in the Abort, Next and Recover handlers.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        setBackground(SWConst.DEFAULT_BG);
        setIconImage(SWInt.i().getIconImage());

        jPanel2.setBackground(SWConst.DEFAULT_BG);

        jPanelIconTakamaka.setBackground(SWConst.DEFAULT_BG);

        // The logo is loaded from the classpath root, so the image must be packaged at that exact
        // resource path for the label to get its icon.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/TAKAMAKA bianco small.png"))); // NOI18N
        jLabel1.setAlignmentY(0.0F);
        jLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel1.setIconTextGap(0);
        jPanelIconTakamaka.add(jLabel1);

        jPanelOpenWallet.setBackground(SWConst.DEFAULT_BG);

        jLabelChoosePassword.setBackground(SWConst.DEFAULT_BG);
        jLabelChoosePassword.setForeground(SWConst.TEXT_FG);
        jLabelChoosePassword.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Visible texts are looked up by key through swi.getMessage, so changing a label means
        // changing the message source, not this code.
        jLabelChoosePassword.setText(swi.getMessage("choose_password"));
        jLabelChoosePassword.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelChoosePasswordMouseClicked(evt);
            }
        });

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

        jButtonNext.setBackground(SWConst.BUTTONS_BG);
        jButtonNext.setForeground(SWConst.TEXT_FG);
        jButtonNext.setText(SWInt.i().getMessage("create_new_wallet"));
        // Starts disabled; only enableNext turns it on, and that happens only from the
        // second-field handler once both fields match and the first passed the length check.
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

        jPasswordFieldSecond.setSelectedTextColor(SWConst.TEXT_FG);
        // Enter in this field fires actionPerformed, which forwards to the Next button.
        jPasswordFieldSecond.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jPasswordFieldSecondActionPerformed(evt);
            }
        });
        // Validation runs on key release, after the typed character is already in the field, so
        // getPassword in the handler sees the current content.
        jPasswordFieldSecond.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jPasswordFieldSecondKeyReleased(evt);
            }
        });

        jLabelRetypePassword.setBackground(SWConst.DEFAULT_BG);
        jLabelRetypePassword.setForeground(SWConst.TEXT_FG);
        jLabelRetypePassword.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelRetypePassword.setText(swi.getMessage("retype_password"));
        jLabelRetypePassword.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelRetypePasswordMouseClicked(evt);
            }
        });

        jPasswordFieldFirst.setSelectedTextColor(SWConst.TEXT_FG);
        jPasswordFieldFirst.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jPasswordFieldFirstActionPerformed(evt);
            }
        });
        // Each release in the first field re-runs the length check and can undo an earlier enabled
        // state.
        jPasswordFieldFirst.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jPasswordFieldFirstKeyReleased(evt);
            }
        });

        jPanel1.setBackground(SWConst.DEFAULT_BG);

        // This label is the only place where status messages are shown: null, short, mismatch, or
        // ok. It is blank while the first field is valid and no other message applies.
        jLabelPasswordHint.setBackground(SWConst.TEXT_FG);
        jLabelPasswordHint.setForeground(SWConst.TEXT_FG);
        jLabelPasswordHint.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabelPasswordHint, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabelPasswordHint, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        jButtonRecover.setBackground(SWConst.BUTTONS_BG);
        jButtonRecover.setForeground(SWConst.TEXT_FG);
        jButtonRecover.setText(SWInt.i().getMessage("recover_words"));
        // Disabled at start like Next; the two buttons are always switched together by enableNext
        // and disableNext.
        jButtonRecover.setEnabled(false);
        jButtonRecover.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRecoverActionPerformed(evt);
            }
        });
        jButtonRecover.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jButtonRecoverKeyReleased(evt);
            }
        });

        javax.swing.GroupLayout jPanelOpenWalletLayout = new javax.swing.GroupLayout(jPanelOpenWallet);
        jPanelOpenWallet.setLayout(jPanelOpenWalletLayout);
        // The flexible gap after Abort pushes it to the left edge, while Recover and Next sit
        // together on the right. The password fields and the hint panel stretch to the full width.
        jPanelOpenWalletLayout.setHorizontalGroup(
            jPanelOpenWalletLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelOpenWalletLayout.createSequentialGroup()
                .addComponent(jButtonAbort)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonRecover)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonNext))
            .addComponent(jLabelRetypePassword, javax.swing.GroupLayout.DEFAULT_SIZE, 486, Short.MAX_VALUE)
            .addGroup(jPanelOpenWalletLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelChoosePassword, javax.swing.GroupLayout.DEFAULT_SIZE, 474, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jPasswordFieldSecond)
            .addComponent(jPasswordFieldFirst)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Top to bottom: prompt, first field, retype prompt, second field, hint panel, then the
        // button row. The button row is pushed to the bottom by the flexible gap and aligned on
        // text baselines.
        jPanelOpenWalletLayout.setVerticalGroup(
            jPanelOpenWalletLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelOpenWalletLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelChoosePassword)
                .addGap(18, 18, 18)
                .addComponent(jPasswordFieldFirst, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabelRetypePassword)
                .addGap(18, 18, 18)
                .addComponent(jPasswordFieldSecond, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanelOpenWalletLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonAbort)
                    .addComponent(jButtonNext)
                    .addComponent(jButtonRecover))
                .addContainerGap())
        );

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelOpenWallet, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelIconTakamaka, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 486, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The logo panel keeps its preferred height, and the form panel below it takes all
        // remaining vertical space.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelIconTakamaka, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jPanelOpenWallet, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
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

        // pack sizes the frame from the preferred sizes set in the layouts above, so the 486 and
        // 474 minimum widths decide the starting width.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty handlers are attached by the listeners above; they can be filled in without touching
     * the listener wiring.
     */
    private void jLabelChoosePasswordMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelChoosePasswordMouseClicked
    }//GEN-LAST:event_jLabelChoosePasswordMouseClicked

    private void jButtonNextKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jButtonNextKeyReleased
    }//GEN-LAST:event_jButtonNextKeyReleased

    private void jButtonAbortKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jButtonAbortKeyReleased
    }//GEN-LAST:event_jButtonAbortKeyReleased

    /**
     * Shows the wallet list frame that SWTracker holds, at the position SWTracker.getwPosition
     * returns, before disposing this frame. The bean is not changed on this path.
     */
    private void jButtonAbortActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAbortActionPerformed
        // torno alla schermata con le liste dei wallet
        SWTracker.i().getListWallets().setVisible(true);
        SWTracker.i().getListWallets().setLocation(SWTracker.getwPosition());
        this.dispose();
    }//GEN-LAST:event_jButtonAbortActionPerformed

    /**
     * The center is taken before setVisible(false) so that it is computed from this frame while it
     * is still on screen. It is then passed to SWTracker.setLocationRecordPosition together with
     * the new ChooseCypher frame.
     */
    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed

        // ottengo il centro di questa schermata
        Point locationOnScreen = SWTracker.getCenter(this);

        // recover false marks this path as plain creation; jButtonRecoverActionPerformed differs
        // only by setting it to true.
        SWTracker.i().getNewWalletBean().setRecover(false);

        this.setVisible(false);
        
        // ChooseCypher is built in a later event-queue task, after this handler has finished and
        // this frame has been disposed; locationOnScreen is captured by the anonymous Runnable,
        // which is why it is never reassigned.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                ChooseCypher chooseCypher = new ChooseCypher();
                SWTracker.setLocationRecordPosition(locationOnScreen, chooseCypher);
            }
        });

        this.dispose();

    }//GEN-LAST:event_jButtonNextActionPerformed

    private void jLabelRetypePasswordMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelRetypePasswordMouseClicked
    }//GEN-LAST:event_jLabelRetypePasswordMouseClicked

    /**
     * Compares the fields on every key release in the retype field. For example, first "abcdefgh"
     * and second "abcdefg" differ in length, so compare is non-zero: the buttons are disabled, the
     * field turns red and the mismatch message is shown. Typing the final "h" makes them equal,
     * and the password is stored only if passwordOk is true.
     */
    private void jPasswordFieldSecondKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jPasswordFieldSecondKeyReleased

        char[] passwordSecond = jPasswordFieldSecond.getPassword();
        char[] passwordFirst = jPasswordFieldFirst.getPassword();

        // le due password coincidono
        if (Arrays.compare(passwordFirst, passwordSecond) == 0) {
            // A match clears the red background even if passwordOk is false; in that case the
            // buttons stay as they were and the hint keeps the short or null message.
            jPasswordFieldSecond.setBackground(Color.WHITE);

            // se la password comincia ad essere valida
            if (passwordOk) {

                // The bean gets the first field's array; it is stored only on this path, so
                // whatever the bean holds comes from the last key release in the second field that
                // found a match with passwordOk true.
                SWTracker.i().getNewWalletBean().setPassword(passwordFirst);

                // allora abilito il prossimo pulsante
                enableNext();

                jLabelPasswordHint.setText(swi.getMessage("ok"));
            }

        } else {
            disableNext();
            jLabelPasswordHint.setText(swi.getMessage("not_matching_password"));
            jPasswordFieldSecond.setBackground(Color.RED);

        }

    }//GEN-LAST:event_jPasswordFieldSecondKeyReleased

    /**
     * Next and Recover are enabled together because both continue to the same next screen; only
     * the recover flag on the bean differs.
     */
    public void enableNext() {
        jButtonNext.setEnabled(true);
        jButtonRecover.setEnabled(true);
    }

    public void disableNext() {
        jButtonNext.setEnabled(false);
        jButtonRecover.setEnabled(false);
    }

    /**
     * Checks only the first field's length. It never enables the buttons itself: it only clears
     * the error state and sets passwordOk, and leaves enabling to the second field's handler.
     */
    private void jPasswordFieldFirstKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jPasswordFieldFirstKeyReleased

        char[] passwordFirst = jPasswordFieldFirst.getPassword();

        // NB: se 'passwordFirst' è null allora disabilito il prossimo
        if (passwordFirst == null) {
            disableNext();
            jLabelPasswordHint.setText(swi.getMessage("null_password"));
            jPasswordFieldFirst.setBackground(Color.RED);
            passwordOk = false;

            // se la password è più corta di 8 caratteri
        } else if (passwordFirst.length < 8) {
            disableNext();
            jLabelPasswordHint.setText(swi.getMessage("short_password"));
            jPasswordFieldFirst.setBackground(Color.RED);
            passwordOk = false;

            // se la password è valida allora comincia la verifica (secondo step)
        } else {
            jPasswordFieldFirst.setBackground(Color.WHITE);
            passwordOk = true;
            // The hint is cleared even if the fields no longer match, so after editing the first
            // field the mismatch message shows again only after the next key release in the second
            // field.
            jLabelPasswordHint.setText("");
            // se la prima password non coincide più con la seconda, il prossimo va ridisabilitato
            if (Arrays.compare(passwordFirst, jPasswordFieldSecond.getPassword()) != 0) {
                // When the fields still match, nothing is changed here, so the button state left
                // by the second-field handler stays in place.
                disableNext();
            }
        }

    }//GEN-LAST:event_jPasswordFieldFirstKeyReleased

    private void jPasswordFieldFirstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jPasswordFieldFirstActionPerformed
        // doClick does not fire the action while the button is disabled, so pressing Enter moves
        // on only after the checks have enabled Next.
        jButtonNext.doClick();
    }//GEN-LAST:event_jPasswordFieldFirstActionPerformed

    private void jPasswordFieldSecondActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jPasswordFieldSecondActionPerformed
        // Enter in the retype field behaves exactly like Enter in the first field.
        jButtonNext.doClick();
    }//GEN-LAST:event_jPasswordFieldSecondActionPerformed

    /**
     * Same sequence as jButtonNextActionPerformed: take the center, set the flag, hide, open
     * ChooseCypher later on the event queue, dispose. The only difference is that recover is set
     * to true.
     */
    private void jButtonRecoverActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRecoverActionPerformed
        // ottengo il centro di questa schermata
        Point locationOnScreen = SWTracker.getCenter(this);

        // The recover flag on the bean is what tells the later screens which of the two paths was
        // taken.
        SWTracker.i().getNewWalletBean().setRecover(true);

        this.setVisible(false);
        
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                ChooseCypher chooseCypher = new ChooseCypher();
                SWTracker.setLocationRecordPosition(locationOnScreen, chooseCypher);
            }
        });

        this.dispose();

    }//GEN-LAST:event_jButtonRecoverActionPerformed

    /**
     * Empty handler for key releases on the Recover button.
     */
    private void jButtonRecoverKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jButtonRecoverKeyReleased
    }//GEN-LAST:event_jButtonRecoverKeyReleased

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Looks for the Nimbus look and feel by name and stops at the first match. If none is
            // installed, the loop ends and the default look and feel stays in place.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each failure type is logged at SEVERE and startup goes on with the current look and
            // feel, so the form is still shown.
            java.util.logging.Logger.getLogger(ChoosePassword.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(ChoosePassword.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(ChoosePassword.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(ChoosePassword.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The frame is created and shown in an event-queue task, so its components are
                // built on the event dispatch thread.
                new ChoosePassword().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonAbort;
    /**
     * Next and Recover are enabled and disabled only as a pair, through enableNext and
     * disableNext.
     */
    private javax.swing.JButton jButtonNext;
    private javax.swing.JButton jButtonRecover;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelChoosePassword;
    /**
     * The only status output of the form; it is set from both key handlers.
     */
    private javax.swing.JLabel jLabelPasswordHint;
    private javax.swing.JLabel jLabelRetypePassword;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanelIconTakamaka;
    private javax.swing.JPanel jPanelOpenWallet;
    /**
     * Its content is read again on each key release in either field, since both handlers call
     * getPassword on both fields rather than caching them.
     */
    private javax.swing.JPasswordField jPasswordFieldFirst;
    private javax.swing.JPasswordField jPasswordFieldSecond;
    // End of variables declaration//GEN-END:variables

}
