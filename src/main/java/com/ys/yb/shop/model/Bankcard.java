package com.ys.yb.shop.model;

import com.ys.yb.user.model.BankCard;

/**
 * Settlement card of a shop.
 */
public class Bankcard extends BankCard {
}
