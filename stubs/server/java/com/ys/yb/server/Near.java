package com.ys.yb.server;

/** Endpoints: nearby shops, city list, shops of a city, shop detail. */
final class Near {

    static void register() {
    }
}
