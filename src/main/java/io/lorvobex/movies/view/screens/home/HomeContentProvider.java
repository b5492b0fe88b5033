package io.lorvobex.movies.view.screens.home;

import kotlin.jvm.functions.Function0;

/**
 * Kind 0 returns the no-op result; any other kind creates the bottom bar state.
 */
public final class HomeContentProvider implements Function0 {
    public final int kind;

    public HomeContentProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return HomeContentKt$HomeContent$2$1.noOp();
            }
            default: {
                return MainScreenKt.createBottomBarState();
            }
        }
    }
}
