package com.prinovan.takamakachain.test.contracts;

import com.prinovan.takamakachain.state.TkmCSBS;
import com.prinovan.takamakachain.utils.FileHelper;

import java.nio.file.Paths;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Test entry point: initializes the project files and the state store and
 * resolves the test directory.
 */
public class SimpleInstallJar {

    public static void main(String[] args) {
        try {
            // Project files are set up first, before TkmCSBS.i() is called.
            FileHelper.initProjectFiles(); 
            TkmCSBS.i();

            Paths.get(FileHelper.getDefaultApplicationDirectoryPath().toString(),
                    "tktest" );
 
        } catch (Exception ex) {
            // Any setup failure is only logged, so main still returns normally.
            Logger.getLogger(SimpleInstallJar.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

}
