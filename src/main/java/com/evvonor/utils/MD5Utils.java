/*
 * Hashes UTF-8 text with MD5 into 32 lowercase hex digits; BigInteger's signum 1 keeps the digest
 * positive, and %032x keeps leading zeros.
 */
package com.evvonor.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

import lombok.SneakyThrows;

public class MD5Utils {

    @SneakyThrows
    public static String MD5(String text) {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }
}
