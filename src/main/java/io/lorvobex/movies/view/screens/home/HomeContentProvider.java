package io.lorvobex.movies.view.screens.home;

import androidx.compose.runtime.SnapshotStateKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 is HomeContent's offline Retry click, which does nothing; any other kind creates
 * MainScreen's bottom bar state, shown at first.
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
                return Unit.INSTANCE;
            }
            default: {
                return SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
            }
        }
    }
}
