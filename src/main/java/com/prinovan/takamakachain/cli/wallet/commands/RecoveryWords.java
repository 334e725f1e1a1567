/*
 * Shows the recovery words of the current wallet. It prompts for the password, reads the wallet
 * named by ShellWallet.getWalletName with it, and stores the wallet and password on the
 * ShellWallet singleton just as unlock does. It then prints the words returned by
 * WalletHelper.getRecoveryWords.
 */
package com.prinovan.takamakachain.cli.wallet.commands;

import com.prinovan.takamakachain.cli.Command;
import com.prinovan.takamakachain.cli.ShellWallet;
import com.prinovan.takamakachain.exceptions.wallet.InvalidCypherException;
import com.prinovan.takamakachain.exceptions.wallet.UnlockWalletException;
import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.wallet.WalletHelper;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Scanner;
import java.util.logging.Level;

public class RecoveryWords implements Command {
	/**
	 * One Scanner over System.in per instance, created in the constructor.
	 */
	private Scanner scanner;

	public RecoveryWords() {
		scanner = new Scanner(System.in);
	}

	@Override
	public String getHelp() {
		return "\u001b[37m"+"recoverywords\t\t\tShow the recovery words for the current account"+"\u001b[0m";
	}

	@Override
	public String[] getParams() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void run(String[] args) {
		try {
			System.out.print("\u001b[34;1m"+"Password: "+"\u001b[0m");
			String password = scanner.nextLine();

			// If readWallet throws, neither the wallet nor the password on the singleton is
			// changed.
			ShellWallet.getInstance().wallet = WalletHelper.readWallet(ShellWallet.getWalletName(), password);
			// The password is stored before the words are fetched, so the shell keeps the unlocked
			// wallet even when getRecoveryWords then fails.
			ShellWallet.getInstance().setPassword(password);
			System.out.println(WalletHelper.getRecoveryWords(ShellWallet.getWalletName(), password));
		} catch (GeneralSecurityException | InvalidCypherException ex) {
			Log.logStacktrace(Level.SEVERE, ex, FixedParameters.LogType.WALLET);
			System.err.println(FixedParameters.WalletError.CRYPTO);
		} catch (IOException ex) {
			Log.logStacktrace(Level.SEVERE, ex, FixedParameters.LogType.WALLET);
			System.err.println(FixedParameters.WalletError.WALLET_IO);
		} catch (UnlockWalletException ex) {
			Log.logStacktrace(Level.SEVERE, ex, FixedParameters.LogType.WALLET);
			System.err.println(FixedParameters.WalletError.PKEY_UNLOCK);
		}

	}
}
