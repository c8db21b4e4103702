package com.alteren;

public interface FlowSubscriber {
    void onSubscribe(FlowSubscription subscription);

    void onNext(Object value);

    void onError(Throwable error);

    void onComplete();
}
