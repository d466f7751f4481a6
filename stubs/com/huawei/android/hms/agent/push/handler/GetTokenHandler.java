package com.huawei.android.hms.agent.push.handler;

/** Stand-in for HMS Agent's GetTokenHandler (not served). */
public interface GetTokenHandler {
    void onResult(int rst);
}
