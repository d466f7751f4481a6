/*
 * Holds an order's logistics logs in a response object. The outer class adds one data field to
 * BaseVO, and DataBean holds two lists of log entries, each entry type nesting its own lists of
 * sub-title value rows. LogisticsLogsBean entries sit in logisticsLogs and BackLogisticsLogsBean
 * entries in backLogisticsLogs; the second type adds a third sub-title and a value list the first
 * lacks. All members are plain fields whose accessors store and return values unchanged, so
 * entries keep whatever order the lists were filled in.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class OrderLogisticsInfoVO extends BaseVO {

    /**
     * Null until setData is called; the getter hands back this same instance.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both lists start null rather than empty, so code iterating them must handle null. Each
     * setter keeps the passed list by reference.
     */
    public static class DataBean {
        private List<BackLogisticsLogsBean> backLogisticsLogs;
        private List<LogisticsLogsBean> logisticsLogs;

        public List<BackLogisticsLogsBean> getBackLogisticsLogs() {
            return backLogisticsLogs;
        }

        public void setBackLogisticsLogs(List<BackLogisticsLogsBean> backLogisticsLogs) {
            this.backLogisticsLogs = backLogisticsLogs;
        }

        public List<LogisticsLogsBean> getLogisticsLogs() {
            return logisticsLogs;
        }

        public void setLogisticsLogs(List<LogisticsLogsBean> logisticsLogs) {
            this.logisticsLogs = logisticsLogs;
        }

        /**
         * One entry of logisticsLogs. optTime is held as a String, not a parsed date, so comparing
         * entries by it compares characters, not times, unless the text has a fixed-width layout.
         */
        public static class LogisticsLogsBean {
            private String subTitle1;
            /**
             * Primitive boolean that reads false when unset. The nested SubTitle2ValuesBeanX keeps
             * a field of the same name as a String, so the two need conversion to be compared.
             */
            private boolean isXiuXiuLogistics;
            private String subTitle2;
            private String logisticsNo;
            private String optTime;
            private String title;
            private String logisticsNoImg;
            private String logisticsFirmName;
            /**
             * List of strings, null until set and stored by reference.
             */
            private List<String> goodsImg;
            private String signImg;
            private String optName;
            /**
             * Value rows under subTitle2. The element type is SubTitle2ValuesBeanX, which has four
             * fields, not the single-field SubTitle2ValuesBean used by BackLogisticsLogsBean.
             */
            private List<SubTitle2ValuesBeanX> subTitle2Values;

            public String getSignImg() {
                return signImg;
            }

            public void setSignImg(String signImg) {
                this.signImg = signImg;
            }

            public String getLogisticsNo() {
                return logisticsNo;
            }

            public void setLogisticsNo(String logisticsNo) {
                this.logisticsNo = logisticsNo;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getOptTime() {
                return optTime;
            }

            public void setOptTime(String optTime) {
                this.optTime = optTime;
            }

            public String getSubTitle1() {
                return subTitle1;
            }

            public void setSubTitle1(String subTitle1) {
                this.subTitle1 = subTitle1;
            }

            public String getOptName() {
                return optName;
            }

            public void setOptName(String optName) {
                this.optName = optName;
            }

            public String getLogisticsNoImg() {
                return logisticsNoImg;
            }

            public void setLogisticsNoImg(String logisticsNoImg) {
                this.logisticsNoImg = logisticsNoImg;
            }

            public String getSubTitle2() {
                return subTitle2;
            }

            public void setSubTitle2(String subTitle2) {
                this.subTitle2 = subTitle2;
            }

            public String getLogisticsFirmName() {
                return logisticsFirmName;
            }

            public void setLogisticsFirmName(String logisticsFirmName) {
                this.logisticsFirmName = logisticsFirmName;
            }

            /**
             * With isIsXiuXiuLogistics and setIsXiuXiuLogistics, JavaBeans introspection names
             * this property isXiuXiuLogistics, keeping the prefix that order detail accessors
             * drop.
             */
            public boolean isIsXiuXiuLogistics() {
                return isXiuXiuLogistics;
            }

            public void setIsXiuXiuLogistics(boolean isXiuXiuLogistics) {
                this.isXiuXiuLogistics = isXiuXiuLogistics;
            }

            public List<String> getGoodsImg() {
                return goodsImg;
            }

            public void setGoodsImg(List<String> goodsImg) {
                this.goodsImg = goodsImg;
            }

            public List<SubTitle2ValuesBeanX> getSubTitle2Values() {
                return subTitle2Values;
            }

            public void setSubTitle2Values(List<SubTitle2ValuesBeanX> subTitle2Values) {
                this.subTitle2Values = subTitle2Values;
            }

            /**
             * One row under subTitle2: a name, a number string, an image string and a flag held as
             * a String. Nothing parses the flag, so values such as "true", "1" or null are kept
             * exactly as given.
             */
            public static class SubTitle2ValuesBeanX {

                private String name;
                private String isXiuXiuLogistics;
                private String no;
                private String img;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getIsXiuXiuLogistics() {
                    return isXiuXiuLogistics;
                }

                public void setIsXiuXiuLogistics(String isXiuXiuLogistics) {
                    this.isXiuXiuLogistics = isXiuXiuLogistics;
                }

                public String getNo() {
                    return no;
                }

                public void setNo(String no) {
                    this.no = no;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }
            }
        }

        /**
         * Entry type for backLogisticsLogs. It has the fields of LogisticsLogsBean plus subTitle3
         * and subTitle3Values, declared in a different order, which has no effect on behaviour.
         */
        public static class BackLogisticsLogsBean {

            private String subTitle1;
            private String subTitle2;
            private String logisticsNo;
            private String subTitle3;
            private String optTime;
            private String title;
            private String logisticsNoImg;
            private String logisticsFirmName;
            private boolean isXiuXiuLogistics;
            private String signImg;
            private String optName;
            private List<String> goodsImg;
            /**
             * Elements here are SubTitle2ValuesBean, which holds only a name, unlike the
             * four-field rows under subTitle2 in LogisticsLogsBean.
             */
            private List<SubTitle2ValuesBean> subTitle2Values;
            /**
             * Rows under subTitle3 carry the same four fields that the other entry type keeps
             * under subTitle2.
             */
            private List<SubTitle3ValuesBean> subTitle3Values;

            public String getSignImg() {
                return signImg;
            }

            public void setSignImg(String signImg) {
                this.signImg = signImg;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getOptTime() {
                return optTime;
            }

            public void setOptTime(String optTime) {
                this.optTime = optTime;
            }

            public String getSubTitle1() {
                return subTitle1;
            }

            public void setSubTitle1(String subTitle1) {
                this.subTitle1 = subTitle1;
            }

            public String getOptName() {
                return optName;
            }

            public void setOptName(String optName) {
                this.optName = optName;
            }

            public String getSubTitle2() {
                return subTitle2;
            }

            public void setSubTitle2(String subTitle2) {
                this.subTitle2 = subTitle2;
            }

            public String getLogisticsNo() {
                return logisticsNo;
            }

            public void setLogisticsNo(String logisticsNo) {
                this.logisticsNo = logisticsNo;
            }

            public String getSubTitle3() {
                return subTitle3;
            }

            public void setSubTitle3(String subTitle3) {
                this.subTitle3 = subTitle3;
            }

            public String getLogisticsNoImg() {
                return logisticsNoImg;
            }

            public void setLogisticsNoImg(String logisticsNoImg) {
                this.logisticsNoImg = logisticsNoImg;
            }

            public String getLogisticsFirmName() {
                return logisticsFirmName;
            }

            public void setLogisticsFirmName(String logisticsFirmName) {
                this.logisticsFirmName = logisticsFirmName;
            }

            /**
             * As in LogisticsLogsBean, the accessor names make the bean property
             * isXiuXiuLogistics, and the value reads false when unset.
             */
            public boolean isIsXiuXiuLogistics() {
                return isXiuXiuLogistics;
            }

            public void setIsXiuXiuLogistics(boolean isXiuXiuLogistics) {
                this.isXiuXiuLogistics = isXiuXiuLogistics;
            }

            public List<String> getGoodsImg() {
                return goodsImg;
            }

            public void setGoodsImg(List<String> goodsImg) {
                this.goodsImg = goodsImg;
            }

            public List<SubTitle2ValuesBean> getSubTitle2Values() {
                return subTitle2Values;
            }

            public void setSubTitle2Values(List<SubTitle2ValuesBean> subTitle2Values) {
                this.subTitle2Values = subTitle2Values;
            }

            public List<SubTitle3ValuesBean> getSubTitle3Values() {
                return subTitle3Values;
            }

            public void setSubTitle3Values(List<SubTitle3ValuesBean> subTitle3Values) {
                this.subTitle3Values = subTitle3Values;
            }

            /**
             * A row holding only a name string, null until set.
             */
            public static class SubTitle2ValuesBean {

                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Same four fields and accessors as SubTitle2ValuesBeanX but a distinct type. A List
             * of one cannot be assigned to a List of the other without copying each element.
             */
            public static class SubTitle3ValuesBean {

                private String name;
                private String isXiuXiuLogistics;
                private String no;
                private String img;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getIsXiuXiuLogistics() {
                    return isXiuXiuLogistics;
                }

                public void setIsXiuXiuLogistics(String isXiuXiuLogistics) {
                    this.isXiuXiuLogistics = isXiuXiuLogistics;
                }

                public String getNo() {
                    return no;
                }

                public void setNo(String no) {
                    this.no = no;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }
            }
        }
    }
}
