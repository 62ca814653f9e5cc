/*
 * Turns a byte count into a size string in 1024-based units, with the thresholds checked in order:
 * bytes, KB, MB, then GB. Below 1 KB the whole count is shown. Exact powers of 1024 print as "1",
 * and other values print with two decimals.
 */
package com.dorsalia.videoutility;

import java.text.DecimalFormat;

public class MethodsClass {

    /**
     * For example, 500 gives "500 Byte", 1024 gives "1 KB", 1536 gives "1.50 KB" and 1048576 gives
     * "1 MB". The decimal separator follows the default locale.
     */
    public String setBytes(long size_file) {
        DecimalFormat df = new DecimalFormat("0.00");
        double sizeKb = 1024.0;
        double sizeMb = sizeKb * sizeKb;
        double sizeGb = sizeMb * sizeKb;
        float c;
        String ret_str;
        // The long is compared with double thresholds. For example, 1048575 is below 1048576, so
        // it stays in KB: 1048575 / 1024 ≈ 1023.999, which as a float rounds to 1024.0 and prints
        // as "1024.00 KB".
        if (size_file < sizeMb) {

            if (size_file < sizeKb) {
                // Any value below 1024 lands here, negative counts included, and prints without
                // decimals.
                ret_str = size_file + " Byte";
            } else if (size_file == sizeKb) {
                ret_str = "1 KB";
            } else {
                // The division is done in double and then narrowed to float before formatting, so
                // very large counts lose precision beyond the two shown decimals.
                float x = (float) (size_file / sizeKb);

                ret_str = df.format(x) + " KB";
            }
        } else if (size_file < sizeGb) {
            if (size_file == sizeMb) {

                ret_str = "1 MB";
            } else {
                c = (float) (size_file / sizeMb);

                ret_str = df.format(c) + " MB";
            }
        } else {
            if (size_file == sizeGb) {
                ret_str = "1 GB";
            } else {
                c = (float) (size_file / sizeGb);

                ret_str = df.format(c) + " GB";
            }
        }
        return ret_str;
    }
}
