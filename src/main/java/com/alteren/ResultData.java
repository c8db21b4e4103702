package com.alteren;

/** Data handed back with a status. */
public class ResultData {
}
