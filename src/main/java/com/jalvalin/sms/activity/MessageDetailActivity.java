/*
 * Shows a single message as a web page. init reads the message id from the "key" extra. It builds
 * the detail URL from that id and the current user's id, logs the URL at error level, then loads
 * it. The back button closes the screen.
 */
package com.jalvalin.sms.activity;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.jalvalin.sms.App;
import com.jalvalin.sms.R;
import com.jalvalin.sms.view.X5WebView;
import com.youngfeng.snake.annotations.EnableDragToClose;

@EnableDragToClose
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.message_detail_web_view)
    X5WebView mMessageDetailWebView;

    @Override
    protected void init() {
        // If the caller sent no "key" extra, messageId is null and the concatenation puts the text
        // "null" into the URL.
        String messageId = getIntent().getStringExtra("key");
        Log.e("webUrl", "https://app.example/message_detail?messages_id=" + messageId + "&user_id=" + App.getInstance().getUserInfo().getId());
        mMessageDetailWebView.loadUrl("https://app.example/message_detail?messages_id=" + messageId + "&user_id=" + App.getInstance().getUserInfo().getId());
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
