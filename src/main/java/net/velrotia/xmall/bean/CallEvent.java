/*
 * Describes one phone call: who makes it, taken from the logged-in user's saved preferences, and
 * who receives it, given by the caller of a factory. Each static factory fixes the callee kind and
 * fills defaults such as company id 0. It then goes through the six-argument constructor, which
 * stores the callee fields and runs initialize to load the caller fields. The no-argument
 * constructor skips initialize, so every field stays at its default. toString lists every field.
 */
package net.velrotia.xmall.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.util.PreferenceUtil;

public class CallEvent {

    /**
     * Callee kinds, stored in pickType. initialize also always writes PICK_MEMBER into callType.
     */
    public static final String PICK_ADMIN = "Admin";
    public static final String PICK_SUPPLIER = "Supplier";
    public static final String PICK_OWNER = "Owner";
    public static final String PICK_MEMBER = "Member";
    public static final String PICK_MECHANIC = "Mechanic";

    /**
     * Source-retention annotation with no members, so nothing of it remains in the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PickType {
    }

    //call info
    long callUserId;
    String callUserName;
    String callType;
    long callCompanyId;
    String callCompanyName;
    //pick info
    String phone;
    /**
     * Boxed, so it can hold null; createSupplierEvent and createOwnerEvent pass their Integer
     * through unchanged.
     */
    Integer phoneUserId;
    String phoneUserName;
    long phoneCompanyId;
    String phoneCompanyName;
    String pickType;

    public CallEvent() {
    }

    public CallEvent(Integer pickUserId, String phone, String pickUserName, long pickCompanyId, String pickCompanyName, String pickType) {
        this.phoneUserId = pickUserId;
        this.phone = phone;
        this.phoneUserName = pickUserName;
        this.phoneCompanyId = pickCompanyId;
        this.phoneCompanyName = pickCompanyName;
        this.pickType = pickType;
        // The callee fields are set first; initialize then fills only the caller fields, so
        // neither step overwrites the other.
        initialize();
    }

    /**
     * Reads caller data through PreferenceUtil with XmallApplication.instance as the context. It
     * takes the user id, realName and garageName (null when unset), and garageId (0 when unset).
     */
    private void initialize() {
        // Every event built through the constructor records the caller as a member, whatever the
        // callee kind.
        this.callType = PICK_MEMBER;
        this.callUserId = PreferenceUtil.getInstance(XmallApplication.instance).getUserId();
        this.callUserName = PreferenceUtil.getInstance(XmallApplication.instance).get().getString("realName", null);
        this.callCompanyId =PreferenceUtil.getInstance(XmallApplication.instance).get().getLong("garageId", 0);
        this.callCompanyName = PreferenceUtil.getInstance(XmallApplication.instance).get().getString("garageName", null);

    }

    /**
     * 获取拨打电子商务的CallEvent
     *
     * @param phone
     * @return
     */
    public static CallEvent createAdmin400Event(String phone) {
        // Hotline call: the callee user id and company id are both 0, and both display names are
        // fixed text.
        return new CallEvent(0, phone, "示例热线", 0, "示例企业", PICK_ADMIN);
    }

    /**
     * 获取拨打客服的CallEvent
     *
     * @param phoneUserId
     * @param phone
     * @param phoneContactName
     * @return
     */
    public static CallEvent createAdminEvent(int phoneUserId, String phone, String phoneContactName) {
        // Same company defaults as the hotline event, but with a real callee id and contact name.
        return new CallEvent(phoneUserId, phone, phoneContactName, 0, "示例企业", PICK_ADMIN);
    }

    /**
     * 获取拨打供应商的CallEvent
     *
     * @param supplierId
     * @param phone
     * @param phoneContractName
     * @param supplierCompanyId
     * @param supplierName
     * @return
     */
    public static CallEvent createSupplierEvent(Integer supplierId, String phone, String phoneContractName, long supplierCompanyId, String supplierName) {
        return new CallEvent(supplierId, phone, phoneContractName, supplierCompanyId, supplierName, PICK_SUPPLIER);
    }

    /**
     * 获取拨打车主的CallEvent
     *
     * @param ownerId
     * @param phone
     * @param ownerName
     * @return
     */
    public static CallEvent createOwnerEvent(Integer ownerId, String phone, String ownerName) {
        // Owners have no company, so the company id is 0 and the company name is null.
        return new CallEvent(ownerId, phone, ownerName, 0, null, PICK_OWNER);
    }

    /**
     * 获取拨打店员的CallEvent
     *
     * @param phoneUserId
     * @param phone
     * @param phoneContractName
     * @param phoneCompanyId
     * @param phoneCompanyName
     * @return
     */
    public static CallEvent createGarageEvent(int phoneUserId, String phone, String phoneContractName, long phoneCompanyId, String phoneCompanyName) {
        // Garage staff use PICK_MEMBER, the same kind that initialize sets for the caller.
        return new CallEvent(phoneUserId, phone, phoneContractName, phoneCompanyId, phoneCompanyName, PICK_MEMBER);
    }

    @Override
    public String toString() {
        return "CallEvent{" +
                "callUserId=" + callUserId +
                ", callUserName='" + callUserName + '\'' +
                ", callType='" + callType + '\'' +
                ", callCompanyId=" + callCompanyId +
                ", callCompanyName='" + callCompanyName + '\'' +
                ", phone='" + phone + '\'' +
                ", phoneUserId=" + phoneUserId +
                ", phoneUserName='" + phoneUserName + '\'' +
                ", phoneCompanyId=" + phoneCompanyId +
                ", phoneCompanyName='" + phoneCompanyName + '\'' +
                ", pickType='" + pickType + '\'' +
                '}';
    }
}
