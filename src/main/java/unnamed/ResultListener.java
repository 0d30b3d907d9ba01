/*
 * Callback interface receiving one ResultValue per onResult call.
 */
package unnamed;

public interface ResultListener {
    void onResult(ResultValue result);
}
