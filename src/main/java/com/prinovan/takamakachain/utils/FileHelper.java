package com.prinovan.takamakachain.utils;

import com.google.gson.JsonParseException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashAlgorithmNotFoundException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashEncodeException;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.HashProviderNotFoundException;
import com.prinovan.takamakachain.globalContext.FixedParameters;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.FavouriteToBookmark;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmSignUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Level;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;

/**
 * The project folders, under the application folder in the user's home, and the files in them.
 */
public class FileHelper {

    /**
     * @return the application folder, user.home/.tkm-chain
     */
    public static Path getDefaultApplicationDirectoryPath() {
        // user.home is read on every call, so each folder path follows the property as it is at
        // the time of the call.
        return Paths.get(System.getProperty("user.home"), DefaultInitParameters.CONFIG.APPLICATION_ROOT_FOLDER_NAME);
    }

    public static Path getDefaultWalletDirectoryPath() {
        return getDefaultApplicationDirectoryPath().resolve("wallets");
    }

    public static Path getEphemeralWalletDirectoryPath() {
        return getDefaultApplicationDirectoryPath().resolve("ephemeral_wallets");
    }

    public static Path getUserWalletsDirectoryPath() {
        return getDefaultApplicationDirectoryPath().resolve("user_wallets");
    }

    public static Path getTransactionsDirectoryPath() {
        return getDefaultApplicationDirectoryPath().resolve("transactions");
    }

    public static Path getSettingsPathFolder() {
        return getDefaultApplicationDirectoryPath().resolve("settings");
    }

    public static Path getSimulationPathFolder() {
        return getDefaultApplicationDirectoryPath().resolve("simulation");
    }

    public static Path getChainDirectory() {
        return getDefaultApplicationDirectoryPath().resolve("chain");
    }

    public static Path getLogsDirectoryPath() {
        return getDefaultApplicationDirectoryPath().resolve("logs");
    }

    /**
     * Creates every project folder that is missing.
     *
     * @throws IOException when a folder cannot be created
     */
    public static void initProjectFiles() throws IOException {
        // The qTESLA address folder is not in this list; writeStringToFile creates it on the first
        // save.
        Path[] folders = {
            getDefaultWalletDirectoryPath(),
            getEphemeralWalletDirectoryPath(),
            getUserWalletsDirectoryPath(),
            getTransactionsDirectoryPath(),
            getSettingsPathFolder(),
            getSimulationPathFolder(),
            getChainDirectory(),
            getLogsDirectoryPath()
        };
        for (Path folder : folders) {
            // createDirectories also makes missing parents and returns quietly for an existing
            // folder, so running this at every start leaves existing folders and files as they
            // are.
            Files.createDirectories(folder);
        }
    }

    /**
     * Length of a qTESLA-p-I public key in URL64 (14880 bytes).
     */
    private static final int QTESLA_ADDRESS_LENGTH = 19840;

    /**
     * Folder of the full qTESLA addresses, each in a file named by its reference.
     */
    private static Path getQteslaAddressDirectoryPath() {
        return getDefaultApplicationDirectoryPath().resolve("qtesla_addresses");
    }

    /**
     * The folder of a slot in the chain folder, chain/epoch/slot: its block and state files.
     */
    private static Path getSlotDirectory(int epoch, int slot) {
        // Example: epoch 3, slot 17 gives chain/3/17.
        return getChainDirectory().resolve(String.valueOf(epoch)).resolve(String.valueOf(slot));
    }

    /**
     * @return the folder of the slot, created if missing
     */
    public static Path createSlotDirectory(int epoch, int slot) throws IOException {
        // createDirectories returns the path also when the folder already exists.
        return Files.createDirectories(getSlotDirectory(epoch, slot));
    }

    /**
     * @return the file of the block with that hash, hash.block in the folder of its slot
     */
    public static Path getBlockPathWithExension(int epoch, int slot, String hash) {
        // Only builds the path; the slot folder is not created here.
        return getSlotDirectory(epoch, slot).resolve(hash + ".block");
    }

