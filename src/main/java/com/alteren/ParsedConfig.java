/*
 * A mutable holder for a parsed config's name, flag, body and parameters.
 */
package com.alteren;

import java.util.HashMap;

public final class ParsedConfig {
    public ConfigBody body;
    public boolean enabled;
    public String name;
    public HashMap params;
}
