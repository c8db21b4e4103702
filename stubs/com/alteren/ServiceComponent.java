// Stand-in for Firebase measurement's component base: a part of the host.
package com.alteren;

public abstract class ServiceComponent {
    public final TaskHost host;

    protected ServiceComponent(TaskHost host) {
        this.host = host;
    }
}
