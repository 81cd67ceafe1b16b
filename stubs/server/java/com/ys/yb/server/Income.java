package com.ys.yb.server;

/** Endpoints: income, withdrawals, settlement accounts, bank cards, A/B zones. */
final class Income {

    static void register() {
    }
}
