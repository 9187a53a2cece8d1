/*
 * Shows a reusable single-line text entry screen and hands the entered text back to whoever
 * started it. init fills the title, the hint and any starting text from the launching Intent's
 * extras "inputKeyTitle", "inputKeyHint" and "inputKeyContent". When the user confirms with
 * non-blank text, the trimmed text goes back under the "key" extra with RESULT_OK. Going back
 * closes the screen without setting a result. init and setListener both use the bound view fields,
 * so they need the bindings in place first.
 */
package com.jalvalin.sms.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.jalvalin.sms.R;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.KeyBoardUtil;
import com.jalvalin.sms.util.StringUtil;
import com.youngfeng.snake.annotations.EnableDragToClose;

@EnableDragToClose
public class InputActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 返回
     */
    @BindView(R.id.back)
    AppCompatImageButton mBack;
    /**
     * 标题
     */
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.text)
    AppCompatEditText mText;
    @BindView(R.id.sure)
    AppCompatButton mSure;

    /**
     * Kept from the Intent so that the same text can serve as the field's hint and as the toast
     * shown when the user confirms an empty field.
     */
    private String mHintText;

    @Override
    protected void init() {
        mTitle.setText(getIntent().getStringExtra("inputKeyTitle"));
        mHintText = getIntent().getStringExtra("inputKeyHint");
        // Existing content pre-fills the field and puts the cursor after it. For example, content
        // "abc" places the selection at index 3. The hint is set only when there is no content.
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("inputKeyContent"))) {
            mText.setText(getIntent().getStringExtra("inputKeyContent"));
            mText.setSelection(getIntent().getStringExtra("inputKeyContent").length());
        } else {
            mText.setHint(mHintText);
        }
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back and sure ids are wired in setListener, so no other view reaches this
        // switch.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sure:
                KeyBoardUtil.closeKeyboard(mText, getApplicationContext());
                // Whitespace-only text counts as empty. For example, "   " trims to "", so the
                // hint is shown as a toast and the screen stays open.
                if (mText.getText().toString().trim().isEmpty()) {
                    CustomToast.customShow(InputActivity.this, mHintText, Toast.LENGTH_SHORT);
                } else {
                    KeyBoardUtil.closeKeyboard(mText, getApplicationContext());
                    Intent intent = new Intent();
                    // The returned value is trimmed, so " abc " comes back as "abc".
                    intent.putExtra("key", mText.getText().toString().trim());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_input;
    }
}
