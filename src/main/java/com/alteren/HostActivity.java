package com.alteren;

import com.alteren.ui.base.BaseActivity;

/** The activity that hosts the app's fragments; MainActivity is it. */
public abstract class HostActivity extends BaseActivity {
}
