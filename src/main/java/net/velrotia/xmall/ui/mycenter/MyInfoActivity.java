/*
 * Shows the stored store name and opens either the name-editing screen or the photo screen when
 * the matching row is tapped.
 */
package net.velrotia.xmall.ui.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.owner.PhotoActivity;
import net.velrotia.xmall.util.PreferenceUtil;

public class MyInfoActivity extends BaseActivity {

    private RelativeLayout myName;
    private RelativeLayout myPhoto;
    private TextView myFactoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        initToolbar();
        initUI();
    }

    public void  initUI(){
        myName=(RelativeLayout)findViewById(R.id.myName);
        myPhoto=(RelativeLayout)findViewById(R.id.myPhoto);
        myFactoryName=(TextView)findViewById(R.id.myFactoryName);
        // Each row gets its own listener instance, and both instances dispatch on the clicked
        // view's id.
        myName.setOnClickListener(new MyInfoOnClickListener());
        myPhoto.setOnClickListener(new MyInfoOnClickListener());

        // Uses the "garageName" preference, or an empty string when none is stored; it is set only
        // during onCreate, so a changed name appears only when the activity is created again.
        myFactoryName.setText(PreferenceUtil.getInstance(this).get().getString("garageName", ""));
    }

    class MyInfoOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view)
        {
            // Only the two rows registered in initUI reach this switch, and each starts its screen
            // without expecting a result.
            switch(view.getId())
            {
                case R.id.myName:
                    Intent myNameIntent = new Intent(MyInfoActivity.this, EditNameActivity.class);
                    startActivity(myNameIntent);
                    break;
                case R.id.myPhoto:
                    Intent myPhotoIntent = new Intent(MyInfoActivity.this, PhotoActivity.class);
                    startActivity(myPhotoIntent);
                    break;
                default:
                    break;
            }
        }
    }
}
