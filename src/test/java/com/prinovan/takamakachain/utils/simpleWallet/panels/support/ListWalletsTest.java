package com.prinovan.takamakachain.utils.simpleWallet.panels.support;

import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.simpleWallet.SWInt;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.address.ShowAddress;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.newWizard.ChooseCypher;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.newWizard.ChooseName;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.newWizard.ChoosePassword;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.newWizard.RecoverWallet;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.newWizard.SaveWallet;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCED25519;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCQTESLAPSSC1;
import com.prinovan.takamakachain.wallet.WalletHelper;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.prinovan.takamakachain.utils.simpleWallet.SwingDriver.button;
import static com.prinovan.takamakachain.utils.simpleWallet.SwingDriver.click;
import static com.prinovan.takamakachain.utils.simpleWallet.SwingDriver.disposeAll;
import static com.prinovan.takamakachain.utils.simpleWallet.SwingDriver.find;
import static com.prinovan.takamakachain.utils.simpleWallet.SwingDriver.onEdt;
import static com.prinovan.takamakachain.utils.simpleWallet.SwingDriver.showing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

/**
 * The Swing wallet driven through its frames: buttons found by their text, clicked on the event
 * thread; the file choosers answered by setting their selection.
 */
class ListWalletsTest {

    private final SWInt swi = SWInt.i();
    private ListWallets list;

    @TempDir
    Path saveDir;

