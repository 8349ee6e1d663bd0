/*
 * o wraps its argument's string form in single quotes, so 42 gives '42'.
 */
package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

/** Lambdas. o quotes an id for a list of ids ("'id'"). */
public final class e0_2 {

    public static final Function1<Object, CharSequence> o = id -> "'" + id + "'";
}
