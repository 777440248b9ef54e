/*
 * Set-style helpers: union merges two collections in insertion order, and filterScopes copies
 * scopes into a ScopeList, dropping nulls and Scope.Empty.
 */
package collectionutil

import listutil.ScopeList
import scope.Scope
import java.util.LinkedHashSet

/**
 * Collectionのユーティリティ.
 */
/**
 * ２つのコレクションの和集合を取得する. 内部でHashCodeが変更となるので注意
 */
fun <T> union(collection1: Collection<T>?, collection: Collection<T>): Collection<T>? {
    // An empty second collection returns the first as is, which may be null.
    if (collection.isEmpty()) {
        return collection1
    } else if (collection1 == null) {
        return collection
    } else if (collection1 is LinkedHashSet<T>) { //このコレクションに直接追加する
        collection1.addAll(collection)
        return collection1
    }
    val mergedSet = LinkedHashSet(collection1)
    mergedSet.addAll(collection)
    return mergedSet
}

/**
 * スコープ用のフィルタ処理.
 */
fun filterScopes(scopes: Iterable<Scope?>): ScopeList<Scope> {
    val result = ScopeList<Scope>()
    for (s in scopes) {
        if (s != null && s != Scope.Empty) {
            result.add(s)
        }
    }
    return result
}
