/*
 * First step of the new-wallet wizard: a window that offers two cipher names in a combo box, with
 * a read-only hint that follows the selection. Next stores the matching KeyContexts.WalletCypher
 * in the new-wallet bean held by SWTracker, hides this frame and queues the next window:
 * RecoverWallet if the bean returned by getNwb is flagged for recovery, SaveWallet otherwise, each
 * placed using a point taken from this frame. Abort shows the wallet list again at SWTracker's
 * recorded position. Both buttons dispose this frame, and the title-bar close does nothing. The
 * order of the combo's items must match the case numbers in both switch statements.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support.newWizard;

import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.simpleWallet.SWConst;
import com.prinovan.takamakachain.utils.simpleWallet.SWInt;
import com.prinovan.takamakachain.utils.simpleWallet.SWTracker;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * A new wallet wizard: first step: select the cypher
 */
public class ChooseCypher extends JFrame {
	/**
	 * Cached once per frame and used for the localized texts of the label and the hint area.
	 */
	SWInt swi = SWInt.i();
    Path wallet=null;

    private boolean passwordOk = false;

    public final static Object FLOCK = new Object();

    private JButton jButtonAbort;
    private JButton jButtonNext;
    private JComboBox<String> jComboBoxCypher;
    private JLabel jLabelChooseCypher;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanelIconTakamaka;
    private JPanel jPanelOpenWallet;
    private JScrollPane jScrollPane1;
    private JTextArea jTextAreaCypherHint;
    
    /**
     * Only builds and packs the components; the caller must still position the frame and call
     * setVisible(true), as main does.
     */
    public ChooseCypher() {
        initComponents();
    }               

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new JPanel();
        jPanelIconTakamaka = new JPanel();
        jLabel1 = new JLabel();
        jPanelOpenWallet = new JPanel();
        jLabelChooseCypher = new JLabel();
        jButtonAbort = new JButton();
        jButtonNext = new JButton();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTextAreaCypherHint = new JTextArea();
        jComboBoxCypher = new JComboBox<>();

        // Closing from the title bar is ignored, so the frame can only be left through Abort or
        // Next, each of which disposes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setBackground(SWConst.DEFAULT_BG);
        setIconImage(SWInt.i().getIconImage());

        jPanel2.setBackground(SWConst.DEFAULT_BG);

        jPanelIconTakamaka.setBackground(SWConst.DEFAULT_BG);

        // The image is loaded from the classpath root; its resource name contains spaces and must
        // match the packaged file exactly.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/TAKAMAKA bianco small.png"))); // NOI18N
        jLabel1.setAlignmentY(0.0F);
        jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel1.setIconTextGap(0);
        jPanelIconTakamaka.add(jLabel1);

        jPanelOpenWallet.setBackground(SWConst.DEFAULT_BG);

