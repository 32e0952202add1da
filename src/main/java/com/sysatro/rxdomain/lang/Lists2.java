/*
 * List helpers that tolerate null collections. map, mapNotNull, foreach and contains each test
 * isEmpty first, so a null collection behaves as an empty one instead of throwing. mapNotNull
 * builds on map and then removes null results from the list map returned.
 */
package com.sysatro.rxdomain.lang;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * List helpers; every list returned is a new mutable ArrayList, and a null input counts as empty.
 */
public class Lists2 {

    public static <T> List<T> empty() {
        return new ArrayList<>();
    }

    @SafeVarargs
    public static <T> List<T> of(T... items) {
        // Arrays.asList is fixed-size, so copying into an ArrayList makes the result growable.
        // Calling with no arguments gives an empty list.
        return new ArrayList<>(Arrays.asList(items));
    }

    public static <T, R> List<R> map(Collection<T> list, Function<? super T, ? extends R> mapper) {
        // Collects into an explicit ArrayList because mapNotNull later calls removeIf on the
        // result. Null values returned by the mapper are kept here. For example, mapping [1, 2]
        // with x -> x * 10 gives [10, 20].
        return isEmpty(list) ? empty() : list.stream().map(mapper).collect(Collectors.toCollection(ArrayList::new));
    }

    public static <T, R> List<R> mapNotNull(Collection<T> list, Function<? super T, ? extends R> mapper) {
        List<R> result = map(list, mapper);
        // For example, if a maps to A and b maps to null, mapping [a, b] gives [A].
        result.removeIf(Objects::isNull);
        return result;
    }

    public static <T> void foreach(Collection<T> list, Consumer<? super T> action) {
        if (!isEmpty(list)) {
            list.forEach(action);
        }
    }

    public static <T> boolean contains(Collection<T> list, Predicate<? super T> predicate) {
        // A null or empty collection gives false without ever calling the predicate.
        return !isEmpty(list) && list.stream().anyMatch(predicate);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
