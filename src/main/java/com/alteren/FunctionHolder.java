package com.alteren;

/** A wrapper around a function value: two wrappers are equal when they hold equal functions. */
public interface FunctionHolder {
    /**
     * The function this wrapper holds; equality of wrappers goes by it.
     */
    FunctionRef getEntry();
}
