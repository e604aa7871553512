// Stand-in for xUtils' CollectionUtils (no registry serves it): the member this app calls.
package com.lidroid.xutils.util;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isValid(Collection<?> collection) { return collection != null && !collection.isEmpty(); }
}
