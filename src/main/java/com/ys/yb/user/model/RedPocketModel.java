/*
 * Holds one record's amounts, order and shop ids, status, type and several timestamps, all as
 * strings. It implements Serializable, so an instance can be written with Java serialization, for
 * example into an Android Bundle or Intent extra. Every field is a String, so each one is
 * serialized along with it. Each field has a plain getter and setter, with no parsing, checks or
 * link kept between related fields.
 */
package com.ys.yb.user.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * renaming fields changes it, and earlier serialized copies will no longer read back.
 */
public class RedPocketModel implements Serializable {

    private String id;
    private String user_id;
    /**
     * money and commit_money are separate values; neither is derived from or checked against the
     * other.
     */
    private String money;
    private String commit_money;
    private String commit_status;
    /**
     * Most times come in pairs, a raw field and a _show field; the two are set independently, so
     * they can disagree unless both are set together.
     */
    private String commit_time;
    private String commit_time_show;
    private String add_time;
    private String add_time_show;
    /**
     * commit_order_id and order_id are kept apart; nothing links them here.
     */
    private String commit_order_id;
    private String order_id;
    private String end_time;
    private String end_time_show;
    /**
     * expire_time is the only time field with no _show partner.
     */
    private String expire_time;
    private String order_among;
    private String shop_id;
    private String update_time;
    private String update_time_show;
    /**
     * type and commit_status are free text, with no allowed values enforced here.
     */
    private String type;
    private String take_time;
    private String take_time_show;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCommit_money() {
        return commit_money;
    }

    public void setCommit_money(String commit_money) {
        this.commit_money = commit_money;
    }

    public String getCommit_status() {
        return commit_status;
    }

    public void setCommit_status(String commit_status) {
        this.commit_status = commit_status;
    }

    public String getCommit_time() {
        return commit_time;
    }

    public void setCommit_time(String commit_time) {
        this.commit_time = commit_time;
    }

    /**
     * The _show getters return only what was set; nothing formats the raw time into them.
     */
    public String getCommit_time_show() {
        return commit_time_show;
    }

    public void setCommit_time_show(String commit_time_show) {
        this.commit_time_show = commit_time_show;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAdd_time_show() {
        return add_time_show;
    }

    public void setAdd_time_show(String add_time_show) {
        this.add_time_show = add_time_show;
    }

    public String getCommit_order_id() {
        return commit_order_id;
    }

    public void setCommit_order_id(String commit_order_id) {
        this.commit_order_id = commit_order_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_time_show() {
        return end_time_show;
    }

    public void setEnd_time_show(String end_time_show) {
        this.end_time_show = end_time_show;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getOrder_among() {
        return order_among;
    }

    public void setOrder_among(String order_among) {
        this.order_among = order_among;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time_show() {
        return update_time_show;
    }

    public void setUpdate_time_show(String update_time_show) {
        this.update_time_show = update_time_show;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTake_time() {
        return take_time;
    }

    public void setTake_time(String take_time) {
        this.take_time = take_time;
    }

    /**
     * Last pair; like every setter, it accepts null, which is then serialized as null.
     */
    public String getTake_time_show() {
        return take_time_show;
    }

    public void setTake_time_show(String take_time_show) {
        this.take_time_show = take_time_show;
    }
}
