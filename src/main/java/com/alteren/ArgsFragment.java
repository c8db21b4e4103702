package com.alteren;

/** A screen opened with its arguments. */
public abstract class ArgsFragment<A> extends BaseFragment {
    public A args;

    /**
     * args stays null until this is called.
     */
    public void bindArgs(A args) {
        this.args = args;
    }
}
