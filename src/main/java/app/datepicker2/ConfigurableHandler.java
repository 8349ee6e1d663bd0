/*
 * Gathers many unrelated callbacks in one class whose int mode chooses how call, evaluate and
 * reportError behave, while most listener callbacks do nothing. Mode is set by one of three
 * constructors and read on every call, so changing it later changes later results. Besides that,
 * the class round-trips nullable boolean arrays through a Parcel, interpolates ints for animations
 * and checks that an event bus runs on the main thread. It also resets static unread-message
 * state, builds per-object producer and subscriber handler maps from MethodRegistry, and fills a
 * date-picker style from resources.
 */
package app.datepicker2;

import text.MessageBuilder;

import ac.ConversationCache;
import ac.RequestState;
import ac.UnreadCountCache;

import ad.PushConnector;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;

import bk.EmptyStateListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evdedex.infra.model.LPWelcomeMessage;
import com.evdedex.lpdatepicker.calendar.models.LPCalendarStyleAttrImpl;
import kotlin.jvm.internal.Intrinsics;

import di.ResourceTag;

import androidx.core.content.ContextCompat;

import logging.Logger2;

import fc.ChatEvent;
import fc.ChatMessage;
import fc.ChatSession;
import fc.EventCallback;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import fi.HandlerFinder;
import fi.MethodRegistry;
import fi.ProducerMethod;
import fi.SubscriberMethod;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kk.ErrorReporter;

import app.datepicker.ColorResources;
import app.datepicker.DimenResources;

import org.parceler.ParcelConverter;

import rx.Producer;
import rx.functions.Func1;

