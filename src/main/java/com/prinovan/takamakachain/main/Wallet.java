/*
 * Starts the wallet: it prints the logo, prepares the project files, then hands control to a new
 * ShellWallet by calling listen.
 */
package com.prinovan.takamakachain.main;

import com.prinovan.takamakachain.cli.ShellWallet;
import com.prinovan.takamakachain.globalContext.AnsiColor;
import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.utils.FileHelper;

import java.io.IOException;

/**
 * Main class for running Takamaka Wallet
 */
public class Wallet {

	public static void main(String[] args) {
		
		AnsiColor.printLogo();
		
		try {
			FileHelper.initProjectFiles();
		} catch (IOException ex) {
			System.err.println(FixedParameters.WalletError.PKEY_READ);
		}
		
		ShellWallet shell = new ShellWallet();
		shell.listen();
		
	}

}
