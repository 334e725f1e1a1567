/*
 * A Swing window that checks an address typed or pasted by the user and then asks the network for
 * that address's balance, showing green and red balances, frozen amounts and penalty slots. The
 * constructor fills the address area with the wallet's current public key and clicks Verify.
 * Verify decides what the text is from its trimmed length, or tries it as a hex-encoded JSON
 * bookmark, and enables View Balance when the text is accepted. View Balance sends an endpoint
 * request with this frame as the AsyncActionInterface callback, and executeSuccess or
 * executeFailure then fills or clears the value labels. Verify writes the address type and
 * bookmark into the tracker's shared GUI transaction bean, and any keystroke or paste disables
 * View Balance until Verify runs again.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

import com.prinovan.takamakachain.exceptions.wallet.WalletException;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.networking.AsyncActionInterface;
import com.prinovan.takamakachain.utils.networking.BookmarkBean;
import com.prinovan.takamakachain.utils.networking.PostSender;
import com.prinovan.takamakachain.utils.simpleWallet.SWConst;
import com.prinovan.takamakachain.utils.simpleWallet.SWInt;
import com.prinovan.takamakachain.utils.simpleWallet.SWTracker;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.ApiBalanceBean;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.identicon.IdentiColorHelper;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmSignUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class ViewBalance extends javax.swing.JFrame implements AsyncActionInterface {

    /**
     * Source of every localized caption, hint and error text in this window. Each text is fetched
     * by key through getMessage, so changing a key passed here changes what the user sees.
     */
    SWInt swi = SWInt.i();

    Path wallet = null;

    /**
     * Icon the identicon label starts with, taken in the constructor once initComponents has set
     * the logo. Verify puts it back before each check so that an avatar from an earlier address
     * never stays on screen. It is also handed to PostSender on the bookmark path.
     */
    Icon defaultIcon = null;

    public static final Object FLOCK = new Object();

    /**
     * Creates new form ViewBalance
     */
    public ViewBalance() {
        // initComponents has to run first, because every component field used below is null until
        // it has built the form.
        initComponents();
        // View Balance stays off until the Verify handler accepts the text in the address area.
        jButtonViewBalance.setEnabled(false);
        jLabelAddressHint.setText(swi.getMessage("input_address_verify_hint"));
        // This must come after initComponents. Taken earlier, the label would have no icon yet and
        // defaultIcon would stay null.
        defaultIcon = jLabelIdenticon.getIcon();
        // The progress bar is shown only while a verify or balance request is running, so it
        // starts hidden.
        jProgressBarVerify.setVisible(false);
        // The balance and penalty panels get localized titled borders here, not in initComponents,
        // so their titles come from the message source.
        jPanelBalance.setBorder(SWConst.getTitledBorderDefault(swi.getMessage("balance")));
        jPanelPenalties.setBorder(SWConst.getTitledBorderDefault(swi.getMessage("penalty")));
        try {
            // Fills the address area with the public key of the wallet's current address in URL64
            // form, so the window opens on the user's own address.
            jTextAreaAddress.setText(SWTracker.i().getIwk().getPublicKeyAtIndexURL64(SWTracker.i().getCurrentAddressNumber()));
            // Runs the Verify handler straight away on the prefilled text, so the type hint,
            // identicon and View Balance state are ready when the window opens. It has to follow
            // the setText above, because Verify reads the text area.
            jButtonVerify.doClick();
        } catch (WalletException ex) {
            // If the wallet cannot supply the key, the error is logged, the address area stays
            // empty and Verify is not clicked. The user can still type or paste an address.
            Logger.getLogger(ViewBalance.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Builds the component tree. A root panel holds the logo panel above a form panel, and the
     * form stacks the address caption, a wrapping text area, the hint line, a scrollable panel
     * with type, bookmark and hash rows, the balance panel, the penalty panel and a bottom row of
     * buttons with the progress bar. Every value label starts as a single space and is filled
     * later by Verify or by the balance callbacks.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jPanelIconTakamaka = new javax.swing.JPanel();
        jLabelIdenticon = new javax.swing.JLabel();
        jPanelOpenWallet = new javax.swing.JPanel();
        jLabelAddress = new javax.swing.JLabel();
        jButtonAbort = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextAreaAddress = new javax.swing.JTextArea();
        jLabelAddressHint = new javax.swing.JLabel();
        jProgressBarVerify = new javax.swing.JProgressBar();
        jScrollPane2 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        jLabelType = new javax.swing.JLabel();
        jLabelTypeHint = new javax.swing.JLabel();
        jLabelBookmark = new javax.swing.JLabel();
        jLabelBookmarkHint = new javax.swing.JLabel();
        jLabelHash = new javax.swing.JLabel();
        jLabelHashHint = new javax.swing.JLabel();
        jButtonViewBalance = new javax.swing.JButton();
        jButtonVerify = new javax.swing.JButton();
        jButtonPaste = new javax.swing.JButton();
        jPanelBalance = new javax.swing.JPanel();
        jLabelTKGCaption = new javax.swing.JLabel();
        jLabelTKG = new javax.swing.JLabel();
        jLabelTKRCaption = new javax.swing.JLabel();
        jLabelTKR = new javax.swing.JLabel();
        jPanelPenalties = new javax.swing.JPanel();
        jLabelTKGPenaltyCaption = new javax.swing.JLabel();
        jLabelTKGPenalty = new javax.swing.JLabel();
        jLabelTKRPenaltyCaption = new javax.swing.JLabel();
        jLabelTKRPenalty = new javax.swing.JLabel();
        jLabelSlotPenaltyCaption = new javax.swing.JLabel();
        jLabelSlotPenalty = new javax.swing.JLabel();

        // The title-bar close button does nothing by itself. The Back button is the exit path here
        // that records a position and disposes the frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setBackground(SWConst.DEFAULT_BG);
        setIconImage(SWInt.i().getIconImage());

        jPanel2.setBackground(SWConst.DEFAULT_BG);

        jPanelIconTakamaka.setBackground(SWConst.DEFAULT_BG);

        // The logo is loaded from the classpath, and the constructor keeps whatever icon ends up
        // here as defaultIcon.
        jLabelIdenticon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/TAKAMAKA bianco small.png"))); // NOI18N
        jLabelIdenticon.setAlignmentY(0.0F);
        jLabelIdenticon.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabelIdenticon.setIconTextGap(0);
        jPanelIconTakamaka.add(jLabelIdenticon);

        jPanelOpenWallet.setBackground(SWConst.DEFAULT_BG);

        jLabelAddress.setBackground(SWConst.DEFAULT_BG);
        jLabelAddress.setForeground(SWConst.TEXT_FG);
        jLabelAddress.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelAddress.setText(swi.getMessage("input_address")
        );
        // The handler this listener calls is empty, so clicking the caption has no effect. The
        // same is true for the other label click listeners in this form.
        jLabelAddress.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelAddressMouseClicked(evt);
            }
        });

        jButtonAbort.setBackground(SWConst.BUTTONS_BG);
        jButtonAbort.setForeground(SWConst.TEXT_FG);
        jButtonAbort.setText(SWInt.i().getMessage("back"));
        // Back positions the wizard's return frame and disposes this one. Its key-release listener
        // below points to an empty handler.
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

        // Line wrapping keeps very long inputs inside the fixed-height scroll pane, for example
        // 19840-character keys or long hex bookmarks, without a horizontal scroll bar.
        jTextAreaAddress.setColumns(20);
        jTextAreaAddress.setLineWrap(true);
        jTextAreaAddress.setRows(5);
        jTextAreaAddress.setDoubleBuffered(true);
        // Any key press in the address area invalidates an earlier verification (see
        // jTextAreaAddressKeyPressed).
        jTextAreaAddress.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextAreaAddressKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jTextAreaAddress);

        jLabelAddressHint.setBackground(SWConst.DEFAULT_BG);
        jLabelAddressHint.setForeground(SWConst.TEXT_FG);
        jLabelAddressHint.setHorizontalAlignment(SwingConstants.CENTER);
        // A single space rather than an empty string gives the label a text line's height, so the
        // layout keeps room for hints shown later.
        jLabelAddressHint.setText(" "
        );
        jLabelAddressHint.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelAddressHintMouseClicked(evt);
            }
        });

        // Indeterminate mode, because neither the verify nor the balance request reports progress.
        // Only visibility is switched at run time.
        jProgressBarVerify.setIndeterminate(true);

        jPanel1.setBackground(SWConst.DEFAULT_BG);
        jPanel1.setForeground(SWConst.TEXT_FG);

        jLabelType.setBackground(SWConst.DEFAULT_BG);
        jLabelType.setForeground(SWConst.TEXT_FG);
        jLabelType.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelType.setText(swi.getMessage("address_type"));
        jLabelType.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelTypeMouseClicked(evt);
            }
        });

        jLabelTypeHint.setBackground(SWConst.DEFAULT_BG);
        jLabelTypeHint.setForeground(SWConst.TEXT_FG);
        jLabelTypeHint.setHorizontalAlignment(SwingConstants.CENTER);
        // This starts with the same text as its caption. Verify replaces it with "-" and then with
        // the detected address type.
        jLabelTypeHint.setText(swi.getMessage("address_type")
        );
        jLabelTypeHint.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelTypeHintMouseClicked(evt);
            }
        });

        jLabelBookmark.setBackground(SWConst.DEFAULT_BG);
        jLabelBookmark.setForeground(SWConst.TEXT_FG);
        jLabelBookmark.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelBookmark.setText(swi.getMessage("address_bookmark")
        );
        jLabelBookmark.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelBookmarkMouseClicked(evt);
            }
        });

        jLabelBookmarkHint.setBackground(SWConst.DEFAULT_BG);
        jLabelBookmarkHint.setForeground(SWConst.TEXT_FG);
        jLabelBookmarkHint.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelBookmarkHint.setText(swi.getMessage("address_bookmark")
        );
        jLabelBookmarkHint.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelBookmarkHintMouseClicked(evt);
            }
        });

        jLabelHash.setBackground(SWConst.DEFAULT_BG);
        jLabelHash.setForeground(SWConst.TEXT_FG);
        jLabelHash.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelHash.setText(swi.getMessage("address_hash")
        );
        jLabelHash.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelHashMouseClicked(evt);
            }
        });

        jLabelHashHint.setBackground(SWConst.DEFAULT_BG);
        jLabelHashHint.setForeground(SWConst.TEXT_FG);
        jLabelHashHint.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelHashHint.setText(swi.getMessage("address_hash")
        );
        jLabelHashHint.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelHashHintMouseClicked(evt);
            }
        });

        // Two columns: captions on the left (the bookmark caption at 187 pixels sets their width)
        // and hints on the right stretching to fill. The hash row has its own sequence so a long
        // hash hint can take up to the full remaining width.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                        .addComponent(jLabelBookmark, javax.swing.GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                                        .addComponent(jLabelType, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabelTypeHint, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jLabelBookmarkHint, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabelHash, javax.swing.GroupLayout.PREFERRED_SIZE, 187, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelHashHint, javax.swing.GroupLayout.DEFAULT_SIZE, 465, Short.MAX_VALUE))
        );
        // Each caption sits on one row with its hint, aligned on the text baseline.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelType)
                                        .addComponent(jLabelTypeHint))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelBookmark)
                                        .addComponent(jLabelBookmarkHint))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelHash)
                                        .addComponent(jLabelHashHint))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The type, bookmark and hash rows sit in a scroll pane so a long bookmark URL or hash can
        // be scrolled instead of widening the window.
        jScrollPane2.setViewportView(jPanel1);

        jButtonViewBalance.setBackground(SWConst.BUTTONS_BG);
        jButtonViewBalance.setForeground(SWConst.TEXT_FG);
        jButtonViewBalance.setText(SWInt.i().getMessage("view_balance"));
        // It starts disabled, and only the Verify handler or a finished balance callback turns it
        // on.
        jButtonViewBalance.setEnabled(false);
        jButtonViewBalance.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonViewBalanceActionPerformed(evt);
            }
        });

        jButtonVerify.setBackground(SWConst.BUTTONS_BG);
        jButtonVerify.setForeground(SWConst.TEXT_FG);
        jButtonVerify.setText(SWInt.i().getMessage("input_address_verify"));
        // Verify classifies the text in the address area; see jButtonVerifyActionPerformed.
        jButtonVerify.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonVerifyActionPerformed(evt);
            }
        });

        jButtonPaste.setBackground(SWConst.BUTTONS_BG);
        jButtonPaste.setForeground(SWConst.TEXT_FG);
        jButtonPaste.setText(SWInt.i().getMessage("paste"));
        jButtonPaste.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPasteActionPerformed(evt);
            }
        });

        jPanelBalance.setBackground(SWConst.DEFAULT_BG);
        jPanelBalance.setForeground(SWConst.TEXT_FG);

        jLabelTKGCaption.setBackground(SWConst.DEFAULT_BG);
        jLabelTKGCaption.setForeground(SWConst.TEXT_FG);
        jLabelTKGCaption.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelTKGCaption.setText(swi.getMessage("TKG")
        );
        jLabelTKGCaption.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelTKGCaptionMouseClicked(evt);
            }
        });

        jLabelTKG.setBackground(SWConst.DEFAULT_BG);
        jLabelTKG.setForeground(SWConst.TEXT_FG);
        jLabelTKG.setHorizontalAlignment(SwingConstants.CENTER);
        // The green balance value is filled by executeSuccess and cleared to an empty string by
        // executeFailure.
        jLabelTKG.setText(" ");
        jLabelTKG.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelTKGMouseClicked(evt);
            }
        });

        jLabelTKRCaption.setBackground(SWConst.DEFAULT_BG);
        jLabelTKRCaption.setForeground(SWConst.TEXT_FG);
        jLabelTKRCaption.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelTKRCaption.setText(swi.getMessage("TKR")
        );
        jLabelTKRCaption.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelTKRCaptionMouseClicked(evt);
            }
        });

        jLabelTKR.setBackground(SWConst.DEFAULT_BG);
        jLabelTKR.setForeground(SWConst.TEXT_FG);
        jLabelTKR.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelTKR.setText(" ");
        jLabelTKR.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelTKRMouseClicked(evt);
            }
        });

        // Captions have a fixed width of 187 pixels and values stretch, so the value column lines
        // up with the penalty panel below.
        javax.swing.GroupLayout jPanelBalanceLayout = new javax.swing.GroupLayout(jPanelBalance);
        jPanelBalance.setLayout(jPanelBalanceLayout);
        jPanelBalanceLayout.setHorizontalGroup(
                jPanelBalanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelBalanceLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanelBalanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanelBalanceLayout.createSequentialGroup()
                                                .addComponent(jLabelTKRCaption, javax.swing.GroupLayout.PREFERRED_SIZE, 187, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabelTKR, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGroup(jPanelBalanceLayout.createSequentialGroup()
                                                .addComponent(jLabelTKGCaption, javax.swing.GroupLayout.PREFERRED_SIZE, 187, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabelTKG, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        // Green balance on the first row, red balance on the second, each aligned with its caption
        // on the baseline.
        jPanelBalanceLayout.setVerticalGroup(
                jPanelBalanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelBalanceLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanelBalanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelTKGCaption)
                                        .addComponent(jLabelTKG))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanelBalanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelTKRCaption)
                                        .addComponent(jLabelTKR))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanelPenalties.setBackground(SWConst.DEFAULT_BG);
        jPanelPenalties.setForeground(SWConst.TEXT_FG);

        jLabelTKGPenaltyCaption.setBackground(SWConst.DEFAULT_BG);
        jLabelTKGPenaltyCaption.setForeground(SWConst.TEXT_FG);
        jLabelTKGPenaltyCaption.setHorizontalAlignment(SwingConstants.CENTER);
        // The frozen-amount and penalty-slot values below follow the same fill and clear pattern
        // as the balance values.
        jLabelTKGPenaltyCaption.setText(swi.getMessage("tkg_frozen")
        );
        jLabelTKGPenaltyCaption.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelTKGPenaltyCaptionMouseClicked(evt);
            }
        });

        jLabelTKGPenalty.setBackground(SWConst.DEFAULT_BG);
        jLabelTKGPenalty.setForeground(SWConst.TEXT_FG);
        jLabelTKGPenalty.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelTKGPenalty.setText(" ");
        jLabelTKGPenalty.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelTKGPenaltyMouseClicked(evt);
            }
        });

        jLabelTKRPenaltyCaption.setBackground(SWConst.DEFAULT_BG);
        jLabelTKRPenaltyCaption.setForeground(SWConst.TEXT_FG);
        jLabelTKRPenaltyCaption.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelTKRPenaltyCaption.setText(swi.getMessage("tkr_frozen")
        );
        jLabelTKRPenaltyCaption.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelTKRPenaltyCaptionMouseClicked(evt);
            }
        });

        jLabelTKRPenalty.setBackground(SWConst.DEFAULT_BG);
        jLabelTKRPenalty.setForeground(SWConst.TEXT_FG);
        jLabelTKRPenalty.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelTKRPenalty.setText(" ");
        jLabelTKRPenalty.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelTKRPenaltyMouseClicked(evt);
            }
        });

        jLabelSlotPenaltyCaption.setBackground(SWConst.DEFAULT_BG);
        jLabelSlotPenaltyCaption.setForeground(SWConst.TEXT_FG);
        jLabelSlotPenaltyCaption.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelSlotPenaltyCaption.setText(swi.getMessage("recover_shifts")
        );
        jLabelSlotPenaltyCaption.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelSlotPenaltyCaptionMouseClicked(evt);
            }
        });

        jLabelSlotPenalty.setBackground(SWConst.DEFAULT_BG);
        jLabelSlotPenalty.setForeground(SWConst.TEXT_FG);
        jLabelSlotPenalty.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelSlotPenalty.setText(" ");
        jLabelSlotPenalty.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelSlotPenaltyMouseClicked(evt);
            }
        });

        // Same 187-pixel caption column as the balance panel, with three rows for frozen green,
        // frozen red and penalty slots.
        javax.swing.GroupLayout jPanelPenaltiesLayout = new javax.swing.GroupLayout(jPanelPenalties);
        jPanelPenalties.setLayout(jPanelPenaltiesLayout);
        jPanelPenaltiesLayout.setHorizontalGroup(
                jPanelPenaltiesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelPenaltiesLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanelPenaltiesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanelPenaltiesLayout.createSequentialGroup()
                                                .addComponent(jLabelTKRPenaltyCaption, javax.swing.GroupLayout.PREFERRED_SIZE, 187, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabelTKRPenalty, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGroup(jPanelPenaltiesLayout.createSequentialGroup()
                                                .addComponent(jLabelTKGPenaltyCaption, javax.swing.GroupLayout.PREFERRED_SIZE, 187, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabelTKGPenalty, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGroup(jPanelPenaltiesLayout.createSequentialGroup()
                                                .addComponent(jLabelSlotPenaltyCaption, javax.swing.GroupLayout.PREFERRED_SIZE, 187, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabelSlotPenalty, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        jPanelPenaltiesLayout.setVerticalGroup(
                jPanelPenaltiesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelPenaltiesLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanelPenaltiesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelTKGPenaltyCaption)
                                        .addComponent(jLabelTKGPenalty))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanelPenaltiesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelTKRPenaltyCaption)
                                        .addComponent(jLabelTKRPenalty))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanelPenaltiesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabelSlotPenaltyCaption)
                                        .addComponent(jLabelSlotPenalty))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Everything in the form stretches to full width except the button row. In that row a
        // flexible gap after Paste pushes the progress bar, Verify and View Balance to the right
        // edge, and Back is kept 31 pixels from Paste.
        javax.swing.GroupLayout jPanelOpenWalletLayout = new javax.swing.GroupLayout(jPanelOpenWallet);
        jPanelOpenWallet.setLayout(jPanelOpenWalletLayout);
        jPanelOpenWalletLayout.setHorizontalGroup(
                jPanelOpenWalletLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane1)
                        .addComponent(jLabelAddressHint, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanelOpenWalletLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabelAddress, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
                        .addComponent(jScrollPane2)
                        .addGroup(jPanelOpenWalletLayout.createSequentialGroup()
                                .addComponent(jButtonAbort)
                                .addGap(31, 31, 31)
                                .addComponent(jButtonPaste)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jProgressBarVerify, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonVerify)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonViewBalance))
                        .addComponent(jPanelBalance, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanelPenalties, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The address area is fixed at 152 pixels high. The flexible gap (at least 57 pixels)
        // between the info rows and the balance panel takes up any extra window height. The
        // progress bar is a fixed 25 pixels high and bottom-aligned with the buttons.
        jPanelOpenWalletLayout.setVerticalGroup(
                jPanelOpenWalletLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelOpenWalletLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabelAddress)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 152, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelAddressHint)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 57, Short.MAX_VALUE)
                                .addComponent(jPanelBalance, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jPanelPenalties, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addGroup(jPanelOpenWalletLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelOpenWalletLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(jButtonAbort)
                                                .addComponent(jButtonPaste)
                                                .addComponent(jButtonViewBalance)
                                                .addComponent(jButtonVerify))
                                        .addComponent(jProgressBarVerify, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );

        // The logo panel keeps its preferred height on top, and the form panel below takes the
        // rest of the height.
        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jPanelIconTakamaka, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jPanelOpenWallet, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanelIconTakamaka, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanelOpenWallet, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The content pane holds only the root panel, stretched in both directions.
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

        // Sizes the frame to the preferred sizes of the layouts above. The constructor's border
        // and text changes made afterwards do not repack.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jLabelAddressMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelAddressMouseClicked


    }//GEN-LAST:event_jLabelAddressMouseClicked

    private void jButtonAbortKeyReleased(KeyEvent evt) {//GEN-FIRST:event_jButtonAbortKeyReleased

    }//GEN-LAST:event_jButtonAbortKeyReleased

    /**
     * The centre must be read before dispose. It is passed with the frame returned by
     * getTransactionWizardReturnJFame to setLocationRecordPosition, so the window the user goes
     * back to is placed relative to where this one was.
     */
    private void jButtonAbortActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAbortActionPerformed
        Point locationOnScreen = SWTracker.getCenter(this);
        SWTracker.setLocationRecordPosition(locationOnScreen, SWTracker.i().getTransactionWizardReturnJFame());
        dispose();
    }//GEN-LAST:event_jButtonAbortActionPerformed

    private void jButtonViewBalanceActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonViewBalanceActionPerformed
        // The progress bar is shown and the button disabled before the request, so a second click
        // cannot start a parallel request. executeSuccess and executeFailure both undo these two
        // changes.
        jProgressBarVerify.setVisible(true);
        jButtonViewBalance.setEnabled(false);
        // Sends the address text to the tracker's balance endpoint with the tracker's balance key,
        // passing this frame as callback. The text is sent exactly as it stands, which after
        // Verify is the trimmed form that Verify wrote back.
        PostSender.endpointRequest(SWTracker.i().getBalanceEndpoint().toString(), jTextAreaAddress.getText(), SWTracker.i().getBalanceKey(), this);
    }//GEN-LAST:event_jButtonViewBalanceActionPerformed

    private void jLabelAddressHintMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelAddressHintMouseClicked

    }//GEN-LAST:event_jLabelAddressHintMouseClicked

    private void jButtonVerifyActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonVerifyActionPerformed
        // Hiding Verify stops it being clicked again while a check runs. Every branch below shows
        // it again, except the accepted-bookmark branch, which passes the button to PostSender.
        jButtonVerify.setVisible(false);
        jProgressBarVerify.setVisible(true);
        // Resets the avatar, the hints and the bean's bookmark first, so nothing from the previous
        // address survives if this check fails or takes a different branch.
        jLabelIdenticon.setIcon(defaultIcon);
        String text = jTextAreaAddress.getText();
        jLabelBookmarkHint.setText("");
        jLabelHashHint.setText("");
        jLabelTypeHint.setText("-");
        // The bookmark is cleared in the shared transaction bean so that a plain address verified
        // after a bookmark does not keep the old bookmark. Only the accepted-bookmark branch sets
        // it again.
        SWTracker.i().getGuiTransactionBean().setBookmark(null);
        // Empty or whitespace-only input gets the null-input error and restores the buttons. View
        // Balance is not enabled on this path.
        if (TkmTextUtils.isNullOrBlank(text)) {
            jLabelAddressHint.setText(swi.getMessage("input_address_verify_error_null"));
            jProgressBarVerify.setVisible(false);
            jButtonVerify.setVisible(true);
        } else {
            // Surrounding whitespace is removed and the trimmed text is written back, so the
            // length test and the later balance request both use the same text. For example, 44
            // characters wrapped in a leading and a trailing space (46 in all) trim to 44 and take
            // the Ed branch.
            text = text.trim();
            jTextAreaAddress.setText(text);
            // The text is classified by trimmed length alone. Length 44 is treated as an Ed25519BC
            // address, length 19840 as a BCQTESLA_PS_1 address, and any other length is tried as a
            // hex-encoded bookmark.
            switch (text.length()) {
                // Ed44 only
                case 44 -> {
                    jLabelAddressHint.setText(swi.getMessage("input_address_feedback_ED"));
                    jButtonViewBalance.setEnabled(true);
                    jLabelTypeHint.setText(swi.getMessage("address_type_ED"));
                    // The avatar is derived from the address text itself, so the same address
                    // always gets the same image.
                    jLabelIdenticon.setIcon(IdentiColorHelper.getAvatarByString128Icon(text));
                    jProgressBarVerify.setVisible(false);
                    // Records the detected key type in the shared transaction bean, where other
                    // wizard screens working with the same bean can see it.
                    SWTracker.i().getGuiTransactionBean().setType(KeyContexts.WalletCypher.Ed25519BC);
                    jButtonVerify.setVisible(true);
                }
                case 19840 -> {
                    jLabelAddressHint.setText(swi.getMessage("input_address_feedback_QTESLA"));
                    jLabelTypeHint.setText(swi.getMessage("address_type_QT"));
                    jButtonViewBalance.setEnabled(true);
                    jLabelIdenticon.setIcon(IdentiColorHelper.getAvatarByString128Icon(text));
                    jProgressBarVerify.setVisible(false);
                    jButtonVerify.setVisible(true);
                    // Both accepted-address branches end with View Balance enabled, the progress
                    // bar hidden and Verify visible again.
                    SWTracker.i().getGuiTransactionBean().setType(KeyContexts.WalletCypher.BCQTESLA_PS_1);
                }
                default -> {
                    // checking if a hex encoded bookmark is present
                    String res = null;
                    try {
                        // Any decoding failure, such as text that is not valid hex, is logged and
                        // treated the same as a blank result.
                        res = TkmSignUtils.fromHexToString(text);
                    } catch (Exception e) {
                        Log.logStacktrace(Level.SEVERE, e);
                        res = null;
                    }
                    // A blank decoded string means the input is neither an address length nor
                    // usable hex, so the generic error is shown and View Balance stays off.
                    if (TkmTextUtils.isNullOrBlank(res)) {
                        jLabelAddressHint.setText(swi.getMessage("input_address_verify_error_error"));
                        jButtonViewBalance.setEnabled(false);
                        jProgressBarVerify.setVisible(false);
                        jButtonVerify.setVisible(true);
                    } else {
                        // TODO check if a correct bookmark or another type of data
                        try {
                            // The decoded text must parse as JSON into a bookmark with both an API
                            // URL and a bookmark value. If either is blank the input is rejected,
                            // and parse exceptions fall into the catch below.
                            BookmarkBean bookmarkBeanFromJson = TkmTextUtils.getBookmarkBeanFromJson(res);
                            if (TkmTextUtils.isNullOrBlank(bookmarkBeanFromJson.getApiUrl()) || TkmTextUtils.isNullOrBlank(bookmarkBeanFromJson.getBookmark())) {
                                jLabelAddressHint.setText(swi.getMessage("input_address_verify_error_error"));
                                jButtonViewBalance.setEnabled(false);
                                jProgressBarVerify.setVisible(false);
                                jButtonVerify.setVisible(true);
                            } else {
                                F.b(res);
                                jLabelTypeHint.setText(swi.getMessage("address_type_BOOKMARK"));
                                // The bookmark is stored in the shared bean before the request, so
                                // it is already set when the asynchronous lookup starts.
                                SWTracker.i().getGuiTransactionBean().setBookmark(bookmarkBeanFromJson);
                                // Starts the asynchronous lookup of the bookmark at its API URL.
                                // PostSender gets the two buttons, the progress bar, the address
                                // area, the default icon and the identicon label, so on this path
                                // this method does not show Verify again or hide the progress bar
                                // itself.
                                PostSender.retriveAsyncTransactionAsPost(bookmarkBeanFromJson.getApiUrl(), bookmarkBeanFromJson.getBookmark(), new JComponent[]{jButtonViewBalance}, new JComponent[]{jButtonVerify}, new JComponent[]{jButtonViewBalance}, new JComponent[]{jButtonVerify}, new JComponent[]{jProgressBarVerify}, this.jProgressBarVerify, jTextAreaAddress, defaultIcon, jLabelIdenticon);
                                // The bookmark's URL and hash are shown in the info rows as soon
                                // as the request has been started, not after it answers.
                                jLabelBookmarkHint.setText(bookmarkBeanFromJson.getApiUrl());
                                jLabelHashHint.setText(bookmarkBeanFromJson.getBookmark());
                                // Bookmarked input is always recorded as BCQTESLA_PS_1, whatever
                                // the bookmark points to.
                                SWTracker.i().getGuiTransactionBean().setType(KeyContexts.WalletCypher.BCQTESLA_PS_1);
                            }
                        } catch (Exception e) {
                            // Any exception while parsing the bookmark or starting the lookup
                            // leads to the same error state as an unusable bookmark.
                            jLabelAddressHint.setText(swi.getMessage("input_address_verify_error_error"));
                            jButtonViewBalance.setEnabled(false);
                            jProgressBarVerify.setVisible(false);
                            jButtonVerify.setVisible(true);
                        }
                    }
                }
            }
        }
    }//GEN-LAST:event_jButtonVerifyActionPerformed

    private void jTextAreaAddressKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jTextAreaAddressKeyPressed
        // Any key press, including arrow keys, disables View Balance and brings back the verify
        // hint, so a balance can only be requested for text that passed Verify after its last
        // edit.
        jButtonViewBalance.setEnabled(false);
        jLabelAddressHint.setText(swi.getMessage("input_address_verify_hint"));
    }//GEN-LAST:event_jTextAreaAddressKeyPressed

    private void jLabelTypeMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabelTypeMouseClicked


    }//GEN-LAST:event_jLabelTypeMouseClicked

    private void jLabelBookmarkMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabelBookmarkMouseClicked


    }//GEN-LAST:event_jLabelBookmarkMouseClicked

    private void jLabelHashMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabelHashMouseClicked


    }//GEN-LAST:event_jLabelHashMouseClicked

    private void jLabelTypeHintMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabelTypeHintMouseClicked


    }//GEN-LAST:event_jLabelTypeHintMouseClicked

    private void jLabelBookmarkHintMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabelBookmarkHintMouseClicked


    }//GEN-LAST:event_jLabelBookmarkHintMouseClicked

    private void jLabelHashHintMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabelHashHintMouseClicked

    }//GEN-LAST:event_jLabelHashHintMouseClicked

    /**
     * Puts clipboard text into the address field through the tracker. Verification is not
     * triggered, so the balance button waits for the address to be verified again.
     */
    private void jButtonPasteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonPasteActionPerformed
        SWTracker.i().pasteStringToClipboard(jTextAreaAddress);
        // Paste does not run Verify, so this blocks a balance request for pasted text that has not
        // been checked.
        jButtonViewBalance.setEnabled(false);
    }//GEN-LAST:event_jButtonPasteActionPerformed

    private void jLabelTKGCaptionMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabelTKGCaptionMouseClicked

    }//GEN-LAST:event_jLabelTKGCaptionMouseClicked

    private void jLabelTKGMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabelTKGMouseClicked

    }//GEN-LAST:event_jLabelTKGMouseClicked

    private void jLabelTKRCaptionMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabelTKRCaptionMouseClicked

    }//GEN-LAST:event_jLabelTKRCaptionMouseClicked

    private void jLabelTKRMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabelTKRMouseClicked

    }//GEN-LAST:event_jLabelTKRMouseClicked

    private void jLabelTKGPenaltyCaptionMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabelTKGPenaltyCaptionMouseClicked

    }//GEN-LAST:event_jLabelTKGPenaltyCaptionMouseClicked

    private void jLabelTKGPenaltyMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabelTKGPenaltyMouseClicked

    }//GEN-LAST:event_jLabelTKGPenaltyMouseClicked

    private void jLabelTKRPenaltyCaptionMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabelTKRPenaltyCaptionMouseClicked

    }//GEN-LAST:event_jLabelTKRPenaltyCaptionMouseClicked

    private void jLabelTKRPenaltyMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabelTKRPenaltyMouseClicked

    }//GEN-LAST:event_jLabelTKRPenaltyMouseClicked

    private void jLabelSlotPenaltyCaptionMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabelSlotPenaltyCaptionMouseClicked

    }//GEN-LAST:event_jLabelSlotPenaltyCaptionMouseClicked

    private void jLabelSlotPenaltyMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabelSlotPenaltyMouseClicked

    }//GEN-LAST:event_jLabelSlotPenaltyMouseClicked

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Picks the look and feel by its display name "Nimbus" and stops at the first match.
            // If it is not installed the loop ends without a change and the default stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each look-and-feel failure is only logged, and the form is still shown with whatever
            // look and feel is active.
            java.util.logging.Logger.getLogger(ViewBalance.class
                    .getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(ViewBalance.class
                    .getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(ViewBalance.class
                    .getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(ViewBalance.class
                    .getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>



        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // The frame is built on the event dispatch thread, so the constructor's prefill and
            // Verify click run there too.
            public void run() {
                new ViewBalance().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonAbort;
    private javax.swing.JButton jButtonPaste;
    private javax.swing.JButton jButtonVerify;
    private javax.swing.JButton jButtonViewBalance;
    private javax.swing.JLabel jLabelAddress;
    private javax.swing.JLabel jLabelAddressHint;
    private javax.swing.JLabel jLabelBookmark;
    private javax.swing.JLabel jLabelTKGCaption;
    private javax.swing.JLabel jLabelTKGPenaltyCaption;
    private javax.swing.JLabel jLabelSlotPenaltyCaption;
    private javax.swing.JLabel jLabelBookmarkHint;
    private javax.swing.JLabel jLabelHash;
    private javax.swing.JLabel jLabelTKRCaption;
    private javax.swing.JLabel jLabelTKRPenaltyCaption;
    private javax.swing.JLabel jLabelHashHint;
    /**
     * Shows the logo at first and, after a successful Verify, an avatar generated from the address
     * text.
     */
    private javax.swing.JLabel jLabelIdenticon;
    private javax.swing.JLabel jLabelSlotPenalty;
    private javax.swing.JLabel jLabelTKG;
    private javax.swing.JLabel jLabelTKGPenalty;
    private javax.swing.JLabel jLabelTKR;
    private javax.swing.JLabel jLabelTKRPenalty;
    private javax.swing.JLabel jLabelType;
    private javax.swing.JLabel jLabelTypeHint;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanelBalance;
    private javax.swing.JPanel jPanelIconTakamaka;
    private javax.swing.JPanel jPanelOpenWallet;
    private javax.swing.JPanel jPanelPenalties;
    /**
     * Shared by Verify and View Balance, so its visibility reflects whichever request ran last.
     */
    private javax.swing.JProgressBar jProgressBarVerify;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    /**
     * Input for both Verify and the balance request, and also output. A successful balance reply
     * overwrites it with the address the server returns.
     */
    private javax.swing.JTextArea jTextAreaAddress;
    // End of variables declaration//GEN-END:variables

    @Override
    public void executeSuccess(Object o) {
        // A null result, a blank reply or a reply without an address all go through
        // executeFailure, which clears the values. The button and progress bar lines at the end of
        // this method still run afterwards.
        if (o == null) {
            this.executeFailure(null);
        } else {
            // The callback result is expected to be the reply body as a String, and the cast fails
            // for any other type.
            String reply = (String) o;
            if (TkmTextUtils.isNullOrBlank(reply)) {
                this.executeFailure(null);
            } else {
                F.gbg(reply);
                // The reply is parsed as JSON into a balance bean, and a blank address in it
                // counts as a failed lookup.
                ApiBalanceBean apiBalanceBean = TkmTextUtils.getApiBalanceBeanFromJson(reply);
                if (TkmTextUtils.isNullOrBlank(apiBalanceBean.getAddress())) {
                    this.executeFailure(null);
                } else {
                    // The address area gets the address from the reply, so the field shows the
                    // address the balance belongs to, as given by the server.
                    jTextAreaAddress.setText(apiBalanceBean.getAddress());
                    // Green and red balances are formatted with formattedTK. Penalty slots are
                    // shown unformatted as the string the reply holds.
                    jLabelTKG.setText(TkmTextUtils.formattedTK(apiBalanceBean.getGreenBalance()));
                    jLabelTKR.setText(TkmTextUtils.formattedTK(apiBalanceBean.getRedBalance()));

                    jLabelTKGPenalty.setText(TkmTextUtils.formattedTK(apiBalanceBean.getGreenPenalty()));
                    jLabelTKRPenalty.setText(TkmTextUtils.formattedTK(apiBalanceBean.getRedPenalty()));
                    jLabelSlotPenalty.setText(apiBalanceBean.getPenaltySlots());
                }
            }
        }

        // Whatever the outcome, View Balance is re-enabled and the progress bar hidden so the user
        // can ask again.
        jButtonViewBalance.setEnabled(true);
        jProgressBarVerify.setVisible(false);
    }

    @Override
    public void executeFailure(Object o) {
        F.y("ERROR RETRIVING");
        // Clears all five value labels so no figures from an earlier lookup stay next to a failed
        // one.
        Arrays.stream(new JLabel[] {jLabelTKG, jLabelTKR, jLabelTKGPenalty, jLabelTKRPenalty, jLabelSlotPenalty}).forEach(l-> l.setText(""));
        // The button is re-enabled after a failure so the same request can be retried without
        // running Verify again.
        jButtonViewBalance.setEnabled(true);
        jProgressBarVerify.setVisible(false);
    }
}
