/*
 * Shows four image tiles and a back button, all handled by one onClick switch. The first tile
 * opens daily sign-in. The second opens OverlayActivity with the current location from the
 * application's location manager. The third and fourth open RedPocketActivity01 with type 3 or 4,
 * which picks the page it shows.
 */
package com.ys.yb.marketingactivities.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ys.yb.BaseActivity;
import com.ys.yb.BaseApplication;
import com.ys.yb.R;
import com.ys.yb.user.activity.SignInActivity;

public class RedPocketActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv01;
    private ImageView iv02;
    private ImageView iv03;
    private ImageView iv04;

    private ImageView back;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.red_pocket_activity_layout);
        initView();
    }

    @Override
    public void initView() {
        iv01 = (ImageView) findViewById(R.id.iv01);
        iv02 = (ImageView) findViewById(R.id.iv02);
        iv03 = (ImageView) findViewById(R.id.iv03);
        iv04 = (ImageView) findViewById(R.id.iv04);
        back = (ImageView) findViewById(R.id.back);

        iv01.setOnClickListener(this);
        iv02.setOnClickListener(this);
        iv03.setOnClickListener(this);
        iv04.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void thisActivityonDestroy() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv01:
                //每日签到
                intent = new Intent(this, SignInActivity.class);
                startActivity(intent);
                break;
            case R.id.iv02:
                BaseApplication application = (BaseApplication) getApplication();
                // When the manager's city equals the "没有定位" text, no map is opened and a toast
                // asks the user to turn on location permission.
                if(application.getLocationClientManager().getCity().equals("没有定位")){
                    Toast.makeText(this, "请打开位置权限刷新", Toast.LENGTH_SHORT).show();
                }else {
                    String LongitudeStr = application.getLocationClientManager().getLongitude();
                    String LatitudeStr = application.getLocationClientManager().getLatitude();
                    // OverlayActivity parses both extras as doubles, so the manager's strings are
                    // passed unchanged under the exact keys it reads.
                    intent = new Intent(this, OverlayActivity.class);
                    intent.putExtra("LatitudeStr",LatitudeStr);
                    intent.putExtra("LongitudeStr",LongitudeStr);
                    startActivity(intent);
                }
                break;
            case R.id.iv03:
                //邀请有奖
                intent = new Intent(this, RedPocketActivity01.class);
                // type selects the page in RedPocketActivity01: 3 shows the first background
                // alone, and 4 shows the second background with an extra clickable image.
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.iv04:
                //推广说明
                intent = new Intent(this, RedPocketActivity01.class);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
        }
    }
}
