/*
 * Shows and dismisses one shared progress dialog. Each showDialog replaces the stored dialog, so
 * dissmissDialog closes only the latest one and needs a showDialog call before it.
 */
package net.velrotia.xmall.util;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogHelper {

    private static ProgressDialog loadingDialog;

    public static void showDialog(Context context,String text){
        loadingDialog= new ProgressDialog(context);
        loadingDialog.setMessage(text);
        loadingDialog.show();
    }

    public static void dissmissDialog(){
        loadingDialog.dismiss();
    }

}
