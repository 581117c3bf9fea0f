package com.drarono.easy.base;

/**
 * Global settings of the library.
 */
public class EasyConfig {

    /** Debug flag; when set, RetrofitClient adds the logging interceptor. */
    public static boolean DEBUG = false;
}
