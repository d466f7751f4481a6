/*
 * Pairs each role's server key with its display name and converts in both directions by scanning
 * `values()` in declaration order. Both lookups return "未知" when nothing matches, including for a
 * null argument, since `equals(null)` is false.
 */
package net.velrotia.xmall.ui.cloud.employee;

//老板（boss）
//高级技师（seniorMaintainer）
//中级技师（middleMaintainer）
//技师助理（maintainerAssistant）
//采购（purchaser）
//财务（financer）
//库管员（warehouser）

enum UserType{
    BOSS("boss","老板"),
    SENIOR_MT("seniorMaintainer","高级技师"),
    MIDDLE_MT("middleMaintainer","中级技师"),
    MT_ASSISANT("maintainerAssistant","技师助理"),
    PURCHASER("purchaser","采购"),
    FINANCER("financer","财务"),
    WAREHOUSER("warehouser","库管员");
    String key;
    String name;

    /**
     * Example: "financer" yields 财务, and an unknown key yields "未知".
     */
    public static String getNameByKey(String key){
        for (int i = 0; i < values().length; i++) {
            if (values()[i].key.equals(key)){
                return values()[i].name;
            }
        }
        return "未知";
    }

    /**
     * The reverse of `getNameByKey`. `SelectPostActivity` uses it to turn a radio button's label
     * into the key it returns.
     */
    public static String getKeyByName(String name){
        for (int i = 0; i < values().length; i++) {
            if (values()[i].name.equals(name)){
                return values()[i].key;
            }
        }
        return "未知";
    }

    UserType(String key,String name){
        this.key=key;
        this.name=name;
    }

}
