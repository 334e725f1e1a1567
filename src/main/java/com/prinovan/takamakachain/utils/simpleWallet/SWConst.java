package com.prinovan.takamakachain.utils.simpleWallet;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Colours and borders of the Swing wallet: light text on a dark background.
 */
public class SWConst {

    /**
     * Background of frames and panels.
     */
    public static final Color DEFAULT_BG = new Color(33, 37, 46);

    /**
     * Background of the panels grouped inside a frame.
     */
    public static final Color LIGHT_BG = new Color(48, 54, 66);

    /**
     * Background of buttons.
     */
    public static final Color BUTTONS_BG = new Color(62, 70, 86);

    /**
     * Foreground of labels, buttons and border titles.
     */
    public static final Color TEXT_FG = new Color(236, 238, 242);

    /**
     * Title colour of the highlighted border, the wizard step to do now.
     */
    public static final Color BORDER_HI = new Color(255, 176, 46);

    /**
     * Etched border with the title in TEXT_FG.
     */
    public static Border getTitledBorderDefault(String title) {
        return getTitledBorder(title, TEXT_FG);
    }

    /**
     * Etched border with the title in BORDER_HI, for the current wizard step.
     */
    public static Border getTitledBorderHI(String title) {
        return getTitledBorder(title, BORDER_HI);
    }

    /**
     * Both public border methods come here, so the two borders differ only in the title colour.
     * Justification and position are the look and feel's defaults.
     */
    private static Border getTitledBorder(String title, Color titleColor) {
        // Style 0 is Font.PLAIN at 15 points. When the Cantarell family is not installed, AWT
        // falls back to its default font and the title still shows.
        return BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Cantarell", 0, 15), titleColor);
    }
}
