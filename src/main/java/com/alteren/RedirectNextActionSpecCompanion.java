/*
 * Has no fields or methods, so it holds no state and offers no calls.
 */
package com.alteren;

public final class RedirectNextActionSpecCompanion {
}
