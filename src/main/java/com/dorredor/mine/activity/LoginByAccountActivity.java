/*
 * Signs a user in with account and password. initView wires both fields and the login button and
 * prefills the last account that logged in, and onClick runs login for that button. login checks
 * both fields, shows one reused loading dialog and hands the credentials to AccountManager. On
 * success it stores the account, finishes LoginActivity if ActivityManager still holds one, and
 * closes itself. On error it shows the returned message.
 */
package com.dorredor.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dorredor.R;
import com.dorredor.base.ActivityManager;
import com.dorredor.base.BaseActivity;
import com.dorredor.config.SharePreferenceSetting;
import com.dorredor.http.AccountManager;
import com.meal.grab.utils.ToastUtils;
import com.meal.grab.views.loadingdialog.LoadingDialog;

/**
 * Account + password login. On success LoginActivity and this screen close, like the other login
 * screens.
 */
public class LoginByAccountActivity extends BaseActivity {

    private EditText mAccountEt;
    private EditText mPasswordEt;
    private LoadingDialog mLoadingDialog;

    public static void launch(Context context) {
        if (context == null) return;
        context.startActivity(new Intent(context, LoginByAccountActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_login_account);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.scr_title_account_login);
        mAccountEt = findViewById(R.id.scr_account_et);
        mPasswordEt = findViewById(R.id.scr_password_et);
        registerClick(R.id.scr_login_tv);
        // The account saved by a past successful login, so a returning user only needs to type the
        // password.
        String historyAccount = SharePreferenceSetting.getHistoryUserAccount();
        if (!TextUtils.isEmpty(historyAccount)) {
            mAccountEt.setText(historyAccount);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scr_login_tv) {
            login();
        }
        // super.onClick runs for every click, including after login has been started.
        super.onClick(v);
    }

    private void login() {
        // The account is trimmed but the password is not, so spaces around a password are sent
        // exactly as typed.
        String account = mAccountEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(this, R.string.scr_hint_account);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, R.string.scr_hint_password);
            return;
        }
        // Created on the first tap and reused, so repeated attempts share one dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.getLoadingDialog(getContext(), getString(R.string.loading), false, false);
        }
        mLoadingDialog.show();
        AccountManager.getInstance().accountLogin(getContext(), getAndroidLifecycleScopeProvider(), account, password,
                new AccountManager.AccountCallBack() {
                    @Override
                    public void onSuccess() {
                        dismissLoading();
                        // Saved only on success, as the trimmed text that initView shows next
                        // time.
                        SharePreferenceSetting.setHistoryUserAccount(account);
                        AppCompatActivity loginActivity = ActivityManager.getInstance().getActivity(LoginActivity.class);
                        if (loginActivity != null) {
                            loginActivity.finish();
                        }
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        dismissLoading();
                        ToastUtils.showToast(getContext(), msg);
                    }
                });
    }

    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog still showing when the screen is destroyed, before the base teardown
        // runs.
        dismissLoading();
        super.onDestroy();
    }
}
