package com.ys.yb.server;

/** Endpoints: red packets, sign-in, referrals. */
final class Marketing {

    static void register() {
    }
}
