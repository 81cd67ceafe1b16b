package com.ys.yb.common.config;

import com.google.gson.Gson;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.user.model.User;

/**
 * The current user, read from the same store as SPUtil.User; null when logged out.
 */
public class Preferences {
    public static User getCurrentUser() {
        return new Gson().fromJson(SPUtil.getString(SPUtil.User), User.class);
    }
}
