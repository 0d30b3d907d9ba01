package unnamed;

/**
 * A setting with a Float value.
 */
public final class FloatSetting extends Setting<Float> {
    final String key;
    final Float value;

    /**
     * Keeps key and value here as well as handing them to Setting.
     */
    FloatSetting(String key, Float value) {
        super(key, value);
        this.key = key;
        this.value = value;
    }
}
