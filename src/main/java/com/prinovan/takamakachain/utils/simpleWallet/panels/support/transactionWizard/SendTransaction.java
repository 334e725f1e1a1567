/*
 * Posts one signed transaction asynchronously and reports the outcome in a small window. The
 * constructor builds the components, writes the hash and target endpoint into the text area,
 * disables Back and hands the post to PostSender with this frame as the callback. PostSender then
 * calls executeSuccess or executeFailure. Both finish through end, which appends the outcome,
 * hides the progress bar and enables Back. Until then Back is off and the close button does
 * nothing.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.networking.AsyncActionInterface;
import com.prinovan.takamakachain.utils.networking.PostSender;
import com.prinovan.takamakachain.utils.simpleWallet.SWConst;
import com.prinovan.takamakachain.utils.simpleWallet.SWInt;
import com.prinovan.takamakachain.utils.simpleWallet.SWTracker;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.ComboItemSettingsBookmarkUrl;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.SWTransactionHistoryQueue;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Point;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.bouncycastle.util.encoders.Hex;

/**
 * Last step of the transaction wizard: posts the signed transaction of the GUI transaction bean
 * to the transactions endpoint (its create URL, the form field "tx" holding the hex of the
 * transaction JSON) and shows the answer. A transaction the endpoint accepts
 * ({"TxIsVerified":"true"}) goes into the local transaction history. Back returns to the frame
 * that started the wizard.
 */
public class SendTransaction extends javax.swing.JFrame implements AsyncActionInterface {

    SWInt swi = SWInt.i();
    /**
     * Read once at construction; the posted JSON, the hash shown and the history entry all come
     * from this same box.
     */
    private final TransactionBox tbox = SWTracker.i().getGuiTransactionBean().getTbox();
    /**
     * Also fixed at construction, so the history entry names the endpoint the post was sent to.
     */
    private final ComboItemSettingsBookmarkUrl endpoint = SWTracker.i().getCurrentTransactionsEndpoint();

    public SendTransaction() {
        // Must run first: it creates the text area and button used on the next lines.
        initComponents();
        jTextAreaResult.setText(swi.getMessage("transaction_hash") + ": " + tbox.getSingleInclusionTransactionHash() + "\n"
                + swi.getMessage("transaction_sending") + " " + endpoint.getTextLabel() + " (" + endpoint.getCreateUrl() + ")\n");
        // Back stays off until end runs, so the user cannot leave through it while the post is
        // pending.
        jButtonBack.setEnabled(false);
        // The JSON is encoded with the fixed charset and sent as lowercase hex, two digits a byte,
        // under field tx; for example the bytes 0x7b 0x7d become 7b7d.
        PostSender.endpointRequest(endpoint.getCreateUrl(), Hex.toHexString(tbox.getTransactionJson().getBytes(FixedParameters.CHARSET)), "tx", this);
    }

    private void initComponents() {
        jPanel2 = new JPanel(new BorderLayout(6, 6));
        jTextAreaResult = new JTextArea(8, 60);
        jProgressBar = new JProgressBar();
        jButtonBack = new JButton();

        // Closing the window does nothing; Back is the way out.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(swi.getMessage("send"));
        setIconImage(swi.getIconImage());

        jPanel2.setBackground(SWConst.DEFAULT_BG);
        jPanel2.setBorder(SWConst.getTitledBorderDefault(swi.getTransactionTypeTag(tbox.getItb().getTransactionType())));

        jTextAreaResult.setEditable(false);
        jTextAreaResult.setLineWrap(true);
        jTextAreaResult.setBackground(SWConst.DEFAULT_BG);
        jTextAreaResult.setForeground(SWConst.TEXT_FG);
        jPanel2.add(new JScrollPane(jTextAreaResult), BorderLayout.CENTER);

        // No progress is known before the callback, so the bar just animates until end hides it.
        jProgressBar.setIndeterminate(true);
        jButtonBack.setBackground(SWConst.BUTTONS_BG);
        jButtonBack.setForeground(SWConst.TEXT_FG);
        jButtonBack.setText(swi.getMessage("back"));
        jButtonBack.addActionListener(this::jButtonBackActionPerformed);
        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jPanelButtons.setBackground(SWConst.DEFAULT_BG);
        jPanelButtons.add(jProgressBar);
        jPanelButtons.add(jButtonBack);
        jPanel2.add(jPanelButtons, BorderLayout.SOUTH);

        getContentPane().add(jPanel2);
        pack();
    }

    private void jButtonBackActionPerformed(java.awt.event.ActionEvent evt) {
        // The return frame is placed at this window's center before this one is disposed.
        Point locationOnScreen = SWTracker.getCenter(this);
        SWTracker.setLocationRecordPosition(locationOnScreen, SWTracker.i().getTransactionWizardReturnJFame());
        dispose();
    }

    /**
     * The endpoint's answer: accepted when its TxIsVerified is "true".
     */
    @Override
    public void executeSuccess(Object o) {
        String reply = (String) o;
        String verified = null;
        try {
            // A reply that isn't the expected JSON is logged and leaves verified null.
            verified = TkmTextUtils.getListMapStringToStringJson(reply).get("TxIsVerified");
        } catch (RuntimeException ex) {
            Log.logStacktrace(Level.WARNING, ex);
        }
        // Null-safe test: a missing key, an unparsable reply or a reply whose TxIsVerified is
        // false all take the refused branch.
        if ("true".equals(verified)) {
            // Recorded in the history before the window reports acceptance.
            SWTransactionHistoryQueue.i().add(tbox, endpoint);
            end(swi.getMessage("transaction_accepted"));
        } else {
            // The raw reply is appended so the user sees why it was refused.
            end(swi.getMessage("transaction_refused") + " " + reply);
        }
    }

    @Override
    public void executeFailure(Object o) {
        end(swi.getMessage("transaction_send_fail") + " " + o);
    }

    /**
     * Shared finish of both callbacks: appends to, rather than replaces, the hash and endpoint
     * lines written by the constructor.
     */
    private void end(String text) {
        jTextAreaResult.append(text);
        jProgressBar.setVisible(false);
        jButtonBack.setEnabled(true);
    }

    private JButton jButtonBack;
    private JPanel jPanel2;
    private JProgressBar jProgressBar;
    private JTextArea jTextAreaResult;
}
