/*
 * Lazily walks a GeneratorSequence: initialValue gives the first element, nextFunction derives
 * each later one from the previous, and null ends iteration.
 */
package sequences

internal class GeneratorIterator<T : Any>(
    private val sequence: GeneratorSequence<T>
) : Iterator<T> {
    private var nextValue: T? = null
    private var state = -2 // -2 for initial unknown, -1 for unknown, 0 for done, 1 for continue

    private fun computeNext() {
        nextValue = if (state == -2) sequence.initialValue() else sequence.nextFunction(nextValue!!)
        state = if (nextValue == null) 0 else 1
    }

    override operator fun next(): T {
        if (state < 0) computeNext()
        if (state == 0) throw NoSuchElementException()
        val result = nextValue as T
        // Marks the value consumed, so only the next hasNext or next call computes another.
        state = -1
        return result
    }

    override operator fun hasNext(): Boolean {
        if (state < 0) computeNext()
        return state == 1
    }

}
