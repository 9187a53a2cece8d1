/*
 * Shows a web page in an X5WebView, taking the URL and header title from the launching intent's
 * extras. The back button finishes the screen. init sets the title, loads the URL and exposes an
 * Action object to page scripts under the name "AndroidWebView". When a script calls openPage with
 * a JSON string, OtherWebActivity opens with the parsed url and title. The view fields are
 * assigned by WebViewPageActivity_ViewBinding.
 */
package com.jalvalin.sms.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jalvalin.sms.R;
import com.jalvalin.sms.bean.WebPageInfo;
import com.jalvalin.sms.view.X5WebView;
import com.youngfeng.snake.annotations.EnableDragToClose;

@EnableDragToClose
public class WebViewPageActivity extends BaseActivity {

    /**
     * Extra keys a caller must use when starting this screen. openPage passes its own extras under
     * different keys ("url_key", "title_key").
     */
    public static final String KEY_URL = "urlKey";
    public static final String KEY_TITLE = "titleKey";

    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView mTitle;

    @BindView(R.id.x5_web_view)
    X5WebView mWebView;

    @Override
    protected void init() {
        mTitle.setText(getIntent().getStringExtra(KEY_TITLE));
        mWebView.loadUrl(getIntent().getStringExtra(KEY_URL));
        // Script code in the page reaches openPage as AndroidWebView.openPage(...).
        mWebView.addJavascriptInterface(new Action(), "AndroidWebView");
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_web_view_page;
    }

    class Action {

        @JavascriptInterface
        public void openPage(String pageInfo){
            // pageInfo must be JSON whose fields map onto WebPageInfo, since its url and title are
            // read straight from the parsed object.
            WebPageInfo info = new Gson().fromJson(pageInfo,WebPageInfo.class);
            Intent intent = new Intent(getApplicationContext(),OtherWebActivity.class);
            intent.putExtra("url_key",info.getUrl());
            intent.putExtra("title_key",info.getTitle());
            // Request code 1 is returned with the result of OtherWebActivity.
            startActivityForResult(intent,1);
        }

    }
}
