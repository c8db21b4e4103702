package com.alteren;

import kotlin.jvm.internal.PropertyReference1Impl;

/** kotlin's PropertyReference1Impl, under the name the app's property references extend. */
public class PropertyReferenceImpl extends PropertyReference1Impl {
    public PropertyReferenceImpl(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
