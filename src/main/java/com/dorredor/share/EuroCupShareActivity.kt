/*
 * Shows a share poster and lets the user send it to WeChat chat or WeChat Moments. onCreate sets
 * the layout, wires the clicks and asks the server for poster data. setData then loads the poster
 * image and draws a QR code, and createBitmap saves a snapshot of the poster area whose path is
 * stored in shared settings. The share clicks read that saved file back through getBitmap, so
 * nothing is shared until a snapshot has been saved. The rule dialog shows the description of the
 * same cached posterInfo.
 */
package com.dorredor.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorredor.R
import com.dorredor.base.BaseActivity
import com.dorredor.config.SharePreferenceSetting
import com.dorredor.http.AccountManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.meal.grab.utils.FileUtils
import com.meal.grab.utils.ImageUtils
import com.meal.grab.utils.QRCodeUtil
import com.meal.grab.utils.ScreenSizeUtil
import com.meal.grab.utils.glide.GlideApp
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import android.graphics.drawable.Drawable

class EuroCupShareActivity : BaseActivity(), View.OnClickListener {
    /**
     * Shares go through this weak reference; if it has been cleared, the share clicks do nothing.
     */
    private var reference: Reference<BaseActivity>? = null

    /**
     * The first poster returned by getPosterDetail; null until that request succeeds with a
     * non-empty list.
     */
    private var posterInfo: PosterInfo? = null

    override fun initView() {
        super.initView()

        reference = WeakReference<BaseActivity>(this)

        initImmersionBar(findViewById(R.id.title_layout), R.color.white)

        findViewById<ImageView>(R.id.titleBack).setOnClickListener(this)
        findViewById<TextView>(R.id.rule_tv).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.wx_layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.friends_layout).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.titleBack -> {
                finish()
            }
            R.id.rule_tv -> {
                // Opens the rule dialog, which shows nothing while posterInfo or its description
                // is null.
                showEuroCupShareRuleDialogFragment()
            }
            R.id.wx_layout -> {
                reference?.get()?.let {
                    // getBitmap returns null when no snapshot path is stored, and then the click
                    // shares nothing.
                    getBitmap()?.let { bitmap ->
                        ShareManager.getInstance().shareImage(
                            it,
                            SHARE_MEDIA.WEIXIN,
                            bitmap,
                            R.drawable.ic_launcher
                        )
                    }
                }
            }
            R.id.friends_layout -> {
                reference?.get()?.let {
                    getBitmap()?.let { bitmap ->
                        ShareManager.getInstance().shareImage(
                            it,
                            SHARE_MEDIA.WEIXIN_CIRCLE,
                            bitmap,
                            R.drawable.ic_launcher
                        )
                    }
                }
            }
        }
        // Runs for every click, including ids not matched above and a null view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Does nothing while posterInfo is null; it is called only after getPosterDetail has set it.
     */
    fun setData() {
        posterInfo?.let {
            // Used as both width and height, so the QR bitmap is square.
            val size = ScreenSizeUtil.dp2Px(this, 60f).toInt()
            GlideApp.with(this)
                .load(it.imageUrl)
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide handle the failure through its own error
                        // path, and no snapshot is taken.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any,
                        target: Target<Drawable?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The QR code and snapshot are built only once the poster image has
                        // arrived, so the saved picture includes it.
                        if (resource != null) {
                            findViewById<ImageView>(R.id.image_iv).setImageDrawable(resource)
                            var url = it.qrcodeUrl
                            val user = AccountManager.getInstance().user
                            // With a signed-in user, the user id is appended to the QR link as an
                            // extra query parameter; otherwise the link is encoded as returned.
                            user?.let {
                                url += "&utm_content=${it.id}"
                            }
                            val qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(url, size, size)
                            findViewById<ImageView>(R.id.qr_image_iv).setImageBitmap(qrCodeBitmap)

                            createBitmap()
                        }

                        // Returning false also lets Glide deliver the drawable into the target
                        // view given to into().
                        return false
                    }
                })
                .into(findViewById<ImageView>(R.id.image_iv))
        }
    }

    /**
     * Draws share_content_layout onto an ARGB_8888 bitmap of its current size and stores the saved
     * file's path in settings. The layout must already have been measured, because
     * Bitmap.createBitmap rejects a width or height of zero.
     */
    fun createBitmap(){
        val bitmap = Bitmap.createBitmap(
            findViewById<FrameLayout>(R.id.share_content_layout).width,
            findViewById<FrameLayout>(R.id.share_content_layout).height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        findViewById<FrameLayout>(R.id.share_content_layout).draw(canvas)
        SharePreferenceSetting.setShareInviteImageFilePath(
            ImageUtils.saveToFileByName(
                FileUtils.getCameraImgPath(),
                "share_poster_code",
                true,
                bitmap
            )
        )
    }

    /**
     * Decodes the stored snapshot file, with share_content_layout's current width and height
     * passed as the size arguments. It returns null when the stored path is null or empty.
     */
    fun getBitmap(): Bitmap? {
        val shareImageFilePath = SharePreferenceSetting.getShareInviteImageFilePath()
        if (!TextUtils.isEmpty(shareImageFilePath)) {
            return ImageUtils.getBitmapFromFile(
                File(shareImageFilePath),
                findViewById<FrameLayout>(R.id.share_content_layout).width,
                findViewById<FrameLayout>(R.id.share_content_layout).height
            )
        }
        return null
    }

    /**
     * Requests the "promotion" posters on the IO scheduler and handles the result on the main
     * thread. The subscription is tied to this activity through bindAutoDispose.
     */
    private fun getPosterDetail() {
        sendObservable(grabMealService.eurocupPosterInfo("promotion"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(bindAutoDispose<List<PosterInfo>>())
            .subscribe({ posters: List<PosterInfo>? ->
                posters?.let {
                    // A null or empty list leaves posterInfo unchanged, and any error is ignored
                    // by the empty handler.
                    if (posters.size > 0) {
                        posterInfo = it[0]
                        setData()
                    }
                }
            }, { })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes activity results on to the Umeng share SDK so it can receive the outcome of the
        // share screens it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    private fun showEuroCupShareRuleDialogFragment() {
        val TAG = EuroCupShareRuleDialogFragment::class.java.simpleName
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        // Any earlier rule dialog with the same tag is removed in the same transaction that shows
        // the new one.
        val found = supportFragmentManager.findFragmentByTag(TAG)

        found?.let {
            fragmentTransaction.remove(it)
        }

        // If there is no description, this transaction is never committed, so the removal above
        // does not happen either.
        posterInfo?.description?.let {
            EuroCupShareRuleDialogFragment.newInstance(it)
                .show(fragmentTransaction, TAG)
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            // Starts the activity from any Context and passes no extras.
            val intent = Intent()
            intent.setClass(context, EuroCupShareActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_eurocup_share_layout)

        // The views must be wired before the request, because its result calls setData, which
        // looks them up.
        initView()
        getPosterDetail()
    }
}
