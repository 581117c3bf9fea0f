/*
 * Keeps one BrindView and one BrindPresenter together; both references are final and are set once.
 */
package com.drarono.fastautoeasy.example.brind;

public class BrindPresenterHolder {
    private final BrindContract.BrindView view;
    private final BrindPresenter presenter;

    public BrindPresenterHolder(BrindContract.BrindView view, BrindPresenter presenter) {
        this.view = view;
        this.presenter = presenter;
    }
}
