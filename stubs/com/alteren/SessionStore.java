// Stand-in for Firebase measurement's stored session state: the last session time recorded.
package com.alteren;

public final class SessionStore {
    public long lastSessionTime;

    public void recordTime(long elapsedRealtime) {
        lastSessionTime = elapsedRealtime;
    }
}
