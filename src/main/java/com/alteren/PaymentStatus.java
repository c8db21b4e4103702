/*
 * The outcomes a PaymentResult reports; PaymentResult parcels them by constant name.
 */
package com.alteren;

public enum PaymentStatus {
    Succeeded, Failed, Canceled
}
