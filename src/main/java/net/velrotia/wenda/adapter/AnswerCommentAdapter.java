/*
 * Binds a list of answer comments to list rows, each showing the commenter's avatar, name, date
 * and text, plus a reply label and target name when the comment is addressed to another user.
 * getView reuses a tagged holder for recycled rows and rebinds every field and click listener on
 * each call. Tapping the avatar, the commenter's name or the reply target opens OtherIndexActivity
 * with that user's id passed as a string extra named userId.
 */
package net.velrotia.wenda.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.velrotia.wenda.R;
import net.velrotia.wenda.OtherIndexActivity;
import net.velrotia.wenda.util.ImageLoadHeaderUtil;
import net.velrotia.wenda.vo.QuestionAnswersVO;

public class AnswerCommentAdapter extends BaseAdapter {
	private Context context;
	private List<QuestionAnswersVO.AnswerComment> comments;
	/**
	 * Shared loader used to fetch each commenter's avatar asynchronously into the row's image
	 * view.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater inflater;

	public AnswerCommentAdapter(Context context, List<QuestionAnswersVO.AnswerComment> list) {
		this.comments = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int positon) {
		return getComment(positon);
	}

	public QuestionAnswersVO.AnswerComment getComment(int positon) {
		return comments.get(positon);
	}

	/**
	 * The id is simply the row position, so it is not stable when the list changes.
	 */
	@Override
	public long getItemId(int posistion) {
		return posistion;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnswerCommentViewHolder holder = null;
		// A null convertView means no recycled row is available, so one is inflated and its child
		// views are cached in a holder stored as the tag; later reuse then skips the findViewById
		// lookups.
		if (convertView == null) {
			holder = new AnswerCommentViewHolder();
			convertView = inflater.inflate(R.layout.answer_comment_item, parent, false);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.user_avatar);
			holder.userNameView = (TextView) convertView.findViewById(R.id.comment_user_name);
			holder.replyLabelView = (TextView) convertView.findViewById(R.id.comment_reply_label);
			holder.toUserNameView = (TextView) convertView.findViewById(R.id.comment_to_user_name);
			holder.modifyDateView = (TextView) convertView.findViewById(R.id.comment_date);
			holder.contentView = (TextView) convertView.findViewById(R.id.comment_content);
			convertView.setTag(holder);
		} else {
			holder = (AnswerCommentViewHolder) convertView.getTag();
		}

		final QuestionAnswersVO.AnswerComment comment = comments.get(position);
		// Rows are recycled, so both branches must set visibility; without the GONE branch, a
		// plain comment could show the reply label left over from an earlier reply row.
		if(comment.getToUser() != null){
			holder.replyLabelView.setVisibility(View.VISIBLE);
			holder.toUserNameView.setVisibility(View.VISIBLE);
			holder.toUserNameView.setText(comment.getToUser().getUserName());
			// The listener is created on each bind and captures this row's comment, so a recycled
			// row always opens the user it currently shows.
			holder.toUserNameView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, OtherIndexActivity.class);
					intent.putExtra("userId", String.valueOf(comment.getToUser().getUserId()));
					context.startActivity(intent);
				}
			});
		}else{
			holder.replyLabelView.setVisibility(View.GONE);
			holder.toUserNameView.setVisibility(View.GONE);
		}

		holder.userNameView.setText(comment.getUser().getUserName());
		holder.modifyDateView.setText(comment.getModifyDateMsg());
		holder.contentView.setText(comment.getContent());
		// The avatar is requested into the reused view with the header display options and no
		// loading listener.
		imageLoader.displayImage(comment.getUser().getImage(), holder.avatarView, ImageLoadHeaderUtil.options, null);
		holder.avatarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OtherIndexActivity.class);
				intent.putExtra("userId", String.valueOf(comment.getUser().getUserId()));
				context.startActivity(intent);
			}
		});

		// Name and avatar taps open the same profile, that of the comment's author, while the
		// reply target above opens the addressed user.
		holder.userNameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OtherIndexActivity.class);
				intent.putExtra("userId", String.valueOf(comment.getUser().getUserId()));
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds the cached child views of one inflated row, stored as that row's tag.
	 */
	private static class AnswerCommentViewHolder {
		private CircleImageView avatarView;
		private TextView userNameView;
		private TextView replyLabelView;
		private TextView toUserNameView;
		private TextView modifyDateView;
		private TextView contentView;
	}
}
