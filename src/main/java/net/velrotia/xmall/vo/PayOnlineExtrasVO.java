/*
 * A standalone holder that does not extend BaseVO. It has three String fields, and the balance and
 * amount are kept as text, so any arithmetic needs parsing first.
 */
package net.velrotia.xmall.vo;

public class PayOnlineExtrasVO {
    private String riskData;
    private String usedBalance;
    private String actualPayAmount;

    public String getRiskData() {
        return riskData;
    }

    public void setRiskData(String riskData) {
        this.riskData = riskData;
    }

    public String getUsedBalance() {
        return usedBalance;
    }

    public void setUsedBalance(String usedBalance) {
        this.usedBalance = usedBalance;
    }

    public String getActualPayAmount() {
        return actualPayAmount;
    }

    public void setActualPayAmount(String actualPayAmount) {
        this.actualPayAmount = actualPayAmount;
    }
}
