package com.common;

import android.widget.FrameLayout;

public class SelectBirthdayPage extends FrameLayout {

    /**
     * Protected, so only subclasses or the package build it; passes a null Context.
     */
    protected SelectBirthdayPage() {
        super(null);
    }
}
