/*
 * Holds an application, an asset object, a layout preferences string and a debug flag, and passes
 * all four to every AppViewModel it creates. Direct creation ignores which model class is asked
 * for. The class-reference and extras paths hand this factory to ViewModelFactoryDefaults.
 */
package com.alteren;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class AppViewModelFactory implements ViewModelFactory {
    public final Application application;
    public final Object assetFileDescriptor;
    public final boolean debug;
    public final String layoutPrefs;

    public AppViewModelFactory(Application application, Object assetFileDescriptor, String layoutPrefs, boolean debug) {
        this.application = application;
        this.assetFileDescriptor = assetFileDescriptor;
        this.layoutPrefs = layoutPrefs;
        this.debug = debug;
    }

    @Override
    public final BaseViewModel create(Class modelClass) {
        // This is only a null check. The requested class never decides what is built, so any class
        // yields an AppViewModel.
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return new AppViewModel(this.application, this.assetFileDescriptor, this.layoutPrefs, this.debug);
    }

    @Override
    public final BaseViewModel createFromClassReference(ModelExtras modelExtras, KClass kClass) {
        return ViewModelFactoryDefaults.createFromClassReference(this, modelExtras, kClass);
    }

    @Override
    public final BaseViewModel createWithExtras(Class modelClass, ExtrasHolder extrasHolder) {
        return ViewModelFactoryDefaults.createWithExtras(this, modelClass, extrasHolder);
    }
}
