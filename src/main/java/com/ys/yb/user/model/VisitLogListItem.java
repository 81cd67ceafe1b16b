package com.ys.yb.user.model;

import com.ys.yb.main.model.IndexGoosItem;

/**
 * Goods of the visit log.
 */
public class VisitLogListItem extends IndexGoosItem {
}
