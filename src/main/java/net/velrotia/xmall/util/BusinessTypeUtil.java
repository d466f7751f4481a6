package net.velrotia.xmall.util;

import net.velrotia.chaim.util.BusinessType;
import net.velrotia.xmall.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up business notice senders: IM sender id to BusinessType, and each type's avatar.
 */
public class BusinessTypeUtil {

    /** Sender IM id (the type's name) to its BusinessType; other senders are people. */
    public static final Map<String, BusinessType> businessTypeMap = new HashMap<>();
    /** Avatar drawable for each business sender. */
    public static final Map<BusinessType, Integer> businessAvatar = new HashMap<>();

    static {
        for (BusinessType type : BusinessType.values()) {
            businessTypeMap.put(type.name(), type);
            businessAvatar.put(type, R.drawable.business_avatar);
        }
    }
}
