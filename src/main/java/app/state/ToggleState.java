package app.state;

import e.a.e_2;

public class ToggleState {
    /**
     * Static, so every caller of getState and setState shares this one instance.
     */
    private static e.a.r.a_2<Boolean> state = e.a.r.a_2.A();

    public static e_2<Boolean> getState() {
        return state.v(1l);
    }

    public static void setState(boolean newState) {
        state.g(newState);
    }
}
