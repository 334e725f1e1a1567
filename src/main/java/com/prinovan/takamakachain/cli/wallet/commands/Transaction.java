/*
 * Builds, signs, prints and posts a pay transaction from the current wallet account. run requires
 * an unlocked shell, then reads a colour, a recipient address, an amount and an optional file
 * name. It builds the transaction with BuilderITB.pay and TkmWallet.createGenericTransaction,
 * using the wallet and walletIndex held by ShellWallet. The JSON form is printed, hex-encoded into
 * a "tx" parameter for Post, and saved to the transactions directory when a file name is given.
 */
package com.prinovan.takamakachain.cli.wallet.commands;

import com.prinovan.takamakachain.cli.Command;
import com.prinovan.takamakachain.cli.ShellWallet;
import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.transactions.BuilderITB;
import com.prinovan.takamakachain.transactions.TransactionBean;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.Post;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.WalletHelper;

import java.math.BigInteger;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bouncycastle.util.encoders.Hex;

public class Transaction implements Command {

	
	@Override
	public String getHelp() {
		return "\u001b[37m"+"transaction\t\tCreate a transaction";
	}

	@Override
	public String[] getParams() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void run(String[] args) {
		// The lock is checked before the arguments, so a locked shell never reports a parameter
		// error.
		if (!ShellWallet.getInstance().isUnlocked()) {
			System.err.println(FixedParameters.WalletError.LOCKED);
			return;
		}

		// Accepts 3 or 4 arguments: colour, address, amount and an optional file name. For
		// example, "green addr 10" has length 3 and passes.
		if (args.length - 1 != 2 && args.length - 1 != 3)
			System.out.println("\u001b[37m"+"Incorret parmameters."+"\u001b[0m");
		else {
			// A colour other than "green" or "red" stays UNDEFINED, and nothing is built or posted.
			KeyContexts.CoinColors color = KeyContexts.CoinColors.UNDEFINED;
			if (args[0].equals("green"))
				color = KeyContexts.CoinColors.GREEN;
			if (args[0].equals("red"))
				color = KeyContexts.CoinColors.RED;
			if (KeyContexts.CoinColors.UNDEFINED.equals(color)) {
				System.out.println("\u001b[37m"+"Incorret parmameters."+"\u001b[0m");
				return;
			}
			try {
				String tx = "";
				String address = args[1];
				WalletHelper.listPublicKeys();

				if (KeyContexts.CoinColors.GREEN.equals(color)){
					// Green puts the amount in the first BigInteger slot and zero in the second;
					// red swaps them. The sender key and the signing key both come from
					// walletIndex. The date passed is 300000 ms (five minutes) after now.
					TransactionBean tb = TkmWallet.createGenericTransaction(BuilderITB.pay(
							ShellWallet.getInstance().wallet
							.getPublicKeyAtIndexURL64(
									ShellWallet.getInstance().walletIndex),
							address, new BigInteger(args[2]), BigInteger.ZERO, "",
							new Date(new Date().getTime() + 300000L)), 
							ShellWallet.getInstance().wallet, 
							ShellWallet.getInstance().walletIndex);
					tx = TkmTextUtils.toJson(tb);
					}
				if (KeyContexts.CoinColors.RED.equals(color)){
					TransactionBean tb = TkmWallet.createGenericTransaction(BuilderITB.pay(
							ShellWallet.getInstance().wallet
							.getPublicKeyAtIndexURL64(
									ShellWallet.getInstance().walletIndex),
							address, BigInteger.ZERO, new BigInteger(args[2]), "",
							new Date(new Date().getTime() + 300000L)), 
							ShellWallet.getInstance().wallet, 
							ShellWallet.getInstance().walletIndex);
					tx = TkmTextUtils.toJson(tb);		
				}

				// Show the transaction before sending it
				System.out.println(tx);
				// Send transaction to node API

				Map<String, String> params = new LinkedHashMap<String, String>();
				// Each byte of the JSON, taken in FixedParameters.CHARSET, becomes two hex digits,
				// so a 200-byte JSON gives a 400-character value.
				params.put("tx", Hex.toHexString(tx.getBytes(FixedParameters.CHARSET)));
				// Posting happens before the file is written, so an exception from Post is logged
				// and the file is not saved.
				Post.Post("http://127.0.0.1:60006/transaction", params);

				// Write to file if fileName specified
				if (args.length - 1 == 3) {
					FileHelper.writeStringToFile(FileHelper.getTransactionsDirectoryPath(),
							args[3] + DefaultInitParameters.TRANSACTION_EXTENSION, tx, true);
				}
			} catch (NumberFormatException ex) {
				System.out.println("Transaction value is not a number!");
			} catch (Exception ex) {
				Log.logStacktrace(Level.SEVERE, ex, FixedParameters.LogType.NODE);

			}
		}
	}

}
