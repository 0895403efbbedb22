package com.jd.lib.now.util;

public class MessageCodeValidator {

    /**
     * An SMS code is digits only.
     */
    public static boolean isValid(String code) {
        return code.matches("\\d+");
    }
}
