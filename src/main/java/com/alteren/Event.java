package com.alteren;

/**
 * An empty interface that declares no members of its own.
 */
public interface Event {
}
