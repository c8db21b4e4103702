/*
 * A marker subtype of ExtrasHolder that adds no members of its own.
 */
package com.alteren;

public interface ModelExtras extends ExtrasHolder {
}
