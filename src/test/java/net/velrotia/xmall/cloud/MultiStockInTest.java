/*
 * Drives the part-depot stock-in flow through Robolectric screens. It opens the depot from the
 * 汽修管理 tile, opens the stock-in form, and opens its part picker. There it ticks the parts with ids
 * 2 and 3 and confirms. It then fills each row's purchase price, taps the first row's add control
 * and submits. Finally it checks the server's in-memory store: both parts' amounts and a single
 * "in" stock record.
 */
package net.velrotia.xmall.cloud;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import net.velrotia.http.StandInServer;
import net.velrotia.xmall.R;
import net.velrotia.xmall.StartSupport;
import net.velrotia.xmall.ui.cloud.partdepot.PartInStorageCreateActivity;
import net.velrotia.xmall.ui.cloud.partdepot.PartUsedSelectByInStorageActivity;
import net.velrotia.xmall.vo.PartDepotVO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/**
 * J070: from 汽修管理's part depot, several parts picked from the depot are stocked in at once; each one's stock grows and
 * one stock-in record holds them all.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiStockInTest {

    /**
     * JUnit builds a new test instance, and so a new server rule, for each test method; the
     * assertions below read this server's store.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    @Test
    public void stocksInTwoParts() throws Exception {
        // 汽修管理 → part depot → stock in → add parts
        Activity depot = StartSupport.tapOpen(WorkshopTestSupport.fromMyTab("汽修管理"), R.id.view_peijianku);
        PartInStorageCreateActivity form = (PartInStorageCreateActivity) StartSupport.tapOpen(depot, R.id.partInStorageBtn);
        PartUsedSelectByInStorageActivity select = (PartUsedSelectByInStorageActivity) StartSupport.tapOpen(form, R.id.addLayout);
        ListView parts = (ListView) select.findViewById(R.id.partList);
        // Walks every adapter position, not just the visible children, so parts below the fold are
        // still ticked.
        for (int i = 0; i < parts.getAdapter().getCount(); i++) {
            Object item = parts.getAdapter().getItem(i);
            // Skips adapter items that are not part records before comparing ids.
            if (item instanceof PartDepotVO.PartDepot && (((PartDepotVO.PartDepot) item).getId() == 2L
                    || ((PartDepotVO.PartDepot) item).getId() == 3L)) {
                parts.performItemClick(null, i, i);
            }
        }
        // settle lets the picked parts reach the form before its rows are read.
        StartSupport.click(select.getWindow().getDecorView(), "确定");
        WorkshopTestSupport.settle();

        // Each row needs its purchase price; the first row (the battery, listed first) goes up to 2.
        android.view.ViewGroup rows = (android.view.ViewGroup) form.findViewById(R.id.partListLayout);
        // One row per ticked part, so 2 proves both ids 2 and 3 were matched.
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((android.widget.EditText) rows.getChildAt(i).findViewById(R.id.userdPriceText)).setText(i == 0 ? "400" : "150");
        }
        rows.getChildAt(0).findViewById(R.id.addLayout).performClick();
        StartSupport.click(form.getWindow().getDecorView(), "确认入库");
        // Waits for the submit round trip before the store is checked.
        WorkshopTestSupport.settle();

        assertEquals(5, Server.get().store().first("materials", "id", 2).get("amount").getAsInt());
        assertEquals(2, Server.get().store().first("materials", "id", 3).get("amount").getAsInt());
        // Exactly one "in" record shows the two parts were stocked in together, not one record
        // each.
        assertEquals(1, Server.get().store().where("stock_records", "direction", "in").size());
        // itemNum of 2 matches the two part rows on the form.
        assertEquals(2, Server.get().store().where("stock_records", "direction", "in").get(0).get("itemNum").getAsInt());
    }
}
