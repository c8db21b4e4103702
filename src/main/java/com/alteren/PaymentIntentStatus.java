/*
 * The values a payment intent's status can take; PaymentIntentState parcels the status by name.
 */
package com.alteren;

public enum PaymentIntentStatus {
    RequiresPaymentMethod, RequiresConfirmation, RequiresAction, Processing, Succeeded, Canceled
}
