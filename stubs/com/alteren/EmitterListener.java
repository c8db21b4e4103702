// Stand-in for engine.io's Emitter.Listener; implementers override call or dispatch, each reaching the other.
package com.alteren;

public interface EmitterListener {
    /**
     * An implementer must override call or dispatch. engine.io's Listener declares call abstract.
     */
    default void call(Object... args) {
        dispatch(args);
    }

    default void dispatch(Object... args) {
        call(args);
    }
}
