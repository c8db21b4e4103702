/*
 * Keeps the state of a suspended AuthStateResolver.emit call. When resumed, invokeSuspend stores
 * the result, sets label's top bit and calls emit again with this same continuation, so emit can
 * pick up where it left off.
 */
package com.alteren;

public final class AuthStateResolverContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public ValueCollector savedFirst;
    public ValueCollector savedSecond;
    public final AuthStateResolver this$0;

    public AuthStateResolverContinuation(AuthStateResolver resolver, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.this$0 = resolver;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
