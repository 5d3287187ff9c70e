package dk.lantevik.aircontrol.inapppurchase;

/**
 * Groups the in-app billing constants together in one place.
 */
public class Consts {

    /**
     * Sentinel for a missing request id; it equals the -1 default the billing service uses when
     * reading "request_id".
     */
    public static long noRequestId = -1L;

    /**
     * Possible billing states.
     */
    public enum PurchaseState {
        /**
         * Declaration order is the wire format: fromOrdinal maps ints by position, so reordering
         * or inserting constants changes how received values are read.
         */
        PURCHASED,
        CANCELED,
        REFUNDED;

        // Converts from an ordinal value to the PurchaseState, CANCELED when out of range
        public static PurchaseState fromOrdinal(int ordinal) {
            PurchaseState[] values = PurchaseState.values();
            if (ordinal >= 0 && ordinal < values.length) {
                return values[ordinal];
            }
            return CANCELED;
        }
    }

    /**
     * Possible response codes.
     */
    public enum ResponseCode {
        /**
         * Order matters here too, because fromOrdinal maps response codes by position.
         */
        RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE, RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR;

        // Converts from an ordinal value to the ResponseCode, RESULT_ERROR when out of range
        public static ResponseCode fromOrdinal(int ordinal) {
            ResponseCode[] values = ResponseCode.values();
            if (ordinal >= 0 && ordinal < values.length) {
                return values[ordinal];
            }
            return RESULT_ERROR;
        }
    }

}
