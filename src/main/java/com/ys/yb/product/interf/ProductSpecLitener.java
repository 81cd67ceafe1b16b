/*
 * Callback that carries the index of a newly chosen spec option.
 */
package com.ys.yb.product.interf;

public interface ProductSpecLitener {
    public void OnChangeProductSpec(int index);
}
