/*
 * Immutable once built. The only constructor is private, so instances come from Builder, whose
 * chained setters return the builder and whose build copies the three fields. Fields never set
 * keep 0 or null, and one builder can build repeatedly.
 */
package unnamed;

/**
 * The ad a download event is reported for.
 */
public class DownloadRequest {
    final long adId;
    final long extValue;
    final String logExtra;

    private DownloadRequest(Builder builder) {
        adId = builder.adId;
        extValue = builder.extValue;
        logExtra = builder.logExtra;
    }

    @Override
    public String toString() {
        // With adId 7, extValue 3 and logExtra x this gives "ad 7 ext 3 x"; an unset logExtra
        // prints as null.
        return "ad " + adId + " ext " + extValue + " " + logExtra;
    }

    static class Builder {
        private long adId;
        private long extValue;
        private String logExtra;

        Builder setAdId(long adId) {
            this.adId = adId;
            return this;
        }

        Builder setExtValue(long extValue) {
            this.extValue = extValue;
            return this;
        }

        Builder setLogExtra(String logExtra) {
            this.logExtra = logExtra;
            return this;
        }

        DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
