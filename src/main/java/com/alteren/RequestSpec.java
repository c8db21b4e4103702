/*
 * The base for a request: a URL fixed at construction, plus headers that each subclass supplies.
 */
package com.alteren;

import java.util.Map;

public abstract class RequestSpec {
    public final String url;

    public RequestSpec(String str) {
        this.url = str;
    }

    public abstract Map getHeaders();
}
