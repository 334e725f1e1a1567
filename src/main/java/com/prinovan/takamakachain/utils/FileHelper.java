package com.prinovan.takamakachain.utils;

import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The project folders, under the application folder in the user's home, and the files in them.
 */
public class FileHelper {

    /**
     * @return the application folder, user.home/.tkm-chain
     */
    public static Path getDefaultApplicationDirectoryPath() {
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
            Files.createDirectories(folder);
        }
    }
}
