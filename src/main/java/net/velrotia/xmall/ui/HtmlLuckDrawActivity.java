package net.velrotia.xmall.ui;

import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.LuckDrawDoneEvent;

/**
 * The post-order lottery page (extras "url", "isShare", "orderId" as an int). The draw itself
 * happens in the page; when the user leaves it, a LuckDrawDoneEvent with the order id is posted so the
 * order list stops offering the draw for that order (an id of 0 changes nothing).
 */
public class HtmlLuckDrawActivity extends HtmlActivity {

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            BusProvider.getBus().post(new LuckDrawDoneEvent(getIntent().getIntExtra("orderId", 0)));
        }
        super.onDestroy();
    }
}
