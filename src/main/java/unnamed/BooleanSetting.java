package unnamed;

/**
 * A setting with a Boolean value.
 */
public final class BooleanSetting extends Setting<Boolean> {
    final String key;
    final Boolean value;

    /**
     * Keeps key and value here as well as handing them to Setting.
     */
    BooleanSetting(String key, Boolean value) {
        super(key, value);
        this.key = key;
        this.value = value;
    }
}
