package net.velrotia.xmall.util;

import net.velrotia.xmall.vo.InquiryQuoteVO;

import java.util.List;

/**
 * The price range of a part's quotes, for the reference price shown while an inquiry is built.
 */
public class InquiryPriceUtil {

    /**
     * Highest quoted price; quotes without a price are skipped; 0 when none has one.
     */
    public static double getMax(List<InquiryQuoteVO.DataBean> quotes) {
        Double max = null;
        if (quotes != null) {
            for (InquiryQuoteVO.DataBean quote : quotes) {
                if (quote != null && quote.getPrice() != null && (max == null || quote.getPrice() > max)) {
                    max = quote.getPrice();
                }
            }
        }
        return max == null ? 0 : max;
    }

    /**
     * Lowest quoted price; quotes without a price are skipped; 0 when none has one.
     */
    public static double getMin(List<InquiryQuoteVO.DataBean> quotes) {
        Double min = null;
        if (quotes != null) {
            for (InquiryQuoteVO.DataBean quote : quotes) {
                if (quote != null && quote.getPrice() != null && (min == null || quote.getPrice() < min)) {
                    min = quote.getPrice();
                }
            }
        }
        return min == null ? 0 : min;
    }
}
