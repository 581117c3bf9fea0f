/*
 * Holds one process-wide list of SerialImage objects in a lazily created single instance.
 */
package com.drarono.fastautoeasy.util;

import com.drarono.fastautoeasy.model.SerialImage;

import java.util.ArrayList;
import java.util.List;

public class SerialImageCache {

    private List<SerialImage> serialImages;

    public static SerialImageCache getInstance() {
        return SerialImageCache.Holder.instance;
    }

    private SerialImageCache() {

    }

    /**
     * The instance is created when Holder is first loaded, on the first getInstance call; class
     * initialization runs once even with concurrent callers.
     */
    private static class Holder {
        private static final SerialImageCache instance = new SerialImageCache();
    }


    /**
     * Copies the given items into its own list, so later changes to the argument do not affect it;
     * null or empty input leaves the list empty.
     */
    public void setSerialImages(List<SerialImage> serialImages) {
        if (null == this.serialImages) {
            this.serialImages = new ArrayList<>();
        }

        this.serialImages.clear();
        if (!CollectionUtils.isEmpty(serialImages)) {
            this.serialImages.addAll(serialImages);
        }
    }

    /**
     * Returns null before the first setSerialImages call, and otherwise the internal list itself.
     */
    public List<SerialImage> getSerialImages() {
        return serialImages;
    }
}
