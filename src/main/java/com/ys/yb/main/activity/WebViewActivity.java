/*
 * Displays a web page in-app. BaseActivity calls thisActivityonCreate, which sets the layout and
 * runs initView. initView wires the back button, sets the title extra, enables JavaScript,
 * installs a plain WebViewClient and then calls initData to load the URL extra. On destroy the
 * WebView is released.
 */
package com.ys.yb.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.yb.BaseActivity;
import com.ys.yb.R;

/**
 * Shows the page of the "html_url" extra under the "title" extra.
 */
public class WebViewActivity extends BaseActivity {
    private ImageView back;
    private TextView title;
    private WebView webview;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before initView calls findViewById.
        setContentView(R.layout.web_view_activity_layout);
        initView();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        webview = (WebView) findViewById(R.id.webview);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText(getIntent().getStringExtra("title"));
        webview.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser app.
        webview.setWebViewClient(new WebViewClient());
        // Loading starts only after the WebView has been found and configured.
        initData();
    }

    @Override
    public void initData() {
        webview.loadUrl(getIntent().getStringExtra("html_url"));
    }

    @Override
    public void thisActivityonDestroy() {
        // Releases the WebView's resources; it must not be used after this call.
        webview.destroy();
    }
}
