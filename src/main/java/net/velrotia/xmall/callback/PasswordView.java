/*
 * Contract for a password change screen: one method per validation outcome, plus a free-text
 * message and success.
 */
package net.velrotia.xmall.callback;

public interface PasswordView {

    void showText(String message);

    void oldPasswordShort();

    void newPasswordShort();

    void rePasswordShort();

    void equalsPasswordShort();

    void noEqualsPasswordShort();

    void onSuccess();
}
