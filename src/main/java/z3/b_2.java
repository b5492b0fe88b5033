package z3;

import androidx.compose.runtime.DisposableEffectResult;

/**
 * Compose calls dispose when this effect leaves composition; it only clears a.e.
 */
public final class b_2 implements DisposableEffectResult {

    public final a_2 a;

    public b_2(a_2 a) {
        this.a = a;
    }

    @Override
    public final void dispose() {
        a.e = null;
    }
}
