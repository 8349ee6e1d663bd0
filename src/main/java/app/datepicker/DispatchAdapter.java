/*
 * The behaviour of call depends on the integer kind fixed at construction. No other method reads
 * kind. When kind is 28, call converts a List into an ApiSingle array; for any other kind it
 * requires a non-null primary hook and returns the ApiOperation argument unchanged. The other
 * methods interpolate numbers linearly, rethrow errors as OnErrorNotImplementedException, and
 * write char arrays to a Parcel behind a length prefix that fromParcel reads back.
 */
package app.datepicker;

import android.os.Parcel;

import api.ApiOperation;
import api.ApiSingle;
import csat.CsatHostListener;
import functions.Action;
import hooks.Hooks;
import host.HostEvent;
import host.HostEventListener;
import di.ResourceTag;
import text.MessageBuilder;

import java.util.List;
import java.util.Objects;

import org.parceler.ParcelConverter;

import rx.exceptions.OnErrorNotImplementedException;
import rx.functions.Func1;

public final class DispatchAdapter implements android.animation.TypeEvaluator, HostEventListener, CsatHostListener, ParcelConverter, Func1, Action {
    public int kind;

    /**
     * Any int is kept as given, including 28, which the ResourceTag constructor never produces.
     */
    public DispatchAdapter(int i) {
        this.kind = i;
    }

    /**
     * Valid indexes run from 0 to size-1. For example, index 3 with size 3 throws, and the message
     * includes both numbers.
     */
    public void checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(MessageBuilder.build("index: ", index, ", size: ", size));
        }
    }

    @Override
    public Object call(Object obj) {
        switch (kind) {
            case 28:
                List list = (List) obj;
                // toArray fills the sized array. A list holding anything other than ApiSingle
                // elements makes it throw ArrayStoreException.
                return (ApiSingle[]) list.toArray(new ApiSingle[list.size()]);
            default:
                ApiOperation operation = (ApiOperation) obj;
                // Throws NullPointerException when the primary hook is null. Otherwise the
                // operation passes through untouched.
                Objects.requireNonNull(Hooks.instance.getPrimaryHook());
                return operation;
        }
    }

    @Override
    public void perform(Object throwable) {
        Throwable error = (Throwable) throwable;
        throw new OnErrorNotImplementedException(error);
    }

    @Override
    public void toParcel(Object obj, Parcel parcel) {
        char[] chars = (char[]) obj;
        // -1 marks null, so fromParcel can tell null apart from an empty array, which writes 0.
        if (chars == null) {
            parcel.writeInt(-1);
            return;
        }
        // The length goes first so fromParcel can allocate the buffer that readCharArray fills.
        parcel.writeInt(chars.length);
        parcel.writeCharArray(chars);
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        float floatValue = ((Number) startValue).floatValue();
        // Linear interpolation from start to end: start 10, end 20 and fraction 0.25 give 10 + (20
        // - 10) * 0.25 = 12.5, returned as a boxed Float.
        return Float.valueOf(((((Number) endValue).floatValue() - floatValue) * fraction) + floatValue);
    }

    @Override
    public void onEvent(HostEvent event) {
    }

    @Override
    public Object fromParcel(Parcel parcel) {
        // Must mirror toParcel, which writes the length first and uses -1 for null.
        int readInt = parcel.readInt();
        char[] chars = null;
        if (readInt != -1) {
            chars = new char[readInt];
            parcel.readCharArray(chars);
        }
        return chars;
    }

    // Only the listed kinds are kept; any other kind falls back to 0.
    public DispatchAdapter(ResourceTag resourceTag, int i) {
        this((i == 1 || i == 2 || i == 3 || i == 4 || i == 5 || i == 6 || i == 7 || i == 8 || i == 9 || i == 10 || i == 11 || i == 12 || i == 13 || i == 16 || i == 19 || i == 20 || i == 21 || i == 22) ? i : 0);
    }
}
