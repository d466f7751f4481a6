/*
 * Parses the authorisation result string into its fields. The constructor splits the raw text on
 * semicolons into resultStatus, memo and result. It then splits result on ampersands into its
 * named values. strip removes the braces and quotes around each value. Unknown keys and parts
 * without '=' are skipped, and any field not found stays null.
 */
package net.velrotia.xmall.util;

import android.text.TextUtils;

/**
 * The result string of Alipay's AuthTask.authV2, e.g.
 * "resultStatus={9000};memo={};result={success=true&auth_code=abc&result_code=200&user_id=1}".
 */
public class AliLoginResult {
    private String resultStatus;
    private String memo;
    private String result;
    private String success;
    private String auth_code;
    private String result_code;
    private String alipay_open_id;
    private String user_id;

    public AliLoginResult(String rawResult) {
        // Null or empty input leaves every field null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // Splitting at the first '=' only keeps the result part whole, even though its value
            // holds further '=' signs.
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            // "resultStatus={9000}" gives the key resultStatus and, after strip, the value 9000.
            String value = strip(part.substring(eq + 1).trim());
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("memo".equals(key)) {
                memo = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
        if (result != null) {
            // strip has already removed result's braces, so "success=true&auth_code=abc" gives
            // success "true" and auth_code "abc".
            for (String pair : result.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                // Inner keys are not trimmed, unlike the outer ones.
                String key = pair.substring(0, eq);
                String value = strip(pair.substring(eq + 1));
                if ("success".equals(key)) {
                    success = value;
                } else if ("auth_code".equals(key)) {
                    auth_code = value;
                } else if ("result_code".equals(key)) {
                    result_code = value;
                } else if ("alipay_open_id".equals(key)) {
                    alipay_open_id = value;
                } else if ("user_id".equals(key)) {
                    user_id = value;
                }
            }
        }
    }

    private static String strip(String value) {
        // Removes one outer pair of braces and then one outer pair of quotes, in that order, so
        // {"x"} becomes x.
        if (value.startsWith("{") && value.endsWith("}")) {
            value = value.substring(1, value.length() - 1);
        }
        if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getSuccess() {
        return success;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public String getResult_code() {
        return result_code;
    }

    public String getAlipay_open_id() {
        return alipay_open_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
