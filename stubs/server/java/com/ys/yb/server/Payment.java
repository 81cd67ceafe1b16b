package com.ys.yb.server;

/** Endpoints: paying orders (AppPayment/getCode), offline orders to shops, order red packets. */
final class Payment {

    static void register() {
    }
}
