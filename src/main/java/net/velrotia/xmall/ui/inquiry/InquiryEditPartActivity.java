/*
 * Lets the user tick which parts of an inquiry to keep, then hands the result back over the event
 * bus. onCreate binds views and builds a grid adapter over the item list taken from the launching
 * intent. Tapping an item flips its flag and re-derives the select-all box, and tapping the
 * select-all box sets every item to the box's new state. The title button posts an
 * InquiryEditPartFinishEvent built from the edited object and closes the screen. The adapter, the
 * listeners and the event all work on that one item list.
 */
package net.velrotia.xmall.ui.inquiry;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquiryEditPartAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryEditPartFinishEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.view.NoScrollGridView;
import net.velrotia.xmall.vo.InquiryEditPartVO;

public class InquiryEditPartActivity extends BaseActivity {
    InquiryEditPartAdapter inquiryEditPartAdapter;
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.titleTextView)
    TextView titleTextView;
    @Bind(R.id.tv_title_btn)
    TextView tvTitleBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.filtrateText)
    TextView filtrateText;
    @Bind(R.id.rb_part_check)
    CheckBox rbPartCheck;
    @Bind(R.id.titleLayout)
    RelativeLayout titleLayout;
    @Bind(R.id.gradlist)
    NoScrollGridView gradlist;
    @Bind(R.id.divideView)
    View divideView;
    private InquiryEditPartVO inquiryEditPartVO;

    /**
     * Called by the adapter with the tapped item's position. The flag lives on the item, so the
     * adapter is refreshed to redraw it.
     */
    InquiryEditPartAdapter.InquiryClickListener inquiryClickListener = new InquiryEditPartAdapter.InquiryClickListener() {
        @Override
        public void myOnClick(int position, View v) {

            inquiryEditPartVO.getItems().get(position).setCheck(!inquiryEditPartVO.getItems().get(position).isCheck());
            inquiryEditPartAdapter.notifyDataSetChanged();

            // For example, with three items and one still unticked, the loop ends with false and
            // the select-all box is cleared.
            boolean isAllChecked = true;
            for (int i=0;i<inquiryEditPartVO.getItems().size();i++){
                if (!inquiryEditPartVO.getItems().get(i).isCheck()) {
                    isAllChecked = false;
                }
            }
            // setChecked does not fire the click listener set below, so this does not re-apply
            // select-all to the items.
            rbPartCheck.setChecked(isAllChecked);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_edit_part);
        ButterKnife.bind(this);
        initBackBtn();
        initViews();
    }

    private void initViews() {

        // The starter must supply this extra, because without it getItems throws a
        // NullPointerException.
        inquiryEditPartVO = (InquiryEditPartVO) getIntent().getSerializableExtra("inquiryEditPartVO");

        inquiryEditPartAdapter = new InquiryEditPartAdapter(InquiryEditPartActivity.this, inquiryEditPartVO.getItems(), inquiryClickListener);
        gradlist.setAdapter(inquiryEditPartAdapter);

        rbPartCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles before its click listener runs, so isChecked already gives
                // the new state.
                if (rbPartCheck.isChecked()) {

                    for (int i=0;i<inquiryEditPartVO.getItems().size();i++){
                        inquiryEditPartVO.getItems().get(i).setCheck(true);
                    }
                } else {
                    for (int i=0;i<inquiryEditPartVO.getItems().size();i++){
                        inquiryEditPartVO.getItems().get(i).setCheck(false);
                    }
                }
                inquiryEditPartAdapter.notifyDataSetChanged();
            }
        });

        tvTitleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发送勾选结果后关闭
                InquiryEditPartFinishEvent holder = new InquiryEditPartFinishEvent(inquiryEditPartVO);
                // The selections leave through this event rather than through an activity result,
                // and the event is posted before finish.
                BusProvider.getBus().post(holder);
                finish();
            }
        });

        inquiryEditPartAdapter.notifyDataSetChanged();

        // The box starts ticked only when every item already is. An empty list leaves it ticked,
        // because the loop never clears the flag.
        boolean isAllChecked = true;
        for (int i=0;i<inquiryEditPartVO.getItems().size();i++){
            if (!inquiryEditPartVO.getItems().get(i).isCheck()) {
                isAllChecked = false;
            }
        }

        rbPartCheck.setChecked(isAllChecked);

    }
}
