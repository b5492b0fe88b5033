package io.lorvobex.movies.view.components;

import androidx.navigation.NavController;

import androidx.compose.runtime.Composer;

import io.lorvobex.movies.dataSource.remote.data.CcEpisodes;
import io.lorvobex.movies.view.components.player.SelectionCardKt;
import io.lorvobex.movies.view.screens.details.components.ImageHeaderKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition lambda for three composables, chosen by kind; each branch reads the Object
 * fields as different types.
 */
public final class ComponentContentLambda implements Function2 {
    public final int kind;
    public final Object navigateBack;
    public final Object navigateToPlayer;
    public final Object navigateToSearch;
    public final int changed;
    public final Object navigateToVerify;
    public final String primaryColor;

    /**
     * General constructor used for branches 0 and 2; the caller must pass i2 and argument types
     * that match the branch, because nothing here checks them.
     */
    public ComponentContentLambda(String str, String str2, Object obj, Object obj2, Object obj3, int i, int i2) {
        this.kind = i2;
        this.primaryColor = str;
        this.navigateBack = str2;
        this.navigateToSearch = obj;
        this.navigateToVerify = obj2;
        this.navigateToPlayer = obj3;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        int i = this.kind;
        String str = this.primaryColor;
        Object obj3 = this.navigateToSearch;
        Object obj4 = this.navigateToVerify;
        Object obj5 = this.navigateBack;
        Object obj6 = this.navigateToPlayer;
        int i2 = this.changed;
        // Case 0 needs a String, a Function0, CcEpisodes and NavController; the default case needs all five
        // values to be Strings; otherwise the casts throw.
        switch (i) {
            case 0:
                return BottomSheetKt.recomposeCcEpisodesSheet(str, (String) obj5, (Function0) obj3, (CcEpisodes) obj4, (NavController) obj6, i2, composer, intValue);
            case 1:
                // obj4 is passed uncast, so the selected item may be any type or null.
                return SelectionCardKt.recomposeSelectionCard(str, (List) obj5, obj4, (Function1) obj6, (Function0) obj3, i2, composer, intValue);
            default:
                return ImageHeaderKt.recomposeImageHeader(str, (String) obj5, (String) obj3, (String) obj4, (String) obj6, i2, composer, intValue);
        }
    }

    /**
     * List-based form for the selection card; it always sets kind to 1 so that invoke takes
     * that branch.
     */
    public ComponentContentLambda(String str, List list, Object obj, Function1 function1, Function0 function0, int i) {
        this.kind = 1;
        this.primaryColor = str;
        this.navigateBack = list;
        this.navigateToVerify = obj;
        this.navigateToPlayer = function1;
        this.navigateToSearch = function0;
        this.changed = i;
    }
}
