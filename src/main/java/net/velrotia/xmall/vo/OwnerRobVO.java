/*
 * Holds one page of service demands as a BaseVO: data wraps an OwnerRobData with a list of Demand
 * entries and a nextPage flag. Each Demand is a plain holder. Its projectCode is a GrabProject
 * object rather than text, so setting it needs a GrabProject instance, not a String.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

import net.velrotia.xmall.bean.GrabProject;

public class OwnerRobVO extends BaseVO {
    private OwnerRobData data;

    public OwnerRobData getData() {
        return data;
    }

    public void setData(OwnerRobData data) {
        this.data = data;
    }

    public static class Demand implements Serializable {
        /**
         * An int, so a demand id that was never set reads as 0.
         */
        private int demandId;
        private GrabProject projectCode;
        private String projectName;
        private String serviceMode;
        private String vehicleName;
        /**
         * Stored as an int, not a date type. No unit or format is applied here, and an absent
         * value reads as 0.
         */
        private int endDate;

        public int getDemandId() {
            return demandId;
        }

        public void setDemandId(int demandId) {
            this.demandId = demandId;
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

        public String getServiceMode() {
            return serviceMode;
        }

        public void setServiceMode(String serviceMode) {
            this.serviceMode = serviceMode;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public void setVehicleName(String vehicleName) {
            this.vehicleName = vehicleName;
        }

        public int getEndDate() {
            return endDate;
        }

        public void setEndDate(int endDate) {
            this.endDate = endDate;
        }
    }

    public static class OwnerRobData implements Serializable {
        /**
         * Null when never set, so callers should check it before iterating.
         */
        private List<Demand> demandList;
        /**
         * A primitive boolean, so an answer without this flag reads as false.
         */
        private boolean nextPage;

        public List<Demand> getDemandList() {
            return demandList;
        }

        public void setDemandList(List<Demand> demandList) {
            this.demandList = demandList;
        }

        public boolean isNextPage() {
            return nextPage;
        }

        public void setNextPage(boolean nextPage) {
            this.nextPage = nextPage;
        }
    }
}
