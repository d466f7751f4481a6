/*
 * Lets the user pick the staff member who receives the car and returns the choice to the caller.
 * The member list arrives inside a serialized reception record under the "memberList" extra. It is
 * copied into a local list whose order matches the names shown, so a tapped position maps straight
 * back to its member. A pick returns RESULT_OK with the member's id and name and closes the
 * screen; leaving by back sets no result here.
 */
package net.velrotia.xmall.ui.owner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.OwnerOrderDetailReceiveCarVO;

/**
 * Picks the staff member who receives the car, from the reception sheet's staff list (the
 * "memberList" extra). The pick returns RESULT_OK with the member's "id" and "name" as strings.
 */
public class OwnerOrderMemberActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_order_member);
        initBackBtn();
        ((TextView) findViewById(R.id.titleText)).setText("选择接车人");

        OwnerOrderDetailReceiveCarVO.OwnerOrderDetailReceiveCar receiveCar =
                (OwnerOrderDetailReceiveCarVO.OwnerOrderDetailReceiveCar) getIntent().getSerializableExtra("memberList");
        final List<OwnerOrderDetailReceiveCarVO.Member> members = new ArrayList<>();
        // A missing record or a null member list leaves members empty, so the list view shows its
        // empty view instead.
        if (receiveCar != null && receiveCar.getMemberList() != null) {
            members.addAll(receiveCar.getMemberList());
        }
        List<String> names = new ArrayList<>();
        for (OwnerOrderDetailReceiveCarVO.Member member : members) {
            names.add(member.getName());
        }
        ListView memberListView = (ListView) findViewById(R.id.memberListView);
        // The empty view is swapped in whenever the adapter has no rows.
        memberListView.setEmptyView(findViewById(R.id.emptyText));
        memberListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OwnerOrderDetailReceiveCarVO.Member member = members.get(position);
                Intent data = new Intent();
                // The id goes back as a string: for example, member id 42 becomes "42".
                data.putExtra("id", String.valueOf(member.getId()));
                data.putExtra("name", member.getName());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
