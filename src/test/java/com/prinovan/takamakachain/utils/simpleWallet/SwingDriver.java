package com.prinovan.takamakachain.utils.simpleWallet;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Drives the Swing wallet's frames in tests: buttons found by their text (a message key), work
 * done on the event thread, frames and answers waited for.
 */
public class SwingDriver {

    public static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    public static void click(Container frame, String key) throws Exception {
        onEdt(() -> button(frame, key).doClick());
    }

    public static AbstractButton button(Container frame, String key) {
        return find(frame, AbstractButton.class).stream()
                .filter(b -> SWInt.i().getMessage(key).equals(b.getText())).findFirst()
                .orElseThrow(() -> new AssertionError("no button " + key));
    }

    /**
     * @return the private field of the frame, by name
     */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object frame, String name) throws Exception {
        Field f = frame.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(frame);
    }

    /**
     * Waits (up to 30 s) until the condition, checked on the event thread, holds.
     */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        AtomicBoolean holds = new AtomicBoolean();
        for (int i = 0; i < 300 && !holds.get(); i++) {
            onEdt(() -> holds.set(condition.getAsBoolean()));
            if (!holds.get()) {
                Thread.sleep(100);
            }
        }
        if (!holds.get()) {
            throw new AssertionError("condition not met");
        }
    }

    /**
     * @return the showing frame of that type, waiting for it (frames open on a later event)
     */
    public static <T extends Window> T showing(Class<T> type) throws Exception {
        AtomicReference<T> found = new AtomicReference<>();
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    found.set(type.cast(w));
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> find(Container c, Class<? super T> type) {
        List<T> result = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                result.add((T) child);
            }
            if (child instanceof Container) {
                result.addAll(find((Container) child, type));
            }
        }
        return result;
    }

    public static void disposeAll() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }
}
