/*
 * Holds the views of a spinner layout: the root view, a LinearLayoutCompat container and the
 * AppCompatSpinner, stored as the constructor receives them.
 */
package com.alteren;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;

public final class TypSpinnerBinding {
    public final View root;
    public final LinearLayoutCompat compatSpinnerContainer;
    public final AppCompatSpinner typSpinnerSpinner;

    public TypSpinnerBinding(View root, LinearLayoutCompat compatSpinnerContainer, AppCompatSpinner typSpinnerSpinner) {
        this.root = root;
        this.compatSpinnerContainer = compatSpinnerContainer;
        this.typSpinnerSpinner = typSpinnerSpinner;
    }
}
