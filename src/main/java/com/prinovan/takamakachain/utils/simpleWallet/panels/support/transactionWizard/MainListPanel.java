/*
 * A Swing panel that renders one entry of a list in the transaction wizard, using the node data
 * held by a MainListBean. It shows the node's full address, an identicon derived from that
 * address, the number of linked nodes and the alias, all inside a titled border that carries the
 * short address. The constructor stores the bean and two callbacks, then calls initComponents to
 * build and lay out the widgets, and only then fills them from the bean. Pressing the button
 * copies the displayed address into the shared transaction bean held by SWTracker as the
 * recipient, signals success to the async action and hands the short address to the callback.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

import com.prinovan.takamakachain.api.data.NodeDataBean;
import com.prinovan.takamakachain.utils.networking.AsyncActionInterface;
import com.prinovan.takamakachain.utils.simpleWallet.SWConst;
import com.prinovan.takamakachain.utils.simpleWallet.SWInt;
import com.prinovan.takamakachain.utils.simpleWallet.SWTracker;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.CallbackActionInterface;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.MainListBean;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.identicon.IdentiColorHelper;

import javax.swing.SwingConstants;

public class MainListPanel extends javax.swing.JPanel {

    /**
     * Field initializers run before the constructor body, so this localization helper is already
     * set when initComponents reads label texts from it.
     */
    SWInt swi = SWInt.i();
    
    /**
     * Signaled with a null success value once the user picks this entry.
     */
    AsyncActionInterface asyncAction;
    /**
     * Receives this entry's short address after the recipient has been stored.
     */
    CallbackActionInterface cai;
    /**
     * Source of every value the panel displays, and of the short address passed to the callback.
     */
    MainListBean mlb;
    
    /**
     * Creates new form MainListPanel
     */
    public MainListPanel(MainListBean mlb, AsyncActionInterface asyncAction, CallbackActionInterface cai) {
        this.asyncAction = asyncAction;
        this.cai = cai;
        this.mlb = mlb;
        
        // Must run before the lines below, because all widget fields stay null until
        // initComponents creates them.
        initComponents();
    
        // The node bean and its linked-node collection are dereferenced directly here, so both
        // must be non-null.
        NodeDataBean ndb = mlb.getNdb();
        
        // The border title shows the short form of the address, while the text area below holds
        // the full form.
        setBorder(SWConst.getTitledBorderDefault(ndb.getShortAddress()));
        setBackground(SWConst.DEFAULT_BG);
        setForeground(SWConst.TEXT_FG);
        
        // This text is what the button handler later reads back as the recipient, so the shown
        // address and the sent address cannot differ.
        jTextAreaAddress.setText(ndb.getAddress());
        
        
        // Replaces the placeholder logo set in initComponents with an image built from the full
        // address string.
        jLabelIdenticon.setIcon(IdentiColorHelper.getAvatarByString256Icon(ndb.getAddress()));
        
        // Concatenating with an empty string turns the int count into text; a node with 3 linked
        // nodes shows "3".
        jLabelOverNumHint.setText(""+ndb.getLinkedNodes().size());
        
        jTextAreaAlias.setText(ndb.getAlias());
        
    }
    

    /**
     * Creates and styles every widget and wires its listeners. It then nests three GroupLayouts:
     * the details panel sits inside jPanelOpenWallet1, which sits inside jPanelOpenWallet, which
     * fills this panel.
     */
    private void initComponents() {

        jPanelOpenWallet = new javax.swing.JPanel();
        jLabelOverNum = new javax.swing.JLabel();
        jLabelIdenticon = new javax.swing.JLabel();
        jPanelOpenWallet1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextAreaAddress = new javax.swing.JTextArea();
        jPanelDetails = new javax.swing.JPanel();
        jLabelAlias = new javax.swing.JLabel();
        jTextAreaAlias = new javax.swing.JTextArea();
        jButtonBackToAddressChoice = new javax.swing.JButton();
        jLabelOverNumHint = new javax.swing.JLabel();

        jPanelOpenWallet.setBackground(SWConst.DEFAULT_BG);

        jLabelOverNum.setBackground(SWConst.DEFAULT_BG);
        jLabelOverNum.setForeground(SWConst.TEXT_FG);
        jLabelOverNum.setHorizontalAlignment(SwingConstants.CENTER);
        // Text comes from the message key through the localization helper rather than from a
        // literal, so it follows the selected language.
        jLabelOverNum.setText(swi.getMessage("overflow_num")); // NOI18N
        jLabelOverNum.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelOverNumMouseClicked(evt);
            }
        });

        jLabelIdenticon.setHorizontalAlignment(SwingConstants.CENTER);
        // Loaded from the classpath as a placeholder; the constructor overwrites it with the
        // identicon right after this method returns.
        jLabelIdenticon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/TAKAMAKA bianco small.png"))); // NOI18N
        jLabelIdenticon.setAlignmentY(0.0F);
        jLabelIdenticon.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabelIdenticon.setIconTextGap(0);

        jPanelOpenWallet1.setBackground(SWConst.DEFAULT_BG);

        jScrollPane1.setBackground(SWConst.DEFAULT_BG);

        // Read-only so the user cannot change the address that becomes the transaction recipient.
        jTextAreaAddress.setEditable(false);
        jTextAreaAddress.setBackground(SWConst.DEFAULT_BG);
        jTextAreaAddress.setColumns(20);
        jTextAreaAddress.setForeground(SWConst.TEXT_FG);
        // Word wrapping with a single preferred row lets a long address break across lines inside
        // the scroll pane instead of scrolling sideways.
        jTextAreaAddress.setLineWrap(true);
        jTextAreaAddress.setRows(1);
        jTextAreaAddress.setWrapStyleWord(true);
        jScrollPane1.setViewportView(jTextAreaAddress);

        jPanelDetails.setBackground(SWConst.DEFAULT_BG);

        jLabelAlias.setBackground(SWConst.DEFAULT_BG);
        jLabelAlias.setForeground(SWConst.TEXT_FG);
        jLabelAlias.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelAlias.setText(swi.getMessage("alias")); // NOI18N
        jLabelAlias.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelAliasMouseClicked(evt);
            }
        });

        // The alias is display-only as well; unlike the address it is not wrapped in a scroll
        // pane, and its height is fixed by the layout below.
        jTextAreaAlias.setEditable(false);
        jTextAreaAlias.setBackground(SWConst.DEFAULT_BG);
        jTextAreaAlias.setColumns(20);
        jTextAreaAlias.setForeground(SWConst.TEXT_FG);
        jTextAreaAlias.setLineWrap(true);
        jTextAreaAlias.setRows(1);
        jTextAreaAlias.setWrapStyleWord(true);

        jButtonBackToAddressChoice.setBackground(SWConst.BUTTONS_BG);
        jButtonBackToAddressChoice.setForeground(SWConst.TEXT_FG);
        jButtonBackToAddressChoice.setText(SWInt.i().getMessage("use_this")); // NOI18N
        jButtonBackToAddressChoice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBackToAddressChoiceActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelDetailsLayout = new javax.swing.GroupLayout(jPanelDetails);
        jPanelDetails.setLayout(jPanelDetailsLayout);
        // Horizontally, the alias label and text area stretch to the full width, while the button
        // keeps its natural width at the left because the trailing gap absorbs the extra space.
        jPanelDetailsLayout.setHorizontalGroup(
            jPanelDetailsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDetailsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelDetailsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelAlias, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jTextAreaAlias)
                    .addGroup(jPanelDetailsLayout.createSequentialGroup()
                        .addComponent(jButtonBackToAddressChoice)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically, the alias area is pinned at 39 pixels: PREFERRED_SIZE as both minimum and
        // maximum stops it from growing or shrinking.
        jPanelDetailsLayout.setVerticalGroup(
            jPanelDetailsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDetailsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelAlias)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jTextAreaAlias, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonBackToAddressChoice)
                .addContainerGap())
        );

        javax.swing.GroupLayout jPanelOpenWallet1Layout = new javax.swing.GroupLayout(jPanelOpenWallet1);
        jPanelOpenWallet1.setLayout(jPanelOpenWallet1Layout);
        jPanelOpenWallet1Layout.setHorizontalGroup(
            jPanelOpenWallet1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelOpenWallet1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelOpenWallet1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addComponent(jPanelDetails, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The details panel is held at its preferred height, so any extra vertical space goes to
        // the address scroll pane above it.
        jPanelOpenWallet1Layout.setVerticalGroup(
            jPanelOpenWallet1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelOpenWallet1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanelDetails, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jLabelOverNumHint.setBackground(SWConst.DEFAULT_BG);
        jLabelOverNumHint.setForeground(SWConst.TEXT_FG);
        jLabelOverNumHint.setHorizontalAlignment(SwingConstants.LEFT);
        // A single space rather than an empty string keeps the label at text height during layout
        // until the constructor writes the linked-node count.
        jLabelOverNumHint.setText(" "); // NOI18N
        jLabelOverNumHint.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelOverNumHintMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout jPanelOpenWalletLayout = new javax.swing.GroupLayout(jPanelOpenWallet);
        jPanelOpenWallet.setLayout(jPanelOpenWalletLayout);
        // The identicon column is fixed at 256 pixels on the left; the right column holds a row
        // with the 307-pixel overflow label and the stretching count label, above the content
        // panel, which takes the remaining width.
        jPanelOpenWalletLayout.setHorizontalGroup(
            jPanelOpenWalletLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelOpenWalletLayout.createSequentialGroup()
                .addComponent(jLabelIdenticon, javax.swing.GroupLayout.PREFERRED_SIZE, 256, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelOpenWalletLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelOpenWallet1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanelOpenWalletLayout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(jLabelOverNum, javax.swing.GroupLayout.PREFERRED_SIZE, 307, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabelOverNumHint, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()))
        ));
        // The overflow label and the count share a baseline at the top, and the content panel
        // fills the height below them; in parallel, the identicon spans the full height with a
        // preferred 250 pixels.
        jPanelOpenWalletLayout.setVerticalGroup(
            jPanelOpenWalletLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelOpenWalletLayout.createSequentialGroup()
                .addGroup(jPanelOpenWalletLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelOpenWalletLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanelOpenWalletLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelOverNumHint)
                            .addComponent(jLabelOverNum))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanelOpenWallet1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jLabelIdenticon, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The outer layout makes jPanelOpenWallet fill this panel in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelOpenWallet, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelOpenWallet, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    private void jLabelOverNumMouseClicked(java.awt.event.MouseEvent evt) {                                           
        
    }                                          

    private void jLabelAliasMouseClicked(java.awt.event.MouseEvent evt) {                                          
        
    }                                         

    /**
     * Order matters here: the recipient is written to the shared transaction bean first, so
     * anything triggered by the success signal or the callback already sees the chosen address.
     */
    private void jButtonBackToAddressChoiceActionPerformed(java.awt.event.ActionEvent evt) {
        // use this node's address as the transaction recipient
        SWTracker.i().getGuiTransactionBean().setToAddress(jTextAreaAddress.getText());
                
        // Success is signaled with no payload; the result travels through the transaction bean
        // instead.
        asyncAction.executeSuccess(null);
        // The short address is read from the bean rather than from the widgets, so it matches the
        // border title.
        cai.executeCallback(mlb.getNdb().getShortAddress());
    }

    private void jLabelOverNumHintMouseClicked(java.awt.event.MouseEvent evt) {
        
    }

    // Variables declaration - do not modify
    protected javax.swing.JButton jButtonBackToAddressChoice;
    private javax.swing.JLabel jLabelIdenticon;
    protected javax.swing.JLabel jLabelOverNum;
    private javax.swing.JLabel jLabelOverNumHint;
    private javax.swing.JLabel jLabelAlias;
    private javax.swing.JPanel jPanelDetails;
    private javax.swing.JPanel jPanelOpenWallet;
    private javax.swing.JPanel jPanelOpenWallet1;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Read by the button handler as the recipient, so its text must remain the full address set in
     * the constructor.
     */
    private javax.swing.JTextArea jTextAreaAddress;
    private javax.swing.JTextArea jTextAreaAlias;
    // End of variables declaration                   

}
