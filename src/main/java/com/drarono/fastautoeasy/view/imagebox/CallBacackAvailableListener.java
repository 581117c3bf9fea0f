/*
 * One-method callback contract that reports whether its implementer is still available.
 */
package com.drarono.fastautoeasy.view.imagebox;

public interface CallBacackAvailableListener {

    public boolean isAvailable();
}
