package com.ys.yb.server;

/** Endpoints: the xUtils stack's calls (/api/index.php/), in the code envelope. */
final class OldApi {

    static void register() {
    }
}