    public static boolean fileExists(Path path) {
        return Files.exists(path);
    }

    /**
     * @return the content of the file, read in FixedParameters.CHARSET
     * @throws FileNotFoundException when the file is missing or cannot be read
     */
    public static String readStringFromFile(Path path) throws FileNotFoundException {
        try {
            // Any IOException, a decoding error in the charset included, becomes a
            // FileNotFoundException with the original as cause, so callers handle one type.
            return Files.readString(path, FixedParameters.CHARSET);
        } catch (IOException ex) {
            FileNotFoundException fnf = new FileNotFoundException(path.toString());
            fnf.initCause(ex);
            throw fnf;
        }
    }

    /**
     * Writes content to dir/fileName, creating dir when missing. Without overwrite an existing
     * file is left as it is and a FileAlreadyExistsException is thrown.
     */
    public static void writeStringToFile(Path dir, String fileName, String content, boolean overwrite) throws IOException {
        // Made first so that the first write into a new folder does not fail.
        Files.createDirectories(dir);
        Path file = dir.resolve(fileName);
        if (overwrite) {
            // With no options writeString creates the file or truncates it and replaces its
            // content.
            Files.writeString(file, content, FixedParameters.CHARSET);
        } else {
            // CREATE_NEW makes the existence check and the creation one step, so two writers
            // cannot both create the file.
            Files.writeString(file, content, FixedParameters.CHARSET, StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE);
        }
    }

    public static void rename(Path from, Path to, boolean overwrite) throws IOException {
        if (overwrite) {
            Files.move(from, to, StandardCopyOption.REPLACE_EXISTING);
        } else {
            // Without REPLACE_EXISTING an existing target makes the move throw
            // FileAlreadyExistsException.
            Files.move(from, to);
        }
    }

    /**
     * Replaces a qTESLA address by its reference (deflate), or a reference by its address
     * (inflate). Any other value is returned as it is.
     */
    public static String deflateInflateAddress(String address, boolean deflate) {
        return deflate ? saveQteslaAddress(address) : retriveQaddrByReference(address);
    }

    /**
     * Keeps a qTESLA address in the address folder under its reference, the hex SHA3-256 of the
     * address. On a hash or write error the address itself is returned.
     *
     * @return the reference of a qTESLA address, any other value as it is
     */
    public static String saveQteslaAddress(String address) {
        // Only a value of exactly 19840 characters counts as an address: 14880 bytes at 4
        // characters for 3 bytes. Anything else, null included, passes through.
        if (address == null || address.length() != QTESLA_ADDRESS_LENGTH) {
            return address;
        }
        try {
            // The same address always gives the same reference, so saving it twice writes one
            // file.
            String reference = TkmSignUtils.Hash256ToHex(address);
            // An existing file is not written again; its name is the hash of the content it holds.
            if (!fileExists(getQteslaAddressDirectoryPath().resolve(reference))) {
                writeStringToFile(getQteslaAddressDirectoryPath(), reference, address, true);
            }
            return reference;
        } catch (HashEncodeException | HashAlgorithmNotFoundException | HashProviderNotFoundException | IOException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
            // The full address comes back, so the caller still holds a usable value, just not
            // deflated.
            return address;
        }
    }

    /**
     * @return the address kept under the reference, or the value itself when it is no reference
     */
    public static String retriveQaddrByReference(String reference) {
        if (reference == null) {
            return null;
        }
        Path file = getQteslaAddressDirectoryPath().resolve(reference);
        // A value with no file under it, a full address among them, comes back unchanged, so
        // inflating a value that was never deflated does nothing.
        if (!fileExists(file)) {
            return reference;
        }
        try {
            return readStringFromFile(file);
        } catch (FileNotFoundException ex) {
            Log.logStacktrace(Level.SEVERE, ex);
            return reference;
        }
    }

