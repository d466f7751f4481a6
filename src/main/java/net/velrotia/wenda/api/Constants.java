/*
 * Shared string keys for intent extras and preferences, small int values, and custom broadcast
 * action names used between screens.
 */
package net.velrotia.wenda.api;

public class Constants {
    public static final String idKey = "id";
    public static final String goodsIdKey = "goodsID";
    /**
     * Preference key for the stored question-and-answer user id; a stored value of 0 counts as not
     * logged in.
     */
    public static final String wendaIdKey = "wendaId";
    public static final String productNameKey = "productName";
    public static final String titleKey = "title";
    public static final String questionIdKey = "questionId";
    public static final String questionTypeKey = "questionType";
    public static final int zeroValue = 0;
    public static final int oneValue = 1;
    public static final int threeValue = 3;
    public static final int fourValue = 4;

    /**
     * Broadcast sent when a question is created; the question list reloads from page 1 on
     * receiving it.
     */
    public static final String wendaCreateAction = "velrotia.xmall.wenda.create";
    public static final String wendaCreateFromProductAction = "velrotia.xmall.wenda.create.from.product";
    public static final String wendaCreateProductAction = "velrotia.xmall.wenda.create.product";
    public static final String wendaAddProductAction = "velrotia.xmall.wenda.add.product";
    /**
     * Broadcast for a completed login; the main fragment rebuilds its tabs on receiving it.
     */
    public static final String wendaLoginAction = "velrotia.xmall.wenda.login";
    public static final String answerIsSuccessKey = "answerIsSuccess";
    public static final String questionProductKey = "question.product";
    public static final String productQuestionIdKey = "productQuestionId";
    public static final String productQuestionNameKey = "productQuestionName";
    public static final String questionFromKey = "questionFrom";
    public static final String questionFromQuestionKey = "questionFromQuestion";


}
