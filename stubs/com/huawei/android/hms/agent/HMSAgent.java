package com.huawei.android.hms.agent;

import android.app.Application;

import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

/**
 * Stand-in for Huawei's HMS Agent kit (com.huawei.android.hms.agent, not served): there are no
 * HMS services here. init reports failure; getToken answers with an error code.
 */
public final class HMSAgent {
    /** HMS Agent's "no HMS on this device" result. */
    public static final int AgentResultCode_HMSAGENT_NO_INIT = -1000;

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        return false;
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            if (handler != null) {
                handler.onResult(AgentResultCode_HMSAGENT_NO_INIT);
            }
        }
    }
}
