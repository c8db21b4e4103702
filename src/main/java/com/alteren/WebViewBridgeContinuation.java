/*
 * Suspended state of WebViewBridge.attachTo: on resume it saves result, sets label's sign bit to
 * mark a resume, and enters attachTo again with this frame and a null view.
 */
package com.alteren;

public final class WebViewBridgeContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final WebViewBridge this$0;

    public WebViewBridgeContinuation(WebViewBridge bridge, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.this$0 = bridge;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.attachTo(null, this);
    }
}
