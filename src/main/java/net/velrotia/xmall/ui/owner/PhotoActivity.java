package net.velrotia.xmall.ui.owner;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.velrotia.xmall.R;
import net.velrotia.xmall.fragment.MyPhotoFragment;
import net.velrotia.xmall.ui.BaseActivity;

/**
 * The garage photo album: shows MyPhotoFragment, with an edit button that switches the album into
 * choosing photos and a delete button that removes the chosen ones.
 */
public class PhotoActivity extends BaseActivity {

    /**
     * What the album pane does when the buttons are pressed.
     */
    public interface EditMode {
        /**
         * isEdit: whether choosing is on; isdelete: whether the press was the delete button.
         */
        void clickEdit(boolean isEdit, boolean isdelete);
    }

    private EditMode editMode;
    private boolean isEdit;
    private Button editBtn;
    private Button deleteBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        initBackBtn();
        ((TextView) findViewById(R.id.titleText)).setText(R.string.title_activity_photo);
        editBtn = (Button) findViewById(R.id.editBtn);
        deleteBtn = (Button) findViewById(R.id.deleteBtn);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEdit = !isEdit;
                showButtons();
                if (editMode != null) {
                    editMode.clickEdit(isEdit, false);
                }
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode != null) {
                    editMode.clickEdit(false, true);
                }
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.photoContent, new MyPhotoFragment())
                    .commit();
        }
        initButton();
    }

    /** The album pane registers itself here. */
    public void setEditMode(EditMode editMode) {
        this.editMode = editMode;
    }

    /** Shows how many photos are chosen for deletion. */
    public void setDeleteNum(int num) {
        deleteBtn.setText(num > 0 ? String.format("删除(%d)", num) : "删除");
        deleteBtn.setEnabled(num > 0);
    }

    /** Back to browsing: choosing is off. */
    public void initButton() {
        isEdit = false;
        showButtons();
    }

    private void showButtons() {
        editBtn.setText(isEdit ? "完成" : "编辑");
        deleteBtn.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }
}
