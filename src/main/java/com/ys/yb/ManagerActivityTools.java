/*
 * Holds one eagerly created instance, reachable only through getInstance; the private constructor
 * stops other code from creating more.
 */
package com.ys.yb;

/**
 * App-wide activity manager, one instance.
 */
public class ManagerActivityTools {
    private static final ManagerActivityTools instance = new ManagerActivityTools();

    private ManagerActivityTools() {
    }

    public static ManagerActivityTools getInstance() {
        return instance;
    }
}
