/*
 * Shows the wallet-naming step of a new-wallet wizard as a Swing frame. The constructor builds the
 * components, then prepares the project files and, if that fails, shows a critical error window
 * instead of throwing. Key events in the text field keep the Next button enabled only for
 * non-blank text and copy that text into the shared new-wallet bean held by SWTracker. Pressing
 * Enter in the field clicks Next when it is enabled. Next stores the name, disposes this frame and
 * queues the password step at this frame's centre, while Abort brings the wallet list back at its
 * recorded position.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support.newWizard;

import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.simpleWallet.SWConst;
import com.prinovan.takamakachain.utils.simpleWallet.SWInt;
import com.prinovan.takamakachain.utils.simpleWallet.SWTracker;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.CriticalErrorPanel;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIManager;

/**
 * The close box is set to do nothing, so in the shown code the frame is disposed only through
 * Abort or Next.
 */
public class ChooseName extends javax.swing.JFrame
{
    /**
     * Singleton used here for localized text; some labels call SWInt.i() directly instead, which
     * reaches the same instance.
     */
    SWInt swi = SWInt.i();
    Path wallet= null;

    // guards the wallet name updates done while typing
    public static final Object FLOCK = new Object();
    
    /**
     * Components are built before the file setup, so the frame is complete even when that setup
     * fails; callers always get a usable frame back because the IOException is logged and handled
     * here, not rethrown.
     */
    public ChooseName()
    {
        initComponents();
        try
        {
            FileHelper.initProjectFiles();
        }
        catch (java.io.IOException ex)
        {
            Log.logStacktrace(Level.SEVERE,ex);
            
            // The error panel is created later on the event dispatch thread rather than inside the
            // constructor; ex can be captured by the anonymous Runnable because it is effectively
            // final.
            EventQueue.invokeLater(new Runnable()
            {
                public void run()
                {
                    CriticalErrorPanel criticalErrorPanel = new CriticalErrorPanel();
                    criticalErrorPanel.setMessage(ex.toString());
                    criticalErrorPanel.setVisible(true);
                }
            });
        }
    }

