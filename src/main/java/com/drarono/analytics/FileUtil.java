/*
 * Supports the retry cache: it offers a null-safe emptiness check and an MD5 hex digest that names
 * the cache file. It also reads, writes and deletes one file in a directory. The file operations
 * do nothing, returning null or false, when the directory or name is null or empty, and they print
 * I/O errors instead of throwing them.
 */
package com.drarono.analytics;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;

class FileUtil {
    static <T> boolean isEmpty(Collection<T> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Produces 32 lowercase hex characters, two per digest byte, from the string's bytes in the
     * default charset. Returns null if MD5 is unavailable, which makes the file helpers skip their
     * work.
     */
    static String md5(String s) {
        String digest = null;

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(s.getBytes());
            byte[] messageDigest = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                int v = 0xFF & messageDigest[i];
                String t = Integer.toHexString(v);

                // Pads single-digit bytes, so 0x0A gives "0a" instead of "a" and every byte adds
                // exactly two characters.
                if (v <= 0x0F) {
                    t = "0" + t;
                }

                hexString.append(t);
            }
            digest = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return digest;
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static String readFile(String cacheDir, String notEncodedKey) {
        String str = null;
        if (!TextUtils.isEmpty(cacheDir) && !TextUtils.isEmpty(notEncodedKey)) {
            File fileDir = new File(cacheDir);

            File file = new File(fileDir, notEncodedKey);

            if (file.exists()) {
                FileInputStream fin = null;
                ByteArrayOutputStream arrayOutputStream = null;
                try {
                    arrayOutputStream = new ByteArrayOutputStream();
                    fin = new FileInputStream(file);

                    // Reads the file in 1024-byte chunks into memory and decodes the whole of it
                    // as UTF-8 at the end.
                    byte[] buf = new byte[1024];
                    int ch;
                    while ((ch = fin.read(buf)) != -1) {
                        arrayOutputStream.write(buf, 0, ch);
                    }

                    arrayOutputStream.close();
                    fin.close();

                    byte[] fileBytes = arrayOutputStream.toByteArray();

                    str = new String(fileBytes, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes the streams on the failure path; on success they were already closed,
                    // and closing them again has no effect.
                    closeQuietly(arrayOutputStream);
                    closeQuietly(fin);
                }
            }
        }

        return str;
    }

    /**
     * Creates the directory and the file as needed and replaces any previous contents, since
     * FileWriter opens without append. Null or empty contents leave the file untouched.
     */
    static void writeFile(String cacheDir, String notEncodedKey, String contents) {
        if (!TextUtils.isEmpty(cacheDir) && !TextUtils.isEmpty(notEncodedKey)
                && !TextUtils.isEmpty(contents)) {
            try {
                File fileDir = new File(cacheDir);
                File outputFile = new File(fileDir, notEncodedKey);
                FileWriter writer;
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                }
                writer = new FileWriter(outputFile);
                try {
                    writer.write(contents);
                    writer.flush();
                } finally {
                    closeQuietly(writer);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns true only when the file existed and File.delete succeeded.
     */
    static boolean deleteFile(String cacheDir, String notEncodedKey) {
        boolean flag = false;

        if (!TextUtils.isEmpty(cacheDir) && !TextUtils.isEmpty(notEncodedKey)) {
            File fileDir = new File(cacheDir);
            File inputFile = new File(fileDir, notEncodedKey);

            if (fileDir.exists() && inputFile.exists()) {
                flag = inputFile.delete();
            }
        }

        return flag;
    }

    static void logEventTiming(long nanoTime, Event eventToTrack) {
    }
}
