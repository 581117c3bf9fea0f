/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters, or null if
 * MD5 is unavailable.
 */
package com.drarono.fastautoeasy.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String string) {
        byte[] hash;
        String md5 = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed as that
            // charset encodes it.
            digest.update(string.getBytes());
            hash = digest.digest();
            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < hash.length; i++) {

                // Bytes 0x00 to 0x0F would print as a single hex digit, so a 0 is prepended; e.g.
                // 0x0A becomes 0a.
                if ((0xFF & hash[i]) <= 0x0F) {
                    hexString.append("0");
                }
                String hex = Integer.toHexString(0xFF & hash[i]);
                hexString.append(hex);
            }
            md5 = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }
}
