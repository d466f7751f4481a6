package net.velrotia.wenda.vo;

import java.util.List;

/** Bounty ranges and the answer time limits each allows. */
public class QuestionCoinBountyVO extends BaseVO {
    private CoinBountyData data;

    public CoinBountyData getData() {
        return data;
    }

    public static class CoinBountyData {
        private List<CoinBounty> coinBountySet;

        public List<CoinBounty> getCoinBountySet() {
            return coinBountySet;
        }
    }

    /** For a bounty in (coinScopeStart, coinScopeEnd]: the time limits allowed, comma separated. */
    public static class CoinBounty {
        private int coinScopeStart;
        private int coinScopeEnd;
        private String permissions;

        public int getCoinScopeStart() {
            return coinScopeStart;
        }

        public int getCoinScopeEnd() {
            return coinScopeEnd;
        }

        public String getPermissions() {
            return permissions;
        }
    }
}
