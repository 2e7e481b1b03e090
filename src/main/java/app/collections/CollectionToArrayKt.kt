package app.collections

/**
 * Shared zero-length result, so every empty collection returns the same array instance instead of
 * allocating a new one.
 */
private val EMPTY_ARRAY: Array<out Any?> = arrayOfNulls<Any>(0)

fun <T> Collection<T>.toArray(): Array<out Any?> {
    val size = size
    when (size) {
        0 -> return EMPTY_ARRAY
        else -> {
            val iterator = iterator()
            // The size is only a hint; a concurrently modified collection may yield nothing, which
            // still returns the shared empty array.
            if (!iterator.hasNext()) return EMPTY_ARRAY
            var result = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                result[i] = iterator.next()
                // We check for `>=` instead of `==` to handle the possibility of the iterator returning more items
                // than specified by `size`.
                if (++i >= result.size) {
                    if (!iterator.hasNext()) return result
                    else {
                        // Grow by half; on overflow fall back to the largest allowed size
                        var newSize = (i * 3 + 1).ushr(1)
                        if (newSize <= i) {
                            if (i >= 2147483645) throw OutOfMemoryError()
                            newSize = 2147483645
                        }
                        result = result.copyOf(newSize)
                    }
                } else if (!iterator.hasNext()) {
                    // The iterator ran out early, so the result is trimmed to the i elements
                    // actually written, e.g. size 5 but 3 items gives a length-3 copy.
                    return result.copyOf(i)
                }
            }
        }
    }
}

fun <T> Collection<T>.toArrayInto(array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = size
    when (size) {
        0 -> {
            // Writes a null terminator into slot 0 so the caller sees no elements, while the array
            // keeps its length.
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }
        else -> {
            val iterator = iterator()
            if (!iterator.hasNext()) {
                if (array.isNotEmpty()) {
                    array[0] = null
                }
                return array
            } else {
                @Suppress("UNCHECKED_CAST")
                var result = if (size <= array.size) array
                else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                var i = 0
                while (true) {
                    result[i] = iterator.next()
                    // We check for `>=` instead of `==` to handle the possibility of the iterator returning more items
                    // than specified by `size`.
                    if (++i >= result.size) {
                        if (!iterator.hasNext()) return result
                        else {
                            // Grow by half; on overflow fall back to the largest allowed size
                            var newSize = (i * 3 + 1).ushr(1)
                            if (newSize <= i) {
                                if (i >= 2147483645) throw OutOfMemoryError()
                                newSize = 2147483645
                            }
                            result = result.copyOf(newSize)
                        }
                    } else if (!iterator.hasNext()) {
                        // When the caller's array was filled only partly, a null is written right
                        // after the last element to mark the end, and the array is returned
                        // without trimming.
                        if (result === array) {
                            array[i] = null
                            return array
                        }
                        return result.copyOf(i)
                    }
                }
            }
        }
    }
}
