package com.alteren;

/** The body of a parsed config. */
public class ConfigBody {
}
