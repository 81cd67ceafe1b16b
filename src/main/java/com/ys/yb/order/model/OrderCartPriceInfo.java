package com.ys.yb.order.model;

import java.io.Serializable;

/**
 * Price totals of a checkout; no field is shown.
 */
public class OrderCartPriceInfo implements Serializable {
}
