/*
 * Sends the user id with the old and new passwords as a form to the change-password address. The
 * answer is read as a bare BaseVO, so through ResultHandler the caller learns only that it
 * succeeded or gets the server's message.
 */
package net.velrotia.xmall.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import net.velrotia.xmall.constants.ApiConstants;
import net.velrotia.xmall.vo.BaseVO;

/**
 * Changes the signed-in user's password from the old one to the new one.
 */
public class ChangePasswordRequest extends BaseRequest<BaseVO> {
    private final String oldPassword;
    private final String password;
    private final Long userId;

    public ChangePasswordRequest(String oldPassword, String password, Context context, Long userId) {
        this.oldPassword = oldPassword;
        this.password = password;
        this.userId = userId;
    }

    @Override
    protected String url() {
        return ApiConstants.CHANGE_PASSWORD;
    }

    @Override
    protected Map<String, Object> params() {
        // The keys are the server's form field names; "password" carries the new password.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("oldPassword", oldPassword);
        params.put("password", password);
        return params;
    }

    @Override
    protected Class<BaseVO> clazz() {
        return BaseVO.class;
    }
}
