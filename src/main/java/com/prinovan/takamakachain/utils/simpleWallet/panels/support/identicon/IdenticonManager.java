/*
 * Builds, once per JVM, a lookup of every base block in IdentiBaseBlocks together with three
 * mirrored variants, and hands it out through a lazily created single instance. The first call to
 * i() loads the holder class IM, whose initializer runs the private constructor that fills the
 * static table; getBlocks then returns that same table to every caller.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support.identicon;

import com.prinovan.takamakachain.utils.Log;

import java.util.logging.Level;
import java.util.stream.IntStream;

/**
 * Singleton
 */
public class IdenticonManager {
	/**
	 * Indexed as [base block][variant 0 to 3], each entry a 2D int grid: 0 is a clone, 1 is
	 * mirrored vertically, 2 horizontally, 3 both. It is static but stays null until the
	 * constructor runs through i().
	 */
	private static int[][][][] blocks;
	private IdenticonManager() {
		blocks = new int[IdentiBaseBlocks.BLOCKS.length][][][];
		IntStream.range(0, blocks.length).forEach(blockIndex-> {
			blocks[blockIndex]=new int[4][][];
			IntStream.range(0, blocks[blockIndex].length).forEach(rotationIndex-> {
				switch(rotationIndex) {
					case 0: blocks[blockIndex][rotationIndex]=IdentiColorHelper.clone(IdentiBaseBlocks.BLOCKS[blockIndex]);
						break;
					case 1: blocks[blockIndex][rotationIndex]=IdentiColorHelper.mirrorVertical(IdentiBaseBlocks.BLOCKS[blockIndex]);
						break;
					case 2: blocks[blockIndex][rotationIndex]=IdentiColorHelper.mirrorHorizontal(IdentiBaseBlocks.BLOCKS[blockIndex]);
						break;
					case 3: blocks[blockIndex][rotationIndex]=IdentiColorHelper.mirrorHplusV(IdentiBaseBlocks.BLOCKS[blockIndex]);
						break;
					default: Log.log(Level.SEVERE, "OUT OF RANGE");
						break;
				}
				
			});
		});
	}
	
	/**
	 * Holder idiom: the JVM initializes IM, and so builds the instance, only on first access to I,
	 * and class initialization is thread-safe.
	 */
	private static class IM {
		public static final IdenticonManager I=new IdenticonManager();
	}
	
	public static IdenticonManager i() {return IM.I;}

	/**
	 * Returns the shared table itself, so a caller that writes into it changes it for every later
	 * caller.
	 */
	public int[][][][] getBlocks() {
		return blocks;
	}

}
