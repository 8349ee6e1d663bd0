/*
 * Static helpers shared by an Android app. They cover theme attribute lookup and Material shape
 * elevation, scale animations, toasts, Picasso image loading with caching turned off, password
 * checks that return string resource ids, key event dispatch below API 28, keyset info building
 * and timing logs for connection setup tasks. Most methods stand alone. State is shared in three
 * places: the volatile hook fields read by applyInterceptor, handleError and mapError; the
 * reflection caches used by dispatchKeyEventCompat; and the start/end timestamp pairs that callers
 * fill before the log methods compute durations. throwClassCastException and throwOnFailure end by
 * throwing, and the two abstract methods leave lifecycle observer registration to subclasses.
 */
package app.util2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.KeyEventDispatcher;
import androidx.core.view.ViewCompat;
import androidx.emoji2.text.t_2;
import androidx.lifecycle.LifecycleObserver;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.parceler.InjectionUtil;

import analytics.AnalyticsTracker;
import appconfig.FeatureFlags;
import background.BackgroundTask;
import common.ExecutorShutdownHook;
import common.Spec;
import concurrent.NamedThreadFactory;
import core.Failure;
import gms.PlayServicesStrings;
import helpers.ImageLoadCallback;
import helpers.ImageLoadingListener;
import helpers.PasswordRules;
import helpers.StringUtils;
import hooks.Hooks;
import hooks.SwitchAction;
import ids.CoreIds;
import keys.KeyStatus;
import keys.PrimitiveEntry;
import listeners.ExpiringImageListener;
import logging.Logger2;
import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import monitoring.Annotations;
import monitoring.KeysetEntry;
import monitoring.KeysetInfo;
import res.LayoutRes;
import res.ResIdMain;
import shape.SwitchFunction;
import stream.SingleStreamSubscriber;
import stream.StreamObservable;
import stream.StreamSource;
import stream.StreamSubscriber;
import strings.AppStrings;
import viewcompat.UnhandledKeyEventTracker;

public abstract class CommonUtils {

    /**
     * Set once the lookup of the action bar's menu-key method has been tried, whether or not it
     * succeeded, so a missing method is not searched for again on every menu key press.
     */
    public static boolean menuKeyMethodFetched;
    /**
     * Stays null when the action bar class has no such method; the menu key then goes straight to
     * the window.
     */
    public static Method menuKeyMethod;
    /**
     * Set once the dialog key listener field has been looked up, whether or not it was found, so
     * the reflection runs at most once.
     */
    public static boolean keyListenerFieldFetched;
    /**
     * Null when the field could not be found, and dispatchKeyEventCompat then treats every dialog
     * as having no key listener.
     */
    public static Field keyListenerField;
    public static int[] cachedIds;
    public static BackgroundTask backgroundTask;
    public static String primaryText;
    public static String secondaryText;
    public static AnalyticsTracker analyticsTracker;
    /** The live-chat account (brand) that the app's conversations belong to. */
    public static final String BRAND_ID = "70312984";
    /** This app's installation id at the live-chat monitoring service. */
    public static final String APP_INSTALLATION_ID = "a3c5e8f0-6b7d-4e21-9f4a-2d8c1b7e5f60";
    /**
     * Start/end pairs: each log method below stamps its end time and logs end minus start, so the
     * caller must set the start first. An unset start is 0, and the logged figure is then the
     * whole epoch time in millis. Log methods here cover the csds, lptag, configuration fetcher
     * and concurrent tasks pairs.
     */
    public static long siteSettingsStartTime;
    public static long siteSettingsEndTime;
    public static long firstTaskStartTime;
    public static long firstTaskEndTime;
    public static long csdsStartTime;
    public static long csdsEndTime;
    public static long lptagStartTime;
    public static long lptagEndTime;
    public static long configurationFetcherStartTime;
    public static long configurationFetcherEndTime;
    public static long fifthTaskStartTime;
    public static long fifthTaskEndTime;
    public static long sixthTaskStartTime;
    public static long sixthTaskEndTime;
    public static long seventhTaskStartTime;
    public static long seventhTaskEndTime;
    public static long eighthTaskStartTime;
    public static long eighthTaskEndTime;
    public static long ninthTaskStartTime;
    public static long ninthTaskEndTime;
    public static long tenthTaskStartTime;
    public static long tenthTaskEndTime;
    public static long eleventhTaskStartTime;
    public static long eleventhTaskEndTime;
    public static long concurrentTasksStartTime;
    public static long concurrentTasksEndTime;
    /**
     * The hooks are volatile so a replacement made on one thread is seen by readers on others.
     * Each reader copies its field into a local once, so a swap to null between the null check and
     * the use cannot reach the use.
     */
    public static volatile SwitchAction errorHandler = new SwitchAction(2);
    public static volatile SwitchFunction subscribeHook = new SwitchFunction(2);
    public static volatile SwitchAction scheduleHook = new SwitchAction(3);
    public static volatile SwitchAction computationHook = new SwitchAction(5);
    public static volatile SwitchFunction errorMapper = new SwitchFunction(5);
    public static volatile SwitchAction ioHook = new SwitchAction(6);
    public static volatile SwitchFunction observableHook = new SwitchFunction(0);
    public static volatile SwitchAction singleHook = new SwitchAction(1);
    public static volatile SwitchFunction completableHook = new SwitchFunction(1);

