/*
 * Process-wide holder for the two category lists most recently split by the service items screen,
 * system and user-defined, stored by reference as given and handed back by reference.
 */
package net.velrotia.xmall.ui.cloud.serveritems;

import java.util.ArrayList;

import net.velrotia.xmall.vo.ServiceItemVO;

public final class ServiceItemHandler {
    private ArrayList<ServiceItemVO.DataBean> sysItemList;
    private ArrayList<ServiceItemVO.DataBean> userItemList;

    /**
     * Created lazily on the first call; synchronized so two threads cannot each create an
     * instance. Both lists stay null until a setter runs.
     */
    public static synchronized ServiceItemHandler getInstance(){
        if(instance == null){
            instance = new ServiceItemHandler();
        }
        return instance;
    }


    private ServiceItemHandler(){

    }

    public ArrayList<ServiceItemVO.DataBean> getSysItemList() {
        return sysItemList;
    }

    public void setSysItemList(ArrayList<ServiceItemVO.DataBean> sysItemList) {
        this.sysItemList = sysItemList;
    }

    public ArrayList<ServiceItemVO.DataBean> getUserItemList() {
        return userItemList;
    }

    public void setUserItemList(ArrayList<ServiceItemVO.DataBean> userItemList) {
        this.userItemList = userItemList;
    }

    private static ServiceItemHandler instance;
}
