/*
 * Stand-in for the Omron BLE SDK's jp.co.ohq.utility.Types: casts a stored value to the type the
 * caller expects.
 */
package jp.co.ohq.utility;

public class Types {
    @SuppressWarnings("unchecked")
    public static <T> T autoCast(Object value) {
        return (T) value;
    }
}
