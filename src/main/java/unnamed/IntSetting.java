package unnamed;

/**
 * A setting with a Integer value.
 */
public final class IntSetting extends Setting<Integer> {
    final String key;
    final Integer value;

    /**
     * Keeps key and value here as well as handing them to Setting.
     */
    IntSetting(String key, Integer value) {
        super(key, value);
        this.key = key;
        this.value = value;
    }
}
