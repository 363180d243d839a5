package com.common;

import android.content.Context;
import android.widget.FrameLayout;

public class SelectBirthdayPage extends FrameLayout {

    /**
     * Protected, so only subclasses or the package build it, with the Context the view needs.
     */
    protected SelectBirthdayPage(Context context) {
        super(context);
    }
}
