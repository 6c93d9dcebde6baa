/*
 * Computes MD5 digests of a string's bytes in the platform default charset and renders them as
 * lowercase hex with two digits per byte. encrypt32 returns all 32 characters, while md5 and
 * encrypt16 both keep characters 8 to 23, so they return the same 16 characters for the same
 * input.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // An empty string signals that MD5 is unavailable, unlike encrypt32, which throws
            // instead.
            return "";
        }
        StringBuilder ss = new StringBuilder();
        for (byte b : hash) {
            // Padding keeps each byte at two characters; without it 0x0a would print as a single a
            // and shift every later character.
            if ((b & 0xFF) < 0x10) ss.append("0");
            ss.append(Integer.toHexString(b & 0xFF));
        }

        String ss1 = ss.toString();
        return ss1.substring(8, 24);
    }

    // MD5 32位加密
    public static String encrypt32(String text) {
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(text.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                int data = messageDigest[i] & 0xff;
                if (data < 16)
                    hexString.append("0");
                hexString.append(Integer.toHexString(data));
            }
            return hexString.toString();

        } catch (Exception io) {
            throw new RuntimeException(io);
        }
    }

    /**
     * MD5 16位加密
     */
    public static String encrypt16(String text) {
        String string = MD5Util.encrypt32(text);
        return string.substring(8, 24);
    }
}
