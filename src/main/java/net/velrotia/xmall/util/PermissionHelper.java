/*
 * Requests the CALL_PHONE permission through PermissionManager and reports the outcome to one
 * IPermissionHelper listener. doCall stores the listener in a field of the shared singleton.
 * Whichever callback fires first takes that listener and clears the field, so each request
 * notifies it at most once. A second doCall before the answer replaces the pending listener.
 */
package net.velrotia.xmall.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import net.velrotia.chaim.permission.PermissionManager;
import net.velrotia.chaim.permission.PermissionCallback;

public class PermissionHelper {

    private  static final  PermissionHelper mPermissionHelper = new PermissionHelper();
    private IPermissionHelper mIPermissionHelper;

    private PermissionHelper(){

    }

    public static PermissionHelper getInstance(){
        return mPermissionHelper;
    }

    public void doCall(Context context, IPermissionHelper helper){
        this.mIPermissionHelper = helper;
        String[] permission = {Manifest.permission.CALL_PHONE};
        // The context is cast to Activity, so callers must pass one; any other Context type throws
        // ClassCastException here.
        PermissionManager.getInstance().requestPermissions((Activity) context,permission,new PermissionCallback() {
            @Override
            public boolean onGranted(){
                IPermissionHelper listener = mIPermissionHelper;
                mIPermissionHelper = null;
                if (listener != null) {
                    listener.onPermissionSuccess();
                }
                return false;
            }

            @Override
            public void onDenied(String permission) {
                IPermissionHelper listener = mIPermissionHelper;
                mIPermissionHelper = null;
                if (listener != null) {
                    listener.onPermissionDenied("请在设置-应用-示例应用中打开拨打电话的权限");
                }
            }
        });
    }
}
