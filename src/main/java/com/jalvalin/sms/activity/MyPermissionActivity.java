/*
 * Keeps asking for the permissions in Constants.PERMISSIONS and closes itself once all of them are
 * granted. The check runs in every onResume, so it repeats when the user returns from the system
 * prompt or from the settings screen; while a refusal's dialog shows, it does not ask again. For
 * each permission that is still denied, the result handler shows a dialog. That dialog is either a
 * route to the app's details settings, when the system will no longer show a rationale, or a plain
 * prompt. Back must be pressed twice within two seconds to leave.
 */
package com.jalvalin.sms.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvalin.sms.Constants;
import com.jalvalin.sms.R;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.PermissionsChecker;

public class MyPermissionActivity extends AppCompatActivity {
    /**
     * Request code for the settings screen. No result is read for it, and the onResume recheck
     * handles the return.
     */
    private static final int NOT_NOTICE = 2;
    //退出时的时间
    private long mExitTime = 0;

    private AlertDialog alertDialog;
    private AlertDialog mDialog;
    private MaterialDialog mMaterialDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
    }

    @Override
    protected void onResume() {
        super.onResume();

        myRequestPermission();

    }


    private void myRequestPermission() {
        // lacksPermissions is true when at least one listed permission is still missing.
        boolean lacksPermissions =PermissionsChecker.lacksPermissions(getApplicationContext(), Constants.PERMISSIONS);
        if (lacksPermissions) {
            // All permissions are requested together under request code 1, which is the only code
            // the result handler acts on. A refusal's dialog leads on from here, so no request
            // is made while it shows.
            if ((mMaterialDialog == null || !mMaterialDialog.isShowing()) && (alertDialog == null || !alertDialog.isShowing())) {
                ActivityCompat.requestPermissions(this, Constants.PERMISSIONS, 1);
            }
        } else {
            finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                // Several denials open several dialogs, one for each.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // false after a denial usually means "don't ask again" was chosen, so only the
                    // settings screen can grant the permission now.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        mMaterialDialog = new MaterialDialog.Builder(this)
                                .title(R.string.prompt)
                                .content(R.string.permission_message_permission_failed)
                                .positiveText(R.string.permission_setting)
                                .negativeText(R.string.exit)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivityForResult(intent, NOT_NOTICE);
                                    }
                                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Sends the whole task to the background instead of
                                        // finishing, so the app stays in memory.
                                        moveTaskToBack(true);
                                    }
                                }).show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.prompt)
                                .setMessage("点击始终允许才可以使用我哦");

                        alertDialog = builder.create();
                        // Touching outside does not close this buttonless prompt.
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                    }
                }
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: the first press at time t sees a gap larger than 2000 ms (mExitTime starts
            // at 0), shows the toast and records t. A press at t+1500 finishes the screen. A press
            // at t+2500 shows the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                CustomToast.customShow(MyPermissionActivity.this, getString(R.string.exit_prompt), Toast.LENGTH_SHORT);

                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }

            // The back key is consumed in both branches, so the default back handling never runs.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
