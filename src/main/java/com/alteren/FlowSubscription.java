package com.alteren;

public interface FlowSubscription {
    void request(long n);

    void cancel();
}
