/*
 * Implementers supply only create(Class); both default methods go through
 * ViewModelFactoryDefaults, which maps a KClass to its Java class, drops the extras and ends in
 * create.
 */
package com.alteren;

import kotlin.reflect.KClass;

/** Makes a screen's view model. */
public interface ViewModelFactory {
    BaseViewModel create(Class cls);

    default BaseViewModel createFromClassReference(ModelExtras modelExtras, KClass kClass) {
        return ViewModelFactoryDefaults.createFromClassReference(this, modelExtras, kClass);
    }

    default BaseViewModel createWithExtras(Class cls, ExtrasHolder extrasHolder) {
        return ViewModelFactoryDefaults.createWithExtras(this, cls, extrasHolder);
    }
}
