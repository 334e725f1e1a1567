/*
 * Holds one wallet keystore, opened from the cashback settings in DefaultInitParameters. It
 * exposes the public key at a given index, either bare or wrapped in CashbackAddressBean JSON. The
 * instance is created lazily on the first call to i() through a nested holder class, and its
 * constructor picks the keystore type from the configured cipher. Both lookups catch any
 * exception, log it and return null.
 */
package com.prinovan.takamakachain.api.routes.support;

import com.prinovan.takamakachain.exceptions.wallet.UnlockWalletException;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCED25519;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCQTESLAPSSC1;
import com.prinovan.takamakachain.wallet.InstanceWalletKeystoreInterface;

import java.util.logging.Level;

public class ApiWalletSingleton {

    /**
     * Static, yet assigned only by the private constructor, which runs once through the holder. It
     * remains null if unlocking fails or the cipher is not handled.
     */
    private static InstanceWalletKeystoreInterface iwk;

    private ApiWalletSingleton() {
        // Ed25519BC and BCQTESLA_PS_1 each open a keystore with the configured wallet name and
        // password. Any other cipher only prints a message and leaves iwk unset.
        switch (DefaultInitParameters.cashbackSettings.getCypher()) {
            case Ed25519BC:
                try {
                    iwk = new InstanceWalletKeyStoreBCED25519(DefaultInitParameters.cashbackSettings.getWalletName(), DefaultInitParameters.cashbackSettings.getPassword());
                } catch (UnlockWalletException ex) {
                    Log.logStacktrace(Level.SEVERE, ex);
                }
                break;
            case BCQTESLA_PS_1:
                try {
                    iwk = new InstanceWalletKeyStoreBCQTESLAPSSC1(DefaultInitParameters.cashbackSettings.getWalletName(), DefaultInitParameters.cashbackSettings.getPassword());
                } catch (UnlockWalletException ex) {
                    Log.logStacktrace(Level.SEVERE, ex);
                }
                break;
            default:
                F.r("NOT YET IMPLEMENTED");
        }

    }

    //Bill Pugh Method
    private static class AWS {

        /**
         * The JVM initializes this nested class, and so builds the instance, once and only when
         * i() first reads this field.
         */
        private static final ApiWalletSingleton A_W_S = new ApiWalletSingleton();
    }

    public static ApiWalletSingleton i() {
        return AWS.A_W_S;
    }

    public String getAddressAtIndex(int index) {
        try {
            // If iwk is null this call throws, and the catch turns that into a null return.
            return iwk.getPublicKeyAtIndexURL64(index);
        } catch (Exception ex) {
            Log.logStacktrace(Level.SEVERE, ex);
            return null;
        }
    }

    /**
     * Performs the same lookup as getAddressAtIndex, but packs the address and the requested index
     * into a CashbackAddressBean and returns its JSON, or null on any failure.
     */
    public String getResponseAddressAtIndex(int index) {
        try {
            CashbackAddressBean cab = new CashbackAddressBean();
            cab.setAddress(iwk.getPublicKeyAtIndexURL64(index));
            cab.setIndex(index);
            return TkmTextUtils.toJson(cab);
        } catch (Exception ex) {
            Log.logStacktrace(Level.SEVERE, ex);
            return null;
        }
    }

}
