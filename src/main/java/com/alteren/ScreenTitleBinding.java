/*
 * Holds a screen title's inflated root view together with its back icon, back label, invisible
 * back label and title view. Callers reach each of these as a final field set once in the
 * constructor.
 */
package com.alteren;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ScreenTitleBinding {
    public final View root;
    public final ImageView backImg;
    public final TextView backTv;
    public final TextView invisibleBackTv;
    public final TextView titleTv;

    public ScreenTitleBinding(View root, ImageView backImg, TextView backTv, TextView invisibleBackTv, TextView titleTv) {
        this.root = root;
        this.backImg = backImg;
        this.backTv = backTv;
        this.invisibleBackTv = invisibleBackTv;
        this.titleTv = titleTv;
    }
}
