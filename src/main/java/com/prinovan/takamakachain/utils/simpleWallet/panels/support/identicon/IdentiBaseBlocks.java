package com.prinovan.takamakachain.utils.simpleWallet.panels.support.identicon;

/**
 * Base patterns of the identicon tiles: each is a 4x4 grid of cells, 1 painted in the foreground
 * colour and 0 in the background colour. IdenticonManager adds the mirrored variants.
 */
public class IdentiBaseBlocks {

    public static final int[][][] BLOCKS = {
        {
            {1, 1, 1, 1},
            {1, 0, 0, 0},
            {1, 0, 1, 1},
            {1, 0, 1, 0}
        },
        {
            {1, 0, 0, 0},
            {1, 1, 0, 0},
            {1, 1, 1, 0},
            {1, 1, 1, 1}
        },
        {
            {0, 1, 1, 0},
            {1, 1, 1, 1},
            {0, 1, 0, 0},
            {0, 1, 0, 0}
        },
        {
            {1, 0, 1, 0},
            {0, 1, 0, 1},
            {1, 0, 1, 0},
            {0, 1, 0, 0}
        },
        {
            {0, 0, 0, 0},
            {0, 1, 1, 0},
            {0, 1, 1, 1},
            {0, 0, 1, 1}
        },
        {
            {1, 1, 0, 0},
            {1, 1, 0, 0},
            {0, 0, 1, 0},
            {0, 0, 0, 1}
        },
        {
            {0, 0, 1, 1},
            {0, 1, 1, 0},
            {1, 1, 0, 0},
            {1, 0, 0, 0}
        },
        {
            {1, 1, 1, 0},
            {1, 0, 1, 0},
            {1, 1, 1, 0},
            {0, 0, 0, 0}
        }
    };
}