    /**
     * The AtomicReference is created and dropped, so an instance keeps no state of its own.
     */
    public CommonUtils() {
        new AtomicReference<>();
    }

    /**
     * With no subscribeHook the subscriber comes back untouched. For kind 2 it throws
     * NullPointerException when Hooks has no primary hook. For any other kind it casts source to
     * StreamObservable and subscriber to SingleStreamSubscriber, so an argument of another type
     * fails with ClassCastException, and it then requires the secondary hook. In every case that
     * returns, the object returned is the subscriber passed in.
     */
    public static StreamSubscriber applyInterceptor(StreamSource source, StreamSubscriber subscriber) {
        Object intercepted = subscriber;
        SwitchFunction hook = subscribeHook;
        if (hook != null) {
            switch (hook.kind) {
                case 2: {
                    Objects.requireNonNull(Hooks.instance.getPrimaryHook());
                    break;
                }
                default: {
                    StreamObservable observable = (StreamObservable) (Object) source;
                    intercepted = (SingleStreamSubscriber) subscriber;
                    Objects.requireNonNull(Hooks.instance.getSecondaryHook());
                    break;
                }
            }
            subscriber = (StreamSubscriber) intercepted;
        }
        return subscriber;
    }

    /**
     * resolveAttribute with resolveRefs true follows references down to the final value. A null
     * result means the attribute is not set in the context's theme, so callers must check before
     * reading data.
     */
    public static TypedValue resolveThemeValue(Context context, int attribute) {
        TypedValue out = new TypedValue();
        boolean resolved = context.getTheme().resolveAttribute(attribute, out, true);
        return resolved ? out : null;
    }

    /**
     * Used for attributes a component cannot work without. The missing case becomes an
     * IllegalArgumentException whose message carries the caller's text and the attribute's
     * resource name. The returned data is the raw int, such as a color value for a color
     * attribute.
     */
    public static int getRequiredThemeAttrData(Context context, int attribute, String msg) {
        TypedValue attributeValue = resolveThemeValue(context, attribute);
        if (attributeValue == null) {
            throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", msg, context.getResources().getResourceName(attribute)));
        } else {
            return attributeValue.data;
        }
    }

