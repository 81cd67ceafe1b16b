/*
 * One user as Gson builds it from JSON by field name. LoginActivity parses the login data into it,
 * stores the token, last login and level name, and saves the raw JSON beside them. Only nickname,
 * head_pic and sex have setters, so these are the only fields other code can change on an existing
 * instance. TuiJianOne extends it, so the same fields describe referred users. Fields missing from
 * the JSON stay null.
 */
package com.ys.yb.user.model;

/**
 * The logged-in user (login "data", user/info "userinfo"); user_nickname, user_url and avatar are
 * the older screens' names.
 */
public class User {
    /**
     * Stored by LoginActivity under SPUtil.Token once login succeeds.
     */
    private String token;
    private String mobile;
    private String nickname;
    private String head_pic;
    private String sex;
    private String user_type;
    private String ewm_url;
    private String pay_url;
    private String last_login;
    private String level_name;
    private String user_nickname;
    private String user_url;
    private String avatar;

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getEwm_url() {
        return ewm_url;
    }

    public String getPay_url() {
        return pay_url;
    }

    public String getLast_login() {
        return last_login;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_url() {
        return user_url;
    }

    public String getAvatar() {
        return avatar;
    }
}
