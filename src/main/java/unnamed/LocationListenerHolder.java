package unnamed;

/**
 * Told the outcome of a location-update request or removal.
 */
public interface LocationListenerHolder extends ResultListener {
}
