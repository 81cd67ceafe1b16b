// Stand-in for Umeng share SDK (com.umeng.socialize): the base of the WeChat callback screen, a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
