/*
 * Adapts two SettingsList composable bodies to the (Composer, Int) shape of Function2, passing the
 * captured List and changed value along with the call's arguments.
 */
package io.lorvobex.movies.view.screens.settings;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class SettingsListFunction2 implements Function2 {
    // Selects which lambda body invoke() runs.
    public final int lambdaId;
    public final List list;
    /**
     * Fixed at construction and forwarded as is on every call, while the Int passed to invoke()
     * can differ from one call to the next.
     */
    public final int changed;

    public SettingsListFunction2(List list, int changed, int lambdaId) {
        this.lambdaId = lambdaId;
        this.list = list;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArgument, Object intArgument) {
        Composer composer = (Composer) composerArgument;
        // A null intArgument throws NullPointerException when it is unboxed, before either body
        // runs.
        int intValue = ((Integer) intArgument).intValue();
        switch (lambdaId) {
            case 0:
                return SettingsListKt.SettingsList$lambda$5$lambda$4$lambda$3(this.list, this.changed, composer, intValue);
            default:
                return SettingsListKt.SettingsList$lambda$7(this.list, this.changed, composer, intValue);
        }
    }
}
