/*
 * Coroutine exception handler that, on Android API levels from O up to but not including P, passes
 * a coroutine exception to the platform's uncaught-exception pre-handler, which it obtains by
 * reflection on Thread. The reflective lookup result is cached in a volatile field, with the
 * object itself used as the not-yet-looked-up marker. On other API levels the handler does
 * nothing. Any throwable raised along the way, including failures from invoke, is rethrown
 * unchecked.
 */
package coroutines.android;

import android.os.Build;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class AndroidExceptionPreHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds this object until the lookup has run, then the found Method or null.
    private volatile Object _preHandler;

    public AndroidExceptionPreHandler() {
        super(CoroutineExceptionHandler.Key);
        this._preHandler = this;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            // O is 26 and P is 28, so only 26 and 27 qualify; on 28 the method returns without
            // doing anything.
            if (Build.VERSION_CODES.O <= sdkInt && sdkInt < Build.VERSION_CODES.P) {
                Method cached;
                if (this._preHandler != this) {
                    cached = (Method) this._preHandler;
                } else {
                    Method lookedUp = null;

                    try {
                        lookedUp = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                        // The method is invoked with a null receiver below, so a method that is
                        // not public static is treated as absent.
                        if (!Modifier.isPublic(lookedUp.getModifiers()) || !Modifier.isStatic(lookedUp.getModifiers())) {
                            lookedUp = null;
                        }
                    } catch (Throwable ignored) {
                        lookedUp = null;
                    }

                    // Replacing the marker, even with null, makes later calls take the cached
                    // branch, so a failed lookup is not retried.
                    this._preHandler = lookedUp;
                    cached = lookedUp;
                }

                Method getter = cached;
                Thread.UncaughtExceptionHandler preHandler = null;
                Object result;
                if (getter != null) {
                    result = getter.invoke((Object) null); //  getUncaughtExceptionPreHandler()
                } else {
                    result = null;
                }

                Object candidate = result;
                // A null or non-handler result leaves preHandler null, and nothing is reported.
                if (candidate instanceof Thread.UncaughtExceptionHandler) {
                    preHandler = (Thread.UncaughtExceptionHandler) candidate;
                }

                if (preHandler != null) {
                    Thread current = Thread.currentThread();
                    preHandler.uncaughtException(current, exception);
                }

            }
        } catch (Throwable thrown) {
            // The throwable is rethrown as is, checked ones included, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at runtime, so this throws its argument unchanged; the
     * RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
