/*
 * Runs only FileHelper.initProjectFiles, letting any IOException escape main.
 */
package com.prinovan.takamakachain.main;

import com.prinovan.takamakachain.utils.FileHelper;

import java.io.IOException;

public class TkmWalletDemo {

	public static void main(String[] args) throws IOException {
		FileHelper.initProjectFiles();
	}
}
