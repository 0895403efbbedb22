// Stand-in for the device set-up SDK's bit encoder: turns the Wi-Fi name, password and address into the
// '0'/'1' sequence the light view flashes. Each text is sent as its UTF-8 byte count then its bytes, and the
// time value last, each byte as 8 bits (high bit first) and the time as 32 bits.
package com.i4season.atoarr;

import java.nio.charset.StandardCharsets;

public class BinrayArray {
    public static String getBarayStringByString(String payload, String key, int start, String ip, int timeValue) {
        StringBuilder bits = new StringBuilder();
        for (String text : new String[] {payload, key, ip}) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            append(bits, bytes.length, 8);
            for (byte b : bytes) {
                append(bits, b, 8);
            }
        }
        append(bits, timeValue, 32);
        return bits.substring(start);
    }

    private static void append(StringBuilder bits, int value, int count) {
        for (int i = count - 1; i >= 0; i--) {
            bits.append((value >> i) & 1);
        }
    }
}
