// Stand-in for protobuf-lite's AbstractMessageLite: adds repeated values, refusing nulls.
package com.alteren;

import java.util.List;

public abstract class AbstractProtoMessage {
    public static void addAll(Iterable values, List list) {
        int begin = list.size();
        for (Object value : values) {
            if (value == null) {
                String message = "Element at index " + (list.size() - begin) + " is null.";
                for (int i = list.size() - 1; i >= begin; i--) {
                    list.remove(i);
                }
                throw new NullPointerException(message);
            }
            list.add(value);
        }
    }
}
