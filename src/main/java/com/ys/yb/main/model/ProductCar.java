package com.ys.yb.main.model;

/**
 * 购物车商品（BuyFragment 只声明它的列表，不读取任何字段）
 */
public class ProductCar {
}
