/*
 * Declares a single callback that receives one untyped object.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support;

public interface CallbackActionInterface {
    
    public void executeCallback(Object o);
    
    
}
