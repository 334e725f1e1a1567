/*
 * Splits a hex string into four six-character slices and turns each slice, through
 * IdentiColorHelper, into a foreground colour (c1 to c4) and a background colour (b1 to b4), kept
 * in private fields.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support.identicon;

import java.awt.Color;

public class IdentiColorBean {
	private Color c1;
	private Color c2;
	private Color c3;
	private Color c4;
	private Color b1;
	private Color b2;
	private Color b3;
	private Color b4;

	/**
	 * The string needs at least 24 characters or substring throws StringIndexOutOfBoundsException;
	 * characters past index 24 are ignored.
	 */
	public IdentiColorBean(String hex) {
		c1=IdentiColorHelper.fgColorFromHex(hex.substring(0, 6));
		c2=IdentiColorHelper.fgColorFromHex(hex.substring(6, 12));
		c3=IdentiColorHelper.fgColorFromHex(hex.substring(12, 18));
		c4=IdentiColorHelper.fgColorFromHex(hex.substring(18, 24));
		b1=IdentiColorHelper.bgColorFromHex(hex.substring(0, 6));
		b2=IdentiColorHelper.bgColorFromHex(hex.substring(6, 12));
		b3=IdentiColorHelper.bgColorFromHex(hex.substring(12, 18));
		b4=IdentiColorHelper.bgColorFromHex(hex.substring(18, 24));
	}

}
