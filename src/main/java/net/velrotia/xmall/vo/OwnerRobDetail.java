/*
 * Adds a detail payload to BaseVO and sorts its attached files by their type string. All four
 * helpers on the outer class read data.filePath. isSound and isImage report whether any entry has
 * type "media" or "image", while getSoundFiles and getImageFiles collect those entries into a new
 * list in their original order. data must be set before calling any helper, and every file in the
 * list needs a non-null type, because both are dereferenced.
 */
package net.velrotia.xmall.vo;

import java.util.LinkedList;
import java.util.List;

import net.velrotia.xmall.bean.GrabProject;

public class OwnerRobDetail extends BaseVO {
    private OwnerRobDetailData data;

    public OwnerRobDetailData getData() {
        return data;
    }

    public void setData(OwnerRobDetailData data) {
        this.data = data;
    }

    /**
     * Stops at the first match: for types [image, media, image] it returns true on the second
     * entry. Matching uses case-sensitive equals, so "Media" does not count. A null or empty list
     * gives false.
     */
    public boolean isSound() {
        if (data.getFilePath() != null && data.getFilePath().size() > 0) {
            for (NeedFile file : data.filePath) {
                if (file.type.equals("media"))
                    return true;
            }
        }

        return false;
    }

    /**
     * Same scan as isSound but with "image"; for [media, media] it returns false.
     */
    public boolean isImage() {
        if (data.getFilePath() != null && data.getFilePath().size() > 0) {
            for (NeedFile file : data.filePath) {
                if (file.type.equals("image"))
                    return true;
            }
        }

        return false;
    }

    /**
     * Returns null, not an empty list, when filePath is null or empty, but returns an empty
     * LinkedList when files exist and none is "media", so callers must handle both. For [image,
     * media, image] the result holds only the second entry.
     */
    public List<NeedFile> getSoundFiles() {
        List<NeedFile> files = null;
        if (data.getFilePath() != null && data.getFilePath().size() > 0) {
            files = new LinkedList<>();
            for (NeedFile file : data.filePath) {
                if (file.type.equals("media"))
                    files.add(file);
            }
        }

        return files;
    }

    /**
     * Mirrors getSoundFiles for "image": [image, media, image] gives a two-element list holding
     * the first and third entries, in that order.
     */
    public List<NeedFile> getImageFiles() {
        List<NeedFile> files = null;
        if (data.getFilePath() != null && data.getFilePath().size() > 0) {
            files = new LinkedList<>();
            for (NeedFile file : data.filePath) {
                if (file.type.equals("image"))
                    files.add(file);
            }
        }

        return files;
    }


    /**
     * Plain holder for one record. The primitives demandId and endDate default to 0 when unset;
     * the other fields default to null.
     */
    public static class OwnerRobDetailData {
        private String status;
        private int demandId;
        private String serviceMode;
        private GrabProject projectCode;
        private String projectName;
        private String posAddr;
        private String vehicleId;
        private String vehicleName;
        private String serviceTime;
        private String desInfo;
        /**
         * Source list for all four outer helpers; each entry's type string decides which helper
         * reports it.
         */
        private List<NeedFile> filePath;
        private String ownerPhone;
        /**
         * Stored as a plain int with no date conversion; callers interpret it.
         */
        private int endDate;
        private String serviceShopNum;

        public int getDemandId() {
            return demandId;
        }

        public void setDemandId(int demandId) {
            this.demandId = demandId;
        }

        public String getPosAddr() {
            return posAddr;
        }

        public void setPosAddr(String posAddr) {
            this.posAddr = posAddr;
        }

        public String getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public void setVehicleName(String vehicleName) {
            this.vehicleName = vehicleName;
        }

        public String getServiceMode() {
            return serviceMode;
        }

        public void setServiceMode(String serviceMode) {
            this.serviceMode = serviceMode;
        }

        public GrabProject getProjectCode() {
            return projectCode;
        }

        public void setProjectCode(GrabProject projectCode) {
            this.projectCode = projectCode;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public String getDesInfo() {
            return desInfo;
        }

        public void setDesInfo(String desInfo) {
            this.desInfo = desInfo;
        }

        public List<NeedFile> getFilePath() {
            return filePath;
        }

        public void setFilePath(List<NeedFile> filePath) {
            this.filePath = filePath;
        }

        public String getOwnerPhone() {
            return ownerPhone;
        }

        public void setOwnerPhone(String ownerPhone) {
            this.ownerPhone = ownerPhone;
        }

        public int getEndDate() {
            return endDate;
        }

        public void setEndDate(int endDate) {
            this.endDate = endDate;
        }

        public String getServiceShopNum() {
            return serviceShopNum;
        }

        public void setServiceShopNum(String serviceShopNum) {
            this.serviceShopNum = serviceShopNum;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * A file entry. The outer helpers compare type against "media" and "image", and url is stored
     * without checks.
     */
    public static class NeedFile {
        private String type;
        private String url;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
