/*
 * Encrypts a string with AES in CBC mode under a fixed key and IV and returns URL-safe Base64
 * text.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    //密钥
    private static final String sKey = "AES_KEY_16_BYTES";

    private static final String ivParameter = "AES_IV_16_BYTES_";

    public static String encrypt(String str) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key and IV bytes come from the platform default charset. The key must give 16, 24 or
        // 32 bytes and the IV exactly 16, or init throws.
        byte[] raw = sKey.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");//使用CBC模式，需要一个向量iv
        IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);
        byte[] encrypted = cipher.doFinal(str.getBytes("utf-8"));
        Base64.Encoder encoder = Base64.getUrlEncoder();
        return encoder.encodeToString(encrypted);//此处使用BASE64做转码功能
    }

}
