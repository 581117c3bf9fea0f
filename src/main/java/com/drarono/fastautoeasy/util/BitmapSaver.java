/*
 * Writes a Bitmap as a JPEG into the app's image directory and then asks the system media scanner
 * to index it. saveBitmap builds the target file, writes it, and calls scanMediaFile with the same
 * File only after the write has finished.
 */
package com.drarono.fastautoeasy.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.orhanobut.logger.Logger;
import com.drarono.fastautoeasy.FastAutoEasyApplication;
import com.drarono.fastautoeasy.constant.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class BitmapSaver {
    private static final String tag = BitmapSaver.class.getSimpleName();

    /**
     * 基础io
     *
     * @param bitmap 待保存的bitmap
     */
    public static void saveBitmap(Bitmap bitmap) throws Exception {
        String path = StoragePaths.imageDir + "" + File.separator;
        // The name is the current time in milliseconds plus .jpg, so two saves within the same
        // millisecond target the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        Logger.v("FileUtil saveBitmap", "path = " + fileName);
        File dir = new File(path);
        File file = new File(dir, fileName);

        try {
            if (!dir.isDirectory()) {
                boolean mkdirs = dir.mkdirs();
                Logger.i("mkdirs", mkdirs + "");
            }

            if (!file.exists()) {
                boolean newFile = file.createNewFile();
                Logger.i("newFile", newFile + "");
            }

            OutputStream op = new FileOutputStream(file);
            try {
                //保存图片
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, op);// 写入文件
                op.flush();
            } finally {
                // Closing sits in finally so the stream is released even when compress or flush
                // throws; that exception still reaches the caller.
                op.close();
            }
            //更新数据库
            scanMediaFile(file);

        } catch (Exception e) {
            // Any failure, from creating the directory to sending the broadcast, reaches the
            // caller unchanged, and no scan is requested when the write failed.
            throw e;
        }
    }

    /**
     * Sends ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri through the application instance, so
     * the system adds the new image to its media database.
     */
    private static void scanMediaFile(File file) {
        //通知系统扫描
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        FastAutoEasyApplication.getInstance().sendBroadcast(intent);
    }

}
