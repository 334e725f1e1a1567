package com.prinovan.takamakachain.utils;

/**
 * JSON bean of a file; TkmTextUtils reads and writes it.
 */
public class FileBean {
}
