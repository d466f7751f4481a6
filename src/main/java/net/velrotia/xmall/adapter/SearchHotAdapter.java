/*
 * Drives a RecyclerView of hot search keywords, with one fixed header at adapter position 0
 * followed by one row per BannerNVO. getItemViewType marks position 0 as the header,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder maps a row's position back
 * to its data index by subtracting one. Tapping a keyword records it in search history, opens its
 * target and logs an analytics event, passing along the source type given at construction.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.BannerNVO;
import net.velrotia.xmall.db.query.SearchKeyHelper;
import net.velrotia.xmall.util.BannerSearchSkipUtil;
import net.velrotia.xmall.util.UmengUtil;

public class SearchHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private List<BannerNVO> data;
    private static final int TYPE_ITEM = 1;
    private final static int TYPE_HEADER = 0;
    private static final Gson gson = new Gson();
    private Context context;
    private String  sourceType;

    public SearchHotAdapter(Context context, List<BannerNVO> data, String type) {
        this.data = data;
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.sourceType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder vh;
        // Only the two declared types are accepted. Any other value throws, which can only happen
        // if getItemViewType and this method disagree.
        if (type == TYPE_ITEM) {
            View v = mInflater.inflate(R.layout.item_search_hot, parent, false);
            vh = new VIHolder(v);
            ((VIHolder) vh).hotText = (TextView) v.findViewById(R.id.hotText);
        } else if (type == TYPE_HEADER) {
            View v = mInflater.inflate(R.layout.layout_search_hot_header, parent, false);
            vh = new VHHeader(v);
        } else {
            throw new RuntimeException("there is no type that matches the type " + type + " + make sure your using types correctly");
        }
        return vh;
    }

    class VHHeader extends RecyclerView.ViewHolder {
        public VHHeader(View itemView) {
            super(itemView);
        }
    }

    class VIHolder extends RecyclerView.ViewHolder{
        private TextView hotText;

        public VIHolder(View hotItem) {
            super(hotItem);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VIHolder) {
            // position 0 is the header, so items are shifted by one
            final BannerNVO bannerNVO = data.get(position - 1);
            Logger.i(bannerNVO.getName());
            ((VIHolder) holder).hotText.setText(bannerNVO.getName());
            ((VIHolder) holder).hotText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The keyword is saved to history, tagged as a word search, before navigation
                    // starts.
                    SearchKeyHelper.saveOrUpdate(bannerNVO.getName(), "word");

                    BannerSearchSkipUtil.bannerSkip(context, bannerNVO, gson, sourceType);
                    UmengUtil.umengMobclick(context, bannerNVO.getName(),"search_hot");

                }
            });
        } else if (holder instanceof VHHeader) {

        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the header, so an empty list still shows the header. A list of 5
        // keywords gives positions 0 to 5, and position 3 binds data index 2.
        return data.size() + 1;
    }

    @Override
    public long getItemId(int i) {
        // Ids are adapter positions with the header counted, so the first keyword has id 1.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }
}
