/*
 * Small holder types that wrap nothing, a string or a boolean, each as a separate type with public
 * fields.
 */
package com.drarono.fastautoeasy.holder;

public class Holders {
    /**
     * Has no fields, so only its type carries meaning.
     */
    public static class NullHolder {}
    public static class StringHolder {
        public StringHolder(String text) {
            this.text = text;
        }
        public String text;
    }
    public static class FlagHolder {
        public FlagHolder(boolean flag) {
            this.flag = flag;
        }
        public boolean flag;
    }
}
