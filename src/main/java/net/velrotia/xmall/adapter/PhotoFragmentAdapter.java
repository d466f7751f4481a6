/*
 * Serves fragment pages from a map, taking page order from the map's iteration order and page
 * titles from its keys. The page count is the map size. Pages and titles stay matched only if the
 * map iterates in the same order on every call.
 */
package net.velrotia.xmall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Iterator;
import java.util.Map;

public class PhotoFragmentAdapter extends FragmentPagerAdapter {

    private Map<String, Fragment> fragmentMap;

    public PhotoFragmentAdapter(FragmentManager fm, Map<String, Fragment> fragmentMap) {
        super(fm);
        this.fragmentMap = fragmentMap;
    }

    @Override
    public Fragment getItem(int position) {
        Map.Entry<String, Fragment> entry = getByPosition(position);
        return entry != null ? entry.getValue() : null;
    }

    @Override
    public int getCount() {
        return fragmentMap.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Map.Entry<String, Fragment> entry = getByPosition(position);
        return entry != null ? entry.getKey() : "错误";
    }

    /**
     * 通过position位置来取出值
     *
     * @param position 位置
     * @return 该位置的条目，没有则为 null
     */
    private Map.Entry<String, Fragment> getByPosition(int position) {
        // Walks the entries from the start and returns the one at the given index; with keys A, B
        // and C, position 2 returns C after skipping two. An out-of-range position returns null,
        // which gives a null page or the fallback title.
        int current = 0;
        Iterator<Map.Entry<String, Fragment>> iterator = fragmentMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Fragment> next = iterator.next();
            if (position == current) {
                return next;
            }
            current++;
        }
        return null;
    }
}
