package com.ys.yb.user.model;

/**
 * User I referred.
 */
public class TuiJianOne extends User {
}
