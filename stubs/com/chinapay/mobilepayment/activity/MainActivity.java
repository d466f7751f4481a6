/*
 * Stand-in for the ChinaPay mobile payment SDK's pay screen (not served). Started with the extras
 * "orderInfo" (the signed order) and "mode"; billing here always answers unpaid: the screen
 * records respCode "9999" for that order and closes.
 */
package com.chinapay.mobilepayment.activity;

import android.app.Activity;
import android.os.Bundle;

import com.chinapay.mobilepayment.global.ResultInfo;
import com.chinapay.mobilepayment.utils.Utils;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setResultInfo(new ResultInfo(getIntent().getStringExtra("orderInfo"), "9999"));
        finish();
    }
}
