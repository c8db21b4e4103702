package com.alteren;

/** Base of the app's screens. */
public abstract class BaseFragment extends Fragment {
}
