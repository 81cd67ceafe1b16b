package com.ys.yb.common.model;

/**
 * One row of the region table: a province (four-character stepcode), city or district, linked to
 * its parent by parentstepcode.
 */
public class Region {
    private String id;
    private String stepcode;
    private String stepname;
    private String parentstepcode;
    private String paixu;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStepcode() {
        return stepcode;
    }

    public void setStepcode(String stepcode) {
        this.stepcode = stepcode;
    }

    public String getStepname() {
        return stepname;
    }

    public void setStepname(String stepname) {
        this.stepname = stepname;
    }

    public void setParentstepcode(String parentstepcode) {
        this.parentstepcode = parentstepcode;
    }

    public void setPaixu(String paixu) {
        this.paixu = paixu;
    }
}