    /**
     * Places the icon panel above a form panel holding the prompt label, the name field and an
     * Abort/Next row, then packs the frame to its preferred size.
     */
    private void initComponents()
    {

        jPanel2 = new javax.swing.JPanel();
        jPanelIconTakamaka = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanelOpenWallet = new javax.swing.JPanel();
        jLabelChooseWalletName = new javax.swing.JLabel();
        jButtonAbort = new javax.swing.JButton();
        jTextFieldWalletName = new javax.swing.JTextField();
        jButtonNextAcceptName = new javax.swing.JButton();

        // Makes the window's close box ignored, so the wizard cannot be left without choosing
        // Abort or Next.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setBackground(SWConst.DEFAULT_BG);
        setIconImage(SWInt.i().getIconImage());

        jPanel2.setBackground(SWConst.DEFAULT_BG);

        jPanelIconTakamaka.setBackground(SWConst.DEFAULT_BG);

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/TAKAMAKA bianco small.png"))); // NOI18N
        jLabel1.setAlignmentY(0.0F);
        jLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel1.setIconTextGap(0);
        jPanelIconTakamaka.add(jLabel1);

        jPanelOpenWallet.setBackground(SWConst.DEFAULT_BG);

        jLabelChooseWalletName.setBackground(SWConst.DEFAULT_BG);
        jLabelChooseWalletName.setForeground(SWConst.TEXT_FG);
        jLabelChooseWalletName.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelChooseWalletName.setText(swi.getMessage("choose_name")); // NOI18N
        jLabelChooseWalletName.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                jLabelChooseWalletNameMouseClicked(evt);
            }
        });

        jButtonAbort.setBackground(SWConst.BUTTONS_BG);
        jButtonAbort.setForeground(SWConst.TEXT_FG);
        jButtonAbort.setText(SWInt.i().getMessage("abort")); // NOI18N
        jButtonAbort.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonAbortActionPerformed(evt);
            }
        });
        jButtonAbort.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
                jButtonAbortKeyReleased(evt);
            }
        });

        // A JTextField fires its action event when Enter is pressed, which is routed to the
        // handler that can click Next.
        jTextFieldWalletName.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jTextFieldWalletNameActionPerformed(evt);
            }
        });
        // Both keyTyped and keyReleased run the same validation, because keyTyped sees the text
        // before the new character lands and keyReleased sees it after.
        jTextFieldWalletName.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
                jTextFieldWalletNameKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt)
            {
                jTextFieldWalletNameKeyTyped(evt);
            }
        });

        jButtonNextAcceptName.setBackground(SWConst.BUTTONS_BG);
        jButtonNextAcceptName.setForeground(SWConst.TEXT_FG);
        jButtonNextAcceptName.setText(SWInt.i().getMessage("next")); // NOI18N
        // Next starts disabled and is enabled only after a key event in the field finds text that
        // passes the blank check.
        jButtonNextAcceptName.setEnabled(false);
        jButtonNextAcceptName.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonNextAcceptNameActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelOpenWalletLayout = new javax.swing.GroupLayout(jPanelOpenWallet);
        jPanelOpenWallet.setLayout(jPanelOpenWalletLayout);
        // The label fills the width between container gaps, a stretchable gap pushes Abort and
        // Next to opposite edges, and the text field spans the full width.
        jPanelOpenWalletLayout.setHorizontalGroup(
            jPanelOpenWalletLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelOpenWalletLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelChooseWalletName, javax.swing.GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(jPanelOpenWalletLayout.createSequentialGroup()
                .addComponent(jButtonAbort)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonNextAcceptName))
            .addComponent(jTextFieldWalletName)
        );
        // The vertical order is label, a larger unrelated gap, the field at its preferred height,
        // an 18-pixel gap, then both buttons aligned on their text baseline; the final gap absorbs
        // any extra height.
        jPanelOpenWalletLayout.setVerticalGroup(
            jPanelOpenWalletLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelOpenWalletLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelChooseWalletName)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jTextFieldWalletName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(jPanelOpenWalletLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonAbort)
                    .addComponent(jButtonNextAcceptName))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelOpenWallet, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelIconTakamaka, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 433, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The stretchable gap between the icon and the form pushes the form to the bottom when the
        // frame is taller than its preferred size.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelIconTakamaka, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanelOpenWallet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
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

        pack();
    }

    private void jLabelChooseWalletNameMouseClicked(java.awt.event.MouseEvent evt) {
    }

    private void jButtonAbortKeyReleased(KeyEvent evt) {
    }

    /**
     * Shows the wallet list frame again and moves it to the position SWTracker returns from
     * getwPosition, then disposes this frame; the name already copied into the bean by typing is
     * left as it is.
     */
    private void jButtonAbortActionPerformed(java.awt.event.ActionEvent evt) {
        SWTracker.i().getListWallets().setVisible(true);
        SWTracker.i().getListWallets().setLocation(SWTracker.getwPosition());
        this.dispose();
    }

    /**
     * Re-runs the check once the key's character is in the field. Typing "a" into an empty field
     * shows why: keyTyped still reads "" and disables Next, then keyReleased reads "a" and enables
     * it.
     */
    private void jTextFieldWalletNameKeyReleased(java.awt.event.KeyEvent evt) {
        jTextFieldWalletNameKeyTyped(evt);
    }

    private void jButtonNextAcceptNameActionPerformed(java.awt.event.ActionEvent evt) {
        // The centre is taken while the frame is still shown and is stored in a final local so the
        // queued Runnable can use it after this frame is gone.
        final Point locationOnScreen = SWTracker.getCenter(this);
            
        setVisible(false);
        
        // STORE THE NAME OF THE NEW WALLET
        SWTracker.i().getNewWalletBean().setName(jTextFieldWalletName.getText());

        // The password frame is built on a later event-queue turn, while dispose below runs first
        // and releases this frame before that happens.
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                // PROCEED TO CHOOSE THE PASSWORD
                ChoosePassword choosePassword = new ChoosePassword();
                SWTracker.setLocationRecordPosition(locationOnScreen, choosePassword);
            }
        });

        this.dispose();
    }

    /**
     * All work runs while holding FLOCK, which is static and therefore shared by every ChooseName
     * instance. Text rejected by TkmTextUtils.isNullOrBlank disables Next; other text is saved and
     * enables it.
     */
    private void jTextFieldWalletNameKeyTyped(java.awt.event.KeyEvent evt) {
        // keyTyped is delivered before the typed character reaches the field, so getText() here
        // returns the text as it was before this key; keyReleased checks the field again after it.
        synchronized (FLOCK)
        {
            if (TkmTextUtils.isNullOrBlank(jTextFieldWalletName.getText()))
            {
                jButtonNextAcceptName.setEnabled(false);
            }
            else
            {
                if (jTextFieldWalletName.getText().length() <= 0)
                {
                    F.b("ZERO SIZE NAME");
                    jButtonNextAcceptName.setEnabled(false);
                }
                else
                {
                    if (jTextFieldWalletName.getText().length() > 0)
                    {
                        // Accepted text is saved on every qualifying key, so the bean follows the
                        // field. Text rejected as blank leaves the previously stored name in the
                        // bean, but Next is then disabled, so it cannot move forward with that
                        // name.
                        String wName = jTextFieldWalletName.getText();
                        SWTracker.i().getNewWalletBean().setName(wName);
                        jButtonNextAcceptName.setEnabled(true);
                        super.repaint();
                    }
                    else
                    {
                        F.b("ZERO SIZE NAME");
                        jButtonNextAcceptName.setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * doClick runs Next's action listener, so Enter follows the same path as clicking and stores
     * the name and opens the password step only when the button is enabled.
     */
    private void jTextFieldWalletNameActionPerformed(java.awt.event.ActionEvent evt) {
        if (jButtonNextAcceptName.isEnabled())
        {
            jButtonNextAcceptName.doClick();
        }
    }

  
    /**
     * Standalone start-up for this frame. It switches to the Nimbus look and feel when it is
     * installed and keeps the default otherwise. Each failure to set it is logged and start-up
     * continues, and the frame is then created and shown on the event dispatch thread.
     */
    public static void main(String args[]) {
        try
        {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
            {
                if ("Nimbus".equals(info.getName()))
                {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        }
        catch (ClassNotFoundException ex)
        {
            Logger.getLogger(ChooseName.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (InstantiationException ex)
        {
            Logger.getLogger(ChooseName.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (IllegalAccessException ex)
        {
            Logger.getLogger(ChooseName.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (javax.swing.UnsupportedLookAndFeelException ex)
        {
            Logger.getLogger(ChooseName.class.getName()).log(Level.SEVERE, null, ex);
        }

        java.awt.EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                new ChooseName().setVisible(true);
            }
        });
    }
    /**
     * These fields are assigned only in initComponents and stay null until it runs, which is why
     * the constructor calls it before anything else touches them.
     */
    private javax.swing.JButton jButtonAbort;
    private javax.swing.JButton jButtonNextAcceptName;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelChooseWalletName;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanelIconTakamaka;
    private javax.swing.JPanel jPanelOpenWallet;
    private javax.swing.JTextField jTextFieldWalletName;
                     
}
