package net.velrotia.xmall.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.InquiryDetailQuotationVO;

/**
 * Lets the garage pick a delivery speed (logistics level) for a quotation order; the tapped row's
 * position goes to the listener.
 */
public class LogisticsLevelDialog extends Dialog {

    public interface OnLevelSelectListener {
        void select(int position);
    }

    public LogisticsLevelDialog(Context context, List<InquiryDetailQuotationVO.LogisticsLevelListBean> levels, final OnLevelSelectListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_logistics_level);
        List<String> names = new ArrayList<>();
        for (InquiryDetailQuotationVO.LogisticsLevelListBean level : levels) {
            names.add(level.getName() + "  " + level.getText());
        }
        ListView lvLevel = (ListView) findViewById(R.id.lv_level);
        lvLevel.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        lvLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.select(position);
                }
            }
        });
    }
}
