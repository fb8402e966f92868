/*
 * Runs the phone-number-plus-SMS-code login screen and its third-party login shortcuts. The
 * agreement flag starts from the launching intent and can be toggled; it gates both sending a code
 * and logging in, and it feeds the highlighted state of the login button. `onClick` is the single
 * entry for every bound view. It validates the inputs, then hands off to `AccountManager`, whose
 * countdown callbacks drive the resend label. Phone and third-party logins share
 * `mAccountCallBack`, which closes this screen and any open `LoginActivity` on success.
 * `onDestroy` cancels the countdown.
 */
package com.dorredor.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredor.R;
import com.dorredor.base.ActivityManager;
import com.dorredor.base.BaseActivity;
import com.dorredor.config.ApiConfig;
import com.dorredor.config.SensorsClickConfig;
import com.dorredor.config.SensorsPageClickConfig;
import com.dorredor.config.SharePreferenceSetting;
import com.dorredor.h5.WebActivity;
import com.dorredor.http.AccountManager;
import com.google.android.material.appbar.AppBarLayout;
import com.meal.grab.utils.StringUtils;
import com.meal.grab.utils.ToastUtils;
import com.meal.grab.views.loadingdialog.LoadingDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xw.repo.XEditText;

/**
 * 验证码登录界面
 */
public class LoginByVerCodeActivity extends BaseActivity {

    private static final String KEY_ISAGREECHECKED = "isAgreeChecked";

