package com.alteren;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** What a ViewModelFactory does with creation extras unless it says otherwise: it needs only the class. */
public final class ViewModelFactoryDefaults {
    private ViewModelFactoryDefaults() {
    }

    public static BaseViewModel createFromClassReference(ViewModelFactory factory, ModelExtras extras, KClass kClass) {
        // Goes through createWithExtras, not create, so an override of createWithExtras also
        // covers class-reference calls.
        return factory.createWithExtras(JvmClassMappingKt.getJavaClass(kClass), extras);
    }

    public static BaseViewModel createWithExtras(ViewModelFactory factory, Class cls, ExtrasHolder extras) {
        // The extras are dropped; only the class reaches create.
        return factory.create(cls);
    }
}
