/*
 * A Swing label that asynchronous work can use as its result sink. Both callbacks set the label
 * text from a non-blank String argument. They leave the current text unchanged for null,
 * non-String, empty or blank values.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support;

import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.networking.AsyncActionInterface;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;

import javax.swing.JLabel;

public class JLabelAsync extends JLabel implements AsyncActionInterface {

    public JLabelAsync() {

    }

    @Override
    public void executeSuccess(Object o) {
        F.b("success called by label");
        if (o != null && o instanceof String) {
            String s = (String) o;
            if (!TkmTextUtils.isNullOrBlank(s)) {
                setText(s);
            }
        }

    }

    @Override
    public void executeFailure(Object o) {
        F.y("failure called by label");
        if (o != null && o instanceof String) {
            String s = (String) o;
            if (!TkmTextUtils.isNullOrBlank(s)) {
                setText(s);
            }
        }

    }

}
