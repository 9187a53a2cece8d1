/*
 * Shows the message list as a web page and opens a detail screen when the page reports a chosen
 * message. init first checks the stored "OrderingMealsTableUserInfo" preference. If it is
 * non-empty, init loads the list page with the app token and exposes an Action bridge to the page
 * as "AndroidWebView". Otherwise it sends the user to LoginActivity. The page's script calls
 * androidMsgSelected with a message id, which broadcasts the OPEN_PAGE action and starts
 * MessageDetailActivity.
 */
package com.jalvalin.sms.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.jalvalin.sms.App;
import com.jalvalin.sms.R;
import com.jalvalin.sms.util.SharedPreferencesUtil;
import com.jalvalin.sms.util.StringUtil;
import com.jalvalin.sms.view.X5WebView;
import com.youngfeng.snake.annotations.EnableDragToClose;

@EnableDragToClose
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.message_web_view)
    X5WebView mMessageWebView;

    @Override
    protected void init() {
        mTitle.setText("消息中心");
        // An empty string here means no login is stored, because the empty string is the default
        // read back when the key is absent.
        if (StringUtil.isNotEmpty((String) SharedPreferencesUtil.getData(getApplicationContext(), "OrderingMealsTableUserInfo", ""))) {
            mMessageWebView.loadUrl("https://app.example/pages/message/msg-list.html?token=" + App.getInstance().getToken());
            mMessageWebView.addJavascriptInterface(new Action(), "AndroidWebView");
        } else {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            // Finishing stops a back press from LoginActivity from landing on this empty, unloaded
            // screen.
            finish();
        }
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_message;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    class Action {
        @JavascriptInterface
        public void androidMsgSelected(String messageId) {
            // A null or empty id from the page is ignored, so no broadcast is sent and no screen
            // opens.
            if (!StringUtil.isEmpty(messageId)) {
                Intent intent2Receiver = new Intent();
                intent2Receiver.setAction("com.jalvalin.sms.OPEN_PAGE");
                sendBroadcast(intent2Receiver);
                Intent intent = new Intent(getApplicationContext(), MessageDetailActivity.class);
                // MessageDetailActivity reads the id back from this "key" extra to build its
                // detail URL.
                intent.putExtra("key", messageId);
                startActivityForResult(intent, 1);
            }
        }
    }
}
