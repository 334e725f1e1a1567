package com.prinovan.takamakachain.main;

import com.prinovan.takamakachain.utils.FileHelper;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertTrue;

class TkmWalletDemoTest {

    @Test
    void demoCreatesTheProjectFoldersUnderTheTestHome() throws Exception {
        TkmWalletDemo.main(new String[0]);
        Path app = FileHelper.getDefaultApplicationDirectoryPath();
        assertTrue(app.startsWith(Path.of("target").toAbsolutePath()), app.toString());
        assertTrue(Files.isDirectory(FileHelper.getDefaultWalletDirectoryPath()));
        assertTrue(Files.isDirectory(FileHelper.getChainDirectory()));
    }
}
