package com.alteren;

/** A request that a confirmed result carries in its Parcel, with its own class's CREATOR. */
public interface SetupRequestBase extends PaymentModel {
}
