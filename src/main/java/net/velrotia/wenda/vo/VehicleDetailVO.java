/*
 * Carries a vehicle page: data holds the vehicle, the vehicles listed as related, one page of
 * questions and hasNext. The questions use the same QuestionListVO.Question class as
 * TopicDetailVO.
 */
package net.velrotia.wenda.vo;

import java.util.List;

/** A vehicle (make or model) with a page of its questions. */
public class VehicleDetailVO extends BaseVO {
    private TopicDetail data;

    public TopicDetail getData() {
        return data;
    }

    public static class TopicDetail {
        private Vehicle vehicle;
        private List<RelatedVehicle> relatedVehicles;
        private List<QuestionListVO.Question> questions;
        /**
         * hasNext is false unless set, so a page without it reads as the last one.
         */
        private boolean hasNext;

        public Vehicle getVehicle() {
            return vehicle;
        }

        public List<RelatedVehicle> getRelatedVehicles() {
            return relatedVehicles;
        }

        public List<QuestionListVO.Question> getQuestions() {
            return questions;
        }

        public boolean isHasNext() {
            return hasNext;
        }
    }

    /** vehicleFocus: 1 when the viewer follows the vehicle. */
    public static class Vehicle {
        /**
         * The vehicle id is a String here, unlike the int ids in VehicleVO and VehicleModelVO, so
         * a caller passing ids between them has to convert the type.
         */
        private String vehicleId;
        private String vehicleName;
        private String vehicleSearchName;
        private int vehicleFocus;
        private String logo;

        public String getVehicleId() {
            return vehicleId;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public String getVehicleSearchName() {
            return vehicleSearchName;
        }

        public int getVehicleFocus() {
            return vehicleFocus;
        }

        public String getLogo() {
            return logo;
        }
    }

    /**
     * A related vehicle carries only its id and name, with no logo or focus state.
     */
    public static class RelatedVehicle {
        private String vehicleId;
        private String vehicleName;

        public String getVehicleId() {
            return vehicleId;
        }

        public String getVehicleName() {
            return vehicleName;
        }
    }
}
