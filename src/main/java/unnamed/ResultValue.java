package unnamed;

/**
 * The outcome of a call to the location service; statusCode 0 is success.
 */
public final class ResultValue {
    public static final int SUCCESS = 0;

    /**
     * Only 0 has a name here; other codes are kept exactly as given.
     */
    public final int statusCode;

    public ResultValue(int statusCode) {
        this.statusCode = statusCode;
    }
}
