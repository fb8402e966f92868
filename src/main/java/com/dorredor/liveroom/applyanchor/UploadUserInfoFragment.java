/*
 * Collects an anchor applicant's real name, ID card number, bank card number and QQ/WeChat
 * account, plus three ID photos: front, back and hand-held. Tapping a photo slot records the slot
 * in mSelectPlace and opens a bottom sheet. The camera or gallery image is read, Base64-encoded
 * and uploaded, and the returned URL goes into the field for that slot. The next-step button
 * validates the text fields, requires all three URLs, and passes a Bundle to the host activity's
 * FragmentInteractionListener, which onAttach makes mandatory. View fields are bound in
 * onCreateView and released in onDestroyView.
 */
package com.dorredor.liveroom.applyanchor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorredor.R;

import com.dorredor.base.BaseApplication;
import com.dorredor.base.BaseFragment;
import com.dorredor.config.ApiConfig;
import com.dorredor.h5.WebActivity;
import com.dorredor.util.GlideEngine;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.meal.grab.api.api.RequestUtils;
import com.meal.grab.utils.FileUtils;
import com.meal.grab.utils.IdcardUtils;
import com.meal.grab.utils.SpannableStringUtils;
import com.meal.grab.utils.ToastUtils;
import com.meal.grab.views.BottomDialog;
import com.meal.grab.views.loadingdialog.LoadingDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 填写个人信息和上传证件照界面。
 */
public class UploadUserInfoFragment extends BaseFragment {
    @BindView(R.id.edit_truth_name)
    EditText edit_truth_name;
    @BindView(R.id.edit_identity_num)
    EditText edit_identity_num;
    @BindView(R.id.edit_bank_num)
    EditText edit_bank_num;
    @BindView(R.id.edit_qqwx_account)
    EditText edit_qqwx_account;
    @BindView(R.id.edit_contact_account)
    EditText edit_contact_account;

    @BindView(R.id.upload_identity_a)
    ImageView upload_identity_a;
    @BindView(R.id.upload_identity_b)
    ImageView upload_identity_b;
    @BindView(R.id.upload_identity_hold)
    ImageView upload_identity_hold;
    @BindView(R.id.warm_reminder_tv)
    TextView warm_reminder_tv;
    @BindView(R.id.next_step_tv)
    TextView next_step_tv;
    @BindView(R.id.check_iv)
    ImageView check_iv;
    @BindView(R.id.check_tv)
    TextView check_tv;

    /**
     * Set from the host activity in onAttach; nextStepUpload passes the collected data to it as
     * step 2.
     */
    private FragmentInteractionListener mListener;

    private Unbinder mUnbinder;
    /**
     * Created in initView; onActivityResult and onRequestPermissionsResult forward their results
     * to it.
     */
    private ImagePicker mImagePicker;
    //选取正反面
    private int mSelectPlace = 1;//1表示正面，2反面，3手持
    /**
     * Server URLs returned for each uploaded photo. Each stays null until that slot's upload
     * succeeds, and nextStepUpload will not continue while any of the three is null.
     */
    private String mIdentityImgAUrl;
    private String mIdentityImgBUrl;
    private String mIdentityImgHoldUrl;
    /**
     * Created on the first upload and reused for later ones.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Built on the first showSelectPhotoDialog call and reused, so repeated taps show the same
     * sheet.
     */
    private BottomDialog mSelectPhotoBottomDlg;
    /**
     * In the shown code this is only toggled by switchCheck, which keeps the check box icon in
     * step with it.
     */
    private boolean mIsAgreeChecked = false;

