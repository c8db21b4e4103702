package com.alteren;

/** A screen part that can refresh its content or go back to its start state. */
public interface RefreshTarget {
    /**
     * Only the signatures are fixed; what force changes is up to each implementer.
     */
    void refresh(boolean force);

    void reset();
}
