/*
 * Prints the wallet files found in the default wallet directory, each with the wallet extension
 * cut off. run picks an optional filter from the arguments and asks FileHelper.getFileList for
 * file names. walletListFormat turns those names into coloured lines, using removeSuffix on each.
 * Errors are logged with the NODE log type and not shown to the user.
 */
package com.prinovan.takamakachain.cli.wallet.commands;

import com.prinovan.takamakachain.cli.Command;
import com.prinovan.takamakachain.cli.ShellWallet;
import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;

import java.util.ArrayList;
import java.util.logging.Level;

public class List implements Command {

	@Override
	public String getHelp() {
		return "\u001b[37m"+"list\t\t\tList wallets or accounts"+"\u001b[0m";
	}

	@Override
	public String[] getParams() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void run(String[] args) {
		try {
			ArrayList<String> fileList = null;
			String filter = "";
			int index = 0;
			// No argument passes a null filter, and one argument is used as the filter as typed.
			// The three branches cover every possible length, so fileList is always assigned here.
			if (args.length == 1)
				fileList = FileHelper.getFileList(FileHelper.getDefaultWalletDirectoryPath(), args[0]);
			else if (args.length == 0)
				fileList = FileHelper.getFileList(FileHelper.getDefaultWalletDirectoryPath(), null);
			else if (args.length > 1) {
				// The arguments are joined with no separator, so "a b c" gives the filter "abc".
				for (int y = 0; y < args.length; y++) {
					filter += args[y];
				}
				fileList = FileHelper.getFileList(FileHelper.getDefaultWalletDirectoryPath(), filter);
			}
			// Guards against getFileList itself returning null, in which case nothing is printed.
			if (fileList != null) {
				ArrayList<String> wList = walletListFormat(fileList);
				wList.forEach((wallet) -> {
					ShellWallet.println(wallet);
				});
			}
		} catch (Exception e) {
			Log.logStacktrace(Level.SEVERE, e, FixedParameters.LogType.NODE);
		}
	}

	/**
	 * Format the walletlist to an ArrayList<String>
	 *
	 * @param fileList
	 * @return ArrayList<String>
	 */
	private ArrayList<String> walletListFormat(ArrayList<String> fileList) {
		ArrayList<String> result = new ArrayList<>();
		// An empty list prints nothing, not even the header, and returns an empty result.
		if (!fileList.isEmpty()) {

			System.out.println();
			ShellWallet.println("\u001b[37m"+"Wallets"+"\n" + "\u001b[34;1m" + "------------------------------------------------------------------------" + "\u001b[0m");
			fileList.forEach((fileName) -> {
				try {
					// If a name is shorter than the extension, substring throws; the catch logs it
					// and that file is skipped while the others are still listed.
					String name = removeSuffix(fileName, DefaultInitParameters.WALLET_EXTENSION);
					String output = String.format("\u001b[37m"+"Wallet name:\t"+"\u001b[32m"+"%s ", name);
					result.add(output);

				} catch (Exception ex) {
					Log.logStacktrace(Level.SEVERE, ex, FixedParameters.LogType.NODE);
				}
			});
		}
		return result;
	}

	/**
	 * Remove the suffix for the wallet file
	 *
	 * @param input
	 * @param suffix
	 * @return String
	 */
	private String removeSuffix(final String input, final String suffix) {
		// Drops as many trailing characters as the suffix has, without checking they match; with a
		// 7-character suffix, "alice.wallet" (12 characters) gives "alice".
		return input.substring(0, input.length() - suffix.length());
	}

}
