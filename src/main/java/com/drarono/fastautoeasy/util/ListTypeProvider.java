/*
 * Lets an object report the list type it belongs to as an int.
 */
package com.drarono.fastautoeasy.util;

public interface ListTypeProvider {

    /**
     * @return 列表类型
     */
    int getListType();
}
