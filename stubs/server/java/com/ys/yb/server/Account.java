package com.ys.yb.server;

import com.google.gson.JsonObject;

import static com.ys.yb.server.Store.s;

/** Endpoints: login, SMS codes, the user's info and settlement accounts, passwords, logout, shop categories. */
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
        // With the session's token, as login's data holds it: the app stores this as its user.
        Api.user("GET user/info", r -> {
            JsonObject u = Store.publicUser(r.user());
            u.addProperty("token", r.token());
            return Json.ok(Json.obj("userinfo", u));
        });
        // One field a call: nickname, sex or head_pic.
        Api.user("POST user/info", r -> {
            for (String f : new String[]{"nickname", "sex", "head_pic"}) {
                if (r.params.containsKey(f)) {
                    r.user().addProperty(f, r.p(f));
                    return Json.ok("修改成功", "");
                }
            }
            return Json.fail("没有要修改的信息");
        });
        Api.user("user/logout", r -> {
            Store.logout(r.token());
            return Json.ok("退出成功", "");
        });
        Api.user("user/password", r -> {
            if (!r.p("old_password").equals(s(r.user(), "password"))) {
                return Json.fail("原密码错误");
            }
            return setPassword(r.user(), r.p("new_password"), r.p("confirm_password"));
        });
        Api.on("user/forgot", r -> {
            JsonObject u = Store.userByMobile(r.p("username"));
            if (u == null) {
                return Json.fail("账号不存在");
            }
            if (!Store.takeCode(r.p("username"), r.p("code"))) {
                return Json.fail("验证码错误");
            }
            return setPassword(u, r.p("password"), r.p("confirm_password"));
        });
        // Settlement accounts: the Alipay account (ali_cards) and the bank card (bank_cards), null when none.
        // Nothing bound: not "1", so the app keeps no settlement account and sends a withdrawal to binding first.
        Api.user("AppUser/BankShow", r -> {
            JsonObject ali = Store.find("ali_cards", "user_id", s(r.user(), "user_id"));
            JsonObject bank = Store.find("bank_cards", "user_id", s(r.user(), "user_id"));
            return ali == null && bank == null ? Json.fail("您还没有绑定结算帐号")
                    : Json.ok(Json.obj("userAliCard", ali, "userBankCard", bank));
        });
        Api.on("shop/shopCategory", r -> Json.ok(Store.table("shop_categories")));
    }

    private static String setPassword(JsonObject u, String password, String confirm) {
        if (!password.equals(confirm)) {
            return Json.fail("两次密码不一致");
        }
        u.addProperty("password", password);
        return Json.ok("密码修改成功", "");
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
