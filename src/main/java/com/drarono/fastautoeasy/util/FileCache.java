/*
 * Keeps one text entry per URL as a file in a given directory, named by Md5Util.md5 of the URL.
 * put writes on the ThreadPoolManager pool and returns at once, so a get or getIfFresh called
 * right after may not see the new text yet. get and getIfFresh read on the caller's thread.
 * getIfFresh judges age by the file's modification time, which put stamps after writing. Read
 * failures print a stack trace and give null.
 */
package com.drarono.fastautoeasy.util;

import com.orhanobut.logger.Logger;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;

public class FileCache {

    private static final String TAG = FileCache.class.getSimpleName();

    /**
     * Root directory for all entries; put creates it if it is absent.
     */
    protected File cacheDir;

    public FileCache(File cacheDirs) {
        cacheDir = cacheDirs;
    }

    public void put(final String url, final String content) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!cacheDir.exists()) {
                        Logger.i(TAG, "save cache make dir url=" + url);
                        boolean flag = cacheDir.mkdirs();
                        Logger.i(TAG, flag + "");
                    }
                    File f = new File(cacheDir, Md5Util.md5(url));
                    if (!f.exists()) {
                        Logger.i(TAG, "save cache create url=" + url);
                        boolean flag = f.createNewFile();
                        Logger.i(TAG, flag + "");
                    } else if (f != null) {
                        // An existing entry is deleted first, and the FileWriter below creates the
                        // file again, so a put for a stored URL replaces its old text completely.
                        boolean flag = f.delete();
                        Logger.i(TAG, flag + "");
                    }
                    // FileWriter encodes with the platform default charset; on Android that is
                    // UTF-8, which matches the decoding in the readers.
                    BufferedWriter writer = new BufferedWriter(new FileWriter(f));
                    try {
                        writer.write(content);
                    } finally {
                        writer.close();
                    }
                    // Stamped after the write finishes, so getIfFresh measures age from when the
                    // content was fully saved.
                    boolean flag = f.setLastModified(Long.valueOf(System.currentTimeMillis()));
                    Logger.i(TAG, flag + "");
                    Logger.i(TAG, "save cache to  dir  url=" + url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the stored text whatever its age, or null when no file exists or reading fails.
     */
    public String get(String url) {
        File f = new File(cacheDir, Md5Util.md5(url));
        if (f.exists()) {
            ByteArrayOutputStream result = null;
            FileInputStream is = null;
            try {
                result = new ByteArrayOutputStream();
                is = new FileInputStream(f);
                // Bytes are gathered in 1024-byte chunks until read returns -1 and decoded only at
                // the end, so a multi-byte UTF-8 character split across chunks still decodes
                // correctly.
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    result.write(buffer, 0, len);
                }
                result.close();
                is.close();
                byte[] readBytes = result.toByteArray();
                String content = new String(readBytes, "UTF-8");
                Logger.i(TAG, "get chache url==" + url + " content==" + content);
                return content;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (result != null) {
                        result.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
        return null;
    }

    /**
     * Serves the text only while its age is at most freshPeriod milliseconds. For example, with
     * freshPeriod 60000, a file written 90000 ms ago is deleted and null is returned, but at
     * exactly 60000 ms it is still served.
     */
    public String getIfFresh(String url, long freshPeriod) {
        File f = new File(cacheDir, Md5Util.md5(url));
        // File.lastModified gives 0 for a missing file, so its age equals the current time and it
        // normally falls into the delete branch, where delete returns false.
        Long lastModifiedMiliseconds = f.lastModified();
        if (System.currentTimeMillis() - lastModifiedMiliseconds > freshPeriod) {
            boolean flag = f.delete();
            Logger.i(TAG, flag + "");
        } else {//data is recent
            // Still needed because a freshPeriod larger than the current time lets a missing file
            // reach this branch.
            if (f.exists()) {
                ByteArrayOutputStream result = null;
                FileInputStream is = null;
                try {
                    result = new ByteArrayOutputStream();
                    is = new FileInputStream(f);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        result.write(buffer, 0, len);
                    }
                    result.close();
                    is.close();
                    byte[] readBytes = result.toByteArray();
                    String content = new String(readBytes, "UTF-8");
                    Logger.i(TAG, "get chache url==" + url + " content==" + content);
                    return content;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (result != null) {
                            result.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
            return null;
        }

        return null;
    }

}