    /**
     * The pivot is moved before the animator is built, so scaling happens around that point rather
     * than the view centre. The pivot change takes effect at once and stays after the animation.
     * The animator runs from the hidden scale to the target, for example 0 to 1 over the given
     * milliseconds, and is returned unstarted.
     */
    public static Animator createScaleXAnimator(View target, int pivotX, int pivotY, float scaleXWhenHidden, float scaleX, int visibilityAnimationDuration) {
        target.setPivotX((float) pivotX);
        target.setPivotY((float) pivotY);
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "scaleX", new float[]{scaleXWhenHidden, scaleX});
        animator.setDuration((long) visibilityAnimationDuration);
        return animator;
    }

    /**
     * Mirrors createScaleXAnimator on the Y axis. Both methods set both pivots, so pairing them
     * with different pivots leaves the pivot from whichever call ran last.
     */
    public static Animator createScaleYAnimator(View target, int pivotX, int pivotY, float scaleYWhenHidden, float scaleY, int visibilityAnimationDuration) {
        target.setPivotX((float) pivotX);
        target.setPivotY((float) pivotY);
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "scaleY", new float[]{scaleYWhenHidden, scaleY});
        animator.setDuration((long) visibilityAnimationDuration);
        return animator;
    }

    /**
     * Only a MaterialShapeDrawable background takes elevation this way; any other background, or
     * none, is left unchanged.
     */
    public static void setShadowElevation(View view, float elevation) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) background).setElevation(elevation);
        }
    }

    // Sets a private field of the given class, through Parceler's injection helper.
    public static void setField(Class type, Object target, String fieldName, Object value) {
        InjectionUtil.setField(type, target, fieldName, value);
    }

    /**
     * Views whose background is not a Material shape are ignored.
     */
    public static void updateMaterialShapeOnView(View view) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            syncElevationOffset(view, (MaterialShapeDrawable) background);
        }
    }

    /**
     * The overlay depends on the elevation summed over the view's parents, so that value is copied
     * into the drawable. The setter is skipped when the value is unchanged, and drawables without
     * the overlay enabled are never touched.
     */
    public static void syncElevationOffset(View view, MaterialShapeDrawable materialShape) {
        boolean hasElevationOverlay = materialShape.isElevationOverlayEnabled();
        if (hasElevationOverlay) {
            float elevation = ViewUtils.getParentAbsoluteElevation(view);
            if (materialShape.getParentAbsoluteElevation() != elevation) {
                materialShape.setParentAbsoluteElevation(elevation);
            }
        }
    }

    /**
     * The custom toast layout is inflated with no parent, which is why the lint warning is
     * suppressed, and the text goes into its text view. showLongToast differs only in duration.
     */
    @SuppressLint({"InflateParams"})
    public static void showShortToast(Context context, String text) {
        View rootView = LayoutInflater.from(context).inflate(LayoutRes.v_custom_toast, (ViewGroup) null);
        ((TextView) rootView.findViewById(ResIdMain.tv_text)).setText(text);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(rootView);
        toast.show();
    }

    @SuppressLint({"InflateParams"})
    public static void showLongToast(Context context, String text) {
        View rootView = LayoutInflater.from(context).inflate(LayoutRes.v_custom_toast, (ViewGroup) null);
        ((TextView) rootView.findViewById(ResIdMain.tv_text)).setText(text);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(rootView);
        toast.show();
    }

    /**
     * A null value is reported as "null" instead of causing a NullPointerException. Although
     * declared void, this method always throws, and its trace is trimmed so it starts in the
     * caller of this class.
     */
    public static void throwClassCastException(Object value, String castToName) {
        String fqName;
        if (value == null) {
            fqName = "null";
        } else {
            fqName = value.getClass().getName();
        }

        ClassCastException exception = new ClassCastException(fqName + " cannot be cast to " + castToName);
        sanitizeStackTrace(exception, CommonUtils.class.getName());
        throw exception;
    }

    // Drops the stack frames up to the last one of the named class, so the trace starts at its caller.
    private static void sanitizeStackTrace(Throwable throwable, String classNameToDrop) {
        // The whole trace is scanned and the last match is kept, so every leading frame of the
        // class is dropped, for example both checkFunction2 and this helper. With no match, last
        // stays -1 and every frame is kept.
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(java.util.Arrays.copyOfRange(stackTrace, last + 1, stackTrace.length));
    }

    /**
     * The package that owns a known Play services string resource is used. When that resource is
     * not found, the context's own package name is used instead.
     */
    public static String resolvePackageName(Context context) {
        String packageName;
        try {
            packageName = context.getResources().getResourcePackageName(PlayServicesStrings.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            packageName = context.getPackageName();
        }

        return packageName;
    }

    /**
     * getIdentifier returns 0 for an unknown name, which becomes null here. A lookup failure on a
     * found id also gives null, so callers get null for any missing string instead of an
     * exception.
     */
    public static final String getStringResourceByName(String name, Resources resources, String packageName) {
        int id = resources.getIdentifier(name, "string", packageName);
        if (id == 0) {
            return null;
        } else {
            try {
                return resources.getString(id);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
    }

    // Throws unless the value is null or a function taking two arguments.
    public static Object checkFunction2(Object value) {
        // Arity comes from FunctionBase when available, otherwise from which FunctionN interface
        // the value implements, and -1 for any other Function. For example, a Function1 gives 1
        // and throws, while null passes through.
        boolean isNotFunction2 = value != null && (!(value instanceof Function)
                || (value instanceof FunctionBase ? ((FunctionBase) value).getArity()
                        : value instanceof Function0 ? 0
                        : value instanceof Function1 ? 1
                        : value instanceof Function2 ? 2 : -1) != 2);

        if (isNotFunction2) {
            throwClassCastException(value, "kotlin.jvm.functions.Function2");
        }

        return value;
    }

    /**
     * One core and one maximum thread with an unbounded queue, so tasks run one at a time in
     * submission order. The discard policy only comes into play after shutdown, when new tasks are
     * dropped silently. The wrapper stops holders from reconfiguring the pool. Every call
     * registers one more JVM shutdown hook for its executor.
     */
    public static ExecutorService createNamedExecutor(final String namePrefix) {
        AtomicLong nameCount = new AtomicLong(1L);
        NamedThreadFactory threadFactory = new NamedThreadFactory(namePrefix, nameCount);
        ThreadPoolExecutor.DiscardPolicy rejectedExecutionHandler = new ThreadPoolExecutor.DiscardPolicy();
        ExecutorService executor = Executors.unconfigurableExecutorService(new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), threadFactory, rejectedExecutionHandler));
        Thread thread = new Thread(new ExecutorShutdownHook(namePrefix, executor), "Crashlytics Shutdown Hook for " + namePrefix);
        Runtime.getRuntime().addShutdownHook(thread);
        return executor;
    }

    /**
     * Stamps the end time and logs the difference. For example, a start of 1000 and an end of 1450
     * logs 450 millis.
     */
    public static void logConcurrentTasksTime() {
        concurrentTasksEndTime = System.currentTimeMillis();
        Logger2.instance.log("AmsConnectionAnalytics", 2,
                "ConcurrentTasks: task time = " + (concurrentTasksEndTime - concurrentTasksStartTime) + " millis");
    }

    /**
     * Same pattern as logConcurrentTasksTime, applied to the configuration fetcher pair.
     */
    public static void logConfigurationFetchTime() {
        configurationFetcherEndTime = System.currentTimeMillis();
        Logger2.instance.log("AmsConnectionAnalytics", 2,
                "ConfigurationFetcherTask: task time = " + (configurationFetcherEndTime - configurationFetcherStartTime) + " millis");
    }

    /**
     * Any family other than 1, negatives included, gives a RoundedCornerTreatment.
     */
    public static CornerTreatment createCornerTreatment(int cornerFamily) {
        CornerTreatment treatment;
        switch (cornerFamily) {
        case 0:
            treatment = new RoundedCornerTreatment();
            break;
        case 1:
            treatment = new CutCornerTreatment();
            break;
        default:
            treatment = new RoundedCornerTreatment();
        }

        return treatment;
    }

    /**
     * Same pattern, applied to the csds pair.
     */
    public static void logCsdsTaskTime() {
        csdsEndTime = System.currentTimeMillis();
        Logger2.instance.log("AmsConnectionAnalytics", 2,
                "CsdsTask: task time = " + (csdsEndTime - csdsStartTime) + " millis");
    }

    // Pre-API 28 replacement for unhandled key event dispatch: redirects the event to the view that captured its key.
    public static boolean dispatchUnhandledKeyEvent(View view, KeyEvent event) {
        // On API 28 and later this returns false at once, leaving the event to the platform's own
        // unhandled key dispatch.
        int sdkInt = Build.VERSION.SDK_INT;
        boolean handled = true;
        if (sdkInt < 28) {
            ArrayList viewsWithListeners = UnhandledKeyEventTracker.viewsWithListeners;
            int tagId = CoreIds.tag_unhandled_key_event_manager;
            // The tracker lives in a view tag and is created on first use, so each view keeps its
            // own captured keys across events.
            UnhandledKeyEventTracker tracker = (UnhandledKeyEventTracker) view.getTag(tagId);
            if (tracker == null) {
                tracker = new UnhandledKeyEventTracker();
                view.setTag(tagId, tracker);
            }
            // An event already seen by this tracker, held weakly so it is not kept alive, returns
            // false. This stops one event from being redirected twice.
            Reference lastEvent = tracker.lastDispatchedEvent;
            if (lastEvent == null || lastEvent.get() != event) {
                tracker.lastDispatchedEvent = new WeakReference<>(event);
                Reference reference = null;
                if (tracker.capturedKeys == null) {
                    tracker.capturedKeys = new SparseArray<>();
                }
                SparseArray capturedKeys = tracker.capturedKeys;
                // On release the captured entry is removed, so the capture ends with the key, while
                // other actions leave it in place.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    int indexOfKey = capturedKeys.indexOfKey(event.getKeyCode());
                    if (indexOfKey >= 0) {
                        reference = (WeakReference) capturedKeys.valueAt(indexOfKey);
                        capturedKeys.removeAt(indexOfKey);
                    }
                }
                // For a press or repeat, the capture is looked up without being removed.
                if (reference == null) {
                    reference = (WeakReference) capturedKeys.get(event.getKeyCode());
                }
                // Once a key is captured this returns true even when the target is gone or
                // detached, so the event is consumed rather than passed on.
                if (reference != null) {
                    View target = (View) reference.get();
                    if (target != null && ViewCompat.isAttachedToWindow(target)) {
                        tracker.onUnhandledKeyEvent(target, event);
                    }
                    return handled;
                }
            }
        }
        // Also reached when no view captured the key.
        return false;
    }

    /**
     * Returns false with no dispatcher, and on API 28+ hands the event straight to it. Below 28 it
     * repeats the activity or dialog dispatch order, placing
     * KeyEventDispatcher.dispatchBeforeHierarchy after the window declines and before
     * event.dispatch reaches the activity or dialog callbacks.
     */
    public static boolean dispatchKeyEventCompat(KeyEventDispatcher.Component keyDispatcher, View decor, Window.Callback fallback, KeyEvent event) {
        boolean handled = false;
        if (keyDispatcher == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return keyDispatcher.superDispatchKeyEvent(event);
        }
        KeyEvent.DispatcherState noState = null;
        boolean result = true;
        if (fallback instanceof Activity) {
            Activity activity = (Activity) fallback;
            // Called before any handler runs, so the activity hears of the interaction whatever
            // consumes the key.
            activity.onUserInteraction();
            Window win = activity.getWindow();
            // The action bar sees the menu key before the window does.
            if (win.hasFeature(Window.FEATURE_ACTION_BAR)) {
                ActionBar actionBar = activity.getActionBar();
                if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    // The action bar's menu key handler is looked up once by reflection.
                    if (!menuKeyMethodFetched) {
                        // NoSuchMethodException is swallowed and menuKeyMethod stays null. The
                        // fetched flag is set either way, so the lookup is never retried.
                        try {
                            menuKeyMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException e) {
                        }
                        menuKeyMethodFetched = true;
                    }
                    Method method = menuKeyMethod;
                    if (method != null) {
                        try {
                            Object value = method.invoke(actionBar, event);
                            // A null or false result, or a failed invocation, leaves handled
                            // false, and the menu key carries on to the window.
                            if (value != null) {
                                handled = (Boolean) value;
                            }
                        } catch (IllegalAccessException | InvocationTargetException e) {
                        }
                    }
                    if (handled) {
                        return result;
                    }
                }
            }
            // The window's views go first, then the before-hierarchy listeners, then
            // event.dispatch to the activity's own callbacks. result stays true unless that last
            // step returns false. A null decor view passes no dispatcher state.
            if (!win.superDispatchKeyEvent(event)) {
                View decorView = win.getDecorView();
                if (!KeyEventDispatcher.dispatchBeforeHierarchy(decorView, event)) {
                    result = event.dispatch(activity, decorView != null ? decorView.getKeyDispatcherState() : noState,
                            activity);
                }
            }
            return result;
        }
        if (fallback instanceof Dialog) {
            Dialog dialog = (Dialog) fallback;
            // The dialog's key listener is read once by reflection.
            if (!keyListenerFieldFetched) {
                try {
                    (keyListenerField = Dialog.class.getDeclaredField("mOnKeyListener")).setAccessible(true);
                } catch (NoSuchFieldException e) {
                }
                keyListenerFieldFetched = true;
            }
            Field field = keyListenerField;
            DialogInterface.OnKeyListener listener;
            if (field != null) {
                try {
                    listener = (DialogInterface.OnKeyListener) field.get(dialog);
                } catch (IllegalAccessException e) {
                    listener = null;
                }
            } else {
                listener = null;
            }
            // The dialog's own key listener gets first chance; if it consumes the key, true is
            // returned without touching the window.
            if (listener == null || !listener.onKey(dialog, event.getKeyCode(), event)) {
                Window win = dialog.getWindow();
                if (!win.superDispatchKeyEvent(event)) {
                    View decorView = win.getDecorView();
                    if (!KeyEventDispatcher.dispatchBeforeHierarchy(decorView, event)) {
                        result = event.dispatch(dialog, decorView != null ? decorView.getKeyDispatcherState() : noState,
                                dialog);
                    }
                }
            }
            return result;
        }
        // For any other callback, the before-hierarchy listeners on the decor run first, then the
        // dispatcher's own dispatch. handled is still false here, so the result is false only when
        // both decline.
        return decor != null && KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)
                || keyDispatcher.superDispatchKeyEvent(event) ? true : handled;
    }

    /**
     * Equal chars match at once. With ignoreCase, the uppercase forms are compared and then the
     * lowercase of those, which catches letters whose uppercase forms differ but whose lowercase
     * forms agree. For example, 'a' and 'A' match at the uppercase step.
     */
    public static final boolean charsEqualIgnoreCase(char first, char other, boolean ignoreCase) {
        if (first == other) {
            return true;
        } else if (!ignoreCase) {
            return false;
        } else {
            char upper = Character.toUpperCase(first);
            char otherUpper = Character.toUpperCase(other);
            return upper == otherUpper || Character.toLowerCase(upper) == Character.toLowerCase(otherUpper);
        }
    }

    /**
     * noFade shows the image without a fade-in. The memory policy neither reads from nor writes to
     * Picasso's memory cache, so each call loads again. The listener is wrapped together with the
     * URL and the view.
     */
    public static void loadImage(String imageUrl, ImageView imageView, final ImageLoadingListener imageLoadingCallback) {
        RequestCreator request = Picasso.get().load(imageUrl);
        request.noFade();
        request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        request.into(imageView, new ImageLoadCallback(imageLoadingCallback, imageUrl, imageView));
    }

    /**
     * Returns 0 on a match, otherwise a string resource id, and an empty confirmation is reported
     * before a mismatch. A null password with a non-empty confirmation throws
     * NullPointerException.
     */
    public static int getConfirmPasswordError(String password, String confirmPassword) {
        int result = 0;
        if (TextUtils.isEmpty(confirmPassword)) {
            result = AppStrings.err_password_empty;
        } else if (!password.equals(confirmPassword)) {
            result = AppStrings.err_dont_match;
        }

        return result;
    }

    /**
     * Returns 0 when valid, otherwise a string resource id. Minimum length is 8, or 4 for
     * Tanzania or Kenya; null or empty hits the empty error first.
     */
    public static int getPasswordError(String password) {
        int minLengthError = AppStrings.err_password_length_min_8;
        int minLength = 8;
        if (FeatureFlags.isTanzania()) {
            minLengthError = AppStrings.err_password_length_min_4;
            minLength = 4;
        } else if (FeatureFlags.isKenya()) {
            minLengthError = AppStrings.err_password_length_min_4;
            minLength = 4;
        }

        if (TextUtils.isEmpty(password)) {
            return AppStrings.err_password_empty;
        } else if (StringUtils.length(password) < minLength) {
            return minLengthError;
        } else if (!FeatureFlags.isTanzania() && !FeatureFlags.isKenya() && StringUtils.length(password) > 20) {
            return AppStrings.err_password_length_max_20;
        } else {
            // The character check is skipped for Tanzania; its message is chosen by South Africa
            // first, then Kenya.
            return !FeatureFlags.isTanzania() && !PasswordRules.hasAllowedCharacters(password) ? (FeatureFlags.isSouthAfrica() ? AppStrings.err_password_contains_za : (FeatureFlags.isKenya() ? AppStrings.err_password_contains_not_allowed_symbols_ke : AppStrings.err_password_contains)) : 0;
        }
    }

    /**
     * The thresholds are Android's standard density values: 640, 480, 320 and 240. Anything lower,
     * ldpi included, falls into mdpi. Values between steps round down, so 420 dpi gives xhdpi.
     */
    public static String getDensityBucket(Context context) {
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        String dpiFolder;
        if (densityDpi >= 640) {
            dpiFolder = "xxxhdpi";
        } else if (densityDpi >= 480) {
            dpiFolder = "xxhdpi";
        } else if (densityDpi >= 320) {
            dpiFolder = "xhdpi";
        } else if (densityDpi >= 240) {
            dpiFolder = "hdpi";
        } else {
            dpiFolder = "mdpi";
        }

        return dpiFolder;
    }

    // Reads a private field of the given class, through Parceler's injection helper.
    public static Object getField(Class type, Object target, String fieldName) {
        return InjectionUtil.getField(Object.class, type, target, fieldName);
    }

    /**
     * The builder counts as built once its entries list is null, so each setter step checks that
     * first. Every PrimitiveEntry from every list in the map becomes one KeysetEntry, and a
     * primary, when present, sets primaryKeyId. A GeneralSecurityException from build is rethrown
     * unchecked as IllegalStateException.
     */
    public static KeysetInfo buildKeysetInfo(t_2 primitiveSet) {
        KeysetInfo.Builder builder = new KeysetInfo.Builder();
        Annotations annotations = (Annotations) primitiveSet.e;
        if (builder.entries == null) {
            throw new IllegalStateException("setAnnotations cannot be called after build()");
        }
        builder.annotations = annotations;
        Iterator iterator = ((ConcurrentMap) primitiveSet.b).values().iterator();
        while (iterator.hasNext()) {
            for (PrimitiveEntry entry : (List<PrimitiveEntry>) iterator.next()) {
                // Ordinal 1 maps to ENABLED, 2 to DISABLED and 3 to DESTROYED; any other ordinal,
                // 0 included, throws.
                int ordinal = entry.status.ordinal();
                KeyStatus status;
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            throw new IllegalStateException("Unknown key status");
                        }
                        status = KeyStatus.DESTROYED;
                    } else {
                        status = KeyStatus.DISABLED;
                    }
                } else {
                    status = KeyStatus.ENABLED;
                }
                int keyId = entry.keyId;
                Spec spec = entry.key.getSpec();
                ArrayList entries = builder.entries;
                if (entries == null) {
                    throw new IllegalStateException("addEntry cannot be called after build()");
                }
                entries.add(new KeysetEntry(status, keyId, spec));
            }
        }
        PrimitiveEntry primary = (PrimitiveEntry) primitiveSet.c;
        if (primary != null) {
            int keyId = primary.keyId;
            if (builder.entries == null) {
                throw new IllegalStateException("setPrimaryKeyId cannot be called after build()");
            }
            builder.primaryKeyId = keyId;
        }
        try {
            return builder.build();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void loadImageIfExpired(ImageView imageView, String imageUrl, long imageExpirationEpochTimeMillis, final ImageLoadingListener imageLoadingCallback) {
        // An expiry of 0 means the image never expires and is loaded normally.
        if (imageExpirationEpochTimeMillis == 0L) {
            loadImage(imageUrl, imageView, imageLoadingCallback);
        } else {
            Timestamp now = new Timestamp(System.currentTimeMillis());
            Timestamp imageExpirationTimeStamp = new Timestamp(imageExpirationEpochTimeMillis);
            // Past the expiry the listener must be an ExpiringImageListener, or a
            // ClassCastException follows. It is told through onExpired, then the image reloads
            // with Picasso's network cache bypassed, and the original listener is not passed to
            // that load.
            if (now.after(imageExpirationTimeStamp)) {
                ((ExpiringImageListener) imageLoadingCallback).onExpired(0L);
                RequestCreator request = Picasso.get().load(imageUrl);
                request.noFade();
                request.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
                request.into(imageView, new SwitchAction(1));
            } else {
                loadImage(imageUrl, imageView, imageLoadingCallback);
            }
        }
    }

    /**
     * Lowercasing with Locale.ENGLISH keeps the comparison independent of the device locale. Only
     * those two exact manufacturer strings match.
     */
    public static boolean isLegacyManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        Locale locale = Locale.ENGLISH;
        return manufacturer.toLowerCase(locale).equals("lge") || manufacturer.toLowerCase(locale).equals("samsung");
    }

    /**
     * For example, the name "logo.png" on a 480 dpi device loads baseUrl +
     * "/assets/rafiki/xxhdpi/logo.png", bypassing Picasso's network cache and with no callback.
     */
    public static void loadAssetImage(Context context, ImageView imageView, String name, String baseUrl) {
        String density = getDensityBucket(context);
        String path = baseUrl + "/assets/" + "rafiki" + "/" + density + "/" + name;
        RequestCreator request = Picasso.get().load(path);
        request.noFade();
        request.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
        request.into(imageView, null);
    }

    public static void logLptagTaskTime() {
        lptagEndTime = System.currentTimeMillis();
        Logger2.instance.log("AmsConnectionAnalytics", 2,
                "LptagTask: task time = " + (lptagEndTime - lptagStartTime) + " millis");
    }

    /**
     * If the handler returns normally, that ends it. If the handler throws, its own exception goes
     * to the thread's uncaught handler and, falling through, so does the original throwable. With
     * no handler, the throwable goes there directly. getUncaughtExceptionHandler falls back to the
     * thread group when none is set.
     */
    public static void handleError(Throwable throwable) {
        SwitchAction handler = errorHandler;
        if (handler != null) {
            try {
                handler.handle(throwable);
                return;
            } catch (Throwable e) {
                System.err.println("The onError handler threw an Exception. It shouldn't. => " + e.getMessage());
                e.printStackTrace();
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
            }
        }

        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, throwable);
    }

    /**
     * With no mapper the throwable is returned as is; otherwise the mapper's result is cast, so a
     * mapper must return a Throwable.
     */
    public static Throwable mapError(Throwable throwable) {
        SwitchFunction mapper = errorMapper;
        return mapper != null ? (Throwable) mapper.call(throwable) : throwable;
    }

    /**
     * Collections.singleton gives an immutable one-element set and accepts a null element.
     */
    public static final Set singletonSet(Object element) {
        Set set = Collections.singleton(element);
        Intrinsics.checkNotNullExpressionValue(set, "singleton(element)");
        return set;
    }

    /**
     * Plain platform toast; the int overload takes a string resource id.
     */
    public static void showToast(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A non-Failure value, null included, returns normally. A Failure's exception is thrown
     * through sneakyThrow, checked exceptions too, without a throws clause.
     */
    public static final void throwOnFailure(Object value) {
        try {
            if (value instanceof Failure) {
                throw ((Failure) value).exception;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Murmur3-style scrambling of a hash code.
    public static int mixHash(int hashCode) {
        return (int) (Integer.rotateLeft((int) (hashCode * -862048943L), 15) * 461845907L);
    }

    public static SwitchFunction createDefaultFunction() {
        return new SwitchFunction(0);
    }

    /**
     * Pairs with throwOnFailure, which rethrows the wrapped exception later.
     */
    public static final Object createFailure(Throwable exception) {
        return new Failure(exception);
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= 23;
    }

    /**
     * Compares the java.vendor system property with the value Android's runtime reports, telling
     * it apart from a desktop JVM.
     */
    public static boolean isAndroidOpenSource() {
        return "The Android Project".equals(System.getProperty("java.vendor"));
    }

    /**
     * Registration is left to subclasses; nothing in this class calls these.
     */
    public abstract void observeLifecycle(LifecycleObserver owner);

    public abstract void unobserveLifecycle(LifecycleObserver owner);

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the compiler allows throwing any Throwable
        // undeclared. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...); the method never returns.
        throw (T) thrown;
    }
}
