package com.ys.yb.main.model;

import com.ys.yb.shop.model.Shop;

/**
 * Featured shop of the nearby page.
 */
public class TopShopModel extends Shop {
}
