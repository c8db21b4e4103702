/*
 * Abstract subclass of Checks that declares no members of its own.
 */
package com.alteren;

public abstract class ChecksBase extends Checks {
}
