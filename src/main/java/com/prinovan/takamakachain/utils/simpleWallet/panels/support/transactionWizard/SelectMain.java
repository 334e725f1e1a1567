package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

import com.prinovan.takamakachain.api.data.NodeDataBean;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.networking.AsyncActionInterface;
import com.prinovan.takamakachain.utils.networking.PostSender;
import com.prinovan.takamakachain.utils.simpleWallet.SWConst;
import com.prinovan.takamakachain.utils.simpleWallet.SWInt;
import com.prinovan.takamakachain.utils.simpleWallet.SWTracker;
import com.prinovan.takamakachain.utils.simpleWallet.SimpleWalletHelper;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.AsyncActionHandlerStakeLimit;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.CallbackActionInterface;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.JLabelAsync;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.MainListBean;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Point;
import java.math.BigInteger;
import java.util.logging.Level;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Stake, first step: the main nodes of the API (its /mains, the JSON of a NodeDataBean set), one
 * MainListPanel each, whose "use this" makes that main the target of the stake; the minimum stake
 * from the chain settings of the API (its /settings, the JSON of BlockChainSettingsBean); the green
 * amount. Review takes the target and the amount into ConfirmAndSubmit; abort goes back to the
 * frame that started the wizard. The wallet window starts this step with the transaction bean as
 * it was, so it is made a new STAKE here.
 */
public class SelectMain extends javax.swing.JFrame implements AsyncActionInterface, CallbackActionInterface {

    SWInt swi = SWInt.i();

    public SelectMain() {
        // Runs before anything else, so the bean is a fresh STAKE whatever the wallet window left
        // in it.
        ComboBoxTransactionChoiceHelper.prepare(KeyContexts.TransactionType.STAKE);
        initComponents();
        // Both requests go to the same API. Their answers may arrive in either order, and each
        // fills its own label.
        String api = SWTracker.i().getCurrentApiUrl().getRetriveUrl();
        // Needs jLabelMinimum, so it runs after initComponents.
        PostSender.endpointRequest(api + "/settings", new AsyncActionHandlerStakeLimit(jLabelMinimum));
        PostSender.endpointRequest(api + "/mains", new AsyncActionInterface() {
            @Override
            public void executeSuccess(Object o) {
                showMains((String) o);
            }

            @Override
            public void executeFailure(Object o) {
                // The failure reason is shown where the chosen main would be.
                jLabelSelected.setText(swi.getMessage("mains_fail") + " " + o);
            }
        });
    }

    private void showMains(String json) {
        try {
            for (NodeDataBean ndb : TkmTextUtils.getNodeDataBeanListFromJson(json)) {
                // This frame serves as both the async and the callback listener of each panel.
                jPanelMains.add(new MainListPanel(new MainListBean(ndb.getAddress(), ndb), this, this));
            }
        } catch (RuntimeException ex) {
            Log.logStacktrace(Level.WARNING, ex);
            jLabelSelected.setText(swi.getMessage("mains_fail") + " " + json);
        }
        // Panels are added after pack, so the layout must be redone for them to appear.
        jPanelMains.revalidate();
        jPanelMains.repaint();
    }

    private void initComponents() {
        jPanel2 = new JPanel(new BorderLayout(6, 6));
        jLabelMinimum = new JLabelAsync();
        jPanelMains = new JPanel();
        // A single space keeps the label's height before any text arrives.
        jLabelSelected = new JLabel(" ");
        jTextFieldTKG = new JTextField(12);
        jButtonAbort = new JButton();
        jButtonReview = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(swi.getTransactionTypeTag(KeyContexts.TransactionType.STAKE));
        setIconImage(swi.getIconImage());

        jPanel2.setBackground(SWConst.DEFAULT_BG);
        jPanel2.setBorder(SWConst.getTitledBorderDefault(swi.getMessage("new_stake")));
        jLabelMinimum.setForeground(SWConst.TEXT_FG);
        // A single space keeps the label's height until the minimum arrives.
        jLabelMinimum.setText(" ");
        jPanel2.add(jLabelMinimum, BorderLayout.NORTH);

        jPanelMains.setBackground(SWConst.DEFAULT_BG);
        jPanelMains.setLayout(new BoxLayout(jPanelMains, BoxLayout.Y_AXIS));
        JScrollPane jScrollPane1 = new JScrollPane(jPanelMains);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(820, 420));
        jPanel2.add(jScrollPane1, BorderLayout.CENTER);

