/*
 * Wraps a BaseVO response whose data is one DataBean of eight text values: a pots number, four
 * pots X/Y values, and an image url, name and size.
 */
package net.velrotia.xmall.vo;

public class InquiryZhuangpeiVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All values arrive as text, including imageSize, which InquiryPartDrawShenzhenImageVO holds
     * as an int. The sample imageName contains "&amp;", so names may need HTML unescaping before
     * display.
     */
    public static class DataBean {
        /**
         * potsNumber : 1
         * potsY1 : 48
         * potsX2 : 88
         * imageUrl : G24A0001
         * imageName : HP轿车发动机MED17.7.2&amp;Bom-Motronic（1.4L涡轮.
         * PotsY2 : 67
         * imageSize : 827197
         * potsX1 : 3
         */

        private String potsNumber;
        /**
         * The X/Y values come in as text, such as 3, 48, 88 and 67 in the sample. Callers must
         * parse them: Integer.parseInt("48") gives 48, while null or empty text throws
         * NumberFormatException.
         */
        private String potsY1;
        private String potsX2;
        private String imageUrl;
        private String imageName;
        /**
         * Capitalised, unlike its siblings. The getter getPotsY2 gives the JavaBeans property
         * potsY2, while field-based mapping uses PotsY2, which is also the sample's key.
         */
        private String PotsY2;
        private String imageSize;
        private String potsX1;

        public String getPotsNumber() {
            return potsNumber;
        }

        public void setPotsNumber(String potsNumber) {
            this.potsNumber = potsNumber;
        }

        public String getPotsY1() {
            return potsY1;
        }

        public void setPotsY1(String potsY1) {
            this.potsY1 = potsY1;
        }

        public String getPotsX2() {
            return potsX2;
        }

        public void setPotsX2(String potsX2) {
            this.potsX2 = potsX2;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageName() {
            return imageName;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        public String getPotsY2() {
            return PotsY2;
        }

        /**
         * this. is needed because the parameter shadows the capitalised field.
         */
        public void setPotsY2(String PotsY2) {
            this.PotsY2 = PotsY2;
        }

        /**
         * Returns the text unchanged; parse it before comparing sizes, since string order places
         * "9" after "827197".
         */
        public String getImageSize() {
            return imageSize;
        }

        public void setImageSize(String imageSize) {
            this.imageSize = imageSize;
        }

        public String getPotsX1() {
            return potsX1;
        }

        public void setPotsX1(String potsX1) {
            this.potsX1 = potsX1;
        }
    }
}