    @BeforeEach
    void start() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
        onEdt(() -> {
            list = new ListWallets();
            list.setVisible(true);
        });
    }

    @AfterEach
    void close() throws Exception {
        if (!GraphicsEnvironment.isHeadless()) {
            disposeAll();
        }
    }

    @Test
    void newQteslaWalletIsListedAndOpensOnlyWithItsPassword() throws Exception {
        String walletName = "qt wallet " + System.nanoTime();
        click(list, "new_wallet");
        createWallet(walletName, "password1", 1, false);
        SaveWallet save = showing(SaveWallet.class);
        click(save, "key_gen");
        saveAs(save, "key_save_where", "qt");
        saveAs(save, "words_save_where", "qt");
        click(save, "next");

        assertTrue(listed().contains(walletName));
        onEdt(() -> {
            find(list, JComboBox.class).get(0).setSelectedIndex(listed().indexOf(walletName));
            find(list, JTextField.class).get(0).setText("wrong password");
        });
        click(list, "open_wallet");
        assertTrue(list.isShowing());
        assertTrue(find(list, JLabel.class).stream().anyMatch(l -> swi.getMessage("wrong_password").equals(l.getText())));

        onEdt(() -> find(list, JTextField.class).get(0).setText("password1"));
        click(list, "open_wallet");
        ShowAddress show = showing(ShowAddress.class);
        String name = StringUtils.removeEnd(registered(walletName).getInternalName(), DefaultInitParameters.WALLET_EXTENSION);
        String address0 = WalletHelper.listPublicKeys().get(name + DefaultInitParameters.WALLET_EXTENSION);
        assertEquals(19840, address0.length());
        assertTrue(shows(show, address0));
        assertTrue(find(show, JLabel.class).stream().anyMatch(l -> l.getIcon() != null && l.getIcon().getIconWidth() == 128));

        onEdt(() -> find(show, JTextField.class).get(0).setText("1"));
        click(show, "address_number_change");
        String address1 = new InstanceWalletKeyStoreBCQTESLAPSSC1(name, "password1").getPublicKeyAtIndexURL64(1);
        assertNotEquals(address0, address1);
        assertTrue(shows(show, address1));
    }

    @Test
    void recoveredWalletHasTheKeysOfItsWords() throws Exception {
        String original = "words_" + System.nanoTime();
        String address0 = new InstanceWalletKeyStoreBCED25519(original, "password0").getPublicKeyAtIndexURL64(0);
        String words = WalletHelper.getRecoveryWords(original, "password0");

        String walletName = "recovered " + System.nanoTime();
        click(list, "new_wallet");
        createWallet(walletName, "password2", 0, true);
        RecoverWallet recover = showing(RecoverWallet.class);
        // no words: refused, and the import can be tried again
        onEdt(() -> find(recover, JTextArea.class).get(0).setText(" \n "));
        click(recover, "key_gen");
        assertTrue(button(recover, "key_gen").isEnabled());
        onEdt(() -> find(recover, JTextArea.class).get(0).setText(words));
        click(recover, "key_gen");
        saveAs(recover, "key_save_where", "rec");
        saveAs(recover, "words_save_where", "rec");
        click(recover, "next");

        assertTrue(listed().contains(walletName));
        String name = StringUtils.removeEnd(registered(walletName).getInternalName(), DefaultInitParameters.WALLET_EXTENSION);
        assertEquals(address0, new InstanceWalletKeyStoreBCED25519(name, "password2").getPublicKeyAtIndexURL64(0));
    }

    @Test
    void aNameOfOneLetterGoesOnAndAnEmptyOneDoesNot() throws Exception {
        click(list, "new_wallet");
        ChooseName chooseName = showing(ChooseName.class);
        JTextField name = find(chooseName, JTextField.class).get(0);
        AbstractButton next = button(chooseName, "next");
        // a key is typed before the field changes, and released after
        onEdt(() -> {
            keyEvent(name, KeyEvent.KEY_TYPED);
            name.setText("a");
            keyEvent(name, KeyEvent.KEY_RELEASED);
        });
        assertTrue(next.isEnabled());
        onEdt(() -> {
            keyEvent(name, KeyEvent.KEY_TYPED);
            name.setText("");
            keyEvent(name, KeyEvent.KEY_RELEASED);
        });
        assertFalse(next.isEnabled());
    }

    /**
     * Name, password (typed twice), then cypher: index 0 Ed25519, 1 qTESLA.
     */
    private void createWallet(String walletName, String password, int cypher, boolean recover) throws Exception {
        ChooseName chooseName = showing(ChooseName.class);
        JTextField name = find(chooseName, JTextField.class).get(0);
        onEdt(() -> {
            name.setText(walletName);
            keyEvent(name, KeyEvent.KEY_TYPED);
        });
        click(chooseName, "next");

        ChoosePassword choosePassword = showing(ChoosePassword.class);
        // twice: the second field is checked against the first, whichever is found first
        onEdt(() -> {
            for (int i = 0; i < 2; i++) {
                for (JTextField field : find(choosePassword, JTextField.class)) {
                    field.setText(password);
                    keyEvent(field, KeyEvent.KEY_RELEASED);
                }
            }
        });
        click(choosePassword, recover ? "recover_words" : "create_new_wallet");

        ChooseCypher chooseCypher = showing(ChooseCypher.class);
        onEdt(() -> find(chooseCypher, JComboBox.class).get(0).setSelectedIndex(cypher));
        click(chooseCypher, "next");
    }

    /**
     * Clicks the button, which opens a folder chooser, answers it with saveDir/fileName and waits
     * for the save to end (the button is disabled on success).
     */
    private void saveAs(Container frame, String key, String fileName) throws Exception {
        AbstractButton button = button(frame, key);
        SwingUtilities.invokeLater(() -> button.doClick());
        JFileChooser chooser = null;
        for (int i = 0; i < 300 && chooser == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !find((JDialog) w, JFileChooser.class).isEmpty()) {
                    chooser = find((JDialog) w, JFileChooser.class).get(0);
                }
            }
        }
        JFileChooser found = chooser;
        onEdt(() -> {
            found.setSelectedFile(new File(saveDir.toFile(), fileName));
            found.approveSelection();
        });
        for (int i = 0; i < 300 && button.isEnabled(); i++) {
            Thread.sleep(100);
        }
    }

    private List<String> listed() {
        List<String> names = new ArrayList<>();
        JComboBox<?> combo = find(list, JComboBox.class).get(0);
        for (int i = 0; i < combo.getItemCount(); i++) {
            names.add(combo.getItemAt(i).toString());
        }
        return names;
    }

    private static UserWalletBean registered(String walletName) throws Exception {
        for (File file : FileHelper.getUserWalletsDirectoryPath().toFile().listFiles()) {
            UserWalletBean uwb = TkmTextUtils.getUserWalletBeanFromJson(FileHelper.readStringFromFile(file.toPath()));
            if (walletName.equals(uwb.getWalletmnemonic())) {
                return uwb;
            }
        }
        throw new AssertionError(walletName + " not registered");
    }

    private static boolean shows(Container frame, String text) {
        return find(frame, JTextArea.class).stream().anyMatch(a -> text.equals(a.getText()));
    }

    private static void keyEvent(Component c, int id) {
        KeyEvent e = new KeyEvent(c, id, 0, 0, KeyEvent.VK_UNDEFINED, 'x');
        for (KeyListener l : c.getKeyListeners()) {
            if (id == KeyEvent.KEY_TYPED) {
                l.keyTyped(e);
            } else {
                l.keyReleased(e);
            }
        }
    }
}
