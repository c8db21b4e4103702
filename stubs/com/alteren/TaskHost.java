// Stand-in for Firebase measurement's component host interface, which delayed tasks are made for.
package com.alteren;

public interface TaskHost {
}
