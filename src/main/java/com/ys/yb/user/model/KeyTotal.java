/*
 * Holds one user's account figures as strings, with the same fields as KeyNew except
 * yesterday_income. These are the balance, raise, frozen and total values for gold, silver,
 * integral, income, business and user_integral, plus status flags and yesterday_silver. Each field
 * has a getter and setter that store and return the value unchanged, so unset fields read as null
 * and no field is parsed, checked or derived from another. Code moving data between KeyNew and
 * KeyTotal must copy each field through its own accessors, since neither class converts to the
 * other.
 */
package com.ys.yb.user.model;

public class KeyTotal {

    /**
     * Identifiers are kept as text, so values pass through exactly as supplied.
     */
    private String id;
    private String user_id;
    /**
     * Balance group; the same six kinds recur in the raise, frozen and total groups.
     */
    private String balance_gold;
    private String balance_silver;
    private String balance_integral;
    private String balance_income;
    private String balance_business;
    private String balance_user_integral;
    /**
     * Raise group has four kinds here, then income and user_integral after init_business.
     */
    private String raise_gold;
    private String raise_silver;
    private String raise_integral;
    private String raise_business;
    /**
     * init_business has no counterpart for the other kinds.
     */
    private String init_business;
    private String raise_income;
    private String raise_user_integral;
    /**
     * Frozen values are not subtracted from or added to any balance here; any such arithmetic
     * happens outside this class.
     */
    private String frozen_gold;
    private String frozen_silver;
    private String frozen_integral;
    private String frozen_income;
    private String frozen_business;
    private String frozen_user_integral;
    /**
     * Totals are stored, not computed, so they stay as received even if the balance or frozen
     * fields change later.
     */
    private String total_gold;
    private String total_silver;
    private String total_integral;
    private String total_income;
    private String total_business;
    private String total_user_integral;
    /**
     * Status fields are free text with no allowed set enforced; compare against the exact strings
     * supplied.
     */
    private String status;
    private String online;
    private String onlinestatus;
    /**
     * Unlike KeyNew, this class has no yesterday_income field, so code reading yesterday's income
     * cannot get it from a KeyTotal.
     */
    private String yesterday_silver;

    /**
     * Accessor order differs from field order, but each pair touches only its own field.
     */
    public String getBalance_business() {
        return balance_business;
    }

    public void setBalance_business(String balance_business) {
        this.balance_business = balance_business;
    }

    public String getBalance_gold() {
        return balance_gold;
    }

    public void setBalance_gold(String balance_gold) {
        this.balance_gold = balance_gold;
    }

    public String getBalance_income() {
        return balance_income;
    }

    public void setBalance_income(String balance_income) {
        this.balance_income = balance_income;
    }

    public String getBalance_integral() {
        return balance_integral;
    }

    public void setBalance_integral(String balance_integral) {
        this.balance_integral = balance_integral;
    }

    public String getBalance_silver() {
        return balance_silver;
    }

    public void setBalance_silver(String balance_silver) {
        this.balance_silver = balance_silver;
    }

    public String getBalance_user_integral() {
        return balance_user_integral;
    }

    public void setBalance_user_integral(String balance_user_integral) {
        this.balance_user_integral = balance_user_integral;
    }

    public String getFrozen_business() {
        return frozen_business;
    }

    public void setFrozen_business(String frozen_business) {
        this.frozen_business = frozen_business;
    }

    public String getFrozen_gold() {
        return frozen_gold;
    }

    public void setFrozen_gold(String frozen_gold) {
        this.frozen_gold = frozen_gold;
    }

    public String getFrozen_income() {
        return frozen_income;
    }

    public void setFrozen_income(String frozen_income) {
        this.frozen_income = frozen_income;
    }

    public String getFrozen_integral() {
        return frozen_integral;
    }

    public void setFrozen_integral(String frozen_integral) {
        this.frozen_integral = frozen_integral;
    }

    public String getFrozen_silver() {
        return frozen_silver;
    }

    public void setFrozen_silver(String frozen_silver) {
        this.frozen_silver = frozen_silver;
    }

    public String getFrozen_user_integral() {
        return frozen_user_integral;
    }

    public void setFrozen_user_integral(String frozen_user_integral) {
        this.frozen_user_integral = frozen_user_integral;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInit_business() {
        return init_business;
    }

    public void setInit_business(String init_business) {
        this.init_business = init_business;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    /**
     * onlinestatus and online are independent; updating one leaves the other as it was.
     */
    public String getOnlinestatus() {
        return onlinestatus;
    }

    public void setOnlinestatus(String onlinestatus) {
        this.onlinestatus = onlinestatus;
    }

    public String getRaise_business() {
        return raise_business;
    }

    public void setRaise_business(String raise_business) {
        this.raise_business = raise_business;
    }

    /**
     * yesterday_silver's accessors sit among the raise_ ones rather than at the end.
     */
    public String getYesterday_silver() {
        return yesterday_silver;
    }

    public void setYesterday_silver(String yesterday_silver) {
        this.yesterday_silver = yesterday_silver;
    }

    public String getRaise_gold() {
        return raise_gold;
    }

    public void setRaise_gold(String raise_gold) {
        this.raise_gold = raise_gold;
    }

    public String getRaise_income() {
        return raise_income;
    }

    public void setRaise_income(String raise_income) {
        this.raise_income = raise_income;
    }

    public String getRaise_integral() {
        return raise_integral;
    }

    public void setRaise_integral(String raise_integral) {
        this.raise_integral = raise_integral;
    }

    public String getRaise_silver() {
        return raise_silver;
    }

    public void setRaise_silver(String raise_silver) {
        this.raise_silver = raise_silver;
    }

    /**
     * Setting raise_user_integral does not change balance_user_integral or total_user_integral.
     */
    public String getRaise_user_integral() {
        return raise_user_integral;
    }

    public void setRaise_user_integral(String raise_user_integral) {
        this.raise_user_integral = raise_user_integral;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Total group accessors; each returns the stored string, or null if it was never set.
     */
    public String getTotal_business() {
        return total_business;
    }

    public void setTotal_business(String total_business) {
        this.total_business = total_business;
    }

    public String getTotal_gold() {
        return total_gold;
    }

    public void setTotal_gold(String total_gold) {
        this.total_gold = total_gold;
    }

    public String getTotal_income() {
        return total_income;
    }

    public void setTotal_income(String total_income) {
        this.total_income = total_income;
    }

    public String getTotal_integral() {
        return total_integral;
    }

    public void setTotal_integral(String total_integral) {
        this.total_integral = total_integral;
    }

    public String getTotal_silver() {
        return total_silver;
    }

    public void setTotal_silver(String total_silver) {
        this.total_silver = total_silver;
    }

    public String getTotal_user_integral() {
        return total_user_integral;
    }

    public void setTotal_user_integral(String total_user_integral) {
        this.total_user_integral = total_user_integral;
    }

    /**
     * The user_id pair closes the class; it is separate from id, which getId returns.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
