// Stand-in for Firebase measurement's log: its verbose channel keeps the lines logged.
package com.alteren;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementLog {
    public final Channel verbose = new Channel();

    public static final class Channel {
        public final List<String> lines = new ArrayList<>();

        public void log(String line) {
            lines.add(line);
        }
    }
}
