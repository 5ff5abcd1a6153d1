// Stand-in for the MoEngage SDK's com.moe.pushlibrary.models.InAppMessage (an in-app campaign).
package com.moe.pushlibrary.models;

public class InAppMessage {

    public String content;
    public String status;
    public String dimStyle;
    public final Rules rules = new Rules();
    private String alignType;
    private String inAppType;

    public void setAlignType(String alignType) {
        this.alignType = alignType;
    }

    public void setInAppType(String inAppType) {
        this.inAppType = inAppType;
    }

    public static class Rules {

        public String campaignId;
        public long ttl;
        public int maxTimes;
        public int minmumDelay;
        public boolean persistent;
        public int priority;
        public String context;
        public long autoDismiss;
        public boolean cancelable;
        public String showOnlyIn;
        public long lastUpdatedTime;
    }
}
