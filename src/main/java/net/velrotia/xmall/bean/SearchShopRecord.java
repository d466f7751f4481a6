package net.velrotia.xmall.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.velrotia.xmall.XmallApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * A shop-name search the user made, kept in the app's preferences. getList gives the records in
 * the order they were made (oldest first); searching a name again moves it to the end.
 */
public class SearchShopRecord {
    private static final String PREFS = "search_shop_record";
    private static final String KEY = "records";

    private String name;

    public SearchShopRecord() {
    }

    public SearchShopRecord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private static SharedPreferences prefs() {
        return XmallApplication.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static List<SearchShopRecord> getList() {
        String json = prefs().getString(KEY, null);
        if (json == null) {
            return new ArrayList<>();
        }
        List<SearchShopRecord> list = new Gson().fromJson(json, new TypeToken<List<SearchShopRecord>>() {
        }.getType());
        return list == null ? new ArrayList<SearchShopRecord>() : list;
    }

    public static void add(String name) {
        List<SearchShopRecord> list = getList();
        for (int i = list.size() - 1; i >= 0; i--) {
            String n = list.get(i).getName();
            if (n != null && n.equals(name)) {
                list.remove(i);
            }
        }
        list.add(new SearchShopRecord(name));
        prefs().edit().putString(KEY, new Gson().toJson(list)).apply();
    }

    public static void deleteAll() {
        prefs().edit().remove(KEY).apply();
    }
}
