package com.alteren

/** The mutable set base of the builder views: size, iteration and the bulk operations of AbstractMutableSet. */
abstract class MutableSetBase : AbstractMutableSet<Any?>()
