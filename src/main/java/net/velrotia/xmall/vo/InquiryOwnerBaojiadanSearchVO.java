/*
 * Read-only search result: data holds a list of rows, each with a name, two double prices and a
 * workHours string.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquiryOwnerBaojiadanSearchVO extends BaseVO implements Serializable {
    private InquiryOwnerBaojiadanSearchVO.DataBean data;

    public InquiryOwnerBaojiadanSearchVO.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<InquiryOwnerBaojiadanSearchVO.DataBean.ListBean> list;

        public List<InquiryOwnerBaojiadanSearchVO.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String name;
            /**
             * Both prices are doubles that default to 0.0 when absent, so a missing price can't be
             * told apart from a real zero.
             */
            private double hourCostPrice;
            private double workHoursPrice;
            /**
             * workHours is a String while the two price fields are doubles, so arithmetic with it
             * needs parsing first; for example, Double.parseDouble("1.5") gives 1.5.
             */
            private String workHours;

            public String getName() {
                return name;
            }

            public double getHourCostPrice() {
                return hourCostPrice;
            }

            public double getWorkHoursPrice() {
                return workHoursPrice;
            }

            public String getWorkHours() {
                return workHours;
            }

        }

    }

}
