/*
 * Shows a two-button update prompt and serves as the click listener for both buttons, telling them
 * apart by view id. checkUpdate stores url and fileName in fields so onClick can read them later,
 * and each call builds a new dialog that replaces the previous reference.
 */
package com.jd.lib.now.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.jd.lib.now.R;
import com.jd.lib.now.view.TipDialog;

/**
 * Asks whether to update; on OK the system DownloadManager fetches url into the public Downloads
 * directory as fileName.
 */
public class UpdateManager implements View.OnClickListener {
    private final Activity activity;
    private TipDialog dialog;
    private String url;
    private String fileName;

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    public void checkUpdate(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
        dialog = new TipDialog(activity, R.style.jdPromptDialog);
        dialog.setOutsideTouchCancelable(false);
        dialog.content = "发现新版本，是否立即更新？";
        dialog.showTwoButtons = true;
        dialog.cancelText = "以后再说";
        dialog.okText = "立即更新";
        dialog.show();
        dialog.setCancelListener(this);
        dialog.setOkListener(this);
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Either button dismisses the dialog first; only the one with id R.id.ok enqueues the
        // download, which the system carries out outside this class.
        if (v.getId() == R.id.ok) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        }
    }
}
