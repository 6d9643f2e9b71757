/*
 * Reads a whole file into bytes or a String. readFile decodes what readBytes returns; readBytes
 * opens the file and hands the stream to readStream, which copies it in 8 KB chunks and closes it.
 * A missing file or a read error gives null, and an unsupported charset name gives an empty
 * string.
 */
package com.soldebex.wallets.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class FileUtils {

    private static int BUFFER_SIZE = 8 * 1024; // 8k

    public static String readFile(File file) {
        // A null encoding makes readFile use the platform default charset.
        return readFile(file, null);

    }

    public static String readFile(File file, String encode) {
        byte[] buf = readBytes(file);
        if (buf == null) {
            return null;
        }
        // A null or all-whitespace encoding selects the platform default charset, so "" and " "
        // behave like null.
        if (isBlank(encode)) {
            return new String(buf);
        }
        try {
            return new String(buf, encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }

    }

    private static boolean isBlank(String s) {
        if (s == null)
            return true;

        final int length = s.length();
        for (int index = 0; index < length; index++) {
            if (!Character.isWhitespace(s.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    private static byte[] readStream(InputStream inputStream) {

        if (inputStream == null) {
            return null;
        }

        ByteArrayOutputStream outputStream = null;

        byte[] data;

        try {
            outputStream = new ByteArrayOutputStream();

            byte[] buf = new byte[BUFFER_SIZE];
            int len = 0;
            // read returns -1 only at end of stream; each pass writes just the len bytes actually
            // read, which can be fewer than the buffer size.
            while ((len = inputStream.read(buf, 0, BUFFER_SIZE)) != -1) {
                outputStream.write(buf, 0, len);
            }
            data = outputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing here covers both the success and the IOException path; the stream passed in
            // is always closed, so callers must not reuse it.
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return data;
    }


    public static byte[] readBytes(File file) {
        // fileExists is also true for a directory; FileInputStream then throws
        // FileNotFoundException, which is caught so the method returns null.
        if (!fileExists(file)) {
            return null;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            byte[] data = readStream(is);
            return data;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static boolean fileExists(File file) {
        if (file != null && file.exists()) {
            return true;
        } else {
            return false;
        }
    }
}
