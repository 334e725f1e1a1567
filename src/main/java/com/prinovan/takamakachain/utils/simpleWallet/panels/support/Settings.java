package com.prinovan.takamakachain.utils.simpleWallet.panels.support;

import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.networking.AsyncActionInterface;
import com.prinovan.takamakachain.utils.simpleWallet.SWConst;
import com.prinovan.takamakachain.utils.simpleWallet.SWInt;
import com.prinovan.takamakachain.utils.simpleWallet.SWTracker;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.io.IOException;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Level;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Chooses and saves the endpoints, one panel a role (the API, the balance endpoint, the bookmark
 * service, the stakes endpoint and the transactions endpoint): its name, the URL that creates
 * (submits) and the URL that retrieves. Save writes them to the settings file, which the next start reads, tells the
 * callback and goes back to the frame that opened this one; abort goes back unchanged.
 */
public class Settings extends javax.swing.JFrame {

    SWInt swi = SWInt.i();
    private final AsyncActionInterface aai;

    /**
     * For each role: the fields of its name, create URL and retrieve URL.
     */
    private final ConcurrentSkipListMap<String, JTextField[]> fields = new ConcurrentSkipListMap<>();

    /**
     * @param aai told when the settings change
     */
    public Settings(AsyncActionInterface aai) {
        this.aai = aai;
        initComponents();
    }

    private void initComponents() {
        jPanel2 = new JPanel();
        jButtonAbort = new JButton();
        jButtonSave = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(swi.getMessage("settings"));
        setIconImage(swi.getIconImage());

        jPanel2.setBackground(SWConst.DEFAULT_BG);
        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.Y_AXIS));
        SWTracker.i().getEndpoints().forEach((role, endpoint) -> {
            JPanel jPanelRole = new JPanel(new GridLayout(0, 2, 6, 4));
            jPanelRole.setBackground(SWConst.DEFAULT_BG);
            jPanelRole.setBorder(SWConst.getTitledBorderDefault(swi.getMessage("endpoint_" + role)));
            String[] keys = {"endpoint_label", "endpoint_create_url", "endpoint_retrive_url"};
            String[] values = {endpoint.getTextLabel(), endpoint.getCreateUrl(), endpoint.getRetriveUrl()};
            JTextField[] roleFields = new JTextField[3];
            for (int i = 0; i < 3; i++) {
                JLabel jLabel = new JLabel(swi.getMessage(keys[i]));
                jLabel.setForeground(SWConst.TEXT_FG);
                roleFields[i] = new JTextField(values[i], 30);
                jPanelRole.add(jLabel);
                jPanelRole.add(roleFields[i]);
            }
            fields.put(role, roleFields);
            jPanel2.add(jPanelRole);
        });

        jButtonAbort.setBackground(SWConst.BUTTONS_BG);
        jButtonAbort.setForeground(SWConst.TEXT_FG);
        jButtonAbort.setText(swi.getMessage("abort"));
        jButtonAbort.addActionListener(this::jButtonAbortActionPerformed);

        jButtonSave.setBackground(SWConst.BUTTONS_BG);
        jButtonSave.setForeground(SWConst.TEXT_FG);
        jButtonSave.setText(swi.getMessage("save"));
        jButtonSave.addActionListener(this::jButtonSaveActionPerformed);

        JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jPanelButtons.setBackground(SWConst.DEFAULT_BG);
        jPanelButtons.add(jButtonAbort);
        jPanelButtons.add(jButtonSave);
        jPanel2.add(jPanelButtons);

        getContentPane().add(jPanel2);
        pack();
    }

    /**
     * Goes back to the frame that opened the settings.
     */
    private void jButtonAbortActionPerformed(java.awt.event.ActionEvent evt) {
        Point locationOnScreen = SWTracker.getCenter(this);
        SWTracker.setLocationRecordPosition(locationOnScreen, SWTracker.i().getSettingsReturnJFame());
        dispose();
    }

    /**
     * Puts the typed values into the tracker's endpoints and saves them. A failed save is logged
     * and shown, and this window stays open; otherwise the callback is told and the frame that
     * opened the settings comes back.
     */
    private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {
        fields.forEach((role, roleFields) -> {
            ComboItemSettingsBookmarkUrl endpoint = SWTracker.i().getEndpoints().get(role);
            endpoint.setTextLabel(roleFields[0].getText().trim());
            endpoint.setCreateUrl(roleFields[1].getText().trim());
            endpoint.setRetriveUrl(roleFields[2].getText().trim());
        });
        try {
            SWTracker.i().saveEndpoints();
        } catch (IOException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
            SoftErrorPanel softErrorPanel = new SoftErrorPanel();
            softErrorPanel.setMessage(ex.toString());
            softErrorPanel.setVisible(true);
            return;
        }
        aai.executeSuccess(null);
        jButtonAbortActionPerformed(evt);
    }

    private JButton jButtonAbort;
    private JButton jButtonSave;
    private JPanel jPanel2;
}
