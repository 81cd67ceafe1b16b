/*
 * Read-only bank card record built by Gson. It is Serializable so BankCardManagerActivity can pass
 * it to AddBankCardActivity as the "data" extra.
 */
package com.ys.yb.user.model;

import java.io.Serializable;

/**
 * Bank card of a user.
 */
public class BankCard implements Serializable {

    /**
     * Filled from the keys that BankCardManagerActivity copies from bank_card_num and
     * bank_card_name.
     */
    private String card_num;
    private String card_name;
    private String bank_name;
    private String id_card;
    private String mobile;

    public String getCard_num() {
        return card_num;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getId_card() {
        return id_card;
    }

    public String getMobile() {
        return mobile;
    }
}