    /**
     * A null context returns without starting anything; otherwise the flag is stored under
     * `KEY_ISAGREECHECKED`, which `initView` reads back with a default of false.
     */
    public static void launch(Context context, boolean isAgreeChecked) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.putExtra(KEY_ISAGREECHECKED, isAgreeChecked);
        intent.setClass(context, LoginByVerCodeActivity.class);
        context.startActivity(intent);
    }

    /**
     * These two title ids come from cn.app.justmi.R, the rest from com.dorredor.R. The ids in the
     * binding class must come from the same R classes.
     */
    @BindView(cn.app.justmi.R.id.titleBack)
    ImageView mTitleBack;
    @BindView(cn.app.justmi.R.id.titleAction)
    CheckedTextView mTitleAction;
    @BindView(R.id.titleContent)
    TextView mTitleContent;
    @BindView(R.id.titleView)
    AppBarLayout mTitleView;
    @BindView(R.id.txt_country_code)
    TextView mTxtCountryCode;
    @BindView(R.id.edit_phone)
    XEditText mEditPhone;
    @BindView(R.id.edit_verification)
    XEditText mEditVer;
    @BindView(R.id.txt_send_code)
    TextView mTxtSendCode;
    @BindView(R.id.login_tv)
    CheckedTextView mLoginTv;
    @BindView(R.id.txt_agree)
    TextView mTxtAgree;
    @BindView(R.id.txt_protocal)
    TextView mTxtProtocal;
    @BindView(R.id.wx_login)
    ImageView mImgWxLogin;
    @BindView(R.id.qq_login)
    ImageView mImgQqLogin;
    @BindView(R.id.weibo_login)
    ImageView mImgWbLogin;
    @BindView(R.id.account_login_tv)
    TextView mAccountLoginTv;

    /**
     * Read from the intent in `initView` and flipped by `switchAgreeCheck`. The send-code and
     * login branches of `onClick` refuse to proceed while it is false.
     */
    private boolean mIsAgreeChecked = false;
    /**
     * Created lazily on the first code request and reused afterwards. It is kept separate from
     * `mLoginLoadingDialog` because each is dismissed from a different callback.
     */
    private LoadingDialog mLoadingDialog;
    private LoadingDialog mLoginLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_ver_layout);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.vercide_login_title);
        setTitleActionTextView(R.string.one_key_login_action);
        mIsAgreeChecked = getIntent().getBooleanExtra(KEY_ISAGREECHECKED, false);
        getTitleView().setBackgroundColor(getContextColor(R.color.white));
        getTitleActionTextView().setTextColor(getContextColor(R.color.color_444444));
        // The saved account is filled in before the watchers are attached, so this `setText` does
        // not run `setLoginBtnState`. The login button keeps its default state until the first
        // edit or agreement toggle.
        String historyAccount = SharePreferenceSetting.getHistoryAccount();
        if (!StringUtils.isEmpty(historyAccount)) {
            mEditPhone.setText(historyAccount);
        }
        mEditPhone.addTextChangedListener(mTextWatcher);
        mEditVer.addTextChangedListener(mTextWatcher);
        if (mIsAgreeChecked) {
            mTxtAgree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.login_agree_checked, 0, 0, 0);
        } else {
            mTxtAgree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.login_agree_uncheck, 0, 0, 0);
        }
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setLoginBtnState();
        }
    };

    /**
     * Checks the raw, untrimmed text. For example, a code of " " counts as filled here and lights
     * the button, yet `isCodeValid` rejects it on click. The checked state is only visual: the
     * `login_tv` branch re-validates everything itself.
     */
    private void setLoginBtnState() {
        String phone = mEditPhone.getText().toString();
        String code = mEditVer.getText().toString();
        boolean state = mIsAgreeChecked && (!TextUtils.isEmpty(phone)) && (!TextUtils.isEmpty(code));
        mLoginTv.setChecked(state);
    }

    /**
     * Looks up the running `LoginActivity` through `ActivityManager`'s registry and finishes it if
     * one exists. This lets a success or back press close the whole login flow, not just this
     * screen.
     */
    private void finishLoginActivity() {
        AppCompatActivity activity = ActivityManager.getInstance().getActivity(LoginActivity.class);
        if (activity != null) {
            activity.finish();
        }
    }

    @OnClick({cn.app.justmi.R.id.titleBack, cn.app.justmi.R.id.titleAction, R.id.txt_country_code,
            R.id.txt_send_code, R.id.login_tv, R.id.txt_protocal,
            R.id.wx_login, R.id.qq_login, R.id.weibo_login,
            R.id.account_login_tv, R.id.txt_agree})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case cn.app.justmi.R.id.titleBack:
                SensorsPageClickConfig.vCodeLoginClick("返回");
                finishLoginActivity();
                finish();
                break;
            case R.id.txt_country_code:
                break;
            case R.id.txt_send_code:
                // This early return skips the tracking call at the end of the method, so it
                // reports the click itself before leaving.
                if (!mIsAgreeChecked) {
                    ToastUtils.showToast(this,
                            getResources().getString(R.string.warn_read_agree) + getResources().getString(R.string.login_agreement));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // `isPhoneValid` shows its own toast on failure, so an invalid number simply falls
                // through to `break` with no request sent.
                if (isPhoneValid(mEditPhone.getText().toString())) {
                    if (mLoadingDialog == null) {
                        mLoadingDialog = LoadingDialog.getLoadingDialog(getContext(), getString(R.string.loading), false, false);
                    }
                    mLoadingDialog.show();

                    AccountManager.getInstance().getSmsCode(LoginByVerCodeActivity.this, getAndroidLifecycleScopeProvider(),
                            mTxtCountryCode.getText().toString(), mEditPhone.getText().toString().trim(), "LOGIN",
                            new AccountManager.SendMsgCodeCallBack() {

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    mLoadingDialog.dismiss();
                                    // The bound view fields are set to null by the binding's
                                    // `unbind`, so a tick arriving after that returns instead of
                                    // touching the label.
                                    if (mTxtSendCode == null) {
                                        return;
                                    }
                                    mTxtSendCode.setText((millisUntilFinished / 1000) + getString(R.string.safety_ensure_resend_sms));
                                    mTxtSendCode.setTextColor(getResources().getColor(R.color.color_cccccc));
                                    // Making the label unclickable during the countdown is what
                                    // prevents a second code request until `onFinish` re-enables
                                    // it.
                                    mTxtSendCode.setClickable(false);
                                }

                                @Override
                                public void onFinish() {
                                    mLoadingDialog.dismiss();
                                    if (mTxtSendCode == null) {
                                        return;
                                    }
                                    mTxtSendCode.setText(R.string.safety_ensure_send_sms);
                                    mTxtSendCode.setTextColor(getResources().getColor(R.color.color_222222));
                                    mTxtSendCode.setClickable(true);
                                }
                            });
                    SensorsClickConfig.sensorsGetCode("登录");
                    SensorsPageClickConfig.vCodeLoginClick("发送验证码");
                }
                break;
            case R.id.login_tv:
                if (!mIsAgreeChecked) {
                    ToastUtils.showToast(this,
                            getResources().getString(R.string.warn_read_agree) + getResources().getString(R.string.login_agreement));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Because `&&` short-circuits, the code is checked only after the phone passes, so
                // at most one warning toast appears. The tracking calls below run whether or not
                // validation passed.
                if (isPhoneValid(mEditPhone.getText().toString())
                        && isCodeValid(mEditVer.getText().toString())) {
                    // Both values are trimmed here, while the validators above received the
                    // untrimmed text.
                    login(mEditPhone.getText().toString().trim(), mEditVer.getText().toString().trim(), "");
                }
                SensorsPageClickConfig.vCodeLoginClick("登录");
                SensorsClickConfig.sensorsLogin();
                break;
            case R.id.txt_protocal:
                WebActivity.launch(LoginByVerCodeActivity.this, getResources().getString(R.string.login_agreement),
                        ApiConfig.API_M_URL + ApiConfig.LOGIN_REGISTER_SERVICE_URL, false);
                break;
            case R.id.wx_login:
                SensorsPageClickConfig.vCodeLoginClick("微信登录");
                // The three social logins use the same `mAccountCallBack` as phone login, so a
                // success from any of them also closes the login flow.
                AccountManager.getInstance().thirdPartLogin(this, SHARE_MEDIA.WEIXIN, mAccountCallBack);
                break;
            case R.id.qq_login:
                SensorsPageClickConfig.vCodeLoginClick("QQ登录");
                AccountManager.getInstance().thirdPartLogin(this, SHARE_MEDIA.QQ, mAccountCallBack);
                break;
            case R.id.weibo_login:
                SensorsPageClickConfig.vCodeLoginClick("微博登录");
                AccountManager.getInstance().thirdPartLogin(this, SHARE_MEDIA.SINA, mAccountCallBack);
                break;
            case R.id.account_login_tv:
                // Replaces this screen with the account-login screen rather than stacking them.
                LoginByAccountActivity.launch(this);
                finish();
                break;
            case R.id.txt_agree:
                switchAgreeCheck();
                break;
            case cn.app.justmi.R.id.titleAction:
                SensorsPageClickConfig.vCodeLoginClick("一键登录");
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The country code comes from the label's current text, and the invitation code is always the
     * empty string from the caller. The loading dialog is closed in `mAccountCallBack`.
     */
    private void login(String phone, String smsCode, String invitationCode) {
        if (mLoginLoadingDialog == null) {
            mLoginLoadingDialog = LoadingDialog.getLoadingDialog(getContext(), getString(R.string.loading), false, false);
        }
        mLoginLoadingDialog.show();

        AccountManager.getInstance().verificationLogin(getContext(), getAndroidLifecycleScopeProvider(),
                mTxtCountryCode.getText().toString(), phone, smsCode, invitationCode, mAccountCallBack);
    }

    /**
     * Shared by verification login and the third-party logins. Only the verification path shows
     * `mLoginLoadingDialog`, hence the `isShowing` checks before dismissing.
     */
    private AccountManager.AccountCallBack mAccountCallBack = new AccountManager.AccountCallBack() {
        @Override
        public void onSuccess() {
            if (mLoginLoadingDialog != null && mLoginLoadingDialog.isShowing()) {
                mLoginLoadingDialog.dismiss();
            }
            // Stores whatever the phone field holds, even after a third-party login. `initView`
            // reads it back on the next launch to pre-fill the field.
            SharePreferenceSetting.setHistoryAccount(mEditPhone.getText().toString());
            finishLoginActivity();
            finish();
        }

        @Override
        public void onError(String msg) {
            if (mLoginLoadingDialog != null && mLoginLoadingDialog.isShowing()) {
                mLoginLoadingDialog.dismiss();
            }
            ToastUtils.showToast(getContext(), msg);
        }
    };

    /**
     * Has a side effect: on failure it shows the phone warning toast, so each call can produce a
     * toast.
     */
    private boolean isPhoneValid(String phone) {
        if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(phone.trim())
                && StringUtils.isValidPhone(phone)) {
            return true;
        }
        ToastUtils.showToast(this, R.string.warn_input_phone);
        return false;
    }

    private boolean isCodeValid(String code) {
        if (!StringUtils.isEmpty(code) && !StringUtils.isEmpty(code.trim())) {
            return true;
        }
        ToastUtils.showToast(this, R.string.warn_input_verification);
        return false;
    }

    /**
     * Flips the flag and then immediately recomputes the button, so the highlight reflects the new
     * flag value. The icon and the tracking label follow the new state.
     */
    private void switchAgreeCheck() {
        mIsAgreeChecked = !mIsAgreeChecked;
        setLoginBtnState();
        if (mIsAgreeChecked) {
            SensorsPageClickConfig.vCodeLoginClick("协议勾选");
            mTxtAgree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.login_agree_checked, 0, 0, 0);
        } else {
            SensorsPageClickConfig.vCodeLoginClick("取消协议勾选");
            mTxtAgree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.login_agree_uncheck, 0, 0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the UMeng share SDK, which needs it to complete the WeChat, QQ
        // and Weibo logins started in `onClick`.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 1001: country code selection result
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            mTxtCountryCode.setText(data.getStringExtra("countryCode"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the code countdown so its `onTick`/`onFinish` callbacks do not keep firing after
        // the screen is gone.
        AccountManager.getInstance().cancelCountDownTimer();
    }
}
