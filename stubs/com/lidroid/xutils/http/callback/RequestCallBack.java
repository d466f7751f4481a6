// Stand-in for xUtils 2's RequestCallBack (com.lidroid.xutils.http.callback), which no repository
// serves (LIBRARIES.md 3.8).
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
