package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

import com.prinovan.takamakachain.globalContext.KeyContexts.TransactionType;
import com.prinovan.takamakachain.utils.simpleWallet.SWInt;
import com.prinovan.takamakachain.utils.simpleWallet.SWTracker;

import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;

/**
 * The transactions ChooseTransactionType offers, as the wallet window's buttons start them: a
 * payment, a stake, the stakes (to undo), a main registration, an overflow assignment, a text and
 * a file.
 */
public class ComboBoxTransactionChoiceHelper {

    /**
     * CHOICES and TYPES are parallel and follow start's switch cases. A new choice needs an entry
     * in both and a case. Text and file are both BLOB.
     */
    private static final String[] CHOICES = {"send_token", "new_stake", "view_stake", "new_main", "assign_overflow", "load_text", "load_file"};
    private static final TransactionType[] TYPES = {TransactionType.PAY, TransactionType.STAKE, TransactionType.STAKE_UNDO,
        TransactionType.REGISTER_MAIN, TransactionType.ASSIGN_OVERFLOW, TransactionType.BLOB, TransactionType.BLOB};

    /**
     * @return the choices, by their text
     */
    public DefaultComboBoxModel<String> getModel() {
        return new DefaultComboBoxModel<>(Arrays.stream(CHOICES).map(SWInt.i()::getMessage).toArray(String[]::new));
    }

    /**
     * Makes the GUI transaction bean a new one of the type, signed with the open wallet's cypher,
     * as the wallet window's buttons do.
     */
    static void prepare(TransactionType transactionType) {
        SWTracker.resetGuiTransactionBean();
        GuiTransactionBean gtb = SWTracker.i().getGuiTransactionBean();
        // Every new transaction from here gets liveness 5.
        gtb.setLiveness(5);
        // The bean's type is the wallet's cypher; the transaction type is set on the next line.
        gtb.setType(SWTracker.i().getIwk().getWalletCypher());
        gtb.setTransactionType(transactionType);
    }

    /**
     * Prepares a new transaction bean for the choice at index, as the wallet window does.
     *
     * @return the first frame of its wizard, not shown yet
     */
    public JFrame start(int index) {
        // An index outside 0-6 throws before the switch. The default case is index 6.
        prepare(TYPES[index]);
        switch (index) {
            case 0:
                return new TwoArgumentsTransaction();
            case 1:
                // SelectMain's constructor prepares a STAKE again, so the bean is reset a second
                // time.
                return new SelectMain();
            case 2:
                return new ShowStakeList();
            case 3:
                return new RegisterMain();
            case 4:
                return new SelectOverflow();
            case 5:
                return new LoadSimpleText();
            default:
                return new LoadFile();
        }
    }
}
