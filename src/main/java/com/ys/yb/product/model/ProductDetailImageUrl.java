package com.ys.yb.product.model;

/**
 * Picture of the goods description.
 */
public class ProductDetailImageUrl extends GoodsImages {
}
