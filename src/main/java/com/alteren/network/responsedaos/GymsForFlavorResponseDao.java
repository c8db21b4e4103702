package com.alteren.network.responsedaos;

import java.util.List;

/** The gyms of an app flavor (brand) offered to an e-mail address. */
public final class GymsForFlavorResponseDao {
    public final String email;
    public final String flavor;
    public final List<FlavorGym> gyms;

    public GymsForFlavorResponseDao(String email, String flavor, List<FlavorGym> gyms) {
        this.email = email;
        this.flavor = flavor;
        this.gyms = gyms;
    }

    /** A gym and the endpoint of its own booking server. */
    public static final class FlavorGym {
        public final String name;
        /**
         * Private and read through getEndpoint, unlike name.
         */
        private final String endpoint;

        public FlavorGym(String name, String endpoint) {
            this.name = name;
            this.endpoint = endpoint;
        }

        public String getEndpoint() {
            return endpoint;
        }
    }
}
