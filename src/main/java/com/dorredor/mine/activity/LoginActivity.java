/*
 * Shows the login screen and offers three login routes: one-key phone login through
 * OneKeyLoginManager once READ_PHONE_STATE is granted, a jump to LoginByVerCodeActivity, or a
 * third-party login through AccountManager. Every login button checks mIsAgreeChecked first, and
 * only switchAgreeCheck changes that flag. The back and agreement-link buttons skip that check.
 * One-key and third-party logins both report to the shared mAccountCallBack, which hides the
 * loading dialog, closes the SDK auth screen and clears its listeners. Only onSuccess also
 * finishes this activity. onActivityResult is forwarded to UMShareAPI, which initView configures.
 */
package com.dorredor.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredor.R;
import com.dorredor.base.BaseActivity;
import com.dorredor.base.BaseApplication;
import com.dorredor.config.ApiConfig;
import com.dorredor.config.SensorsPageClickConfig;
import com.dorredor.config.ThemeManager;
import com.dorredor.h5.WebActivity;
import com.dorredor.http.AccountManager;
import com.dorredor.mine.model.ShanyanResultModel;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.meal.grab.utils.ClickUtil;
import com.meal.grab.utils.ToastUtils;
import com.meal.grab.views.loadingdialog.LoadingDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.txt_phone)
    TextView mTxtPhone;
    @BindView(R.id.login_tv)
    TextView mLoginTv;
    @BindView(R.id.verifi_login_tv)
    TextView verifi_login_tv;
    @BindView(R.id.txt_agree)
    TextView mTxtAgree;
    @BindView(R.id.txt_protocal)
    TextView mTxtProtocal;
    @BindView(R.id.txt_use)
    TextView mTxtUse;
    @BindView(R.id.wx_login)
    TextView mImgWxLogin;
    @BindView(R.id.qq_login)
    TextView mImgQqLogin;
    @BindView(R.id.weibo_login)
    TextView mImgWbLogin;

    /**
     * Starts false, so on a fresh screen every login button is blocked until txt_agree is tapped
     * once. Each tap on txt_agree flips it again.
     */
    private boolean mIsAgreeChecked = false;
    /**
     * Created lazily by showLoading and reused after that. It stays null until the first login
     * attempt that shows it, which is why both callback methods check for null before dismissing.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an Activity,
     * such as the application context. A null context is ignored without error.
     */
    public static void launchNewTask(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as launchNewTask but without the flag, so the caller's context should be an Activity.
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        // Binding must follow setContentView so the bound ids exist in the inflated layout. It
        // also attaches onClick to the listed views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        UMShareConfig config = new UMShareConfig();
        // Tells UMShareAPI to run authorization when fetching user info, and applies this config
        // before any third-party login button can be tapped.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }

    @Override
    @OnClick({cn.app.justmi.R.id.back_iv, R.id.txt_agree, R.id.txt_protocal, R.id.txt_use, R.id.wx_login, R.id.qq_login, R.id.weibo_login, R.id.login_tv, R.id.verifi_login_tv})
    public void onClick(View view) {
        // Every case ends with break, which leaves only the switch. The trackViewOnClick call
        // below therefore runs for every click, including clicks rejected by the agreement check
        // and the click that called finish().
        switch (view.getId()) {
            case cn.app.justmi.R.id.back_iv:
                SensorsPageClickConfig.loginPageClick("关闭");
                finish();
                break;
            case R.id.txt_agree:
                switchAgreeCheck();
                break;
            case R.id.login_tv:
                // Checks run in a fixed order: agreement first, then the ClickUtil throttle, then
                // tracking. The rejection toast joins two string resources with no separator.
                if (!mIsAgreeChecked) {
                    ToastUtils.showToast(this, getResources().getString(R.string.warn_read_agree) + getResources().getString(R.string.login_agreement));
                    break;
                }
                if (!ClickUtil.checkIsValidClick()) {
                    break;
                }
                SensorsPageClickConfig.loginPageClick("本机号码一键登录");
                // One-key login continues only inside requestPermission's granted action. Nothing
                // here waits for the result.
                requestPermission(Manifest.permission.READ_PHONE_STATE);
                break;
            case R.id.verifi_login_tv:
                if (!mIsAgreeChecked) {
                    ToastUtils.showToast(this, getResources().getString(R.string.warn_read_agree) + getResources().getString(R.string.login_agreement));
                    break;
                }
                if (!ClickUtil.checkIsValidClick()) {
                    break;
                }
                SensorsPageClickConfig.loginPageClick("验证码登录");
                // The flag is always true here because of the check above.
                LoginByVerCodeActivity.launch(this, mIsAgreeChecked);
                break;
            case R.id.txt_protocal:
                // The page URL is the ApiConfig base URL joined with the agreement path. The title
                // comes from the same login_agreement string that the rejection toast uses.
                WebActivity.launch(this,
                        getResources().getString(R.string.login_agreement),
                        ApiConfig.API_M_URL + ApiConfig.LOGIN_REGISTER_SERVICE_URL,
                        false);
                break;
            case R.id.txt_use:
                WebActivity.launch(this,
                        "《" + getContextString(R.string.app_name) + "隐私协议" + "》",
                        ApiConfig.API_M_URL + ApiConfig.PRIVACY_SERVICE_URL,
                        false);
                break;
            case R.id.wx_login:
                if (!mIsAgreeChecked) {
                    ToastUtils.showToast(this, getResources().getString(R.string.warn_read_agree) + getResources().getString(R.string.login_agreement));
                    break;
                }
                // The loading dialog is shown before the call so that mAccountCallBack has a
                // dialog to dismiss. These three buttons do not go through ClickUtil.
                showLoading();
                SensorsPageClickConfig.loginPageClick("微信登录");
                AccountManager.getInstance().thirdPartLogin(this, SHARE_MEDIA.WEIXIN, mAccountCallBack);
                break;
            case R.id.qq_login:
                if (!mIsAgreeChecked) {
                    ToastUtils.showToast(this, getResources().getString(R.string.warn_read_agree) + getResources().getString(R.string.login_agreement));
                    break;
                }
                showLoading();
                SensorsPageClickConfig.loginPageClick("QQ登录");
                AccountManager.getInstance().thirdPartLogin(this, SHARE_MEDIA.QQ, mAccountCallBack);
                break;
            case R.id.weibo_login:
                if (!mIsAgreeChecked) {
                    ToastUtils.showToast(this, getResources().getString(R.string.warn_read_agree) + getResources().getString(R.string.login_agreement));
                    break;
                }
                showLoading();
                SensorsPageClickConfig.loginPageClick("微博登录");
                AccountManager.getInstance().thirdPartLogin(this, SHARE_MEDIA.SINA, mAccountCallBack);
                break;
            default:
                // Ids not listed above go to BaseActivity's handler.
                super.onClick(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Flips the flag first and then picks the tracking label and the left compound drawable from
     * the new value. Calling it twice returns txt_agree to its starting look.
     */
    private void switchAgreeCheck() {
        mIsAgreeChecked = !mIsAgreeChecked;
        if (mIsAgreeChecked) {
            SensorsPageClickConfig.loginPageClick("协议勾选");
            mTxtAgree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.login_agree_checked, 0, 0, 0);
        } else {
            SensorsPageClickConfig.loginPageClick("取消协议勾选");
            mTxtAgree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.login_agree_uncheck, 0, 0, 0);
        }
    }

    /**
     * Shared by the one-key and third-party logins. Both outcomes close the OneKeyLoginManager
     * auth activity and remove all of its listeners. onSuccess finishes this screen, while onError
     * shows msg as a toast and leaves the screen open.
     */
    private AccountManager.AccountCallBack mAccountCallBack = new AccountManager.AccountCallBack() {

        @Override
        public void onSuccess() {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            OneKeyLoginManager.getInstance().finishAuthActivity();
            OneKeyLoginManager.getInstance().removeAllListener();
            LoginActivity.this.finish();
        }

        @Override
        public void onError(String msg) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            ToastUtils.showToast(LoginActivity.this.getContext(),msg);
            OneKeyLoginManager.getInstance().finishAuthActivity();
            OneKeyLoginManager.getInstance().removeAllListener();
        }

    };

    /**
     * Builds the dialog once with the loading text, so later calls only call show() on the same
     * instance.
     */
    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.getLoadingDialog(getContext(), getString(R.string.loading), false, false);
        }
        mLoadingDialog.show();
    }

    /**
     * Called only from the one-key listener with a model whose accessToken is set. It shows the
     * dialog, then passes BaseActivity's lifecycle scope provider and mAccountCallBack on to
     * AccountManager.
     */
    private void oneKeyLogin(ShanyanResultModel result) {
        showLoading();
        AccountManager.getInstance().oneKeyLogin(this.getContext(), getAndroidLifecycleScopeProvider(), result, mAccountCallBack);
    }


    /**
     * AndPermission calls the granted action only when every requested permission is granted. On
     * denial the empty action runs and the user stays on this screen with no message.
     */
    private void requestPermission(String... permissions) {
        AndPermission.with(this).permission(permissions)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> list) {
                        // The auth theme is set before openLoginAuth so that the screen it opens
                        // picks up that theme.
                        BaseApplication.getApplication().shanYanSetAuthThemeConfig();
                        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
                            @Override
                            public void getOpenLoginAuthStatus(int code, String result) {
                                // Codes 1011 and 1000 are left alone. Any other code falls back to
                                // verification-code login, and first shows a generic toast if the
                                // result carries JSON with innerDesc.
                                if (code != 1011 && code != 1000) {
                                    if (result.contains("{")) {
                                        // The JSON can follow a text prefix, so parsing starts at
                                        // the first brace. For example, "err
                                        // {\"innerDesc\":\"x\"}" has indexOf 4 and parses
                                        // {"innerDesc":"x"}. A parse failure is only printed, and
                                        // the fallback launch below still runs.
                                        String resultMessage = result.substring(result.indexOf("{"));
                                        JSONObject jsonObject = null;
                                        try {
                                            jsonObject = new JSONObject(resultMessage);
                                            if (jsonObject.has("innerDesc")) {
                                                String msg = jsonObject.getString("innerDesc");
                                                ToastUtils.showToast(BaseApplication.getApplication(),"一键登录失败，请稍后再试～");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    LoginByVerCodeActivity.launch(LoginActivity.this.getContext(), LoginActivity.this.mIsAgreeChecked);
                                }
                            }
                        }, new OneKeyLoginListener() {
                            @Override
                            public void getOneKeyLoginStatus(int code, String result) {
                                // Only code 1000 reads the token field. A missing field or bad
                                // JSON throws into the catch below, and no login request is sent.
                                if (code == 1000) {
                                    try {
                                        JSONObject jo = new JSONObject(result);
                                        String token = jo.getString("token");
                                        ShanyanResultModel syResult = new ShanyanResultModel();
                                        syResult.accessToken = token;
                                        // Posting to the main thread keeps oneKeyLogin's dialog
                                        // work there, whichever thread delivers this callback.
                                        LoginActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                oneKeyLogin(syResult);
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Codes other than 1000 and 1011 show the generic toast when
                                    // the JSON part has a message field. Unlike the open-auth
                                    // listener, this path launches no fallback screen.
                                    if (code != 1011) {
                                        if (result.contains("{")) {
                                            String resultMessage = result.substring(result.indexOf("{"));
                                            JSONObject jsonObject = null;
                                            try {
                                                jsonObject = new JSONObject(resultMessage);
                                                if (jsonObject.has("message")) {
                                                    String msg = jsonObject.getString("message");
                                                    ToastUtils.showToast(BaseApplication.getApplication(),"一键登录失败，请稍后再试～");
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> list) {
                    }
                })
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results so UMShareAPI can complete the third-party logins started in
        // onClick.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reapplies ThemeManager colors, text sizes and weights to the two login buttons and the two
     * agreement links. The casts below require each button background to be a GradientDrawable and
     * throw ClassCastException otherwise. The two buttons differ only in background color and font
     * weight.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        ((GradientDrawable)mLoginTv.getBackground()).setColor(ThemeManager.Companion.get().getCk1Color());
        mLoginTv.setTextColor(ThemeManager.Companion.get().getCa3Color());
        mLoginTv.setTextSize(ThemeManager.Companion.get().getSf2Font());
        mLoginTv.setTypeface(ThemeManager.Companion.get().getWf1Weight());

        ((GradientDrawable)verifi_login_tv.getBackground()).setColor(ThemeManager.Companion.get().getCa5Color());
        verifi_login_tv.setTextColor(ThemeManager.Companion.get().getCa3Color());
        verifi_login_tv.setTextSize(ThemeManager.Companion.get().getSf2Font());
        verifi_login_tv.setTypeface(ThemeManager.Companion.get().getWf2Weight());

        mTxtProtocal.setTextColor(ThemeManager.Companion.get().getCa3Color());
        mTxtProtocal.setTextSize(ThemeManager.Companion.get().getSf2Font());
        mTxtProtocal.setTypeface(ThemeManager.Companion.get().getWf2Weight());

        mTxtUse.setTextColor(ThemeManager.Companion.get().getCa3Color());
        mTxtUse.setTextSize(ThemeManager.Companion.get().getSf2Font());
        mTxtUse.setTypeface(ThemeManager.Companion.get().getWf2Weight());
    }
}
