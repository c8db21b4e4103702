package com.alteren;

import java.util.ArrayList;
import java.util.List;

/** The fragments a FragmentManager holds, oldest first. */
public final class FragmentStore {
    public final ArrayList<Fragment> added = new ArrayList<>();

    public List<Fragment> getFragments() {
        // A copy, so callers cannot change the back stack through it.
        return new ArrayList<>(this.added);
    }
}
