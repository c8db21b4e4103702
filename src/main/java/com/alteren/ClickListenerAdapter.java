package com.alteren;

import android.view.View;

/** A click listener written as a lambda. */
public interface ClickListenerAdapter extends View.OnClickListener {
}
