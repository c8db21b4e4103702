package com.alteren;

/** The type name a class is serialized under. */
public @interface SerialTypeName {
    String value();
}
