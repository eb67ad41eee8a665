package cn.valleria.ad;

/**
 * The ad ids an app hands to the banner agents.
 */
public class KKAdSettings {
    private String baiduAppId;
    private String baiduBannerId;

    public KKAdSettings(String baiduAppId, String baiduBannerId) {
        this.baiduAppId = baiduAppId;
        this.baiduBannerId = baiduBannerId;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public String getBaiduBannerId() {
        return baiduBannerId;
    }
}
