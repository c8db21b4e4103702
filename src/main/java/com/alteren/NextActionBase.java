package com.alteren;

/** Base of the next-action specs a payment response may carry. */
public abstract class NextActionBase {
}
