package com.alteren;

/** Argument and state checks. */
public abstract class Checks {
}