public final class ConfigurableHandler implements EventCallback, PushConnector, ThreadEnforcer, HandlerFinder, ParcelConverter, Producer, EmptyStateListener, Func1,
        android.animation.TypeEvaluator
{
	/**
	 * Read on each call. The int constructor stores any value, the ResourceTag constructor keeps
	 * only a fixed list, and the Context constructor fixes it at 15.
	 */
	public int mode;

    public ConfigurableHandler(int mode)
    {
    	this.mode = mode;
    }
    
    /**
     * Mode 27 yields null and mode 25 never returns normally. Every other mode, 28 included,
     * passes the argument to reportError, so a non-Throwable argument fails with
     * ClassCastException.
     */
    @Override
	public final Object call(Object argument)
	{
		switch (mode)
		{
			case 27:
				return null;
			case 25:
				MessageBuilder.throwUnexpected(argument);
				throw null;
            case 28:
				return reportError((Throwable) argument);
			default:
				return reportError((Throwable) argument);
		}
	}

    /**
     * Demand n is ignored. Like the other empty overrides here, this callback has no effect
     * whatever arguments it gets.
     */
    @Override
    public final void request(long n)
    {
    }
    
	@Override
	public final void onBounds(long first_1, long last_1)
	{
	}
    
	@Override
    public final void onReset()
	{
    }

    @Override
    public final void onSessionEnd(ChatSession session)
    {
    }
    
    @Override
    public final void onName(String value)
    {
    }
    

	@Override
    public final void onItems(List items_1)
    {
    }
    
	@Override
    public final  void onNamedSession(String name, ChatSession session)
    {
    }
    
	@Override
    public final void onEvent(ChatEvent event)
    {
    }
    
	@Override
    public final void onSession(ChatSession session)
    {
    }
    
	@Override
    public final void onCount(int value)
    {
    }

	@Override
    public final void onStart()
	{
    }
    
	@Override
    public final void onSessionStart(ChatSession session)
    {
    }
    
	@Override
	public final void onRange(long index_1, long index_2)
	{
    }
    
	@Override
	public final void onFlag(boolean value)
	{
    }
    
	@Override
    public final void onList(ArrayList list1)
    {
    }

	@Override
    public final void onText(String text_1)
	{
    }
    
    @Override
    public final void onMessage(String channel, long flow, ChatMessage message)
    {
    }
    
	@Override
    public final void onStop()
	{
    }
    
	@Override
    public final Object fromParcel(Parcel parcel)
    {
    	boolean[] createBooleanArray;

    	// Reads in the order toParcel writes: first a length (or -1), then the array. Changing one side
    	// alone breaks the other.
    	int n = parcel.readInt();
    	// -1 marks a null array
        if (n == -1) {
            createBooleanArray = null;
        }
        else {
            // A length of 0 gives an empty array, not null.
            createBooleanArray = new boolean[n];
            parcel.readBooleanArray(createBooleanArray);
        }
        return createBooleanArray;
    }
    
	@Override
    public final void onWelcome(ChatSession session, LPWelcomeMessage message, android.support.v4.media.session.j_2 callback)
    {
    }
    
	@Override
    public final void toParcel(Object shadow, Parcel out)
    {
    	// -1 stands for null, so fromParcel can tell a null array from an empty one, which is written as
    	// length 0.
    	boolean[] array = (boolean[]) shadow;
        if (array == null) {
            out.writeInt(-1);
        }
        else {
            out.writeInt(array.length);
            out.writeBooleanArray(array);
        }
    }

    /**
     * Unlike the int-only constructor, this one filters mode: for example 13 or 28 becomes 0, so
     * evaluate then takes its plain integer branch and reportError its fallback branch.
     */
    public ConfigurableHandler(final ResourceTag resourceTag, final int mode)
    {
        // Known modes are kept, any other value falls back to mode 0
        switch (mode)
        {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 19:
            case 20:
            case 21:
            case 22:
                this.mode = mode;
                break;
            default:
                this.mode = 0;
                break;
        }
    }
    
    /**
     * Mode 15 has no branch of its own, so call, evaluate and reportError all take their default
     * paths. The FirebaseAnalytics instance for the context is fetched but not stored.
     */
    public ConfigurableHandler(final Context context)
    {
        this.mode = 15;
        FirebaseAnalytics.getInstance(context);
    }

    /**
     * Interpolates from o to o2 at fraction n; both must be Integers or the casts throw.
     */
    @Override
    public final Object evaluate(final float n, final Object o, final Object o2)
    {
        switch (mode)
        {
        	// Treats each int as four 8-bit channels packed high to low, as in an ARGB int,
        	// interpolates each channel separately and repacks them. Start 0xFF000000, end
        	// 0xFFFFFFFF, n 0.5: the top channel is -1 at both ends because >> sign-extends, so it
        	// stays -1 and shifts back to 0xFF. Each lower channel goes 0 + (int)(255 * 0.5) =
        	// 127, giving 0xFF7F7F7F.
        	case 13:
	        	final int intValue = (int)o;
	            final int n2 = intValue >> 24;
	            final int n3 = intValue >> 16 & 0xFF;
	            final int n4 = intValue >> 8 & 0xFF;
	            final int n5 = intValue & 0xFF;
	            final int intValue2 = (int)o2;
	            // Precedence groups this as ((start + delta) << shift) | ..., and shifting by 24
	            // drops any sign-extended high bits of the top channel.
	            return n2 + (int)(((intValue2 >> 24) - n2) * n) << 24
	            		| n3 + (int)(((intValue2 >> 16 & 0xFF) - n3) * n) << 16
	            		| n4 + (int)(((intValue2 >> 8 & 0xFF) - n4) * n) << 8
	            		| n5 + (int)(((intValue2 & 0xFF) - n5) * n);
            // Plain linear interpolation, truncated toward zero: start 10, end 20, n 0.25 gives
            // 12.5, returned as 12.
            default:
                final int n6 = (int)o;
                return (int)((((Integer) o2).intValue() - n6) * n + n6);
        }
    }
    
	@Override
    public final void enforce(final Bus eventbus)
    {
		// A thread without a Looper gets null from myLooper, which also differs from the main
		// looper and so throws.
		if (Looper.myLooper() != Looper.getMainLooper())
		{
            throw new IllegalStateException(
            		"Event bus " + eventbus + " accessed from non-main thread " + Looper.myLooper());
        }
    }

    /**
     * Returns the same throwable. Only mode 28 requires the primary reporter and every other mode
     * requires the fallback; a null one there throws NullPointerException.
     */
    public final Throwable reportError(final Throwable throwable)
    {
    	switch (mode)
    	{
        	case 28:
	    		Objects.requireNonNull(ErrorReporter.instance.getPrimary());
	            return throwable;
            default:
		        Objects.requireNonNull(ErrorReporter.instance.getFallback());
		        return throwable;
    	}
    }

    /**
     * Resets three pieces of static state. The conversation id set is cleared in place only when
     * present, while the unread count map is dropped by setting it to null.
     */
    public final void clearCachedState()
    {
        if (ConversationCache.conversationIds != null) {
            Logger2.instance.debug("SendReadAcknowledgementCommand", "Removing all cached conversation ids");
            ConversationCache.conversationIds.clear();
        }
        final Logger2 logger = Logger2.instance;
        logger.debug("GetUnreadMessagesCountCommand", "Removing all mapped unread count data");
        UnreadCountCache.unreadCounts = null;
        logger.info("ClearUnreadMessagesCountCommand", "cleanRequestState");
        RequestState.inProgress = false;
    }

    /**
     * Returns a new map on each call, keyed as in the registry, with each Method bound to o as a
     * ProducerMethod. On a cache miss the methods are loaded into a fresh map, with a throwaway
     * map for subscribers. A null o throws at getClass.
     */
    public final Map findProducerMethods(final Object o)
    {
        final Class clazz = o.getClass();
        final HashMap handlers = new HashMap();
        Map map = (Map) MethodRegistry.producersCache.get(clazz);
        if (map == null) {
            map = new HashMap();
            MethodRegistry.loadAnnotatedMethods((Class)clazz, (Map)map, (Map)new HashMap());
        }
        if (!map.isEmpty()) {
            for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                handlers.put(entry.getKey(), new ProducerMethod(o, (Method) entry.getValue()));
            }
        }
        return handlers;
    }
    
    /**
     * Same lookup as findProducerMethods, but each key maps to a set of methods. Every method
     * becomes a SubscriberMethod bound to o in a new HashSet per key, and here the throwaway map
     * is the producers one.
     */
    public final Map findSubscriberMethods(final Object o) {
        final Class clazz = o.getClass();
        final HashMap handlers = new HashMap();
        Map map = (Map) MethodRegistry.subscribersCache.get(clazz);
        if (map == null) {
            map = new HashMap();
            MethodRegistry.loadAnnotatedMethods((Class)clazz, (Map)new HashMap(), (Map)map);
        }
        if (!map.isEmpty()) {
            for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                final HashSet set = new HashSet();
                final Iterator<Method> iterator2 = ((Set<Method>)entry.getValue()).iterator();
                while (iterator2.hasNext()) {
                    set.add(new SubscriberMethod(o, iterator2.next()));
                }
                handlers.put(entry.getKey(), set);
            }
        }
        return handlers;
    }

    /**
     * Computed in double: (3, 4) gives 48, and (5, -1) gives 2.5, truncated to 2. Results beyond
     * the long range saturate at Long.MAX_VALUE or MIN_VALUE, and large values lose precision past
     * 2^53.
     */
    public final long scaleByPowerOfTwo(final long n, final int n2) {
        return (long)(n * Math.pow(2.0, n2));
    }

    /**
     * Starts from a style built with no attribute set, then overrides two text sizes with
     * dimension resources in pixels and seven colours from ColorResources. A null context is
     * rejected before any resource is read.
     */
    public final LPCalendarStyleAttrImpl createCalendarStyle(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        final LPCalendarStyleAttrImpl lpCalendarStyleAttrImpl = new LPCalendarStyleAttrImpl(context, null);
        lpCalendarStyleAttrImpl.weekDayTextSize = context.getResources().getDimension(DimenResources.text_size_week);
        lpCalendarStyleAttrImpl.dateTextSize = context.getResources().getDimension(DimenResources.text_size_date);
        lpCalendarStyleAttrImpl.weekDayTitleColor = ContextCompat.getColor(context, ColorResources.lp_datepicker_weekday_title_color);
        lpCalendarStyleAttrImpl.rangeBgColor = ContextCompat.getColor(context, ColorResources.lp_datepicker_range_bg_color);
        lpCalendarStyleAttrImpl.selectedDateCircleColor = ContextCompat.getColor(context, ColorResources.lp_datepicker_selected_date_circle_color);
        lpCalendarStyleAttrImpl.selectedDateColor = ContextCompat.getColor(context, ColorResources.lp_datepicker_selected_date_color);
        lpCalendarStyleAttrImpl.defaultDateColor = ContextCompat.getColor(context, ColorResources.lp_datepicker_default_date_color);
        lpCalendarStyleAttrImpl.rangedDateColor = ContextCompat.getColor(context, ColorResources.lp_datepicker_ranged_date_color);
        lpCalendarStyleAttrImpl.disableDateColor = ContextCompat.getColor(context, ColorResources.lp_datepicker_disable_date_color);
        return lpCalendarStyleAttrImpl;
    }
}
