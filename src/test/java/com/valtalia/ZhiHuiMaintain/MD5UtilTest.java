package com.valtalia.ZhiHuiMaintain;

import static org.junit.Assert.assertEquals;

import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.MD5Util;

import org.junit.Test;

/** The login sends the password as its 32-character MD5 hex digest, zero-padded per byte. */
public class MD5UtilTest {

    @Test
    public void encrypt32GivesTheLowerCaseHexDigestWithLeadingZeros() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.encrypt32("123456"));
        // 0x0c starts this digest: a byte below 16 keeps its leading zero
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MD5Util.encrypt32("a"));
        // encrypt16 is the middle 16 characters of the 32-character digest, positions 8 to 23
        // counting from zero.
        assertEquals("c0f1b6a831c399e2", MD5Util.encrypt16("a"));
    }
}
