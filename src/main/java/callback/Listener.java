/*
 * Single-method callback contract that receives a Quality value through onUpdate.
 */
package callback;

public interface Listener {
    void onUpdate(Quality quality);
}