        jLabelChooseCypher.setBackground(SWConst.DEFAULT_BG);
        jLabelChooseCypher.setForeground(SWConst.TEXT_FG);
        jLabelChooseCypher.setHorizontalAlignment(SwingConstants.CENTER);
        // The text comes from the message key "choose_cypher" through SWInt, so it follows the
        // active language.
        jLabelChooseCypher.setText(swi.getMessage("choose_cypher")); // NOI18N
        jLabelChooseCypher.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabelChooseCypherMouseClicked(evt);
            }
        });

        jButtonAbort.setBackground(SWConst.BUTTONS_BG);
        jButtonAbort.setForeground(SWConst.TEXT_FG);
        jButtonAbort.setText(SWInt.i().getMessage("abort")); // NOI18N
        jButtonAbort.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonAbortActionPerformed(evt);
            }
        });
        jButtonAbort.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                jButtonAbortKeyReleased(evt);
            }
        });

        jButtonNext.setBackground(SWConst.BUTTONS_BG);
        jButtonNext.setForeground(SWConst.TEXT_FG);
        jButtonNext.setText(SWInt.i().getMessage("next")); // NOI18N
        jButtonNext.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });
        jButtonNext.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                jButtonNextKeyReleased(evt);
            }
        });


        jPanel1.setBackground(SWConst.DEFAULT_BG);

        // The hint area is read-only and wraps on word boundaries; its initial text is the hint
        // for index 0, which must stay in step with the first combo item, because the combo
        // listener only fires when the selection changes.
        jTextAreaCypherHint.setEditable(false);
        jTextAreaCypherHint.setBackground(SWConst.DEFAULT_BG);
        jTextAreaCypherHint.setColumns(20);
        jTextAreaCypherHint.setForeground(SWConst.TEXT_FG);
        jTextAreaCypherHint.setLineWrap(true);
        jTextAreaCypherHint.setRows(5);
        jTextAreaCypherHint.setText(swi.getMessage("ED25519BC_hint")); // NOI18N
        jTextAreaCypherHint.setWrapStyleWord(true);
        jScrollPane1.setViewportView(jTextAreaCypherHint);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
        );

        // The position of each name here is the index that both switch statements map to a cipher
        // and a hint; reordering or inserting items without updating those cases pairs names with
        // the wrong cipher.
        jComboBoxCypher.setModel(new DefaultComboBoxModel<>(new String[] { "Ed25519BC", "BCQTESLA_PS_1" }));
        // Fires on each selection change and swaps the hint text to match.
        jComboBoxCypher.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboBoxCypherActionPerformed(evt);
            }
        });

        GroupLayout jPanelOpenWalletLayout = new GroupLayout(jPanelOpenWallet);
        jPanelOpenWallet.setLayout(jPanelOpenWalletLayout);
        // Abort sits at the left edge and Next at the right, with a gap between them that
        // stretches as the window widens.
        jPanelOpenWalletLayout.setHorizontalGroup(
            jPanelOpenWalletLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelOpenWalletLayout.createSequentialGroup()
                .addComponent(jButtonAbort)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonNext))
            .addGroup(jPanelOpenWalletLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelChooseCypher, GroupLayout.DEFAULT_SIZE, 409, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jComboBoxCypher, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Top to bottom: label, combo, hint panel, then the two buttons aligned on their text
        // baseline; the stretchable gap above the buttons keeps them pinned to the bottom.
        jPanelOpenWalletLayout.setVerticalGroup(
            jPanelOpenWalletLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelOpenWalletLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelChooseCypher)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jComboBoxCypher, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanelOpenWalletLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonAbort)
                    .addComponent(jButtonNext))
                .addContainerGap())
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelOpenWallet, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelIconTakamaka, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 433, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelIconTakamaka, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jPanelOpenWallet, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the frame to its components' preferred sizes; no location is set here.
        pack();
    }// </editor-fold>//GEN-END:initComponents

	private void jLabelChooseCypherMouseClicked(MouseEvent evt) {
	}

	private void jButtonNextKeyReleased(KeyEvent evt) {
	}

	private void jButtonAbortKeyReleased(KeyEvent evt) {
	}

	/**
	 * Shows the wallet-list window again, moves it to the position SWTracker has stored, and then
	 * releases this frame.
	 */
	private void jButtonAbortActionPerformed(ActionEvent evt) {
        SWTracker.i().getListWallets().setVisible(true);
        SWTracker.i().getListWallets().setLocation(SWTracker.getwPosition());
        dispose();
	}

	/**
	 * Action for the next button: it memorizes the selected cipher in the bean
	 * provided by the singleton, and invoke the next panel: if the wallet is being
	 * recovered, then go to recovery, otherwise go to generation.
	 */
	private void jButtonNextActionPerformed(ActionEvent evt) {
		// Index 0 maps to Ed25519BC and 1 to BCQTESLA_PS_1; getSelectedIndex returns -1 when
		// nothing is selected, which falls to default and also stores Ed25519BC.
		switch(jComboBoxCypher.getSelectedIndex()) {
		case 0:F.b("ED25519BC");SWTracker.i().getNewWalletBean().setCypher(KeyContexts.WalletCypher.Ed25519BC);
			break;
		case 1:F.b("BCQTESLA_PS_1");SWTracker.i().getNewWalletBean().setCypher(KeyContexts.WalletCypher.BCQTESLA_PS_1);
			break;
		default:F.b("Default to ED25519BC");SWTracker.i().getNewWalletBean().setCypher(KeyContexts.WalletCypher.Ed25519BC);
		}

		// Taken while this frame is still shown, so the next window can be placed from it; the
		// variable is effectively final, so the queued Runnables can capture it.
		Point locationOnScreen=SWTracker.getCenter(this);
	    setVisible(false);
		// The recover flag is read from the bean returned by getNwb, whereas the cipher above is
		// written through getNewWalletBean.
		if(SWTracker.i().getNwb().isRecover()) {
	        // invokeLater runs the creation on the event dispatch thread after this handler
	        // returns, so it happens after the dispose call below.
	        java.awt.EventQueue.invokeLater(new Runnable() {

	            @Override
				public void run() {
	                // Built inside the queued task; setLocationRecordPosition then places it using
	                // the captured point.
	                RecoverWallet recoverWallet = new RecoverWallet();
	                SWTracker.setLocationRecordPosition(locationOnScreen, recoverWallet);
	            }
	        });
		}
		else {
	        java.awt.EventQueue.invokeLater(new Runnable() {

	            @Override
				public void run() {
	                SaveWallet saveWallet = new SaveWallet();
	                SWTracker.setLocationRecordPosition(locationOnScreen, saveWallet);
	            }
	        });
		}
		// Frees this frame right away; the next window is still created later by the queued task,
		// so the wizard moves on without this frame.
		dispose();
	}

	/**
	 * Put the explanation of the cypher into the text area
	 */
	private void jComboBoxCypherActionPerformed(ActionEvent evt) {
		// The index is read here only for the trailing F.b call; the switch reads the same value
		// again.
		int index = jComboBoxCypher.getSelectedIndex();
		switch(jComboBoxCypher.getSelectedIndex()) {
		case 0:F.b("ED25519BC");jTextAreaCypherHint.setText(swi.getMessage("ED25519BC_hint"));
		break;
		case 1:F.b("BCQTESLA_PS_1");jTextAreaCypherHint.setText(swi.getMessage("BCQTESLA_PS_1_hint"));
		break;
		// An index of -1, meaning no selection, falls back to the Ed25519BC hint.
		default:F.b("Default to ED25519BC");jTextAreaCypherHint.setText(swi.getMessage("ED25519BC_hint"));
	}
		// Runs after the switch for every selection, including the default case.
		F.b("index"+index);
	}

	/**
	 * This is the way of the wizard: we launch the panel
	 */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Uses Nimbus when it is installed and otherwise keeps the current look and feel; each
            // exception below is only logged at SEVERE, and the window is still created.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(ChooseCypher.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(ChooseCypher.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(ChooseCypher.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(ChooseCypher.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {

        	@Override
        	public void run() {
            	// No location is set before showing, so the frame opens wherever the platform
            	// places it.
            	new ChooseCypher().setVisible(true);
            }
        });
    }

}
