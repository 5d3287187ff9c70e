package app.core;

/**
 * Represents a request for fetching the current topics.
 */
public final class GetTopicsRequest2 {
    /**
     * Can be null when built through the no-argument constructor, and then hashCode throws.
     */
    public final String adsSdkName;

    public final boolean shouldRecordObservation;

    public GetTopicsRequest2() {
        // Mask 3 selects both defaults, giving an empty name and a false flag.
        this(null, false, 3, null);
    }

    /**
     * Get the ads sdk name value
     *
     * @return String containing ads SDK name.
     */
    public final String getAdsSdkName() { return this.adsSdkName; }

    /**
     * Get the shouldRecordObservation value
     *
     * @return boolean containing shouldRecordObservation
     */
    public final boolean getShouldRecordObservation() {
        return this.shouldRecordObservation;
    }

    /**
     * Builder for {@link GetTopicsRequest2}.
     */
    public static final class Builder {
        /**
         * The empty default makes build() fail until a name is set.
         */
        public String adsSdkName = "";

        public boolean shouldRecordObservation = true;

        /**
         * Set the Ads Sdk name, default is empty string; it must be set before building.
         *
         * @param adsSdkName ads sdk you are tagging for
         */
        public final Builder setAdsSdkName(String adsSdkName) {
            this.adsSdkName = adsSdkName;
            return this;
        }

        /**
         * Set shouldRecordObservation boolean, default is true.
         *
         * @param shouldRecordObservation boolean to indicate whether this call should be observed
         */
        public final Builder setShouldRecordObservation(boolean shouldRecordObservation) {
            this.shouldRecordObservation = shouldRecordObservation;
            return this;
        }

        /**
         * Builds the request.
         */
        public final GetTopicsRequest2 build() {
            // An empty name is rejected here; a null name would throw a NullPointerException on
            // length() instead.
            if (!(this.adsSdkName.length() > 0)) {
                throw new IllegalStateException("adsSdkName must be set".toString());
            }
            return new GetTopicsRequest2(adsSdkName, shouldRecordObservation);
        }
    }


    /**
     * Constructor
     *
     * @param adsSdkName containing the sdk name of the ads package
     * @param shouldRecordObservation containing if the API call should be observed by the Topics API
     */
    public GetTopicsRequest2(String adsSdkName, boolean shouldRecordObservation) {
        this.adsSdkName = adsSdkName;
        this.shouldRecordObservation = shouldRecordObservation;
    }

    // Bit 0 of the mask selects the default name, bit 1 the default flag
    public GetTopicsRequest2(String adsSdkName, boolean shouldRecordObservation, int mask, DefaultConstructorMarker marker) {
        // With mask 1 the name becomes "" even if one was passed; with mask 2 the flag becomes
        // false.
        this((mask & 1) != 0 ? "" : adsSdkName, (mask & 2) != 0 ? false : shouldRecordObservation);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof GetTopicsRequest2)) {
            return false;
        } else {
            if (!Intrinsics.areEqual(adsSdkName, ((GetTopicsRequest2) o).adsSdkName) || shouldRecordObservation != ((GetTopicsRequest2) o).shouldRecordObservation) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Uses the standard 31-multiplier combination so that requests equal under equals() hash
        // the same.
        return (adsSdkName.hashCode() * 31) + Boolean.hashCode(shouldRecordObservation);
    }

    @Override
    public String toString() {
        return "GetTopicsRequest: adsSdkName=" + adsSdkName + ", shouldRecordObservation=" + shouldRecordObservation;
    }
}
