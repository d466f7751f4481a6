package net.velrotia.wenda.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The paging rule of the lists that load more at the bottom: reaching the bottom asks for the next
 * page once; a second ask waits until the page has come (onBottomComplete); with no further page
 * nothing is asked any more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DropDownListViewTest {

    @Test
    public void bottomAsksOncePerPageAndStopsAtTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DropDownListView list = new DropDownListView(activity);
        final int[] asked = {0};
        list.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                asked[0]++;
            }
        });
        List<String> rows = new ArrayList<String>();
        rows.add("第一条");
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));

        list.onBottom();
        list.onBottom();
        assertEquals(1, asked[0]);

        list.setHasMore(true);
        list.onBottomComplete();
        list.onBottom();
        assertEquals(2, asked[0]);

        list.setHasMore(false);
        list.onBottomComplete();
        list.onBottom();
        assertEquals(2, asked[0]);
    }
}
