/*
 * Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib, not served): shows the app's own
 * update dialog; "download" only records the URL (nothing is fetched or installed on this host).
 */
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

/**
 * Shows the version dialog: the app's custom dialog when one is set. Its view with id
 * "versionchecklib_version_dialog_cancel" cancels (calls the OnCancelListener, or the
 * ForceUpdateListener in forced mode); "versionchecklib_version_dialog_commit" starts the download,
 * which is recorded in AllenVersionChecker.
 */
public class DownloadBuilder {
    private final UIData uiData;
    /**
     * This stub only stores these three flags and never reads them. The library uses them to show
     * a download notification, to download the APK again even if it is already there, and to show
     * a progress dialog.
     */
    private boolean showNotification;
    private boolean forceRedownload;
    private boolean showDownloadingDialog;
    private CustomVersionDialogListener customVersionDialogListener;
    private ForceUpdateListener forceUpdateListener;
    private OnCancelListener onCancelListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        this.forceUpdateListener = listener;
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public UIData getVersionBundle() {
        return uiData;
    }

    public void excuteMission(Context context) {
        // Without a custom dialog this stub shows nothing and reports a cancel, unlike the
        // library, which then shows its own built-in version dialog.
        if (customVersionDialogListener == null || uiData == null) {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
            return;
        }
        final Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
        View cancel = find(context, dialog, "versionchecklib_version_dialog_cancel");
        View commit = find(context, dialog, "versionchecklib_version_dialog_commit");
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    cancelled();
                }
            });
        }
        if (commit != null) {
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AllenVersionChecker.getInstance().recordDownload(uiData.getDownloadUrl());
                }
            });
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                cancelled();
            }
        });
        dialog.show();
    }

    private void cancelled() {
        if (forceUpdateListener != null) {
            forceUpdateListener.onShouldForceUpdate();
        } else if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    private static View find(Context context, Dialog dialog, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : dialog.findViewById(id);
    }
}
