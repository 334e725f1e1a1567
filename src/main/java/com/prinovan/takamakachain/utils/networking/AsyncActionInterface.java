package com.prinovan.takamakachain.utils.networking;

/**
 * Callback for the outcome of an asynchronous action, such as a request to the node; the payload
 * type is left to each implementer (a reply text, or null).
 */
public interface AsyncActionInterface {

    /**
     * PostSender passes the reply text here.
     */
    public void executeSuccess(Object o);

    /**
     * PostSender's endpoint requests pass the Exception here.
     */
    public void executeFailure(Object o);

}
