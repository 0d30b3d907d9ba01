package unnamed;

/**
 * Carries a pending result to its listener once the service, or a failed delivery, completes it.
 */
public class CompletionSource {
    private final ResultListener listener;

    public CompletionSource(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Runs the listener synchronously on the completing thread; result may be null.
     */
    public void complete(ResultValue result) {
        listener.onResult(result);
    }
}
