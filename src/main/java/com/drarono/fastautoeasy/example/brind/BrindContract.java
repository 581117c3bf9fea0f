/*
 * Declares the view contract that BrindActivity implements, as a disposable host.
 */
package com.drarono.fastautoeasy.example.brind;

import com.drarono.fastautoeasy.base.DisposableHost;

public class BrindContract {

    interface BrindView extends DisposableHost<Object> {

    }

}
