package net.velrotia.xmall.constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The part qualities an inquiry or a depot part can be given, in the order they are offered.
 */
public class InquiryQuanlityData {

    private InquiryQuanlityData() {
    }

    public static List<String> getDataList() {
        List<String> list = new ArrayList<String>();
        list.add("原厂件");
        list.add("品牌件");
        list.add("拆车件");
        list.add("其他");
        return list;
    }
}
