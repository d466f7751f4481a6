/*
 * Callback that receives a CloudOrderDetailVO once the customer and vehicle data is finished.
 */
package net.velrotia.xmall.ui.cloud.serviceorder;

import net.velrotia.xmall.vo.CloudOrderDetailVO;

public interface ICloudCustomerAndVehicleFragmentInterface {

    void onCloudCustomerAndVehicleFragmentDataFinish(CloudOrderDetailVO cloudOrderDetailVO);

}
