/*
 * Null-safe size checks; hasSize is false for a null or empty list, even when asked about size 0.
 */
package com.drarono.fastautoeasy.util;

import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.size() == 0;
    }

    public static boolean hasSize(List<?> list, int size) {
        return isEmpty(list) ? false : list.size() == size;
    }
}
