package com.alteren;

import kotlin.reflect.KClass;

public interface KClassRef extends KClass {
}
