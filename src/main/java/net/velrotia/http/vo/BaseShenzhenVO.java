/*
 * Holds three String result fields (code, content and message) with a getter and setter each and
 * no other logic, so null or any other value passes through unchanged.
 */
package net.velrotia.http.vo;

/**
 *
 * 深圳移动接口的基础返回类
 */
public class BaseShenzhenVO {

    private String ResultCode;
    private String ResultContent;
    private String ResultMsg;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public void setResultMsg(String ResultMsg) {
        this.ResultMsg = ResultMsg;
    }

    public String getResultContent() {
        return ResultContent;
    }

    public void setResultContent(String ResultContent) {
        this.ResultContent = ResultContent;
    }
}
