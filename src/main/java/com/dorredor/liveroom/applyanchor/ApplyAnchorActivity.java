/*
 * Hosts the three anchor-application steps in one container, gathering each step's Bundle into
 * mApplyData. Moving from step 1 to step 2 goes through onNextClick. Moving from step 2 to step 3
 * goes through onFragmentCallBack, and only once the account has a phone bound. Step 3 passes step
 * number 3, which sends every collected string to applyAnchor. On success the local user is marked
 * as anchor state 2, and the form is swapped for the success text, which also changes what the
 * back key does.
 */
package com.dorredor.liveroom.applyanchor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorredor.R;
import com.dorredor.base.BaseActivity;
import com.dorredor.base.OnFragmentCallBackListener;
import com.dorredor.databinding.ActivityApplyAnchorBinding;
import com.dorredor.entity.User;
import com.dorredor.http.AccountManager;
import com.dorredor.mine.activity.BindPhoneActivity;
import com.dorredor.mine.fragment.LiverBindPhoneFragment;
import com.meal.grab.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The application to become an anchor, in three steps: personal data and ID photos
 * (UploadUserInfoFragment), a bound phone (LiverBindPhoneFragment), then a self-introduction and
 * a live category (SelfIntroductionFragment). The collected data is sent to the server, after
 * which the user's application is under review (anchor state 2).
 */
public class ApplyAnchorActivity extends BaseActivity implements FragmentInteractionListener, OnFragmentCallBackListener {

    private ActivityApplyAnchorBinding mBinding;
    /**
     * Collects the entries from all steps; putAll lets a later step replace an earlier value under
     * the same key.
     */
    private final Bundle mApplyData = new Bundle();

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ApplyAnchorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityApplyAnchorBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // The success text stays hidden until submit succeeds; onBackPressed reads its visibility.
        mBinding.applySucResultTv.setVisibility(View.GONE);
        // The first step is added only on a fresh start, because after recreation the fragment
        // manager restores the step that was showing.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_layout, UploadUserInfoFragment.newInstance())
                    .commit();
        }
    }

    /**
     * Each later step goes on the back stack, so back returns to the previous step with its views.
     * commitAllowingStateLoss lets the switch happen even after state was saved, at the risk of
     * losing it on restore.
     */
    private void showStep(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_layout, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onNextClick(int step, Bundle bundle) {
        if (bundle != null) {
            mApplyData.putAll(bundle);
        }
        // Step numbers other than 2 and 3 only merge the bundle and change nothing on screen.
        if (step == 2) {
            showStep(LiverBindPhoneFragment.newInstance());
        } else if (step == 3) {
            submit();
        }
    }

    /**
     * LiverBindPhoneFragment's next button: the application goes on once the account has a phone.
     */
    @Override
    public void onFragmentCallBack(Fragment fragment, int type, Bundle data) {
        if (fragment instanceof LiverBindPhoneFragment) {
            // Checked at each tap, so after binding in BindPhoneActivity the user returns and taps
            // next again to move on.
            if (AccountManager.getInstance().isBindPhone()) {
                showStep(SelfIntroductionFragment.newInstance());
            } else {
                ToastUtils.showToast(getContext(), "请先绑定手机号");
                BindPhoneActivity.launch(getContext(), 0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Once the application is sent, the steps behind it are not shown again.
        if (mBinding.applySucResultTv.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void submit() {
        Map<String, String> params = new HashMap<>();
        // Values are read with getString, so every step must store strings; any other value
        // reaches the request as null.
        for (String key : mApplyData.keySet()) {
            params.put(key, mApplyData.getString(key));
        }
        sendObservableSimple(getGrabMealService().applyAnchor(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(bindAutoDispose())
                .subscribe(res -> {
                    // On a refused request the server's message is shown and the user stays on the
                    // last step to try again.
                    if (!res.isOk()) {
                        ToastUtils.showToast(getContext(), res.msg);
                        return;
                    }
                    User user = AccountManager.getInstance().getUser();
                    if (user != null) {
                        // Marks the local user as under review and stores it with setUser, so the
                        // rest of the app sees state 2 without loading the user again.
                        user.anchor = 2;
                        AccountManager.getInstance().setUser(user);
                    }
                    // With the form hidden and the success text shown, back now finishes the
                    // activity instead of popping a step.
                    mBinding.mainContentLayout.setVisibility(View.GONE);
                    mBinding.applySucResultTv.setVisibility(View.VISIBLE);
                }, throwable -> ToastUtils.showToast(getContext(), "提交失败，请稍后再试"));
    }
}
