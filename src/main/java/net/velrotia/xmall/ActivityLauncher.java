package net.velrotia.xmall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.ui.ImagePagerActivity;

/**
 * Opens screens from anywhere in the app. Every screen records itself here when it is created and
 * when it comes to the front (BaseActivity calls record, SplashActivity calls register), and the
 * launch methods start the new screen from the screen recorded last. The recorded screen is also
 * the application's current activity.
 * <p>
 * Extras are given as key/value pairs: {@code launch(X.class, "shopId", id, "category", tag)} or
 * {@code launch(X.class, new Object[]{"shopId", id})}. Each value goes into the Intent under its own
 * type (String, int, long, boolean, double, float, CharSequence lists, Parcelable, Serializable).
 */
public final class ActivityLauncher {

    private static WeakReference<Activity> current = new WeakReference<>(null);
    private static Context appContext;

    private ActivityLauncher() {
    }

    /** Called by the first screen: remembers the application and the screen. */
    public static void register(Activity activity) {
        appContext = activity.getApplicationContext();
        record(activity);
    }

    /**
     * Called by every screen on create and resume: it becomes the screen new screens start from,
     * and the application's current activity (XmallApplication.getCurrentActivity).
     */
    public static void record(Activity activity) {
        if (appContext == null) {
            appContext = activity.getApplicationContext();
        }
        current = new WeakReference<>(activity);
        if (XmallApplication.instance != null) {
            XmallApplication.instance.setCurrentActivity(activity);
        }
    }

    /** The screen recorded last, or null when none is alive. */
    public static Activity current() {
        return current.get();
    }

    public static void launch(Class<?> clazz, Object... extras) {
        startActivity(clazz, extras);
    }

    /** No screen given: nothing is started. */
    public static void launch() {
    }

    /**
     * Starts clazz with the given extras. A leading int followed by key/value pairs (an odd
     * number of arguments) is a request code: the screen is started for a result.
     */
    public static void start(Class<?> clazz, Object... extras) {
        if (extras != null && extras.length % 2 == 1 && extras[0] instanceof Integer) {
            Object[] rest = new Object[extras.length - 1];
            System.arraycopy(extras, 1, rest, 0, rest.length);
            startForResult(clazz, (Integer) extras[0], rest);
            return;
        }
        startActivity(clazz, extras);
    }

    public static void startActivity(Class<?> clazz, Object... extras) {
        Activity activity = current();
        Context context = activity != null ? activity : appContext;
        if (context == null) {
            return;
        }
        Intent intent = buildIntent(context, clazz, extras);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Class<?> clazz, int requestCode, Object... extras) {
        Activity activity = current();
        if (activity == null) {
            startActivity(clazz, extras);
            return;
        }
        activity.startActivityForResult(buildIntent(activity, clazz, extras), requestCode);
    }

    public static void startActivityForResult(Class<?> clazz, int requestCode, Object... extras) {
        startForResult(clazz, requestCode, extras);
    }

    /** Opens the image viewer on the given images, at index. */
    public static void showImages(List<? extends CharSequence> images, int index) {
        Activity activity = current();
        Context context = activity != null ? activity : appContext;
        if (context == null || images == null || images.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putCharSequenceArrayListExtra(ImagePagerActivity.EXTRA_IMAGE_LIST, new ArrayList<CharSequence>(images));
        intent.putExtra(ImagePagerActivity.EXTRA_POSITION, index);
        intent.putExtra(ImagePagerActivity.EXTRA_SHOW_INDICATOR, images.size() > 1);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** Focuses the view and opens the soft keyboard on it. */
    public static void requestFocus(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Hooks the screens call around loading and searching; nothing needs to be prepared here. */
    public static void init() {
    }

    public static void beforeLoad() {
    }

    public static void onOrderSearch() {
    }

    static Intent buildIntent(Context context, Class<?> clazz, Object... extras) {
        Intent intent = new Intent(context, clazz);
        if (extras == null) {
            return intent;
        }
        for (int i = 0; i + 1 < extras.length; i += 2) {
            String key = String.valueOf(extras[i]);
            putExtra(intent, key, extras[i + 1]);
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static void putExtra(Intent intent, String key, Object value) {
        if (value == null) {
            intent.putExtra(key, (String) null);
        } else if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (int) (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (long) (Long) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (boolean) (Boolean) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (double) (Double) value);
        } else if (value instanceof Float) {
            intent.putExtra(key, (float) (Float) value);
        } else if (value instanceof CharSequence) {
            intent.putExtra(key, (CharSequence) value);
        } else if (value instanceof Bundle) {
            intent.putExtra(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else {
            intent.putExtra(key, String.valueOf(value));
        }
    }
}
