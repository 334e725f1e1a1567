/*
 * Turns an async outcome into button state: success enables every button in the held array, and
 * failure disables them all, ignoring the result object. The array and each element must be
 * non-null, or the stream throws.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support;

import com.prinovan.takamakachain.utils.networking.AsyncActionInterface;

import java.util.Arrays;

import javax.swing.JButton;

public class UnlockableItems implements AsyncActionInterface {

    private JButton[] buttons;

    public UnlockableItems(JButton[] jbuttons) {
        this.buttons = jbuttons;
    }

    public JButton[] getButtons() {
        return buttons;
    }

    public void setButtons(JButton[] buttons) {
        this.buttons = buttons;
    }

    @Override
    public void executeSuccess(Object o) {
        Arrays.stream(this.buttons).forEach((b) -> {
            b.setEnabled(true);
        });
    }

    @Override
    public void executeFailure(Object o) {
        Arrays.stream(this.buttons).forEach((b) -> {
            b.setEnabled(false);
        });
    }

}
