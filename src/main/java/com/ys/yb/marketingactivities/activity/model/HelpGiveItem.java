package com.ys.yb.marketingactivities.activity.model;

import com.ys.yb.main.model.IndexGoosItem;

/**
 * Goods of the help-give list.
 */
public class HelpGiveItem extends IndexGoosItem {
}
