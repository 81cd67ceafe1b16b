/*
 * Shows a screen with total, silver and gold labels, a commit view and a seek bar. Only the back
 * button gets a listener, which closes the screen.
 */
package com.ys.yb.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ys.yb.BaseActivity;
import com.ys.yb.R;

public class ChuangKeActivity extends BaseActivity
{

    private ImageView back;
    private TextView commit;
    private TextView total;
    private TextView silver_ky;
    private TextView gold_ky;
    private SeekBar seekbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // super.onCreate must run before the layout is set. Setup happens in this override while
        // thisActivityonCreate stays empty.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chuang_ke);

        initView();
    }

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void thisActivityonDestroy() {

    }

    @Override
    public void initView()
    {
        back = findViewById(R.id.back);
        commit = findViewById(R.id.commit);
        total = findViewById(R.id.total);
        silver_ky = findViewById(R.id.silver_ky);
        gold_ky = findViewById(R.id.gold_ky);
        seekbar = findViewById(R.id.seekbar);



        // initData is called from initView, so the back listener is attached only after the views
        // are bound.
        initData();
    }

    @Override
    public void initData()
    {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
