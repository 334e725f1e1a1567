package com.prinovan.takamakachain.cli.wallet.commands;

import com.prinovan.takamakachain.cli.Command;

/**
 * Lists the subcommand names through getParams, but run always throws, so invoking this command
 * reaches no wallet state.
 */
public class AddressBook implements Command {

	@Override
	public String getHelp() {
		return "\u001b[37m"+"addressbook\t\tManage address book."+"\u001b[0m";
	}

	@Override
	public String[] getParams() {
		return new String[] { "-help", "-params", "list", "add", "delete" };
	}

	@Override
	public void run(String[] args) {
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
