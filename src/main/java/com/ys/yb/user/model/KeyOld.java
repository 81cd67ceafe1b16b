/*
 * Holds a set of account figures as strings under abbreviated names, with gold_ and silver_ groups
 * alongside ungrouped values. Each field has a getter and setter that store and return the value
 * unchanged, with no parsing or checks.
 */
package com.ys.yb.user.model;

public class KeyOld {

    private String id;
    private String uid;
    /**
     * totalFee is the only camelCase name; accessor names follow each field's spelling exactly.
     */
    private String totalFee;
    private String dj;
    private String ytx;
    private String ye;
    /**
     * The gold_ fields form one group of four, each independent; nothing here relates them to the
     * silver_ fields or to ye.
     */
    private String gold_ky;
    private String gold_df;
    private String gold_ykc;
    private String gold_sy;
    /**
     * The silver_ group has six fields; silver_ye is declared last in the group, but its accessors
     * appear near the top of the class.
     */
    private String silver_ky;
    private String silver_df;
    private String silver_yxf;
    private String silver_zr_sy;
    private String silver_total_sy;
    private String silver_ye;
    /**
     * zrsy is a separate field from silver_zr_sy; setting either leaves the other unchanged.
     */
    private String zrsy;

    /**
     * Accessors are not in field order, so search by name rather than position when editing.
     */
    public String getZrsy() {
        return zrsy;
    }

    public String getSilver_ye() {
        return silver_ye;
    }

    public void setSilver_ye(String silver_ye) {
        this.silver_ye = silver_ye;
    }

    public void setZrsy(String zrsy) {
        this.zrsy = zrsy;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getDj() {
        return dj;
    }

    public void setDj(String dj) {
        this.dj = dj;
    }

    public String getYtx() {
        return ytx;
    }

    public void setYtx(String ytx) {
        this.ytx = ytx;
    }

    public String getYe() {
        return ye;
    }

    public void setYe(String ye) {
        this.ye = ye;
    }

    public String getGold_ky() {
        return gold_ky;
    }

    public void setGold_ky(String gold_ky) {
        this.gold_ky = gold_ky;
    }

    public String getGold_df() {
        return gold_df;
    }

    public void setGold_df(String gold_df) {
        this.gold_df = gold_df;
    }

    public String getGold_ykc() {
        return gold_ykc;
    }

    public void setGold_ykc(String gold_ykc) {
        this.gold_ykc = gold_ykc;
    }

    public String getGold_sy() {
        return gold_sy;
    }

    public void setGold_sy(String gold_sy) {
        this.gold_sy = gold_sy;
    }

    public String getSilver_ky() {
        return silver_ky;
    }

    public void setSilver_ky(String silver_ky) {
        this.silver_ky = silver_ky;
    }

    public String getSilver_df() {
        return silver_df;
    }

    public void setSilver_df(String silver_df) {
        this.silver_df = silver_df;
    }

    public String getSilver_yxf() {
        return silver_yxf;
    }

    public void setSilver_yxf(String silver_yxf) {
        this.silver_yxf = silver_yxf;
    }

    public String getSilver_zr_sy() {
        return silver_zr_sy;
    }

    public void setSilver_zr_sy(String silver_zr_sy) {
        this.silver_zr_sy = silver_zr_sy;
    }

    /**
     * Last accessor pair; like the rest, it accepts null and returns whatever was last set.
     */
    public String getSilver_total_sy() {
        return silver_total_sy;
    }

    public void setSilver_total_sy(String silver_total_sy) {
        this.silver_total_sy = silver_total_sy;
    }
}
