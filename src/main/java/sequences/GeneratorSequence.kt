/*
 * Each iterator() call hands this sequence to a new GeneratorIterator, which does the stepping
 * with the two functions.
 */
package sequences

/** The sequence of initialValue() then nextFunction(previous) until one gives null. */
internal class GeneratorSequence<T : Any>(
    val initialValue: () -> T?,
    val nextFunction: (T) -> T?
) : Sequence<T> {
    override fun iterator(): Iterator<T> = GeneratorIterator(this)
}
