/*
 * Typed key/value setting with one static factory per supported value type, each returning a
 * matching subclass.
 */
package unnamed;

public abstract class Setting<T> {
    protected Setting(String key, T value) {
    }

    public static Setting<String> of(String key, String str) {
        return new StringSetting(key, str);
    }

    public static Setting<Integer> of(String key, Integer num) {
        return new IntSetting(key, num);
    }

    /**
     * Takes a primitive boolean, autoboxed to Boolean for the Setting<Boolean> result.
     */
    public static Setting<Boolean> of(String key, boolean value) {
        return new BooleanSetting(key, value);
    }

    public static Setting<Float> of(String key, Float value) {
        return new FloatSetting(key, value);
    }

    public static Setting<Long> of(String key, Long value) {
        return new LongSetting(key, value);
    }
}
