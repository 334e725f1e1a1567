package com.prinovan.takamakachain.utils.simpleWallet.panels.support.identicon;

import com.prinovan.takamakachain.utils.threadSafeUtils.TkmSignUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Identicons: a square picture drawn from a string (an address), the same for the same string.
 * The picture is 4x4 tiles; the top-left 2x2 tiles take a base block and a colour pair each from
 * the RipeMD160 of the string (TkmSignUtils.Hash160ToHex), and the other three quadrants mirror
 * them, so the picture is symmetric.
 */
public class IdentiColorHelper {

    /**
     * @param hex six hex digits, an RGB colour
     * @return the colour darkened by half: every channel is at most 127
     */
    public static Color fgColorFromHex(String hex) {
        int rgb = Integer.parseInt(hex, 16);
        // Each channel is halved, so 0-255 becomes 0-127; "ff8000" gives (127, 64, 0). A string
        // that is not hex throws NumberFormatException.
        return new Color(((rgb >> 16) & 0xff) / 2, ((rgb >> 8) & 0xff) / 2, (rgb & 0xff) / 2);
    }

    /**
     * @param hex six hex digits, an RGB colour
     * @return the colour lightened by half: every channel is at least 128, so it stands out from
     * the foreground colour of the same digits
     */
    public static Color bgColorFromHex(String hex) {
        int rgb = Integer.parseInt(hex, 16);
        // Half a channel plus 128 spans 128-255, so it never leaves the valid range; "ff8000"
        // gives (255, 192, 128).
        return new Color(128 + ((rgb >> 16) & 0xff) / 2, 128 + ((rgb >> 8) & 0xff) / 2, 128 + (rgb & 0xff) / 2);
    }

    /**
     * Deep copy: each row is cloned, so writing to the copy never touches block. Rows may differ
     * in length.
     */
    public static int[][] clone(int[][] block) {
        int[][] copy = new int[block.length][];
        for (int row = 0; row < block.length; row++) {
            copy[row] = block[row].clone();
        }
        return copy;
    }

    /**
     * @return a copy with the rows in reverse order (top and bottom swapped)
     */
    public static int[][] mirrorVertical(int[][] block) {
        int[][] copy = new int[block.length][];
        for (int row = 0; row < block.length; row++) {
            // Row 0 of the copy is the last row of block. Each row is cloned, so the copy shares
            // no row with block.
            copy[row] = block[block.length - 1 - row].clone();
        }
        return copy;
    }

    /**
     * @return a copy with every row reversed (left and right swapped)
     */
    public static int[][] mirrorHorizontal(int[][] block) {
        int[][] copy = new int[block.length][];
        for (int row = 0; row < block.length; row++) {
            copy[row] = new int[block[row].length];
            for (int col = 0; col < block[row].length; col++) {
                copy[row][col] = block[row][block[row].length - 1 - col];
            }
        }
        return copy;
    }

    /**
     * Both mirrors together turn the block by 180 degrees. The order of the two mirrors makes no
     * difference.
     */
    public static int[][] mirrorHplusV(int[][] block) {
        return mirrorHorizontal(mirrorVertical(block));
    }

    public static Image getAvatarByString128(String text) {
        return getAvatar(text, 128);
    }

    public static ImageIcon getAvatarByString128Icon(String text) {
        return new ImageIcon(getAvatar(text, 128));
    }

    public static ImageIcon getAvatarByString256Icon(String text) {
        return new ImageIcon(getAvatar(text, 256));
    }

    /**
     * Hex digits 0-24 of the hash give the four colour pairs (six digits each, as in
     * IdentiColorBean), digits 24-32 the four base blocks (two digits each).
     */
    private static BufferedImage getAvatar(String text, int size) {
        String hex = TkmSignUtils.Hash160ToHex(text);
        int[][][][] blocks = IdenticonManager.i().getBlocks();
        // 128 gives tiles of 32 and 256 gives 64. If size is not a multiple of 4, the right and
        // bottom edge stay transparent.
        int tile = size / 4;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        for (int k = 0; k < 4; k++) {
            // Colour pair k comes from digits 6k to 6k+6, and block k from digits 24+2k to 26+2k.
            // The hash text therefore needs at least 32 hex digits.
            Color fg = fgColorFromHex(hex.substring(6 * k, 6 * k + 6));
            Color bg = bgColorFromHex(hex.substring(6 * k, 6 * k + 6));
            // Two digits give 0-255, and the modulo keeps that inside the block list; 167 with 10
            // blocks picks block 7.
            int[][][] variants = blocks[Integer.parseInt(hex.substring(24 + 2 * k, 26 + 2 * k), 16) % blocks.length];
            // k = 0..3 maps to (row, col) = (0,0), (0,1), (1,0), (1,1): the top-left 2x2 tiles.
            int row = k / 2;
            int col = k % 2;
            // variant 0 top left, 2 (left-right) top right, 1 (top-bottom) bottom left, 3 both
            drawTile(g, variants[0], col * tile, row * tile, tile, fg, bg);
            // Column 0 is mirrored to column 3 and column 1 to column 2; rows mirror the same way
            // below.
            drawTile(g, variants[2], (3 - col) * tile, row * tile, tile, fg, bg);
            drawTile(g, variants[1], col * tile, (3 - row) * tile, tile, fg, bg);
            drawTile(g, variants[3], (3 - col) * tile, (3 - row) * tile, tile, fg, bg);
        }
        g.dispose();
        return image;
    }

    private static void drawTile(Graphics2D g, int[][] block, int x, int y, int tile, Color fg, Color bg) {
        // Integer division: with tile 32 and a 5-row block, cells are 6 px, and the last 2 px of
        // each tile stay unpainted.
        int cell = tile / block.length;
        for (int row = 0; row < block.length; row++) {
            for (int col = 0; col < block[row].length; col++) {
                g.setColor(block[row][col] == 0 ? bg : fg);
                g.fillRect(x + col * cell, y + row * cell, cell, cell);
            }
        }
    }
}