    /**
     * One handler serves the three sheet buttons: camera, album and cancel. Unknown ids fall
     * through to default, and every click, including cancel, is reported to the click-tracking
     * helper.
     */
    private final View.OnClickListener photoOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.take_photo_tv: {
                    // Opens the camera with cropping on and saves the shot under
                    // FileUtils.getCameraImgPath(). Images under 100 KB are not compressed.
                    PictureSelector.create(getActivity())
                            .openCamera(PictureMimeType.ofImage())
                            .imageFormat(PictureMimeType.ofPNG())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .enableCrop(true)
                            .isCamera(true)//  开启拍照功能
                            .isEnableCrop(true)// 是否裁剪
                            .cropImageWideHigh(300, 300) //裁剪宽高比，设置如果大于图片本身宽高则无效
                            .setOutputCameraPath(FileUtils.getCameraImgPath())
                            .hideBottomControls(true)
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    // 结果回调
                                    if (result != null && result.size() == 1) {
                                        // Only a single result with a non-empty real path is
                                        // uploaded. An empty list, several items or a missing path
                                        // are dropped without a message, and cancel does nothing.
                                        LocalMedia localMedia = result.get(0);
                                        if (!TextUtils.isEmpty(localMedia.getRealPath())) {
                                            //此处直接图片上传。
                                            uploadIdentityImg(localMedia.getRealPath());
                                        }
                                    }
                                }
                                @Override
                                public void onCancel() {
                                }
                            });

                    break;
                }
                case R.id.photo_albums_tv: {
                    // Gallery in single-select mode that returns as soon as one image is tapped,
                    // with no cropping and four thumbnails per row.
                    PictureSelector.create(getActivity())
                            .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .imageFormat(PictureMimeType.ofPNG())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .selectionMode(1)// 单选
                            .imageSpanCount(4)
                            .isSingleDirectReturn(true)
                            .enableCrop(false)// 是否裁剪
                            .hideBottomControls(true)
                            .isCamera(false)
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    // 结果回调
                                    if (result != null && result.size() == 1) {
                                        // Same single-result rule as the camera branch, ending in
                                        // the same uploadIdentityImg call.
                                        LocalMedia localMedia = result.get(0);
                                        if (!TextUtils.isEmpty(localMedia.getRealPath())) {
                                            //此处直接图片上传。
                                            uploadIdentityImg(localMedia.getRealPath());
                                        }
                                    }
                                }
                                @Override
                                public void onCancel() {
                                }
                            });
                    break;
                }
                case cn.app.justmi.R.id.cancel_tv: {
                    // Dismisses only when the sheet has been built and is on screen.
                    if (mSelectPhotoBottomDlg != null && mSelectPhotoBottomDlg.isShowing()) {
                        mSelectPhotoBottomDlg.dismiss();
                    }
                    break;
                }
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Takes no arguments; all data comes from user input.
     */
    public static UploadUserInfoFragment newInstance() {
        return new UploadUserInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_upload_user_info, container, false);
        // The Unbinder is kept so onDestroyView can release the bound view fields.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initView() {
        // Must exist before the result and permission callbacks arrive.
        mImagePicker = new ImagePicker();

        // Without LinkMovementMethod, the ClickableSpans below would not receive taps.
        check_tv.setMovementMethod(LinkMovementMethod.getInstance());
        // Builds a centred notice: a grey lead-in, then three highlighted, tappable agreement
        // titles separated by grey punctuation. Each title includes the app name and opens its
        // page under ApiConfig.API_M_URL in WebActivity.
        SpannableStringUtils.Builder builder = SpannableStringUtils.getBuilder(BaseApplication.getApplication(),"")
                .setAlign(Layout.Alignment.ALIGN_CENTER);
        builder.append("提交成为主播申请视为您同意以下协议")
                .setForegroundColor(getContextColor(R.color.color_909090))
                .append("《"+getContextString(R.string.app_name) + "主播管理制度》").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Management-rules page at /page-ms/management; the page title repeats the
                        // span text.
                        WebActivity.launch(getContext(),"《"+getContextString(R.string.app_name) + "主播管理制度》", ApiConfig.API_M_URL + "/page-ms/management", false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                })
                .setForegroundColor(getContextColor(R.color.col_key_02))
                .append("、").setForegroundColor(getContextColor(R.color.color_909090))
                .append("《"+getContextString(R.string.app_name) + "应用隐私政策》").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Privacy-policy page at /page-ms/zmprivacy.
                        WebActivity.launch(getContext(),"《"+getContextString(R.string.app_name) + "应用隐私政策》", ApiConfig.API_M_URL + "/page-ms/zmprivacy", false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                })
                .setForegroundColor(getContextColor(R.color.col_key_02))
                .append("与").setForegroundColor(getContextColor(R.color.color_909090))
                .append("《"+getContextString(R.string.app_name) + "主播入驻协议》").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Settlement-agreement page at /page-ms/settled.
                        WebActivity.launch(getContext(),"《"+getContextString(R.string.app_name) + "主播入驻协议》", ApiConfig.API_M_URL + "/page-ms/settled", false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                })
                .setForegroundColor(getContextColor(R.color.col_key_02));
        check_tv.setText(builder.create());
    }

    @Override
    @OnClick({R.id.upload_identity_a, R.id.upload_identity_b, R.id.upload_identity_hold,
            R.id.next_step_tv, R.id.check_iv})
    public void onClick(View v) {
        // ButterKnife routes all five bound views here, and the branch is chosen by view id. Every
        // click, matched or not, is reported to the tracking helper afterwards.
        switch (v.getId()) {
            case R.id.check_iv: {
                switchCheck();
                break;
            }
            // Slot codes are 1 for front, 2 for back and 3 for hand-held. The sheet opens first,
            // but mSelectPlace is only read when an upload returns, well after this assignment.
            case R.id.upload_identity_a: {
                showSelectPhotoDialog();
                mSelectPlace = 1;
                break;
            }
            case R.id.upload_identity_b: {
                showSelectPhotoDialog();
                mSelectPlace = 2;
                break;
            }
            case R.id.upload_identity_hold: {
                showSelectPhotoDialog();
                mSelectPlace = 3;
                break;
            }
            case R.id.next_step_tv: {
                nextStepUpload();
                break;
            }
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void switchCheck() {
        // The flag and the icon change together, so the icon always shows the current state.
        mIsAgreeChecked = !mIsAgreeChecked;
        if (mIsAgreeChecked) {
            check_iv.setImageResource(R.drawable.checked_box_icon);
        } else {
            check_iv.setImageResource(R.drawable.un_check_box_icon);
        }
    }

    private void showSelectPhotoDialog() {
        // The sheet and its three buttons are set up only on first use. Later calls just re-attach
        // the shared listener and show the sheet.
        if (mSelectPhotoBottomDlg == null) {
            mSelectPhotoBottomDlg = new BottomDialog(getContext(),R.layout.dialog_select_photo_bottom_layout);
            mSelectPhotoBottomDlg.getView(R.id.take_photo_tv,true);
            mSelectPhotoBottomDlg.getView(R.id.photo_albums_tv,true);
            mSelectPhotoBottomDlg.getView(cn.app.justmi.R.id.cancel_tv,true);
        }
        mSelectPhotoBottomDlg.setOnClickListener(photoOnClickListener);
        mSelectPhotoBottomDlg.show();
    }

    private void uploadIdentityImg(final String picPath) {
        // The dialog is shown before the file is read. It is dismissed on each failure path and
        // after the upload returns, whether it succeeds or fails.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.getLoadingDialog(getContext(), "上传中...", false, false);
        }
        mLoadingDialog.show();
        File file = new File(picPath);
        FileInputStream inputStream = null;
        String base64 = null;
        try {
            // Reads the file into a buffer sized by available(), then encodes it as a single-line
            // Base64 string; NO_WRAP inserts no line breaks.
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            base64 = Base64.encodeToString(buffer, Base64.NO_WRAP);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            mLoadingDialog.dismiss();
            ToastUtils.showCenterToast(getContext(),getContextString(R.string.apply_anchor_img_upload_fail));
            return;
        } catch (IOException e) {
            e.printStackTrace();
            mLoadingDialog.dismiss();
            ToastUtils.showCenterToast(getContext(),getContextString(R.string.apply_anchor_img_upload_fail));
            return;
        } finally {
            // The finally block closes the stream on every path, including the early returns
            // above. A failure to close is ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The request body carries the Base64 image, an extension and the resource type idcard.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pic", base64);
        paramsMap.put("ext", "jpg");
        paramsMap.put("resourceType", "idcard");
        // The request runs on the IO scheduler, and both callbacks run on the main thread, where
        // the previews, toasts and dialog can be touched.
        sendObservable(getGrabMealService().uploadFileBase64(RequestUtils.createMapBody(paramsMap)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(identityImgUrl -> {
                    // mSelectPlace picks which URL field and preview receive the result. For
                    // example, after a tap on the back slot it is 2, so mIdentityImgBUrl is set
                    // and upload_identity_b shows the local file. Any other value stores nothing
                    // but still shows the success toast.
                    if (mSelectPlace == 1) {
                        mIdentityImgAUrl = identityImgUrl;
                        Drawable drawable = Drawable.createFromPath(picPath);
                        upload_identity_a.setImageDrawable(drawable);
                    } else if (mSelectPlace == 2) {
                        mIdentityImgBUrl = identityImgUrl;
                        Drawable drawable = Drawable.createFromPath(picPath);
                        upload_identity_b.setImageDrawable(drawable);
                    } else if (mSelectPlace == 3) {
                        mIdentityImgHoldUrl = identityImgUrl;
                        Drawable drawable = Drawable.createFromPath(picPath);
                        upload_identity_hold.setImageDrawable(drawable);
                    }
                    ToastUtils.showCenterToast(getContext(), "图片上传成功");
                    mLoadingDialog.dismiss();
                }, throwable -> {
                    // On failure no URL changes, so an earlier successful upload for the same slot
                    // still counts.
                    mLoadingDialog.dismiss();
                    ToastUtils.showCenterToast(getContext(),getContextString(R.string.apply_anchor_img_upload_fail));
                });
    }

    private void nextStepUpload() {
        // Fields are checked in order: name, ID number, bank card, then QQ/WeChat. The first
        // failure shows a toast and stops. Values are trimmed first, so input made only of spaces
        // counts as empty.
        String truthName = edit_truth_name.getText().toString().trim();
        if (TextUtils.isEmpty(truthName)) {
            ToastUtils.showToast(getContext(),"请输入真实姓名");
            return;
        }
        String identityNum = edit_identity_num.getText().toString().trim();
        // The ID number must pass IdcardUtils.validateCard, not just be non-empty.
        if (!IdcardUtils.validateCard(identityNum)) {
            ToastUtils.showToast(getContext(),"请输入正确的身份证号");
            return;
        }
        String bankNum = edit_bank_num.getText().toString().trim();
        if (TextUtils.isEmpty(bankNum)) {
            ToastUtils.showToast(getContext(),"请输入银行卡号");
            return;
        }
        String qqwxAccount = edit_qqwx_account.getText().toString().trim();
        if (TextUtils.isEmpty(qqwxAccount)) {
            ToastUtils.showToast(getContext(),"请输入QQ或者微信账号");
            return;
        }
        // All three photo URLs must be present. The host then receives the four trimmed texts and
        // three URLs under these bundle keys.
        if (mIdentityImgAUrl != null && mIdentityImgBUrl != null && mIdentityImgHoldUrl != null) {
            Bundle bundle = new Bundle();
            bundle.putString("truthName", truthName);
            bundle.putString("identityNum", identityNum);
            bundle.putString("bankNum", bankNum);
            bundle.putString("qqwxAccount", qqwxAccount);
            bundle.putString("identityA", mIdentityImgAUrl);
            bundle.putString("identityB", mIdentityImgBUrl);
            bundle.putString("identityHold", mIdentityImgHoldUrl);
            // Without a listener the click has no effect, although onAttach either sets one or
            // throws.
            if (mListener != null) {
                mListener.onNextClick(2, bundle);
            }
        } else {
            ToastUtils.showToast(getContext(),"还有证件图片没有提交");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement FragmentInteractionListener fails at attach time with a
        // RuntimeException.
        if (context instanceof FragmentInteractionListener) {
            mListener = (FragmentInteractionListener)context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arriving before initView has created the picker are ignored.
        if (mImagePicker != null) {
            mImagePicker.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mImagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is null if onCreateView never ran, and then there is nothing to release.
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    /**
     * Picker callback. After a crop, the encoded path of the returned URI goes to
     * uploadIdentityImg just like a gallery or camera pick. The crop is a 16:9 rectangle with no
     * guidelines and a requested size of 960x540.
     */
    private ImagePicker.Callback mCallBack = new ImagePicker.Callback() {
        @Override
        public void onPickImage(Uri imageUri) {
        }

        @Override
        public void onCropImage(Uri imageUri) {
            String realPath = imageUri.getEncodedPath();
            uploadIdentityImg(realPath);
        }

        @Override
        public void cropConfig(CropImage.ActivityBuilder builder) {
            //裁剪属性设置
            builder.setMultiTouchEnabled(true)// 多点触摸
                    .setActivityTitle("裁剪")
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setRequestedSize(960, 540)
                    .setAspectRatio(16, 9);
        }

        @Override
        public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
        }
    };
}
