package net.velrotia.wenda.vo;

/** Answer to following / unfollowing a question. */
public class QuestionFocusVO extends BaseVO {
}
