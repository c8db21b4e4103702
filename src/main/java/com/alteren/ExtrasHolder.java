package com.alteren;

/** Extra values handed to a view model factory. */
public interface ExtrasHolder {
}
