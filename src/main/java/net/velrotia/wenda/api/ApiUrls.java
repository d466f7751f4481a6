/*
 * Holds every Q&A server address as a constant built on BASE_URL. Callers send them through the
 * http package's request classes, filling the %s slots first with String.format. Several names are
 * aliases that hold the same string as another constant, so either name reaches the same call.
 */
package net.velrotia.wenda.api;

/**
 * Addresses of the Q&A (wenda) server calls. Templates with %s are filled by the callers with
 * String.format, in the order the callers pass their ids.
 */
public class ApiUrls {

    /**
     * Each address begins with this. When the xmall.server property is set, ServerSetting swaps
     * scheme, host and port at send time, and the path stays.
     */
    public static final String BASE_URL = "https://www.shop.example/api/wenda";

    // log in to the Q&A module with the mall user id; answers the Q&A user id
    public static final String wendaLoginUrl = BASE_URL + "/user/login.jhtml";
    /**
     * Alias of wendaLoginUrl; the same string.
     */
    public static final String LOGIN_URL = wendaLoginUrl;

    // question lists
    public static final String questionListUrl = BASE_URL + "/question/newList.jhtml";
    /**
     * The hot-answer list, while questionListUrl (differing only in case) is the newest list;
     * mixing them up loads the other list.
     */
    public static final String QUESTION_LIST_URL = BASE_URL + "/question/hotAnswerList.jhtml";
    /**
     * Used by QuestionListFragment2 as a method 2 request with userId and pageNo params.
     */
    public static final String BOUNTY_QUESTION_LIST_URL = BASE_URL + "/question/bountyList.jhtml";
    /**
     * searchTitle and search are separate calls on separate paths.
     */
    public static final String QUESTION_SEARCH_URL = BASE_URL + "/question/searchTitle.jhtml";
    public static final String SEARCH_QUESTIONS = BASE_URL + "/question/search.jhtml";
    /**
     * One slot, after product/.
     */
    public static final String PRODUCT_QUESTIONS = BASE_URL + "/product/%s/questions.jhtml";

    // asking
    public static final String COIN_BOUNTY_URL = BASE_URL + "/question/coinBounty.jhtml";
    public static final String CREATE_QUESTION = BASE_URL + "/question/create.jhtml";

    // one question
    public static final String QUESTION_DETAIL = BASE_URL + "/question/%s/detail.jhtml";
    public static final String QUESTION_DETAIL_OTHER = BASE_URL + "/question/%s/detail/other.jhtml";
    public static final String AGREE_QUESTION = BASE_URL + "/question/%s/agree.jhtml";
    public static final String AGAINST_QUESTION = BASE_URL + "/question/%s/against.jhtml";
    public static final String FOCUS_QUESTION = BASE_URL + "/question/%s/focus.jhtml";
    public static final String CANCEL_FOCUS_QUESTION = BASE_URL + "/question/%s/unfocus.jhtml";
    public static final String REPORT_QUESTION = BASE_URL + "/question/%s/report.jhtml";
    public static final String QUESTION_INVITE_LIST_URL = BASE_URL + "/question/%s/invite/list.jhtml";
    /**
     * Two slots: the first goes after question/, the second after invite/.
     */
    public static final String QUESTION_INVITE_URL = BASE_URL + "/question/%s/invite/%s.jhtml";
    /**
     * Same slot order as QUESTION_INVITE_URL.
     */
    public static final String QUESTION_INVITE_CANCEL_URL = BASE_URL + "/question/%s/invite/%s/cancel.jhtml";
    public static final String QUESTION_TOPICS_EDIT_URL = BASE_URL + "/question/%s/topics/edit.jhtml";

