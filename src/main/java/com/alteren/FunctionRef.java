package com.alteren;

/** A function value, compared by identity of the function it stands for. */
public interface FunctionRef {
}
