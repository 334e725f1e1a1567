package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

/**
 * The transaction types offered by ChooseTransactionType.
 * Placeholder, still to be written: TwoArgumentsTransaction and LoadFile hold one, so it must exist
 * for them to compile.
 */
public class ComboBoxTransactionChoiceHelper {

}
