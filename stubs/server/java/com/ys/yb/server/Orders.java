package com.ys.yb.server;

/** Endpoints: order lists, order detail, cancel/delete/confirm, logistics, offline order lists. */
final class Orders {

    static void register() {
    }
}
