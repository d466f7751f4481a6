/*
 * Shows a row of segmented text buttons, one per title, with one selected button and a callback
 * when the selection changes. setBtns rebuilds the row from scratch, giving the first, last and
 * middle buttons different backgrounds. selectedIndex is kept across rebuilds. A tap moves the
 * selection and notifies the listener, and setting a listener resets the selection to the first
 * button.
 */
package net.velrotia.xmall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.R;

public class TitleButtonLayout extends LinearLayout{

    private LinearLayout rootView;

    private List<TextView> buttons = new ArrayList<TextView>();
    private List<String> titles = new ArrayList<String>();
    public List<String> getTitles() {
        return titles;
    }

    private Context context;
    private int selectedIndex = 0;
    private OnSelectListener listener;

    public void setBtns(List<String> titles){
        this.titles = titles;
        rootView.removeAllViews();
        buttons.clear();
        for(int i=0;i<titles.size();i++){
            // Each title gets its own inflated item. The item is added to rootView, while only its
            // inner TextView is kept in buttons.
            View view = inflate(context,R.layout.layout_title_button_text_left,null);
            TextView btn = (TextView) view.findViewById(R.id.btn);
            // With a single title only the first-button background is used. With two titles, the
            // second gets the last-button background.
            if(i==0){
                btn.setBackground(context.getResources().getDrawable(R.drawable.tab_draw_inquiry_left));
            }else if(i==titles.size()-1){
                btn.setBackground(context.getResources().getDrawable(R.drawable.tab_draw_inquiry_right));
            }else{
                btn.setBackground(context.getResources().getDrawable(R.drawable.tab_draw_inquiry_middle));
            }
            btn.setText(titles.get(i));

            // The previous selection survives a rebuild. If that index is now past the end, no
            // button is shown as selected.
            if(i==selectedIndex){
                btn.setSelected(true);
            }
            // The tag carries the button's index for the click handler.
            btn.setTag(i);
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected button does nothing. Otherwise the old button is
                    // cleared, the index is updated and the listener is called, so the listener
                    // must already be set.
                    if (!v.isSelected()) {
                        int index = (Integer) v.getTag();
                        v.setSelected(true);
                        // Skips the clear when selectedIndex points past a shorter rebuilt list.
                        if (selectedIndex < buttons.size()) {
                            buttons.get(selectedIndex).setSelected(false);
                        }
                        selectedIndex = index;
                        listener.onselect(index, ((TextView) v).getText().toString());
                    }
                }
            });
            rootView.addView(view);
            buttons.add(btn);
        }
    }

    /**
     * Both constructors inflate the layout and set rootView and context, which setBtns needs.
     */
    public TitleButtonLayout(Context context) {
        this(context, null);
    }

    public TitleButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_title_button,this);
        rootView = (LinearLayout)view.findViewById(R.id.ll_root_view);

    }

    public void setOnBtnClickListener(OnSelectListener listener){
        this.listener = listener;
        // Resets the selection to index 0 only when buttons exist and another index was selected.
        // With no buttons yet, the index keeps its value.
        if(selectedIndex!=0 && buttons.size()>0){
            buttons.get(0).setSelected(true);
            if (selectedIndex < buttons.size()) {
                buttons.get(selectedIndex).setSelected(false);
            }
            selectedIndex = 0;
        }
    }

    public interface OnSelectListener{
        public void onselect(int index , String text);
    }
}
