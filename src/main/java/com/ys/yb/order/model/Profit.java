/*
 * Holds three balance values as strings; OrderFragment builds one with Gson from the "profit"
 * object of each order list page and hands it to the adapter along with the orders.
 */
package com.ys.yb.order.model;

public class Profit {
    private String balance_income;
    private String balance_integral;
    private String balance_user_integral;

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

    public String getBalance_user_integral() {
        return balance_user_integral;
    }

    public void setBalance_user_integral(String balance_user_integral) {
        this.balance_user_integral = balance_user_integral;
    }
}
