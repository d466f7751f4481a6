/*
 * Shows related vehicles as text tags in a RecyclerView; tapping a tag opens the vehicle detail
 * screen for that vehicle. The holder's text view is found once in onCreateViewHolder.
 * onBindViewHolder then sets the name and a click listener that reads the vehicle at the bound
 * position.
 */
package net.velrotia.wenda.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.velrotia.wenda.QuestionVehicleDetailActivity;
import net.velrotia.wenda.R;
import net.velrotia.wenda.vo.VehicleDetailVO;

public class RelatedVehicleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<VehicleDetailVO.RelatedVehicle> relatedVehicles;

    public RelatedVehicleAdapter(Context context, List<VehicleDetailVO.RelatedVehicle> relatedVehicles) {
        this.context = context;
        this.relatedVehicles = relatedVehicles;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same tag layout, so viewType is not consulted.
        View view = inflater.inflate(R.layout.item_text_tag, parent, false);
        RelatedVehicleViewHolder holder = new RelatedVehicleViewHolder(view);
        holder.vehicleNameText = (TextView) view.findViewById(R.id.tag_text);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((RelatedVehicleViewHolder) holder).vehicleNameText.setText(relatedVehicles.get(position).getVehicleName());


        ((RelatedVehicleViewHolder) holder).vehicleNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, QuestionVehicleDetailActivity.class);
                // The id is passed as a string extra under vehicleId. The position is the one
                // captured at bind time, and the list is read when the tag is tapped.
                intent.putExtra("vehicleId", String.valueOf(relatedVehicles.get(position).getVehicleId()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return relatedVehicles.size();
    }

    /**
     * Inner holder whose text field is filled by onCreateViewHolder, not by its constructor.
     */
    class RelatedVehicleViewHolder extends RecyclerView.ViewHolder {
        private TextView vehicleNameText;

        public RelatedVehicleViewHolder(View itemView) {
            super(itemView);

        }
    }
}
