/*
 * Adapts three no-argument settings callbacks that each need a Context to Function0, and it stores
 * the second value as an Object so that it can hold either an Intent or a String.
 */
package io.lorvobex.movies.view.screens.settings;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function0;

public final class IntentFunction0 implements Function0 {
    // Selects which lambda body invoke() runs.
    public final int lambdaId;
    // An Intent for lambdas 0 and 1, a String for lambda 2.
    public final Object value;
    public final Context context;

    /**
     * Use only ids 0 or 1 here, because passing 2 with an Intent would make invoke() cast the
     * Intent to String and throw.
     */
    public IntentFunction0(int lambdaId, Context context, Intent intent) {
        this.lambdaId = lambdaId;
        this.context = context;
        this.value = intent;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                return SettingScreenKt$BottomSheetAbout$2.invoke$lambda$1$lambda$0(this.context, (Intent) this.value);
            case 1:
                return SettingScreenKt$BottomSheetAbout$2.invoke$lambda$3$lambda$2(this.context, (Intent) this.value);
            default:
                return SettingScreenKt$SettingScreen$3.invoke$lambda$9$lambda$6$lambda$3(this.context, (String) this.value);
        }
    }

    /**
     * Always sets id 2, so the String reaches the default branch, which casts value back to
     * String.
     */
    public IntentFunction0(Context context, String value) {
        this.lambdaId = 2;
        this.context = context;
        this.value = value;
    }
}
