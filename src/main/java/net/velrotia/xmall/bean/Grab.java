/*
 * Serializable record of a service demand and its grab order: ids, owner contact, project, status,
 * timing and a list of attached files. Each NeedFile pairs a FileType with a URL. isSound and
 * isImage report whether any attachment has the media or image type. getSoundFiles and
 * getImageFiles collect those attachments, keeping list order.
 */
package net.velrotia.xmall.bean;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class Grab implements Serializable {

    /**
     * One attachment; its type decides which of the media or image helpers picks it up.
     */
    public static class NeedFile implements Serializable {
        private FileType type;
        private String url;

        public FileType getType() {
            return this.type;
        }

        public void setType(FileType type) {
            this.type = type;
        }

        public String getUrl() {
            return this.url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Attachment kinds, each with a display label fixed per constant.
     */
    public enum FileType {
        image("图片"), media("media");
        private String text;

        FileType(String str) {
            this.text = str;
        }

        public String getText() {
            return this.text;
        }
    }

    private Integer orderId;

    private String orderStatus;

    private Long demandId;
    private String ownerPhone;
    private Long vehicleId;

    private String projectName;

    private String serviceShopNum;

    private String desInfo;

    private String posAddr;

    private String serviceMode;

    private String serviceTime;

    private String vehicleName;

    /**
     * Typed as GrabProject here and as GrabStatus for status, so stored values are limited to
     * those enum constants or null.
     */
    private GrabProject projectCode;

    private GrabStatus status;

    private int endDate;

    /**
     * May be null; the helpers below treat a null list the same as an empty one.
     */
    private List<NeedFile> filePath;

    public String getOrderStatus() {
        return this.orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getOrderId() {
        return this.orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setProjectCode(GrabProject projectCode) {
        this.projectCode = projectCode;
    }

    public void setServiceMode(String serviceMode) {
        this.serviceMode = serviceMode;
    }

    public void setVehicleId(Long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setStatus(GrabStatus status) {
        this.status = status;
    }

    public void setDemandId(Long demandId) {
        this.demandId = demandId;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public GrabProject getProjectCode() {
        return this.projectCode;
    }

    public String getServiceMode() {
        return this.serviceMode;
    }

    public Long getVehicleId() {
        return this.vehicleId;
    }

    public GrabStatus getStatus() {
        return this.status;
    }

    public Long getDemandId() {
        return this.demandId;
    }

    public String getServiceTime() {
        return this.serviceTime;
    }

    public String getVehicleName() {
        return this.vehicleName;
    }

    public int getEndDate() {
        return this.endDate;
    }

    public String getProjectName() {
        return this.projectName;
    }

    public List<NeedFile> getFilePath() {
        return this.filePath;
    }

    public void setFilePath(List<NeedFile> filePath) {
        this.filePath = filePath;
    }

    public String getOwnerPhone() {
        return this.ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getPosAddr() {
        return this.posAddr;
    }

    public void setPosAddr(String posAddr) {
        this.posAddr = posAddr;
    }

    public String getServiceShopNum() {
        return this.serviceShopNum;
    }

    public void setServiceShopNum(String serviceShopNum) {
        this.serviceShopNum = serviceShopNum;
    }

    public String getDesInfo() {
        return this.desInfo;
    }

    public void setDesInfo(String desInfo) {
        this.desInfo = desInfo;
    }

    /**
     * Returns true as soon as one attachment has type media; a null or empty filePath gives false.
     * Each entry's type must be non-null, since equals is called on it.
     */
    public boolean isSound() {
        if (this.getFilePath() != null && this.getFilePath().size() > 0) {
            for (Grab.NeedFile needFile : this.filePath) {
                if (needFile.type.equals(Grab.FileType.media)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Same scan as isSound, but for image attachments.
     */
    public boolean isImage() {
        if (this.getFilePath() != null && this.getFilePath().size() > 0) {
            for (Grab.NeedFile needFile : this.filePath) {
                if (needFile.type.equals(Grab.FileType.image)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Returns null when filePath is null or empty, but an empty list when there are files and none
     * is media. Example: [image, media] gives a one-element list holding the media entry.
     */
    public List<Grab.NeedFile> getSoundFiles() {
        List<NeedFile> fileList = null;
        if (this.getFilePath() != null && this.getFilePath().size() > 0) {
            fileList = new LinkedList<>();
            for (NeedFile needFile : this.getFilePath()) {
                if (needFile.getType().equals(Grab.FileType.media)) {
                    fileList.add(needFile);
                }
            }
        }
        return fileList;
    }

    /**
     * Mirror of getSoundFiles for image entries, with the same null-versus-empty rule. Each call
     * builds a fresh LinkedList, so changing it does not alter filePath.
     */
    public List<Grab.NeedFile> getImageFiles() {
        List<NeedFile> fileList = null;
        if (this.getFilePath() != null && this.getFilePath().size() > 0) {
            fileList = new LinkedList<>();
            for (NeedFile needFile : this.getFilePath()) {
                if (needFile.getType().equals(Grab.FileType.image)) {
                    fileList.add(needFile);
                }
            }
        }
        return fileList;
    }
}
