/*
 * Switches the shell to another wallet file and account index. The change happens only when the
 * wallet file exists in the default wallet directory. The stored password is cleared on every
 * switch.
 */
package com.prinovan.takamakachain.cli.wallet.commands;

import com.prinovan.takamakachain.cli.Command;
import com.prinovan.takamakachain.cli.ShellWallet;
import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.StringUtils;

import java.nio.file.Paths;
import java.util.logging.Level;

/**
 * Changes the current wallet
 */
public class Use implements Command {
	@Override
	public String getHelp() {
		return "\u001b[37m"+"use\t\t\tUse a wallet, an account, or create one if it doesn't exist"+"\u001b[0m";
	}

	@Override
	public String[] getParams() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void run(String[] args) {
		try {
			switch (args.length) {
			// With one argument the index is reset to 0. A missing wallet file leaves the state
			// unchanged and prints nothing.
			case 1:
				// use 'MyWallet'
				if (FileHelper.fileExists(Paths.get(FileHelper.getDefaultWalletDirectoryPath().toString(),
						args[0] + DefaultInitParameters.WALLET_EXTENSION))) {
					ShellWallet.getInstance().walletname = args[0];
					ShellWallet.getInstance().walletIndex = 0;
					// Clearing the password keeps the password of the previous wallet from staying
					// attached to the new one.
					ShellWallet.getInstance().setPassword(null);
					ShellWallet.println("Wallet changed successfully.");
				}
				break;
			case 2:
				// use 'MyWallet' 1
				if (StringUtils.tryParse(args[1]) != null) {
					if (FileHelper.fileExists(Paths.get(FileHelper.getDefaultWalletDirectoryPath().toString(),
							args[0] + DefaultInitParameters.WALLET_EXTENSION))) {
						ShellWallet.getInstance().walletname = args[0];
						ShellWallet.getInstance().walletIndex = new Integer(args[1]);
						ShellWallet.getInstance().setPassword(null);
						ShellWallet.println("Wallet changed successfully.");
					}
				} else
					ShellWallet.println("Wallet index must be a number.");
				break;
			// Reached with zero arguments or more than two.
			default:
				ShellWallet.println("Incorrect number of arguments.");
				ShellWallet.println("Usage: use <wallet name> [wallet index]");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.logStacktrace(Level.SEVERE, e, FixedParameters.LogType.WALLET);
		}
	}
}
