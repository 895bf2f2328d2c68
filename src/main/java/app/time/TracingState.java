/*
 * Holds a constant false flag, which isEnabled returns, and an array of four ThreadLocal slots,
 * each created empty once in the static initializer.
 */
package app.time;

public abstract class TracingState {
    public static final boolean enabled = false;
    public static final ThreadLocal[] threadLocalArray;

    static {
        ThreadLocal[] threadLocals = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            threadLocals[i] = new ThreadLocal();
        }
        threadLocalArray = threadLocals;
    }

    public static final boolean isEnabled() {
        return enabled;
    }
}
