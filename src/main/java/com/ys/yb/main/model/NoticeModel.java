package com.ys.yb.main.model;

/**
 * Home notice; its ad_code is the picture shown once.
 */
public class NoticeModel extends AdModel {
}
