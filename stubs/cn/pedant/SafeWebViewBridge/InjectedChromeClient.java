// Stand-in for SafeWebViewBridge's InjectedChromeClient (JS bridge chrome client), which no
// registry serves: a WebChromeClient that lets page scripts call the public static methods of one
// Java class (whose first parameter is the WebView) through prompt(). A call arrives as
// prompt('{"method":"name","args":[...]}') and is answered with the method's result as text.
package cn.pedant.SafeWebViewBridge;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class InjectedChromeClient extends WebChromeClient {

    private final String injectedName;
    private final Class injectedCls;

    public InjectedChromeClient(String injectedName, Class injectedCls) {
        this.injectedName = injectedName;
        this.injectedCls = injectedCls;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        result.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // makes window.<injectedName>.<method>(...) forward to prompt() once the page has loaded
        if (newProgress >= 100) {
            view.loadUrl("javascript:(function(){if(window." + injectedName + ")return;"
                    + "window." + injectedName + "=new Proxy({},{get:function(t,m){return function(){"
                    + "return prompt(JSON.stringify({method:m,args:Array.prototype.slice.call(arguments)}));};}});})()");
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        try {
            JSONObject call = new JSONObject(message);
            String name = call.getString("method");
            JSONArray args = call.optJSONArray("args");
            int count = args == null ? 0 : args.length();
            for (Method method : injectedCls.getMethods()) {
                if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())
                        || method.getParameterTypes().length != count + 1) {
                    continue;
                }
                Object[] values = new Object[count + 1];
                values[0] = view;
                Class<?>[] types = method.getParameterTypes();
                for (int i = 0; i < count; i++) {
                    values[i + 1] = convert(args.get(i), types[i + 1]);
                }
                Object value = method.invoke(null, values);
                // Answers with the method's bare result as text (empty for null or void), and
                // cancels the prompt on any failure; the library's bridge answers with a JSON
                // object holding a status code and the result instead.
                result.confirm(value == null ? "" : String.valueOf(value));
                return true;
            }
            result.confirm("");
        } catch (Exception e) {
            result.cancel();
        }
        return true;
    }

    private static Object convert(Object value, Class<?> type) {
        if (type == String.class) {
            return value == null || value == JSONObject.NULL ? null : String.valueOf(value);
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            return value;
        }
        return value;
    }
}