    // answers and their comments
    public static final String QUESTION_ANSWER = BASE_URL + "/answer/create.jhtml";
    public static final String AGREE_ANSWER = BASE_URL + "/answer/%s/agree.jhtml";
    public static final String AGAINST_ANSWER = BASE_URL + "/answer/%s/against.jhtml";
    public static final String ANSWER_COMMENTS_URL = BASE_URL + "/answer/%s/comments.jhtml";
    public static final String ADD_ANSWER_COMMENT_URL = BASE_URL + "/answer/%s/comment/add.jhtml";

    // topics
    public static final String TOPIC_LIST = BASE_URL + "/topic/list.jhtml";
    /**
     * TOPIC_LIST_URL and TOPIC_LIST are the same string, as are TOPIC_SEARCH_URL and TOPIC_SEARCH.
     */
    public static final String TOPIC_LIST_URL = TOPIC_LIST;
    public static final String TOPIC_SEARCH = BASE_URL + "/topic/search.jhtml";
    public static final String TOPIC_SEARCH_URL = TOPIC_SEARCH;
    public static final String TOPIC_DETAIL_URL = BASE_URL + "/topic/%s/detail.jhtml";
    public static final String TOPIC_FOCUS_URL = BASE_URL + "/topic/%s/focus.jhtml";
    public static final String TOPIC_UNFOCUS_URL = BASE_URL + "/topic/%s/unfocus.jhtml";

    // vehicles
    public static final String VEHICLE_MAKES = BASE_URL + "/vehicle/makes.jhtml";
    public static final String VEHICLE_MODELS = BASE_URL + "/vehicle/models.jhtml";
    public static final String VEHICLE_YEARS = BASE_URL + "/vehicle/years.jhtml";
    public static final String MAIN_VEHICLE_URL = BASE_URL + "/vehicle/main.jhtml";
    public static final String VEHICLE_MODEL_TOPIC_URL = BASE_URL + "/vehicle/makeModels.jhtml";
    public static final String VEHICLE_DETAIL_URL = BASE_URL + "/vehicle/%s/detail.jhtml";
    public static final String VEHICLE_FOCUS_URL = BASE_URL + "/vehicle/%s/focus.jhtml";
    public static final String VEHICLE_UNFOCUS_URL = BASE_URL + "/vehicle/%s/unfocus.jhtml";
    /**
     * Aliases: FOCUS_VEHICLE_URL equals VEHICLE_FOCUS_URL and UNFOCUS_VEHICLE_URL equals
     * VEHICLE_UNFOCUS_URL.
     */
    public static final String FOCUS_VEHICLE_URL = VEHICLE_FOCUS_URL;
    public static final String UNFOCUS_VEHICLE_URL = VEHICLE_UNFOCUS_URL;

    // members: (viewer's id, member's id)
    public static final String MINE_URL = BASE_URL + "/user/%s/mine.jhtml";
    /**
     * Example: String.format(MINE_INFO_URL, "7", "9") gives BASE_URL + "/user/7/index/9.jhtml".
     * USER_INDEX is the same string.
     */
    public static final String MINE_INFO_URL = BASE_URL + "/user/%s/index/%s.jhtml";
    public static final String USER_INDEX = MINE_INFO_URL;
    public static final String USER_QUESTIONS = BASE_URL + "/user/%s/questions/%s.jhtml";
    public static final String FOLLOW_QUESTIONS = BASE_URL + "/user/%s/focusQuestions/%s.jhtml";
    public static final String USER_VEHICLES_FOLLOW = BASE_URL + "/user/%s/focusVehicles/%s.jhtml";
    public static final String USER_TOPICS = BASE_URL + "/user/%s/goodAtTopics/%s.jhtml";
    public static final String SEARCH_TOPICS = BASE_URL + "/user/%s/goodAtTopics/%s/search.jhtml";
    public static final String SUBMIT_TOPICS = BASE_URL + "/user/%s/goodAtTopics/%s/add.jhtml";
    /**
     * Three slots: the two member ids as above, then the value after delete/.
     */
    public static final String DELETE_TOPIC = BASE_URL + "/user/%s/goodAtTopics/%s/delete/%s.jhtml";
}
