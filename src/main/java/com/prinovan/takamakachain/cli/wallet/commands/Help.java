/*
 * Prints a header, then the help line of each command registered in the shell's cmds map, in that
 * map's iteration order.
 */
package com.prinovan.takamakachain.cli.wallet.commands;

import com.prinovan.takamakachain.cli.Command;
import com.prinovan.takamakachain.cli.ShellWallet;

public class Help implements Command {

	@Override
	public String getHelp() {
		return "help\t\t\tDisplays help for all commands.";
	}

	@Override
	public String[] getParams() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void run(String[] args) {
		ShellWallet.println("\u001b[37m"+"Takamaka-wallet help"+"\n" + "\u001b[34;1m" + "------------------------------------------------------------------------" + "\u001b[0m");
		// Each value is fetched again by key; a command whose getHelp throws stops the listing
		// there.
		for (String key : ShellWallet.getInstance().cmds.keySet())
			ShellWallet.println(ShellWallet.getInstance().cmds.get(key).getHelp());
	}
}
