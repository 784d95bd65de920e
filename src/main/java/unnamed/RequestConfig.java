/*
 * Carries a set of request fields, namely texts, URLs, credentials, locale values, a payload and
 * flags, that outside code reads through RequestConfigInfo getters and cannot change, since the
 * class has no setters. Values are filled by the nested Builder, whose build() passes itself to
 * the private constructor, which copies each Builder field across. The public no-argument
 * constructor assigns nothing, so every string and the payload are null, versionCode is 0 and all
 * four flags are false. That differs from the Builder, where enabled, visible and cacheable start
 * true.
 */
package unnamed;

public class RequestConfig implements RequestConfigInfo {

    /**
     * Returned as-is by getSecret; the constructor copies it from the Builder last.
     */
    private String secret;

    @Override
    public String getSecret() {
        return secret;
    }

    private String name;

    @Override
    public String getName() {
        return name;
    }

    /**
     * 请求标题
     */
    private String title;

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * 请求内容
     */
    private String content;

    @Override
    public String getContent() {
        return content;
    }

    /**
     * 图片地址
     */
    private String imageUrl;

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 跳转链接
     */
    private String linkUrl;

    @Override
    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * 描述信息
     */
    private String description;

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * 分类
     */
    private String category;

    @Override
    public String getCategory() {
        return category;
    }

    /**
     * 标签
     */
    private String tag;

    @Override
    public String getTag() {
        return tag;
    }

    /**
     * 作者
     */
    private String author;

    @Override
    public String getAuthor() {
        return author;
    }

    /**
     * 来源/渠道
     */
    private String source;

    @Override
    public String getSource() {
        return source;
    }

    /**
     * 封面图
     */
    private String coverUrl;

    @Override
    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * timeText and extra are plain strings and are never parsed here.
     */
    private String timeText;

    @Override
    public String getTimeText() {
        return timeText;
    }

    private String extra;

    @Override
    public String getExtra() {
        return extra;
    }

    /**
     * 令牌或认证 token
     */
    private String token;

    @Override
    public String getToken() {
        return token;
    }

    /**
     * 请求签名
     */
    private String sign;

    @Override
    public String getSign() {
        return sign;
    }

    /**
     * App Key
     */
    private String appKey;

    @Override
    public String getAppKey() {
        return appKey;
    }

    /**
     * 渠道标识
     */
    private String channel;

    @Override
    public String getChannel() {
        return channel;
    }

    /**
     * 设备 ID
     */
    private String deviceId;

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * language and region are kept exactly as given, with no validation or normalisation.
     */
    private String language;

    @Override
    public String getLanguage() {
        return language;
    }

    private String region;

    @Override
    public String getRegion() {
        return region;
    }

    /**
     * Marked transient, so serializers that honour the modifier, such as Java serialization or
     * Gson by default, leave it out, and getPayload returns null after such a round trip.
     */
    private transient Object payload;

    @Override
    public Object getPayload() {
        return payload;
    }

    /**
     * Stays 0 unless setVersionCode is called on the Builder.
     */
    private int versionCode;

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    /**
     * This is false through the no-argument constructor but true through a Builder that never
     * calls setEnabled.
     */
    private boolean enabled;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    private boolean visible;

    @Override
    public boolean isVisible() {
        return visible;
    }

    /**
     * 可缓存
     */
    private boolean cacheable;

    @Override
    public boolean isCacheable() {
        return cacheable;
    }

    /**
     * This is the one flag whose default is false on both construction paths.
     */
    private boolean debug;

    @Override
    public boolean isDebug() {
        return debug;
    }

    /**
     * Each field is copied one at a time, so a field added to both classes must also be assigned
     * here or it keeps its default.
     */
    private RequestConfig(Builder builder) {
        this.name = builder.name;
        this.title = builder.title;
        this.content = builder.content;
        this.imageUrl = builder.imageUrl;
        this.linkUrl = builder.linkUrl;
        this.description = builder.description;
        this.category = builder.category;
        this.tag = builder.tag;
        this.author = builder.author;
        this.source = builder.source;
        this.coverUrl = builder.coverUrl;
        this.timeText = builder.timeText;
        this.extra = builder.extra;

        this.token = builder.token;
        this.sign = builder.sign;
        this.appKey = builder.appKey;
        this.channel = builder.channel;
        this.deviceId = builder.deviceId;
        this.language = builder.language;
        this.region = builder.region;
        // Only the reference is copied, so the built instance and the Builder point at the same
        // payload object.
        this.payload = builder.payload;
        this.versionCode = builder.versionCode;

        this.enabled = builder.enabled;
        this.visible = builder.visible;
        this.cacheable = builder.cacheable;
        this.debug = builder.debug;
        this.secret = builder.secret;
    }

    /**
     * Each setter stores one value and returns the same Builder so calls can be chained, and a
     * value set twice keeps the later one. build() can be called repeatedly, and each call gives a
     * separate RequestConfig holding the values at that moment.
     */
    public static final class Builder {

        private String name;
        private String title;
        private String content;
        private String imageUrl;
        private String linkUrl;
        private String description;
        private String category;
        private String tag;
        private String author;
        private String source;
        private String coverUrl;
        private String timeText;
        private String extra;

        private String token;
        private String sign;
        private String appKey;
        private String channel;
        private String deviceId;
        private String language;
        private String region;
        private Object payload;

        private int versionCode;

        /**
         * These defaults apply to every built instance unless overridden, so a Builder used with
         * no setters yields enabled, visible and cacheable true and debug false.
         */
        private boolean enabled = true;
        private boolean visible = true;
        private boolean cacheable = true;
        private boolean debug = false;

        private String secret;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setAuthor(String author) {
            this.author = author;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        /**
         * Any int is accepted, including negatives, because nothing is range-checked.
         */
        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Strings and primitives are copied now, so later setter calls on this Builder don't
         * affect an instance already built.
         */
        public RequestConfig build() {
            return new RequestConfig(this);
        }

    }

    /**
     * Nothing is assigned here, so the instance keeps Java's defaults rather than the Builder's.
     */
    public RequestConfig() {
    }
}
