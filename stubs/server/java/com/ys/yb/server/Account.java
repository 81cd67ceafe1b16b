package com.ys.yb.server;

import com.google.gson.JsonObject;

import static com.ys.yb.server.Store.s;

/** Endpoints: login, SMS codes, the user's info, passwords, logout. */
final class Account {

    static void register() {
        // The SMS service's stand-in: the code goes to the log and is kept for the phone.
        Api.on("AppApi/send_validate_code", r -> {
            String mobile = r.p("mobile");
            if (!mobile.matches("1[0-9]{10}")) {
                return Json.fail("手机号码格式不正确");
            }
            System.out.println("[server] SMS code for " + mobile + ": " + Store.newCode(mobile));
            return Json.ok("验证码已发送", "");
        });
        // password: the password or the phone's newest SMS code; a first login by code makes the account.
        Api.on("user/public/login", r -> {
            String mobile = r.p("username");
            String password = r.p("password");
            JsonObject u = Store.userByMobile(mobile);
            boolean byCode = Store.takeCode(mobile, password);
            if (u == null && byCode) {
                u = newUser(mobile);
            }
            if (u == null) {
                return Json.code("0", "账号不存在", "");
            }
            if (!byCode && (password.isEmpty() || !password.equals(s(u, "password")))) {
                return Json.code("0", "密码或验证码错误", "");
            }
            return Json.code("200", "登录成功", Store.login(u));
        });
        Api.user("GET user/info", r -> Json.ok(Json.obj("userinfo", Store.publicUser(r.user()))));
    }

    private static JsonObject newUser(String mobile) {
        JsonObject u = Json.obj("user_id", Store.nextId("users", "user_id"), "mobile", mobile, "password", "",
                "paypwd", "", "nickname", "", "head_pic", "", "sex", "0", "user_type", "1", "level_name", "普通会员",
                "referrer", "", "ewm_url", "", "pay_url", "", "balance_income", "0.00", "balance_integral", "0.00",
                "balance_user_integral", "0", "balance_gold", "0.00", "frozen_gold", "0.00", "yesterday_income", "0.00",
                "reg_time", String.valueOf(Store.now()), "last_login", "0");
        Store.table("users").add(u);
        return u;
    }
}
