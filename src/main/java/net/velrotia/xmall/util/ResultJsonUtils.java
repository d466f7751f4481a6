/*
 * Parses a server JSON reply into a success flag and message, kept in the status map, plus either
 * one data object or one page of a list with its hasNext flag. Each constructor parses the whole
 * reply at once, and the getters only return what it stored.
 */
package net.velrotia.xmall.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * json格式为{"msg":"OK","data":{"list":[...]}}
 * 封装成含List<T>的对象
 */
public class ResultJsonUtils<T> implements Serializable {

    private static Gson gson = new Gson();
    private static JsonParser parser = new JsonParser();
    private List<T> list;
    private Map<String, Object> status = new HashMap<>();
    private boolean hasNext;
    private T t;


    public ResultJsonUtils(String json, Class<T> classOfT) {
        JsonObject jsonObject = parser.parse(json).getAsJsonObject();
        // The reply must carry success and msg; Gson's get returns null for a missing key, and the
        // getAs call on it then throws.
        status.put("success", jsonObject.get("success").getAsBoolean());
        status.put("msg", jsonObject.get("msg").getAsString());
        //这个地方根据上层的对象成员变量定义
        t = gson.fromJson(jsonObject.get("data"), classOfT);
    }

    /**
     * typeOfT must describe the list type, e.g. new TypeToken<List<Item>>(){}.getType(), and
     * filedname names the array inside data, e.g. "items" for
     * {"data":{"hasNext":true,"items":[...]}}.
     */
    public ResultJsonUtils(String json, Type typeOfT, String filedname) {
        JsonObject jsonObject = parser.parse(json).getAsJsonObject();
        status.put("success", jsonObject.get("success").getAsBoolean());
        status.put("msg", jsonObject.get("msg").getAsString());
        JsonObject dataObject = jsonObject.getAsJsonObject("data");
        hasNext = dataObject.get("hasNext").getAsBoolean();
        //这个地方根据上层的对象成员变量定义
        list = gson.fromJson(dataObject.getAsJsonArray(filedname), typeOfT);
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public Map<String, Object> getStatus() {
        return status;
    }

    public void setStatus(Map status) {
        this.status = status;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public boolean getHasNext() {
        return hasNext;
    }


}
