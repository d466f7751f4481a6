/*
 * Stand-in for the Tencent IM SDK (legacy TIM API, com.tencent.imsdk 5.1.62): the served aar loads
 * native code that the JVM cannot run. This is a working in-memory IM: log in, conversations,
 * messages, read state and profiles live in this process. Messages from others arrive through
 * TIMManager.receive (as the IM server would push them); sent messages are stored as the user's own.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /**
     * Profiles of the given users; a user without a stored profile gets one with an empty nick.
     * As from the IM server, the answer comes later, on the main thread.
     */
    public void getUsersProfile(List<String> users, boolean forceUpdate, final TIMValueCallBack<List<TIMUserProfile>> callback) {
        final List<TIMUserProfile> result = new ArrayList<>();
        if (users != null) {
            for (String user : users) {
                TIMUserProfile profile = profiles.get(user);
                result.add(profile != null ? profile : new TIMUserProfile(user, "", ""));
            }
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> callback) {
        String self = TIMManager.getInstance().getLoginUser();
        if (callback == null) {
            return;
        }
        if (self.length() == 0) {
            callback.onError(6014, "not logged in");
            return;
        }
        TIMUserProfile profile = profiles.get(self);
        callback.onSuccess(profile != null ? profile : new TIMUserProfile(self, "", ""));
    }

    /** Stores a profile, as set on the IM server. */
    public void putProfile(TIMUserProfile profile) {
        profiles.put(profile.getIdentifier(), profile);
    }
}
