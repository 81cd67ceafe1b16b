/*
 * Declares no members, so all of its behaviour comes from Umeng's WXCallbackActivity.
 */
package com.ys.yb.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
