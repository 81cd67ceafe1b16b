package com.ys.yb.server;

/** Endpoints: product detail, cart, order preview and submit, addresses, favourites, visit log. */
final class Shopping {

    static void register() {
    }
}
