/*
 * Shows a notice screen for a feature the shop cannot use yet, titled according to the "type"
 * extra and carrying a fixed HTML message.
 */
package net.velrotia.xmall.ui.owner;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;

public class NoShopActivity extends BaseActivity{

    private ImageButton backBtn;
    private TextView titleText;
    private TextView showDescText;
    /**
     * Rendered through Html.fromHtml, so the font tags colour two phrases and the br tag breaks
     * the line.
     */
    private String showDesc="您还没有通过 <font color='#DB2D0B' >优驰</font> 为车主提供服务！<br>请尽快通过 <font color='#DB2D0B' >汽修管理系统</font> 丰富维修厂信息，或联系驻点销售。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_shop);
        backBtn= (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoShopActivity.this.finish();
            }
        });
        String type=getIntent().getStringExtra("type");
         titleText= (TextView) findViewById(R.id.titleText);
         showDescText= (TextView) findViewById(R.id.showDescText);
        // Only "photo", "order", "owner" and "rob" pick a title; any other value leaves the title
        // from the layout.
        if(type.equals("photo")){
            titleText.setText(R.string.title_activity_photo);

        }else if(type.equals("order")){
            titleText.setText(R.string.title_activity_owner_order);

        }else if(type.equals("owner")){
            titleText.setText(R.string.title_activity_my_owners);

        }else if(type.equals("rob")){
            titleText.setText(R.string.title_activity_owner_rob_order);

        }
        showDescText.setText(Html.fromHtml(showDesc));
    }
}
