/*
 * A plain data holder of twelve String fields, each with a getter and setter and nothing else: no
 * validation, conversion or defaults, so every field is null until set. Values that look numeric,
 * timed or boolean, such as addtime, status and is_light, are kept as text, and any parsing or
 * comparison is left to the code that reads them.
 */
package com.ys.yb.marketingactivities.activity.model;

public class AFirstLevelThirdModel {

    private String user_id;
    private String pid;
    private String ppid;
    private String pop_code;
    private String father_sn;
    /**
     * addtime is stored exactly as received; its format and units are not checked here.
     */
    private String addtime;
    private String status;
    private String id;
    private String assign_pid;
    private String assign_ppid;
    private String order_sn;
    /**
     * is_light is a String rather than a boolean, so callers decide which text counts as set; a
     * null here is distinct from any value.
     */
    private String is_light;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPpid() {
        return ppid;
    }

    public void setPpid(String ppid) {
        this.ppid = ppid;
    }

    public String getPop_code() {
        return pop_code;
    }

    public void setPop_code(String pop_code) {
        this.pop_code = pop_code;
    }

    public String getFather_sn() {
        return father_sn;
    }

    public void setFather_sn(String father_sn) {
        this.father_sn = father_sn;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAssign_pid() {
        return assign_pid;
    }

    public void setAssign_pid(String assign_pid) {
        this.assign_pid = assign_pid;
    }

    public String getAssign_ppid() {
        return assign_ppid;
    }

    public void setAssign_ppid(String assign_ppid) {
        this.assign_ppid = assign_ppid;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getIs_light() {
        return is_light;
    }

    public void setIs_light(String is_light) {
        this.is_light = is_light;
    }
}
