package com.alteren;

public interface Marker {
}
