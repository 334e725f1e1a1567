package com.prinovan.takamakachain.utils.simpleWallet.panels.support.address;

import com.prinovan.takamakachain.exceptions.wallet.WalletException;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.networking.RequestPaymentBean;
import com.prinovan.takamakachain.utils.simpleWallet.SWConst;
import com.prinovan.takamakachain.utils.simpleWallet.SWInt;
import com.prinovan.takamakachain.utils.simpleWallet.SWTracker;
import com.prinovan.takamakachain.utils.simpleWallet.SimpleWalletHelper;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.identicon.IdentiColorHelper;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.math.BigInteger;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * A payment request for the current address: the green and red amounts asked (in TK; at least
 * one must be a valid amount, the other may stay blank) and an optional message make the JSON of
 * a RequestPaymentBean, shown to be copied and sent to the payer.
 */
public class RequirePayment extends javax.swing.JFrame {

    SWInt swi = SWInt.i();
    private String address;

    public RequirePayment() {
        try {
            address = SWTracker.i().getIwk().getPublicKeyAtIndexURL64(SWTracker.i().getCurrentAddressNumber());
        } catch (WalletException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
        }
        initComponents();
        jButtonCopy.setEnabled(false);
    }

    private void initComponents() {
        jPanel2 = new JPanel(new BorderLayout(6, 6));
        jTextFieldTKG = new JTextField(12);
        jTextFieldTKR = new JTextField(12);
        jTextFieldMessage = new JTextField(30);
        jTextAreaRequest = new JTextArea(10, 60);
        jButtonBack = new JButton(swi.getMessage("back"));
        jButtonCreate = new JButton(swi.getMessage("create_payment_request"));
        jButtonCopy = new JButton(swi.getMessage("copy_payment_request"));

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(swi.getMessage("recieve_token"));
        setIconImage(swi.getIconImage());

        jPanel2.setBackground(SWConst.DEFAULT_BG);
        jPanel2.setBorder(SWConst.getTitledBorderDefault(swi.getMessage("recieve_token")));
        JLabel jLabelIdenticon = new JLabel(IdentiColorHelper.getAvatarByString128Icon(address));
        jPanel2.add(jLabelIdenticon, BorderLayout.WEST);

        JPanel jPanelValues = new JPanel(new GridLayout(0, 2, 6, 4));
        jPanelValues.setBackground(SWConst.DEFAULT_BG);
        String[] keys = {"TKG", "TKR", "message_opt"};
        JTextField[] fields = {jTextFieldTKG, jTextFieldTKR, jTextFieldMessage};
        for (int i = 0; i < keys.length; i++) {
            JLabel jLabel = new JLabel(swi.getMessage(keys[i]));
            jLabel.setForeground(SWConst.TEXT_FG);
            jPanelValues.add(jLabel);
            jPanelValues.add(fields[i]);
        }
        jTextAreaRequest.setEditable(false);
        jTextAreaRequest.setLineWrap(true);
        JPanel jPanelCenter = new JPanel(new BorderLayout(6, 6));
        jPanelCenter.setBackground(SWConst.DEFAULT_BG);
        jPanelCenter.add(jPanelValues, BorderLayout.NORTH);
        jPanelCenter.add(new JScrollPane(jTextAreaRequest), BorderLayout.CENTER);
        jPanel2.add(jPanelCenter, BorderLayout.CENTER);

        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jPanelButtons.setBackground(SWConst.DEFAULT_BG);
        for (JButton b : new JButton[]{jButtonBack, jButtonCreate, jButtonCopy}) {
            b.setBackground(SWConst.BUTTONS_BG);
            b.setForeground(SWConst.TEXT_FG);
            jPanelButtons.add(b);
        }
        jButtonBack.addActionListener(this::jButtonBackActionPerformed);
        jButtonCreate.addActionListener(this::jButtonCreateActionPerformed);
        jButtonCopy.addActionListener(evt -> SWTracker.i().copyStringToClipboard(jTextAreaRequest.getText()));
        jPanel2.add(jPanelButtons, BorderLayout.SOUTH);

        getContentPane().add(jPanel2);
        pack();
    }

    private void jButtonBackActionPerformed(java.awt.event.ActionEvent evt) {
        Point locationOnScreen = SWTracker.getCenter(this);
        SWTracker.setLocationRecordPosition(locationOnScreen, SWTracker.i().getTransactionWizardReturnJFame());
        dispose();
    }

    /**
     * Shows the request; when neither amount is valid both fields turn red and no request is
     * shown.
     */
    private void jButtonCreateActionPerformed(java.awt.event.ActionEvent evt) {
        BigInteger green = SimpleWalletHelper.validateBI(jTextFieldTKG);
        BigInteger red = SimpleWalletHelper.validateBI(jTextFieldTKR);
        if (green == null && red == null) {
            jTextFieldTKG.setBackground(Color.red);
            jTextFieldTKR.setBackground(Color.red);
            jTextAreaRequest.setText("");
            jButtonCopy.setEnabled(false);
            return;
        }
        jTextFieldTKG.setBackground(Color.white);
        jTextFieldTKR.setBackground(Color.white);
        String message = jTextFieldMessage.getText().trim();
        jTextAreaRequest.setText(TkmTextUtils.toJson(new RequestPaymentBean(address, green, red, message.isEmpty() ? null : message)));
        jButtonCopy.setEnabled(true);
    }

    private JButton jButtonBack;
    private JButton jButtonCopy;
    private JButton jButtonCreate;
    private JPanel jPanel2;
    private JTextArea jTextAreaRequest;
    private JTextField jTextFieldMessage;
    private JTextField jTextFieldTKG;
    private JTextField jTextFieldTKR;
}
