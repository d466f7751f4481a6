/*
 * Checks password change input on the device and, only when every check passes, sends a
 * ChangePasswordRequest and reports the outcome as text on a PasswordView. The checks run in a
 * fixed order and stop at the first failure, each reporting through its own view method, so the
 * user sees one problem at a time. A new request object is built for every submission.
 */
package net.velrotia.xmall.presenter;

import android.content.Context;
import android.text.TextUtils;

import net.velrotia.xmall.callback.PasswordView;
import net.velrotia.xmall.request.ChangePasswordRequest;
import net.velrotia.xmall.request.ResultHandler;
import net.velrotia.xmall.vo.BaseVO;

public class PasswordChangePresenter {

    private Context context;
    private PasswordView view;
    private ChangePasswordRequest changeRequest;

    public PasswordChangePresenter(PasswordView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 修改密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param rePassword  重复新密码
     */
    public void changePassword(String oldPassword, String newPassword, String rePassword, Long userId) {

        // 旧密码 不符合要求
        if (TextUtils.isEmpty(oldPassword) || !isValidPassword(oldPassword)) {
            // Null, empty or too short: "abc12" (5 characters) is rejected and "abc123" passes.
            view.oldPasswordShort();
            return;
        }
        // 新密码 不符合要求
        if (TextUtils.isEmpty(newPassword) || !isValidPassword(newPassword)) {
            view.newPasswordShort();
            return;
        }
        // 重复输入新密码 不符合要求
        if (TextUtils.isEmpty(rePassword) || !isValidPassword(rePassword)) {
            view.rePasswordShort();
            return;
        }
        // "新密码"与"重复输入新密码"不一致
        if (!newPassword.equals(rePassword)) {
            // Runs only after all three inputs pass the length check, so newPassword is non-null
            // here.
            view.noEqualsPasswordShort();
            return;
        }
        // "旧密码"与"新密码"相同
        if (oldPassword.equals(newPassword)) {
            // A new password equal to the old one is rejected before any request is sent.
            view.equalsPasswordShort();
            return;
        }

        // Built per call with the user id so each submission carries its own passwords.
        changeRequest = new ChangePasswordRequest(oldPassword, newPassword, context,userId);
        // model层
        changeRequest.load(new ResultHandler<BaseVO>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseVO result, Object... obj) {
                // The server can reply with success false, in which case its message is shown and
                // onSuccess is not called.
                if (result.isSuccess()) {
                    view.onSuccess();
                    view.showText("修改成功！");
                } else {
                    view.showText(result.getMsg());
                }
            }

            @Override
            public void onError(int errorCode, Exception ex, Object... obj) {
                // Every error shows the same fixed server-error text; the error code and exception
                // are not shown.
                view.showText("服务器异常，请稍后再试");
            }

            @Override
            public void onMessage(String message, Object... obj) {
                view.showText(message);
            }

            @Override
            public void onComplete(Object... obj) {

            }
        }, context);
    }

    /**
     * 密码的长度必须大于5
     */
    private boolean isValidPassword(String password) {
        // Requires at least 6 characters; callers check for empty first, so a null password never
        // reaches length().
        return password.length() > 5;
    }

}
