/*
 * A LiteBuilder over IntensityZones, constructed from its default instance.
 */
package com.alteren;

public final class IntensityZonesBuilder extends LiteBuilder {
    IntensityZonesBuilder(IntensityZones defaultInstance) {
        super(defaultInstance);
    }
}
