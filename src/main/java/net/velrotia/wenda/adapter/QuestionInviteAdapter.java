/*
 * Binds invite-candidate rows for a question. Each row shows the user's avatar, name with group,
 * and the topics they are good at, plus either an invite button or a status text with a cancel
 * button. The caller's InviteClickListener is set on both buttons. It tells which button was
 * pressed by view id and reads the user id from the button's tag, which getView stores at bind
 * time. getInviteUser gives callers typed access to the same list the rows are drawn from.
 */
package net.velrotia.wenda.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.velrotia.wenda.R;
import net.velrotia.wenda.util.ImageLoadHeaderUtil;
import net.velrotia.wenda.vo.QuestionInviteVO;

public class QuestionInviteAdapter extends BaseAdapter {

    private Context context;
    private List<QuestionInviteVO.InviteUser> invites;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private InviteClickListener clickListener;

    public QuestionInviteAdapter(Context context, List<QuestionInviteVO.InviteUser> invites, InviteClickListener clickListener) {
        this.invites = invites;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return invites.size();
    }

    @Override
    public Object getItem(int position) {
        // Delegates to getInviteUser, so an out-of-range position throws just as List.get does.
        return getInviteUser(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public QuestionInviteVO.InviteUser getInviteUser(int position) {
        return invites.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InviteViewHolder holder;

        if (convertView == null) {
            holder = new InviteViewHolder();

            // The inflater is fetched from the context for each new row rather than kept in a
            // field; recycled rows skip this step.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_question_invite, parent, false);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
            holder.replyButton = (Button) convertView.findViewById(R.id.reply_button);
            holder.inviteButton = (Button) convertView.findViewById(R.id.invite_button);
            holder.nameText = (TextView) convertView.findViewById(R.id.user_name_group);
            holder.topicsText = (TextView) convertView.findViewById(R.id.good_at_topics);
            holder.statusText = (TextView) convertView.findViewById(R.id.invite_status);

            convertView.setTag(holder);
        } else {
            holder = (InviteViewHolder) convertView.getTag();
        }

        // isInitedAnswer 0 shows the invite button and hides the status text, and 1 does the
        // reverse and shows the cancel button (reply_button). The buttons' tags carry the user id
        // for the click listener.
        QuestionInviteVO.InviteUser invite = invites.get(position);
        //0：显示邀请按钮；1：显示状态文字
        if (invite.getIsInitedAnswer() == 0) {
            holder.inviteButton.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.GONE);

            holder.inviteButton.setTag(invite.getUserId());

            holder.inviteButton.setOnClickListener(clickListener);
            holder.replyButton.setVisibility(View.GONE);
        } else if (invite.getIsInitedAnswer() == 1) {
            holder.inviteButton.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.replyButton.setVisibility(View.VISIBLE);
            holder.replyButton.setTag(invite.getUserId());
            holder.replyButton.setOnClickListener(clickListener);
        }

        // Name and group are joined by two spaces through string concatenation.
        holder.nameText.setText(invite.getUserName() + "  " + invite.getGroupName());
        // The topics text is parsed as HTML, so markup in the value renders as styled text.
        holder.topicsText.setText(Html.fromHtml(invite.getGoodAtTopicsMsg()));//擅长主题

        // The avatar loads through the shared ImageLoader with the header display options and no
        // listener. The loader binds the image to this view asynchronously.
        imageLoader.displayImage(invite.getImage(), holder.avatar, ImageLoadHeaderUtil.options, null);

        return convertView;
    }

    private static class InviteViewHolder {
        private CircleImageView avatar;
        private Button replyButton;
        private Button inviteButton;
        private TextView nameText;
        private TextView topicsText;
        private TextView statusText;
    }

    /**
     * Subclasses implement onInvite and onReply. The adapter sets this one object on every row's
     * buttons, so dispatch happens here by view id.
     */
    public static abstract class InviteClickListener implements View.OnClickListener {

        public abstract void onInvite(String userId);

        public abstract void onReply(String userId);

        @Override
        public void onClick(View v) {
            // The tag holds the user id stored in getView. Clicks from any other view id fall
            // through both checks and do nothing.
            if (v.getId() == R.id.reply_button) {
                onReply((String) v.getTag());
            } else if (v.getId() == R.id.invite_button) {
                onInvite((String) v.getTag());
            }
        }

    }
}