    /**
     * @param filter a text the names must contain, null for every file
     * @return the names of the files in dir, sorted
     */
    public static ArrayList<String> getFileList(Path dir, String filter) throws IOException {
        try (Stream<Path> files = Files.list(dir)) {
            // Files.list is not recursive and gives no order; folders are dropped and the sort
            // makes the order stable. The try closes the directory handle.
            return files.filter(Files::isRegularFile)
                    .map(file -> file.getFileName().toString())
                    .filter(name -> filter == null || name.contains(filter))
                    .sorted()
                    .collect(Collectors.toCollection(ArrayList::new));
        }
    }

    /**
     * The address book of the wallets, in the settings folder.
     */
    private static final String FAVOURITE_TO_BOOKMARK_FILE = "favourite_to_bookmark.json";

    /**
     * Writes the address book, entries by address; a write error is logged.
     */
    public static void writeFavouriteToBookmarkList(ConcurrentSkipListMap<String, FavouriteToBookmark> favourites) {
        try {
            // Overwrite is on: the whole address book is replaced on each write.
            writeStringToFile(getSettingsPathFolder(), FAVOURITE_TO_BOOKMARK_FILE, TkmTextUtils.toJsonFavouriteToBookmarkList(favourites), true);
        } catch (IOException ex) {
            Log.logStacktrace(Level.SEVERE, ex, FixedParameters.LogType.WALLET);
        }
    }

    /**
     * @return the address book, entries by address; empty when there is none yet or it cannot be
     * read (logged)
     */
    public static ConcurrentSkipListMap<String, FavouriteToBookmark> readFavouriteToBookmarkList() {
        Path file = getSettingsPathFolder().resolve(FAVOURITE_TO_BOOKMARK_FILE);
        if (fileExists(file)) {
            try {
                ConcurrentSkipListMap<String, FavouriteToBookmark> favourites = TkmTextUtils.getListMapFavouriteToBookmarkFromJson(readStringFromFile(file));
                // A null parse result falls through to the empty map, like a missing file.
                if (favourites != null) {
                    return favourites;
                }
            } catch (FileNotFoundException | JsonParseException ex) {
                Log.logStacktrace(Level.SEVERE, ex, FixedParameters.LogType.WALLET);
            }
        }
        // A new empty map, so callers can always add to the result.
        return new ConcurrentSkipListMap<>();
    }

    /**
     * @return the file of the live chain state, default.state in the chain folder
     */
    public static Path getDefaultStatePath() {
        return getChainDirectory().resolve("default.state");
    }

    /**
     * Deletes everything in the folder and keeps the folder. A missing folder is left as it is.
     */
    public static void deleteFolderContent(File folder) throws IOException {
        if (folder.isDirectory()) {
            // cleanDirectory keeps the folder itself and throws when something in it cannot be
            // deleted.
            FileUtils.cleanDirectory(folder);
        }
    }

    public static void deleteSingleFile(Path path) throws IOException {
        // Unlike deleteIfExists, this throws NoSuchFileException for a missing file.
        Files.delete(path);
    }

    /**
     * Copies a file; an existing target is not replaced (FileAlreadyExistsException).
     */
    public static void copy(Path from, Path to) throws IOException {
        Files.copy(from, to);
    }

    /**
     * @return the file named fileName in the folder of the slot (which is not created here)
     */
    public static Path getBlockPath(int epoch, int slot, String fileName) {
        return getSlotDirectory(epoch, slot).resolve(fileName);
    }

    /**
     * @return the files and folders in the folder; empty when it is not a folder
     */
    public static File[] getFolderContent(Path folder) {
        // listFiles gives null for a non-folder or an I/O error; the empty array lets callers loop
        // without a null check.
        File[] content = folder.toFile().listFiles();
        return content == null ? new File[0] : content;
    }
}
