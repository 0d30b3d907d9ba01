package unnamed;

/**
 * A setting with a String value.
 */
public final class StringSetting extends Setting<String> {
    final String key;
    final String value;

    /**
     * Keeps key and value here as well as handing them to Setting.
     */
    StringSetting(String key, String value) {
        super(key, value);
        this.key = key;
        this.value = value;
    }
}
