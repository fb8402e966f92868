/*
 * Shows an upgrade prompt with the new version name and features from Bugly Beta's upgrade info
 * over a translucent window background. The confirm button starts the download through Beta. Its
 * label follows the download status through updateBtn, which runs once in onCreate for the current
 * strategy task, after each confirm tap and on each event of a listener registered in init and
 * unregistered in onDestroy. Cancel stops the download and closes the screen, and is hidden for a
 * forced upgrade.
 */
package com.dorredor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorredor.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

public class UpgradeActivity extends BaseActivity implements View.OnClickListener {
    TextView title_tv;
    TextView content_tv;
    TextView confirm_tv;
    TextView cancel_tv;

    /**
     * Generic so the view type comes from the assignment target; a type that does not match the
     * layout fails with ClassCastException at the assignment.
     */
    public <T extends View> T getView(int resId) {
        return findViewById(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(getContextColor(R.color.translucent));
        setContentView(R.layout.dialog_upgrade_layout);
        title_tv = getView(R.id.title_tv);
        content_tv = getView(R.id.content_tv);
        cancel_tv = getView(cn.app.justmi.R.id.cancel_tv);
        confirm_tv = getView(cn.app.justmi.R.id.confirm_tv);
        cancel_tv.setOnClickListener(this);
        confirm_tv.setOnClickListener(this);
        // Runs before init, so the button matches any existing download state; updateBtn does not
        // read upgradeInfo, which is still null here.
        updateBtn(Beta.getStrategyTask());
        init();
    }

    UpgradeInfo upgradeInfo;

    private void init() {
        // Read again by onClick to decide whether a confirm tap closes the screen.
        upgradeInfo = Beta.getUpgradeInfo();
        title_tv.setText("发现新版本:v" + upgradeInfo.versionName);
        content_tv.setText(upgradeInfo.newFeature);
        //强制更新（upgradeType 为 2）时不显示取消
        cancel_tv.setVisibility(upgradeInfo.upgradeType == 2 ? View.GONE : View.VISIBLE);
        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask downloadTask) {
                updateBtn(downloadTask);
            }

            @Override
            public void onCompleted(DownloadTask downloadTask) {
                updateBtn(downloadTask);
            }

            @Override
            public void onFailed(DownloadTask downloadTask, int code, String message) {
                updateBtn(downloadTask);
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == cn.app.justmi.R.id.cancel_tv) {
            // The download is cancelled before closing, whatever its state.
            Beta.cancelDownload();
            finish();
        } else if (id == cn.app.justmi.R.id.confirm_tv) {
            DownloadTask task = Beta.startDownload();
            updateBtn(task);
            // A running download is the state labelled "暂停". For upgradeType 1, the screen closes
            // once a download is in that state.
            if (upgradeInfo.upgradeType == 1 && task.getStatus() == DownloadTask.DOWNLOADING)
                finish();
        } else {
            super.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Each call with status COMPLETE starts installApk, including the first call from onCreate.
     * Unknown statuses keep the current label.
     */
    public void updateBtn(DownloadTask task) {
        // Labels name the next action: 开始下载 when not started, deleted or failed, and 继续下载 when
        // paused.
        switch (task.getStatus()) {
            case DownloadTask.INIT:
            case DownloadTask.DELETED:
            case DownloadTask.FAILED:
                confirm_tv.setText("开始下载");
                break;
            case DownloadTask.COMPLETE:
                confirm_tv.setText("安装");
                Beta.installApk(task.getSaveFile());
                break;
            case DownloadTask.DOWNLOADING:
                confirm_tv.setText("暂停");
                break;
            case DownloadTask.PAUSED:
                confirm_tv.setText("继续下载");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops later download events from reaching this closed screen's
        // views.
        Beta.unregisterDownloadListener();
    }
}