        jLabelSelected.setForeground(SWConst.TEXT_FG);
        JLabel jLabelTKG = new JLabel(swi.getMessage("TKG"));
        jLabelTKG.setForeground(SWConst.TEXT_FG);
        jButtonAbort.setBackground(SWConst.BUTTONS_BG);
        jButtonAbort.setForeground(SWConst.TEXT_FG);
        jButtonAbort.setText(swi.getMessage("abort"));
        jButtonAbort.addActionListener(this::jButtonAbortActionPerformed);
        jButtonReview.setBackground(SWConst.BUTTONS_BG);
        jButtonReview.setForeground(SWConst.TEXT_FG);
        jButtonReview.setText(swi.getMessage("transaction_preview"));
        jButtonReview.addActionListener(this::jButtonReviewActionPerformed);
        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jPanelButtons.setBackground(SWConst.DEFAULT_BG);
        jPanelButtons.add(jTextFieldTKG);
        jPanelButtons.add(jLabelTKG);
        jPanelButtons.add(jButtonAbort);
        jPanelButtons.add(jButtonReview);
        JPanel jPanelSouth = new JPanel(new BorderLayout());
        jPanelSouth.setBackground(SWConst.DEFAULT_BG);
        jPanelSouth.add(jLabelSelected, BorderLayout.NORTH);
        jPanelSouth.add(jPanelButtons, BorderLayout.SOUTH);
        jPanel2.add(jPanelSouth, BorderLayout.SOUTH);

        getContentPane().add(jPanel2);
        pack();
    }

    private void jButtonAbortActionPerformed(java.awt.event.ActionEvent evt) {
        Point center = SWTracker.getCenter(this);
        SWTracker.setLocationRecordPosition(center, SWTracker.i().getTransactionWizardReturnJFame());
        dispose();
    }

    /**
     * Needs a main chosen and a valid amount (the amount field turns red otherwise); the minimum
     * stake is the chain's rule, not checked here.
     */
    private void jButtonReviewActionPerformed(java.awt.event.ActionEvent evt) {
        GuiTransactionBean gtb = SWTracker.i().getGuiTransactionBean();
        BigInteger green = SimpleWalletHelper.validateBI(jTextFieldTKG);
        jTextFieldTKG.setBackground(green == null ? Color.red : Color.white);
        // A blank target means no main was picked yet; a valid amount alone does nothing and shows
        // nothing.
        if (green == null || TkmTextUtils.isNullOrBlank(gtb.getToAddress())) {
            return;
        }
        // The amount is stored only once both checks pass, so a bad press leaves the bean's amount
        // unchanged.
        gtb.setGreenValue(green);
        // ConfirmAndSubmit comes back here, so this frame is only hidden.
        SWTracker.i().setConfirmAndSubmitReturnJFrame(this);
        Point center = SWTracker.getCenter(this);
        setVisible(false);
        EventQueue.invokeLater(() -> SWTracker.setLocationRecordPosition(center, new ConfirmAndSubmit()));
    }

    /**
     * A main's "use this": its address is already the target of the transaction bean.
     */
    @Override
    public void executeSuccess(Object o) {
    }

    @Override
    public void executeFailure(Object o) {
    }

    /**
     * @param o the short address of the main chosen, shown beside the amount
     */
    @Override
    public void executeCallback(Object o) {
        // Each pick overwrites the previous one; only the last main chosen counts.
        jLabelSelected.setText(swi.getMessage("text_to") + ": " + o);
    }

    private JButton jButtonAbort;
    private JButton jButtonReview;
    private JLabel jLabelSelected;
    private JLabelAsync jLabelMinimum;
    private JPanel jPanel2;
    private JPanel jPanelMains;
    private JTextField jTextFieldTKG;
}
