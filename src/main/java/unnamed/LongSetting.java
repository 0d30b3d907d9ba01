package unnamed;

/**
 * A setting with a Long value.
 */
public final class LongSetting extends Setting<Long> {
    final String key;
    final Long value;

    /**
     * Keeps key and value here as well as handing them to Setting.
     */
    LongSetting(String key, Long value) {
        super(key, value);
        this.key = key;
        this.value = value;
    }
}
