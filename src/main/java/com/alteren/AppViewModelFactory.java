package com.alteren;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class AppViewModelFactory implements ViewModelFactory {
    public final Application application;
    public final Object assetFileDescriptor;
    public final boolean debug;
    public final String layoutPrefs;

    public AppViewModelFactory(Application application, Object obj, String str, boolean z) {
        this.application = application;
        this.assetFileDescriptor = obj;
        this.layoutPrefs = str;
        this.debug = z;
    }

    @Override
    public final BaseViewModel create(Class cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        return new AppViewModel(this.application, this.assetFileDescriptor, this.layoutPrefs, this.debug);
    }

    @Override
    public final BaseViewModel createFromClassReference(ModelExtras modelExtras, KClass kClassRef) {
        return ViewModelFactoryDefaults.createFromClassReference(this, modelExtras, kClassRef);
    }

    @Override
    public final BaseViewModel createWithExtras(Class cls, ExtrasHolder extrasHolder) {
        return ViewModelFactoryDefaults.createWithExtras(this, cls, extrasHolder);
    }
}
