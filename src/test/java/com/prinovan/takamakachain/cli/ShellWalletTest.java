/*
 * Drives the wallet shell as a user would, with typed lines fed through a replaced standard input
 * and everything printed captured in one string. Tests check that text and also what the commands
 * leave behind: wallet files, the address book, the transactions folder and a body posted to a
 * local HTTP server. Wallets and addresses get random names, so a run never meets files left by an
 * earlier one. After listen returns, the selected wallet, index and lock state are read through
 * ShellWallet's static getters.
 */
package com.prinovan.takamakachain.cli;

import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCED25519;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.WalletHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Each command as typed into the shell, the lines fed through standard input.
 */
class ShellWalletTest {

    /**
     * Runs a new shell over the lines and gives what it printed (out and err).
     */
    private static String shell(String... lines) {
        // The real streams are kept so that finally restores them even when listen throws. Without
        // that, later tests and JUnit's own output would go into the buffer.
        InputStream in = System.in;
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush pushes each printed line into the buffer, so nothing is lost when it is read.
        PrintStream ps = new PrintStream(printed, true, StandardCharsets.UTF_8);
        try {
            // Lines are joined with newlines plus a trailing one so the last command is ended too.
            // The call can only return once listen stops at the end of this input.
            System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8)));
            System.setOut(ps);
            // Errors go into the same buffer, so a test can look for error messages in the same
            // string.
            System.setErr(ps);
            new ShellWallet().listen();
        } finally {
            System.setIn(in);
            System.setOut(out);
            System.setErr(err);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    private static String wallet(String prefix, String password) throws Exception {
        String name = prefix + UUID.randomUUID();
        // The constructor writes the wallet under the given password; only its name is needed
        // later.
        new InstanceWalletKeyStoreBCED25519(name, password);
        return name;
    }

    @Test
    void helpListsEveryCommand() {
        String out = shell("help");
        for (String name : new String[]{"help", "list", "use", "unlock", "recoverywords", "recoverwallet", "transaction", "addressbook"}) {
            // In help, each name is followed by two tabs. The name is passed as the failure
            // message so the missing command is shown.
            assertTrue(out.contains(name + "\t\t"), name);
        }
    }

    @Test
    void unknownCommandIsAnswered() {
        // Only the first word is named in the answer, and the shell keeps reading: the help line
        // after it is still taken as a command.
        assertTrue(shell("frobnicate now", "help").contains("Unknown command: frobnicate."));
    }

    @Test
    void listShowsTheWalletsMatchingTheFilter() throws Exception {
        String name = wallet("list_", "pw");
        String out = shell("list " + name);
        assertTrue(out.contains("Wallet name:\t\u001b[32m" + name + " "), out);
        assertFalse(shell("list nothing_" + name).contains("Wallet name:"));
    }

    @Test
    void useSelectsAnExistingWalletAndLocks() throws Exception {
        String name = wallet("use_", "pw");
        // The lines run in this order: a non-numeric index, too many arguments, an unknown wallet,
        // a plain select, an unlock with password pw, and a select with index 2. Only the plain
        // select and the indexed one print the success message, and the last leaves the wallet
        // locked.
        String out = shell("use " + name + " x", "use a b c", "use missing_" + name, "use " + name, "unlock", "pw", "use " + name + " 2");
        assertTrue(out.contains("Wallet index must be a number."));
        assertTrue(out.contains("Incorrect number of arguments."));
        // A limit of -1 keeps trailing empty parts, so the part count minus 1 is the exact count
        // even when the message is the last thing printed.
        assertEquals(2, out.split("Wallet changed successfully.", -1).length - 1);
        assertEquals(name, ShellWallet.getWalletName());
        assertEquals(2, ShellWallet.getInstance().walletIndex);
        assertFalse(ShellWallet.getInstance().isUnlocked());
    }

    @Test
    void firstUnlockCreatesTheDefaultWalletAndAWrongPasswordDoesNotUnlock() throws Exception {
        Path file = FileHelper.getDefaultWalletDirectoryPath().resolve(DefaultInitParameters.WALLET_NAME + DefaultInitParameters.WALLET_EXTENSION);
        // Deleting the default wallet file makes the first unlock create it with password pw.
        Files.deleteIfExists(file);
        shell("unlock", "pw");
        assertTrue(Files.exists(file));
        assertTrue(ShellWallet.getInstance().isUnlocked());
        // A second shell with the wrong password prints the CRYPTO error and leaves the wallet
        // locked, although the first run had unlocked it.
        assertTrue(shell("unlock", "wrong").contains(FixedParameters.WalletError.CRYPTO.toString()));
        assertFalse(ShellWallet.getInstance().isUnlocked());
    }

    @Test
    void recoveryWordsArePrintedAndTheNextLineIsACommand() throws Exception {
        String name = wallet("words_", "pw");
        // pw answers the password prompt. frobnicate then shows that the shell went back to
        // reading commands instead of taking the line as more input.
        String out = shell("use " + name, "recoverywords", "pw", "frobnicate");
        assertTrue(out.contains(WalletHelper.getRecoveryWords(name, "pw")));
        assertTrue(out.contains("Unknown command: frobnicate."));
        assertTrue(ShellWallet.getInstance().isUnlocked());
    }

    @Test
    void recoveredWalletHasTheSameKeys() throws Exception {
        String name = wallet("lost_", "pw");
        String recovered = "found_" + UUID.randomUUID();
        // The first recoverwallet has no cypher and does not take the lines after it. The second
        // takes the lost wallet's recovery words and then new as the password, and use selects the
        // result.
        String out = shell("recoverwallet " + recovered, "recoverwallet " + recovered + " ed25519", WalletHelper.getRecoveryWords(name, "pw"), "new", "use " + recovered);
        assertTrue(out.contains("Wallet changed successfully."));
        // The same key at index 1 under both wallets shows that the words restored the same key
        // material.
        assertEquals(new InstanceWalletKeyStoreBCED25519(name, "pw").getPublicKeyAtIndexURL64(1),
                new InstanceWalletKeyStoreBCED25519(recovered, "new").getPublicKeyAtIndexURL64(1));
        // A line that is not valid recovery words ends with the RESTORE error, and the new
        // password line is not reached.
        assertTrue(shell("recoverwallet " + recovered + "_bad ed25519", "not words", "new").contains(FixedParameters.WalletError.RESTORE.toString()));
    }

    @Test
    void addressBookAddsListsAndDeletes() {
        String address = "addr_" + UUID.randomUUID();
        String out = shell("addressbook add " + address + " ed25519", "addressbook list");
        // The list prints the cypher name and a tab before each address.
        assertTrue(out.contains("Ed25519BC\t"), out);
        assertTrue(out.contains("\t" + address), out);
        // The add is also saved to the favourites file, not only shown.
        assertTrue(FileHelper.readFavouriteToBookmarkList().containsKey(address));
        // The second delete of the same address reaches the not-found message. An add without a
        // cypher prints the usage text, which includes the list line.
        out = shell("addressbook delete " + address, "addressbook delete " + address, "addressbook add " + address);
        assertTrue(out.contains("Address deleted.") && out.contains("Address not in the address book."));
        assertTrue(out.contains("Usage: addressbook list"));
        assertFalse(FileHelper.readFavouriteToBookmarkList().containsKey(address));
    }

    @Test
    void transactionIsSignedPrintedPostedAndWritten() throws Exception {
        String name = wallet("pay_", "pw");
        // A transaction from a selected but locked wallet is refused with the LOCKED error.
        assertTrue(shell("use " + name, "transaction green to 10").contains(FixedParameters.WalletError.LOCKED.toString()));

        // A one-element array gives the handler lambda a place to store the body it receives.
        String[] posted = new String[1];
        // The shell is expected to post to port 60006 on loopback; this server records the
        // /transaction body.
        HttpServer node = HttpServer.create(new InetSocketAddress("127.0.0.1", 60006), 0);
        node.createContext("/transaction", exchange -> {
            posted[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A length of -1 sends a 200 answer with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        node.start();
        String file = "tx_" + UUID.randomUUID();
        String out;
        try {
            // The first transaction line has too few arguments and the second gives a value that
            // is not a number. Only the third signs, prints, posts and writes to a file with the
            // given name.
            out = shell("use " + name, "unlock", "pw", "transaction green to", "transaction green to ten", "transaction green to 10 " + file);
        } finally {
            // Stopping in finally frees the fixed port even if the shell run throws.
            node.stop(0);
        }
        assertTrue(out.contains("Incorret parmameters."));
        assertTrue(out.contains("Transaction value is not a number!"));
        String tx = FileHelper.readStringFromFile(FileHelper.getTransactionsDirectoryPath().resolve(file + DefaultInitParameters.TRANSACTION_EXTENSION));
        assertTrue(out.contains(tx));
        assertTrue(TkmWallet.verifyTransactionIntegrity(tx).isValid());
        // The posted form body is URL-decoded and its first three characters are dropped. The hex
        // that is left decodes to exactly the transaction saved in the file.
        assertEquals(tx, new String(Hex.decode(URLDecoder.decode(posted[0], StandardCharsets.UTF_8).substring(3)), StandardCharsets.UTF_8));
    }
}
