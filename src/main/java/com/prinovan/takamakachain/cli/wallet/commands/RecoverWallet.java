/*
 * Rebuilds a wallet from typed recovery words. run takes a wallet name and a cypher name, then
 * prompts on standard input for the words and a new password. It hands these to
 * WalletHelper.importKeyFromWords together with the default wallet directory and the name plus the
 * wallet extension.
 */
package com.prinovan.takamakachain.cli.wallet.commands;

import com.prinovan.takamakachain.cli.Command;
import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.wallet.WalletHelper;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Scanner;
import java.util.logging.Level;

import javax.crypto.NoSuchPaddingException;

public class RecoverWallet implements Command {
	/**
	 * One Scanner over System.in per instance, created in the constructor and read by each run.
	 */
	private Scanner scanner;

	public RecoverWallet() {
		scanner = new Scanner(System.in);
	}

	@Override
	public String getHelp() {
		return "\u001b[37m"+"recoverwallet\t\tRecove a wallet from recovery words."+"\u001b[0m";
	}

	@Override
	public String[] getParams() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void run(String[] args) {
		// Any argument count other than two returns without a message.
		if (args.length == 2) {

			try {
				KeyContexts.WalletCypher cypher;
				// An unknown cypher name returns here, before any prompt is shown.
				if (args[1].equals("qtesla"))
					cypher = KeyContexts.WalletCypher.BCQTESLA_PS_1;
				else if (args[1].equals("ed25519"))
					cypher = KeyContexts.WalletCypher.Ed25519BC;
				else
					return;

				System.out.println("\u001b[37m"+"Insert words:");
				String typedWords = scanner.nextLine();
				// Splits on single spaces, so "a  b" gives ["a", "", "b"] with an empty word in
				// the middle.
				java.util.List<String> words = Arrays.asList(typedWords.split(" "));
				System.out.println("\u001b[37m"+"Insert new password:");
				String newPassword = scanner.nextLine();
				WalletHelper.importKeyFromWords(words, FileHelper.getDefaultWalletDirectoryPath(), args[0] + DefaultInitParameters.WALLET_EXTENSION, cypher, newPassword);
			} catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException ex) {
				Log.logStacktrace(Level.SEVERE, ex, FixedParameters.LogType.WALLET);
				System.err.println(FixedParameters.WalletError.RESTORE);
			}
		}
	}
}
