package net.velrotia.wenda.vo;

/** Answer to the Q&A log-in. */
public class WendaLoginVO extends BaseVO {
    private WendaLoginData data;

    public WendaLoginData getData() {
        return data;
    }

    /** The Q&A user id of the mall user. */
    public static class WendaLoginData {
        private int userId;

        public int getUserId() {
            return userId;
        }
    }
}
