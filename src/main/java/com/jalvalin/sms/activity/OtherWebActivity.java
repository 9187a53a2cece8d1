/*
 * Shows any web page in a titled screen. Callers pass the title and URL as the KEY_TITLE and
 * KEY_URL extras. Both the hardware back key and the back button step back through the page
 * history first, and close the screen only when there is no earlier page.
 */
package com.jalvalin.sms.activity;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.jalvalin.sms.R;
import com.jalvalin.sms.view.X5WebView;
import com.youngfeng.snake.annotations.EnableDragToClose;

@EnableDragToClose
public class OtherWebActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.x5_web_view)
    X5WebView mWebView;
    /**
     * Extra keys that callers must set. A missing extra gives a null title and a null URL.
     */
    public static final String KEY_TITLE = "title_key";
    public static final String KEY_URL = "url_key";

    @Override
    protected void init() {
        mTitle.setText(getIntent().getStringExtra(KEY_TITLE));
        mWebView.loadUrl(getIntent().getStringExtra(KEY_URL));
        //设置是否支持javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        //与h5交互
        mWebView.addJavascriptInterface(new Action(), "AndroidWebView");
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_other;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys, and back with no history, fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    class Action {

    }
}
