package com.valtalia.ZhiHuiMaintain.classes.module.bluetooth;

/**
 * Conversions between the door lock's bytes and the hex text the screens compare and send.
 */
public class TypeConversion {

    /**
     * The first length bytes as upper-case hex, each followed by a space: {0xA9, 0x0D} gives
     * "A9 0D ".
     */
    public static String bytes2HexString(byte[] b, int length) {
        StringBuilder sb = new StringBuilder();
        // length must not exceed b.length; 0 gives an empty string.
        for (int i = 0; i < length; i++) {
            sb.append(String.format("%02X ", b[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Hex text to bytes, two digits a byte; spaces are skipped, so "A902FCCF" and "A9 02 FC CF"
     * give the same four bytes.
     */
    public static byte[] hexString2Bytes(String hex) {
        String s = hex.replace(" ", "");
        // An odd digit count drops the last digit, so "A9B" gives one byte; a non-hex pair throws
        // NumberFormatException.
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
