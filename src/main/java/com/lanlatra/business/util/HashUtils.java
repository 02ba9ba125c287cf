/*
 * Computes the lowercase hexadecimal SHA-512 digest of a string. It returns null for null or empty
 * input, or when hashing fails and the failure is logged.
 */
package com.lanlatra.business.util;

import android.text.TextUtils;

import java.security.MessageDigest;

public class HashUtils {

    public static final String sha512(String value) {
        String hashval = null;
        if (!TextUtils.isEmpty(value)) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-512");
                digest.update(value.getBytes());
                byte[] result = digest.digest();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < result.length; i++) {
                    // Masking with 0xFF turns a negative byte such as -1 into 255 ("ff"). Values
                    // under 16 give one digit, so a leading 0 keeps every byte at two characters,
                    // e.g. 10 becomes "0a".
                    String block = Integer.toHexString(result[i] & 0xFF);
                    if (block.length() == 1) {
                        sb.append('0');
                    }
                    sb.append(block);
                }
                hashval = sb.toString();
            } catch (Exception exp) {
                AppLog.error("biz", "sha 512 error.", exp);
            }
        }
        return hashval;
    }
}
