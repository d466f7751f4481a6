package net.velrotia.chaim.constant;

/**
 * Addresses of the parts-catalogue (EPC) open api, the Shenzhen speech/chat services and the IM user
 * status, as the chat and inquiry screens call them. Like every host the code names, these are
 * placeholders: the xmall.server setting (net.velrotia.http.ServerSetting) sends the requests to the
 * server of one's choosing.
 */
public class ApiConstants {
    private static final String OPENAPI = "https://openapi.garage-service.example";
    private static final String SHENZHEN = "https://sz.garage-service.example";

    /** Base URL of the part images (answer Content, stored as pref "imageUrl", ends with "/"). */
    public static final String URL_IMAGE_BASE = OPENAPI + "/api/epc/image/base";
    /** Part-drawing images of a manufacturer (manufacturerId, version). */
    public static final String URL_HUATU_PEIJIAN_IMAGE = OPENAPI + "/api/epc/image/list";
    /** One drawing's details; %1$s is the manufacturer number. */
    public static final String URL_HUATU_PEIJIAN_IMAGE_DETAIL = OPENAPI + "/api/epc/image/%1$s/detail";
    /** All parts of a vehicle series (FacNumber, SeriesNumber, ...). */
    public static final String URL_HUATU_PEIJIAN_ALL = OPENAPI + "/api/epc/parts/all";
    /** Parts around a part group (FacNumber, PartGroupId, Level). */
    public static final String URL_HUATU_PEIJIAN_AROUND = OPENAPI + "/api/epc/parts/around";
    /** Deletes a VIN from the search history (id, vinCode). */
    public static final String URL_HUATU_VIN_DELETE = OPENAPI + "/api/epc/vin/delete";
    /** Speech text to part names; "?content=" is appended. */
    public static final String URL_SPEECH_analysis = SHENZHEN + "/api/speech/analysis";
    public static final String URL_SPEECH_analysis_V2 = SHENZHEN + "/api/speech/analysis/v2";
    /** The chat's common phrases of an IM user (TIM_Id). */
    public static final String URL_GET_CHANGYONGYU = SHENZHEN + "/api/chat/phrases";
    /** Online status of IM users (userList). */
    public static final String URL_USERS_STATUS = "https://www.mall.example/api/im/users/status.jhtml";
}
