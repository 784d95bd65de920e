/*
 * A getter-only view of a request's settings: twenty-one strings, an Object payload, an int
 * version code and four flags, with nothing here able to change them.
 */
package unnamed;

/**
 * Read-only request settings.
 */
public interface RequestConfigInfo {
    String getSecret();
    String getName();
    String getTitle();
    String getContent();
    String getImageUrl();
    String getLinkUrl();
    String getDescription();
    String getCategory();
    String getTag();
    String getAuthor();
    String getSource();
    String getCoverUrl();
    String getTimeText();
    String getExtra();
    String getToken();
    String getSign();
    String getAppKey();
    String getChannel();
    String getDeviceId();
    String getLanguage();
    String getRegion();
    Object getPayload();
    int getVersionCode();
    boolean isEnabled();
    boolean isVisible();
    boolean isCacheable();
    boolean isDebug();
}
