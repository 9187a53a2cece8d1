package com.jalvalin.sms.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: sets the layout from getContentView, binds the views, then runs init
 * and setListener in that order. Registering in App's activity lists is left to each screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // The checked-in *_ViewBinding classes look the views up in the decor view, so binding
        // must follow setContentView.
        unbinder = ButterKnife.bind(this);
        init();
        // Runs even when init has called finish(); setListener guards itself where needed.
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * @return the layout resource of this screen
     */
    protected abstract int getContentView();

    /**
     * Sets up the screen after the views are bound: reads extras, creates adapters, fills views.
     */
    protected abstract void init();

    /**
     * Attaches listeners, including to objects created in init.
     */
    protected abstract void setListener();
}
