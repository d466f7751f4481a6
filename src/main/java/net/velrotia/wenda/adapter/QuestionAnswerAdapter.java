/*
 * Renders a question's answers as list rows: author avatar, name and group, agree and against
 * counts, date, comment count, a best-answer mark, and a body built from JSON content blocks.
 * getView parses each answer's content with Gson and inflates a product, text or image view for
 * each block into the row's container. The vote arrows reflect the answer's current vote and route
 * taps through the caller's VoteClickListener, with the row position as the tag. setSelectedId
 * chooses which answer shows the best-answer mark, and tapping the author area opens
 * OtherIndexActivity for that user.
 */
package net.velrotia.wenda.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.velrotia.wenda.R;
import net.velrotia.wenda.OtherIndexActivity;
import net.velrotia.wenda.util.ImageLoadHeaderUtil;
import net.velrotia.wenda.util.ImageLoadUtil;
import net.velrotia.wenda.vo.QuestionContentVO;
import net.velrotia.wenda.vo.QuestionDetailVO;
import net.velrotia.wenda.widget.HtmlImageGetter;

public class QuestionAnswerAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Id of the answer that carries the best-answer mark; while it is null, no row shows the mark.
	 */
	private Integer selectedId;
	private List<QuestionDetailVO.Answer> answers;
	/**
	 * A single Gson instance is reused for every row's content parse.
	 */
	private Gson gson;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater inflater;
	private VoteClickListener voteClickListener;

	public QuestionAnswerAdapter(Context context, List<QuestionDetailVO.Answer> list, VoteClickListener voteClickListener) {
		this.answers = list;
		this.context = context;
		this.voteClickListener = voteClickListener;
		this.gson = new Gson();
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getItem(int position) {
		return getAnswer(position);
	}

	@Override
	public int getCount() {
		return answers.size();
	}

	public QuestionDetailVO.Answer getAnswer(int position) {
		return answers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnswerViewHolder holder = null;
		// A fresh row caches all twelve child views in the holder, while a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			holder = new AnswerViewHolder();
			convertView = inflater.inflate(R.layout.question_answer_item, parent, false);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.user_avatar);
			holder.userNameView = (TextView) convertView.findViewById(R.id.answer_user_name);
			holder.groupNameView = (TextView) convertView.findViewById(R.id.answer_group_name);
			holder.agreeCountView = (TextView) convertView.findViewById(R.id.agree_count);
			holder.againstCountView = (TextView) convertView.findViewById(R.id.against_count);
			holder.createDateView = (TextView) convertView.findViewById(R.id.answer_date);
			holder.contentContainer = (LinearLayout) convertView.findViewById(R.id.answer_content_layout);
			holder.upVoteView = (ImageView) convertView.findViewById(R.id.vote_up);
			holder.downVoteView = (ImageView) convertView.findViewById(R.id.vote_down);
			holder.commentCountView = (TextView) convertView.findViewById(R.id.comment_count);
			holder.selectedMarkView = (ImageView) convertView.findViewById(R.id.best_answer_mark);
			holder.userLayout = (LinearLayout) convertView.findViewById(R.id.user_layout);
			convertView.setTag(holder);
		} else {
			holder = (AnswerViewHolder) convertView.getTag();
		}

		final QuestionDetailVO.Answer answer = answers.get(position);
		imageLoader.displayImage(answer.getUser().getImage(), holder.avatarView, ImageLoadHeaderUtil.options, null);
		// The count is shown followed by a fixed text suffix.
		holder.commentCountView.setText(answer.getCommentCount() + "条评论");
		holder.userNameView.setText(answer.getUser().getUserName());
		holder.groupNameView.setText(answer.getUser().getGroupName());
		holder.agreeCountView.setText(String.valueOf(answer.getAgreeCount()));
		holder.againstCountView.setText(String.valueOf(answer.getAgainstCount()));
		holder.createDateView.setText(answer.getCreateDateMsg());

		// The content is a JSON array of blocks, each with a type and the fields that type uses.
		// Gson returns null for a null content string, which leaves the body empty.
		Type type = new TypeToken<List<QuestionContentVO>>() {}.getType();
		List<QuestionContentVO> contents = gson.fromJson(answer.getAnswerContent(), type);
		// Recycled rows still hold the previous answer's blocks, so the container is cleared
		// before the new ones are added.
		holder.contentContainer.removeAllViews();
		if (contents != null && contents.size() != 0) {
			for (int i = 0; i < contents.size(); i++) {
				final QuestionContentVO content = contents.get(i);
				if ("product".equals(content.getType())) {
					// The block is inflated without a parent, so the item layout's own layout_
					// parameters are dropped and the container's defaults apply on addView.
					View productView = inflater.inflate(R.layout.answer_product_item, null);
					ImageView thumbnailImgView = (ImageView) productView.findViewById(R.id.product_thumbnail);
					TextView nameView = (TextView) productView.findViewById(R.id.product_name);
					imageLoader.displayImage(content.getThumbnailImageUrl(), thumbnailImgView, ImageLoadUtil.options);
					nameView.setText(content.getName());

					// The product screen is looked up by class name at tap time; if that class
					// cannot be loaded or started, the exception is printed and nothing opens. The
					// product id is passed as a string extra named goodsID.
					productView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								String storeProcessProductDetail = "net.velrotia.xmall.ui.product.ProductDetailActivity";
								Class<?> processClass = Class.forName(storeProcessProductDetail);
								Intent intent = new Intent(context, processClass);
								intent.putExtra("goodsID", String.valueOf(content.getId()));
								context.startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					holder.contentContainer.addView(productView);
				} else if ("text".equals(content.getType())) {
					View textView = inflater.inflate(R.layout.answer_text_item, null);
					TextView contentView = (TextView) textView.findViewById(R.id.content_text);
					// The block's content is HTML; HtmlImageGetter fetches any embedded images for
					// this TextView, and no tag handler is used.
					contentView.setText(Html.fromHtml(content.getContent(), new HtmlImageGetter(context, contentView), null));
					holder.contentContainer.addView(textView);
				} else if ("img".equals(content.getType())) {
					View imgView = inflater.inflate(R.layout.answer_img_item, null);
					ImageView contentImgView = (ImageView) imgView.findViewById(R.id.content_image);
					imageLoader.displayImage(content.getUrl(), contentImgView, ImageLoadUtil.options);
					contentImgView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens the image pager with a one-element list holding this image and
							// start position 0, again resolving the activity class by name and
							// printing any failure.
							try {
								ArrayList<String> imgList = new ArrayList<>();
								imgList.add(content.getUrl());
								String storeProcessProductDetail = "net.velrotia.xmall.ui.ImagePagerActivity";
								Class<?> processClass = Class.forName(storeProcessProductDetail);
								Intent intent = new Intent(context, processClass);
								intent.putExtra("imgList", imgList);
								intent.putExtra("position", 0);
								context.startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					holder.contentContainer.addView(imgView);
				}
			}
		}

		// The vote state drives both the arrows' selected look and which arrows react. A value of
		// 0 enables both; 1 marks up and removes its listener, so only down can be tapped; -1
		// marks down and leaves only up tappable. Listeners are reset on each bind because
		// recycled rows keep the previous answer's listeners.
		int voteValue = answer.getVoteValue();
		if(voteValue == 0){
			holder.upVoteView.setSelected(false);
			holder.downVoteView.setSelected(false);
			holder.upVoteView.setOnClickListener(voteClickListener);
			holder.downVoteView.setOnClickListener(voteClickListener);
		}else if(voteValue == 1){
			holder.upVoteView.setSelected(true);
			holder.downVoteView.setSelected(false);
			holder.upVoteView.setOnClickListener(null);
			holder.downVoteView.setOnClickListener(voteClickListener);
		}else if(voteValue == -1){
			holder.upVoteView.setSelected(false);
			holder.downVoteView.setSelected(true);
			holder.upVoteView.setOnClickListener(voteClickListener);
			holder.downVoteView.setOnClickListener(null);
		}
		// The tags are set on both arrows in every state so that VoteClickListener can report the
		// position.
		holder.upVoteView.setTag(position);
		holder.downVoteView.setTag(position);
		// The ids are compared as int values, and with no selected id the mark is hidden.
		if(null != selectedId && selectedId.intValue() == answer.getId().intValue()){
			holder.selectedMarkView.setVisibility(View.VISIBLE);
		}else{
			holder.selectedMarkView.setVisibility(View.GONE);
		}

		// The listener captures this row's answer, so the profile that opens is always that of the
		// author currently shown.
		holder.userLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OtherIndexActivity.class);
				intent.putExtra("userId", String.valueOf(answer.getUser().getUserId()));
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Only stores the id; rows change on their next bind, such as after notifyDataSetChanged.
	 */
	public void setSelectedId(Integer selectedId) {
		this.selectedId = selectedId;
	}

	private static class AnswerViewHolder {
		private CircleImageView avatarView;
		private TextView userNameView;
		private TextView groupNameView;
		private TextView agreeCountView;
		private TextView againstCountView;
		private TextView createDateView;
		private TextView commentCountView;
		private LinearLayout contentContainer;
		private ImageView upVoteView;
		private ImageView downVoteView;
		private ImageView selectedMarkView;
		private LinearLayout userLayout;
	}

	/**
	 * Shared by both arrows of every row: the clicked view's id maps to a vote value (up to 1,
	 * down to -1, any other id to 0), and the tag gives the position. For example, tapping the
	 * down arrow on the third row calls onVoteClick(v, 2, -1). The view must be an ImageView with
	 * an Integer tag, as getView arranges.
	 */
	public static abstract class VoteClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			int voteValue = 0;
			if(v.getId() == R.id.vote_up){
				voteValue = 1;
			}else if(v.getId() == R.id.vote_down){
				voteValue = -1;
			}
			onVoteClick((ImageView) v, (Integer) v.getTag(), voteValue);
		}

		public abstract void onVoteClick(ImageView v, int position, int voteValue);
	}
}
