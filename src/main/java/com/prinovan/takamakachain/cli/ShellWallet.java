package com.prinovan.takamakachain.cli;

import com.prinovan.takamakachain.cli.wallet.commands.AddressBook;
import com.prinovan.takamakachain.cli.wallet.commands.Help;
import com.prinovan.takamakachain.cli.wallet.commands.List;
import com.prinovan.takamakachain.cli.wallet.commands.RecoverWallet;
import com.prinovan.takamakachain.cli.wallet.commands.RecoveryWords;
import com.prinovan.takamakachain.cli.wallet.commands.Transaction;
import com.prinovan.takamakachain.cli.wallet.commands.Unlock;
import com.prinovan.takamakachain.cli.wallet.commands.Use;
import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.wallet.InstanceWalletKeystoreInterface;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Level;

/**
 * The shell of the command-line wallet: reads commands from standard input, one a line, and holds
 * the selected wallet. The last shell built is the one getInstance returns.
 * <p>
 * The shell and the commands that prompt each read standard input through their own Scanner, so
 * the shell first replaces System.in by a stream that gives one line a read: a Scanner then never
 * takes the lines meant for the next reader, whether the input is typed or piped.
 */
public class ShellWallet {

    private static ShellWallet instance;

    /**
     * The commands by the name their help shows, in the order help lists them.
     */
    public final Map<String, Command> cmds = new LinkedHashMap<>();
    public String walletname = DefaultInitParameters.WALLET_NAME;
    public int walletIndex = 0;
    public InstanceWalletKeystoreInterface wallet;
    private String password;
    private final Scanner scanner;

    public ShellWallet() {
        // From here on getInstance returns this shell, even if another shell was built earlier.
        instance = this;
        // Must come before the Scanner is built, so the Scanner reads through the line stream.
        System.setIn(new LineInputStream(System.in));
        scanner = new Scanner(System.in);
        cmds.put("help", new Help());
        cmds.put("list", new List());
        cmds.put("use", new Use());
        cmds.put("unlock", new Unlock());
        cmds.put("recoverywords", new RecoveryWords());
        cmds.put("recoverwallet", new RecoverWallet());
        cmds.put("transaction", new Transaction());
        cmds.put("addressbook", new AddressBook());
    }

    public static ShellWallet getInstance() {
        // Constructing sets instance, so this builds a shell only when none exists.
        if (instance == null) {
            new ShellWallet();
        }
        return instance;
    }

    public static String getWalletName() {
        return getInstance().walletname;
    }

    public static void println(String text) {
        System.out.println(text);
    }

    /**
     * @param password the password of the selected wallet, null to lock it
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isUnlocked() {
        return password != null;
    }

    /**
     * Runs the commands typed, one a line, until the end of the input. A command that throws is
     * logged and the shell goes on.
     */
    public void listen() {
        // The prompt is printed before the first line and again after every line, empty or not.
        System.out.print(walletname + "> ");
        while (scanner.hasNextLine()) {
            String line = scanner.nextLine().trim();
            if (!line.isEmpty()) {
                // The line is trimmed and not empty, so words[0] is the command name.
                String[] words = line.split("\\s+");
                Command command = cmds.get(words[0]);
                if (command == null) {
                    println("Unknown command: " + words[0] + ". Type help for the list of commands.");
                } else {
                    try {
                        // The command gets only its arguments; with none it gets an empty array.
                        command.run(Arrays.copyOfRange(words, 1, words.length));
                    } catch (RuntimeException ex) {
                        Log.logStacktrace(Level.SEVERE, ex, FixedParameters.LogType.WALLET);
                    }
                }
            }
            System.out.print(walletname + "> ");
        }
        // Ends the last prompt's line at the end of input.
        println("");
    }

    /**
     * Gives at most one line a read, so a reader over it never buffers the next line.
     */
    private static class LineInputStream extends FilterInputStream {

        LineInputStream(InputStream in) {
            super(in);
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            int n = 0;
            // Reads byte by byte, so nothing past the '\n' is taken from the underlying stream.
            while (n < len) {
                int c = in.read();
                if (c < 0) {
                    break;
                }
                b[off + n++] = (byte) c;
                if (c == '\n') {
                    break;
                }
            }
            // Returns -1 only at end of input with nothing read. A request for zero bytes returns
            // 0, as InputStream requires.
            return n == 0 && len > 0 ? -1 : n;
        }

        @Override
        public int available() {
            return 0;
        }
    }
}
