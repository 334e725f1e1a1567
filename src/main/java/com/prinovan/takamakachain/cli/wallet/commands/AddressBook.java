/*
 * Handles the addressbook subcommands, reading the whole book from disk on every run. It changes
 * the book in memory and writes all of it back only after an add or a delete that removed
 * something. Entries are keyed by address.
 */
package com.prinovan.takamakachain.cli.wallet.commands;

import com.prinovan.takamakachain.cli.Command;
import com.prinovan.takamakachain.cli.ShellWallet;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.FavouriteToBookmark;

import java.util.Date;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Lists, adds and deletes the entries of the address book that the Swing wallet keeps, stored by
 * FileHelper.writeFavouriteToBookmarkList.
 */
public class AddressBook implements Command {

	@Override
	public String getHelp() {
		return "\u001b[37m"+"addressbook\t\tManage address book."+"\u001b[0m";
	}

	@Override
	public String[] getParams() {
		// Help flags followed by the three subcommands that run accepts.
		return new String[] { "-help", "-params", "list", "add", "delete" };
	}

	@Override
	public void run(String[] args) {
		// Read fresh on each call, so edits made by another writer of the same file since the last
		// run are picked up.
		ConcurrentSkipListMap<String, FavouriteToBookmark> book = FileHelper.readFavouriteToBookmarkList();
		if (args.length == 1 && args[0].equals("list")) {
			// The map is a ConcurrentSkipListMap, so entries print in ascending address order,
			// each as type, creation date and address.
			book.values().forEach((f) -> ShellWallet.println(f.getType() + "\t" + new Date(f.getCreationDate()) + "\t" + f.getAddress()));
		} else if (args.length == 3 && args[0].equals("add") && (args[2].equals("qtesla") || args[2].equals("ed25519"))) {
			// Only "qtesla" and "ed25519" reach this branch; any other cypher name falls through
			// to the usage line.
			KeyContexts.WalletCypher cypher = args[2].equals("qtesla") ? KeyContexts.WalletCypher.BCQTESLA_PS_1 : KeyContexts.WalletCypher.Ed25519BC;
			// put replaces an entry with the same address, so adding "abc" twice keeps one entry
			// with the newer cypher and creation time.
			book.put(args[1], new FavouriteToBookmark(args[1], cypher, "", new Date().getTime()));
			FileHelper.writeFavouriteToBookmarkList(book);
			ShellWallet.println("Address added.");
		} else if (args.length == 2 && args[0].equals("delete")) {
			// remove returns null for an unknown address, so the file is rewritten only when an
			// entry was really removed.
			if (book.remove(args[1]) != null) {
				FileHelper.writeFavouriteToBookmarkList(book);
				ShellWallet.println("Address deleted.");
			} else
				ShellWallet.println("Address not in the address book.");
		} else
			ShellWallet.println("Usage: addressbook list | add <address> <qtesla|ed25519> | delete <address>");
	}
}
