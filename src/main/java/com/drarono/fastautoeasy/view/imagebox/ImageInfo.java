/*
 * Holds one image of the box: its source URL, a thumbnail URL rewritten for the display width, its
 * on-screen rect and the loaded bitmap. The six-argument constructor reads the original size out
 * of the URL and then lays the image out with setNewWidthAndHeight, which places it horizontally
 * by its index. A loader delivers the bitmap through onBitmapLoaded, which notifies the
 * IPicLoadListener unless abort was called. Static helpers classify URLs by prefix, turn a Uri
 * into a file path and rewrite remote URLs to request a given width.
 */
package com.drarono.fastautoeasy.view.imagebox;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.drarono.easy.log.Logger;
import com.drarono.fastautoeasy.FastAutoEasyApplication;

/**
 * 代表一个图片的所有信息
 */
public class ImageInfo implements BitmapLoadEngine.BimapLoader {

    public String url = "";
    public String thumbnailUrl = "";
    public Rect rect;
    public Rect gifRect;
    public Bitmap bitmap;
    public ImageSource is;
    /**
     * Position of this image in the row; it sets the horizontal offset in setNewWidthAndHeight and
     * is passed back to the listener.
     */
    private int mIndexInAll = -1;
    private IPicLoadListener mLoadListener;
    public boolean isNeedDrawMore = false;
    public int W;
    public int H;
    public int oriW;
    public int oriH;
    public boolean isAbort = false;
    //是否是gif
    public boolean isGif;

    public ImageInfo(int index, String imageUrl, Rect rect, IPicLoadListener listener) {
        mIndexInAll = index;
        url = imageUrl;
        thumbnailUrl = imageUrl;
        try {
            // The suffix check is case-sensitive, so only .gif or .GIF match; a null url throws
            // here, the exception is caught, and isGif stays false.
            isGif = url.endsWith(".gif") || url.endsWith(".GIF");
            if (isGif) gifRect = new Rect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.rect = rect;
        this.mLoadListener = listener;
    }

    public ImageInfo(int w, int h, int index, String imageUrl, Rect rect, IPicLoadListener listener) {
        this(index, imageUrl, rect, listener);
        // 这里根据图片的url的命名规则，取服务器返回的原始宽高
        getNetOriginSize(this);
        // Must come after getNetOriginSize, because the thumbnail URL is rewritten only once oriW
        // and oriH are known.
        setNewWidthAndHeight(w, h);
    }

    //改变最后的显示宽度和高度
    public void setNewWidthAndHeight(int w, int h) {
        W = w;
        H = h;
        // Images sit side by side with MORE_IMAGE_SPACE between them. For example, index 2 and
        // width 200 give left = 400 + 2 * MORE_IMAGE_SPACE and right = left + 200. rect must not
        // be null here.
        rect.set(mIndexInAll * w + ImageBoxNewPresenter.MORE_IMAGE_SPACE * mIndexInAll, 0,
                mIndexInAll * w + w + ImageBoxNewPresenter.MORE_IMAGE_SPACE * mIndexInAll, h);
        // Without a positive parsed original size, thumbnailUrl keeps its previous value.
        if (oriH > 0 && oriW > 0) {
            thumbnailUrl = replaceImageUrl(url, oriW, oriH, w);
        }
    }

    public boolean isHited(int x, int y) {
        //判断此点是否落在此图片上面
        return rect != null && rect.contains(x, y);
    }

    public void abort() {
        // Only stops the notification; a later onBitmapLoaded still stores the bitmap.
        mLoadListener = null;
        isAbort = true;
    }


    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (!isAbort && mLoadListener != null) {
            mLoadListener.onLoadSucc(this, mIndexInAll);
        }
        // toString dereferences rect, so this relies on rect being set.
        Logger.log(toString());
    }

    @Override
    public String toString() {
        return "ImageInfo{" +
                "hashcode=" + hashCode() +
                "W=" + W +
                ", H=" + H +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", rect=" + rect.toShortString() +
                ", bitmap=" + (bitmap != null) +
                ", url='" + url + '\'' +
                '}';
    }

