/*
 * Parses descriptions, each a name with qualities as one String and qualityNames as a list of
 * strings.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InquriySpecialDescVO extends BaseVO implements Serializable {
    private List<InquriySpecialDescVO.DataBean> data;

    public List<InquriySpecialDescVO.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String qualities;
        /**
         * Declared as ArrayList rather than List; the getter returns this same list, so callers
         * that modify it change the bean.
         */
        private ArrayList<String> qualityNames;

        public String getName() {
            return name;
        }

        public String getQualities() {
            return qualities;
        }

        public ArrayList<String> getQualityNames() {
            return qualityNames;
        }

    }

}
