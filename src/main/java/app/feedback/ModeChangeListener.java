/*
 * Single callback that receives a mode as a raw Enum of any enum type.
 */
package app.feedback;

public interface ModeChangeListener {
    void onModeChanged(Enum mode);
}