    public String toHashString() {
        // Object's default form, class name and hash code, without the field dump.
        return super.toString();
    }

    public interface IPicLoadListener {
        public void onLoadSucc(ImageInfo info, int indexInAll);
    }

    /**
     * Reads the original size from a segment such as /w640_h480_, taking the width between "/w"
     * and "_h" and the height between "_h" and the next underscore. Returns true only when both
     * parse as positive; otherwise oriW and oriH stay unchanged. If no underscore follows the
     * height, substring throws, and the caught exception gives false.
     */
    public static boolean getNetOriginSize(ImageInfo info) {
        boolean s = false;
        if (isRemoteUrl(info.url)) {
            try {
                String url = new String(info.url);
                int index1 = url.indexOf("/w");
                if (index1 != -1) {
                    int index2 = url.indexOf("_h", index1);
                    if (index2 != -1) {
                        String w = url.substring(index1 + 2, index2);
                        String h = url.substring(index2 + 2, url.indexOf("_", index2 + 2));
                        int widthTmp = Integer.parseInt(w);
                        int heightTmp = Integer.parseInt(h);
                        if (widthTmp > 0 && heightTmp > 0) {
                            info.oriW = widthTmp;
                            info.oriH = heightTmp;
                            s = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                s = false;
            }
        }
        return s;
    }


    public static boolean isRemoteUrl(String url) {
        // Any URL starting with http matches, so https does too.
        return !TextUtils.isEmpty(url) && url.startsWith("http") ? true : false;
    }


    public enum ImageSource {
        RES, FILE, ASSETS, CONTENT_PROVIDER, HTTP, NO_DEFINE
    }


    /**
     * Inserts /wapimg-<width>-0 after each occurrence of the host string; for example, width 300
     * gives img.photohost.example/wapimg-300-0. URLs without that host come back unchanged, and an
     * empty url or a zero width returns the input as it is.
     */
    public static String replaceImageUrl(String url, int oriWidth, int oriHeight, int width) {
        String newHttpUrl;
        if (!TextUtils.isEmpty(url) && width != 0) {
            newHttpUrl = new String(url);
            try {
                newHttpUrl = newHttpUrl.replace("img.photohost.example", "img.photohost.example/wapimg-" + width + "-0");
            } catch (Exception e) {
            }
        } else {
            newHttpUrl = url;
        }
        return newHttpUrl;
    }

    public static String uriToFilePath(Uri uri) {
        // A null Uri gives null; an unhandled scheme or a failed lookup gives an empty string.
        String filePath = null;
        if (uri != null) {
            filePath = "";
            try {
                String scheme = uri.getScheme();
                if (null == scheme) {
                    filePath = uri.getPath();
                } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                    filePath = uri.getPath();
                } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                    // For content URIs, takes the DATA column of the first row; a null cursor or
                    // an empty result leaves the path empty.
                    Cursor cursor = FastAutoEasyApplication.getInstance().getContentResolver().query(uri,
                            new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                    if (null != cursor) {
                        if (cursor.moveToFirst()) {
                            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            if (index > -1) {
                                filePath = cursor.getString(index);
                            }
                        }
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filePath;
    }

    // 根据url前缀判断图片来源
    public static ImageSource getImageSource(String url) {
        ImageSource is = ImageSource.NO_DEFINE;
        if (TextUtils.isEmpty(url)) {
            return is;
        } else {
            // Prefixes are checked in order and the first match wins; https counts as HTTP.
            if (url.startsWith("http")) {
                is = ImageSource.HTTP;
            } else if (url.startsWith("file")) {
                is = ImageSource.FILE;
            } else if (url.startsWith("content")) {
                is = ImageSource.CONTENT_PROVIDER;
            } else if (url.startsWith("assets")) {
                is = ImageSource.ASSETS;
            } else if (url.startsWith("drawable")) {
                is = ImageSource.RES;
            } else {
                is = ImageSource.NO_DEFINE;
            }
            return is;
        }
    }
}
