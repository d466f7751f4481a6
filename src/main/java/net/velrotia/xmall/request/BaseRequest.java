package net.velrotia.xmall.request;

import android.content.Context;

import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.vo.BaseVO;

/**
 * A request object of the presenters: it knows its url, parameters and answer type, sends itself
 * with load and reports through a ResultHandler. An answer with success false goes to onMessage.
 */
public abstract class BaseRequest<T extends BaseVO> {
    private final String flag = getClass().getSimpleName() + "@" + System.identityHashCode(this);

    protected abstract String url();

    protected abstract Map<String, Object> params();

    protected abstract Class<T> clazz();

    /** 1 sends the parameters in the query string, 2 as a form. */
    protected int method() {
        return 2;
    }

    public void load(final ResultHandler<T> handler, Context context) {
        new RestRequest.Builder<T>()
                .url(url())
                .method(method())
                .params(params())
                .clazz(clazz())
                .flag(flag)
                .setContext(context)
                .build()
                .request(new RestCallback<T>() {
                    @Override
                    public void onStart() {
                        handler.onStart();
                    }

                    @Override
                    public void onSuccess(T result) {
                        if (result != null && result.isSuccess()) {
                            handler.onSuccess(result);
                        } else {
                            handler.onMessage(result == null ? null : result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        handler.onError(-1, e);
                    }

                    @Override
                    public void onFinish(Object... responses) {
                        handler.onComplete(responses);
                    }
                });
    }

    /** Drops the answer of a request still under way. */
    public void cancel() {
        RestRequest.cancelRequest(flag);
    }
}
