/*
 * Holds one flat record of snake_case string fields, plus an int image size and a camelCase
 * partItemName, all read and written through plain accessors. Nothing is parsed or derived: ids,
 * codes and numbers are kept exactly as text, and no field depends on another.
 */
package net.velrotia.xmall.vo;

public class InquiryPartDrawShenzhenImageVO {


    /**
     * fac_name : BMW
     * subsys_name : 辅助系统
     * sys_name : 电器元件
     * part_number : 55140
     * part_name : 导流板左侧
     * partgroup_id : 08443
     * partgroup_name : 保险杠后部不带左右装饰和尾气管出口
     * part_remark_1 : BASIS 5417 撼路者
     * detail_id : 1
     * subsys_id : 550
     * sys_id : 50
     * image_id : 78001
     * pots_number : 11
     * image_dispcode : 1160
     * fac_type : BMW
     * brand_number : 669E696E5D086232
     * kit_flag : S
     * image_name : BMW电器元件
     * image_size : 265702
     * image_number : 9857E_BX1
     * page_number : 11
     * main_number : 0
     * sub_number : 4
     * series_number : F10
     */

    private String fac_number;
    /**
     * fac_name and the other sample keys follow the snake_case names in the comment above.
     * fac_number, declared just before, does not appear in that sample.
     */
    private String fac_name;
    private String subsys_name;
    private String sys_name;
    private String part_number;
    private String part_name;
    /**
     * Ids stay strings, which keeps leading zeros: the sample partgroup_id 08443 would become 8443
     * if parsed as an int.
     */
    private String partgroup_id;
    private String partgroup_name;
    private String part_remark_1;
    /**
     * detail_id, subsys_id, sys_id and image_id are likewise text. Numeric comparisons need
     * parsing first, and Integer.parseInt throws NumberFormatException on null or empty values.
     */
    private String detail_id;
    private String subsys_id;
    private String sys_id;
    private String image_id;
    /**
     * image_dispcode sits after pots_number in the sample but is declared here; declaration order
     * has no bearing on mapping by name.
     */
    private String image_dispcode;
    private String fac_type;
    private String brand_number;
    private String kit_flag;
    private String image_name;
    /**
     * The only int field: an unset or missing value reads 0, and sizes above 2147483647 cannot
     * fit. The sample value 265702 fits easily.
     */
    private int image_size;
    private String image_number;
    /**
     * main_number, sub_number, page_number and pots_number hold numeric-looking text such as 0, 4
     * and 11. Compare them as numbers only after parsing, since string order puts "11" before "4".
     */
    private String main_number;
    private String sub_number;
    private String series_number;
    private String page_number;
    private String pots_number;

    /**
     * The only camelCase field, and absent from the sample keys. A source using those snake_case
     * keys has nothing for it, so it stays null unless setPartItemName is called.
     */
    private String partItemName;

    public String getPartItemName() {
        return partItemName;
    }

    public void setPartItemName(String partItemName) {
        this.partItemName = partItemName;
    }

    /**
     * Getter names keep the underscores, so JavaBeans introspection yields properties like
     * fac_number, matching the field names.
     */
    public String getFac_number() {
        return fac_number;
    }

    public void setFac_number(String fac_number) {
        this.fac_number = fac_number;
    }

    public String getFac_name() {
        return fac_name;
    }

    public void setFac_name(String fac_name) {
        this.fac_name = fac_name;
    }

    public String getSubsys_name() {
        return subsys_name;
    }

    public void setSubsys_name(String subsys_name) {
        this.subsys_name = subsys_name;
    }

    public String getSys_name() {
        return sys_name;
    }

    public void setSys_name(String sys_name) {
        this.sys_name = sys_name;
    }

    public String getPart_number() {
        return part_number;
    }

    public void setPart_number(String part_number) {
        this.part_number = part_number;
    }

    public String getPart_name() {
        return part_name;
    }

    public void setPart_name(String part_name) {
        this.part_name = part_name;
    }

    public String getPartgroup_id() {
        return partgroup_id;
    }

    public void setPartgroup_id(String partgroup_id) {
        this.partgroup_id = partgroup_id;
    }

    public String getPartgroup_name() {
        return partgroup_name;
    }

    public void setPartgroup_name(String partgroup_name) {
        this.partgroup_name = partgroup_name;
    }

    public String getPart_remark_1() {
        return part_remark_1;
    }

    public void setPart_remark_1(String part_remark_1) {
        this.part_remark_1 = part_remark_1;
    }

    public String getDetail_id() {
        return detail_id;
    }

    public void setDetail_id(String detail_id) {
        this.detail_id = detail_id;
    }

    public String getSubsys_id() {
        return subsys_id;
    }

    public void setSubsys_id(String subsys_id) {
        this.subsys_id = subsys_id;
    }

    public String getSys_id() {
        return sys_id;
    }

    public void setSys_id(String sys_id) {
        this.sys_id = sys_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getPots_number() {
        return pots_number;
    }

    public void setPots_number(String pots_number) {
        this.pots_number = pots_number;
    }

    public String getImage_dispcode() {
        return image_dispcode;
    }

    public void setImage_dispcode(String image_dispcode) {
        this.image_dispcode = image_dispcode;
    }

    public String getFac_type() {
        return fac_type;
    }

    public void setFac_type(String fac_type) {
        this.fac_type = fac_type;
    }

    public String getBrand_number() {
        return brand_number;
    }

    public void setBrand_number(String brand_number) {
        this.brand_number = brand_number;
    }

    public String getKit_flag() {
        return kit_flag;
    }

    public void setKit_flag(String kit_flag) {
        this.kit_flag = kit_flag;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    /**
     * Returns 0 if setImage_size was never called, since an int field cannot be null.
     */
    public int getImage_size() {
        return image_size;
    }

    public void setImage_size(int image_size) {
        this.image_size = image_size;
    }

    public String getImage_number() {
        return image_number;
    }

    public void setImage_number(String image_number) {
        this.image_number = image_number;
    }

    public String getPage_number() {
        return page_number;
    }

    public void setPage_number(String page_number) {
        this.page_number = page_number;
    }

    public String getMain_number() {
        return main_number;
    }

    public void setMain_number(String main_number) {
        this.main_number = main_number;
    }

    public String getSub_number() {
        return sub_number;
    }

    public void setSub_number(String sub_number) {
        this.sub_number = sub_number;
    }

    /**
     * series_number is free text; the sample value F10 shows it is not purely numeric.
     */
    public String getSeries_number() {
        return series_number;
    }

    public void setSeries_number(String series_number) {
        this.series_number = series_number;
    }
}
